/*
 * Shows a video post: its short or full text, an optional read-more label and a preview image. A
 * click on the image opens an episode screen for plain videos, or passes the video id to
 * NetworkUtils as a URL for other types. bindToModel runs after the base class binding, and
 * onClick reads the model field that this binding leaves set.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder;
import fm.finch.tv3.ui.screens.videos.models.SimplyVideoItem;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ViewUtils;

import java.util.Objects;

public class VideoContentView extends BaseContentView implements View.OnClickListener {
    public static final String TRANSITION_NAME_PREFIX = "videoContentView";

    @BindView(R.id.video_image_view)
    ImageView videoImageView;

    @BindView(R.id.post_text_view)
    TextView postTextView;

    public VideoContentView(Context context) {
        super(context);
    }

    public VideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_holder_video;
    }

    @Override
    protected void bindToModel(BaseContentModel baseContentModel, ContentModelChangeListener changeListener) {
        super.bindToModel(baseContentModel, changeListener);
        // With unlimited text the full text is shown and read-more is hidden. Otherwise read-more
        // appears only when the short text differs from the full text. Objects.equals counts two
        // nulls as equal, so read-more stays hidden in that case too.
        if (hasUnlimitedText) {
            ViewUtils.bindTextView(baseContentModel.getFullText(), postTextView);
            readMoreTextView.setVisibility(GONE);
        } else {
            ViewUtils.bindTextView(baseContentModel.getShortText(), postTextView);
            if (Objects.equals(baseContentModel.getShortText(), baseContentModel.getFullText())) {
                readMoreTextView.setVisibility(GONE);
            } else {
                readMoreTextView.setVisibility(VISIBLE);
            }
        }
        // This runs after the text is bound, so it acts on the text just set.
        ViewUtils.stripUnderlines(postTextView);

        // Social video previews are loaded as given. Other previews carry SIZE_PLACEHOLDER, which
        // is replaced by BIG_SIZE before loading.
        if (baseContentModel.getType().equals(BaseContentModel.SOCIAL_VIDEO_TYPE)) {
            ViewUtils.bindImageView(baseContentModel.getVideoPreviewURL(), videoImageView, NetworkUtils.BIG_SIZE);
        } else {
            String url = baseContentModel.getVideoPreviewURL().replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE);
            ViewUtils.bindImageView(url, videoImageView, NetworkUtils.BIG_SIZE);
        }

        videoImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (model != null) {
            // Plain videos open an episode fragment built from the short text and the video id, or
            // an empty string when the id is null. Any other type passes the video id on as a URL.
            if (model.getType().equals(BaseContentModel.VIDEO_TYPE)) {
                Navigator.getInstance().setFragment(
                        EpisodeBuilder.newEpisode(
                                new SimplyVideoItem(
                                        model.getVideoId() == null ? "" : model.getVideoId(),
                                        model.getShortText())),
                        true,
                        CustomTransactionAnimation.FADE_IN,
                        false,
                        true);
            } else {
                NetworkUtils.showURLInFinestBrowser(model.getVideoId(), getContext());
            }
        }
    }
}
