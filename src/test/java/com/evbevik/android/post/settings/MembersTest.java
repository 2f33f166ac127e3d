/*
 * Invites a member from the hub and removes them again. The owner is on a paid plan and has one
 * premium account. The invite screen offers that account in a dialog, and after the invite the
 * hub, the member page and the server all show the member. Deleting the member from the member
 * page's menu empties the server's membership list and hides the hub's member cell.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
        // The invited address must belong to an existing user.
        signedIn("helper@x.io");
        EvbevikAccountBean boss = instagramUser("boss@x.io");
        paidPlan("boss@x.io");
        int pid = boss.publiships.get(0).id;
        // The one account is flagged premium so the invite dialog can offer it.
        call("PATCH", "api/v1/users/self/publiships", "ids=" + pid + "&is_premium=1", boss.auth);
        AccountDetailActivity hub = hub();

        tap(hub.findViewById(R.id.account_member_invite));
        InviteMemberActivity invite = follow(hub, InviteMemberActivity.class);
        type(invite.findViewById(R.id.im_et), "helper@x.io");
        tap(invite.findViewById(R.id.im_toolbar).findViewById(R.id.tv_right));
        // The dialog appears after a server round trip, so the latest dialog may be null or
        // another dialog at first.
        waitUntil("the accounts to offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.assign_ins_rv) != null);
        // The dialog's root view is needed because the done button sits outside the list.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.assign_ins_rv).getRootView();
        tap(row(dialog.findViewById(R.id.assign_ins_rv), 0).findViewById(R.id.uap_checkbox));
        tap(dialog.findViewById(R.id.assign_ins_done));
        returnResult(hub, invite);
        View member = hub.findViewById(R.id.account_member_member);
        showing(member, "helper@x.io");
        String self = call("GET", "api/v1/users/self", null, boss.auth);
        // (?s) lets the dots match across lines; the pattern expects member_email before the
        // account list in the first membership, with pid as that list's first id.
        assertTrue(self, self.matches("(?s).*\"memberships\":\\[\\{.*\"member_email\":\"helper@x.io\".*\"publiships\":\\[\\{\"id\":" + pid + ".*"));

        tap(hub.findViewById(R.id.account_member_member));
        MemberDetailActivity detail = follow(hub, MemberDetailActivity.class);
        assertEquals("helper@x.io", textOf(detail.findViewById(R.id.md_email)));
        assertEquals(boss.publiships.get(0).publisher.getSocialUsername(), textOf(row(detail.findViewById(R.id.md_rv), 0).findViewById(R.id.uap_name)));
        tap(detail.findViewById(R.id.md_toolbar).findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.member_d_delete));
        confirm();
        // Returning the member page's result makes the hub refresh its member cell.
        returnResult(hub, detail);
        assertFalse(member.isShown());
        self = call("GET", "api/v1/users/self", null, boss.auth);
        assertTrue(self, self.contains("\"memberships\":[]"));
    }
}
