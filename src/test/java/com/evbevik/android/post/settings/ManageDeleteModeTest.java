/*
 * Opens the manage captions and comments screen directly for the user's first account, bypassing
 * the hub. The test flips its toolbar between the normal and delete modes.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;

/** Manage captions and comments: Edit enters the delete mode, whose Cancel leaves it. */
public class ManageDeleteModeTest extends AppTestBase {

    @Test
    public void cancelLeavesTheDeleteMode() throws Exception {
        EvbevikAccountBean me = instagramUser("delete.mode@x.io");
        HomeActivity home = launch(HomeActivity.class);
        // startPage takes the publisher id and a display name; follow picks up the activity it
        // starts.
        ManageCCActivity.startPage(home, me.publiships.get(0).publisher.id, "name");
        ManageCCActivity manage = follow(home, ManageCCActivity.class);
        View toolbar = manage.findViewById(R.id.manager_cc_toolbar);
        // The right-hand toolbar button, labelled Edit at first, switches the screen into delete
        // mode.
        tap(toolbar.findViewById(R.id.un_toolbar_right));
        assertEquals("Delete", textOf(toolbar.findViewById(R.id.un_toolbar_right)));
        tap(toolbar, "Cancel");
        assertEquals("Edit", textOf(toolbar.findViewById(R.id.un_toolbar_right)));
        shown(toolbar.findViewById(R.id.un_toolbar_back));
        // Leaving delete mode makes Cancel invisible, not gone, so it still holds its place in the
        // toolbar.
        assertEquals(View.INVISIBLE, toolbar.findViewById(R.id.un_toolbar_cancel).getVisibility());
    }
}
