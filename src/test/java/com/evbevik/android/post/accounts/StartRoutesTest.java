/*
 * Tests where the start goes besides home, and the account's email page. A forced update, set by
 * flipping a flag in the test server's stored settings, holds the splash screen at a dialog. A
 * token the server no longer accepts leads to the login screen with the stored email filled in.
 * The email page shows the email and opens the password-reset page.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.apphiaccount.EvbevikEmailActivity;
import com.evbevik.android.post.feature.apphilogin.EvbevikLoginActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Where the start goes besides home, and the account's email page. */
public class StartRoutesTest extends AccountsTestBase {

    /**
     * Reads the server's private store field, then the store's private data field, and returns its
     * "settings" object; get hands back the node held in the store, so a put on the result changes
     * the store's settings directly.
     */
    private static ObjectNode serverSettings() throws Exception {
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field data = store.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (ObjectNode) ((ObjectNode) data.get(store)).get("settings");
    }

    @Test
    public void forcedUpdateStopsTheStart() throws Exception {
        serverSettings().put("force_update", true);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            MaterialDialog d = dialog();
            assertEquals("New version", textOf(d.getTitleView()));
            // The update dialog can't be cancelled, so the user can only take its button.
            assertFalse(shadowOf(d).isCancelable());
            tap(d.getActionButton(DialogAction.POSITIVE));
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The positive button opens a view intent whose data ends in pages/app, while the
            // splash screen stays open, so the start goes no further.
            assertTrue(store.getDataString().endsWith("pages/app"));
            assertFalse(splash.isFinishing());
        } finally {
            // The flag is put back in finally because the server is a shared static, so a failed
            // assertion here does not leave later tests stuck at the update dialog.
            serverSettings().put("force_update", false);
        }
    }

    @Test
    public void refusedTokenLeadsToLoginWithTheEmail() throws Exception {
        signedIn("fay@example.com");
        SettingHelper.getInstance().setEvbevikToken("no-longer-valid");
        EvbevikLoginActivity login = launch(EvbevikLoginActivity.class);
        // The email of the stored account is filled in on the login screen even though its token
        // was refused.
        assertEquals("fay@example.com", textOf(login.findViewById(R.id.evbevik_login_un)));
    }

    @Test
    public void emailPageShowsTheEmailAndOpensPasswordChange() throws Exception {
        signedIn("gus@example.com");
        AccountDetailActivity settings = hub();
        click(settings, R.id.account_email);
        EvbevikEmailActivity email = follow(settings, EvbevikEmailActivity.class);
        assertEquals("gus@example.com", textOf(email.findViewById(R.id.evbevik_email_tv)));
        click(email, R.id.evbevik_email_change_password);
        // confirm answers a dialog before the password-reset page opens in the web view.
        confirm();
        PlanWebViewActivity web = follow(email, PlanWebViewActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("pages/password_reset"));
    }
}
