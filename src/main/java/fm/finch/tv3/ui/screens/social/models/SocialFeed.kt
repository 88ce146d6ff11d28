/*
 * Mutable feed item with nullable text fields, ids and date defaulting to 0, and an optional
 * attachment array; the generated equals and hashCode compare that array by reference, not by
 * contents.
 */
package fm.finch.tv3.ui.screens.social.models

data class SocialFeed(
    var id: Long = 0,
    var text: String? = null,
    var title: String? = null,
    var date: Long = 0,
    var author: String? = null,
    var authorImage: String? = null,
    var authorDescription: String? = null,
    var pageImage: String? = null,
    var page: String? = null,
    var pageDescription: String? = null,
    var authorId: Long = 0,
    var socialAttachments: Array<SocialAttachment>? = null
)
