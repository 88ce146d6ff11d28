/*
 * A WebView subclass that adds no behaviour; its two constructors cover creation in code and
 * inflation from XML.
 */
package fm.finch.tv3.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The episode player's WebView, inflated from fragment_episode.
 */
public class ObservableWebView extends WebView {

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
