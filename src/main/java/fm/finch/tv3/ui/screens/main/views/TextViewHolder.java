/*
 * Holder for a TextContentView row built from the parent's context; binding and clicks are
 * inherited.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.view.ViewGroup;

import fm.finch.tv3.ui.screens.main.views.contentViews.TextContentView;

public class TextViewHolder extends BaseContentViewHolder {

    public TextViewHolder(ViewGroup parent) {
        super(new TextContentView(parent.getContext()));
    }
}
