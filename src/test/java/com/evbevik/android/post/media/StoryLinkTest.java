/*
 * Drives a story from a phone photo through the story gallery, the story editor and its swipe-up
 * link screen, then on to the schedule screen, and checks that one story was scheduled. Each
 * screen is reached from the one before it with follow. The link screen's result is handed back to
 * the editor by hand. pickOnly keeps waiting until the gallery has both listed and sized its only
 * photo, so Next is never pressed too early.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.feature.story.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.story.SwipeUpLinkActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StoryLinkTest extends MediaTestBase {

    /**
     * The two annotations together make this run around every test, so one test's cached images do
     * not reach the next.
     */
    @Before
    @After
    public void emptyImageCache() throws InterruptedException {
        BulkTest.clearImageCache();
    }

    @Test
    public void webLinkChosenOnTheLinkScreenComesBackToTheStoryEditor() throws Exception {
        Phone.photo("city", Color.rgb(200, 90, 40), 300, 500);
        HomeActivity home = home("story-link@x.com");
        create(home, "Story");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        pickOnly(gallery);
        tap(gallery.getWindow().getDecorView(), "Next");
        // The editor is started some time after Next is tapped, so the test waits for a started
        // activity before following it.
        waitUntil("the story editor", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        StoryEditActivity editor = follow(gallery, StoryEditActivity.class);
        // The switcher turns to its images view only once the photo is ready, and taps on the
        // editor before that point would miss.
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);

        tap(editor.findViewById(R.id.story_edit_link));
        SwipeUpLinkActivity link = follow(editor, SwipeUpLinkActivity.class);
        tap(link.getWindow().getDecorView(), link.getString(R.string.web_link));
        ((EditText) shown(link.findViewById(R.id.asu_web_link_input_et))).setText("shop.example.com/sale");
        tap(link.getWindow().getDecorView(), link.getString(R.string.text_done));
        assertTrue(link.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so this gives the
        // link screen's result code and intent to the editor, as the system would.
        shadowOf(editor).receiveResult(link.getIntent(), shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
        // The link button being selected is how the editor shows that it now holds the link.
        assertTrue(shown(editor.findViewById(R.id.story_edit_link)).isSelected());

        tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        StoryScheduleActivity schedule = follow(editor, StoryScheduleActivity.class);
        tap(schedule.getWindow().getDecorView(), schedule.getString(R.string.text_upload));
        // One photo was picked, so one upload is run.
        runUploads(1);
        JsonNode stories = scheduled();
        assertEquals(1, stories.size());
        // Only the count and the media_type of the scheduled entry are checked here.
        assertEquals(3, stories.get(0).get("media_type").asInt());
    }

    /** Taps the gallery's only item and waits until the app has read its size, which Next needs. */
    static void pickOnly(StoryGalleryActivity gallery) {
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // The adapter is set and filled only after the gallery has scanned the phone, and the cast
        // below needs it to exist.
        waitUntil("the item", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        GalleryItemAdapter items = (GalleryItemAdapter) grid.getAdapter();
        waitUntil("the item picked", () -> {
            // The tap is sent only while nothing is selected yet and the current media is
            // prepared, so a pick that has already registered is never tapped again.
            if (items.getSelectItems().isEmpty() && gallery.isCurrentMediaPrepared()) tap(row(grid, 0));
            // The loop ends only when the pick is selected and checkImageSizeInit returns 0. Until
            // both hold, it keeps checking.
            return !items.getSelectItems().isEmpty() && items.getSelectItems().get(0).checkImageSizeInit() == 0;
        });
    }
}
