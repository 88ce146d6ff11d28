/*
 * Feed models one item of the main feed in a shape that Gson can fill from JSON. Most properties
 * bind to JSON keys of the same name, and @SerializedName maps the keys attachments, sexhoroscope,
 * weirdfact, likes and data onto these properties. One Feed carries optional blocks for several
 * kinds of content, such as social posts, video, gallery, voting, horoscope, weird fact and
 * weather, alongside type.
 */
package fm.finch.tv3.ui.screens.main.models

import com.google.gson.annotations.SerializedName

import fm.finch.tv3.data.models.CommentFeed
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeResponse
import fm.finch.tv3.ui.screens.social.models.SocialAttachment

/**
 * In Kotlin, every argument but like, comments and favorite may be omitted, and type then falls
 * back to PHOTO_LIST. The generated equals and hashCode compare socialAttachments and gallery as
 * arrays by reference, not by content.
 */
data class Feed(
        var id: Long = 0,
        var text: String? = null,
        var title: String? = null,
        var social: Boolean = false,
        var date: Long = 0,
        var author: String? = null,
        var authorImage: String? = null,
        var authorDescription: String? = null,
        var pageImage: String? = null,
        var page: String? = null,
        var pageDescription: String? = null,
        var authorId: Long = 0,
        @SerializedName("attachments")
        var socialAttachments: Array<SocialAttachment>? = null,
        var shortText: String? = null,
        var rutubeId: String? = null,
        var rutubeImage: String? = null,
        var rubricImage: String? = null,
        var rubricId: Long = 0,
        var rubricTitle: String? = null,
        var shareUrl: String? = null,
        var voting: Voting? = null,
        var image: String? = null,
        var gallery: Array<String>? = null,
        var horoscope: HoroscopeResponse? = null,
        @SerializedName("sexhoroscope")
        var sexHoroscope: HoroscopeResponse? = null,
        @SerializedName("weirdfact")
        var weirdFact: WeirdFact? = null,
        var weather: Weather? = null,
        var type: PostType = PostType.PHOTO_LIST,
        @SerializedName("likes")
        var like: Like?,
        var comments: CommentFeed?,
        var favorite: Favorite?,

        @SerializedName("data")
        val data: List<Data>? = null

)
