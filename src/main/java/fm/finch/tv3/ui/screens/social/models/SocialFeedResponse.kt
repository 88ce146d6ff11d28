/*
 * Mutable holder of an optional SocialFeed array plus int, boolean and string fields defaulting to
 * 0, false or null.
 */
package fm.finch.tv3.ui.screens.social.models

class SocialFeedResponse {
    var count: Int = 0
    var from: String? = null
    var last: Boolean = false
    var list: Array<SocialFeed>? = null
    var page: Int = 0
    var to: String? = null
    var total: Int = 0
}
