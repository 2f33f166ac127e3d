/*
 * Exercises the drag-and-drop planner end to end. Each test signs in, fills the gallery, and
 * reaches the planner's photo gallery through the create menu, the planner's add dialog and the
 * source screen. It then cuts, places, captions, times, reorders or deletes posts, and checks what
 * the server schedules or what a reopened planner shows. Results between screens are delivered by
 * hand with back. The fields home, planner and source are set by plannerGallery and then used by
 * backToPlanner and the tests, so plannerGallery has to run first. The image cache is emptied
 * around each test, and the status bar is reset after each one.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.draganddrop.SelectMediaResActivity;
import com.evbevik.android.post.feature.draganddrop.crop.AddPostTimeActivity;
import com.evbevik.android.post.feature.draganddrop.crop.ImageCropActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

// The cut tiles take their ids from the clock, one SystemClock.sleep(1) apart: Robolectric's sleep moves only its
// own clock, so the app's clock readings there are taken from it too.
@Config(instrumentedPackages = "com.evbevik.android.post.utils.Utility")
public class PlannerTest extends MediaTestBase {

    /**
     * Runs both before and after each test, so a picture decoded in one test cannot be served from
     * the cache in another.
     */
    @Before
    @After
    public void emptyImageCache() throws InterruptedException {
        BulkTest.clearImageCache();
    }

    /**
     * The tests that switch the status bar on never switch it off. JUnit runs this even when a
     * test fails, so the next test always starts without a status bar.
     */
    @After
    public void noStatusBar() throws Exception {
        statusBar("NO_STATUS_BAR");
    }

    /**
     * Robolectric's windows fill the display unless its (package-private) system UI is given a status bar; the crop
     * screen, as on a phone, lays its grid out below one.
     */
    private static void statusBar(String behavior) throws Exception {
        // SystemUi and its members are package-private, so the class, the static accessor for the
        // default display, the setter and the behaviour constant are looked up by name and opened
        // with setAccessible.
        Class<?> ui = Class.forName("org.robolectric.shadows.SystemUi");
        Method display = ui.getDeclaredMethod("systemUiForDefaultDisplay");
        // The setter takes the nested enum StatusBarBehavior, which is loaded by its binary name
        // with a '$'.
        Method set = ui.getDeclaredMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        // behavior must be the name of a static field of SystemUi, such as STANDARD_STATUS_BAR or
        // NO_STATUS_BAR; any other name throws NoSuchFieldException.
        Field bar = ui.getDeclaredField(behavior);
        display.setAccessible(true);
        set.setAccessible(true);
        bar.setAccessible(true);
        // Both invoke and get receive null because the accessor and the constant are static.
        set.invoke(display.invoke(null), bar.get(null));
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void back(Activity parent, Activity child) {
        // receiveResult takes the child's start intent, from which Robolectric finds the request
        // code. It passes on whatever result code and intent the child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs the work the parent posted while handling the result, so the caller sees its
        // effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until plannerGallery sets them.
     */
    HomeActivity home;
    DragAndDropActivity planner;
    SelectMediaResActivity source;

    /** Opens the planner from the create menu, and its photo gallery from its add button. */
    GalleryPreviewActivity plannerGallery(String email) throws Exception {
        return plannerGallery(home(email));
    }

    GalleryPreviewActivity plannerGallery(HomeActivity from) {
        home = from;
        // The planner is opened by the create menu's "Drag and drop" entry.
        create(home, "Drag and drop");
        planner = follow(home, DragAndDropActivity.class);
        tap(planner.findViewById(R.id.dd_add));
        // The add button opens a dialog whose Post entry is found by its text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), planner.getString(R.string.text_post));
        source = follow(planner, SelectMediaResActivity.class);
        tap(source.findViewById(R.id.select_media_res_photo_lib));
        return follow(source, GalleryPreviewActivity.class);
    }

    /** The gallery's result goes back through the source screen to the planner. */
    void backToPlanner(GalleryPreviewActivity gallery) {
        // The order matters: source must receive the gallery's result and set its own before that
        // result is passed on to the planner.
        back(source, gallery);
        back(planner, source);
    }

    @Test
    public void pictureSplitTwoByThreeGivesEachTileItsPart() throws Exception {
        // With a status bar, the crop screen lays its grid out below it, as on a phone.
        statusBar("STANDARD_STATUS_BAR");
        // A 1200×800 picture whose colour tells where a pixel lies: red grows to the right, green downwards.
        Bitmap picture = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 1200; x++) {
            // Red is x*255/1199 and green is y*255/799, so x = 700, y = 665 gives red 148 and
            // green 212; blue stays 128.
            for (int y = 0; y < 800; y++) picture.setPixel(x, y, Color.rgb(x * 255 / 1199, y * 255 / 799, 128));
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/wall.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Phone.add(file, "image/png", 0);
        GalleryPreviewActivity gallery = plannerGallery("split@x.com");
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        // The wait ends only when a decoded bitmap wider than 100 px is shown, not an empty or
        // small drawable.
        waitUntil("the photo shown", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() > 100);
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_grid_crop));
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_cut));
        ImageCropActivity crop = follow(gallery, ImageCropActivity.class);
        ImageView cropped = crop.findViewById(R.id.image_crop_iv);
        // The picture is ready once its drawable has the 3:2 shape of the 1200×800 file: width*2
        // == height*3, as with 1200*2 = 800*3 = 2400.
        waitUntil("the picture to cut", () -> cropped.getDrawable() instanceof BitmapDrawable
                && cropped.getDrawable().getIntrinsicWidth() * 2 == cropped.getDrawable().getIntrinsicHeight() * 3);
        tap(crop.getWindow().getDecorView(), "2×3");
        // Replaced on the phone by a smaller copy, the picture is too small for the grid: the ffmpeg stand-in refuses
        // the cut, whose error shows once the loading dialog has closed. The picture put back, the cut goes through.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is overwritten at the same path, so its gallery row stays the same. The
            // filter flag set to false means the copy is scaled without bilinear filtering.
            Bitmap.createScaledBitmap(picture, 600, 400, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(crop.getWindow().getDecorView(), crop.getString(R.string.text_cut));
        MaterialDialog error = dialog();
        showing(error.getWindow().getDecorView(), crop.getString(R.string.crop_failed));
        // Every other dialog shown so far, the loading one included, must be closed when the error
        // shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d == error || !d.isShowing());
        confirm();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(crop.getWindow().getDecorView(), crop.getString(R.string.text_cut));
        waitUntil("the time screen", () -> shadowOf(crop).peekNextStartedActivity() != null);
        AddPostTimeActivity time = follow(crop, AddPostTimeActivity.class);
        tap(time.getWindow().getDecorView(), time.getString(R.string.text_done));
        back(crop, time);
        back(gallery, crop);
        backToPlanner(gallery);
        RecyclerView grid = planner.findViewById(R.id.dd_recycler_view);
        // The grid's count is one more than its posts, as in the other tests, where two posts give
        // 3.
        waitUntil("six planned posts", () -> grid.getAdapter().getItemCount() == 7);
        tap(planner.getWindow().getDecorView(), planner.getString(R.string.text_upload));
        // Upload starts a service; waiting for it ensures the queue exists before runUploads
        // processes one entry per tile.
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(6);

        // The tiles are posted 3 minutes apart, the last one first (it ends lowest in the profile's grid);
        // each holds its part of the picture: 2 columns of 200 px from x = 400 and 3 rows of 266 px.
        List<JsonNode> posts = new ArrayList<>();
        scheduled().forEach(posts::add);
        assertEquals(6, posts.size());
        // The post_time strings are compared as text, which orders them in time when all are
        // written in the same form.
        posts.sort((a, b) -> a.get("post_time").asText().compareTo(b.get("post_time").asText()));
        for (int i = 0; i < 6; i++) {
            Bitmap tile = BitmapFactory.decodeStream(new URL(posts.get(i).get("medias").get(0).get("url").asText()).openStream());
            int p = tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
            // 5 - i reverses the posting order. For example, i = 0 gives tile 5, which lies in
            // column 1 and row 2, giving a centre of x = 700 and y = 665. For i = 5 the centre is
            // x = 500, y = 133, giving expected red 106 and green 42.
            int x = 400 + 200 * ((5 - i) % 2) + 100, y = 266 * ((5 - i) / 2) + 133;
            // A tolerance of 10 per channel allows for resampling when the tile was cut and
            // scaled.
            assertTrue("tile " + i + " centre " + Integer.toHexString(p), Math.abs(Color.red(p) - x * 255 / 1199) < 10
                    && Math.abs(Color.green(p) - y * 255 / 799) < 10);
        }
    }

    @Test
    public void twoPhotosArePlacedCaptionedTimedReorderedAndOneDeleted() throws Exception {
        Phone.photo("sea", Color.BLUE, 300, 300);
        // The newest photo is listed first, so row 0 is "sun" and row 1 is "sea".
        Phone.photo("sun", Color.YELLOW, 400, 300);
        GalleryPreviewActivity gallery = plannerGallery("planner@x.com");
        RecyclerView photos = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the photos", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        BulkTest.pick(gallery, photos, 0);
        BulkTest.pick(gallery, photos, 1);
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.toolbar_next));
        // Next places the picked photos in the planner, and the gallery then finishes on its own.
        waitUntil("the photos placed", gallery::isFinishing);
        backToPlanner(gallery);
        RecyclerView grid = planner.findViewById(R.id.dd_recycler_view);
        waitUntil("two planned posts", () -> grid.getAdapter().getItemCount() == 3);

        // Each untimed post, first in the grid, gets a caption and a post time i + 1 days on in its dialog;
        // the later one then comes first.
        for (int i = 0; i < 2; i++) {
            tap(row(grid, 0));
            // The post's settings sheet is a DialogFragment tagged "dialog", and its controls are
            // searched in its window.
            DialogFragment dialog = (DialogFragment) planner.getSupportFragmentManager().findFragmentByTag("dialog");
            View sheet = dialog.getDialog().getWindow().getDecorView();
            tap(sheet.findViewById(R.id.schedule_dialog_caption));
            CaptionInputActivity input = follow(planner, CaptionInputActivity.class);
            ((EditText) shown(input.findViewById(R.id.caption_input_content))).setText("Planned " + i);
            tap(input.getWindow().getDecorView(), input.getString(R.string.text_save));
            // The caption screen was started by the planner, so its saved text goes back to the
            // planner.
            back(planner, input);
            tap(sheet, planner.getString(R.string.dd_dialog_time));
            View postTime = sheet.findViewById(R.id.dd_schedule_post_time);
            // The pager slides as the window is drawn, which Robolectric does not do by itself.
            waitUntil("the time page slid in", () -> {
                // Drawing the sheet onto a bitmap of its own size drives the pager's slide; the
                // wait repeats this until the time control has a visible area.
                sheet.draw(new Canvas(Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888)));
                return postTime.getGlobalVisibleRect(new Rect());
            });
            tap(postTime);
            BulkTest.pickDaysLater(ShadowDialog.getLatestDialog(), i + 1);
            tap(sheet.findViewById(R.id.dd_toolbar_done));
            // The loop moves on only once the fragment is gone, so the next pass finds a fresh
            // "dialog".
            waitUntil("the dialog closed", () -> planner.getSupportFragmentManager().findFragmentByTag("dialog") == null);
        }
        // In swap mode the first post is dragged onto the second: the photos trade places, the slots keep their times.
        tap(planner.findViewById(R.id.dd_swap));
        // The grid now holds "Planned 1" at two days, then "Planned 0" at one day. The swap puts
        // "Planned 0" into the two-day slot.
        drag(grid, row(grid, 0), row(grid, 1));
        // The second post is deleted.
        tap(planner.findViewById(R.id.dd_delete));
        // In delete mode the tap marks the second cell, and the Delete text then removes it.
        tap(row(grid, 1));
        tap(planner.getWindow().getDecorView(), planner.getString(R.string.text_delete));
        waitUntil("one planned post", () -> grid.getAdapter().getItemCount() == 2);
        tap(planner.getWindow().getDecorView(), planner.getString(R.string.text_upload));
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(1);

        JsonNode posts = scheduled();
        assertEquals(1, posts.size());
        assertEquals("Planned 0", posts.get(0).get("caption").asText());
        // The pattern's Z reads offsets written as, for example, +0000.
        Instant time = OffsetDateTime.parse(posts.get(0).get("post_time").asText(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant();
        Duration ahead = Duration.between(Instant.now(), time);
        // The time must lie more than two days but less than two days and fifteen minutes ahead,
        // which is the slot's time and not the one "Planned 0" was first given.
        assertTrue("posted in " + ahead, ahead.compareTo(Duration.ofDays(2)) > 0 && ahead.compareTo(Duration.ofDays(2).plusMinutes(15)) < 0);
    }

    @Test
    public void timesClearedInBulkStayClearedWhenThePlannerOpensAgain() throws Exception {
        statusBar("STANDARD_STATUS_BAR");
        Phone.photo("wide", Color.GREEN, 1200, 800);
        GalleryPreviewActivity gallery = plannerGallery("cleared@x.com");
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        waitUntil("the photo shown", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() > 100);
        // Cut in two tiles, both given a post time.
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_grid_crop));
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_cut));
        ImageCropActivity crop = follow(gallery, ImageCropActivity.class);
        ImageView cropped = crop.findViewById(R.id.image_crop_iv);
        waitUntil("the picture to cut", () -> cropped.getDrawable() instanceof BitmapDrawable
                && cropped.getDrawable().getIntrinsicWidth() * 2 == cropped.getDrawable().getIntrinsicHeight() * 3);
        // A 2×1 grid gives two tiles, which the time screen's Done schedules.
        tap(crop.getWindow().getDecorView(), "2×1");
        tap(crop.getWindow().getDecorView(), crop.getString(R.string.text_cut));
        waitUntil("the time screen", () -> shadowOf(crop).peekNextStartedActivity() != null);
        AddPostTimeActivity time = follow(crop, AddPostTimeActivity.class);
        tap(time.getWindow().getDecorView(), time.getString(R.string.text_done));
        back(crop, time);
        back(gallery, crop);
        backToPlanner(gallery);
        RecyclerView grid = planner.findViewById(R.id.dd_recycler_view);
        // The second cell's time label being shown means the tiles came back with their post
        // times.
        waitUntil("two timed posts", () -> grid.getAdapter().getItemCount() == 3 && row(grid, 1).findViewById(R.id.dd_item_time).isShown());

        // In bulk time both lose their time, kept with Done.
        tap(planner.findViewById(R.id.dd_time));
        tap(row(grid, 0));
        tap(row(grid, 1));
        tap(planner.findViewById(R.id.dd_clear_time));
        // Clearing asks for confirmation first, and Done then keeps the cleared times.
        confirm();
        tap(planner.getWindow().getDecorView(), planner.getString(R.string.text_done));
        // Closing the planner means the second opening has to load the posts again, not reuse this
        // screen's state.
        planner.onBackPressed();
        waitUntil("the planner closed", planner::isFinishing);

        // home is the screen plannerGallery stored, and it opens a new planner.
        create(home, "Drag and drop");
        DragAndDropActivity again = follow(home, DragAndDropActivity.class);
        RecyclerView reopened = again.findViewById(R.id.dd_recycler_view);
        waitUntil("the two posts", () -> reopened.getAdapter().getItemCount() == 3);
        // Neither reloaded post may show a time label.
        for (int i = 0; i < 2; i++) assertTrue("post " + i + " untimed", !row(reopened, i).findViewById(R.id.dd_item_time).isShown());
    }

    @Test
    public void aPostStartedOnTwitterTurnsToInstagramInItsDialog() throws Exception {
        EvbevikAccountBean me = instagramUser("tweets@x.com");
        // A Twitter account is bound as well, so the first planned post opens on Twitter.
        call("POST", "api/v1/users/self/publiships/twitter", "publisher_access_token=twtoken&publisher_access_token_secret=s", me.auth);
        refreshed(me, 4);
        paidPlan("tweets@x.com");
        Phone.photo("sea", Color.BLUE, 300, 300);
        Phone.photo("sun", Color.YELLOW, 400, 300);
        GalleryPreviewActivity gallery = plannerGallery(launch(HomeActivity.class));
        RecyclerView photos = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the photos", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
        BulkTest.pick(gallery, photos, 0);
        BulkTest.pick(gallery, photos, 1);
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.toolbar_next));
        waitUntil("the photos placed", gallery::isFinishing);
        backToPlanner(gallery);
        RecyclerView grid = planner.findViewById(R.id.dd_recycler_view);
        waitUntil("two planned posts", () -> grid.getAdapter().getItemCount() == 3);

        // Its dialog opens on Twitter; Instagram is added and its tab chosen.
        tap(row(grid, 0));
        DialogFragment dialog = (DialogFragment) planner.getSupportFragmentManager().findFragmentByTag("dialog");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.common_account_add_multi_p));
        MaterialDialog choose = dialog();
        // The chooser row is found by the username of the account's first publiship, here the
        // Instagram one.
        tap(choose.getCustomView().findViewById(R.id.spi_d_rv), me.publiships.get(0).publisher.getSocialUsername());
        tap(choose.getCustomView().findViewById(R.id.spi_d_select));
        tap(sheet.findViewById(R.id.spi_title_platform1_ct));
        // The caption control is visible once the Instagram tab is chosen.
        assertTrue(sheet.findViewById(R.id.schedule_dialog_caption).isShown());
    }

    /**
     * Presses on a cell until the drag starts, moves it onto the other cell and lets go. While the finger is
     * down the drag manager asks for every display frame; Robolectric runs an asked-for frame at once, unless
     * its display is paused, when frames come as its clock moves on. So the display is paused for the gesture.
     */
    static void drag(RecyclerView grid, View from, View to) {
        // getX and getY are relative to the grid, so these centres are in the grid's own
        // coordinates, which is what its dispatchTouchEvent expects.
        float x0 = from.getX() + from.getWidth() / 2f, y0 = from.getY() + from.getHeight() / 2f;
        float x1 = to.getX() + to.getWidth() / 2f, y1 = to.getY() + to.getHeight() / 2f;
        ShadowChoreographer.setPaused(true);
        // Every event of the gesture shares this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Holding past the long-press timeout starts the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            // Each step covers a tenth of the way, so step 5 is at the midpoint. The 50 ms idle
            // after it lets the paused display deliver the frames the drag asked for.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the finger is up, frames run normally again. The final 500 ms lets the drop
        // animation finish before the test reads the grid.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
