/*
 * Wraps a single like count, which starts at zero.
 */
package fm.finch.tv3.ui.screens.main.models

data class LikeResponse(
    var count: Int = 0,
)
