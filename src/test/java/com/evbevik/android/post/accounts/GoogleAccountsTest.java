/*
 * Connects YouTube and Google Business Profile from the linked-accounts page, and checks that
 * closing the consent page connects nothing. The connect helper walks from linked accounts to the
 * add screen, the bind screen and the web view, then plays the sign-in redirect. It then returns
 * each result back up the chain, innermost first, matching the order in which the screens were
 * started.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.BindMyBusinessActivity;
import com.evbevik.android.post.feature.account.BindYoutubeActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Connecting YouTube and Google Business Profile through Google's consent page. */
public class GoogleAccountsTest extends AccountsTestBase {

    /**
     * Used for each Google network; only the add-screen button and the expected bind screen
     * differ.
     */
    private static void connect(LinkedInsActivity linked, int button, Class<? extends android.app.Activity> bindScreen) throws Exception {
        tap(linked.findViewById(R.id.linked_ins_add));
        AddSocialAccountActivity add = follow(linked, AddSocialAccountActivity.class);
        tap(add.findViewById(button));
        android.app.Activity bind = follow(add, bindScreen);
        PlanWebViewActivity web = next(bind, PlanWebViewActivity.class);
        signInOnWebPage(web);
        returnResult(bind, web);
        returnResult(add, bind);
        returnResult(linked, add);
    }

    @Test
    public void youtubeAndBusinessProfileAreConnected() throws Exception {
        signedIn("acc2.gia@example.com");
        LinkedInsActivity linked = openLinkedAccounts();
        connect(linked, R.id.asa_youtube, BindYoutubeActivity.class);
        connect(linked, R.id.asa_my_business, BindMyBusinessActivity.class);

        List<String> stored = new ArrayList<>();
        List<Integer> networks = new ArrayList<>();
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) {
            stored.add(p.publisher.getSocialUsername());
            networks.add(p.publisher.getSocialNetwork());
        }
        // Networks are compared sorted, so the order in which they are stored does not matter; the
        // stored names serve as the failure message.
        assertEquals(stored.toString(), List.of(10, 11), networks.stream().sorted().toList());
        List<String> shown = listedNames(linked);
        // The list must show the stored accounts in the same order.
        assertEquals(stored, shown);
    }

    @Test
    public void closingTheConsentPageConnectsNothing() throws Exception {
        signedIn("acc2.hugo@example.com");
        LinkedInsActivity linked = openLinkedAccounts();
        tap(linked.findViewById(R.id.linked_ins_add));
        AddSocialAccountActivity add = follow(linked, AddSocialAccountActivity.class);
        tap(add.findViewById(R.id.asa_my_business));
        BindMyBusinessActivity bind = follow(add, BindMyBusinessActivity.class);
        PlanWebViewActivity web = next(bind, PlanWebViewActivity.class);
        // The toolbar back arrow leaves the consent page without signing in, so the results carry
        // no account.
        tap(web.findViewById(R.id.web_toolbar).findViewById(R.id.iv_toolbar_back));
        returnResult(bind, web);
        returnResult(add, bind);
        assertEquals(0, AccountHelper.getEvbevikAccount().publiships.size());
        // With nothing connected, the add screen must stay open, which is why no result is
        // returned to linked accounts.
        assertFalse("the add screen stays for another choice", add.isFinishing());
    }
}
