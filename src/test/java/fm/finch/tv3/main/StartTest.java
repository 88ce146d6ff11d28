/*
 * Robolectric tests of app start-up. One test starts MainActivity through AppDriver against a
 * running BackendServer and checks the cached config, the first fragment, the toolbar title and
 * the drawer entries. The other starts LauncherActivity with no server and waits for the
 * connection-error dialog, then starts a server and presses the dialog's positive button so that
 * MainActivity is launched next. The server and the activity controller are kept in fields so
 * tearDown can release them even after a failed assertion.
 */
package fm.finch.tv3.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.ui.screens.LauncherActivity;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.main.MainFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tv3backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;
    private ActivityController<MainActivity> main;

    /**
     * The activity is torn down before the server stops. Either step is skipped when the test
     * never set it, as the second test leaves main null.
     */
    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        if (backend != null) backend.stop();
    }

    @Test
    public void startOpensMainActivityWithTheDrawerAndTheDefaultScreen() throws Exception {
        backend = AppDriver.backend();
        main = AppDriver.start();
        MainActivity activity = main.get();

        // The config is cached for a later start straight into MainActivity.
        assertEquals(Tv3App.config.getDomain(), SharedPreferencesWorker.getInstance().getConfig().getDomain());
        assertTrue(activity.getBaseFragment() instanceof MainFragment);
        assertEquals("Лента", AppDriver.title(activity));
        // Signed out, the config's favourites entry is left out.
        assertEquals(Arrays.asList("Лента", "Видео", "Мой ТВ-3", "О канале"), AppDriver.drawerEntries(activity));
        // Only checks that the feed list shows some text, so the test does not depend on which
        // posts the server holds.
        assertFalse(AppDriver.texts(AppDriver.list(activity)).isEmpty());
    }

    @Test
    public void backendDownShowsTheConnectionErrorWhoseButtonRetries() throws Exception {
        LauncherActivity launcher = AppDriver.launcher().get();
        String message = launcher.getString(R.string.connection_error_occurred);
        // The dialog can appear only after the failed request is handled, so the check polls until
        // an AlertDialog is showing whose message is the connection-error string.
        AppDriver.idleUntil("the connection error", () -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog instanceof AlertDialog && dialog.isShowing() && text != null && message.equals(text.getText().toString());
        });

        // The server starts only after the error is shown, so the retry behind the positive button
        // is the request that reaches it.
        backend = AppDriver.backend();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppDriver.nextStarted(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
