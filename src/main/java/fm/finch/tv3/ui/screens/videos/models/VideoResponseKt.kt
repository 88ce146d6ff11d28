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
 * Output keeps episodeItems order; one episode without a like or comment makes the whole
 * conversion throw.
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
    // first throws NoSuchElementException when no like matches this episode id; the comment lookup
    // below fails the same way.
    val like = likes.first { it.entityId == id }
    val comment = comments.first { it.entityId == id }
    return EpisodeItemViewModel(
        cover = cover,
        duration = duration,
        rutubeId = rutubeId,
        seasonId = seasonId,
        season = season,
        id = id,
        showId = showId,
        title = title,
        likeCount = like.count,
        isLiked = like.isLiked,
        commentCount = comment.count,
        isCommented = comment.isCommented
    )
}
