/*
 * Shows the main content feed in a RecyclerView and passes lifecycle and user events to
 * MainPresenter, which calls back through the MainFragmentView methods. onCreate creates the
 * presenter with the URL and empty-feed message arguments, and a posted call tells it the view
 * exists. initUi builds the adapter around an ObservableArrayList. Later the loading, refresh and
 * error callbacks update that adapter and the swipe spinner. A connectivity receiver, active only
 * between onResume and onPause, retries the load while the error text is shown. Weather is
 * requested on each resume, and a changed result redraws the weather card where it stands.
 */
package fm.finch.tv3.ui.screens.main

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import butterknife.BindInt
import butterknife.BindString
import butterknife.BindView

import com.google.android.gms.analytics.HitBuilders
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.vistrav.ask.Ask

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.ui.screens.main.models.Weather
import fm.finch.tv3.ui.views.EndlessRecyclerOnScrollListener
import fm.finch.tv3.ui.views.HidingScrollListener
import fm.finch.tv3.ui.views.ObservableArrayList
import fm.finch.tv3.ui.views.PreCachingLayoutManager
import fm.finch.tv3.ui.views.ToolbarSpaceItemDecoration
import fm.finch.tv3.utils.AnimationUtils
import fm.finch.tv3.utils.LollipopUtils
import fm.finch.tv3.utils.NetworkChangeReceiver
import fm.finch.tv3.utils.SharedPreferencesWorker
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.getScrollObservable

import javax.inject.Inject

import kotlin.UninitializedPropertyAccessException
import kotlin.jvm.JvmField

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import zh.wang.android.apis.yweathergetter4a.WeatherInfo
import zh.wang.android.apis.yweathergetter4a.YahooWeather
import zh.wang.android.apis.yweathergetter4a.YahooWeatherInfoListener

@FragmentWithArgs
class MainFragment : BaseFragment(), MainFragmentView {

    override val toolbarColor: Int
        get() {
            // The cast throws when the fragment has no context, so this getter only works while
            // the fragment is attached.
            return ContextCompat.getColor(context as Context, R.color.colorPrimary)
        }

    override val statusBarColor: Int
        get() {
            return 0
        }

    @JvmField
    @BindInt(R.integer.fragment_animation_speed)
    var animationSpeed: Int = 0

    /**
     * The city queried whenever weather is not taken from GPS.
     */
    @JvmField
    @BindString(R.string.default_weather_city)
    var defaultWeatherCity: String? = null

    override val fragmentTitle: String
        get() = fragmentTitleArg

    override val isFirstLevelItem: Boolean
        get() = true

    override val fragmentTag: String
        get() = TAG

    override val fragmentLayout: Int
        get() = R.layout.fragment_main

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    private var networkChangeReceiver: NetworkChangeReceiver? = null
    /**
     * Built lazily on the first GPS prompt and reused after that, so its buttons keep the listener
     * from the getWeather call that built it.
     */
    private var enableGPSdialog: AlertDialog? = null

    /**
     * Filled by inject(). onCreate calls presenter.create, so injection has to happen before that.
     */
    @Inject lateinit override var presenter: MainPresenter
    @Arg lateinit var fragmentTitleArg: String
    @Arg lateinit var fragmentURLArg: String
    @Arg lateinit var noDataMessage: String
    @BindView(R.id.content_recycler_view) lateinit var contentRecyclerView: RecyclerView
    @BindView(R.id.error_text_view) lateinit var errorTextView: TextView
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Assigned only in initUi. notifyAdapter copes with it being unset, but the other methods that
     * use it throw UninitializedPropertyAccessException if they run before initUi.
     */
    private lateinit var contentAdapter: ContentAdapter
    private var listener: EndlessRecyclerOnScrollListener? = null
    /**
     * Stays null when the host is not a MainActivity. In that case the toolbar hide and show calls
     * in initUi do nothing.
     */
    private var mainActivity: MainActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity is MainActivity) {
            mainActivity = activity as MainActivity
        }

        presenter.create(fragmentURLArg, noDataMessage)

        // Reload the feed once the connection comes back while the error is shown
        networkChangeReceiver = object : NetworkChangeReceiver() {
            override fun onConnected() {
                if (errorTextView.visibility == View.VISIBLE) {
                    presenter.refreshPosts()
                }
            }

            override fun onDisconnected() {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting through the recycler view runs viewCreated on the UI thread 50 ms later, after
        // onViewCreated has returned.
        contentRecyclerView.postDelayed(Runnable {
            presenter.viewCreated()
        }, 50)
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the fragment is detached when it starts.
        ViewUtils.hideKeyboard(activity!!)
        // On the first start initUi may not have run yet. notifyAdapter swallows the unset adapter
        // in that case.
        notifyAdapter(0)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause. Android throws IllegalArgumentException when a
        // receiver that is not registered is unregistered, so the two calls must stay matched.
        activity?.registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Whether location permission is granted decides whether this resume tries GPS.
        presenter.weather(LollipopUtils.checkIfLocationPermissionGranted(context))

        // Sends one analytics screen view per resume.
        tracker.setScreenName(GAScreen.feed.screen())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(networkChangeReceiver)
        // getWeather shows the GPS question again on resume
        enableGPSdialog?.dismiss()
    }

    /**
     * Picks the weather source. It uses GPS when useGps is set and GPS is on. It uses the default
     * city when useGps is false, or when GPS is off and the cancel flag is stored. Otherwise it
     * shows the GPS prompt and waits. Every query reports to the one listener. For example, with
     * permission granted, GPS off and no flag, the dialog appears. Cancel stores the flag and
     * queries the city, so the next resume goes straight to the city.
     */
    override fun getWeather(useGps: Boolean, observableArrayList: ObservableArrayList<BaseContentModel>) {

        // A detached fragment starts no query at all.
        if (context != null) {
            val yahooWeatherInfoListener = object : YahooWeatherInfoListener {
                override fun gotWeatherInfo(weatherInfo: WeatherInfo?) {
                    // A result that arrives after the fragment has lost its context is dropped.
                    if (context != null) {
                        // Runs on a new thread, so the preference read and write stay off the main
                        // thread. The list walk and the adapter notification are posted back to the
                        // UI thread, where the list changes.
                        Observable.create(Observable.OnSubscribe<Weather> { subscriber ->
                            val worker = SharedPreferencesWorker.getInstance(context)
                            val oldModel = worker.weatherInfo
                            // The stored model is compared with the previous one using equals. If
                            // putWeatherInfo returns null, the card is left as it is.
                            val newModel = worker.putWeatherInfo(weatherInfo)

                            // Refresh the weather card only when the stored weather changed
                            if (newModel != null && newModel != oldModel) {
                                // If the activity is already gone, the update is skipped.
                                activity?.runOnUiThread {
                                    for (item in observableArrayList.list) {
                                        if (item.type == BaseContentModel.WEATHER_TYPE) {
                                            // The index is looked up on the UI thread, where the
                                            // list changes, so it matches the list as shown.
                                            val position = observableArrayList.indexOf(item)
                                            if (position >= 0 && position < observableArrayList.size()) {
                                                // Adapter positions are shifted by headerCount. For
                                                // example, a weather item at list index 2 with one
                                                // header is redrawn at adapter position 3.
                                                contentAdapter.notifyItemChanged(position + contentAdapter.headerCount)
                                            }
                                        }
                                    }
                                }
                            }
                            // Completes without emitting any Weather, so the subscriber only ever
                            // sees onCompleted.
                            subscriber.onCompleted()
                        }).compose(this@MainFragment.bindToLifecycle())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Subscriber<Weather>() {
                                    override fun onCompleted() {
                                    }

                                    override fun onError(e: Throwable) {

                                    }

                                    override fun onNext(weatherModel: Weather) {

                                    }
                                })
                    }
                }
            }

            if (useGps) {
                if (LollipopUtils.checkIfGPSisEnabled(context)) {
                    YahooWeather.getInstance().queryYahooWeatherByGPS(context, yahooWeatherInfoListener)
                } else {
                    // In this file the flag is set only by the cancel button. Choosing enable, or
                    // dismissing the dialog any other way, lets the prompt return on the next
                    // resume.
                    if (SharedPreferencesWorker.getInstance(context).isEnableGpsAlertWasShown) {
                        YahooWeather.getInstance().queryYahooWeatherByPlaceName(context, defaultWeatherCity, yahooWeatherInfoListener)
                    } else {
                        if (enableGPSdialog == null) {
                            val builder = AlertDialog.Builder(context as Context, R.style.AppCompatAlertDialogStyle)
                            builder.setTitle(R.string.gps_is_off)
                            builder.setMessage(R.string.gps_is_needed_for_weather_alert)
                                    .setPositiveButton(R.string.enable
                                    ) { dialog, which ->
                                        try {
                                            // After GPS is turned on in settings, coming back
                                            // resumes the fragment, and the weather is queried
                                            // again through GPS.
                                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                        } catch (ex: ActivityNotFoundException) {
                                            Toast.makeText(context, getString(R.string.gps_activity_not_found_exception), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                    .setNegativeButton(R.string.cancel
                                    ) { dialog, which ->
                                        SharedPreferencesWorker.getInstance(context).putEnableGpsAlertWasShown(true)
                                        YahooWeather.getInstance().queryYahooWeatherByPlaceName(context, defaultWeatherCity, yahooWeatherInfoListener)
                                    }
                            enableGPSdialog = builder.create()
                        }

                        // The dialog is reused across resumes, so this check keeps it from being
                        // shown on top of itself.
                        if (!enableGPSdialog!!.isShowing) {
                            enableGPSdialog!!.show()
                        }
                    }
                }
            } else {
                YahooWeather.getInstance().queryYahooWeatherByPlaceName(context, defaultWeatherCity, yahooWeatherInfoListener)
            }
        }
    }

    /**
     * The message appears only when the adapter is empty and the text is hidden. A failed load
     * over existing content changes nothing on screen.
     */
    override fun showErrDialog(message: String?) {
        if (contentAdapter.itemCount == 0) {
            if (errorTextView.visibility == View.GONE) {
                errorTextView.text = message
                errorTextView.visibility = View.VISIBLE
                val animation = AlphaAnimation(0F, 1F)
                animation.duration = animationSpeed.toLong()
                animation.interpolator = DecelerateInterpolator(2F)
                // fillAfter keeps the view at full opacity once the fade-in ends.
                animation.fillAfter = true
                errorTextView.startAnimation(animation)
            }
        }
    }

    /**
     * Visibility becomes GONE only when the fade ends. A showErrDialog call during the fade still
     * sees VISIBLE and does nothing.
     */
    override fun hideError() {
        if (errorTextView.visibility == View.VISIBLE) {
            val animation = AlphaAnimation(1F, 0F)
            animation.duration = animationSpeed.toLong()
            animation.interpolator = DecelerateInterpolator(2F)
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    errorTextView.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            errorTextView.startAnimation(animation)
        }
    }

    // Stores the URL without its first character
    fun setFragmentURL(fragmentURL: String) {
        // For example, "/news" becomes "news". An empty string throws
        // StringIndexOutOfBoundsException.
        fragmentURLArg = fragmentURL.substring(1, fragmentURL.length)
    }

    override fun clearComponent() {

    }

    override fun inject() {
        // Injects this fragment through the component for the main fragment, which is where the
        // presenter comes from.
        Injector.getInstance().plusMainFragmentComponent().inject(this)
    }

    /**
     * Connects the recycler view, adapter, scroll handling and swipe refresh to the list passed
     * in. The runnable waits animationSpeed milliseconds before running, and only when the list is
     * empty or isFirst is set.
     */
    override fun initUi(observableArrayList: ObservableArrayList<BaseContentModel>, runnable: Runnable, isFirst: Boolean) {
        val layoutManager = PreCachingLayoutManager(context)
        contentRecyclerView.layoutManager = layoutManager

        val scrollObservable = getScrollObservable(contentRecyclerView)
        // The presenter receives this recycler's scroll stream. resetUiAfterRefresh passes it a
        // new one later.
        presenter.controlPost(scrollObservable)

        // Unlike the nullable mainActivity field, this cast throws when the host is not a
        // MainActivity.
        contentAdapter = ContentAdapter(observableArrayList, activity as MainActivity)
        contentRecyclerView.adapter = contentAdapter
        contentRecyclerView.addItemDecoration(ToolbarSpaceItemDecoration(context))

        if (observableArrayList.isEmpty() || isFirst) {
            Handler().postDelayed(runnable, animationSpeed.toLong())
        }

        val listener: HidingScrollListener = object : HidingScrollListener() {
            override fun onHide() {
                if (mainActivity != null) {
                    mainActivity?.hideToolbar()
                }
            }

            override fun onShow() {
                if (mainActivity != null) {
                    mainActivity?.showToolbar()
                }
            }
        }

        this.contentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mainActivity != null) {
                    // The toolbar can be shown or hidden from outside this listener, so its state
                    // is copied in before every scroll step.
                    listener.setControlsIsVisible(mainActivity!!.isToolbarShown)
                }
                listener.onScrolled(recyclerView, dx, dy)
            }
        })
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
        // The spinner comes to rest twice the action bar height below the top, so it clears the
        // toolbar.
        swipeRefreshLayout.setProgressViewOffset(false, 0, ViewUtils.getActionBarHeight(context!!) * 2)
        swipeRefreshLayout.setOnRefreshListener { presenter.refreshPosts() }

        // Ask only runs when location permission is missing and
        // checkIfUserDisableLocationPermission returns true. A grant requests the weather again
        // with the permission checked afresh.
        if (!LollipopUtils.checkIfLocationPermissionGranted(context)) {
            if (LollipopUtils.checkIfUserDisableLocationPermission(activity)) {
                Ask.on(activity)
                        .forPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withRationales(getString(R.string.gps_is_needed_for_weather))
                        .`when`(object : Ask.Permission {
                            override fun granted(permissions: List<String>) {
                                if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    presenter.weather(LollipopUtils.checkIfLocationPermissionGranted(context))
                                }
                            }

                            override fun denied(permissions: List<String>) {

                            }

                            override fun grantedAll() {

                            }
                        }).go()
            }
        }
    }

    /**
     * Always redraws the whole list. The catch lets onStart call this before initUi has created
     * the adapter.
     */
    override fun notifyAdapter(position: Int) {
        try {
            contentAdapter.notifyDataSetChanged()
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    override fun resetUiAfterLoading(isEmptyListModel: Boolean) {
        contentAdapter.notifyDataSetChanged()
        swipeRefreshLayout.isRefreshing = false
        // When isEmptyListModel is set, the list starts one screen height down and slides up into
        // place.
        if (isEmptyListModel && context != null) {
            contentRecyclerView.translationY = ViewUtils.getScreenHeight(context!!).toFloat()
            AnimationUtils.animateSlideFromBottom(contentRecyclerView)
        }
    }

    override fun resetUiAfterRefresh() {
        contentAdapter.notifyDataSetChanged()
        swipeRefreshLayout.isRefreshing = false
        // Gives the presenter a new scroll stream taken from the same recycler view after each
        // refresh.
        presenter.controlPost(getScrollObservable(contentRecyclerView))
    }


    override fun setNewsToAdapter(listNewFeed: List<NewFeed>) {
        // The adapter has to exist already, because it is created in initUi.
        contentAdapter.newFeedList = listNewFeed
    }

    override fun setInteractiveToAdapter(listInteractive: List<Interactive>) {
        contentAdapter.interactiveList = listInteractive
    }

    companion object {
        /**
         * fragmentTag returns this value. The setter is private, so it can only change inside the
         * class.
         */
        var TAG = "ContentFragmentTag"
            private set
    }
}
