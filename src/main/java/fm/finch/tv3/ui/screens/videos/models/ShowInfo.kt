/*
 * Immutable show details; only the two nullable image fields lack defaults.
 */
package fm.finch.tv3.ui.screens.videos.models

data class ShowInfo(
    val id: Long = 0,
    val title: String = "",
    val image: String?,
    val smallImage: String?,
    val text: String = "",
    val age: String = ""
)
