/*
 * Two end-to-end story checks. The first picks two photos in the story gallery, adds a poll
 * sticker in the editor and schedules both. It then downloads each sent image and counts sampled
 * pixels that are far from the photo colour, to prove the poll was drawn into one of them. The
 * second puts only a GIF on the phone and checks that the story gallery still stops loading with
 * nothing listed.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.story.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.feature.story.edit.AddPollActivity;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import org.robolectric.shadows.ShadowDialog;

public class StoryTest extends MediaTestBase {

    @Test
    public void twoStoryPhotosAreScheduledOneWithItsPollSticker() throws Exception {
        // Both photos share one orange colour, so any pixel far from it in a sent image must have
        // come from the sticker.
        Phone.photo("city", Color.rgb(200, 90, 40), 300, 500);
        Phone.photo("town", Color.rgb(200, 90, 40), 300, 500);
        HomeActivity home = home("s@x.com");
        create(home, "Story");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // The test waits first for the adapter to list items and then for a preview wider than 100
        // px, so the gallery has decoded a full-size preview before any tap.
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() >= 1);
        ImageView preview = gallery.findViewById(R.id.st_photo_view);
        waitUntil("the preview", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() > 100);
        // While the photo shown is still settling the app refuses a tap with a note; the user taps again.
        GalleryItemAdapter photos = (GalleryItemAdapter) grid.getAdapter();
        waitUntil("the photos to be picked", () -> {
            // The row tapped is the number of photos already picked: row 0 first, then row 1 once
            // row 0 is in. A refused tap leaves the count unchanged, so the same row is tapped
            // again on the next check.
            tap(row(grid, photos.getSelectItems().size()));
            return photos.getSelectItems().size() == 2;
        });
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the next screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        StoryEditActivity editor = follow(gallery, StoryEditActivity.class);
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        tap(editor.getWindow().getDecorView(), "Sticker");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Position 3 of the sticker sheet opens the poll screen.
        tap(row(sheet.findViewById(R.id.sticker_grid_rv), 3));
        AddPollActivity poll = follow(editor, AddPollActivity.class);
        type(poll.findViewById(R.id.add_poll_question_et), "Coffee or tea?");
        tap(poll.getWindow().getDecorView(), "Done");
        returnResult(editor, poll);
        // The editor places a new sticker 200 ms after adding it (delayCallActionUp); a user's next
        // tap comes later than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        StoryScheduleActivity schedule = follow(editor, StoryScheduleActivity.class);
        tap(schedule.getWindow().getDecorView(), "Upload");
        // Two photos were picked, so two uploads are run.
        runUploads(2);

        JsonNode stories = scheduled();
        assertEquals(2, stories.size());
        // This version sends story stickers drawn into the image: the poll card is on one of the
        // orange photos (the two are sent at once, so either may be listed first).
        int drawn = 0;
        for (JsonNode story : stories) {
            assertEquals(3, story.get("media_type").asInt());
            Bitmap sent = BitmapFactory.decodeStream(new URL(story.get("medias").get(0).get("url").asText()).openStream());
            // Every third pixel is sampled in each direction. For a 300x500 image that is 100 x
            // 167 = 16 700 samples.
            for (int x = 0; x < sent.getWidth(); x += 3) {
                for (int y = 0; y < sent.getHeight(); y += 3) {
                    int p = sent.getPixel(x, y);
                    // A sample counts as drawn when its summed distance from (200, 90, 40) is over
                    // 150. A white pixel scores 55 + 165 + 215 = 435, while the orange itself
                    // scores 0.
                    if (Math.abs(Color.red(p) - 200) + Math.abs(Color.green(p) - 90) + Math.abs(Color.blue(p) - 40) > 150) drawn++;
                }
            }
        }
        // More than 50 such samples are needed across both images, so a few stray pixels are not
        // enough to pass.
        assertTrue("poll pixels: " + drawn, drawn > 50);
    }

    @Test
    public void aGalleryHoldingOnlyAGifStillFinishesLoading() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "wave.gif");
        // The file's bytes come from the Base64 text.
        Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs="));
        Phone.add(gif, "image/gif", 0);
        HomeActivity home = home("gif-only@x.com");
        create(home, "Story");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        // The story gallery lists no GIFs, so it comes up empty, without its loading wheel.
        waitUntil("the gallery to load", () -> gallery.findViewById(R.id.progress).getVisibility() == View.GONE);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // No items at all confirms that the GIF was left out rather than listed.
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
