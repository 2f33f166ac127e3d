/*
 * Switches on the full-screen offer by writing a setting into the test server's JSON data, which
 * it reaches through reflection, then opens the home screen twice. The first launch must show no
 * offer dialog and the second must show one. The test then waits for the countdown, checks the
 * title, picture and terms, and taps Upgrade to close the offer.
 */
package com.evbevik.android.post.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Dialog;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** With the server's full-screen offer switched on, a free user opening the app again sees it; Upgrade closes it. */
public class FullScreenAdTest extends AppTestBase {

    @Test
    public void freeUserSeesTheOfferOnTheNextOpen() throws Exception {
        instagramUser("offer@example.com");
        // The server's "store" field is read through reflection, and then that field type's "data"
        // field; setAccessible lets the test read both whatever their declared access.
        Field store = ApiServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field data = store.getType().getDeclaredField("data");
        data.setAccessible(true);
        ((ObjectNode) ((JsonNode) data.get(store.get(server))).get("settings")).put("full_screen_ad_switch", "1");

        launch(HomeActivity.class);
        // Every dialog shown so far must lack the offer's title view.
        assertTrue("no offer on the first open", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.full_screen_ad_title) != null));
        // The app opened again:
        launch(HomeActivity.class);
        // Only a dialog that is still showing and holds the title counts as the offer.
        Dialog offer = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.full_screen_ad_title) != null).findFirst().orElseThrow();
        waitUntil("the countdown", () -> offer.findViewById(R.id.time_second).isShown());
        shown(offer.findViewById(R.id.full_screen_ad_title));
        shown(offer.findViewById(R.id.full_screen_ad_pic));
        shown(offer.findViewById(R.id.full_screen_ad_terms));
        // The Upgrade text is looked for in the whole window that holds zd_100090, not in that
        // view alone.
        tap(offer.findViewById(R.id.zd_100090).getRootView(), "Upgrade");
        assertFalse(offer.isShowing());
    }
}
