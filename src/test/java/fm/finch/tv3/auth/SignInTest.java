/*
 * Tests the sign-in screen: a right password stores the token and profile, updates the drawer and
 * returns to MainFragment; the button needs both fields; server refusals show their messages; an
 * unconfirmed account is sent to EmailConfirm; and a stopped server yields the connection error.
 */
package fm.finch.tv3.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.ui.screens.auth.BaseAuthFragment;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm;
import fm.finch.tv3.ui.screens.main.MainFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.junit.Test;

public class SignInTest extends AuthTestBase {

    @Test
    public void rightPasswordSignsInAndReturnsToFirstScreen() {
        signIn(EMAIL, PASS);
        // Signed in is not enough: the test also waits for the auth screen to leave before
        // checking where the app landed.
        waitFor(() -> signedIn() && !(current() instanceof BaseAuthFragment));
        assertNotNull(SharedPreferencesWorker.getInstance().getToken());
        assertEquals("Иван", Tv3App.currentProfile.getName());
        assertEquals("Иван", SharedPreferencesWorker.getInstance().getProfile().getName());
        // The drawer button switches to "Выйти" once a session is held.
        assertEquals("Выйти", drawerLoginText());
        assertEquals("Иван", ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        assertTrue(current() instanceof MainFragment);
    }

    @Test
    public void buttonNeedsBothFields() {
        openSignIn();
        assertFalse(enabled(R.id.btn_sign_in));
        type(R.id.edt_login, EMAIL);
        assertFalse(enabled(R.id.btn_sign_in));
        type(R.id.edt_pass, "x");
        assertTrue(enabled(R.id.btn_sign_in));
        // Clearing the login disables the button again, so both fields are checked on every
        // change.
        type(R.id.edt_login, "");
        assertFalse(enabled(R.id.btn_sign_in));
    }

    @Test
    public void refusedSignInShowsServerMessage() {
        signIn(EMAIL, "wrong");
        waitFor(() -> "Неверный пароль".equals(alertMessage()));
        // The sign-in screen stays after the alert, so the login can be retyped and sent again.
        type(R.id.edt_login, "nobody@example.com");
        click(R.id.btn_sign_in);
        waitFor(() -> "Пользователь с таким e-mail не найден".equals(alertMessage()));
        assertFalse(signedIn());
    }

    @Test
    public void unconfirmedUserIsAskedForCode() throws Exception {
        // Registering through a direct request leaves the account unconfirmed; signing in then
        // leads to EmailConfirm, and the recorded code completes sign-in.
        post("/api/user/auth/register", "mail=new@example.com&password=pass1234&name=Oleg", null);
        signIn("new@example.com", "pass1234");
        waitForScreen(EmailConfirm.class);
        type(R.id.edt_confirm, server.lastCode("new@example.com"));
        click(R.id.btn_next);
        waitFor(AuthTestBase::signedIn);
    }

    @Test
    public void unreachableServerShowsConnectionError() {
        // With the server stopped before sign-in, the request fails to connect and the alert shows
        // the app's connection_error string.
        server.stop();
        signIn(EMAIL, PASS);
        waitFor(() -> alertMessage() != null);
        assertEquals(activity.getString(R.string.connection_error), alertMessage());
        assertFalse(signedIn());
    }
}
