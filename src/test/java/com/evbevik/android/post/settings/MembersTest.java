package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.member.InviteMemberActivity;
import com.evbevik.android.post.feature.account.member.MemberDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MembersTest extends AppTestBase {

    /** Hub → invite: a user given the one premium account; the member's page → delete: the hub lists no member. */
    @Test
    public void memberIsInvitedGivenOneAccountAndRemoved() throws Exception {
        signedIn("helper@x.io");
        EvbevikAccountBean boss = instagramUser("boss@x.io");
        paidPlan("boss@x.io");
        int pid = boss.publiships.get(0).id;
        call("PATCH", "api/v1/users/self/publiships", "ids=" + pid + "&is_premium=1", boss.auth);
        AccountDetailActivity hub = hub();

        hub.findViewById(R.id.account_member_invite).performClick();
        InviteMemberActivity invite = follow(hub, InviteMemberActivity.class);
        ((EditText) invite.findViewById(R.id.im_et)).setText("helper@x.io");
        invite.findViewById(R.id.im_toolbar).findViewById(R.id.tv_right).performClick();
        waitUntil("the accounts to offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.assign_ins_rv) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.assign_ins_rv).getRootView();
        row(dialog.findViewById(R.id.assign_ins_rv), 0).findViewById(R.id.uap_checkbox).performClick();
        dialog.findViewById(R.id.assign_ins_done).performClick();
        waitUntil("the member to be added", invite::isFinishing);
        shadowOf(hub).receiveResult(invite.getIntent(), shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        View member = hub.findViewById(R.id.account_member_member);
        assertTrue(member.isShown() && texts(member).contains("helper@x.io"));
        String self = call("GET", "api/v1/users/self", null, boss.auth);
        assertTrue(self, self.matches("(?s).*\"memberships\":\\[\\{.*\"member_email\":\"helper@x.io\".*\"publiships\":\\[\\{\"id\":" + pid + ".*"));

        hub.findViewById(R.id.account_member_member).performClick();
        MemberDetailActivity detail = follow(hub, MemberDetailActivity.class);
        assertEquals("helper@x.io", ((TextView) detail.findViewById(R.id.md_email)).getText().toString());
        assertEquals(boss.publiships.get(0).publisher.getSocialUsername(), ((TextView) row(detail.findViewById(R.id.md_rv), 0).findViewById(R.id.uap_name)).getText().toString());
        detail.findViewById(R.id.md_toolbar).findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.member_d_delete).performClick();
        confirm();
        waitUntil("the member to be deleted", detail::isFinishing);
        shadowOf(hub).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertFalse(member.isShown());
        self = call("GET", "api/v1/users/self", null, boss.auth);
        assertTrue(self, self.contains("\"memberships\":[]"));
    }
}
