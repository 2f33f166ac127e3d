/*
 * Robolectric tests of the app's push messaging service. Each test builds the service the way the
 * system would, hands it RemoteMessage objects, and inspects what the shadowed NotificationManager
 * posted. It then follows the notification's content intent to the activity it names. The first
 * test also checks that a new messaging token reaches the test server, read by reflection through
 * devices(). AppTestBase supplies the server, the accounts and waitUntil polling.
 */
package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.feature.account.referral.EarningsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.photoview.PhotoViewActivity;
import com.evbevik.android.post.feature.push.InpostFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class PushTest extends AppTestBase {

    @Test
    public void eachClickActionOpensItsScreenAndANewTokenReachesTheServer() throws Exception {
        // Creates the account for this test. The id of its first publiship's publisher goes into
        // every push as publisher_id.
        int pid = instagramUser("push@example.com").publiships.get(0).publisher.id;
        InpostFirebaseMessagingService service = service();
        // The proof URL points at the test server. The detail push must hand it through to
        // PhotoViewActivity as data_img_url, which is checked at the end of the loop.
        String proof = server.baseUrl() + "files/proof.jpg";
        // Each row pairs a click_action value with the activity its notification must open. The
        // empty action is the fallback case that lands on HomeActivity.
        Object[][] pushes = {
                {"ACTION_DETAIL", PhotoViewActivity.class},
                {"ACTION_EARNINGS", EarningsActivity.class},
                {"", HomeActivity.class}};
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] push : pushes) {
            // Clearing before each push keeps the count at 1, so get(0) is the notification just
            // posted and not one left from an earlier round.
            nm.cancelAll();
            service.onMessageReceived(new RemoteMessage.Builder("evbevik@fcm.googleapis.com")
                    .addData("click_action", (String) push[0]).addData("proof_url", proof)
                    .addData("publisher_id", String.valueOf(pid)).addData("title", "Posted").addData("body", "Your post is live").build());
            assertEquals(1, shadowOf(nm).size());
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("Your post is live", n.extras.getString(Notification.EXTRA_TEXT));
            // The tap opens the last intent of the notification's stack.
            Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
            Intent open = stack[stack.length - 1];
            assertEquals(((Class<?>) push[1]).getName(), open.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) push[1], open).setup().get();
            assertFalse(screen.isFinishing());
            if (push[1] == PhotoViewActivity.class) assertEquals(proof, open.getStringExtra("data_img_url"));
        }

        // The token is expected to reach the server asynchronously. waitUntil polls the stored
        // devices until one record's text holds both the token and the app's package name.
        service.onNewToken("fcm-token-42");
        waitUntil("the token on the server", () -> devices().values().stream()
                .anyMatch(d -> d.toString().contains("fcm-token-42") && d.toString().contains("com.evbevik.android.post")));
    }

    @Test
    public void aPushWhileSignedOutIsDroppedAndADetailWithoutItsProofOpensHome() throws Exception {
        InpostFirebaseMessagingService service = service();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage detail = new RemoteMessage.Builder("evbevik@fcm.googleapis.com").addData("click_action", "ACTION_DETAIL").addData("body", "Posted").build();
        // With no one signed in, the message must post nothing.
        service.onMessageReceived(detail);
        assertEquals(0, shadowOf(nm).size());
        signedIn("push2@example.com");
        // The same detail message after sign-in carries no proof_url, so its notification must
        // fall back to HomeActivity.
        service.onMessageReceived(detail);
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
    }

    /** The app's push service, as the system creates it. */
    private static InpostFirebaseMessagingService service() {
        // create() runs the service's onCreate, so it is in the state the system would leave it in
        // before delivering messages.
        return Robolectric.buildService(InpostFirebaseMessagingService.class).create().get();
    }

    /** The server replacement's stored devices (test code only: the server has no listing route). */
    @SuppressWarnings("unchecked")
    private static Map<Integer, Object> devices() {
        try {
            // Reads the server object's private field "store", then calls that store's private
            // method t with "devices" to get the device table keyed by Integer. Any reflection
            // failure becomes an AssertionError, so the test fails instead of passing silently.
            Field f = server.getClass().getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(server);
            Method t = store.getClass().getDeclaredMethod("t", String.class);
            t.setAccessible(true);
            return (Map<Integer, Object>) t.invoke(store, "devices");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
