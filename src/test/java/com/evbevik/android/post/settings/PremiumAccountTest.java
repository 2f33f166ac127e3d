/*
 * On a paid plan, uses the hub's premium icons to open the assign dialog and tick the user's
 * account. It checks that the server flags the account premium. Once the local account is updated,
 * the hub's next icon opens the premium list, which names the account.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.UAPActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

public class PremiumAccountTest extends AppTestBase {

    /** Hub (paid plan) → add premium account → tick the account → assign: the server makes it premium, the hub shows it and the premium list names it. */
    @Test
    public void accountIsMadePremium() throws Exception {
        EvbevikAccountBean user = instagramUser("s2uap@x.io");
        paidPlan("s2uap@x.io");
        AccountDetailActivity hub = hub();
        RecyclerView icons = hub.findViewById(R.id.account_uap_rv);
        // The first icon of the hub's row opens the dialog that assigns a premium account.
        tap(row(icons, 0));
        MaterialDialog assign = dialog();
        tap(row(assign.getCustomView().findViewById(R.id.assign_ins_rv), 0).findViewById(R.id.uap_checkbox));
        tap(assign.getCustomView().findViewById(R.id.assign_ins_done));
        // settle waits for the assign request before the server is read.
        settle("the premium choice to reach the server");
        assertTrue(serverPubliship().path("is_premium").asBoolean());

        waitUntil("the hub to hold the premium account", () -> AccountHelper.getEvbevikAccount().publiships.get(0).isPremium);
        // After the assignment the account appears as the second icon, which opens the premium
        // list.
        tap(row(icons, 1));
        UAPActivity premium = follow(hub, UAPActivity.class);
        RecyclerView list = premium.findViewById(R.id.uap_rv);
        showing(list, user.publiships.get(0).publisher.getSocialUsername());
    }
}
