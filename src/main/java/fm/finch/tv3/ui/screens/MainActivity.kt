/*
 * Hosts the app's main screen: a navigation drawer built from the menu in Tv3App.config, a
 * fragment area (R.id.main_frame) whose content is switched through Navigator, a search overlay,
 * and handlers for app-wide EventBus messages about login, logout, profile updates, errors and
 * loading. In onCreate, the fields are injected, the config menu is copied into drawerItems, and
 * the drawer is set up. Then the default menu entry is opened, unless fragments already exist. A
 * drawer click goes to openBaseFragment, which maps the menu type to a fragment. Each back stack
 * change calls setBaseFragmentInfo, which locks or unlocks the drawer. Back presses are handled by
 * the drawer first, then the search view, then the current fragment, and finally a
 * double-press-to-exit check.
 */
package fm.finch.tv3.ui.screens

import android.app.Activity
import android.os.Bundle
import android.support.design.internal.ScrimInsetsFrameLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.widget.Toast
import butterknife.BindView
import com.balysv.materialmenu.MaterialMenuDrawable
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.data.models.config.Config
import fm.finch.tv3.data.models.config.Menu
import fm.finch.tv3.data.repository.LoginRepository
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.drawer.Drawer
import fm.finch.tv3.ui.screens.drawer.DrawerItemClickListener
import fm.finch.tv3.ui.screens.favorite.Favorite
import fm.finch.tv3.ui.screens.main.MainFragmentBuilder
import fm.finch.tv3.ui.screens.my.MyTvFragmentBuilder
import fm.finch.tv3.ui.screens.profile.ProfileFragment
import fm.finch.tv3.ui.screens.videos.VideoFragment
import fm.finch.tv3.ui.screens.videos.search.SearchFragment
import fm.finch.tv3.ui.screens.videos.search.views.MaterialSearchView
import fm.finch.tv3.ui.screens.web.WebViewFragmentBuilder
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.SharedPreferencesWorker
import fm.finch.tv3.utils.ViewUtils
import java.util.Arrays
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action0
import rx.functions.Action1
import android.content.Intent

class MainActivity : BaseActivity() {

    @BindView(R.id.nav_drawer)
    lateinit var drawer: Drawer
    @BindView(R.id.drawer_layout)
    lateinit var drawerLayout: DrawerLayout
    @BindView(R.id.drawer_holder)
    lateinit var drawerHolder: ScrimInsetsFrameLayout

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var navigator: Navigator

    /**
     * Null when the app has no config, so the drawer stays empty and no default screen is opened.
     */
    private var config: Config? = null

    /**
     * Filled once in onCreate. The drawer shows these entries, and localLogout reopens the first
     * one.
     */
    private val drawerItems: MutableList<Menu> by lazy { ArrayList<Menu>() }
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press at the root only shows the toast.
     */
    private var mBackPressed: Long = 0
    /**
     * Set only by navigationIconClick just before it calls onBackPressed. onBackPressed reads it
     * and resets it at once, so only that one call sees true.
     */
    private var fromToolbar: Boolean = false
    private var tracker: Tracker? = null

    protected override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection runs before super.onCreate, so loginRepository and navigator are set before
        // any later setup uses them.
        Injector.getInstance().plusMainActivityComponent().inject(this)
        super.onCreate(savedInstanceState)

        navigator.setBaseActivity(this)

        tracker = (application as Tv3App).tracker
        config = Tv3App.config
        if (config != null) {
            // The spread copies the config's menu array into the list. A config whose menu is null
            // throws here.
            drawerItems.addAll(Arrays.asList(*config!!.menu!!))
        }
        initDrawer(savedInstanceState)
        // Passing true registers the back stack listener. onCreate is the only caller, so the
        // listener is added once per activity instance.
        initFragments(true)
        drawer.checkAuth(false)
    }

    /// EventBus
    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, because unregister runs in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. A null message or an
     * unlisted action does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(message: EventMessage?) {
        if (message != null) {
            when (message.action) {

                "update_profile" -> {
                    drawer.updateProfile()
                }
                "logout" -> {
                    // The token and local session are cleared before the server call, so the app
                    // is logged out whatever the network result. Both the completion and error
                    // callbacks hide the loading indicator.
                    SharedPreferencesWorker.getInstance().putToken(null)
                    showLoading(true)
                    localLogout()
                    loginRepository.logout().subscribe(
                            Action0 { showLoading(false) },
                            Action1<Throwable> { showLoading(false) })
                }
                "error" -> {
                    showError(message.stringVal)
                }
                "login" -> {
                    // After a login, the user is marked as authenticated, the keyboard is hidden,
                    // and the drawer's auth state and selection are reset.
                    SharedPreferencesWorker.getInstance(this).setUserAuth(true)
                    ViewUtils.hideKeyboard(this)
                    drawer.checkAuth(false)
                    drawer.setItemSelected(1)
                    drawer.setCurrentItem(0)
                    drawer.setAlreadySelected(false)
                }
                "loading" -> {
                    showLoading(message.booleanVal)
                }
            }
        }
    }

    private fun localLogout() {
        SharedPreferencesWorker.getInstance(this).setUserAuth(false)
        Tv3App.currentProfile = null
        drawer.checkAuth(false)
        drawer.setCurrentItem(0)
        drawer.setAlreadySelected(false)
        // An empty Fragment first replaces the current screen, then the first config menu entry, if
        // any, is opened on top of it.
        supportFragmentManager.beginTransaction().replace(R.id.main_frame, Fragment()).commit()
        // firstOrNull gives null for an empty menu. In that case openBaseFragment only refreshes
        // the drawer's auth state and opens nothing.
        openBaseFragment(drawerItems.firstOrNull())
    }

    override fun initToolbar(savedInstanceState: Bundle?) {
        super.initToolbar(savedInstanceState)
        setSearchView()
    }

    //search
    fun setSearchView() {
        // When search opens, the drawer is locked and a SearchFragment is added on top of the
        // current screen rather than replacing it. When search closes, that fragment is removed
        // only if it is the top one.
        searchView.setOnSearchViewListener(object : MaterialSearchView.SearchViewListener {

            override fun onSearchViewShown() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                val searchFragment = SearchFragment()
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        .add(R.id.main_frame, searchFragment, searchFragment.fragmentTag).commit()
            }

            override fun onSearchViewClosed() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                val currentFragment = supportFragmentManager.findFragmentById(R.id.main_frame)
                if (currentFragment is SearchFragment) {
                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                            .remove(currentFragment)
                            .commitAllowingStateLoss()
                    // The removal is applied right away, before setBaseFragmentInfo runs, so that
                    // call works from the fragment left underneath. commitAllowingStateLoss keeps
                    // the removal from throwing after the state has been saved.
                    supportFragmentManager.executePendingTransactions()
                    setBaseFragmentInfo()
                }
            }
        })
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        materialMenu.syncState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // onPause removes the activity from navigator, so it has to be registered again on every
        // resume.
        navigator.setBaseActivity(this)

        // The tracker is set in onCreate, so it is non-null here. The main screen view is sent on
        // every resume.
        tracker!!.setScreenName(GAScreen.main.screen())
        tracker!!.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onPause() {
        super.onPause()
        navigator.removeBaseActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The drawer state, the menu icon state, the title and the toolbar visibility are stored
        // for restoreState, syncState and the base class to read back.
        drawer.saveState(outState)
        materialMenu.onSaveInstanceState(outState)
        outState.putCharSequence(BaseActivity.TITLE_KEY, title)
        outState.putBoolean(BaseActivity.TOOLBAR_STATUS, toolbarIsShown)
        super.onSaveInstanceState(outState)
    }

    /**
     * The first matching step wins: close the drawer, close the search view, or let the current
     * BaseFragment consume the press. Otherwise, with an empty back stack, exit only on a second
     * press within TIME_INTERVAL. For example, a press at 5000 ms shows the toast and stores 5000.
     * A press at 5600 exits because 6000 > 5600, while a press at 6200 shows the toast again.
     */
    override fun onBackPressed() {
        val tempFromToolbar = fromToolbar
        fromToolbar = false

        if (drawerLayout.isDrawerOpen(drawerHolder)) {
            drawerLayout.closeDrawer(drawerHolder)
        } else if (searchView.isSearchOpen) {
            searchView.closeSearch()
        } else {
            val fragment = supportFragmentManager.findFragmentById(R.id.main_frame)
            if (!(fragment is BaseFragment && fragment.onBackPressed(tempFromToolbar))) {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                        super.onBackPressed()
                    } else {
                        Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show()
                        mBackPressed = System.currentTimeMillis()
                    }
                } else {
                    try {
                        super.onBackPressed()
                    } catch (e: IllegalStateException) {

                    }

                }
            }
        }
    }


    /**
     * Clicking a null item just closes the drawer, and items of type "header" are ignored. Any
     * other item closes the drawer and opens its screen.
     */
    private fun initDrawer(savedInstanceState: Bundle?) {
        drawer.setItems(drawerItems)
        drawer.setItemClickListener(object : DrawerItemClickListener {
            override fun onItemClick(menuItem: Menu?) {
                if (menuItem == null) {
                    drawerLayout.closeDrawer(Gravity.START)
                }else if(menuItem.type != "header"){
                    drawerLayout.closeDrawer(drawerHolder)
                    openBaseFragment(menuItem)
                }
            }
        })
        // Restoring happens after setItems, so the saved state is applied to the current item
        // list.
        if (savedInstanceState != null) drawer.restoreState(savedInstanceState)

        // The width from ViewUtils is written into the existing layout params. The invalidate call
        // then redraws the holder with that width.
        val params = drawerHolder.layoutParams
        params.width = ViewUtils.getDrawerWidth(this)
        drawerHolder.invalidate()

        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            // The toolbar is shown as soon as the drawer starts moving, so it is visible while the
            // drawer is open.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (!toolbarIsShown) showToolbar()
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
        drawer.checkAuth(false)
    }

    /**
     * Each menu type maps to one screen. The "feed" type needs title, url and noDataMessage, and
     * "webview" needs url; a missing value throws. The "login" type is opened immediately through
     * the tagged setFragment overload, which leaves fragment null, so the call at the end is
     * skipped. Unknown types and a null item open nothing.
     */
    private fun openBaseFragment(item: Menu?) {
        var fragment: BaseFragment? = null
        drawer.checkAuth(false)

        if (item != null) {
            when (item.type) {
                "feed" -> fragment = MainFragmentBuilder.newMainFragment(item.title!!, item.url!!, item.noDataMessage!!)
                "login" -> navigator.setFragment(SignIn(), true, SignIn.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                "profile" -> fragment = ProfileFragment()
                "video" -> fragment = VideoFragment()
                "mytv" -> fragment = MyTvFragmentBuilder().build()
                "favorite" -> fragment = Favorite()
                "webview" -> fragment = WebViewFragmentBuilder.newWebViewFragment(item.url!!)
                else -> fragment = null
            }
        }
        if (fragment != null) {
            navigator.setFragment(fragment, false, CustomTransactionAnimation.FADE_IN, true, false)
        }
    }

    /**
     * Every fragment passed here is cast to BaseFragment. The drawer can be opened only on
     * first-level screens, and it stays locked closed on deeper ones.
     */
    override fun setBaseFragmentInfo(fragment: Fragment) {
        super.setBaseFragmentInfo(fragment)
        val isFirstLevelFragment = (fragment as BaseFragment).isFirstLevelItem
        if (isFirstLevelFragment) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }


    private fun initFragments(setListener: Boolean) {
        val fragmentManager = supportFragmentManager
        // No fragments means a fresh start, so the config's default menu is opened. Existing
        // fragments, for example after a restore, only have their info refreshed.
        if (fragmentManager.fragments == null || fragmentManager.fragments.isEmpty()) {
            if (config != null) openBaseFragment(config!!.defaultMenu)
        } else if (fragmentManager.fragments != null && !fragmentManager.fragments.isEmpty()) {
            setBaseFragmentInfo()
        }
        if (setListener)
            supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                    // Keeps the title and drawer lock in step with whatever fragment a push or pop
                    // leaves on top.
                    setBaseFragmentInfo()
                }
            })
    }


    override fun setNavigationIconOffset(state: MaterialMenuDrawable.AnimationState, offset: Float) {
        materialMenu.setTransformationOffset(state, offset)
    }

    override fun setNavigationIconState(state: MaterialMenuDrawable.IconState) {
        materialMenu.state = state
    }

    override fun getNavigationIconOffset(): Float {
        // Gives the menu icon's current transformation progress, which must not be null.
        return materialMenu.drawable.transformationValue!!
    }

    /**
     * The burger icon toggles the drawer and hides the keyboard. Any other icon state acts as
     * back, with fromToolbar set so the fragment can tell a toolbar tap from a hardware back.
     */
    override fun navigationIconClick() {
        when (materialMenu.state) {
            MaterialMenuDrawable.IconState.BURGER -> {
                if (drawerLayout.isDrawerOpen(drawerHolder)) drawerLayout.closeDrawer(drawerHolder) else drawerLayout.openDrawer(drawerHolder)
                ViewUtils.hideKeyboard(this)
            }
            else -> {
                fromToolbar = true
                onBackPressed()
            }
        }

    }

    /**
     * A result is forwarded only when it is RESULT_OK and the fragment in the main frame is a
     * ProfileFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.main_frame)
            if (null != currentFragment && currentFragment is ProfileFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {

        private val TAG = MainActivity::class.java.getSimpleName()

        // double back press window, ms
        private var TIME_INTERVAL = 1000

    }


}
