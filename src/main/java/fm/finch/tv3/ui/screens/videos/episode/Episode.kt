/*
 * Plays an episode in a web-page video player and lists the show's seasons and episodes below it,
 * acting as the view half of a presenter pair. The presenter drives the fragment: onViewCreated
 * hands it the starting item, and it calls back initPlayer, setVideoToPlayer, initAdapter and the
 * adapter update methods. handleConfiguration resizes the player and shows or hides the list and
 * system bars for the current orientation and the fullscreen flag passed in. The adapter is built
 * lazily from the injected presenter, and its played episode is read back when instance state is
 * saved.
 */
package fm.finch.tv3.ui.screens.videos.episode

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.google.android.gms.analytics.HitBuilders
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.ui.screens.BaseActivity
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.Season
import fm.finch.tv3.ui.screens.videos.models.ShowInfo
import fm.finch.tv3.ui.screens.videos.models.SimplyVideoItem
import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem
import fm.finch.tv3.ui.views.ObservableWebView
import fm.finch.tv3.ui.views.VideoEnabledWebChromeClient
import fm.finch.tv3.utils.LogUtils
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.getScrollObservable

import javax.inject.Inject

@FragmentWithArgs
class Episode : BaseFragment(), EpisodeView {

    @Arg(bundler = ParcelerArgsBundler::class, required = true)
    lateinit var transportItem: TransportVideoItem
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.web_view)
    lateinit var webView: ObservableWebView
    @BindView(R.id.root_view)
    lateinit var rootView: ConstraintLayout
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.player_frame)
    lateinit var playerFrame: FrameLayout
    @BindView(R.id.txt_error)
    lateinit var txtError: TextView
    @Inject
    override lateinit var presenter: EpisodePresenter
    /**
     * Starts empty and is set by setVideoToPlayer, so that handleConfiguration can restore the
     * activity title when returning to portrait.
     */
    override var fragmentTitle: String = ""

    /**
     * Lazy so that the adapter is created only after inject has filled presenter; the two
     * callbacks are bound to that presenter instance.
     */
    private val episodeAdapter: EpisodeAdapter by lazy {
        EpisodeAdapter(presenter::tabSelected, presenter::episodeSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same presenter hook runs here and in onConfigurationChanged, so first creation and a
        // handled rotation take the same path.
        presenter.configChanged(transportItem)
        // A restored EpisodeItem takes precedence, so a recreated fragment reopens the episode
        // last played rather than the one it was opened with.
        val item = savedInstanceState?.getParcelable<EpisodeItem>("state")
        // presenter.viewCreated runs 200 ms later on the main thread, not during onViewCreated
        // itself.
        rootView.postDelayed({ presenter.viewCreated(item ?: transportItem) }, 200)
    }

    override fun onDestroyView() {
        // Restores the toolbar and clears the fullscreen flags, so leaving while in landscape does
        // not leave the activity in immersive mode.
        showSystemUi()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause and onResume follow the fragment lifecycle, so the player page pauses
        // and resumes with it.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        // A screen-view hit is sent on every resume, not only the first.
        tracker.setScreenName(GAScreen.project.screen())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // The catch covers the case where the adapter's played episode was never set; then
            // nothing is saved, and onViewCreated falls back to transportItem.
            val playedEpisode = episodeAdapter.playedEpisode
            // A SimplyVideoItem saves no state, so it always restarts from transportItem.
            if (transportItem !is SimplyVideoItem)
                // The played view model is copied into a new EpisodeItem under the "state" key
                // that onViewCreated reads.
                outState.putParcelable("state", EpisodeItem(
                        cover = playedEpisode.cover, duration = playedEpisode.duration,
                        rutubeId = playedEpisode.rutubeId, seasonId = playedEpisode.seasonId,
                        season = playedEpisode.season, id = playedEpisode.id,
                        showId = playedEpisode.showId, title = playedEpisode.title))
        } catch (e: UninitializedPropertyAccessException) {
            LogUtils.printStack(e)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter.configChanged(transportItem)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initPlayer(isFullScreenMode: Boolean) {
        // Cookies are accepted, including third-party ones on Lollipop and later, since
        // setAcceptThirdPartyCookies exists only from API 21.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            // Every navigation the page asks for is opened in an external browser, and returning
            // true keeps the WebView on the player page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                NetworkUtils.showURLInFinestBrowser(url, context)
                return true
            }
        }
        // Fullscreen video is shown through playerFrame; the toggle callback locks the activity to
        // sensor landscape on entering and to portrait on leaving.
        val videoEnabledWebChromeClient = VideoEnabledWebChromeClient(webView, playerFrame, null, webView)
        videoEnabledWebChromeClient.setOnToggledFullscreen {
            if (activity != null) activity?.requestedOrientation = if (it) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        webView.webChromeClient = videoEnabledWebChromeClient
        val settings = webView.settings
        // The player page needs JavaScript and DOM storage to run.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
    }

    override fun setVideoToPlayer(rutubeId: String, title: String) {
        // The URL is the configured player base, then rutubeId, then an advertiser_id query
        // parameter.
        webView.loadUrl("${Tv3App.config.networkUrls?.rutubePlayer}$rutubeId?advertiser_id=${Tv3App.AdvertID}")
        fragmentTitle = title
        activity?.title = title
    }

    override fun initAdapter(
            showInfo: ShowInfo,
            viewItems: List<EpisodeItemViewModel>,
            seasons: List<Season>,
            currentSeasonNumber: Int,
            playedViewItem: EpisodeItemViewModel
    ) {
        episodeAdapter.showInfo = showInfo
        episodeAdapter.currentSeasonNumber = currentSeasonNumber
        episodeAdapter.playedEpisode = playedViewItem
        episodeAdapter.seasons = seasons
        // Episodes are appended to the adapter's list, while updateAdapterWithAnotherSeason clears
        // and replaces them.
        episodeAdapter.episodes.addAll(viewItems)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = episodeAdapter
        episodeAdapter.notifyDataSetChanged()
        // The list's scroll stream goes to presenter.controlItems only after the adapter is
        // attached.
        presenter.controlItems(getScrollObservable(recyclerView))

    }

    override fun updateAdapterWithAnotherSeason(viewItems: List<EpisodeItemViewModel>, currentSeasonNumber: Int) {
        episodeAdapter.episodes.clear()
        episodeAdapter.episodes.addAll(viewItems)
        episodeAdapter.currentSeasonNumber = currentSeasonNumber
        episodeAdapter.notifyDataSetChanged()
    }

    override fun insertToAdapter(viewItems: List<EpisodeItemViewModel>) {
        episodeAdapter.episodes.addAll(viewItems)
        // The start position treats the new rows as the last ones: with itemCount 12 after adding
        // 5, positions 7 to 11 are notified.
        episodeAdapter.notifyItemRangeInserted(episodeAdapter.itemCount - viewItems.size, viewItems.size)
    }

    override fun updateAdapter(selectedEpisode: EpisodeItemViewModel) {
        // A full refresh is used because both the previously played row and the new one change.
        episodeAdapter.playedEpisode = selectedEpisode
        episodeAdapter.notifyDataSetChanged()
    }

    override fun showError() {
        txtError.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the player and list space in the layout while the error
        // text shows.
        playerFrame.visibility = View.INVISIBLE
        recyclerView.visibility = View.INVISIBLE
    }

    override fun hideError() {
        txtError.visibility = View.GONE
        playerFrame.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }

    override fun handleConfiguration(isFullScreenMode: Boolean) {
        val orientation = resources.configuration.orientation
        val toolbarHeight: Int
        // Outside fullscreen, landscape gives the player the whole screen with no top padding and
        // hides the system UI. Portrait uses the fixed player height, shows the list and pads by
        // the toolbar.
        if (!isFullScreenMode) {
            when (orientation) {
                ORIENTATION_LANDSCAPE -> {
                    recyclerView.visibility = View.GONE
                    val layoutParams = webView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    webView.layoutParams = layoutParams
                    toolbarHeight = 0
                    hideSystemUi()
                }
                ORIENTATION_PORTRAIT -> {
                    recyclerView.visibility = View.VISIBLE
                    val layoutParams = webView.layoutParams
                    layoutParams.height = resources.getDimensionPixelSize(R.dimen.rutube_player_height)
                    webView.layoutParams = layoutParams
                    // The toolbar reports height 0 before its first layout, so the action bar
                    // height is used as the fallback.
                    toolbarHeight = if ((activity as BaseActivity).toolbar.height == 0) ViewUtils.getActionBarHeight(context!!) else (activity as BaseActivity).toolbar.height
                    showSystemUi()
                    // UNSPECIFIED releases any orientation lock set by the fullscreen toggle.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activity?.title = fragmentTitle
                }
                else -> toolbarHeight = 0
            }
        } else {
            // In fullscreen the list is always hidden; landscape fills the screen, and portrait
            // sizes the player to the screen minus extra toolbar space.
            when (orientation) {
                ORIENTATION_LANDSCAPE -> {
                    recyclerView.visibility = View.GONE
                    val layoutParams = webView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    webView.layoutParams = layoutParams
                    toolbarHeight = if ((activity as BaseActivity).toolbar.height == 0) ViewUtils.getActionBarHeight(context!!) else (activity as BaseActivity).toolbar.height
                    hideSystemUi()
                }
                ORIENTATION_PORTRAIT -> {
                    recyclerView.visibility = View.GONE
                    val layoutParams = webView.layoutParams
                    val screenHeight = ViewUtils.getScreenHeight(context!!)
                    toolbarHeight = if ((activity as BaseActivity).toolbar.height == 0) ViewUtils.getActionBarHeight(context!!) else (activity as BaseActivity).toolbar.height
                    // For example, a 1920 px screen with a 168 px toolbar gives 1920 - 235.2 =
                    // 1684.8, which is truncated to 1684.
                    layoutParams.height = (screenHeight - toolbarHeight * 1.4).toInt()
                    webView.layoutParams = layoutParams
                    showSystemUi()
                }
                else -> toolbarHeight = 0
            }
        }
        // Top padding keeps the player content below the toolbar. It is 0 in non-fullscreen
        // landscape and for any other orientation.
        webView.setPadding(0, toolbarHeight, 0, 0)
    }


    private fun showSystemUi() {
        (activity as BaseActivity).showToolbar()
        // Clears only the fullscreen and immersive flags, leaving LAYOUT_STABLE set by
        // hideSystemUi.
        activity?.window?.decorView?.let { it.systemUiVisibility = it.systemUiVisibility and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv() }
        (activity as BaseActivity).setToolbarTopMargin(0)
    }

    private fun hideSystemUi() {
        (activity as BaseActivity).hideToolbar()
        // With IMMERSIVE_STICKY, the bars reappear briefly on a swipe and then hide again without
        // clearing these flags.
        activity?.window?.decorView?.let { it.systemUiVisibility = it.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY }
    }


    companion object {
        const val TAG = "Episode"
    }

    override val fragmentLayout: Int get() = R.layout.fragment_episode

    override val fragmentTag: String get() = TAG

    override val isFirstLevelItem: Boolean get() = false

    /**
     * The status bar uses the primary colour in portrait and is transparent otherwise, so the
     * landscape player can draw under it.
     */
    override val statusBarColor: Int get() = if (resources.configuration.orientation == ORIENTATION_PORTRAIT)
        ContextCompat.getColor(context as Context, R.color.colorPrimary) else Color.TRANSPARENT

    override val toolbarColor: Int get() = ContextCompat.getColor(context as Context,
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) R.color.colorPrimary else R.color.blackColor)

    /**
     * The toolbar is opaque in portrait. Otherwise it is fully transparent on KitKat and 30%
     * opaque on other versions.
     */
    override val toolbarAlpha: Float get() = if (resources.configuration.orientation == ORIENTATION_PORTRAIT) 1f else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) 0f else 0.3f

    override fun inject() {
        // The episode component is created here to inject presenter, and clearComponent releases
        // it.
        Injector.instance.plusEpisodeComponent().inject(this)
    }

    override fun clearComponent() {
        Injector.instance.clearEpisodeComponent()
    }

}
