/*
 * Episode display state: EpisodeItem's fields plus mutable like and comment counts and flags, all
 * defaulting to zero or false.
 */
package fm.finch.tv3.ui.screens.videos.models

data class EpisodeItemViewModel(
    val cover: String?,
    val duration: Int = 0,
    val rutubeId: String?,
    val seasonId: Long = 0,
    val season: Int = 0,
    val id: Long = 0,
    val showId: Long = 0,
    val title: String?,
    var likeCount: Int = 0,
    var isLiked: Boolean = false,
    var commentCount: Int = 0,
    var isCommented: Boolean = false
)
