/*
 * Checks the default tag people screen end to end. A paid user with Instagram connected switches
 * the feature on, then adds two people by typing their user names into the dialog the add row
 * opens. The test compares both the list on screen and the list the server returns. Each add waits
 * for the server before the next one starts, so the stored order follows the typing order.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TagPeopleByNameTest extends AppTestBase {

    /** Hub → default tag people → the account (paid plan): two people typed by user name are added, listed and stored. */
    @Test
    public void peopleTypedByUserNameAreAdded() throws Exception {
        instagramUser("s2byname@x.io");
        paidPlan("s2byname@x.io");
        DefaultTagPeopleActivity dtp = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        tap(dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right));
        // The switch's request is let through before any person is added.
        settle("the switch to reach the server");

        RecyclerView people = dtp.findViewById(R.id.default_cc_rv);
        for (String name : new String[]{"ana.bakes", "corner_cafe"}) {
            tap(row(people, 0));
            type(dialog().getInputEditText(), name);
            confirm();
            settle("the person to reach the server");
        }
        // The newest is listed first, under the add row.
        assertEquals("corner_cafe", textOf(row(people, 1).findViewById(R.id.top_name)));
        assertEquals("ana.bakes", textOf(row(people, 2).findViewById(R.id.top_name)));
        List<String> stored = new ArrayList<>();
        // The server list is read for the first publiship of the account the app holds. It must
        // come back in the order typed, ana.bakes then corner_cafe, which is the reverse of the
        // screen's order.
        int pid = AccountHelper.getEvbevikAccount().publiships.get(0).id;
        for (JsonNode p : M.readTree(call("GET", "api/v1/users/self/publiships/" + pid + "/default_tag_people", null,
                AccountHelper.getEvbevikAccount().auth))) stored.add(p.path("username").asText());
        assertEquals(List.of("ana.bakes", "corner_cafe"), stored);
    }
}
