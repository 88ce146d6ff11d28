/*
 * Holder for a PhotoContentView row built from the parent's context.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.app.Activity;
import android.view.ViewGroup;

import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.views.contentViews.PhotoContentView;

public class PhotoViewHolder extends BaseContentViewHolder{


    public PhotoViewHolder(ViewGroup parent) {
        super(new PhotoContentView(parent.getContext()));
    }

    /**
     * Delegates straight to the base binding, so a photo row stores its model and opens the detail
     * screen on tap just like the other rows.
     */
    @Override
    public void bindViewHolder(BaseContentModel baseContentModel, Activity mainActivity, ContentModelChangeListener modelChangeListener) {
        super.bindViewHolder(baseContentModel, mainActivity, modelChangeListener);

    }
}
