/*
 * Shows a post with up to three photo slots and its text. bindToModel fills the image views from
 * the model's image URL array, shows a count of the extra images on the third slot when there are
 * more than three, and chooses full or short text based on the inherited hasUnlimitedText flag.
 * Taps on the photo areas open a photo viewer at the matching index. A static timestamp shared by
 * all instances limits how often the viewer can open.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

import java.util.Objects;

public class PhotoContentView extends BaseContentView implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted photo taps.
     */
    private static final int TIME_INTERVAL = 1000;
    public static final String TRANSITION_NAME_PREFIX = "photoContentView";

    /**
     * This is static, so the one-second guard is shared by every PhotoContentView: a tap on one
     * post within a second of opening another post's photos is ignored.
     */
    private static long photoClick = 0;

    @BindView(R.id.post_image_view1)
    ImageView imageView1;
    @BindView(R.id.post_image_view2)
    ImageView imageView2;
    @BindView(R.id.post_image_view3)
    ImageView imageView3;
    @BindView(R.id.more_image_count_text_view)
    TextView moreImageCountTextView;
    @BindView(R.id.more_image_layout)
    FrameLayout moreImageLayout;
    @BindView(R.id.more_image_overlay)
    View moreImageOverlay;
    @BindView(R.id.post_text_view)
    TextView postTextView;

    public PhotoContentView(Context context) {
        super(context);
    }

    public PhotoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PhotoContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_holder_text_photo;
    }

    @Override
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        super.bindToModel(model, contentModelChangeListener);
        // Only social posts get max heights from dimension resources here, with the big cap on the
        // first image and the small cap on the other two.
        if (model.isSocial()) {
            imageView1.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.social_big_photo_max_height));
            imageView2.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.social_small_photo_max_height));
            imageView3.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.social_small_photo_max_height));
        }
        String[] imageURLS = model.getImageURLS();

        // Every slot starts hidden, so a view reused for a post with fewer images shows none of
        // the old ones; imageView3 is hidden through its container moreImageLayout.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        moreImageLayout.setVisibility(View.GONE);

        if (imageURLS.length >= 1) {
            ViewUtils.bindImageView(imageURLS[0], View.GONE, imageView1, NetworkUtils.BIG_SIZE);
        }
        if (imageURLS.length >= 2) {
            ViewUtils.bindImageView(imageURLS[1], View.GONE, imageView2, NetworkUtils.BIG_SIZE);
        }
        // The third image sits inside moreImageLayout, so the container is shown and imageView3 is
        // bound only when there are at least three URLs.
        if (imageURLS.length >= 3) {
            moreImageLayout.setVisibility(View.VISIBLE);
            ViewUtils.bindImageView(imageURLS[2], View.GONE, imageView3, NetworkUtils.BIG_SIZE);
        }

        // For example, 5 URLs show the overlay with the placeholder formatted with 2 (5 - 3),
        // while exactly 3 URLs hide the overlay and clear the count so the third photo appears
        // plain.
        if (imageURLS.length > 3) {
            moreImageOverlay.setVisibility(VISIBLE);
            moreImageCountTextView.setText(String.format(getContext().getString(R.string.photo_count_placeholder), imageURLS.length - 3));
        } else {
            moreImageOverlay.setVisibility(GONE);
            moreImageCountTextView.setText("");
        }

        if (hasUnlimitedText) {
            ViewUtils.bindTextView(model.getFullText(), postTextView);
            readMoreTextView.setVisibility(GONE);
        } else {
            ViewUtils.bindTextView(model.getShortText(), postTextView);
            String fullText = model.getFullText();
            // Read-more shows only when the full text is non-empty and differs from the short
            // text; Objects.equals also treats two null texts as equal.
            if (fullText == null || fullText.isEmpty() || Objects.equals(model.getShortText(), fullText)) {
                readMoreTextView.setVisibility(GONE);
            } else {
                readMoreTextView.setVisibility(VISIBLE);
            }
        }

        ViewUtils.stripUnderlines(postTextView);
        // Listeners are set again on every bind. imageView3 gets none of its own; the third slot
        // is handled through moreImageLayout, which maps to index 2.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        moreImageLayout.setOnClickListener(this);
    }

    /**
     * Accepts a tap only if at least TIME_INTERVAL ms have passed since the last accepted one, so
     * taps at t and t+600 open the viewer once and a tap at t+1000 opens it again. The timestamp
     * updates even when model or context is null, so such a tap still starts the lockout.
     */
    private void onPhotoClick(int photoPosition) {
        if (System.currentTimeMillis() - photoClick >= TIME_INTERVAL) {
            if (model != null && getContext() != null) {
                Navigator.getInstance().openPhotoViewer(getContext(), model.getImageFullscreenUrls(), photoPosition);
            }
            photoClick = System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids map to photo indexes 0, 1 and 2; any other id is ignored.
        switch (v.getId()) {
            case R.id.post_image_view1:
                onPhotoClick(0);
                break;
            case R.id.post_image_view2:
                onPhotoClick(1);
                break;
            case R.id.more_image_layout:
                onPhotoClick(2);
                break;
        }
    }
}
