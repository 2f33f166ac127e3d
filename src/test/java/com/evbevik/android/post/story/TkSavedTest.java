/*
 * Checks that the saved TikTok videos page lists the user's saved videos below its banner. Two
 * videos are saved through the server API and the page is started from the home screen. Once the
 * list holds both rows, their play counts and on-screen positions are compared with the banner's
 * bottom edge.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.TkSavedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The TikTok videos the user saved are listed under the library's banner. */
public class TkSavedTest extends StoryTestBase {

    @Test
    public void twoSavedTikTokVideosAreListedUnderTheBanner() throws Exception {
        instagramUser("tk.saved@x.com");
        // Saved as the copied-link helper saves each TikTok video the user opens (SavedApi.createTkSaved).
        for (int plays : new int[]{12, 34}) {
            // Video ids 7012 and 7034 carry play counts 12 and 34, so each row can be told apart
            // by its num_play text.
            json("POST", "api/v1/tiktok/reposts", "{\"video_id\":\"70" + plays + "\",\"play_count\":" + plays + "}");
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("publisherId", pid)).setup().get();
        // As the story gallery's TikTok folder opens it.
        TkSavedActivity.startPage(home, 1, 2, false, false, 0, 0, 10, true);
        TkSavedActivity saved = follow(home, TkSavedActivity.class);
        RecyclerView list = saved.findViewById(R.id.evbevik_lib_rv);
        // The list fills asynchronously, so the test polls until the adapter reports two items and
        // some text is visible in the list.
        waitUntil("the saved videos", () -> list.getAdapter().getItemCount() >= 2 && !texts(list).isEmpty());

        View banner = shown(saved.findViewById(R.id.tk_saved_banner));
        assertTrue(texts(banner).contains(saved.getString(R.string.story_tk_saved_banner)));
        int bannerBottom = top(banner) + banner.getHeight();
        // The video with 34 plays, saved second, is expected in the first row.
        assertEquals("34", textOf(row(list, 0).findViewById(R.id.num_play)));
        assertEquals("12", textOf(row(list, 1).findViewById(R.id.num_play)));
        assertTrue(top(row(list, 0)) >= bannerBottom && top(row(list, 1)) >= bannerBottom);
    }

    /**
     * Gives the screen-space y of the view's top edge, so the banner and the rows are compared in
     * one coordinate system.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }
}
