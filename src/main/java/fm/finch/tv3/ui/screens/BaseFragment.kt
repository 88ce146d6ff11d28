/*
 * Base class for the app's screen fragments. In onCreate it reads the fragment arguments, takes
 * the analytics tracker from the application, runs the subclass's injection and attaches itself as
 * the presenter's view. In onDestroy it detaches from the presenter and releases the component.
 * Its helpers set or clear the transitions, and post loading and error messages on the default
 * EventBus.
 */
package fm.finch.tv3.ui.screens

import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindColor
import butterknife.ButterKnife

import com.google.android.gms.analytics.Tracker
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.trello.rxlifecycle.components.support.RxFragment

import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.ui.views.DetailsTransition
import fm.finch.tv3.utils.LollipopUtils

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : RxFragment(), BaseFragmentView {

    protected lateinit var tracker: Tracker

    @BindColor(R.color.colorPrimary)
    @JvmField
    var primaryColor = 0

    abstract val fragmentTag: String
    abstract val fragmentTitle: String
    protected abstract val fragmentLayout: Int
    abstract val toolbarColor: Int
    abstract val statusBarColor: Int
    abstract val isFirstLevelItem: Boolean
    abstract val presenter: BasePresenter<*>

    open val toolbarAlpha: Float
        get() = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentArgs.inject(this)
        // Requires an attached activity whose application is a Tv3App; otherwise the cast throws.
        tracker = (activity?.application as Tv3App).tracker
        // Runs before the presenter is read on the next line, so a presenter supplied by injection
        // is ready there.
        inject()
        (presenter as BasePresenter<Any>).setView(this)
    }

    /**
     * A layout id of 0 yields no view, and ButterKnife binding is skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        if (fragmentLayout == 0) null
        else
            inflater.inflate(fragmentLayout, container, false)
                .also { injectViews(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as BasePresenter<Any>).setView(this)
    }

    open fun onBackPressed(fromNavigation: Boolean): Boolean = false

    fun setSharedTransactions() {
        // When LollipopUtils.isLollipop() is false, nothing is set and the current transitions
        // stay.
        if (LollipopUtils.isLollipop()) {
            sharedElementEnterTransition = DetailsTransition()
            enterTransition = Fade()
            exitTransition = Fade()
            reenterTransition = Fade()
            sharedElementReturnTransition = DetailsTransition()
        }
    }

    fun clearSharedTransactions() {
        // Also clears returnTransition, which setSharedTransactions does not set.
        enterTransition = null
        returnTransition = null
        exitTransition = null
        reenterTransition = null
        sharedElementEnterTransition = null
        sharedElementReturnTransition = null
    }

    /**
     * Detaches the presenter's view before the component is cleared and the superclass teardown
     * runs.
     */
    override fun onDestroy() {
        (presenter as BasePresenter<Any>).setView(null)
        clearComponent()
        super.onDestroy()
    }

    /**
     * Posts an EventMessage tagged "loading" that carries the flag; what happens next is up to the
     * subscribers on the default bus.
     */
    protected fun showLoadingDialog(loading: Boolean) =
        EventBus.getDefault().post(EventMessage("loading").apply { booleanVal = loading })

    protected open fun showErrorDialog(error: String) =
        EventBus.getDefault().post(EventMessage("error").apply { stringVal = error })

    abstract fun inject()
    protected open fun clearComponent() { }

    private fun injectViews(view: View) {
        ButterKnife.bind(this, view)
    }

}
