@file:JvmName("CommentAdapterKt")

package fm.finch.tv3.ui.screens.detail

import android.content.Context
import android.util.TypedValue

/**
 * Converts sp to pixels using the display's density and the user's font scale.
 */
fun convertSpToFloat(sp: Int, context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources
            .displayMetrics)
}
