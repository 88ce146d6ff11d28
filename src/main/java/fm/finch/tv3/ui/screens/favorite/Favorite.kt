/*
 * Favourites fragment showing content in a pull-to-refresh list driven by the injected
 * FavoritePresenter. After the view is created, the presenter is started with a short delay.
 * initUi installs a new adapter and scroll handling, then gives the presenter a scroll observable.
 * initUi, notifyAdapter and showError each stop the refresh spinner. Toolbar hiding goes through
 * mainActivity, which is set in onActivityCreated.
 */
package fm.finch.tv3.ui.screens.favorite

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindInt
import butterknife.BindView

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.main.ContentAdapter
import fm.finch.tv3.ui.views.HidingScrollListener
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.ui.views.PreCachingLayoutManager
import fm.finch.tv3.ui.views.ToolbarSpaceItemDecoration
import fm.finch.tv3.utils.AnimationUtils
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.getScrollObservable

import javax.inject.Inject

import kotlin.jvm.JvmField

class Favorite : BaseFragment(), FavoriteView {
    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefresh: SwipeRefreshLayout
    @BindView(R.id.txt_error)
    lateinit var txtError: TextView
    /**
     * Filled by inject() through the main fragment component; the delayed viewCreated call and the
     * refresh listener both depend on it.
     */
    @Inject
    override lateinit var presenter: FavoritePresenter
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindInt(R.integer.fragment_animation_speed)
    @JvmField
    var animationSpeed: Int = 0

    /**
     * Set only in initUi, so calling notifyAdapter before the first initUi throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ContentAdapter

    /**
     * The cast with !! throws if the fragment has no activity, and the cast throws if the activity
     * is not a MainActivity.
     */
    lateinit var mainActivity: MainActivity

    override val fragmentTag: String
        get() = ""

    override val isFirstLevelItem: Boolean
        get() = true

    override val fragmentTitle: String
        get() = "Избранное"

    override val fragmentLayout: Int
        get() = R.layout.fragment_favorite

    override val statusBarColor: Int get() {
        return 0
    }

    override val toolbarColor: Int get() {
        // Needs an attached context; the !! throws otherwise.
        return ContextCompat.getColor(context!!, R.color.colorPrimary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted on the list with a 100 ms delay, so the presenter is not started inside
        // onViewCreated itself.
        recyclerView.postDelayed({ presenter.viewCreated() }, 100)
        // Added here once per view, not in initUi, so repeated initUi calls do not stack
        // decorations.
        recyclerView.addItemDecoration(ToolbarSpaceItemDecoration(context))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity = (activity as MainActivity?)!!
    }

    override fun inject() {
        Injector.getInstance().plusMainFragmentComponent().inject(this)
    }

    /**
     * Each call replaces the adapter, the layout manager and the scroll listeners of recyclerView.
     */
    override fun initUi(observableArrayList: ObservableArrayList<BaseContentModel>, isAnimate: Boolean) {
        swipeRefresh.isRefreshing = false

        adapter = ContentAdapter(observableArrayList, (activity as MainActivity?)!!)
        recyclerView.layoutManager = PreCachingLayoutManager(context)
        recyclerView.adapter = adapter
        // Not attached directly: the wrapper below first copies the activity's current toolbar
        // state into it on every scroll event.
        val onScrollListener = object : HidingScrollListener() {
            override fun onHide() {
                mainActivity.hideToolbar()
            }

            override fun onShow() {
                mainActivity.showToolbar()
            }
        }
        // Drops the wrappers from earlier initUi calls so only one listener drives the toolbar.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollListener.setControlsIsVisible(mainActivity.isToolbarShown)
                onScrollListener.onScrolled(recyclerView, dx, dy)
            }
        })
        // The spinner ends at twice the action bar height; for example, a 56 px bar gives 112 px.
        swipeRefresh.setProgressViewOffset(false, 0, ViewUtils.getActionBarHeight(context!!) * 2)
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
        swipeRefresh.setOnRefreshListener { presenter.refreshPosts() }


        // The observable is built from the recyclerView of this view, so each initUi hands the
        // presenter a fresh one.
        presenter.controlPost(getScrollObservable(recyclerView))
        if (isAnimate) {
            AnimationUtils.animateSlideFromBottom(recyclerView)
        }
    }

    override fun showError(isEmpty: Boolean) {
        swipeRefresh.isRefreshing = false
        // The message is visible only when isEmpty is true. Its text keeps the layout's text when
        // the config gives no message.
        txtError.visibility = if (!isEmpty) View.GONE else View.VISIBLE
        val emptyFavoriteMessage = Tv3App.config.emptyFavoriteMessage
        txtError.text = emptyFavoriteMessage ?: txtError.text
    }

    override fun notifyAdapter() {
        swipeRefresh.isRefreshing = false
        // Rebinds every row of the adapter built by the last initUi.
        adapter.notifyDataSetChanged()
    }
}
