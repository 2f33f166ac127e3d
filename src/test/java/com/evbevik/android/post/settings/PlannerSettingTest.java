/*
 * Flips the holiday switch on the planner settings page, opened from the hub. The setting is
 * stored at once, and a flag tells the planner to reload. A second opening of the page shows the
 * flipped state.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.calendar.PlannerSettingFragment;
import com.evbevik.android.post.helper.UserSettings;

import org.junit.Test;

public class PlannerSettingTest extends AppTestBase {

    /** Hub → planner settings: the holiday switch flipped is stored, marks the planner for reloading, and shows flipped on reopening. */
    @Test
    public void holidaySwitchIsStored() throws Exception {
        instagramUser("s2ps@x.io");
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_calendar_setting));
        CommonActivity page = follow(hub, CommonActivity.class);
        CompoundButton sw = page.findViewById(R.id.holiday_sw).findViewById(R.id.sw_tv_right);
        // Reading the switch first lets the test pass whatever the stored default is.
        boolean before = sw.isChecked();
        tap(sw);
        // The value is stored on the tap itself, before the page is left.
        assertEquals(!before, UserSettings.isHolidayTagOn(page));
        // The fragment's companion flag marks the planner as needing a reload.
        assertTrue(PlannerSettingFragment.Companion.getHasChange());

        // Tapping the hub cell again starts a new page, which reads the stored value.
        tap(hub.findViewById(R.id.account_calendar_setting));
        CommonActivity again = follow(hub, CommonActivity.class);
        assertEquals(!before, shown((CompoundButton) again.findViewById(R.id.holiday_sw).findViewById(R.id.sw_tv_right)).isChecked());
    }
}
