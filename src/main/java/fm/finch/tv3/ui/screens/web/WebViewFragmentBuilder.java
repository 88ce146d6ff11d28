/*
 * Puts the url into a Bundle under the key "url" and attaches that Bundle to a WebViewFragment as
 * its arguments. injectArguments later reads the same key back into the fragment's url field, so
 * the key string must match in both places.
 */
package fm.finch.tv3.ui.screens.web;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class WebViewFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public WebViewFragmentBuilder(@NonNull String url) {
        mArguments.putString("url", url);
    }

    @NonNull
    public static WebViewFragment newWebViewFragment(@NonNull String url) {
        return new WebViewFragmentBuilder(url).build();
    }

    public static final void injectArguments(@NonNull WebViewFragment fragment) {
        Bundle args = fragment.getArguments();
        // Fails loudly if the fragment has no arguments or has no "url" key, instead of leaving
        // url unset without notice.
        if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        if (!args.containsKey("url")) {
            throw new IllegalStateException("required argument url is not set");
        }
        fragment.url = args.getString("url");
    }

    @NonNull
    public WebViewFragment build() {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    @NonNull
    public <F extends WebViewFragment> F build(@NonNull F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
