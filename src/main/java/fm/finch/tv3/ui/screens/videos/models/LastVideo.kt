/*
 * Mutable record for one recently shown video, with its cover, season and rutubeId.
 */
package fm.finch.tv3.ui.screens.videos.models

data class LastVideo(
        var id: Long = 0,
        var title: String? = null,
        var cover: String? = null,
        var season: Int = 0,
        var rutubeId: String? = null,
        var seasonId: Long? = null
)
