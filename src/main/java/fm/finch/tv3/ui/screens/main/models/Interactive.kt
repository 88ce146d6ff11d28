/*
 * Holds one interactive entry's id, title, image, post type and option, made parcelable through
 * AutoParcelable.
 */
package fm.finch.tv3.ui.screens.main.models

import android.annotation.SuppressLint
import io.mironov.smuggler.AutoParcelable

/**
 * Suppresses lint's ParcelCreator check, which flags Parcelable classes that declare no CREATOR
 * field.
 */
@SuppressLint("ParcelCreator")
data class Interactive(
    val id: Long,
    val title: String = "",
    val image: String = "",
    val type: PostType = PostType.LIST,
    val option: OptionType? = OptionType.CASUAL,
    var default: Boolean = false,
) : AutoParcelable
