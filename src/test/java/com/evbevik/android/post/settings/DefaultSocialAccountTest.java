/*
 * Links a paid user's second Instagram account as the default of the first. The switch is turned
 * on, the chooser dialog picks the second account, and leaving the page saves the choice. The
 * server replacement must then report the flag as on and store both publisher ids as one
 * comma-joined string in the user content. A reopened page must list the second account again.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.adapter.DefaultTagPeopleAdapter;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.DefaultSocialAccountActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

public class DefaultSocialAccountTest extends AppTestBase {

    /** Hub → default accounts → the first account (paid plan): switched on, the second account linked; stored on the server and listed on reopening. */
    @Test
    public void secondAccountIsLinkedByDefault() throws Exception {
        // Two tokens give two connected publiships, at indices 0 and 1.
        EvbevikAccountBean user = instagramUser("s2dsa@x.io", "s2tk_one", "s2tk_two");
        paidPlan("s2dsa@x.io");
        int pid = user.publiships.get(0).id;
        // The expected stored value is both publisher ids in publiship order, joined by a comma
        // with no space, for example "11,12".
        String both = user.publiships.get(0).publisher.id + "," + user.publiships.get(1).publisher.id;
        DefaultSocialAccountActivity dsa = accountSetting(R.id.account_detail_df_account, DefaultSocialAccountActivity.class);
        tap(((CompoundButton) dsa.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)));
        settle("the switch to reach the server");
        RecyclerView list = dsa.findViewById(R.id.default_cc_rv);
        tap(row(list, 0));
        MaterialDialog choose = dialog();
        tap(row(choose.getCustomView().findViewById(R.id.spi_d_rv), 1));
        tap(choose.getCustomView().findViewById(R.id.spi_d_select));
        // Three adapter entries are expected right after the pick, before anything is saved.
        assertEquals(3, ((DefaultTagPeopleAdapter) list.getAdapter()).getData().size());
        dsa.onBackPressed();
        // The save happens on back press, so the server is read only once the page is finishing.
        waitUntil("the accounts to be saved", dsa::isFinishing);
        assertTrue(serverPubliship().path("is_default_social_account_on").asBoolean());
        String saved = call("GET", "api/v1/users/self/publiships/" + pid + "/user_content?content_type=5", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(saved, saved.contains("\"" + both + "\""));

        DefaultSocialAccountActivity again = accountSetting(R.id.account_detail_df_account, DefaultSocialAccountActivity.class);
        RecyclerView shown = again.findViewById(R.id.default_cc_rv);
        assertEquals(3, ((DefaultTagPeopleAdapter) shown.getAdapter()).getData().size());
        // Row 2 of the reopened list shows the second account's username.
        showing(row(shown, 2), user.publiships.get(1).publisher.getSocialUsername());
    }
}
