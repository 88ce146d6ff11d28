/*
 * Checks connectivity, builds media URLs from underscore-separated identifiers, and opens links in
 * an in-app FinestWebView browser. The URL builders prefix the domain from Tv3App.config, falling
 * back to a fixed host when it is empty, then splice a size segment between the path and the file
 * extension. URLSpanNoUnderline is a link span drawn without an underline.
 */
package fm.finch.tv3.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.thefinestartist.Base;
import com.thefinestartist.finestwebview.FinestWebView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;

import java.util.Arrays;

public class NetworkUtils {
    /**
     * The constants below are opaque path segments inserted verbatim into the URLs built here.
     * SIZE_PLACEHOLDER is a marker string left in the URL in place of a real size.
     */
    public final static String SIZE_PLACEHOLDER = "!!size_placeholder!!";
    public final static String SMALL_SIZE = "480_320_0.10_0.10_0_true";
    public final static String MEDIUM_SIZE = "800_480_0.10_0.10_0_true";
    public final static String LARGE_SIZE = "1280_720_0.10_0.10_0_true";
    public final static String ICON_SIZE = "100_100_0.10_0.10_0_true";
    public final static String AVATAR_SIZE = "200_200_0.50_0.50_1_false";
    public final static String VOTE_ICON_SIZE = "200_200_0.50_0.50_1_false";
    public final static String EXTERNAL_SIZE = "NA";
    public final static String FULL_SCREEN_SIZE = "1000_1000_0_0_0_false";
    public final static String BIG_SIZE = "960_540_0.10_0.10_0_true";
    public final static int HTTP_STATUS_OK = 200;

    public static boolean isNetworkAvailable(Context context) {
        // Becomes true as soon as any network reports CONNECTED. A missing ConnectivityManager or
        // network list leaves the result false.
        boolean isAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) (context == null ? Base.getContext() : context).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        isAvailable = true;
                        break;
                    }
                }
            }
        }
        return isAvailable;
    }

    public static boolean isWIFIAvailable(Context context){
        // Unlike isNetworkAvailable, this method has no fallback for a null context.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return mWifi != null && mWifi.isConnected();
    }

    /**
     * Expects at least four underscore-separated parts and a dot. For example, "x_11_22_33.png"
     * splits into x, 11, 22 and 33.png; parts 1 to 3 join as 11/22/33.png, giving domain +
     * "/fmh/11/22/33.png/" + SIZE_PLACEHOLDER + ".png". Part 0 and any parts after the fourth are
     * dropped. Fewer than four parts yield just domain + "/fmh/", and a null input gives an empty
     * string.
     */
    public static String finchUrlToPlaceholderSizeUrl(String finchUrl) {
        String url = "";

        if (finchUrl == null) return url;

        String size = SIZE_PLACEHOLDER;

        String[] parts = finchUrl.split("_");
        url += Tv3App.config.getDomain();
        if (url.isEmpty()) url = "https://media-host.example";
        url += "/fmh/";

        if (parts.length >= 4) {
            String actualUrl = TextUtils.join("/", Arrays.copyOfRange(parts, 1, 4));
            // The extension is taken from the last dot in the whole identifier; with no dot,
            // lastIndexOf gives -1 and substring throws.
            String extension = finchUrl.substring(finchUrl.lastIndexOf("."));
            url += actualUrl + "/" + size + extension;
        }

        return url;
    }

    public static String finchUrlToNormalUrl(String finchUrl) {
        return finchUrlToNormalUrl(finchUrl, BIG_SIZE);
    }

    /**
     * Builds the URL the same way as finchUrlToPlaceholderSizeUrl, but inserts finchDimensions as
     * the size segment. The one-argument overload passes BIG_SIZE.
     */
    public static String finchUrlToNormalUrl(String finchUrl, String finchDimensions) {
        String url = "";

        if (finchUrl == null) return url;

        String[] parts = finchUrl.split("_");

        url += Tv3App.config.getDomain();
        if (url.isEmpty()) url = "https://media-host.example";
        url += "/fmh/";

        if (parts.length >= 4) {
            String actualUrl = TextUtils.join("/", Arrays.copyOfRange(parts, 1, 4));
            String extension = finchUrl.substring(finchUrl.lastIndexOf("."));
            url += actualUrl + "/" + finchDimensions + extension;
        }

        return url;
    }

    public static void showURLInFinestBrowser(String url, Context context) {
        // A null url or context opens nothing.
        if (url == null || context == null) return;
        new FinestWebView.Builder(context)
                .theme(R.style.FinestWebViewAppTheme)
                .stringResRefresh(R.string.refresh)
                .stringResShareVia(R.string.share_via)
                .stringResCopiedToClipboard(R.string.copied_to_clipboard)
                .stringResOpenWith(R.string.open_with)
                .stringResCopyLink(R.string.copy_link)
                .iconDefaultColorRes(R.color.whiteColor)
                .swipeRefreshColorRes(R.color.colorPrimary)
                .urlColorRes(R.color.whiteColor)
                .titleColorRes(R.color.whiteColor)
                .webViewBuiltInZoomControls(true)
                .show(url);
    }

    @SuppressLint("ParcelCreator")
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super sets the link color and underline first; turning the underline off afterwards
            // keeps the color but drops the line.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

    }
}
