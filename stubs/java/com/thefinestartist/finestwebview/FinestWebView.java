// Stand-in for FinestWebView (com.thefinestartist:finestwebview): Builder.show(url) opens the URL
// in FinestWebViewActivity, a plain WebView screen with the given theme and zoom setting; the
// string and colour settings are accepted and not used.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

/**
 * Builder.show passes only the URL, theme and zoom flag to FinestWebViewActivity, starting it as a
 * new task when the context is not an Activity; the string and colour setters ignore their
 * argument and only return the builder.
 */
public class FinestWebView {

    public static class Builder {
        private final Context context;
        private int theme;
        private boolean builtInZoomControls;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder webViewBuiltInZoomControls(boolean builtInZoomControls) {
            this.builtInZoomControls = builtInZoomControls;
            return this;
        }

        public Builder stringResRefresh(int res) {
            return this;
        }

        public Builder stringResShareVia(int res) {
            return this;
        }

        public Builder stringResCopiedToClipboard(int res) {
            return this;
        }

        public Builder stringResOpenWith(int res) {
            return this;
        }

        public Builder stringResCopyLink(int res) {
            return this;
        }

        public Builder iconDefaultColorRes(int res) {
            return this;
        }

        public Builder swipeRefreshColorRes(int res) {
            return this;
        }

        public Builder urlColorRes(int res) {
            return this;
        }

        public Builder titleColorRes(int res) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_THEME, theme)
                    .putExtra(FinestWebViewActivity.EXTRA_ZOOM, builtInZoomControls);
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
