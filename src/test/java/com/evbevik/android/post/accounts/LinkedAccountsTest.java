/*
 * Connects each of seven networks from the linked-accounts page and removes one, then in a second
 * test connects one picked LinkedIn page. The add helper opens the add screen and taps a network,
 * after which each network takes its own route. Twitter and TikTok return at once from their entry
 * screens, while LinkedIn, Pinterest and Threads go through the web sign-in. Facebook Pages
 * returns straight to the linked page, and Instagram first needs a confirmation. After each route,
 * results are returned up to the linked-accounts page, and storedNames compares the app's saved
 * accounts with the list shown.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.BindThreadsActivity;
import com.evbevik.android.post.feature.account.BindTwitterActivity;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.account.TikTokEntryActivity;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Connecting social accounts from the linked-accounts page, and managing them there. */
public class LinkedAccountsTest extends AccountsTestBase {

    private static AddSocialAccountActivity add(LinkedInsActivity linked, int network) {
        click(linked, R.id.linked_ins_add);
        AddSocialAccountActivity add = follow(linked, AddSocialAccountActivity.class);
        click(add, network);
        return add;
    }

    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) names.add(p.publisher.getSocialUsername());
        return names;
    }

    @Test
    public void connectEachNetworkThenRemoveOne() throws Exception {
        signedIn("cy@example.com");
        LinkedInsActivity linked = openLinkedAccounts();

        // Twitter's bind screen is returned at once, with no web sign-in played.
        AddSocialAccountActivity add = add(linked, R.id.asa_twitter);
        returnResult(add, follow(add, BindTwitterActivity.class));
        returnResult(linked, add);

        add = add(linked, R.id.asa_linkedin_profile);
        BindLinkedInActivity bindLinkedIn = follow(add, BindLinkedInActivity.class);
        PlanWebViewActivity web = next(bindLinkedIn, PlanWebViewActivity.class);
        signInOnWebPage(web);
        returnResult(bindLinkedIn, web);
        returnResult(add, bindLinkedIn);
        returnResult(linked, add);

        add = add(linked, R.id.asa_pin);
        BindPinActivity bindPin = follow(add, BindPinActivity.class);
        web = next(bindPin, PlanWebViewActivity.class);
        signInOnWebPage(web);
        returnResult(bindPin, web);
        returnResult(add, bindPin);
        returnResult(linked, add);

        add = add(linked, R.id.asa_threads);
        BindThreadsActivity bindThreads = follow(add, BindThreadsActivity.class);
        web = next(bindThreads, PlanWebViewActivity.class);
        signInOnWebPage(web);
        returnResult(bindThreads, web);
        returnResult(add, bindThreads);
        returnResult(linked, add);

        add = add(linked, R.id.asa_tiktok);
        returnResult(add, follow(add, TikTokEntryActivity.class));
        returnResult(linked, add);

        add = add(linked, R.id.asa_fb_page);
        returnResult(linked, add);

        add = add(linked, R.id.asa_ins);
        // Instagram asks for confirmation in a dialog before its account is made.
        confirm();
        returnResult(linked, add);

        List<String> names = storedNames();
        assertEquals(7, names.size());
        List<Integer> networks = new ArrayList<>();
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) networks.add(p.publisher.getSocialNetwork());
        // Seven distinct network values show that each tap connected a different network rather
        // than one twice.
        assertEquals(names + " " + networks, 7, networks.stream().distinct().count());
        assertEquals(names, listedNames(linked));

        // Remove the Pinterest account.
        RecyclerView rv = linked.findViewById(R.id.linked_ins_rv);
        // The Pinterest account is picked as the stored name starting with "pin_".
        String pin = names.stream().filter(n -> n.startsWith("pin_")).findFirst().get();
        // find may return a view inside the row; climbing parents until the RecyclerView is
        // reached yields the row itself, whose remove button is then tapped.
        View row = find(rv, pin);
        while (row.getParent() != rv) row = (View) row.getParent();
        tap(row.findViewById(R.id.uap_remove));
        confirm();
        // The removal is polled after confirming, until the stored count drops from 7 to 6.
        waitUntil("the removal", () -> storedNames().size() == 6);
        assertFalse(storedNames().contains(pin));
        assertEquals(storedNames(), listedNames(linked));
    }

    @Test
    public void onlyTheLinkedInPagesPickedAreConnected() throws Exception {
        signedIn("hal@example.com");
        LinkedInsActivity linked = openLinkedAccounts();
        // The LinkedIn page option uses the same bind screen as the profile, but sign-in is
        // followed by a picker of the pages the user manages.
        AddSocialAccountActivity add = add(linked, R.id.asa_linkedin_page);
        BindLinkedInActivity bindLinkedIn = follow(add, BindLinkedInActivity.class);
        PlanWebViewActivity web = next(bindLinkedIn, PlanWebViewActivity.class);
        signInOnWebPage(web);
        returnResult(bindLinkedIn, web);

        // The pages the LinkedIn user manages are offered; the second one is picked.
        View picker = dialog().getCustomView();
        RecyclerView pages = picker.findViewById(R.id.spi_d_rv);
        // At least two pages are awaited because row 1 is read.
        waitUntil("the pages", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() >= 2);
        assertEquals("Corner Bakery", textOf(row(pages, 1).findViewById(R.id.spi_c_username)));
        tap(row(pages, 1));
        tap(picker.findViewById(R.id.spi_d_select));
        // The pick is made inside the bind screen, so its result is returned only after a page is
        // selected, and only that one page is stored.
        returnResult(add, bindLinkedIn);
        returnResult(linked, add);
        assertEquals(List.of("corner_bakery"), storedNames());
        assertEquals(storedNames(), listedNames(linked));
    }
}
