/*
 * Sets up an owner on a paid plan with two premium accounts shared with one member, all through
 * server calls. The test then uses the member page's menu to remove one account. It checks both
 * the removal screen's list and the membership stored on the server.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.adapter.MemberInsAdapter;
import com.evbevik.android.post.feature.account.member.MemberDetailActivity;
import com.evbevik.android.post.feature.account.member.MemberRemoveInsActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A member given two accounts: the member's page → remove account → Remove on one takes it back. */
public class MemberRemoveAccountTest extends AppTestBase {

    @Test
    public void oneOfTheMembersAccountsIsTakenBack() throws Exception {
        // The member's user is created before the owner, so the member request further down names
        // an existing address.
        signedIn("assistant@x.io");
        EvbevikAccountBean boss = instagramUser("owner@x.io");
        paidPlan("owner@x.io");
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=tk_second", boss.auth);
        JsonNode accounts = new ObjectMapper().readTree(call("GET", "api/v1/users/self", null, boss.auth)).get("publiships");
        // The two account ids are joined with a comma, for example "4,5", as the PATCH and member
        // requests expect.
        String ids = accounts.get(0).get("id").asText() + "," + accounts.get(1).get("id").asText();
        // Both accounts are flagged premium before they are shared with the member.
        call("PATCH", "api/v1/users/self/publiships", "ids=" + ids + "&is_premium=1", boss.auth);
        call("POST", "api/v1/users/self/members", "member_email=assistant@x.io&publisher_ids=" + ids, boss.auth);

        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_member_member));
        MemberDetailActivity detail = follow(hub, MemberDetailActivity.class);
        // The toolbar's right-hand button opens a dialog whose remove-account entry leads to the
        // removal screen.
        tap(detail.findViewById(R.id.md_toolbar).findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.member_d_remove_account));
        MemberRemoveInsActivity remove = follow(detail, MemberRemoveInsActivity.class);
        RecyclerView list = remove.findViewById(R.id.uap_rv);
        tap(row(list, 0).findViewById(R.id.item_remove_tv));
        Dialog sure = ShadowDialog.getLatestDialog();
        // The removal only goes ahead once the positive action of the confirmation dialog is
        // tapped.
        tap(((MaterialDialog) sure).getActionButton(DialogAction.POSITIVE));
        // The adapter's data drops from two accounts to one once the server call returns.
        waitUntil("the account to be taken back", () -> ((MemberInsAdapter) list.getAdapter()).getData().size() == 1);
        JsonNode member = new ObjectMapper().readTree(call("GET", "api/v1/users/self", null, boss.auth)).get("memberships").get(0);
        // The owner's first membership now lists a single account.
        assertEquals(1, member.get("publiships").size());
    }
}
