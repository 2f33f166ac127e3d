/*
 * Bulk-schedules three phone photos from end to end. They are picked in the gallery, each row gets
 * its own date and caption, and the rows are uploaded and then read back from the test server. The
 * Glide disk cache is emptied before and after each test through clearImageCache. CountdownTest
 * calls clearImageCache and the public static date-wheel helpers as well.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class BulkTest extends MediaTestBase {

    /**
     * Glide keeps one disk cache for the whole run, keyed by the gallery's content ids, which each test
     * numbers from 1; it is emptied around each test so that no test sees another's pictures.
     */
    @Before
    @After
    public void emptyImageCache() throws InterruptedException {
        clearImageCache();
    }

    public static void clearImageCache() throws InterruptedException {
        // Glide's clearDiskCache must run off the main thread; join waits until it has finished,
        // so the cache is empty before the test goes on.
        Thread clear = new Thread(() -> Glide.get(RuntimeEnvironment.getApplication()).clearDiskCache());
        clear.start();
        clear.join();
    }


    @Test
    public void threePhotosAreBulkScheduledEachWithItsCaptionAndTime() throws Exception {
        // Three solid photos of different shapes: 300 x 300, 400 x 300 and 300 x 400.
        Phone.photo("red", Color.RED, 300, 300);
        Phone.photo("green", Color.GREEN, 400, 300);
        Phone.photo("blue", Color.BLUE, 300, 400);
        HomeActivity home = home("bulk@x.com");
        create(home, "Bulk schedule");
        waitUntil("the gallery", () -> shadowOf(home).peekNextStartedActivity() != null);
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the photos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // All three photos are picked in grid order.
        for (int i = 0; i < 3; i++) pick(gallery, grid, i);
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the bulk screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        BulkScheduleActivity bulk = follow(gallery, BulkScheduleActivity.class);
        RecyclerView rows = bulk.findViewById(R.id.bulk_rv);
        waitUntil("three rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        // The start time is taken before any date is picked, so each time measured from it also
        // includes the time the test takes.
        Instant start = Instant.now();
        for (int i = 0; i < 3; i++) {
            // The row's time: i + 1 days after the first time offered (5 minutes on).
            tap(row(rows, i).findViewById(R.id.bulk_item_date));
            // Row i moves i + 1 days: 1, 2 and 3 days for the three rows.
            pickDaysLater(ShadowDialog.getLatestDialog(), i + 1);
            // The row's caption, in the schedule dialog's caption editor.
            tap(row(rows, i));
            // The row's schedule dialog is the fragment tagged "dialog3".
            DialogFragment dialog = (DialogFragment) bulk.getSupportFragmentManager().findFragmentByTag("dialog3");
            View sheet = dialog.getDialog().getWindow().getDecorView();
            tap(sheet.findViewById(R.id.schedule_dialog_caption));
            CaptionInputActivity input = follow(bulk, CaptionInputActivity.class);
            ((EditText) shown(input.findViewById(R.id.caption_input_content))).setText("Photo " + i);
            tap(input.getWindow().getDecorView(), input.getString(R.string.text_save));
            // Robolectric does not pass an activity's result back to its caller, so the caption
            // screen's result code and data are handed to the bulk screen by hand.
            shadowOf(bulk).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
            tap(sheet.findViewById(R.id.dd_toolbar_done));
            waitUntil("the dialog closed", () -> bulk.getSupportFragmentManager().findFragmentByTag("dialog3") == null);
            assertEquals("Photo " + i, textOf(row(rows, i).findViewById(R.id.bulk_item_caption)));
        }
        tap(bulk.findViewById(R.id.bulk_upload));
        // The upload service must have been asked to start before the three uploads are run.
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(3);

        JsonNode posts = scheduled();
        assertEquals(3, posts.size());
        for (JsonNode post : posts) {
            // "Photo 2" minus its six-character prefix parses to 2.
            int i = Integer.parseInt(post.get("caption").asText().substring("Photo ".length()));
            // After removing the row's i + 1 days, only the offset from the start remains. With
            // the first offered time 5 minutes on, row 2 posts at start + 3 days + 5 minutes,
            // which leaves 5 minutes, inside the 3 to 10 allowed.
            Duration ahead = Duration.between(start, OffsetDateTime.parse(post.get("post_time").asText(),
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant()).minusDays(i + 1);
            assertTrue("photo " + i + " posted " + ahead + " after its day", ahead.toMinutes() >= 3 && ahead.toMinutes() <= 10);
        }
    }

    /**
     * Taps the photo into the selection and waits for its preview, which reads its size; the gallery
     * refuses a tap while the photo shown last is loading.
     */
    public static void pick(GalleryPreviewActivity gallery, RecyclerView grid, int position) {
        GalleryItemAdapter photos = (GalleryItemAdapter) grid.getAdapter();
        int before = photos.getSelectItems().size();
        // A tap is made only while the current media is prepared, and the condition repeats until
        // the selection grows.
        waitUntil("photo " + position + " picked", () -> {
            if (gallery.isCurrentMediaPrepared()) tap(row(grid, position));
            return photos.getSelectItems().size() > before;
        });
        // The newly picked item is read at the index the list had before the tap.
        MediaInfo picked = photos.getSelectItems().get(before);
        // A value of 0 from checkImageSizeInit is the state this test waits for.
        waitUntil("photo " + position + " shown", () -> picked.checkImageSizeInit() == 0);
    }

    /** In the date and time picker, turns the day wheel on by the days and takes it. */
    public static void pickDaysLater(Dialog picker, int days) {
        // The day wheel is turned first; only the OK button stores the choice.
        pickDaysLaterOn(shown(picker.findViewById(R.id.item_wheel_picker_wmd)), days);
        tap(picker.getWindow().getDecorView(), picker.getContext().getString(R.string.text_ok));
    }

    /** Turns a date wheel on by the days: a tap on the day below the middle each. */
    public static void pickDaysLaterOn(View wheel, int days) {
        for (int d = 0; d < days; d++) {
            long t = SystemClock.uptimeMillis();
            // 5/6 of the height lands below the middle row: on a 600-pixel wheel, y is 500, which
            // is 200 below the centre at 300.
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 5 / 6f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Runs the queued main-thread work after each tap, so one tap's scroll is applied
            // before the next tap is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
