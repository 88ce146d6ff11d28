@file:JvmName("VideoResponseKt")

package fm.finch.tv3.ui.screens.videos.models

import fm.finch.tv3.ui.screens.main.models.Comment
import fm.finch.tv3.ui.screens.main.models.Like

/**
 * A null projectItems list yields an empty result.
 */
fun VideoResponse.convertToShows(): List<Show> {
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
