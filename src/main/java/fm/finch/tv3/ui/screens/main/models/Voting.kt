/*
 * Parcelable vote state: its id, completion text, the two VoteType options, and whether and which
 * one was voted.
 */
package fm.finch.tv3.ui.screens.main.models

import android.annotation.SuppressLint

import io.mironov.smuggler.AutoParcelable

/**
 * Silences lint's missing-CREATOR check, as the class declares no CREATOR itself.
 */
@SuppressLint("ParcelCreator")
data class Voting(
    var id: Long = 0,
    var completeText: String? = null,
    var up: VoteType? = null,
    var down: VoteType? = null,
    var voted: Boolean = false,
    var votedId: Long = 0
) : AutoParcelable
