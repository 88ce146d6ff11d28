/*
 * Parcelable video reference holding a rutubeId and an optional title, as one subtype of
 * TransportVideoItem.
 */
package fm.finch.tv3.ui.screens.videos.models

import android.annotation.SuppressLint

import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class SimplyVideoItem(
    val rutubeId: String,
    val title: String?
) : TransportVideoItem(), AutoParcelable
