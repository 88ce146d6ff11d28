package fm.finch.tv3;

import fm.finch.tv3.ui.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv3backend.BackendServer;

/**
 * The start command (not part of the test suite): starts the backend stand-in, runs the app from
 * LauncherActivity until MainActivity shows its first screen, and prints what the screen shows.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppDriver.backend();
        try {
            MainActivity main = AppDriver.start().get();
            System.out.println("== " + main.getString(R.string.app_name) + " ==");
            System.out.println("Toolbar: " + AppDriver.title(main));
            System.out.println("Drawer:  " + String.join(" / ", AppDriver.drawerEntries(main)));
            System.out.println("Cards:");
            for (String card : AppDriver.texts(AppDriver.list(main))) System.out.println("  - " + card);
        } finally {
            backend.stop();
        }
    }
}
