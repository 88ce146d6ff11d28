/*
 * Show details with its episodes; every field is nullable and defaults to null.
 */
package fm.finch.tv3.ui.screens.episode.models

data class ShowInfoResponse(
        var title: String? = null,
        var text: String? = null,
        var episodes: Array<Episode>? = null,
        var age: String? = null,
        var smallImage: String? = null
)
