/*
 * Full-screen photo screen. getActivityIntent packs an array of image URLs and a selected index
 * into the intent, and onCreate passes both to a PhotoFragmentHost placed in main_frame. The
 * navigation icon acts as back.
 */
package fm.finch.tv3.ui.screens.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;

public class PhotoActivity extends BaseActivity {

    private static final String IMAGE_URLS = "image_urls";
    private static final String SELECTED_POSITION = "selected_position";

    /**
     * Callers should build the intent here so that the extra keys match the ones onCreate reads.
     */
    public static Intent getActivityIntent(Context context, String[] imageURLs, int position) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra(IMAGE_URLS, imageURLs);
        intent.putExtra(SELECTED_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is added only when main_frame is empty; after recreation the fragment manager
        // restores the existing host, and adding another would stack a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.main_frame) == null) {
            PhotoFragmentHost fragment = PhotoFragmentHostBuilder.newPhotoFragmentHost("", getIntent().getStringArrayExtra(IMAGE_URLS),
                    getIntent().getIntExtra(SELECTED_POSITION, 0));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_frame, fragment, fragment.getFragmentTag())
                    .commit();
            // Runs the commit now rather than on a later main-thread pass, so the host is already
            // attached when setBaseFragmentInfo runs.
            getSupportFragmentManager().executePendingTransactions();
        }

        setBaseFragmentInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void navigationIconClick() {
        onBackPressed();
    }

}
