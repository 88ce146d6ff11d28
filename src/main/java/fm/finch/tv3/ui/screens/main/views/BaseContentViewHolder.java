/*
 * Base RecyclerView holder that wraps one BaseContentView and opens the content's detail screen
 * when that view is tapped. bindViewHolder stores the model, activity and listener and hands the
 * model and listener on to the view. onClick reads those stored values, so a tap before the first
 * bind does nothing.
 */
package fm.finch.tv3.ui.screens.main.views;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView;

public abstract class BaseContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{



    public BaseContentView baseContentView;
    private BaseContentModel baseContentModel;
    private Activity mainActivity;
    private ContentModelChangeListener modelChangeListener;


    public BaseContentViewHolder(BaseContentView baseContentView) {
        super(baseContentView);
        // Full width and a height taken from the content, so each row sizes to its own view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        baseContentView.setLayoutParams(params);
        this.baseContentView = baseContentView;
        this.baseContentView.setOnClickListener(this);
    }


    public void bindViewHolder(BaseContentModel baseContentModel, Activity mainActivity, ContentModelChangeListener modelChangeListener) {
        this.mainActivity = mainActivity;
        this.baseContentModel = baseContentModel;
        this.modelChangeListener = modelChangeListener;
        baseContentView.setModel(baseContentModel, modelChangeListener);
        baseContentView.setModelChangeListener(modelChangeListener, true);
        // The holder is set as click handler again after the view has received its model and
        // listener.
        baseContentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are set only by bindViewHolder, so this check keeps an unbound holder from
        // navigating.
        if (baseContentModel != null && mainActivity != null) {
            Navigator.getInstance().openContentDetail(mainActivity, baseContentModel, modelChangeListener);
        }
    }



}
