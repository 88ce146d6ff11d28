/*
 * Holds one feed item's cover, optional rutubeId and editable title.
 */
package fm.finch.tv3.ui.screens.main.models

data class NewFeed(
    val cover: String = "",
    val rutubeId: String? = null,
    var title: String = ""
)
