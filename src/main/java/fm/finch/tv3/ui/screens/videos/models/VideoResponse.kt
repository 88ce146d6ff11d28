package fm.finch.tv3.ui.screens.videos.models

import com.google.gson.annotations.SerializedName

/**
 * JSON keys list, new and best map to differently named properties, and each list may be null.
 */
data class VideoResponse(
    @SerializedName("list") val projectItems: List<ProjectItem>?,
    @SerializedName("new") val newItems: List<EpisodeItem>?,
    @SerializedName("best") val bestItems: List<EpisodeItem>?,
    val count: Int = 0,
    val total: Long = 0L,
    val from: String?,
    val to: String?,
    val last: Boolean = false
)
