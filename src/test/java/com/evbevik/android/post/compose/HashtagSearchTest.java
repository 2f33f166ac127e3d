package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.SearchHashtagActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.SearchHashtagAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        tap(input.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        EditText text = caption.findViewById(R.id.caption_input_content);
        type(text, "Golden hour");
        tap(caption.findViewById(R.id.caption_input_suggest1));
        waitUntil("the suggested page", () -> caption.findViewById(R.id.caption_suggest_search) != null);
        assertEquals(1, texts(shown(caption.findViewById(R.id.caption_suggest_category))).indexOf("Travel"));
        tap(caption.findViewById(R.id.caption_suggest_search));
        SearchHashtagActivity search = follow(caption, SearchHashtagActivity.class);

        // Hashtags holding "su" first, then those posted with them, under a header.
        type(search.findViewById(R.id.ss_et), "#su");
        RecyclerView list = search.findViewById(R.id.ss_rv);
        waitUntil("matching hashtags", () -> !((SearchHashtagAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(Arrays.asList("Related hashtags", "#sunrise", "#sunset", "#beach", "#sky"), rows(list));
        showing(row(list, 2), "#sunset");
        showing(row(list, 2), "1 public posts");
        showing(row(list, 2), "50%");
        tap(row(list, 2));
        tap(row(list, 3));
        tap(search.findViewById(R.id.tv_right));
        returnResult(caption, search);
        assertEquals("Golden hour #sunset #beach ", textOf(text));

        // The next search starts with the picks, newest first; blank text keeps them and asks nothing.
        tap(caption.findViewById(R.id.caption_suggest_search));
        SearchHashtagActivity again = follow(caption, SearchHashtagActivity.class);
        RecyclerView recent = again.findViewById(R.id.ss_rv);
        type(again.findViewById(R.id.ss_et), "  ");
        assertEquals(Arrays.asList("Recently used", "#sunset", "#beach"), rows(recent));
    }

    /** What each row of the list shows first: the header's title, or the hashtag. */
    private static List<String> rows(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < ((SearchHashtagAdapter) list.getAdapter()).getData().size(); i++) shown.add(texts(row(list, i)).get(0));
        return shown;
    }

    /** A post of the user's Instagram account with a past time, which the server publishes at once. */
    private static void publish(EvbevikAccountBean me, int publisher, String caption) {
        call("POST", "api/v1/posts", "[{\"post_time\":\"2024-01-01T10:00:00+0000\",\"media_type\":1,\"caption\":\"" + caption + "\"}]", me.auth, publisher);
    }
}
