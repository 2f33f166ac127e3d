package com.evbevik.android.post.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;

import org.junit.Test;

public class DefaultTagPeopleTest extends AppTestBase {

    /** Hub → default tag people → the account (paid plan): switched on, the second tag area and 3 tags a post picked; stored and shown again. */
    @Test
    public void tagAreaAndTagsPerPostAreStored() throws Exception {
        instagramUser("s2dtp@x.io");
        paidPlan("s2dtp@x.io");
        DefaultTagPeopleActivity dtp = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        tap(((CompoundButton) dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)));
        settle("the switch to reach the server");
        tap(dtp.findViewById(R.id.tag_area));
        MaterialDialog areas = dialog();
        tap(row(areas.getRecyclerView(), 1));
        settle("the tag area to reach the server");
        tap(dtp.findViewById(R.id.tag_p_count_ct));
        MaterialDialog count = dialog();
        ((WheelPicker) shown(count.getCustomView().findViewById(R.id.tag_count_picker))).setSelectedItemPosition(2);
        tap(count.getActionButton(DialogAction.POSITIVE));
        settle("the count to reach the server");
        assertTrue(serverPubliship().path("is_default_tag_people_on").asBoolean());
        assertEquals(1, serverPubliship().path("default_tag_people_tag_area").asInt());
        assertEquals(3, serverPubliship().path("default_tag_people_tag_per_post").asInt());
        dtp.onBackPressed();

        DefaultTagPeopleActivity again = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        String area = again.getResources().getStringArray(R.array.tag_area)[1];
        showing(again.findViewById(R.id.tag_area), area);
        assertTrue(texts(again.findViewById(R.id.tag_p_count_ct)).toString(), texts(shown(again.findViewById(R.id.tag_p_count_ct))).toString().contains("3"));
    }
}
