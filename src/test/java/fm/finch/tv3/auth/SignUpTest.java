/*
 * Runs the sign-up screen through the helpers it inherits, against the backend served as `server`.
 * Each test first reaches the sign-up screen from sign-in, then types into fields, ticks boxes and
 * waits for the next screen or message. The tests cover four things: registering and confirming
 * with the emailed code, when Next is enabled, how each refused registration is reported, and the
 * rules link.
 */
package fm.finch.tv3.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRules;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm;
import fm.finch.tv3.ui.screens.auth.sign_up.SignUp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AuthTestBase {

    private void openSignUp() {
        openSignIn();
        click(R.id.tv_sign_up);
        waitForScreen(SignUp.class);
    }

    /** Fills every field; the rules box is left to the caller. */
    private void fill(String email, String pass) {
        type(R.id.edt_name, "Олег");
        pickBirthDate(1990, 4, 17);
        type(R.id.edt_email, email);
        type(R.id.edt_pass, pass);
    }

    @Test
    public void registerThenEmailedCodeSignsIn() {
        openSignUp();
        fill("new@example.com", "pass1234");
        tick(R.id.cb_accept_rules);
        click(R.id.btn_next);
        waitForScreen(EmailConfirm.class);
        // Types a code that cannot match: "1111" when the server's last code for the address is
        // "0000", otherwise "0000". The first confirmation is therefore always refused.
        type(R.id.edt_confirm, "0000".equals(server.lastCode("new@example.com")) ? "1111" : "0000");
        click(R.id.btn_next);
        waitFor(() -> "Неверный код".equals(alertMessage()));
        assertFalse(signedIn());
        // Only now is the code the server really sent typed, so sign-in follows.
        type(R.id.edt_confirm, server.lastCode("new@example.com"));
        click(R.id.btn_next);
        waitFor(AuthTestBase::signedIn);
        assertEquals("Выйти", drawerLoginText());
    }

    @Test
    public void nextNeedsEveryFieldAndTheRulesBox() {
        openSignUp();
        fill("new@example.com", "pass1234");
        // With all four fields filled but the rules box unticked, Next stays disabled.
        assertFalse(enabled(R.id.btn_next));
        tick(R.id.cb_accept_rules);
        assertTrue(enabled(R.id.btn_next));
        type(R.id.edt_name, "");
        assertFalse(enabled(R.id.btn_next));
        type(R.id.edt_name, "Олег");
        // Ticking a second time unticks the box, so Next is disabled again even though the name is
        // restored.
        tick(R.id.cb_accept_rules);
        assertFalse(enabled(R.id.btn_next));
    }

    @Test
    public void refusedRegistrationsAreShown() {
        openSignUp();
        // EMAIL is an address the server already knows, so registration is refused.
        fill(EMAIL, "pass1234");
        tick(R.id.cb_accept_rules);
        click(R.id.btn_next);
        // This refusal is reported as a toast, while the short password below is reported in an
        // alert.
        waitFor(() -> "Такой email уже используется".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.edt_email, "new@example.com");
        type(R.id.edt_pass, "abc");
        click(R.id.btn_next);
        waitFor(() -> "Пароль слишком короткий".equals(alertMessage()));
        // Neither refusal leaves the sign-up screen.
        assertTrue(current() instanceof SignUp);
    }

    @Test
    public void rulesLinkOpensTheRulesPage() {
        openSignUp();
        click(R.id.tv_accept_rules);
        AcceptRules rules = waitForScreen(AcceptRules.class);
        // The WebView must have loaded exactly the accept-rules URL from the loaded app config.
        assertEquals(Tv3App.config.getNetworkUrls().getAcceptRules(),
                shadowOf((WebView) rules.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
