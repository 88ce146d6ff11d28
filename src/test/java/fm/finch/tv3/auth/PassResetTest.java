/*
 * Tests the forgotten-password path from the sign-in screen's link through PassForgot and
 * PassConfirm to PassNew, which signs the user in with the new password, along with the rules that
 * enable each Next button and the server's refusals.
 */
package fm.finch.tv3.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirm;
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgot;
import fm.finch.tv3.ui.screens.auth.pass_new.PassNew;

import org.junit.Test;

public class PassResetTest extends AuthTestBase {

    /**
     * Next stays disabled until an email is typed; what the server answers is left to each test.
     */
    private void askCode(String email) {
        openSignIn();
        click(R.id.tv_forgot_pass);
        waitForScreen(PassForgot.class);
        assertFalse(enabled(R.id.btn_next));
        type(R.id.edt_email, email);
        click(R.id.btn_next);
    }

    @Test
    public void newPasswordSignsInAndThenWorks() {
        askCode(EMAIL);
        waitForScreen(PassConfirm.class);
        type(R.id.edt_confirm, server.lastCode(EMAIL));
        click(R.id.btn_next);
        waitForScreen(PassNew.class);
        type(R.id.edt_pass, "newpass9");
        type(R.id.edt_confirm_pass, "newpass9");
        click(R.id.btn_next);
        waitFor(AuthTestBase::signedIn);

        // While signed in the drawer button signs out; signing back in with "newpass9" then shows
        // the server really changed the password.
        tapDrawerLogin();
        waitFor(() -> !signedIn());
        signIn(EMAIL, "newpass9");
        waitFor(AuthTestBase::signedIn);
    }

    @Test
    public void codeAndNewPasswordRules() {
        askCode(EMAIL);
        waitForScreen(PassConfirm.class);
        // Three and five characters both leave Next disabled; a four-character code enables it.
        type(R.id.edt_confirm, "123");
        assertFalse(enabled(R.id.btn_next));
        type(R.id.edt_confirm, "12345");
        assertFalse(enabled(R.id.btn_next));
        // Chooses a four-digit code sure to differ from the real one: "0000", or "1111" when
        // "0000" is the real code.
        String wrong = "0000".equals(server.lastCode(EMAIL)) ? "1111" : "0000";
        type(R.id.edt_confirm, wrong);
        assertTrue(enabled(R.id.btn_next));
        click(R.id.btn_next);
        waitFor(() -> "Неверный код".equals(alertMessage()));

        type(R.id.edt_confirm, server.lastCode(EMAIL));
        click(R.id.btn_next);
        waitForScreen(PassNew.class);
        // Three-character passwords keep Next disabled even when both fields match; "abcd" enables
        // it only once the confirmation matches too.
        type(R.id.edt_pass, "abc");
        type(R.id.edt_confirm_pass, "abc");
        assertFalse(enabled(R.id.btn_next));
        type(R.id.edt_pass, "abcd");
        assertFalse(enabled(R.id.btn_next));
        type(R.id.edt_confirm_pass, "abcd");
        assertTrue(enabled(R.id.btn_next));
    }

    @Test
    public void unknownEmailIsRefused() {
        askCode("nobody@example.com");
        waitFor(() -> "Пользователь с таким e-mail не найден".equals(alertMessage()));
        // After the refusal the app stays on PassForgot rather than moving on.
        assertTrue(current() instanceof PassForgot);
    }
}
