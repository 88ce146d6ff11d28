/*
 * Shows one content model in a ContentDetailFragment placed in the main frame. getActivityIntent
 * wraps the model with Parceler under a private extra key. onCreate unwraps it and adds the
 * fragment only when the frame is still empty. A recreated activity therefore keeps the fragment
 * that the fragment manager restored, instead of stacking a second one on top of it.
 */
package fm.finch.tv3.ui.screens.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.ui.screens.BaseActivity;

import org.parceler.Parcels;

public class ContentDetailActivity extends BaseActivity {

    /**
     * Extra key shared by getActivityIntent and onCreate; both must use the same string or unwrap
     * finds nothing.
     */
    private static final String BASE_CONTENT_MODEL = "base_content_model";

    public static Intent getActivityIntent(Context context, BaseContentModel baseContentModel) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(BASE_CONTENT_MODEL, Parcels.wrap(baseContentModel));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(R.id.main_frame) == null) {
            BaseContentModel baseContentModel = Parcels.unwrap(getIntent().getParcelableExtra(BASE_CONTENT_MODEL));
            ContentDetailFragment fragment = new ContentDetailFragmentBuilder().contentModel(baseContentModel).build();
            // The callback ignores both the model and the fullscreen flag, so the fragment's
            // change notifications have no effect in this activity.
            fragment.setChangeListener((model, isGoingToFullscreen) -> { });
            // commitNow adds the fragment synchronously, so it is already in the frame when
            // setBaseFragmentInfo runs below.
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame, fragment).commitNow();
        }
        setBaseFragmentInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_detail;
    }

    @Override
    protected void navigationIconClick() {
        // The navigation icon leads to the same path as the system back action.
        onBackPressed();
    }
}
