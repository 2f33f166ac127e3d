/*
 * Follows a default caption from the account hub to a new post. The switch is turned on, a caption
 * is written in the add screen and picked in the saved list. It is then expected as the account's
 * default in the local setting, in the server's user record and as the first text of a new post.
 * Results move back through returnResult from the add screen to the saved list and from there to
 * the default caption page, in that order. A second test recreates the page as a rotation does and
 * checks that its switch still reaches the server.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.adapter.DefaultCCAdapter;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.account.defaultcc.DefaultCCActivity;
import com.evbevik.android.post.feature.account.defaultcc.SavedCCActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;

import org.junit.Test;

public class DefaultCaptionTest extends AppTestBase {

    /** Hub → default caption → the account → switch on → add → a new caption written and picked: it is the account's default, and a new post starts with it. */
    @Test
    public void defaultCaptionIsWrittenAndSwitchedOn() throws Exception {
        int pid = instagramUser("dcc@x.io").publiships.get(0).id;
        DefaultCCActivity defaults = accountSetting(R.id.account_detail_dcc, DefaultCCActivity.class);
        settle("pages");
        // The first fragment is the caption page, whose switch and list the rest of the test uses.
        Fragment page = defaults.getSupportFragmentManager().getFragments().get(0);
        CompoundButton master = page.getView().findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right);
        tap(master);
        settle("the switch to reach the server");
        RecyclerView list = page.getView().findViewById(R.id.default_cc_rv);
        // Tapping the first list row opens the saved captions; the wait is on the started activity
        // because the list loads before the activity is launched.
        tap(row(list, 0));
        waitUntil("the saved captions to load", () -> shadowOf(defaults).peekNextStartedActivity() != null);
        SavedCCActivity saved = follow(defaults, SavedCCActivity.class);
        tap(saved.findViewById(R.id.saved_cc_add));
        AddCaptionActivity add = follow(saved, AddCaptionActivity.class);
        type(add.findViewById(R.id.caption_input_content), "Fresh bread every morning");
        tap(add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right));
        // The add screen's result must reach the saved list before the saved list's own toolbar
        // action is tapped, or the new caption would not be there to pick.
        returnResult(saved, add);
        tap(saved.findViewById(R.id.saved_cc_toolbar).findViewById(R.id.tv_right));
        returnResult(defaults, saved);
        // Three entries are expected after the pick, with the new caption at index 1.
        waitUntil("the default caption to be listed", () -> ((DefaultCCAdapter) list.getAdapter()).getData().size() == 3);
        showing(row(list, 1), "Fresh bread every morning");
        assertTrue(shown(master).isChecked());
        // Checks the locally stored flag for this publiship id as well as the switch view.
        assertTrue(Utility.isDefaultCCOn(pid, true));
        String self = call("GET", "api/v1/users/self", null, AccountHelper.getEvbevikAccount().auth);
        // The raw JSON of the user record is searched, and printed on failure.
        assertTrue(self, self.contains("\"is_default_caption_on\":true"));

        SchedulePostInputActivity post = composer(defaults);
        // A new post's text field must start with the default caption.
        assertEquals("Fresh bread every morning", textOf(post.findViewById(R.id.schedule_input_content_et)));
    }

    /** The default caption page turned with the phone comes back for the same account, and its switch works. */
    @Test
    public void defaultCaptionPageComesBackAfterARotation() throws Exception {
        int pid = instagramUser("turn@x.io").publiships.get(0).id;
        DefaultCCActivity defaults = accountSetting(R.id.account_detail_dcc, DefaultCCActivity.class);
        settle("pages");
        // recreate destroys and rebuilds the activity as a configuration change does; the returned
        // instance replaces the old one, whose views no longer count.
        DefaultCCActivity turned = controllerOf(defaults).recreate().get();
        settle("pages again");
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
        // position, so this finds page 0 of the rebuilt pager rather than a fragment of the
        // destroyed activity.
        Fragment page = turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pst_vp + ":0");
        tap(page.getView().findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right));
        settle("the switch to reach the server");
        assertTrue(Utility.isDefaultCCOn(pid, true));
    }
}
