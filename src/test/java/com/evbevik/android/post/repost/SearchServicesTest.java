package com.evbevik.android.post.repost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitUntil("a moment", () -> true);
        assertEquals(0, list.getAdapter().getItemCount());

        field.setText("central");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the places", () -> list.getAdapter().getItemCount() == 2);
        // The rows as the list binds them (this screen's layout belongs to the compose area).
        List<String> rows = new ArrayList<>();
        RecyclerView.ViewHolder first = null;
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder vh = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(vh, i);
            rows.addAll(texts(vh.itemView));
            if (i == 0) first = vh;
        }
        assertTrue(rows.toString(), rows.contains("Central Park") && rows.contains("Central Station Cafe"));
        first.itemView.performClick();
        waitUntil("the result", () -> search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Location chosen = result.getParcelableExtra("result_data");
        assertEquals("Central Park", chosen.realmGet$name());
    }

    @Test
    public void gifSearchListsMatchingStickersAndAnEmptyQueryShowsTrending() throws Exception {
        reposter("gif@x.io");
        SearchGifActivity gifs = org.robolectric.Robolectric.buildActivity(SearchGifActivity.class).setup().get();
        RecyclerView grid = gifs.findViewById(R.id.gif_grid_rv);
        waitUntil("the trending stickers", () -> grid.getAdapter().getItemCount() >= 8);
        ((EditText) gifs.findViewById(R.id.gif_search_et)).setText("heart");
        waitUntil("the matching stickers", () -> ((GifIconAdapter) grid.getAdapter()).getData().size() == 2);
        List<String> urls = new ArrayList<>();
        for (DownsizedMedium m : ((GifIconAdapter) grid.getAdapter()).getData()) urls.add(m.getUrl());
        assertTrue(urls.toString(), urls.get(0).endsWith("static/g2.gif") && urls.get(1).endsWith("static/g7.gif"));
        ((EditText) gifs.findViewById(R.id.gif_search_et)).setText(" ");
        waitUntil("trending again", () -> ((GifIconAdapter) grid.getAdapter()).getData().size() == 8);
    }
}
