/*
 * Checks three settings rules that must hold without a paid plan or without changes: the default
 * tag people switch on the free plan, approval on a plan without member seats, and leaving the
 * notification page untouched. Each test signs up an Instagram user and opens the setting from the
 * account hub. It then checks both the screen and the server replacement's state, so a rule
 * enforced only in the UI or only on the server would fail.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;
import com.evbevik.android.post.feature.account.NotificationDetailActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.feature.base.CommonActivity;

import org.junit.Test;

import java.util.List;

public class AccountSettingsRulesTest extends AppTestBase {

    /** On the free plan the default tag people switch springs back with the upgrade prompt; the server keeps it off. */
    @Test
    public void freePlanCannotSwitchDefaultTagPeopleOn() throws Exception {
        instagramUser("s2free@x.io");
        DefaultTagPeopleActivity dtp = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        CompoundButton master = dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right);
        tap(master);
        // The switch must be back off right after the tap, with the upgrade dialog carrying the
        // plus-only title in front.
        assertFalse(master.isChecked());
        assertEquals(dtp.getString(R.string.plus_only_title), textOf(dialog().getTitleView()));
        // The server's publiship must still report the flag as false, so the change may not have
        // been sent.
        assertFalse(serverPubliship().path("is_default_tag_people_on").asBoolean());
    }

    /** A plan without member seats offers no reviewer chooser but the upgrade prompt; nothing reaches the server. */
    @Test
    public void approvalNeedsMemberSeats() throws Exception {
        instagramUser("s2solo@x.io");
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_manage_approval));
        AddedInsActivity accounts = follow(hub, AddedInsActivity.class);
        tap(row(accounts.findViewById(R.id.added_ins_rv), 1));
        View root = follow(accounts, CommonActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        // There is no paidPlan call in this test, so the switch container is expected to be
        // hidden.
        assertFalse(root.findViewById(R.id.msa_switch_ct).isShown());
        // Tapping the first row of the list still offers the choice, and it is answered by the
        // pro-only prompt.
        tap(row(root.findViewById(R.id.msa_rv), 0));
        MaterialDialog shown = dialog();
        assertEquals(hub.getString(R.string.pro_only_title), textOf(shown.getTitleView()));
        // asText with an empty default lets a missing reviewers field and an empty one both pass.
        assertEquals("", serverPubliship().path("reviewers").asText(""));
    }

    /** Leaving the notification page unchanged sends nothing. */
    @Test
    public void unchangedNotificationsAreNotSent() throws Exception {
        instagramUser("s2same@x.io");
        NotificationDetailActivity nf = accountSetting(R.id.account_email_notify, NotificationDetailActivity.class);
        // The call count is taken only after the page is open, so calls made while loading are
        // left out of the check.
        int before = server.calls.size();
        nf.onBackPressed();
        settle("the page to close");
        assertTrue(nf.isFinishing());
        // List.of() equals any empty list, so this passes only when no call at all was recorded
        // after the back press.
        assertEquals(List.of(), server.calls.subList(before, server.calls.size()));
    }
}
