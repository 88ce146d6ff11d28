/*
 * Holds comments with their likes and range fields; Gson reads comments from the JSON key "list",
 * and count defaults to 14.
 */
package fm.finch.tv3.data.models

import com.google.gson.annotations.SerializedName

import fm.finch.tv3.ui.screens.main.models.Like

import java.util.ArrayList

data class CommentFeed(
        var last: Boolean = false,
        var from: String = "",
        var to: String?,
        var count: Int = 14,
        var isCommented: Boolean = false,
        @SerializedName("list")
        var comments: Array<CommentItem>?,
        var likes: ArrayList<Like>?

)
