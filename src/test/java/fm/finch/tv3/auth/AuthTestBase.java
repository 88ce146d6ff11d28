package fm.finch.tv3.auth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Injector;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ConfigNetworkWorker;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tv3backend.BackendServer;

/** MainActivity on the app's config, against a fresh backend stand-in on the config's port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AuthTestBase {
    static final String EMAIL = "user@example.com", PASS = "secret12";

    BackendServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        server = AppDriver.backend();
        // Subscribing sends the config request; the activity is built only after Tv3App.config is
        // set, so MainActivity starts on a loaded config.
        new ConfigNetworkWorker().getConfig().subscribe();
        waitFor(() -> Tv3App.config != null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp() {
        // The null checks matter because JUnit runs @After even when startApp threw partway, for
        // example when backend() failed before controller or server was assigned.
        if (controller != null) controller.pause().stop().destroy();
        // Clearing both components makes the next test's activity get fresh ones instead of those
        // created for this destroyed activity.
        Injector.Companion.getInstance().clearMainActivityComponent();
        Injector.Companion.getInstance().clearAuthComponent();
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is checked before each idle, so a condition still false after 10 s fails
        // the test with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                // The short sleep hands time to the threads doing the network work between looper
                // runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition turns true runs whatever that change posted, so
        // callers assert on a settled UI.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until a fragment sits in main_frame; view() then throws NullPointerException.
     */
    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    <T extends Fragment> T waitForScreen(Class<T> type) {
        // Polls until the fragment in main_frame is of the asked type, then returns it cast.
        waitFor(() -> type.isInstance(current()));
        return type.cast(current());
    }

    View view(int id) {
        return current().getView().findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle();
    }

    void click(int id) {
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails the test here; tick below ignores that result.
        assertTrue(view(id).performClick());
        idle();
    }

    void tick(int id) {
        ((CheckBox) view(id)).performClick();
        idle();
    }

    /** Taps the birth date and picks this day (month from 0) in the date picker. */
    void pickBirthDate(int year, int month, int day) {
        click(R.id.tv_birth_date);
        // The latest dialog is the picker the click just opened; the cast fails if the click
        // opened anything else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Pressing the positive button delivers the chosen date to the picker's listener, as a
        // user confirming.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    boolean enabled(int id) {
        return view(id).isEnabled();
    }

    static boolean signedIn() {
        return SharedPreferencesWorker.getInstance().isUserAuth();
    }

    /** The message of the alert shown last (BaseAuthFragment.showError, BaseActivity's error). */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no alert, so waiting on a message holds only while the
        // alert shows; null also when the dialog has no android.R.id.message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** A request of another client of the backend; answers the HTTP status. */
    int post(String path, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null token sends the request without an Authorization header.
        if (token != null) c.setRequestProperty("Authorization", token);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Only the status code is read, so error answers such as 401 come back as numbers instead
        // of exceptions.
        return c.getResponseCode();
    }

    int get(String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.domain() + path).openConnection();
            c.setRequestProperty("Authorization", token);
            return c.getResponseCode();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The drawer header's profile entry. */
    void tapDrawerProfile() {
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // Position 0 is the drawer header; if that row is not laid out the view holder is null and
        // this throws.
        drawer.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** The drawer's login button, as the user taps it. */
    void tapDrawerLogin() {
        // The same button signs in and out: the tests read "Войти" while signed out and "Выйти"
        // while signed in, and tap it for both.
        activity.findViewById(R.id.login_button).performClick();
        idle();
    }

    String drawerLoginText() {
        return ((TextView) activity.findViewById(R.id.login_button)).getText().toString();
    }

    SignIn openSignIn() {
        tapDrawerLogin();
        return waitForScreen(SignIn.class);
    }

    /**
     * Only submits the form; callers wait for the outcome themselves.
     */
    void signIn(String email, String pass) {
        openSignIn();
        type(R.id.edt_login, email);
        type(R.id.edt_pass, pass);
        click(R.id.btn_sign_in);
    }
}
