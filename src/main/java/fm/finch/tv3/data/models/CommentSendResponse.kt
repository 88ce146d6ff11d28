/*
 * Carries a nullable id and a count that is 0 when not supplied.
 */
package fm.finch.tv3.data.models

data class CommentSendResponse(
        var id: Long?,
        var count: Int = 0
)
