/*
 * Immutable episode record that is a TransportVideoItem and parcelable through smuggler's
 * AutoParcelable; its numeric fields default to zero.
 */
package fm.finch.tv3.ui.screens.videos.models

import android.annotation.SuppressLint
import io.mironov.smuggler.AutoParcelable

@SuppressLint("ParcelCreator")
data class EpisodeItem(
    val cover: String?,
    val duration: Int = 0,
    val rutubeId: String?,
    val seasonId: Long = 0,
    val season: Int = 0,
    val id: Long = 0,
    val showId: Long = 0,
    val title: String?
) : TransportVideoItem(), AutoParcelable
