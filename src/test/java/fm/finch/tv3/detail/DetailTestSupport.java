/*
 * Holds the static setup shared by the detail tests, together with finders for rows and views.
 * launch starts the backend into the static server and swaps the io and main-thread Rx schedulers
 * for immediate ones, so repository calls finish on the calling thread. It then initialises
 * preferences, optionally signs in, and starts MainActivity. tearDown must follow every launch: it
 * stops the server, restores the Rx hooks and clears the in-memory profile. The sign-in helpers
 * call the repositories blocking, so they work before or after an activity exists.
 */
package fm.finch.tv3.detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ApiCreator;
import fm.finch.tv3.data.ConfigNetworkWorker;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.data.repository.LoginRepositoryImpl;
import fm.finch.tv3.data.repository.UserRepositoryImpl;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.robolectric.RuntimeEnvironment;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import tv3backend.BackendServer;

/** The backend stand-in, Rx calls run in place, and the app started as a user starts it. */
final class DetailTestSupport {
    static final String USER = "user@example.com", USER_PASS = "secret12";
    static final String MARIA = "maria@example.com", MARIA_PASS = "secret34";

    static BackendServer server;

    /** Waits while another test run holds the port. */
    static void startServer() {
        try {
            server = AppDriver.backend();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity launch(boolean signedIn) {
        startServer();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The hook is reset before registering, because RxAndroidPlugins refuses a second hook
        // while one is set.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // Drops the main-thread scheduler AndroidSchedulers already holds, so the next lookup uses
        // the immediate hook.
        AndroidSchedulers.reset();
        // Initialises the preferences singleton with the application; later calls use the
        // no-argument getInstance.
        SharedPreferencesWorker.getInstance(RuntimeEnvironment.getApplication());
        if (signedIn) {
            // When signing in before the activity starts, the config is fetched blocking first,
            // ahead of the login and profile calls.
            new ConfigNetworkWorker().getConfig().toBlocking().first();
            signIn(USER, USER_PASS);
        }
        MainActivity activity = AppDriver.start().get();
        idle();
        return activity;
    }

    static void tearDown() {
        server.stop();
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        // Clears the profile a signed-in test set, so the next test does not start with it.
        Tv3App.currentProfile = null;
    }

    /** Signs in as the sign-in screen and the login event do: the token, the flag and the profile are kept. */
    static void signIn(String email, String password) {
        SharedPreferencesWorker prefs = SharedPreferencesWorker.getInstance();
        // The token is stored first; getProfile takes no token argument.
        prefs.putToken(token(email, password));
        prefs.setUserAuth(true);
        Tv3App.currentProfile = new UserRepositoryImpl(ApiCreator.getUserApi()).getProfile().toBlocking().first();
        prefs.putProfile(Tv3App.currentProfile);
    }

    static String token(String email, String password) {
        return new LoginRepositoryImpl(ApiCreator.getLoginApi()).login(email, password).toBlocking().first().getToken();
    }

    static DataRepositoryImpl data() {
        return new DataRepositoryImpl(ApiCreator.getDataApi());
    }

    /** What the layout calls when the user pulls it. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly;
        // the layout's own refreshing flag is left untouched.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    static void idle() {
        // Advances the main looper by 500 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(fm.finch.tv3.R.id.main_frame);
    }

    /** The row of the list that shows the text, laid out after scrolling to each row in turn. */
    static View row(RecyclerView list, String text) {
        // Fetches each position through AppDriver.row and returns the first row showing the text;
        // it fails if none does.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            if (contains(row, text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Searches depth-first; only visible TextViews count, and a hidden parent does not hide its
     * children.
     */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
