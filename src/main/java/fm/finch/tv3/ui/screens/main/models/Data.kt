/*
 * Content record of text, images and rutubeId; every field defaults empty.
 */
package fm.finch.tv3.ui.screens.main.models

data class Data(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val images: List<String> = emptyList(),
    val rutubeId: String = ""
)
