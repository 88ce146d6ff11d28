/*
 * Mutable attachment fields, all nullable and null by default.
 */
package fm.finch.tv3.ui.screens.social.models

data class SocialAttachment(
    var type: String? = null,
    var url: String? = null,
    var image: String? = null,
    var title: String? = null
) {
    companion object
}
