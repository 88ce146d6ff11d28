/*
 * Fills the view holder's five fields by looking up views by id in the source view. Lookups throw
 * when a view is missing, and the typed lookups also throw when the class differs. unbind only
 * drops this object's reference to the holder, so the holder's fields stay set.
 */
package fm.finch.tv3.ui.screens.my

import android.support.annotation.UiThread
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.R

class `MyItemAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: MyItemAdapter.ViewHolder, source: View) : Unbinder {

    /**
     * unbind sets this to null, and null marks the bindings as already cleared.
     */
    private var target: MyItemAdapter.ViewHolder? = null

    init {
        this.target = target

        target.contentTitleImg = Utils.findRequiredViewAsType(source, R.id.content_title_img, "field 'contentTitleImg'", ImageView::class.java)
        target.backGrayImg = Utils.findRequiredViewAsType(source, R.id.back_gray_img, "field 'backGrayImg'", CircleImageView::class.java)
        target.backGreenImg = Utils.findRequiredViewAsType(source, R.id.back_green_img, "field 'backGreenImg'", CircleImageView::class.java)
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView::class.java)
        target.footerView = Utils.findRequiredView(source, R.id.footer_view, "field 'footerView'")
    }

    override fun unbind() {
        this.target ?: throw IllegalStateException("Bindings already cleared.")

        this.target = null
    }
}
