/*
 * Posts to a Facebook page account (network 2) with a delete time set, so "Post now" leads through
 * the change-delete-time screen. The time zone is changed there to Tokyo through the picker's
 * search, and the picker's result is handed back by the test. After posting, the test returns to
 * the home screen through backHome. It then checks that the server's history stores the zone name.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.adapter.QueryAdapter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.feature.home.detail.changedeletetime.ChangeDeleteTimeActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.PostsApi;

import org.junit.Test;

import java.util.List;

/** Posting now a post that has a delete time goes through the change-delete-time screen. */
public class ChangeDeleteTimeTest extends PostsTestBase {

    @Test
    public void postNowAfterChangingTheZone() throws Exception {
        int pid = connectedUser("posts.page@example.com", 2);
        // Due in one day, deleted after two; the delete time is what sends "Post now" through the
        // change screen.
        scheduleTask(pid, "Flash sale", null, inDays(1), inDays(2), image("one", Color.RED));
        runUploads(1);
        HomeActivity home = home(pid, "Flash sale");
        tap(home.getWindow().getDecorView(), "Flash sale");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Post now");
        confirm();
        ChangeDeleteTimeActivity change = follow(detail, ChangeDeleteTimeActivity.class);
        tap(change.getWindow().getDecorView(), "Time zone");
        TimeZonePickerActivity zones = follow(change, TimeZonePickerActivity.class);
        ((SearchView) shown(zones.findViewById(R.id.search_view))).setQuery("Tokyo", false);
        RecyclerView list = zones.findViewById(R.id.recycler_view);
        // The search filters asynchronously, so the test waits until exactly one zone matches
        // "Tokyo" before tapping it.
        waitUntil("the matching zone", () -> ((QueryAdapter) list.getAdapter()).getData().size() == 1);
        tap(row(list, 0));
        returnResult(change, zones);
        tap(change.getWindow().getDecorView(), "Post now");
        // Polls until the screen starts its next activity, which backHome then expects to be the
        // home screen.
        waitUntil("the post to be published", () -> shadowOf(change).peekNextStartedActivity() != null);
        // backHome needs homeController, which home(pid, ...) set at the start of this test.
        backHome(change);
        List<Posted> posted = ApiService.get().retrofit().create(PostsApi.class).fetchHistoryPost(0, 20, pid).blockingFirst();
        assertEquals("Asia/Tokyo", posted.get(0).tzName);
    }
}
