/*
 * Connects the view holder's five view fields to children of its item layout, looked up by id, and
 * releases them again. The constructor fills every field once from the source view. unbind clears
 * them and may run only once per binding.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.finch.tv3.R;

public final class InteractiveAdapter$InteractiveItemViewHolder_ViewBinding implements Unbinder {
    private InteractiveAdapter.InteractiveItemViewHolder target;

    /**
     * Each Utils lookup throws if the id is missing or the view has the wrong type, and the quoted
     * field name appears in that error message.
     */
    @UiThread
    public InteractiveAdapter$InteractiveItemViewHolder_ViewBinding(InteractiveAdapter.InteractiveItemViewHolder target,
            View source) {
        this.target = target;

        target.contentTitleImg = Utils.findRequiredViewAsType(source, R.id.content_title_img, "field 'contentTitleImg'", ImageView.class);
        target.backGrayImg = Utils.findRequiredViewAsType(source, R.id.back_gray_img, "field 'backGrayImg'", CircleImageView.class);
        target.backGreenImg = Utils.findRequiredViewAsType(source, R.id.back_green_img, "field 'backGreenImg'", CircleImageView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.footerView = Utils.findRequiredView(source, R.id.footer_view, "field 'footerView'");
    }

    @Override
    public void unbind() {
        // Nulling this.target before clearing the fields makes any second unbind call hit the
        // exception instead of silently clearing again.
        InteractiveAdapter.InteractiveItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.contentTitleImg = null;
        target.backGrayImg = null;
        target.backGreenImg = null;
        target.titleTxt = null;
        target.footerView = null;
    }
}
