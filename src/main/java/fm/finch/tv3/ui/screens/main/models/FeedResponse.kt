/*
 * Gson-mapped feed page: range bounds, counts and a last-page flag, plus nullable side lists read
 * from the JSON keys likes, comments, new, interactive and favorites.
 */
package fm.finch.tv3.ui.screens.main.models

import com.google.gson.annotations.SerializedName

data class FeedResponse(
    var to: Long? = null,
    var total: String? = null,
    var last: Boolean = false,
    var count: String? = null,
    var page: String? = null,
    var list: MutableList<Feed>? = null,
    @SerializedName("likes")
    var likeList: MutableList<Like>? = null,
    @SerializedName("comments")
    var commentList: MutableList<Comment>? = null,
    @SerializedName("new")
    var listNewFeed: MutableList<NewFeed>? = null,
    @SerializedName("interactive")
    var listInteractive: MutableList<Interactive>? = null,
    @SerializedName("favorites")
    var favoriteList: MutableList<Favorite>? = null,
    var from: Long? = null
)
