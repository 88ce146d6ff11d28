/*
 * Feed row that shows a single header line in a bold typeface. The constructor inflates and binds
 * the layout and sets the font once, so bindView only has to replace the text when the holder is
 * reused.
 */
package fm.finch.tv3.ui.screens.videos.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.finch.tv3.R;
import fm.finch.tv3.utils.ViewUtils;

public class TextHeaderViewHolder extends BaseVideoFeedViewHolder {

    @BindView(R.id.header_text_view)
    TextView headerTextView;

    public TextHeaderViewHolder(final ViewGroup parent, final Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_holder_text_header, parent, false));

        // Bind views
        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since headerTextView is null until binding fills it.
        headerTextView.setTypeface(ViewUtils.loadCodeProBoldTypeFace(context));
    }

    /**
     * Called for each reuse; the typeface set in the constructor stays in place.
     */
    public void bindView(final String headerText) {
        headerTextView.setText(headerText);
    }

    @Override
    public void onAttached() {
        // UNSUPPORTED
    }

    @Override
    public void onDetached() {
        // UNSUPPORTED
    }
}
