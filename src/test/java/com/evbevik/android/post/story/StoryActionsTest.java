/*
 * Two tests cover the story schedule screen opened from the home screen's scheduled list. The
 * first schedules two stories one and two days ahead and deletes the one in row 0. It checks
 * through the server that only the second remains, then favourites that one and matches its
 * media_key in the favourites list. The second test opens a single story's picture preview and
 * checks that the picture is green at its centre and is the top view at its own middle.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/** A scheduled story's own screen deletes it, adds it to favourites and previews it. */
public class StoryActionsTest extends StoryTestBase {

    @Test
    public void scheduledStoryIsDeletedAndAnotherFavorited() throws Exception {
        instagramUser("story.actions@x.com");
        scheduleStory(photo("first", Color.RED, 90, 160), 1);
        scheduleStory(photo("second", Color.BLUE, 90, 160), 2);
        // home(2) waits until the scheduled list holds at least two rows.
        HomeActivity home = home(2);
        RecyclerView list = scheduledList(home);
        // The id and media_key of the server's second post are read before the delete, because the
        // indexes shift afterwards.
        int second = scheduled().get(1).get("id").asInt();
        String secondPhoto = scheduled().get(1).get("media_key").asText();

        // Row 0 is the story that is due first: the checks after the delete expect the second one
        // to be left.
        tap(row(list, 0).findViewById(R.id.container_content));
        StoryScheduleActivity story = follow(home, StoryScheduleActivity.class);
        tap(story.getWindow().getDecorView(), "Delete");
        confirm();
        // back waits for the story screen to finish and hands its result to home before the server
        // is checked.
        back(home, story);
        assertEquals(1, scheduled().size());
        assertEquals(second, scheduled().get(0).get("id").asInt());

        tap(row(list, 0).findViewById(R.id.container_content));
        StoryScheduleActivity other = follow(home, StoryScheduleActivity.class);
        tap(other.getWindow().getDecorView(), "Add to favorites");
        waitUntil("the favourite", () -> favorites().size() == 1);
        assertEquals(secondPhoto, favorites().get(0).get("media_key").asText());
    }

    @Test
    public void scheduledStoryPreviewShowsItsPicture() throws Exception {
        instagramUser("story.preview@x.com");
        scheduleStory(photo("green", Color.GREEN, 90, 160), 1);
        HomeActivity home = home(1);
        // The list shows its empty row until the story arrives.
        waitUntil("the story's row", () -> row(scheduledList(home), 0).findViewById(R.id.container_content) != null);
        tap(row(scheduledList(home), 0).findViewById(R.id.container_content));
        StoryScheduleActivity story = follow(home, StoryScheduleActivity.class);
        tap(row(story.findViewById(R.id.story_schedule_rv), 0));
        PicturePreviewActivity preview = follow(story, PicturePreviewActivity.class);
        ImageView picture = preview.findViewById(R.id.tag_image);
        waitUntil("the picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // topViewAt walks the window from the last child down. assertSame then requires the
        // picture itself to be what is drawn at its centre, so no shown view covers it.
        assertSame(picture, topViewAt(preview.getWindow().getDecorView(), middleOf(shown(picture))));
    }

    private JsonNode favorites() {
        try {
            // Checked exceptions become AssertionError, so favorites() needs no throws clause and
            // is called inside a lambda as well as directly.
            return new ObjectMapper().readTree(call("GET", "api/v1/posts/favorites", null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
