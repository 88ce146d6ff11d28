/*
 * Parcelable show image and id, with the ParcelCreator lint warning suppressed because
 * AutoParcelable supplies the parceling.
 */
package fm.finch.tv3.ui.screens.videos.models

import android.annotation.SuppressLint
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class Show(
        var image: String? = null, var id: Int = 0
) : AutoParcelable
