/*
 * Data holder whose id, entityId and authorId default to 0; only the author, parent and text
 * fields can be reassigned.
 */
package fm.finch.tv3.data.models

data class CommentItem(
        val id: Long = 0,
        val published: Boolean?,
        val date: Long?,
        val entityId: Long = 0,
        var authorId: Long = 0,
        var name: String?,
        var avatar: String?,
        var parentName: String?,
        var parentId: Long?,
        var text: String?
)
