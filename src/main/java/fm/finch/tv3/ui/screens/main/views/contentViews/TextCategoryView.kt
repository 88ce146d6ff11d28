/*
 * Inflates a text-only layout into itself, binds its single TextView, then sets the item's content
 * and strips underlines from it. The context must be non-null, or the !! throws.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.Data
import fm.finch.tv3.utils.ViewUtils

class TextCategoryView constructor(context: Context?, data: Data) : FrameLayout(context!!) {

    @BindView(R.id.txt_content) lateinit var textView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.content_view_category_text, this)
        ButterKnife.bind(this, view)
        textView.text = data.content
        ViewUtils.stripUnderlines(textView)
    }
}
