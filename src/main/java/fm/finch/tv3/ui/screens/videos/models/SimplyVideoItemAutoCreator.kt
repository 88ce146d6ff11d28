/*
 * Rebuilds a SimplyVideoItem from a Parcel by reading rutubeId and then title, so the writing side
 * must use the same order.
 */
package fm.finch.tv3.ui.screens.videos.models

import android.os.Parcel
import android.os.Parcelable

class `SimplyVideoItem$$AutoCreator` : Parcelable.Creator<SimplyVideoItem> {
    override fun createFromParcel(parcel: Parcel): SimplyVideoItem {
        val rutubeId = parcel.readString()
        val title = parcel.readString()
        // A null rutubeId in the parcel throws a NullPointerException here, while a null title
        // passes through unchanged.
        return SimplyVideoItem(rutubeId!!, title)
    }
    override fun newArray(size: Int): Array<SimplyVideoItem?> {
        return arrayOfNulls(size)
    }
}
