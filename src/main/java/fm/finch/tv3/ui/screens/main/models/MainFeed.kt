/*
 * Describes one main feed item: its texts, date, media sources, rubric, share link and optional
 * voting.
 */
package fm.finch.tv3.ui.screens.main.models

/**
 * Because gallery is an Array, the generated equals and hashCode compare it by reference, not by
 * contents.
 */
data class MainFeed(
    var id: Long = 0,
    var text: String? = null,
    var shortText: String? = null,
    var date: Long = 0,
    var rutubeId: String? = null,
    var rutubeImage: String? = null,
    var image: String? = null,
    var gallery: Array<String>? = null,
    var rubricImage: String? = null,
    var rubricId: Long = 0,
    var rubricTitle: String? = null,
    var title: String? = null,
    var shareUrl: String? = null,
    var voting: Voting? = null,
)
