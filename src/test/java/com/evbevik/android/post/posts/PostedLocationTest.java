package com.evbevik.android.post.posts;

import com.evbevik.android.post.R;
import com.evbevik.android.post.calendar.Ui;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.PostedFragment;
import com.evbevik.android.post.feature.home.adapter.PostedAdapter2;
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A posted post with a location (and no first comment) opens its detail, which shows the place. */
public class PostedLocationTest extends PostsTestBase {

    @Test
    public void postedDetailShowsTheLocation() throws Exception {
        int pid = instagramUser("posted.place@example.com");
        scheduleTask(pid, "Picnic in the park", null, inDays(3), image("park", Color.GREEN));
        runUploads();
        // The place is set and the post published on the server, as the web app and its scheduler do.
        int id = new ObjectMapper().readTree(Ui.call(server.baseUrl(), "GET", "api/v1/posts?limit=10", AccountHelper.getEvbevikAccount(), pid, null, null)).get(0).get("id").asInt();
        Ui.call(server.baseUrl(), "PUT", "api/v1/posts/" + id, AccountHelper.getEvbevikAccount(), pid, "application/json",
                "{\"location\":{\"name\":\"Central Park\",\"external_id\":\"110001\",\"address\":\"New York, NY\"}}");
        Ui.call(server.baseUrl(), "POST", "api/v1/posts/" + id + "/instagram", AccountHelper.getEvbevikAccount(), pid, null, null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The posted tab's list; its row opens the detail through this launcher (the page does not
        // settle into view under Robolectric, which draws no frames for the pager's scroll).
        tap(((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).view);
        PostedFragment posted = (PostedFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":1");
        RecyclerView list = posted.getView().findViewById(R.id.recycler_view);
        waitUntil("the posted list", () -> list.getAdapter().getItemCount() > 0);
        PostedDetailActivity.postDetail(posted, ((PostedAdapter2) list.getAdapter()).getData().get(0), 0, 1);
        PostedDetailActivity detail = follow(home, PostedDetailActivity.class);
        waitUntil("the place", () -> texts(detail.getWindow().getDecorView()).contains("Central Park"));
        shown(detail.findViewById(R.id.post_d_loc_div));
    }
}
