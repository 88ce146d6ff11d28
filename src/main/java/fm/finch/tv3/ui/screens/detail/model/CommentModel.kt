/*
 * Holds one comment's display data; CommentPresenter updates the mutable like fields in place when
 * the comment is liked or unliked.
 */
package fm.finch.tv3.ui.screens.detail.model

data class CommentModel(
        val entityId: Long,
        val authorId: Long,
        val authorName: String,
        var authorThumb: String? = null,
        val text: String,
        var likeCount: Int,
        var date: Long,
        var isLiked: Boolean = false,
        var parentId: Long? = null,
        var parentName: String? = null
)
