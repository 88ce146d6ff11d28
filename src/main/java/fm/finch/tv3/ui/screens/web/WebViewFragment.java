/*
 * Shows one web page in a WebView inside the app's fragment frame. The page address arrives as a
 * fragment argument read into the url field by WebViewFragmentBuilder.injectArguments, and
 * WebViewFragment_ViewBinding sets the webView field. onViewCreated needs both fields set when it
 * loads the page. The other overrides give the base fragment its layout, tag, title and colors.
 */
package fm.finch.tv3.ui.screens.web;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BaseFragmentView;
import fm.finch.tv3.ui.screens.BasePresenter;

@FragmentWithArgs
public class WebViewFragment extends BaseFragment {

    public static final String TAG = "WebViewFragment";

    @BindView(R.id.fragment_web_view) WebView webView;

    /**
     * Required argument. loadUrl reads it in onViewCreated, so it must be injected before then.
     */
    @Arg String url;

    @Override public void inject() {
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app. The WebChromeClient lets the page use JavaScript dialogs, titles and
        // progress.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(url);
    }

    @Override @NonNull public BasePresenter getPresenter() {
        // Returns a new presenter with no behaviour of its own on each call.
        return new BasePresenter<BaseFragmentView>() { };
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_webview;
    }

    @Override public String getFragmentTag() {
        return TAG;
    }

    @Override public boolean isFirstLevelItem() {
        return true;
    }

    @Override public String getFragmentTitle() {
        return getString(R.string.webview);
    }

    @Override public int getStatusBarColor() {
        return 0;
    }

    @Override public int getToolbarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }
}
