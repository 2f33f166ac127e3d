/*
 * Tests the referral earnings flow against the test server. A user with a referral link gets two
 * friends who sign up with its code and pay. One friend's paid period is moved two months back, so
 * the earnings span two months. The test walks from the hub to the referral page, the monthly
 * earnings list and the payout list, cashes out the older payout, and reopens the list. paidSince
 * edits the server's user store through reflection, so it only works on a user who already has a
 * subscription object.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.referral.EarningsActivity;
import com.evbevik.android.post.feature.account.referral.PayoutActivity;
import com.evbevik.android.post.feature.account.referral.ReferralProgramActivity;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class EarningsTest extends AppTestBase {

    /**
     * Two friends sign up through the user's referral link and pay for Pro, one two months ago: the
     * referral page, earnings by month, and a payout a month; the older one is cashed out and pends.
     */
    @Test
    public void earningsOfTwoMonthsArePaidOutAndTheOlderCashedOut() throws Exception {
        EvbevikAccountBean me = instagramUser("ref@x.io");
        // The referral code is the last path segment of the link: a link ending in "/abc" yields
        // "abc".
        String referrer = me.referralLink.substring(me.referralLink.lastIndexOf('/') + 1);
        for (String friend : new String[]{"early", "late"}) {
            // The body is form-encoded, so "%40" carries the '@' of each friend's e-mail address.
            call("POST", "api/v1/users", "email=" + friend + "%40x.io&password=secret123&referrer=" + referrer, null);
            paidPlan(friend + "@x.io");
        }
        // Only the early friend is moved back; the late friend's period stays in the current
        // month, which is why this month's earnings equal one friend's share.
        paidSince("early@x.io", ZonedDateTime.now(ZoneOffset.UTC).minusMonths(2));

        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.button_referral_program));
        ReferralProgramActivity referral = follow(hub, ReferralProgramActivity.class);
        // getText returns a CharSequence, hence contentEquals; the total is two friends at $3.90
        // each, $7.80.
        waitUntil("the earnings to load", () -> "$7.80".contentEquals(((android.widget.TextView) referral.findViewById(R.id.ref_earning_total)).getText()));
        assertEquals("$3.90", textOf(referral.findViewById(R.id.ref_earning_this_month)));

        tap(referral.findViewById(R.id.ref_earning_container));
        EarningsActivity earnings = follow(referral, EarningsActivity.class);
        RecyclerView months = earnings.findViewById(R.id.earnings_rv);
        // At least two months must be listed before rows 0 and 1 can be read, one per friend.
        waitUntil("the earnings list", () -> months.getAdapter().getItemCount() >= 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("$3.90", textOf(row(months, i).findViewById(R.id.earning_item_amount)));
            assertTrue(textOf(row(months, i).findViewById(R.id.earning_item_month)).length() > 0);
        }
        // Closing the earnings screen leaves the referral page on top for the next toolbar tap.
        earnings.finish();

        tap(referral.findViewById(R.id.ref_toolbar).findViewById(R.id.tv_right));
        PayoutActivity payouts = follow(referral, PayoutActivity.class);
        RecyclerView list = payouts.findViewById(R.id.payout_rv);
        // Three items are the header plus one payout per month.
        waitUntil("the payouts", () -> list.getAdapter().getItemCount() == 3);
        // Newest first, under the header: this month's cannot be cashed out yet, the older one can.
        View recent = row(list, 1), older = row(list, 2);
        assertEquals("$3.90", textOf(recent.findViewById(R.id.payout_item_money)));
        assertFalse(shown(recent.findViewById(R.id.payout_item_cashOut)).isEnabled());
        assertTrue(textOf(recent.findViewById(R.id.payout_item_note)).startsWith("Available to cash out on "));
        assertEquals("$3.90", textOf(older.findViewById(R.id.payout_item_money)));
        assertEquals("Cash out", textOf(older.findViewById(R.id.payout_item_cashOut)));

        tap(older.findViewById(R.id.payout_item_cashOut));
        // The list keeps three items after the cash-out; findFirst on the row's texts gives null
        // rather than failing while the row has no pending text yet.
        waitUntil("the cash-out", () -> list.getAdapter().getItemCount() == 3
                && "Pending".equals(texts(row(list, 2).findViewById(R.id.payout_item_pending)).stream().findFirst().orElse(null)));
        // Once pending, the row no longer offers its cash-out button.
        assertFalse(row(list, 2).findViewById(R.id.payout_item_cashOut).isShown());
        // The server keeps it pending: the list read again shows it so.
        payouts.finish();
        tap(referral.findViewById(R.id.ref_toolbar).findViewById(R.id.tv_right));
        // A fresh payout screen loads the list from the server again, so the state seen next comes
        // from the server, not from the old adapter.
        RecyclerView again = follow(referral, PayoutActivity.class).findViewById(R.id.payout_rv);
        waitUntil("the payouts again", () -> again.getAdapter().getItemCount() == 3);
        assertEquals("Pending", textOf(row(again, 2).findViewById(R.id.payout_item_pending)));
    }

    /** Server-side, test only: the friend's paid period started at this time (time moved on since). */
    private static void paidSince(String email, ZonedDateTime start) throws Exception {
        // The store is a private field of ApiServer, read from the running server instance by
        // reflection.
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        // userByEmail is private in the store's class, so it is looked up and opened the same way;
        // the returned node is mutated in place.
        Method byEmail = store.getClass().getDeclaredMethod("userByEmail", String.class);
        byEmail.setAccessible(true);
        ((ObjectNode) ((ObjectNode) byEmail.invoke(store, email)).get("subscription"))
                .put("current_period_start", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
    }
}
