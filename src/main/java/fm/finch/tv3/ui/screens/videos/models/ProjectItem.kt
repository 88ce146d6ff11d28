/*
 * Show card whose JSON key id maps to showId; AutoParcelable supplies the parceling, hence the
 * suppressed ParcelCreator lint warning.
 */
package fm.finch.tv3.ui.screens.videos.models

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class ProjectItem(
        val image: String?,
        val smallImage: String?,
        @SerializedName("id")
        val showId: Long
) : TransportVideoItem(), AutoParcelable
