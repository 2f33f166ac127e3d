/*
 * Tests for the rules around reposting. An impossible hashtag is refused with the service's own
 * message, a hashtag with no media still opens its screen on an empty list, and the repost caption
 * follows the account's repostCaptionChoice. hashtagSearch drives the UI from a fresh reposter to
 * a submitted hashtag search and returns without waiting, so each test waits for its own outcome.
 */
package com.evbevik.android.post.repost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.TagMediaDetailActivity;
import com.evbevik.android.post.feature.searchrepost.main.SearchRepostActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RepostRulesTest extends RepostTestBase {

    private static SearchRepostActivity hashtagSearch(String query) throws Exception {
        // nanoTime makes each call's email unique, so no two searches share an account.
        HomeActivity home = reposter("rules" + System.nanoTime() + "@x.io");
        create(home, home.getString(R.string.text_repost));
        PreSearchRepostActivity pre = follow(home, PreSearchRepostActivity.class);
        tap(pre.findViewById(R.id.pre_sr_search));
        SearchRepostActivity search = follow(pre, SearchRepostActivity.class);
        tap(search.findViewById(R.id.sr_top_hashtag));
        EditText field = search.findViewById(R.id.sr_search);
        type(field, query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void aHashtagThatCannotBeOneIsRefusedWithTheServicesMessage() throws Exception {
        SearchRepostActivity search = hashtagSearch("sun set!");
        // The test polls until a showing dialog's text contains "Invalid hashtag.". It then checks
        // that no activity was started for the refused query.
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Invalid hashtag."));
        assertEquals(null, shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void aHashtagWithoutMediaOpensAnEmptyList() throws Exception {
        SearchRepostActivity search = hashtagSearch("nothinghere");
        waitUntil("the hashtag screen", () -> shadowOf(search).peekNextStartedActivity() != null);
        TagMediaDetailActivity tag = follow(search, TagMediaDetailActivity.class);
        RecyclerView list = tag.findViewById(R.id.recycler_view);
        // Checked as soon as the hashtag screen exists, so the list must be empty from the start.
        assertTrue(((SearchRepostMediaAdapter) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void theRepostCaptionFollowsTheAccountsChoice() throws Exception {
        HomeActivity home = reposter("caption@x.io");
        // Choice 0 gives only the credit line ending in a newline, 1 gives only the caption, and 2
        // gives the credit, a newline, then the caption.
        String[] expected = {"Repost from @ann\n", "Nice day", "Repost from @ann\nNice day"};
        for (int choice = 0; choice < 3; choice++) {
            AccountHelper.getCurrentPubliship().repostCaptionChoice = choice;
            assertEquals(expected[choice], Utility.generateCaption(home, "ann", "https://www.instagram.com/p/X/", "Nice day"));
        }
        // Choice is still 2 from the loop. With no username the credit uses the link, and a null
        // caption adds nothing after the newline.
        assertEquals("Repost from https://www.instagram.com/p/X/\n", Utility.generateCaption(home, null, "https://www.instagram.com/p/X/", null));
    }
}
