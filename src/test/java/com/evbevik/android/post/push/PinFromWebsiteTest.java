/*
 * Starts the app from its splash screen after linking a publisher directly over HTTP. Then, twice
 * on the same home activity, it simulates copying a web page link elsewhere and coming back. Each
 * round finds the window holding the link among the window manager's views, taps it and follows to
 * the gallery crop. It calls row() for each grid position and returns how many images the
 * launching intent carried. The rounds are expected to give 3 and then 2 images, so the second
 * link must still be handled after the first on one activity.
 */
package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PinFromWebsiteTest extends AppTestBase {

    /**
     * A Pinterest user copies the links of two web pages and comes back to the app: each time the
     * link's popup leads to the gallery crop with the page's images.
     */
    @Test
    public void copiedWebPageLinksOpenTheGalleryCropWithThePageImages() throws Exception {
        EvbevikAccountBean me = signedIn("pinner@example.com");
        // Links the publisher with a raw form POST authorised with the user's token. The id from
        // the JSON response becomes the stored publisher id.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/users/self/publiships/pinterest").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Token " + me.auth);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body and then reading the input stream sends the request and reads its
        // response.
        c.getOutputStream().write("publisher_auth_code=pinner".getBytes(StandardCharsets.UTF_8));
        SettingHelper.getInstance().setPublisherId(new ObjectMapper().readTree(c.getInputStream()).get("id").asInt());

        // setup() runs the splash through create, start and resume. The test waits for it to
        // finish and takes the intent it started, which must target HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash screen to route", splash::isFinishing);
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Home is built from that intent, so it starts the way the splash routed it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, toHome).setup();

        assertEquals(3, pagesImages(controller, "https://example.com/blog/spring-recipes"));
        assertEquals(2, pagesImages(controller, "https://shop.example.com/products/mug"));
    }

    /** The window shown over the screen that holds the link, or null. */
    private static View popup(HomeActivity home, String link) {
        // Scans every view the shadow window manager holds, skipping the activity's own decor
        // view, and returns the first one that contains the link.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(home.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v != home.getWindow().getDecorView() && find(v, link) != null) return v;
        }
        return null;
    }

    /** The user copies the link elsewhere, comes back and taps its popup: the images the gallery crop shows. */
    private static int pagesImages(ActivityController<HomeActivity> controller, String link) {
        HomeActivity home = controller.get();
        controller.pause().stop();
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        InPostApplication.checkCopyURL = true; // as on the app's start, when the clipboard is checked
        controller.start().resume();
        waitUntil("the link's popup", () -> popup(home, link) != null);
        assertEquals(link, textOf(find(popup(home, link), link)));
        tap(popup(home, link), link);
        waitUntil("the gallery crop", () -> shadowOf(home).peekNextStartedActivity() != null);
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        // The count comes from the mediaInfos extra on the gallery's intent, not from the grid.
        int images = gallery.getIntent().<MediaInfo>getParcelableArrayListExtra("mediaInfos").size();
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        // Waits until the grid has an adapter listing at least as many items as the intent
        // carried.
        waitUntil("the page's images", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= images);
        // Calls row() for each position before the gallery is closed.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) row(grid, i);
        // Finishes the gallery before control returns to the caller, so the next round starts
        // again from the same home controller.
        gallery.finish();
        return images;
    }
}
