/*
 * Mutable paging holder for a list of shows, each field starting null or false.
 */
package fm.finch.tv3.ui.screens.videos.models

class ShowsResponse {
    var count: String? = null
    var from: String? = null
    var last = false
    var list: Array<Show>? = null
    var page: String? = null
    var to: String? = null
    var total: String? = null
}
