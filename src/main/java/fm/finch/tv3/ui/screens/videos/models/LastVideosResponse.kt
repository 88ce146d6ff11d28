/*
 * Paged LastVideo list whose paging fields to, total, count, page and from are strings, not
 * numbers.
 */
package fm.finch.tv3.ui.screens.videos.models

class LastVideosResponse {
    var to: String? = null
    var total: String? = null
    var last: Boolean = false
    var count: String? = null
    var page: String? = null
    var list: Array<LastVideo>? = null
    var from: String? = null
}
