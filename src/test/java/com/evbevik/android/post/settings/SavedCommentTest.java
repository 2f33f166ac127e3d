/*
 * Drives the comment editor from the home screen. A user with Instagram connected opens the manage
 * captions and comments screen for the first publiship's publisher, and that screen starts the
 * add-comment editor. The test types a comment, presses Done and then reads the saved comments
 * back from the server's user_content endpoint.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.defaultcc.AddCommentActivity;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;

/** Manage captions and comments → comments → add: the first comment written is saved on the server. */
public class SavedCommentTest extends AppTestBase {

    @Test
    public void newFirstCommentIsSaved() throws Exception {
        EvbevikAccountBean me = instagramUser("saved.comment@x.io");
        HomeActivity home = launch(HomeActivity.class);
        ManageCCActivity.startPage(home, me.publiships.get(0).publisher.id, "name");
        ManageCCActivity manage = follow(home, ManageCCActivity.class);
        // Its "add new" on the comments page opens the editor so:
        AddCommentActivity.startPage(manage, 1, null, me.publiships.get(0).publisher.id, 0);
        AddCommentActivity add = follow(manage, AddCommentActivity.class);
        type(add.findViewById(R.id.add_first_comment_content), "Thanks for stopping by!");
        shown(add.findViewById(R.id.add_first_comment_history));
        shown(add.findViewById(R.id.add_first_comment_vp));
        tap(add.findViewById(R.id.add_first_comment_toolbar), "Done");
        waitUntil("the comment to be saved", add::isFinishing);
        // The query asks for content_type 2 with is_saved=true on the same publiship the editor
        // was started for. The whole response body is the assertion message, so a failure prints
        // what the server held.
        String saved = call("GET", "api/v1/users/self/publiships/" + me.publiships.get(0).id + "/user_content?content_type=2&is_saved=true", null, me.auth);
        assertTrue(saved, saved.contains("Thanks for stopping by!"));
    }
}
