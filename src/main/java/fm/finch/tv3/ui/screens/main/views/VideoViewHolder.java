/*
 * Holder for a VideoContentView row built from the parent's context; binding and clicks are
 * inherited.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.view.ViewGroup;

import fm.finch.tv3.ui.screens.main.views.contentViews.VideoContentView;

public class VideoViewHolder extends BaseContentViewHolder{

    public VideoViewHolder(ViewGroup parent) {
        super(new VideoContentView(parent.getContext()));
    }



}
