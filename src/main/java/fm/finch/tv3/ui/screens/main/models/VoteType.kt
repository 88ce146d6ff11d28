package fm.finch.tv3.ui.screens.main.models

import io.mironov.smuggler.AutoParcelable

// Properties live outside the constructor, so none of them are written to the parcel
class VoteType : AutoParcelable {
    var id: Long = 0
    var image: String? = null
    var percent: Float = 0f
    var text: String? = null

    /**
     * A percentage of exactly 0 is treated as absent, not shown as 0%.
     */
    fun hasPercent(): Boolean = percent != 0f
}
