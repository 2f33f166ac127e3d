/*
 * Drives the location and GIF sticker search screens from a paid reposter's home screen and checks
 * what the server replacement answers. Each test opens the screen through its static starter,
 * follows the started activity and types a query. It then polls the list adapter until the
 * expected count arrives, and only then reads rows. The location test checks the result handed
 * back on a tap; the GIF test checks the order of the returned URLs and the return to trending.
 */
package com.evbevik.android.post.repost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.gif.DownsizedMedium;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.story.SearchGifActivity;
import com.evbevik.android.post.feature.story.adapter.GifIconAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Searches answered by the server replacement from its own store and data file (places, GIF stickers). */
public class SearchServicesTest extends RepostTestBase {

    @Test
    public void locationSearchListsMatchingPlacesAndReturnsTheChosenOne() throws Exception {
        HomeActivity home = reposter("loc@x.io");
        LocationSearchActivity.startLocationSearch(home, null, 1);
        LocationSearchActivity search = follow(home, LocationSearchActivity.class);
        EditText field = search.findViewById(R.id.ed_search);
        // An empty query is submitted first, before any list is fetched, to check that it leaves
        // no progress indicator behind once the main looper has run.
        type(field, "");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that starts shows its progress at once, in place of the list.
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the progress view must be hidden, so the empty query may not leave a
        // search running on screen.
        assertFalse(search.findViewById(R.id.progress).isShown());
        RecyclerView list = search.findViewById(R.id.recycler_view);

        type(field, "central");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polling on the adapter count keeps the row reads below from racing the response:
        // "central" is expected to match exactly two places, in the order checked next.
        waitUntil("the places", () -> list.getAdapter().getItemCount() == 2);
        showing(row(list, 0), "Central Park");
        showing(row(list, 1), "Central Station Cafe");
        tap(row(list, 0));
        // Tapping a row finishes the screen; the Robolectric shadow then exposes the result code
        // and intent it set.
        waitUntil("the result", () -> search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The chosen place travels under the "result_data" extra; its name proves the tapped first
        // row, not the second match, was returned.
        Location chosen = result.getParcelableExtra("result_data");
        assertEquals("Central Park", chosen.realmGet$name());
    }

    @Test
    public void gifSearchListsMatchingStickersAndAnEmptyQueryShowsTrending() throws Exception {
        HomeActivity home = reposter("gif@x.io");
        SearchGifActivity.startPage(home, 1);
        SearchGifActivity gifs = follow(home, SearchGifActivity.class);
        RecyclerView grid = gifs.findViewById(R.id.gif_grid_rv);
        // Opening the grid with no query fills it with trending stickers; at least 8 are expected
        // before searching.
        waitUntil("the trending stickers", () -> grid.getAdapter().getItemCount() >= 8);
        type(gifs.findViewById(R.id.gif_search_et), "heart");
        waitUntil("the matching stickers", () -> ((GifIconAdapter) grid.getAdapter()).getData().size() == 2);
        List<String> urls = new ArrayList<>();
        for (DownsizedMedium m : ((GifIconAdapter) grid.getAdapter()).getData()) urls.add(m.getUrl());
        // Order matters: g2 must come before g7, and the failure message prints the whole URL
        // list.
        assertTrue(urls.toString(), urls.get(0).endsWith("static/g2.gif") && urls.get(1).endsWith("static/g7.gif"));
        // A query of only a space is expected to count as empty, so the grid goes back to exactly
        // 8 trending stickers.
        type(gifs.findViewById(R.id.gif_search_et), " ");
        waitUntil("trending again", () -> ((GifIconAdapter) grid.getAdapter()).getData().size() == 8);
    }
}
