/*
 * Shows an endlessly looping, snapping picker of Interactive items above a vertical content list,
 * with MyTvPresenter driving both. Once the view exists the presenter is started with the optional
 * currentInteractive argument. It then calls back into initUi, notifyAdapter, updateUi, clear,
 * scrollToTop or showError. Choosing a picker item clears the list and sends that item's id and
 * option to the presenter, which refills the ObservableArrayList shared with the list adapter.
 * updateUi stores the search flag and rebuilds the options menu, which reads that flag.
 */
package fm.finch.tv3.ui.screens.my

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseActivity
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.main.ContentAdapter
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.utils.AnimationUtils
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.getScrollObservable
import fm.finch.tv3.utils.getSearchViewObservable

import javax.inject.Inject

@FragmentWithArgs
class MyTvFragment : BaseFragment(), MyTvView {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar
    @BindView(R.id.picker)
    lateinit var discreteScrollView: DiscreteScrollView
    @BindView(R.id.letter_container)
    lateinit var letterContainer: FrameLayout
    @BindView(R.id.linearLayout)
    lateinit var mainLayout: LinearLayout
    @BindView(R.id.txt_error)
    lateinit var txtError: TextView

    @Inject
    override lateinit var presenter: MyTvPresenter
    private lateinit var adapter: ContentAdapter
    /**
     * When false, isFirstLevelItem reports true, so the screen counts as top level unless it was
     * opened onto the back stack.
     */
    @Arg(required = false)
    var addedToBackStack: Boolean = false
    @Arg(required = false, bundler = ParcelerArgsBundler::class)
    var currentInteractive: Interactive? = null
    /**
     * Written only by updateUi and read by onCreateOptionsMenu, so no search item appears until
     * the presenter has called updateUi with search on.
     */
    private var isSearchable: Boolean = false

    companion object {
        const val TAG: String = "MyTvFragment"
    }

    override val fragmentLayout: Int
        get() = R.layout.fragment_mytv

    override val fragmentTag: String
        get() = TAG

    override val isFirstLevelItem: Boolean
        get() = !addedToBackStack

    override val fragmentTitle: String
        get() = getString(R.string.mytv)

    override val statusBarColor: Int
        get() = 0

    override val toolbarColor: Int
        get() = ContextCompat.getColor(context as Context, R.color.colorPrimary)

    override fun inject() {
        Injector.getInstance().plusMyTv3Component().inject(this)
    }

    override fun clearComponent() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search item is never added.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted to the UI thread with a 100 ms delay rather than called directly, so the
        // presenter starts only after onViewCreated has returned.
        discreteScrollView.postDelayed({ presenter.viewCreated(currentInteractive) }, 100)
    }

    override fun initUi(items: List<Interactive>, observableArrayList: ObservableArrayList<BaseContentModel>) {
        // adapter is lateinit and is first set here, so notifyAdapter, updateUi and clear must not
        // run before initUi.
        adapter = ContentAdapter(observableArrayList, activity as MainActivity)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val itemAdapter = MyItemAdapter(discreteScrollView, context as Context, items)
        // The wrapper makes the picker loop, so scrolling past the last item comes back to the
        // first.
        val infiniteAdapter = InfiniteScrollAdapter.wrap<MyItemAdapter.ViewHolder>(itemAdapter)
        discreteScrollView.setAdapter(infiniteAdapter)
        discreteScrollView.setItemTransitionTimeMillis(200)
        // Items scale and fade by their distance from the center. position 0 gives scale 1.0,
        // green alpha 2 and footer alpha 1. position 0.5 gives 0.9, 1.5 and 0.5. position 1.5
        // gives 0.7, 0.5 and 0. factor turns negative once the distance passes 1, so scale keeps
        // falling below minScale.
        discreteScrollView.setItemTransformer(object : DiscreteScrollItemTransformer {
            override fun transformItem(item: View, position: Float) {
                val scale: Float
                val scaleDownAlpha: Float = 0f

                val scaleDownPivotX = Pivot.X.CENTER.create()
                val scaleDownPivotY = Pivot.Y.CENTER.create()
                val minScale = 0.8f
                val scaleDiff = 0.2f

                scaleDownPivotX.setOn(item)
                scaleDownPivotY.setOn(item)

                // Items grow as they approach the center
                val factor = 1 - Math.abs(position)
                scale = minScale + scaleDiff * factor
                item.scaleX = scale
                item.scaleY = scale

                val holder = discreteScrollView.findContainingViewHolder(item) as MyItemAdapter.ViewHolder?

                if (holder != null) {
                    // Outside the open range (-2, 2) both overlays are hidden. Inside it, the
                    // footer shows only within (-1, 1) and otherwise takes scaleDownAlpha, which
                    // is 0.
                    if (position < 2 && position > -2) {
                        holder.setGreenAlpha(2 - Math.abs(position))
                        holder.setFooterAlpha(if (position < 1 && position > -1)
                            (1 - Math.abs(position))
                        else scaleDownAlpha)
                    } else {
                        holder.setGreenAlpha(0f)
                        holder.setFooterAlpha(0f)
                    }
                }

            }
        })
        itemAdapter.notifyDataSetChanged()
        // Places the layout one screen height below its spot, so the slide animation brings it up
        // from off screen.
        mainLayout.translationY = ViewUtils.getScreenHeight(context as Context).toFloat()
        AnimationUtils.animateSlideFromBottom(mainLayout)
        // Runs on every picker change. It empties the list at once, asks for the new widget's
        // content 100 ms later, and gives the presenter a new scroll observable for the list each
        // time.
        discreteScrollView.addOnItemChangedListener { viewHolder, _ ->
            recyclerView.removeAllViews()
            if (viewHolder != null) {
                val holder = viewHolder as MyItemAdapter.ViewHolder
                val option = holder.option
                val id = holder.id
                mainLayout.postDelayed({ presenter.widgetChanged(id, option) }, 100)
                presenter.controlScroll(getScrollObservable(recyclerView))
            }
        }
    }

    /**
     * Used once data has arrived. It switches from the loading or error state to the list and
     * redraws it from the shared list.
     */
    override fun notifyAdapter() {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        mainLayout.visibility = View.VISIBLE
        txtError.visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    /**
     * Each call sets or clears the word click handler and redraws the list. isSearchable is
     * assigned before invalidateOptionsMenu, because the menu rebuild reads it.
     */
    override fun updateUi(useSearch: Boolean, useLetter: Boolean) {
        if (useLetter) {
            adapter.wordClickListener = { presenter.letterClicked(it) }
            adapter.notifyDataSetChanged()
        } else {
            adapter.wordClickListener = null
            adapter.notifyDataSetChanged()
        }

        if (useSearch) {
            (activity as BaseActivity).searchView.setOnSearchViewListener(null)
            val searchView = (activity as BaseActivity).searchView
            presenter.controlSearch(getSearchViewObservable(searchView))

        } else {
            (activity as BaseActivity).searchView.closeSearch()
        }


        isSearchable = useSearch

        activity?.invalidateOptionsMenu()
    }

    /**
     * The list is hidden with INVISIBLE, not GONE, so its space stays in the layout while the
     * progress bar shows.
     */
    override fun clear() {
        recyclerView.visibility = View.INVISIBLE
        recyclerView.layoutManager?.removeAllViews()
        progressBar.visibility = View.VISIBLE
    }

    override fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }

    /**
     * Does nothing unless isSearchable is true. Otherwise it inflates the search item, binds it to
     * the activity's search view and fades the icon in on the next layout pass. menu!! throws if
     * the menu is null.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (isSearchable) {
            activity?.menuInflater?.inflate(R.menu.video_feed_menu, menu)
            val item = menu!!.findItem(R.id.action_search)
            (activity as BaseActivity).searchView.setMenuItem(item)

            val viewTreeObserver = activity?.window?.decorView?.viewTreeObserver

            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    activity?.findViewById<View>(R.id.action_search)?.let {
                        val alphaAnimation = AlphaAnimation(0F, 1F)
                        alphaAnimation.interpolator = DecelerateInterpolator(2F)
                        alphaAnimation.duration = 500
                        it.startAnimation(alphaAnimation)
                    }
                    // The listener removes itself, so the fade runs once for each menu creation,
                    // not on every layout.
                    activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Hides the main layout with INVISIBLE, so its space is kept while the error text shows.
     */
    override fun showError() {
        progressBar.visibility = View.GONE
        mainLayout.visibility = View.INVISIBLE
        txtError.visibility = View.VISIBLE
    }
}
