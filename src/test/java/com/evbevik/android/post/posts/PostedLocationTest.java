package com.evbevik.android.post.posts;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity;
import com.evbevik.android.post.helper.AccountHelper;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;

/** A posted post with a location (and no first comment) opens its detail, which shows the place. */
public class PostedLocationTest extends PostsTestBase {

    @Test
    public void postedDetailShowsTheLocation() throws Exception {
        int pid = connectedUser("posted.place@example.com", 1);
        scheduleTask(pid, "Picnic in the park", null, inDays(3), image("park", Color.GREEN));
        runUploads(1);
        // The place is set and the post published on the server, as the web app and its scheduler do.
        String token = AccountHelper.getEvbevikAccount().auth;
        int id = M.readTree(call("GET", "api/v1/posts?limit=10", null, token, pid)).get(0).get("id").asInt();
        call("PUT", "api/v1/posts/" + id, "{\"location\":{\"name\":\"Central Park\",\"external_id\":\"110001\",\"address\":\"New York, NY\"}}", token, pid);
        call("POST", "api/v1/posts/" + id + "/instagram", null, token, pid);

        HomeActivity home = launch(HomeActivity.class);
        // The posted tab's list; its row opens the detail.
        View posted = homeTab(home, 1).requireView();
        waitUntil("the posted list", () -> find(posted, "Picnic in the park") != null);
        tap(posted, "Picnic in the park");
        PostedDetailActivity detail = follow(home, PostedDetailActivity.class);
        waitUntil("the place", () -> texts(detail.getWindow().getDecorView()).contains("Central Park"));
        shown(detail.findViewById(R.id.post_d_loc_div));
    }
}
