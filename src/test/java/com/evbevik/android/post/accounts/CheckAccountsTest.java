package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.BindTwitterActivity;
import com.evbevik.android.post.feature.account.adapter.UapAdapter;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An account whose network sign-in broke: re-verified at the start, or from the linked-accounts page. */
public class CheckAccountsTest extends AccountsTestBase {

    /** Connects a Twitter account through the app's own bind screen; the network then revokes it. */
    private static int brokenTwitter(String email) throws Exception {
        signedIn(email);
        BindTwitterActivity bind = Robolectric.buildActivity(BindTwitterActivity.class).setup().get();
        waitUntil("the Twitter bind", bind::isFinishing);
        int id = AccountHelper.getEvbevikAccount().publiships.get(0).id;
        revokeOnServer(id);
        return id;
    }

    private static int status() {
        return AccountHelper.getEvbevikAccount().publiships.get(0).publisher.status;
    }

    @Test
    public void brokenAccountIsReverifiedAtStart() throws Exception {
        brokenTwitter("di@example.com");
        CheckAllAccountStatusActivity check = launch(CheckAllAccountStatusActivity.class);
        waitUntil("the list", () -> true);
        TextView done = check.findViewById(R.id.button_skip_or_done);
        assertEquals(check.getString(R.string.text_skip), done.getText().toString());
        View row = ((RecyclerView) check.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(row.findViewById(R.id.button_login).isShown());

        row.findViewById(R.id.button_login).performClick();
        BindTwitterActivity bind = follow(check, BindTwitterActivity.class);
        returnResult(check, bind);
        assertEquals(1, status());
        assertEquals(check.getString(R.string.text_done), done.getText().toString());
        done.performClick();
        follow(check, HomeActivity.class);
    }

    @Test
    public void linkedAccountsSearchAndReverify() throws Exception {
        brokenTwitter("ed@example.com");
        CheckAllAccountStatusActivity check = launch(CheckAllAccountStatusActivity.class);
        click(check, R.id.button_skip_or_done);
        HomeActivity home = follow(check, HomeActivity.class);
        click(home, R.id.home_left_icon);
        AccountDetailActivity settings = follow(home, AccountDetailActivity.class);
        noDialog();
        click(settings, R.id.account_linked_ins);
        LinkedInsActivity linked = follow(settings, LinkedInsActivity.class);
        RecyclerView rv = linked.findViewById(R.id.linked_ins_rv);
        String name = AccountHelper.getEvbevikAccount().publiships.get(0).publisher.getSocialUsername();

        // Search: a part of the name keeps the account, another word finds none.
        rv.scrollToPosition(0);
        waitUntil("the search row", () -> rv.getChildAt(0).findViewById(R.id.search_tv) != null);
        rv.getChildAt(0).findViewById(R.id.search_tv).performClick();
        waitUntil("the search box", () -> linked.findViewById(R.id.search_et_ct).isShown());
        type(linked, R.id.search_et, "zzz");
        UapAdapter adapter = (UapAdapter) rv.getAdapter();
        waitUntil("no match", () -> adapter.getData().isEmpty());
        type(linked, R.id.search_et, name.substring(0, 4).toUpperCase());
        waitUntil("the match", () -> adapter.getData().size() == 1 && rowNames(rv).contains(name));
        click(linked, R.id.search_cancel);

        // Re-verify the broken account.
        waitUntil("the login button", () -> row(rv, name) != null && row(rv, name).findViewById(R.id.uap_login).isShown());
        row(rv, name).findViewById(R.id.uap_login).performClick();
        BindTwitterActivity bind = follow(linked, BindTwitterActivity.class);
        returnResult(linked, bind);
        waitUntil("the refreshed account", () -> status() == 1);
        waitUntil("the login button to go", () -> !row(rv, name).findViewById(R.id.uap_login).isShown());
    }

    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.uap_name);
            if (t != null && t.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        return null;
    }

    private static java.util.List<String> rowNames(RecyclerView rv) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.uap_name);
            if (t != null) names.add(t.getText().toString());
        }
        return names;
    }
}
