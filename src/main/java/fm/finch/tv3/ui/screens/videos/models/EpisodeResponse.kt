/*
 * Holds one page of episodes together with the season list, likes, comments and show info, mapping
 * JSON keys through Gson's SerializedName annotations.
 */
package fm.finch.tv3.ui.screens.videos.models

import com.google.gson.annotations.SerializedName
import fm.finch.tv3.ui.screens.main.models.Comment
import fm.finch.tv3.ui.screens.main.models.Like

/**
 * The count, total, to, from and last fields carry paging data; fields without an annotation match
 * JSON keys by their own names.
 */
data class EpisodeResponse(
        @SerializedName("list") val episodeItems: List<EpisodeItem> = emptyList(),
        @SerializedName("seasons") val seasons: List<Season> = emptyList(),
        @SerializedName("likes") val likes: List<Like> = emptyList(),
        @SerializedName("comments") val comments: List<Comment> = emptyList(),
        @SerializedName("show") val show: ShowInfo?,
        val seasonNumber: Int = 0,
        val count: Int = 0, val total: Int = 0,
        val to: Long? = null, val from: Long? = null,
        val last: Boolean = false
)
