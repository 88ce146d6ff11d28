/*
 * Turns network responses into UI models. convertToShows keeps only the image and show id of each
 * project item. Episode conversion pairs each episode with the first like and the first comment
 * whose entityId equals its id, and uses zero counts and false flags when nothing matches.
 */
package fm.finch.tv3.ui.screens.videos.models

import com.google.gson.annotations.SerializedName
import fm.finch.tv3.ui.screens.main.models.Comment
import fm.finch.tv3.ui.screens.main.models.Like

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

fun VideoResponse.convertToShows(): List<Show> {
    /**
     * A null projectItems yields an empty list instead of failing.
     */
    return projectItems.orEmpty().map {
        Show(
            image = it.image,
            id = it.showId.toInt()
        )
    }
}

/**
 * Output keeps episodeItems order; an episode without a like or comment gets zero counts.
 */
fun EpisodeResponse.convertToListItemViewModels(): List<EpisodeItemViewModel> {
    return episodeItems.map { episode ->
        episode.convertToEpisodeItemViewModel(comments, likes)
    }
}

fun EpisodeItem.convertToEpisodeItemViewModel(
    comments: List<Comment>,
    likes: List<Like>
): EpisodeItemViewModel {
    // Null when no like or comment entry matches this episode id.
    val like = likes.firstOrNull { it.entityId == id }
    // If several comments share this id, only the first counts, and the same goes for likes. For
    // example, two comments for id 7 with counts 3 and 9 give commentCount 3.
    val comment = comments.firstOrNull { it.entityId == id }
    return EpisodeItemViewModel(
        cover = cover,
        duration = duration,
        rutubeId = rutubeId,
        seasonId = seasonId,
        season = season,
        id = id,
        showId = showId,
        title = title,
        likeCount = like?.count ?: 0,
        isLiked = like?.isLiked ?: false,
        commentCount = comment?.count ?: 0,
        isCommented = comment?.isCommented ?: false
    )
}
