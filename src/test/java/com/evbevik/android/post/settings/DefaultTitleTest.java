/*
 * Checks the default title page for a Pinterest account on a paid plan. The user signs in,
 * connects Pinterest through the API and opens the default caption screen, where the title button
 * moves the pager to its second page. There the switch is turned on, and a title is written in the
 * add screen and picked in the saved list. Results are handed back from add to saved to defaults,
 * as in the caption flow. The server replacement is then asked for the flag and for the stored
 * titles.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.adapter.DefaultCCAdapter;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.defaultcc.AddIGTVTitleActivity;
import com.evbevik.android.post.feature.account.defaultcc.DefaultCCActivity;
import com.evbevik.android.post.feature.account.defaultcc.DefaultTitleFragment;
import com.evbevik.android.post.feature.account.defaultcc.SavedCCActivity;

import org.junit.Test;

public class DefaultTitleTest extends AppTestBase {

    /** Hub → default caption → a Pinterest account (paid plan) → title page: switched on and a new title written and picked; the server holds both and the page lists it. */
    @Test
    public void defaultTitleIsWrittenAndSwitchedOn() throws Exception {
        EvbevikAccountBean account = signedIn("s2dt@x.io");
        call("POST", "api/v1/users/self/publiships/pinterest", "publisher_auth_code=s2pin_dt", account.auth);
        // fresh holds the account as reloaded after the Pinterest connection; its first publiship
        // is the one whose titles are read at the end.
        EvbevikAccountBean fresh = refreshed(account, 5);
        paidPlan("s2dt@x.io");
        DefaultCCActivity defaults = accountSetting(R.id.account_detail_dcc, DefaultCCActivity.class);
        settle("pages");
        tap(defaults.findViewById(R.id.pst_button_igtv_title));
        ViewPager pager = defaults.findViewById(R.id.pst_vp);
        // Both conditions are needed: the current item changes at once, but the page is fully on
        // screen only when the pager has scrolled one full width.
        waitUntil("the title page", () -> pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth());
        Fragment page = null;
        // The title fragment is found by type, since the fragment list also holds the caption
        // page; if several match, the last one wins.
        for (Fragment f : defaults.getSupportFragmentManager().getFragments()) if (f instanceof DefaultTitleFragment) page = f;
        Fragment title = page;
        tap(((CompoundButton) title.getView().findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)));
        settle("the switch to reach the server");
        RecyclerView list = title.getView().findViewById(R.id.default_cc_rv);
        // As on the caption page, the first row opens the saved list, and the wait is on the
        // started activity.
        tap(row(list, 0));
        waitUntil("the saved titles to load", () -> shadowOf(defaults).peekNextStartedActivity() != null);
        SavedCCActivity saved = follow(defaults, SavedCCActivity.class);
        tap(saved.findViewById(R.id.saved_cc_add));
        AddIGTVTitleActivity add = follow(saved, AddIGTVTitleActivity.class);
        type(add.findViewById(R.id.caption_input_content), "Weekly bread pins");
        tap(add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right));
        returnResult(saved, add);
        tap(saved.findViewById(R.id.saved_cc_toolbar).findViewById(R.id.tv_right));
        returnResult(defaults, saved);
        // Three entries are expected, with the new title at index 1.
        waitUntil("the default title to be listed", () -> ((DefaultCCAdapter) list.getAdapter()).getData().size() == 3);
        showing(row(list, 1), "Weekly bread pins");
        assertTrue(serverPubliship().path("is_default_title_on").asBoolean());
        // The stored content is read for the reloaded publiship and searched as raw text, which is
        // printed on failure.
        String content = call("GET", "api/v1/users/self/publiships/" + fresh.publiships.get(0).id + "/user_content?content_type=3", null, account.auth);
        assertTrue(content, content.contains("Weekly bread pins"));
    }
}
