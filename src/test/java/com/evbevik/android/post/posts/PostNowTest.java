/*
 * Schedules an Instagram post three days ahead, posts it now from the detail screen and hands that
 * screen's result to the home screen. The post must then appear in the home screen's second tab,
 * and its posted detail must show the caption and "Schedule again".
 */
package com.evbevik.android.post.posts;

import android.graphics.Color;
import android.view.View;

import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;

import org.junit.Test;

/** "Post now" in a scheduled post's detail moves it to the posted list, whose detail opens. */
public class PostNowTest extends PostsTestBase {

    @Test
    public void postNowMovesPostToPostedList() throws Exception {
        int pid = connectedUser("posts.now@example.com", 1);
        scheduleTask(pid, "Ready to go", null, inDays(3), image("one", Color.YELLOW));
        runUploads(1);
        HomeActivity home = home(pid, "Ready to go");
        tap(home.getWindow().getDecorView(), "Ready to go");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Post now");
        // Robolectric does not deliver the detail screen's result, so the test passes it to the
        // home screen, which refreshes its lists.
        returnResult(home, detail);
        // Tab index 1 is the posted list; its fragment's view is searched for the post.
        View postedList = homeTab(home, 1).requireView();
        // The posted list loads after the result arrives, so the test polls until the caption
        // appears.
        waitUntil("the posted list", () -> find(postedList, "Ready to go") != null);
        tap(postedList, "Ready to go");
        PostedDetailActivity posted = follow(home, PostedDetailActivity.class);
        showing(posted.getWindow().getDecorView(), "Ready to go");
        showing(posted.getWindow().getDecorView(), "Schedule again");
    }
}
