package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.ScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** A 3:4 photo picked from the home screen's create menu, posted, and the picture the server received. */
public class PickedPhotoCropTest extends MediaTestBase {

    /** Instagram takes photos no taller than 0.82:1: the first pick after the program starts is cropped to it. */
    @Test
    public void firstPickIsCroppedToInstagramsLimit() throws Exception {
        Bitmap sent = post("crop-ig@x.com", "facebook?social_network=1", "social_user_token=tk_crop");
        assertEquals(0.82f, sent.getWidth() / (float) sent.getHeight(), 0.005f);
    }

    /** Pinterest takes a 3:4 photo as it is: the whole picture arrives (raised to the app's 800 px width). */
    @Test
    public void portraitPhotoIsKeptWholeForPinterest() throws Exception {
        Bitmap sent = post("crop-pin@x.com", "pinterest", "publisher_auth_code=pin_crop");
        assertEquals(800, sent.getWidth());
        assertEquals(0.75f, sent.getWidth() / (float) sent.getHeight(), 0.005f);
    }

    /** Signs up with one account of the network, starts the program and posts a 600x800 photo from the gallery; returns the picture the server holds. */
    private Bitmap post(String email, String bind, String form) throws Exception {
        // Earlier tests' photos had the same gallery ids: a fresh install starts with no image cache.
        Thread clear = new Thread(() -> Glide.get(app()).clearDiskCache());
        clear.start();
        clear.join();
        Phone.photo("portrait", Color.rgb(200, 90, 40), 600, 800);
        EvbevikAccountBean account = signedIn(email);
        paidPlan(email);
        call("POST", "api/v1/users/self/publiships/" + bind, form, account.auth);
        refreshed(account, bind.equals("pinterest") ? 5 : 1);
        HomeActivity home = launch(HomeActivity.class);
        create(home, "Post");
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 1);
        GalleryTest.shows(gallery, 600, 800);
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the filter screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUImageActivity editor = follow(gallery, GPUImageActivity.class);
        tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the composer", () -> shadowOf(editor).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(editor, SchedulePostInputActivity.class);
        if (bind.equals("pinterest")) {
            tap(composer.findViewById(R.id.spi_boards));
            CommonActivity boards = follow(composer, CommonActivity.class);
            RecyclerView list = boards.findViewById(R.id.common_rv);
            waitUntil("the boards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            tap(row(list, 0));
            tap(boards.findViewById(R.id.tv_right));
            returnResult(composer, boards);
        }
        tap(composer.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(composer, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.tv_right));
        runUploads(1);
        JsonNode[] posts = new JsonNode[1];
        waitUntil("the post on the server", () -> (posts[0] = posts()).size() == 1);
        try (InputStream in = new URL(posts[0].at("/0/medias/0/url").asText()).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private JsonNode posts() {
        try {
            return scheduled();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
