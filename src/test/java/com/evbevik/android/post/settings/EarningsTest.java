package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.referral.EarningsBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.adapter.EarningsAdapter;
import com.evbevik.android.post.feature.account.adapter.PayoutAdapter;
import com.evbevik.android.post.feature.account.referral.EarningsActivity;
import com.evbevik.android.post.feature.account.referral.PayoutActivity;
import com.evbevik.android.post.feature.account.referral.ReferralProgramActivity;

import org.junit.Test;

public class EarningsTest extends AppTestBase {

    /** A friend signs up through the user's referral link and pays for Pro: referral → earnings lists the server's 30 % share; payouts lists none (the server pays none). */
    @Test
    public void earningsAndPayoutsListWhatTheServerHolds() throws Exception {
        EvbevikAccountBean me = instagramUser("ref@x.io");
        String referrer = me.referralLink.substring(me.referralLink.lastIndexOf('/') + 1);
        call("POST", "api/v1/users", "email=friend%40x.io&password=secret123&referrer=" + referrer, null);
        paidPlan("friend@x.io");
        AccountDetailActivity hub = hub();
        hub.findViewById(R.id.button_referral_program).performClick();
        ReferralProgramActivity referral = follow(hub, ReferralProgramActivity.class);
        TextView total = referral.findViewById(R.id.ref_earning_total);
        waitUntil("the earnings to load", () -> "$3.90".contentEquals(total.getText()));

        referral.findViewById(R.id.ref_earning_container).performClick();
        EarningsActivity earnings = follow(referral, EarningsActivity.class);
        EarningsAdapter rows = (EarningsAdapter) ((RecyclerView) earnings.findViewById(R.id.earnings_rv)).getAdapter();
        waitUntil("the earnings list", () -> !rows.getData().isEmpty());
        EarningsBean friend = rows.getData().get(0);
        assertEquals("Pro", friend.planName);
        assertEquals("$3.90", friend.display_amount);
        assertEquals(1, rows.getData().size());

        referral.findViewById(R.id.ref_toolbar).findViewById(R.id.tv_right).performClick();
        PayoutActivity payouts = follow(referral, PayoutActivity.class);
        PayoutAdapter list = (PayoutAdapter) ((RecyclerView) payouts.findViewById(R.id.payout_rv)).getAdapter();
        waitUntil("the payouts to load", () -> !list.getData().isEmpty());
        assertEquals("only the list header: no payout", 1, list.getData().size());
    }
}
