/*
 * Comment state for one entity; Gson fills entityId from the JSON key id.
 */
package fm.finch.tv3.ui.screens.main.models

import com.google.gson.annotations.SerializedName

data class Comment (
    @SerializedName("id")
    val entityId: Long = 0,
    var count: Int = 0,
    @SerializedName("isCommented")
    var isCommented: Boolean = false
)
