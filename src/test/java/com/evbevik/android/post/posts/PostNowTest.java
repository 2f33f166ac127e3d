package com.evbevik.android.post.posts;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.List;

/** Issue 13 (and 5): "post now" in a scheduled post's detail moves it to the posted list, whose detail opens. */
public class PostNowTest extends PostsTestBase {

    @Test
    public void postNowMovesPostToPostedList() throws Exception {
        int pid = instagramUser("posts.now@example.com");
        scheduleTask(pid, "Ready to go", null, inDays(3), image("one", Color.YELLOW));
        runUploads(1);
        HomeActivity home = home(pid, "Ready to go");
        tap(home.getWindow().getDecorView(), "Ready to go");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Post now");
        returnResult(home, detail);
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        waitUntil("the posted list", () -> {
            TextView shown = find(home.findViewById(R.id.home_view_pager), "Ready to go");
            return shown != null && shown.getGlobalVisibleRect(new Rect());
        });
        tap(home.getWindow().getDecorView(), "Ready to go");
        PostedDetailActivity posted = follow(home, PostedDetailActivity.class);
        assertTrue(texts(posted.getWindow().getDecorView()).toString(), texts(posted.getWindow().getDecorView()).containsAll(List.of("Ready to go", "Schedule again")));
    }
}
