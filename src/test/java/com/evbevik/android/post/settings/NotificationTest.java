/*
 * Opens the notification settings for the user's account, switches on one e-mail and one push
 * choice, and leaves with back. Going back saves the choices to the server. Reopening the screen
 * shows them switched on.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.NotificationDetailActivity;

import org.junit.Test;

public class NotificationTest extends AppTestBase {

    /** Hub → notifications → the account: an e-mail and a push notification switched on reach the server and show on reopening. */
    @Test
    public void notificationChoicesArePatchedAndShownBack() throws Exception {
        instagramUser("s2nf@x.io");
        NotificationDetailActivity nf = accountSetting(R.id.account_email_notify, NotificationDetailActivity.class);
        tap(((CompoundButton) nf.findViewById(R.id.email_nf_3).findViewById(R.id.sw_tv_right)));
        tap(((CompoundButton) nf.findViewById(R.id.push_nf_6).findViewById(R.id.sw_tv_right)));
        // Back is what sends the choices; the wait holds until the screen finishes after saving.
        nf.onBackPressed();
        waitUntil("the choices to be saved", nf::isFinishing);
        assertEquals("[3]", serverPubliship().path("email_notification_select").toString());
        // Only 6 was tapped here, so 1 was already selected beforehand and stays in the list.
        assertEquals("[1,6]", serverPubliship().path("push_notification_select").toString());

        NotificationDetailActivity again = accountSetting(R.id.account_email_notify, NotificationDetailActivity.class);
        assertTrue(shown((CompoundButton) again.findViewById(R.id.email_nf_3).findViewById(R.id.sw_tv_right)).isChecked());
        assertTrue(shown((CompoundButton) again.findViewById(R.id.push_nf_6).findViewById(R.id.sw_tv_right)).isChecked());
    }
}
