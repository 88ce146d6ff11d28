/*
 * One season entry: its number, id and an optional title.
 */
package fm.finch.tv3.ui.screens.videos.models

data class Season(
        val number: Int = 0,
        val id: Long = 0,
        val title: String?
)
