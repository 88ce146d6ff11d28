/*
 * Shared setup and helpers for the feed tests. Before each test it starts the backend through
 * AppDriver, clears the injector's main components and the app's static config and weather, then
 * loads a fresh config and blocks until it arrives. Subclasses then call startMain or openFeed to
 * build MainActivity, and use the lookup helpers to reach the adapter, its models and each post's
 * laid-out card. The lookup helpers all start from the activity field and the MainFragment in its
 * fragment manager. Every wait goes through waitFor, which drives the main looper so work posted
 * to the main thread runs between checks.
 */
package fm.finch.tv3.feed;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Injector;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ConfigNetworkWorker;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.main.ContentAdapter;
import fm.finch.tv3.ui.screens.main.MainFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import tv3backend.BackendServer;

/** The backend stand-in on the app's port, its config loaded, and the feed as MainActivity opens it. */
abstract class FeedHarness {
    /**
     * Set in startBackend and replaced by tests that restart the backend; stopBackend stops
     * whichever instance the field holds when the test ends.
     */
    BackendServer server;
    /**
     * Null until startMain runs, and every lookup helper below dereferences it, so those helpers
     * need startMain or openFeed first.
     */
    MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        server = AppDriver.backend();
        // A fresh process: no components cached from an earlier test's app.
        Injector.Companion.getInstance().clearMainFragmentComponent();
        Injector.Companion.getInstance().clearMainActivityComponent();
        // Cleared so the wait below can only pass on a config loaded from this test's backend, not
        // one left over from an earlier test.
        Tv3App.config = null;
        Tv3App.weather = null;
        // The subscriber ignores the config it gets and only prints errors, so a failed load is
        // reported by the 30-second timeout below rather than by an exception here.
        new ConfigNetworkWorker().getConfig().subscribe(config -> { }, Throwable::printStackTrace);
        waitFor("the config", () -> Tv3App.config != null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Polls for up to 30 seconds of real time. Each round idles the main looper by 50 ms of its
     * clock so posted and delayed work runs, then checks the condition, then sleeps 10 ms. Because
     * the check comes after the idle, even an already-true condition costs one idle pass. On
     * timeout it fails with the given description, for example "timed out waiting for the config".
     */
    static void waitFor(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early as if it had
                // passed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    MainActivity startMain() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Opens the app on its default screen, the feed, and waits for the first page. */
    void openFeed() {
        startMain();
        // Requiring card 4's view as well as a non-empty list means the first page is both loaded
        // and laid out; the tests tap that card right after.
        waitFor("the first page", () -> models() != null && models().size() > 0 && card(4) != null);
    }

    /**
     * Returns the first MainFragment the manager lists, or null before one is added.
     */
    MainFragment feed() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return (MainFragment) f;
        }
        return null;
    }

    <T extends Fragment> T top(Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    ContentAdapter adapter() {
        MainFragment f = feed();
        // Returns null until the fragment's view exists, so waitFor conditions can call it while
        // the feed is still being built.
        return f == null || f.getView() == null ? null : (ContentAdapter) f.getContentRecyclerView().getAdapter();
    }

    fm.finch.tv3.ui.views.ObservableArrayList<BaseContentModel> models() {
        return adapter() == null ? null : adapter().getBaseContentModels();
    }

    BaseContentModel model(long postId) {
        // Linear search by post id; models() must already be non-null, or this throws.
        for (BaseContentModel m : models().getList()) if (m.getId() == postId) return m;
        return null;
    }

    /** The laid-out card of a post (the test screen is tall enough to hold the whole feed), or null. */
    View card(long postId) {
        BaseContentModel m = model(postId);
        if (m == null) return null;
        // The adapter puts its header rows ahead of the models, so a model's adapter position is
        // its list index plus getHeaderCount. For example, with two header rows the model at index
        // 3 sits at position 5.
        RecyclerView.ViewHolder holder = feed().getContentRecyclerView()
                .findViewHolderForAdapterPosition(models().indexOf(m) + adapter().getHeaderCount());
        // Null while that position has no bound holder.
        return holder == null ? null : holder.itemView;
    }

    static String text(View card, int id) {
        // Throws if the card has no view with this id, or if that view is not a TextView.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the tap's work (and the click debouncing) run out. */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = feed().getSwipeRefreshLayout();
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read reflectively and called directly. The call returns without waiting for the
        // reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    void signIn() {
        // Logs in through the activity's own login repository and stores the returned token. The
        // wait only checks that some token is stored, so it passes at once if one already is.
        activity.getLoginRepository().login("user@example.com", "secret12")
                .subscribe(response -> SharedPreferencesWorker.getInstance().putToken(response.getToken()));
        waitFor("the sign-in", () -> SharedPreferencesWorker.getInstance().getToken() != null);
    }
}
