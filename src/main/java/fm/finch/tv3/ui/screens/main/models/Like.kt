/*
 * Models an entity's like count and state, with Gson mapping JSON keys to fields.
 */
package fm.finch.tv3.ui.screens.main.models

import com.google.gson.annotations.SerializedName

data class Like(
    @SerializedName("id")
    var entityId: Long = 0L,
    var count: Int = 0,
    @SerializedName("isLiked")
    var isLiked: Boolean = false,
)

fun Int.toCount(): String {
    return when (this) {
        // Zero becomes an empty string and any other value its decimal text, e.g. 5 gives "5".
        0 -> ""
        else -> this.toString()
    }
}
