/*
 * Robolectric tests of the account flows against the test server: signing up from the login
 * screen, logging out from the account hub, logging in again after one refusal on the device and
 * one from the server, starting home with a stored token, and the sign-up form's checks. Each test
 * walks from screen to screen in order, following each new activity from the one before it. A step
 * that ends asynchronously (sign-up, log-out, log-in) is waited on before the next screen is
 * followed. Results are checked through the token SettingHelper stores and the email AccountHelper
 * holds.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.apphilogin.EvbevikLoginActivity;
import com.evbevik.android.post.feature.apphilogin.EvbevikSignUpActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;

import org.junit.Test;

/** Sign up, log out and log in again, from the program's start. */
public class SignUpLogInTest extends AccountsTestBase {

    @Test
    public void signUpLogOutAndLogInAgain() {
        EvbevikLoginActivity login = launch(EvbevikLoginActivity.class);
        click(login, R.id.evbevik_login_sign_up);
        EvbevikSignUpActivity signUp = follow(login, EvbevikSignUpActivity.class);

        // The terms link opens the terms page.
        TextView terms = shown(signUp.findViewById(R.id.evbevik_sign_up_terms));
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        // getNextStartedActivity takes the terms page's intent off the sign-up screen's queue, so
        // it is not still waiting there when the home screen is followed after sign-up.
        Intent web = shadowOf(signUp).getNextStartedActivity();
        assertEquals(PlanWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the url is checked, so the page's host is left free.
        assertTrue(web.getStringExtra("url").endsWith("tos.html"));

        // The email goes into both fields with the same case; the last test shows that a case
        // difference is refused.
        type(signUp, R.id.evbevik_login_un, "ann@example.com");
        type(signUp, R.id.evbevik_login_un_again, "ann@example.com");
        type(signUp, R.id.evbevik_login_pwd, "secret12");
        click(signUp, R.id.evbevik_sign_up_button);
        // The sign-up screen finishes only once the request has succeeded, so polling isFinishing
        // tells the test the account exists before the home screen is followed.
        waitUntil("sign-up", signUp::isFinishing);
        HomeActivity home = follow(signUp, HomeActivity.class);
        assertEquals("ann@example.com", AccountHelper.getEvbevikAccount().email);
        backFromFirstAccountPrompt(home);

        // Log out from the settings hub.
        click(home, R.id.home_left_icon);
        AccountDetailActivity settings = follow(home, AccountDetailActivity.class);
        settle("the hub to load the account");
        click(settings, R.id.button_Logout);
        confirm();
        // Log-out counts as done once the stored token has been cleared, which is polled for
        // because it happens asynchronously.
        waitUntil("log-out", () -> SettingHelper.getInstance().getEvbevikToken() == null);
        // Log-out leads from the hub to the splash screen, which, with no token stored, finishes
        // and starts the login screen; the test follows that chain instead of launching the login
        // screen again.
        SplashActivity splash = follow(settings, SplashActivity.class);
        waitUntil("the login page", splash::isFinishing);
        login = follow(splash, EvbevikLoginActivity.class);

        // An empty email is caught on the device; a wrong password is refused by the server.
        click(login, R.id.evbevik_login_login);
        // The empty email sets the email_empty error on the email field itself; no dialog is
        // involved, unlike the wrong password below.
        assertEquals(login.getString(R.string.email_empty), ((EditText) login.findViewById(R.id.evbevik_login_un)).getError().toString());
        type(login, R.id.evbevik_login_un, "ann@example.com");
        type(login, R.id.evbevik_login_pwd, "wrong-one");
        click(login, R.id.evbevik_login_login);
        // The server's refusal comes back as dialog text; confirm closes the dialog so the same
        // login screen can be used for the next try.
        assertEquals("Incorrect email or password.", dialogText());
        confirm();

        type(login, R.id.evbevik_login_pwd, "secret12");
        click(login, R.id.evbevik_login_login);
        EvbevikLoginActivity l = login;
        waitUntil("log-in", l::isFinishing);
        backFromFirstAccountPrompt(follow(login, HomeActivity.class));
        assertNotNull(SettingHelper.getInstance().getEvbevikToken());
    }

    @Test
    public void startWithStoredTokenGoesHome() throws Exception {
        // signedIn prepares the account before anything is launched, so home is launched directly
        // with no login step.
        signedIn("bo@example.com");
        backFromFirstAccountPrompt(launch(HomeActivity.class));
        assertEquals("bo@example.com", AccountHelper.getEvbevikAccount().email);
    }

    @Test
    public void signUpChecksTheFormAndRefusesATakenEmail() throws Exception {
        signedIn("cat@example.com");
        SettingHelper.getInstance().setEvbevikToken(null);
        EvbevikLoginActivity login = launch(EvbevikLoginActivity.class);
        click(login, R.id.evbevik_login_sign_up);
        EvbevikSignUpActivity signUp = follow(login, EvbevikSignUpActivity.class);
        EditText again = signUp.findViewById(R.id.evbevik_login_un_again);
        EditText password = signUp.findViewById(R.id.evbevik_login_pwd);

        type(signUp, R.id.evbevik_login_un, "cat@example.com");
        // The two fields differ only by one capital letter, and that alone raises email_not_match,
        // so the comparison is case-sensitive.
        type(signUp, R.id.evbevik_login_un_again, "Cat@example.com");
        click(signUp, R.id.evbevik_sign_up_button);
        assertEquals(signUp.getString(R.string.email_not_match), again.getError().toString());

        type(signUp, R.id.evbevik_login_un_again, "cat@example.com");
        // A short password padded with spaces still gets password_too_short.
        type(signUp, R.id.evbevik_login_pwd, "  abc  ");
        click(signUp, R.id.evbevik_sign_up_button);
        assertEquals(signUp.getString(R.string.password_too_short), password.getError().toString());

        type(signUp, R.id.evbevik_login_pwd, "secret12");
        click(signUp, R.id.evbevik_sign_up_button);
        // With the form valid, the server refuses the taken email in a dialog and the sign-up
        // screen stays open.
        assertEquals("An account with this email already exists.", dialogText());
        assertFalse(signUp.isFinishing());
    }
}
