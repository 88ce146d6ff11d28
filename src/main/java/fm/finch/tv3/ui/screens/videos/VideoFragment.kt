/*
 * Shows the video feed as a list of shows, new episodes and best episodes, with pull-to-refresh,
 * an error message, a toolbar that hides on scroll and a search action that fades in.
 * VideoPresenter drives it through the VideoFragmentView callbacks. onViewCreated sets up the list
 * and starts the presenter after a short delay. The presenter then calls initUi, which creates the
 * adapter; showMoreItems depends on that adapter existing. The error text's visibility is shared
 * state: it gates the error fade-in, the fade-out and the reconnect callback.
 */
package fm.finch.tv3.ui.screens.videos

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import butterknife.BindDimen
import butterknife.BindInt
import butterknife.BindView

import com.google.android.gms.analytics.HitBuilders

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.Show
import fm.finch.tv3.ui.views.HidingScrollListener
import fm.finch.tv3.ui.views.PreCachingLayoutManager
import fm.finch.tv3.ui.views.ToolbarSpaceItemDecoration
import fm.finch.tv3.utils.AnimationUtils
import fm.finch.tv3.utils.NetworkChangeReceiver
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.getScrollObservable

import javax.inject.Inject

class VideoFragment : BaseFragment(), VideoFragmentView {
    /**
     * Assigned in onCreate by casting the host activity, so the fragment only works inside a
     * MainActivity; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mainActivity = activity as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity.setSearchView()
        videoRecyclerView.layoutManager = PreCachingLayoutManager(context)

        // Posts the presenter's start 200 ms later through the view's message queue, so the
        // decoration, scroll listener and refresh setup below are all in place before any
        // presenter callback such as initUi arrives.
        videoRecyclerView.postDelayed({ presenter.viewCreated() }, 200)

        // The list starts shifted down by one full screen height, which places it below the
        // visible area.
        videoRecyclerView.translationY = ViewUtils.getScreenHeight(context!!).toFloat()
        videoRecyclerView.addItemDecoration(ToolbarSpaceItemDecoration(context))
        // The toolbar on the activity follows the scroll direction: onHide and onShow map directly
        // to hiding and showing it.
        videoRecyclerView.addOnScrollListener(object : HidingScrollListener() {
            override fun onHide() {
                mainActivity.hideToolbar()
            }

            override fun onShow() {
                mainActivity.showToolbar()
            }
        })

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark)
        // The spinner's end offset is twice the action bar height; for example, a 168 px action
        // bar puts the spinner's end position at 336 px, below the toolbar.
        swipeRefreshLayout.setProgressViewOffset(false, 0, ViewUtils.getActionBarHeight(context!!) * 2)
        swipeRefreshLayout.setOnRefreshListener { presenter.refreshPosts() }
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered only while the fragment is resumed and is paired with the
        // unregister in onPause, so each register has exactly one matching unregister.
        activity?.registerReceiver(networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        tracker.setScreenName(GAScreen.video.screen())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(networkChangeReceiver)
    }

    override val fragmentLayout: Int get() = R.layout.fragment_video
    override val fragmentTag: String get() = TAG
    override fun inject() {
        Injector.instance.plusVideoFeedComponent().inject(this)
    }

    override fun clearComponent() {
        Injector.instance.clearVideoFeedComponent()
    }

    override val isFirstLevelItem: Boolean get() {
        return true
    }

    override val fragmentTitle: String get() = getString(R.string.video)
    override val statusBarColor: Int get() = 0
    override val toolbarColor: Int get() = ContextCompat.getColor(context as Context, R.color.colorPrimary)

    /**
     * Lazy initialization means onResume and onPause use the same receiver instance, which
     * unregisterReceiver requires. A reconnect reaches the presenter only while the error text is
     * showing, meaning after a failure.
     */
    val networkChangeReceiver: NetworkChangeReceiver by lazy {
        object : NetworkChangeReceiver() {
            override fun onConnected() {
                if (errorTextView.visibility == View.VISIBLE) presenter.onConnected()
            }

            override fun onDisconnected() {
                //do nothing
            }
        }
    }

    /**
     * This value is used as the duration, in milliseconds, of the error text's fade-in and
     * fade-out.
     */
    @BindInt(R.integer.fragment_animation_speed) @JvmField var animationSpeed: Int = 0
    @BindDimen(R.dimen.new_video_horizontal_space) @JvmField var horizontalSpace: Int = 0
    @BindView(R.id.video_recycler_view) lateinit var videoRecyclerView: RecyclerView
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.error_text_view) lateinit var errorTextView: TextView
    /**
     * Created in initUi; calling showMoreItems before initUi throws because the property is still
     * uninitialized.
     */
    lateinit var adapter: VideoAdapter
    @Inject override lateinit var presenter: VideoPresenter

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Inflation uses the activity's menuInflater rather than the parameter. menu!! throws if
        // the platform passes null.
        activity?.menuInflater?.inflate(R.menu.video_feed_menu, menu)
        val searchItem = menu!!.findItem(R.id.action_search)
        mainActivity.getSearchView().setMenuItem(searchItem)

        // This one-shot layout listener waits until the decor view has been laid out, so the
        // search action view can be found. It fades that view in over 500 ms, then removes itself
        // so the fade runs only once.
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                activity?.findViewById<View>(R.id.action_search)?.let {
                    val fadeIn = AlphaAnimation(0f, 1f)
                    fadeIn.interpolator = DecelerateInterpolator(2f)
                    fadeIn.duration = 500
                    it.startAnimation(fadeIn)
                }
                activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun initUi(shows: List<Show>, news: List<EpisodeItem>, bests: List<EpisodeItem>) {
        swipeRefreshLayout.isRefreshing = false
        // A new adapter is built on every call. Shows are copied into a mutable list so
        // showMoreItems can append to them, while news and bests are passed unchanged.
        adapter = VideoAdapter(shows.toMutableList(), news, bests)
        // The presenter receives a stream of this list's scroll events before the adapter is
        // attached.
        presenter.controlItems(getScrollObservable(videoRecyclerView))
        videoRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun showMoreItems(shows: List<Show>) {
        adapter.shows.addAll(shows)
        // Start of the appended block, e.g. 5 shows plus 3 new gives size 8 and start 5; its rows
        // come after the 3 header rows.
        val positionStart = adapter.shows.size - shows.size
        adapter.notifyItemRangeInserted(positionStart + 3, shows.size)
    }

    override fun showErrorDialog(text: String) {
        swipeRefreshLayout.isRefreshing = false
        // The error appears only when the text is GONE. When an error is already showing, or the
        // text is INVISIBLE, the call just stops the spinner and keeps the old text. fillAfter
        // holds the final alpha of 1.
        if (errorTextView.visibility == View.GONE) {
            errorTextView.text = text
            errorTextView.visibility = View.VISIBLE
            videoRecyclerView.visibility = View.GONE
            val show = AlphaAnimation(0f, 1f)
            show.duration = animationSpeed.toLong()
            show.interpolator = DecelerateInterpolator(2f)
            show.fillAfter = true
            errorTextView.startAnimation(show)
        }
    }

    override fun animateSlideFromBottom() {
        AnimationUtils.animateSlideFromBottom(videoRecyclerView)
    }

    override fun hideError() {
        // The list becomes visible immediately, while the error text is still fading out over it.
        videoRecyclerView.visibility = View.VISIBLE
        if (errorTextView.visibility == View.VISIBLE) {
            val hide = AlphaAnimation(1f, 0f)
            hide.duration = animationSpeed.toLong()
            hide.interpolator = DecelerateInterpolator(2f)
            hide.fillAfter = true
            hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Setting GONE here lets the next showErrorDialog pass its GONE check. Until
                    // then, fillAfter keeps the text at alpha 0.
                    errorTextView.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            errorTextView.startAnimation(hide)
        }
    }

    override fun setVideoFeedVisibility(visible: Boolean) {
        videoRecyclerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears whatever query listener the activity's shared search view holds, so that view no
        // longer calls back after this fragment is destroyed.
        mainActivity.getSearchView().setOnQueryTextListener(null)
    }

    companion object {
        /**
         * Returned as fragmentTag.
         */
        const val TAG: String = "VideoFragment"
    }
}
