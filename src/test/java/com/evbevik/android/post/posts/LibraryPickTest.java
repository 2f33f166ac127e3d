/*
 * Uploads one scheduled image so the library has media, then opens the library screen with the
 * arguments the story gallery uses. Picking the first item and tapping Done must start the story
 * crop screen with exactly one media item in its extras.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.EvbevikLibraryActivity;
import com.evbevik.android.post.feature.story.StoryCropActivity;

import org.junit.Test;

/** The library of media already posted: one picked is fetched and handed to the story crop screen. */
public class LibraryPickTest extends PostsTestBase {

    @Test
    public void pickedLibraryMediaGoesToTheStoryCrop() throws Exception {
        int pid = connectedUser("library@example.com", 1);
        scheduleTask(pid, "Lemon tart", null, inDays(2), image("tart", Color.YELLOW));
        runUploads(1);
        // Plain launch is enough here: nothing later needs homeController or a loaded scheduled
        // list.
        HomeActivity home = launch(HomeActivity.class);
        // The story gallery's library button opens it so:
        EvbevikLibraryActivity.startPage(home, 8003, 2, false, false, 0, 0, 10);
        EvbevikLibraryActivity library = follow(home, EvbevikLibraryActivity.class);
        RecyclerView grid = library.findViewById(R.id.evbevik_lib_rv);
        // The grid fills from the server, so the test waits until it has at least one item.
        waitUntil("the library", () -> grid.getAdapter().getItemCount() > 0);
        tap(row(grid, 0));
        tap(library.findViewById(R.id.evbevik_lib_toolbar), "Done");
        // Polls for the next started activity, since fetching the picked media takes time before
        // the crop screen starts.
        waitUntil("the story crop screen", () -> shadowOf(library).peekNextStartedActivity() != null);
        Intent crop = shadowOf(library).getNextStartedActivity();
        assertEquals(StoryCropActivity.class.getName(), crop.getComponent().getClassName());
        // One item was picked, so the "mediaInfos" list must hold exactly one entry.
        assertEquals(1, crop.getParcelableArrayListExtra("mediaInfos").size());
    }
}
