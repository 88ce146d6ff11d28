/*
 * The WebView calls onShowCustomView when a page's video goes full screen and onHideCustomView
 * when it returns. customView is non-null only while a video is in videoView, and the stored
 * callback is used once to tell the WebView the view is gone.
 */
package fm.finch.tv3.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient that plays a page's full-screen video in videoView: while it plays, nonVideoView
 * is hidden and the callback is told of the switch. The WebView
 * argument is the player itself.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoView;
    private final ViewGroup videoView;
    private final View loadingView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * The WebView argument is not stored or used.
     */
    public VideoEnabledWebChromeClient(View nonVideoView, ViewGroup videoView, View loadingView, WebView webView) {
        this.nonVideoView = nonVideoView;
        this.videoView = videoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A new video replaces one already shown, so videoView holds at most one custom view.
        if (customView != null) onHideCustomView();
        customView = view;
        customViewCallback = callback;
        // INVISIBLE keeps nonVideoView's place in the layout.
        nonVideoView.setVisibility(View.INVISIBLE);
        videoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no video shown does nothing and fires no callbacks.
        if (customView == null) return;
        videoView.removeView(customView);
        customView = null;
        nonVideoView.setVisibility(View.VISIBLE);
        // The WebView is told after the page content is visible again, and the callback is then
        // dropped so it runs only once.
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // With no loadingView given, the platform's default progress view is used.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }
}
