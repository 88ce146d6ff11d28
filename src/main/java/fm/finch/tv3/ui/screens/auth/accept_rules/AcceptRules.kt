/*
 * Shows the rules page, whose address comes from the app's network config, in a WebView on an
 * auth-flow screen, with a progress bar following the load. After the base setup in onViewCreated,
 * initUi sets up the WebView settings and attaches two clients before it loads the page. The
 * chrome client reports percent progress, and the web view client reports page start and finish;
 * both write the same progressBar visibility. The presenter is injected from the auth component,
 * and clearComponent drops that component.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import butterknife.BindView

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.ui.screens.BaseFragment

import javax.inject.Inject

class AcceptRules : BaseFragment(), AcceptRulesView {

    @Inject override lateinit var presenter: AcceptRulesPresenter

    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.web_view) lateinit var webView: WebView

    companion object {
        val TAG = "AcceptRules"
    }

    override val fragmentLayout: Int get() = R.layout.fragment_auth_accept_rules
    override val fragmentTag: String get() = TAG
    override val isFirstLevelItem get() = false
    override val fragmentTitle get() = getString(R.string.accept_rules)
    override val statusBarColor get() = 0
    /**
     * The cast throws if the fragment has no context, so this colour can only be read while the
     * fragment is attached.
     */
    override val toolbarColor get() = ContextCompat.getColor(context as Context, R.color.colorPrimary)
    /**
     * plusAuthComponent builds or reuses the auth component that supplies the presenter field, and
     * clearComponent below releases it.
     */
    override fun inject() = Injector.getInstance().plusAuthComponent().inject(this)
    override fun clearComponent() = Injector.getInstance().clearAuthComponent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initUi() {

        // JavaScript is turned on for the loaded page, and the lint warning is suppressed by the
        // annotation on initUi.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.builtInZoomControls = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressBar.progress = newProgress
                // For example, 40 shows the bar at 40, and 100 hides it, so the bar disappears
                // once loading is complete.
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.INVISIBLE
            }

        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Page start and finish also switch visibility, so whichever callback fires last
                // decides whether the bar is shown.
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.INVISIBLE
            }
        }

        // If networkUrls or its acceptRules is null, an empty string is passed to loadUrl.
        webView.loadUrl(
                Tv3App.config.networkUrls?.acceptRules ?: ""
        )
    }
}
