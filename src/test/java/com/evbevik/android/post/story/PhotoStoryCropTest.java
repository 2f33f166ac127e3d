/*
 * Two Robolectric tests cover the story crop screen, reached by reposting another account's post
 * from a copied link. storyCropOf signs in a second user, puts the link on the clipboard through
 * homeWithCopiedLink, and walks the repost detail and its story choice to the crop screen. The
 * first test fills a three-colour photo into the frame, goes on through the editor and schedule
 * screens, runs the upload and decodes the sent image to check its shape and colour. The second
 * drags a finger from the grid up into the frame and measures how far the frame folds.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** A reposted 600x300 photo, filled into the story frame, is sent cropped from its centre. */
public class PhotoStoryCropTest extends StoryTestBase {

    /** On a 16:9 phone (the story frame takes the screen's shape, Utility.getStoryWidthHeightRate). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void filledPhotoStoryIsCroppedFromThePhotosCentre() throws Exception {
        // Another account publishes a photo whose thirds are red, green and blue.
        instagramUser("crop.author@x.com");
        // The author schedules the photo as a feed post (story false) one day ahead. schedule also
        // runs the upload, so scheduled() then holds the post.
        schedule(thirds(), 1, false);
        int id = scheduled().get(0).get("id").asInt();
        // Posting to the instagram endpoint publishes the post, after which it carries the
        // permalink the reposter copies.
        call("POST", "api/v1/posts/" + id + "/instagram", "");
        String link = new ObjectMapper().readTree(call("GET", "api/v1/posts/" + id, null)).get("permalink").asText();

        StoryCropActivity crop = storyCropOf(link, "crop.reposter@x.com");
        ImageView photo = crop.findViewById(R.id.st_photo_view);
        // The wait needs a drawable more than 100 pixels wide, not just any drawable.
        waitUntil("the photo", () -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() > 100);

        // The gallery scale button fills the photo into the frame, and tv_right then moves on to
        // the editor.
        tap(crop.findViewById(R.id.st_gallery_scale));
        tap(crop.findViewById(R.id.tv_right));
        waitUntil("the story editor", () -> shadowOf(crop).peekNextStartedActivity() != null);
        StoryEditActivity editor = follow(crop, StoryEditActivity.class);
        waitUntil("the editor's Next", () -> find(editor.getWindow().getDecorView(), "Next") != null);
        tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        StoryScheduleActivity schedule = follow(editor, StoryScheduleActivity.class);
        tap(schedule.getWindow().getDecorView(), "Upload");
        runUploads(1);

        JsonNode story = scheduled().get(0);
        assertEquals(3, story.get("media_type").asInt());
        Bitmap sent;
        // The stored media URL is fetched from the test server and decoded into a Bitmap.
        try (InputStream in = new URL(story.get("medias").get(0).get("url").asText()).openStream()) {
            sent = BitmapFactory.decodeStream(in);
        }
        // 9:16, from the green middle.
        assertEquals(9f / 16, sent.getWidth() * 1f / sent.getHeight(), 0.01f);
        // Samples are taken at 5%, 50% and 95% of the width along the middle row. Cropping the
        // 600x300 photo to 9:16 at full height keeps 300*9/16 ≈ 169 columns around x=300, so x
        // runs from about 216 to 384. That is inside the green third (200 to 399), so every sample
        // must be strongly green.
        for (float x : new float[]{0.05f, 0.5f, 0.95f}) {
            int p = sent.getPixel((int) (sent.getWidth() * x), sent.getHeight() / 2);
            assertTrue(Integer.toHexString(p) + " at " + x, Color.green(p) > 200 && Color.red(p) < 60 && Color.blue(p) < 60);
        }
    }

    @Test
    public void dragFromTheGridUpIntoTheFrameFoldsTheFrameAway() throws Exception {
        // Another account publishes an album of four photos.
        instagramUser("album.author@x.com");
        StringBuilder medias = new StringBuilder();
        // Builds four JSON media entries, album1.jpg to album4.jpg under the server's static path.
        // The i > 1 check puts a comma before every entry but the first.
        for (int i = 1; i <= 4; i++) medias.append(i > 1 ? "," : "").append("{\"url\":\"").append(server.baseUrl()).append("static/album").append(i).append(".jpg\",\"type\":1}");
        String made = json("POST", "api/v1/posts", "[{\"post_time\":\"2024-01-01T10:00:00+0000\",\"media_type\":8,\"caption\":\"Four\",\"medias\":[" + medias + "]}]");
        // The server answers with an array of created posts, and the id of the first one is used.
        int id = new ObjectMapper().readTree(made).get(0).get("id").asInt();
        // Its time has passed: the server's scheduler publishes it.
        String link = new ObjectMapper().readTree(call("GET", "api/v1/posts/" + id, null)).get("permalink").asText();

        StoryCropActivity crop = storyCropOf(link, "album.reposter@x.com");
        View frame = shown(crop.findViewById(R.id.st_container_top));
        View grid = crop.findViewById(R.id.selectorLayout);
        int[] at = new int[2];
        frame.getLocationOnScreen(at);
        // The frame's top and height are taken before the drag so the fold can be measured against
        // them.
        int frameTop = at[1], frameHeight = frame.getHeight();
        // A finger goes down on the grid, moves up into the frame and lifts there.
        float x = grid.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y = frameHeight + 100 in the grid's own coordinates. It moves up
        // to half and then a third of the frame's height and lifts at a third, with events 50 ms
        // apart.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, frameHeight + 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, frameHeight / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, frameHeight / 3f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, frameHeight / 3f, 0));
        // Idling the main looper lets the work the drag posted to the main thread run before the
        // positions are read again.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Only a 45 dp strip of the frame stays, and the grid follows it up.
        frame.getLocationOnScreen(at);
        // strip is the frame's bottom after the drag minus its top before it. For example, at
        // density 3, 45 dp is 135 px, and 2 px of slack is allowed.
        int strip = at[1] + frame.getHeight() - frameTop;
        assertEquals(45 * crop.getResources().getDisplayMetrics().density, strip, 2f);
        crop.findViewById(R.id.recycler_view).getLocationOnScreen(at);
        // The grid's recycler view must start exactly where the strip ends.
        assertEquals(frameTop + strip, at[1]);
    }

    /** Another account's post, reposted as a story from its copied link by a new user: the crop screen. */
    private StoryCropActivity storyCropOf(String link, String email) throws Exception {
        // instagramUser replaces token and pid with the reposter's, so later call and scheduled()
        // requests act for this user. In the crop test, scheduled() after the upload therefore
        // lists the reposter's story, not the author's post.
        instagramUser(email);
        HomeActivity home = homeWithCopiedLink(link);
        waitUntil("the repost detail", () -> shadowOf(home).peekNextStartedActivity() != null);
        RepostDetailActivity detail = follow(home, RepostDetailActivity.class);
        // The view switcher shows the progress view until the post loads, and the wait ends once
        // another child is current.
        waitUntil("the post shown", () -> ((android.widget.ViewSwitcher) detail.findViewById(R.id.view_switcher)).getCurrentView() != detail.findViewById(R.id.progress));
        tap(detail.findViewById(R.id.repost_detail_repost));
        // The repost button opens a dialog, and its toolbar_story entry is tapped by its text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.toolbar_story));
        waitUntil("the crop screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return follow(detail, StoryCropActivity.class);
    }

    /** A 600x300 photo: red, green and blue thirds. */
    private static String thirds() throws Exception {
        Bitmap b = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // x / 200 maps columns 0-199 to red, 200-399 to green and 400-599 to blue, the same in
        // every row.
        for (int x = 0; x < 600; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, colors[x / 200]);
        // It is saved as PNG, which is lossless, so the exact colours are what the crop starts
        // from.
        File file = new File(app().getFilesDir(), "thirds.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
