/*
 * Holds a vote call's outcome: status, error text, voted flag, option id and up/down values.
 */
package fm.finch.tv3.ui.screens.main.models

data class VoteResponse(
    var status: String? = null,
    var error: String? = null,
    var voted: Boolean = false,
    var optionId: Int = 0,
    var up: Float = 0F,
    var down: Float = 0F
) {
    companion object {
        val STATUS_OK = "ok"
    }

    /**
     * True when either value is nonzero, so zero for both counts as no result.
     */
    fun hasResult(): Boolean = up != 0F || down != 0F
}
