/*
 * Tests the navigation drawer against the backend that AppDriver starts. Each test starts
 * MainActivity through AppDriver, clicks drawer rows or the login button, and checks which
 * fragment fills main_frame and that the toolbar title matches it. Signing in happens outside the
 * UI: the test logs in through a repository, stores the token and posts a login EventMessage on
 * the default EventBus. After that the drawer gains its signed-in entries. Waits go through
 * AppDriver.idleUntil, and the drawer's settling scroll is driven by hand.
 */
package fm.finch.tv3.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.R;
import fm.finch.tv3.data.ApiCreator;
import fm.finch.tv3.data.EventMessage;
import fm.finch.tv3.data.repository.LoginRepositoryImpl;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.favorite.Favorite;
import fm.finch.tv3.ui.screens.main.MainFragment;
import fm.finch.tv3.ui.screens.my.MyTvFragment;
import fm.finch.tv3.ui.screens.profile.ProfileFragment;
import fm.finch.tv3.ui.screens.videos.VideoFragment;
import fm.finch.tv3.ui.screens.videos.search.SearchFragment;
import fm.finch.tv3.ui.screens.web.WebViewFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv3backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private BackendServer backend;
    /**
     * Kept so that tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        main = AppDriver.start();
        activity = main.get();
    }

    @After
    public void tearDown() {
        // The null checks let teardown run even when setUp failed partway.
        if (main != null) main.pause().stop().destroy();
        if (backend != null) backend.stop();
    }

    @Test
    public void eachEntryOpensItsScreenAndTheTitleFollows() {
        assertOpens("Видео", VideoFragment.class);
        assertOpens("Мой ТВ-3", MyTvFragment.class);
        WebView page = ((WebViewFragment) assertOpens("О канале", WebViewFragment.class)).getView().findViewById(R.id.fragment_web_view);
        // The about page must load the backend's domain followed by /pages/about in the fragment's
        // WebView.
        assertEquals(backend.domain() + "/pages/about", shadowOf(page).getLastLoadedUrl());
        assertOpens("Лента", MainFragment.class);

        // While signed out, the login button opens SignIn.
        click(activity.findViewById(R.id.login_button));
        assertTrue(current() instanceof SignIn);
        titleFollows((SignIn) current());
    }

    @Test
    public void signedInTheDrawerOffersFavouritesAndTheProfile() {
        signIn();
        // The drawer updates after the login event, so the entry is awaited before it is clicked.
        AppDriver.idleUntil("the favourites entry", () -> AppDriver.drawerEntries(activity).contains("Избранное"));

        assertOpens("Избранное", Favorite.class);
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // While signed in, the drawer's first row, its header, opens the profile.
        click(drawer.getChildAt(0));
        assertTrue(current() instanceof ProfileFragment);
        titleFollows((ProfileFragment) current());
        // Once signed in, the login button's text switches to this label.
        assertEquals("Выйти", ((TextView) activity.findViewById(R.id.login_button)).getText().toString());
    }

    /** A short screen, so the drawer's rows scroll the header away. */
    @Test
    @Config(qualifiers = "h300dp")
    public void signingOutWithTheHeaderScrolledAwayShowsThePictureAgain() {
        signIn();
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // Binding row 0 first keeps a reference to the header view, which is awaited until it
        // shows the profile.
        View header = AppDriver.row(drawer, 0);
        AppDriver.idleUntil("the profile", () -> header.findViewById(R.id.profile_container).getVisibility() == View.VISIBLE);
        // Reaching the last row on this short screen leaves position 0 without a holder, as the
        // next assert checks.
        AppDriver.row(drawer, drawer.getAdapter().getItemCount() - 1);
        assertNull(drawer.findViewHolderForAdapterPosition(0));

        // Signs out while the header is off screen. When brought back, the header must be bound
        // with the picture shown and the profile hidden.
        click(activity.findViewById(R.id.login_button));
        View shown = AppDriver.row(drawer, 0);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.img_drawer_header).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.profile_container).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenPopsThenLeaves() {
        // Back is checked in order: an open drawer closes first, then an open search, then the
        // back stack pops. Only on the main feed does back need two presses to finish the
        // activity.
        activity.drawerLayout.openDrawer(activity.drawerHolder);
        drawerSettles(true);
        activity.onBackPressed();
        drawerSettles(false);

        activity.searchView.showSearch();
        AppDriver.idleUntil("the search screen", () -> current() instanceof SearchFragment);
        activity.onBackPressed();
        AppDriver.idleUntil("the search to close", () -> current() instanceof MainFragment);
        assertFalse(activity.searchView.isSearchOpen());

        click(activity.findViewById(R.id.login_button));
        assertTrue(current() instanceof SignIn);
        activity.onBackPressed();
        AppDriver.idleUntil("the pop", () -> current() instanceof MainFragment);
        titleFollows((MainFragment) current());

        activity.onBackPressed();
        // The first back on the feed only shows the toast; the second one finishes the activity.
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void signIn() {
        String[] token = new String[1];
        // Logs in with a new repository over the login API, not the activity's own, and keeps the
        // token in a one-element array so the lambda can set it.
        new LoginRepositoryImpl(ApiCreator.getLoginApi()).login("user@example.com", "secret12").subscribe(r -> token[0] = r.getToken());
        AppDriver.idleUntil("the login", () -> token[0] != null);
        SharedPreferencesWorker.getInstance().putToken(token[0]);
        // The event is posted only after the token is stored, so whatever reacts to it can already
        // read the token from preferences.
        EventBus.getDefault().post(new EventMessage("login"));
    }

    private void titleFollows(BaseFragment fragment) {
        // Compares the fragment's title with the toolbar's, waiting because the toolbar can change
        // after the fragment is shown.
        AppDriver.idleUntil("the title " + fragment.getFragmentTitle(), () -> fragment.getFragmentTitle().equals(AppDriver.title(activity)));
    }

    /** The drawer settles in computeScroll, which only a draw pass calls; Robolectric draws nothing. */
    private void drawerSettles(boolean open) {
        AppDriver.idleUntil("the drawer", () -> {
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(activity.drawerHolder) == open;
        });
    }

    private Fragment current() {
        // The current screen is whatever fragment occupies main_frame.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private void click(View view) {
        view.performClick();
        AppDriver.idleUntil("the screen to settle", () -> true);
    }

    /** Clicks the drawer entry and checks the screen it opens and the toolbar title. */
    private BaseFragment assertOpens(String entry, Class<? extends BaseFragment> screen) {
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // Only rows currently laid out as children are searched, so an entry that is off screen is
        // reported as missing.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView text = drawer.getChildAt(i).findViewById(R.id.drawer_item_text_view);
            if (text != null && entry.equals(text.getText().toString())) {
                click(drawer.getChildAt(i));
                AppDriver.idleUntil(entry, () -> screen.isInstance(current()));
                BaseFragment fragment = (BaseFragment) current();
                titleFollows(fragment);
                return fragment;
            }
        }
        // The failure message lists the entries the drawer does offer.
        throw new AssertionError("no drawer entry " + entry + " in " + AppDriver.drawerEntries(activity));
    }
}
