/*
 * Shows a text-only post. bindToModel lets the base class bind first, then shows either the full
 * text with no read-more link, or the short text with a read-more link when the full text differs.
 * SexHoroscopeContentView extends this class and reuses postTextView.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.utils.ViewUtils;

import java.util.Objects;

public class TextContentView extends BaseContentView {
    @BindView(R.id.post_text_view)
    TextView postTextView;

    public TextContentView(Context context) {
        super(context);
    }

    public TextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_holder_text;
    }

    @Override
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        super.bindToModel(model, contentModelChangeListener);

        if (hasUnlimitedText) {
            ViewUtils.bindTextView(model.getFullText(), postTextView);
            readMoreTextView.setVisibility(GONE);
        } else {
            ViewUtils.bindTextView(model.getShortText(), postTextView);
            // Underlines are stripped only on the short-text path; the full-text path keeps
            // whatever styling bindTextView leaves.
            ViewUtils.stripUnderlines(postTextView);

            // Only equality is checked here, so a short text of "Hi" with a null full text still
            // shows read-more; two null texts count as equal and hide it.
            if (Objects.equals(model.getShortText(), model.getFullText())) {
                readMoreTextView.setVisibility(GONE);
            } else {
                readMoreTextView.setVisibility(VISIBLE);
            }
        }
    }
}
