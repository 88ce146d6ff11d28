/*
 * Holds a count and a commented flag, defaulting to zero and false.
 */
package fm.finch.tv3.data.models

data class CommentDeleteResponse(
        var count: Int = 0,
        var isCommented: Boolean = false)
