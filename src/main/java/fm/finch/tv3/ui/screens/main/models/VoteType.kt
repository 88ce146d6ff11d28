package fm.finch.tv3.ui.screens.main.models

import io.mironov.smuggler.AutoParcelable

// The constructor's properties are written to the parcel
data class VoteType(
    var id: Long = 0,
    var image: String? = null,
    var percent: Float = 0f,
    var text: String? = null
) : AutoParcelable {
    /**
     * A percentage of exactly 0 is treated as absent, not shown as 0%.
     */
    fun hasPercent(): Boolean = percent != 0f
}
