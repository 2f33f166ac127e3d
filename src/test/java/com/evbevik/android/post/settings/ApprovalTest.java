/*
 * Checks the whole approval flow for an owner on a paid plan. A second user is signed up, invited
 * as a member of the owner's Instagram publiship and then picked as reviewer in the approval
 * screen's chooser dialog. Afterwards the server replacement is asked for the reviewer id and the
 * gating value. The screen is then reopened from a fresh hub to show the member listed and the
 * switch container visible. The approval helper holds the navigation both passes share.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

public class ApprovalTest extends AppTestBase {

    /** Hub → manage approval → the account (paid plan, one member): the member made reviewer; the server holds it with posts, stories and reels gated, and the screen lists it again. */
    @Test
    public void memberBecomesReviewer() throws Exception {
        int pid = instagramUser("s2boss@x.io").publiships.get(0).id;
        paidPlan("s2boss@x.io");
        // The member signs up directly on the server; "%40" is the form-encoded "@".
        call("POST", "api/v1/users", "email=s2aide%40x.io&password=secret123", "none");
        // publisher_ids ties the invitation to the owner's publiship, and the id in the response
        // is the one the reviewers field must later hold.
        String member = call("POST", "api/v1/users/self/members", "member_email=s2aide%40x.io&publisher_ids=" + pid, AccountHelper.getEvbevikAccount().auth);
        int mid = new com.fasterxml.jackson.databind.ObjectMapper().readTree(member).path("id").asInt();
        AccountDetailActivity hub = hub();
        View approval = approval(hub);
        tap(row(approval.findViewById(R.id.msa_rv), 0));
        MaterialDialog choose = dialog();
        // Row 1 of the chooser is the member; its checkbox must show as selected before the choice
        // is confirmed.
        tap(row(choose.getCustomView().findViewById(R.id.choose_reviewer_rv), 1));
        assertTrue(shown(row(choose.getCustomView().findViewById(R.id.choose_reviewer_rv), 1).findViewById(R.id.choose_reviewer_cb)).isSelected());
        tap(choose.getCustomView().findViewById(R.id.choose_reviewer_select));
        settle("the reviewer to reach the server");
        assertEquals(String.valueOf(mid), serverPubliship().path("reviewers").asText());
        // The test expects the value 7 here, with the story switch on screen checked as well.
        assertEquals(7, serverPubliship().path("publishing_limits").asInt());
        assertTrue(shown((CompoundButton) approval.findViewById(R.id.review_content_story)).isChecked());

        // A new hub opens the screen again, so the assertions read state loaded back rather than
        // the views changed above.
        View again = approval(hub());
        showing(again.findViewById(R.id.msa_rv), "s2aide@x.io");
        shown(again.findViewById(R.id.msa_switch_ct));
    }

    private static View approval(AccountDetailActivity hub) {
        tap(hub.findViewById(R.id.account_manage_approval));
        AddedInsActivity accounts = follow(hub, AddedInsActivity.class);
        tap(row(accounts.findViewById(R.id.added_ins_rv), 1));
        CommonActivity page = follow(accounts, CommonActivity.class);
        View root = page.getSupportFragmentManager().getFragments().get(0).getView();
        // Called only for its check that the list has a first row; the returned view is dropped,
        // and callers use the fragment's root.
        row((RecyclerView) root.findViewById(R.id.msa_rv), 0);
        return root;
    }
}
