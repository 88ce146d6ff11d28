/*
 * Mutable holder for episode screen data: show texts and images, a season number that defaults to
 * 0, and the episodes array.
 */
package fm.finch.tv3.ui.screens.episode.models

class EpisodeResponse {
    var age: String? = null
    var title: String? = null
    var showTitle: String? = null
    var showSmallImage: String? = null
    var cover: String? = null
    var showText: String? = null
    var rutubeId: String? = null
    var season: Int = 0
    var episodes: Array<Episode>? = null
}
