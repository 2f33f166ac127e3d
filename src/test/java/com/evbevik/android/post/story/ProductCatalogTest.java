/*
 * A paid user with Instagram connected composes a post of a 400x400 yellow photo. The test opens
 * the product tag screen and touches the picture to reach the product search. It then switches
 * from the first catalog to Home catalog and taps Linen Cushion. Each finished screen hands its
 * result back to the one below through back. Finally the post is scheduled, the queued
 * UploadService is run by hand, and the server's first product tag must carry product id 920008.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.ScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.tag.ProductCatalogActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.feature.tag.TagPeopleSearchActivity;
import com.evbevik.android.post.helper.UploadService;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;

/** On the product search, a second catalog is chosen and a product of it is tagged on the post. */
public class ProductCatalogTest extends StoryTestBase {

    @Test
    public void productOfASecondCatalogIsTagged() throws Exception {
        instagramUser("catalog@x.com");
        // HomeActivity is built with the pid that instagramUser stored as its publisherId extra.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("publisherId", pid)).setup().get();
        String picture = photo("shop", Color.YELLOW, 400, 400);
        // postInput gets the picture as both file and cover. The launch helper runs that call and
        // then follows the activity it started.
        SchedulePostInputActivity composer = launch(home, () -> SchedulePostInputActivity.postInput(home, picture, picture, 1, false, new MediaExtraData()), SchedulePostInputActivity.class);

        tap(composer.findViewById(R.id.spi_tag_product));
        waitUntil("the tag screen", () -> shadowOf(composer).peekNextStartedActivity() != null);
        TagPeopleActivity tags = follow(composer, TagPeopleActivity.class);
        waitUntil("the picture to tag", () -> {
            ImageView image = tags.findViewById(R.id.tag_image);
            return image != null && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0;
        });
        // The tag layout gets raw down and up motion events through touch rather than tap.
        touch(tags.findViewById(R.id.tag_people_tagLayout));
        TagPeopleSearchActivity search = follow(tags, TagPeopleSearchActivity.class);
        RecyclerView products = search.findViewById(R.id.recycler_view);
        // Three or more products mark the first catalog as loaded before the catalog is changed.
        waitUntil("the first catalog's products", () -> products.getAdapter().getItemCount() >= 3);

        tap(search.findViewById(R.id.search_product_catalog_ct));
        ProductCatalogActivity catalogs = follow(search, ProductCatalogActivity.class);
        RecyclerView list = catalogs.findViewById(R.id.product_catalog_rv);
        waitUntil("the catalogs", () -> texts(list).contains("Home catalog"));
        // Row 1 holds Home catalog. Tapping it and then the back arrow ends the catalog screen,
        // and back hands its result to the search, whose catalog name must then read Home catalog.
        tap(row(list, 1), "Home catalog");
        tap(catalogs.findViewById(R.id.iv_toolbar_back));
        back(search, catalogs);
        assertEquals("Home catalog", textOf(search.findViewById(R.id.search_catalog_name)));
        waitUntil("the second catalog's product", () -> texts(search.getWindow().getDecorView()).contains("Linen Cushion"));

        tap(search.getWindow().getDecorView(), "Linen Cushion");
        back(tags, search);
        tap(tags.findViewById(R.id.tv_right));
        back(composer, tags);
        tap(composer.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(composer, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.tv_right));
        // Scheduling only records a service start. The test builds UploadService from that intent,
        // calls startCommand itself and then waits for the server to hold one post.
        waitUntil("the upload task", () -> shadowOf(app()).peekNextStartedService() != null);
        Robolectric.buildService(UploadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("the post on the server", () -> scheduled().size() == 1);

        // The JSON pointer reads the first product tag of the first media of the only scheduled
        // post.
        JsonNode tag = scheduled().get(0).at("/medias/0/product_tags/0");
        assertEquals("920008", tag.path("product_id").asText());
    }

    /** Starts the screen the app's launcher opens. */
    private static <T extends android.app.Activity> T launch(android.app.Activity from, Runnable launcher, Class<T> screen) {
        // The runnable is run first, so the start it makes is pending when follow looks for it.
        launcher.run();
        return follow(from, screen);
    }

    /** A finger's tap in the middle of the view. */
    private static void touch(View v) {
        shown(v);
        long t = SystemClock.uptimeMillis();
        // The touch lands at the view's centre in its own coordinates: down at t, then up 50 ms
        // later at the same point. The main looper is idled afterwards so what the touch posted
        // runs before the caller goes on.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
