package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TagSuggest;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.SearchHashtagActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.SearchHashtagAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The caption editor's hashtag search, answered from the hashtags of posts the server has published. */
public class HashtagSearchTest extends AppTestBase {

    @Test
    public void partOfAHashtagListsMatchingOnesAndThePicksGoIntoTheCaption() throws Exception {
        EvbevikAccountBean me = instagramUser("hashtag-search-a@example.org");
        int ig = me.publiships.get(0).publisher.id;
        publish(me, ig, "Evening #sunset #beach");
        publish(me, ig, "Morning #sunrise #sky");
        publish(me, ig, "Streets #city");

        SchedulePostInputActivity input = composer(launch(HomeActivity.class));
        input.findViewById(R.id.schedule_input_content_et).performClick();
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        EditText text = caption.findViewById(R.id.caption_input_content);
        text.setText("Golden hour");
        caption.findViewById(R.id.caption_input_suggest1).performClick();
        waitUntil("the suggested page", () -> caption.findViewById(R.id.caption_suggest_search) != null);
        assertEquals("Travel", ((TabLayout) caption.findViewById(R.id.caption_suggest_category)).getTabAt(1).getText().toString());
        caption.findViewById(R.id.caption_suggest_search).performClick();
        SearchHashtagActivity search = follow(caption, SearchHashtagActivity.class);

        // Hashtags holding "su" first, then those posted with them; a header row (no name) leads.
        ((EditText) search.findViewById(R.id.ss_et)).setText("#su");
        RecyclerView list = search.findViewById(R.id.ss_rv);
        waitUntil("matching hashtags", () -> !names(list).isEmpty());
        assertEquals(Arrays.asList(null, "sunrise", "sunset", "beach", "sky"), names(list));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertTrue(texts(list).containsAll(Arrays.asList("Related hashtags", "#sunset", "1 public posts", "50%")));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        search.findViewById(R.id.tv_right).performClick();
        returnResult(caption, search);
        assertEquals("Golden hour #sunset #beach ", text.getText().toString());

        // The next search starts with the picks, newest first; blank text keeps them and asks nothing.
        caption.findViewById(R.id.caption_suggest_search).performClick();
        SearchHashtagActivity again = follow(caption, SearchHashtagActivity.class);
        RecyclerView recent = again.findViewById(R.id.ss_rv);
        ((EditText) again.findViewById(R.id.ss_et)).setText("  ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(null, "sunset", "beach"), names(recent));
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 3000);
        assertEquals("Recently used", texts(recent).get(0));
    }

    private static List<String> names(RecyclerView list) {
        return ((SearchHashtagAdapter) list.getAdapter()).getData().stream().map(TagSuggest::realmGet$name).collect(Collectors.toList());
    }

    /** A post of the user's Instagram account with a past time, which the server publishes at once. */
    private static void publish(EvbevikAccountBean me, int publisher, String caption) {
        call("POST", "api/v1/posts", "[{\"post_time\":\"2024-01-01T10:00:00+0000\",\"media_type\":1,\"caption\":\"" + caption + "\"}]", me.auth, publisher);
    }
}
