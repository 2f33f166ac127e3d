package com.evbevik.android.post.settings2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class TagPeopleByNameTest extends Settings2Base {

    /** Hub → default tag people → the account (paid plan): two people typed by user name are added, listed and stored. */
    @Test
    public void peopleTypedByUserNameAreAdded() throws Exception {
        instagramUser("s2byname@x.io");
        paidPlan("s2byname@x.io");
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_detail_dtp));
        AddedInsActivity accounts = follow(hub, AddedInsActivity.class);
        tap(row(accounts.findViewById(R.id.added_ins_rv), 1));
        waitUntil("the setting to load", () -> shadowOf(accounts).peekNextStartedActivity() != null);
        DefaultTagPeopleActivity dtp = follow(accounts, DefaultTagPeopleActivity.class);
        tap(dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right));
        settle("the switch to reach the server");

        RecyclerView people = dtp.findViewById(R.id.default_cc_rv);
        for (String name : new String[]{"ana.bakes", "corner_cafe"}) {
            tap(row(people, 0));
            MaterialDialog typed = (MaterialDialog) ShadowDialog.getLatestDialog();
            typed.getInputEditText().setText(name);
            tap(typed.getActionButton(DialogAction.POSITIVE));
            settle("the person to reach the server");
        }
        // The newest is listed first, under the add row.
        assertEquals("corner_cafe", textOf(row(people, 1).findViewById(R.id.top_name)));
        assertEquals("ana.bakes", textOf(row(people, 2).findViewById(R.id.top_name)));
        List<String> stored = new ArrayList<>();
        int pid = AccountHelper.getEvbevikAccount().publiships.get(0).id;
        for (JsonNode p : new ObjectMapper().readTree(call("GET", "api/v1/users/self/publiships/" + pid + "/default_tag_people", null,
                AccountHelper.getEvbevikAccount().auth))) stored.add(p.path("username").asText());
        assertEquals(List.of("ana.bakes", "corner_cafe"), stored);
    }
}
