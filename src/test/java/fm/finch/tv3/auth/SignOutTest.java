/*
 * Tests that signing out ends the session on both sides: token and profile are cleared locally,
 * the drawer button reads "Войти" again and the server answers the old token with 401, including
 * when the config has no menu entries and when the server ended the session first.
 */
package fm.finch.tv3.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.config.Menu;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignOutTest extends AuthTestBase {

    @Test
    public void signOutDropsTheSessionEverywhere() throws Exception {
        signIn(EMAIL, PASS);
        waitFor(() -> signedIn() && !(current() instanceof BaseAuthFragment));
        String token = SharedPreferencesWorker.getInstance().getToken();
        // A 200 here shows the token worked before sign-out, so the later 401 comes from the
        // sign-out.
        assertEquals(200, get("/api/user/profile/get", token));

        tapDrawerLogin();
        waitFor(() -> !signedIn());
        assertNull(SharedPreferencesWorker.getInstance().getToken());
        assertNull(Tv3App.currentProfile);
        assertEquals("Войти", drawerLoginText());
        // Polled because the logout request can reach the server after the local state is already
        // cleared.
        waitFor(() -> get("/api/user/profile/get", token) == 401);
    }

    @Test
    public void signOutWithAConfigWithoutMenuEntriesEndsTheSession() {
        signIn(EMAIL, PASS);
        waitFor(() -> signedIn() && !(current() instanceof BaseAuthFragment));
        String token = SharedPreferencesWorker.getInstance().getToken();
        Menu[] menu = Tv3App.config.getMenu();
        // The activity is rebuilt after emptying the menu so the drawer comes from that config;
        // the finally restores it because Tv3App.config is static and outlives the test.
        Tv3App.config.setMenu(new Menu[0]);
        try {
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            tapDrawerLogin();
            waitFor(() -> get("/api/user/profile/get", token) == 401);
            assertEquals("Войти", drawerLoginText());
        } finally {
            Tv3App.config.setMenu(menu);
        }
    }

    @Test
    public void refusedProfileCallSignsOut() throws Exception {
        signIn(EMAIL, PASS);
        waitFor(() -> signedIn() && !(current() instanceof BaseAuthFragment));
        // The session ends on the server (as after a sign-out elsewhere).
        post("/api/user/auth/logout", "", SharedPreferencesWorker.getInstance().getToken());
        // With no profile held, opening the profile must ask the server, whose refusal of the
        // token signs the app out.
        Tv3App.currentProfile = null;
        tapDrawerProfile();
        waitFor(() -> !signedIn());
        assertEquals("Войти", drawerLoginText());
    }
}
