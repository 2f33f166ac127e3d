/*
 * Exercises editing a scheduled post from its detail screen. Each test schedules and uploads one
 * post, opens it from the home list, taps Edit and then Save, and runs the upload queue again so
 * the change is sent. One test edits the caption through the caption input screen and checks the
 * home list. The other two check the advertiser payment afterward, read back through the raw posts
 * endpoint with the account's auth token.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

/** A scheduled post's detail opens from the list; its caption is edited and saved. */
public class ScheduleDetailTest extends PostsTestBase {

    /**
     * The caption goes through two saves: the input screen's Save hands its text back to the
     * detail through returnResult, and only then does the detail's own Save come into play.
     */
    @Test
    public void captionEditedInDetailShowsInList() throws Exception {
        int pid = connectedUser("posts.detail@example.com", 1);
        scheduleTask(pid, "Old caption", null, inDays(1), image("one", Color.GREEN));
        runUploads(1);
        HomeActivity home = home(pid, "Old caption");
        tap(home.getWindow().getDecorView(), "Old caption");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        assertFalse("a post without a link has no link card", detail.hasLink());
        tap(detail.getWindow().getDecorView(), "Edit");
        assertEquals("the closed advertiser form takes no room", 0, detail.findViewById(R.id.view_switcher).getHeight());
        tap(detail.getWindow().getDecorView(), "Old caption");
        CaptionInputActivity input = follow(detail, CaptionInputActivity.class);
        type(input.findViewById(R.id.caption_input_content), "New caption");
        tap(input.getWindow().getDecorView(), "Save");
        returnResult(detail, input);
        tap(detail.getWindow().getDecorView(), "Save");
        // A further upload run sends the edited task before the test returns home and polls the
        // list.
        runUploads(1);
        backHome(detail);
        waitUntil("the edited caption in the list", () -> texts(home.getWindow().getDecorView()).contains("New caption"));
    }

    /** A payment with cents, as the composer stores it, keeps them when the post is saved from its detail. */
    @Test
    public void paymentWithCentsKeptWhenSavedInDetail() throws Exception {
        int pid = connectedUser("posts.cents@example.com", 1);
        scheduleTask(pid, "Cents post", null, inDays(1), image("one", Color.GREEN));
        runUploads(1);
        String token = AccountHelper.getEvbevikAccount().auth;
        // Takes the id of the first post on the server so its payment can be written straight to
        // it, outside the app.
        int id = M.readTree(call("GET", "api/v1/posts", null, token, pid)).get(0).get("id").asInt();
        // Stores a payment with cents, in the composer's form, without going through the detail
        // form. The detail then re-saves it without the field being touched.
        call("PUT", "api/v1/posts/" + id, "{\"additional_data\":{\"payment\":\"$12.50\"}}", token, pid);
        HomeActivity home = home(pid, "Cents post");
        tap(home.getWindow().getDecorView(), "Cents post");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Edit");
        // Edit followed by Save with no changes: this round trip must leave $12.50 as it was.
        tap(detail.getWindow().getDecorView(), "Save");
        runUploads(1);
        assertEquals("$12.50", M.readTree(call("GET", "api/v1/posts", null, token, pid)).get(0).path("additional_data").path("payment").asText());
    }

    /** An advertiser payment above the int range is saved with the post. */
    @Test
    public void largePaymentSavedInDetail() throws Exception {
        int pid = connectedUser("posts.payment@example.com", 1);
        scheduleTask(pid, "Paid post", null, inDays(1), image("one", Color.GREEN));
        runUploads(1);
        HomeActivity home = home(pid, "Paid post");
        tap(home.getWindow().getDecorView(), "Paid post");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Edit");
        tap(detail.findViewById(R.id.item_add_adv));
        // 3000000000 is above Integer.MAX_VALUE, 2147483647.
        type(detail.findViewById(R.id.et_input_payment), "3000000000");
        tap(detail.getWindow().getDecorView(), "Save");
        runUploads(1);
        String token = AccountHelper.getEvbevikAccount().auth;
        // A one-slot array lets the lambda hand back the last response it fetched, since locals
        // captured by a lambda must be effectively final.
        String[] posts = new String[1];
        // Polls the posts endpoint until the digits appear, keeping the body that matched for the
        // assertion below.
        waitUntil("the payment on the server", () -> (posts[0] = call("GET", "api/v1/posts", null, token, pid)).contains("3000000000"));
        // The server is expected to hold the typed digits with a leading dollar sign.
        assertEquals("$3000000000", M.readTree(posts[0]).get(0).path("additional_data").path("payment").asText());
    }
}
