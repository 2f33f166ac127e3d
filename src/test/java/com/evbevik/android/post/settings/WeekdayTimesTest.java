/*
 * Opens the preset times screen for the first publiship. The weekday time editor is then started
 * from that screen's first fragment with two times, 09:00 and 12:30, each marked @1. The test adds
 * 18:15 through the time picker, unticks the second row and leaves by the toolbar back button.
 * Finally it reads the times string from the editor's result intent.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AddTimeActivity;
import com.evbevik.android.post.feature.account.PresetTimeActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A weekday's own posting times: one added and one unticked are handed back to the preset times. */
public class WeekdayTimesTest extends AppTestBase {

    @Test
    public void addedAndUntickedTimesAreHandedBack() throws Exception {
        EvbevikAccountBean me = instagramUser("weekday@x.io");
        HomeActivity home = launch(HomeActivity.class);
        PresetTimeActivity.startPage(home, 1, me.publiships.get(0).id, me.publiships.get(0).publisher.id, "name", false, 0);
        PresetTimeActivity times = follow(home, PresetTimeActivity.class);
        // A weekday row of the custom times opens this screen with its times.
        AddTimeActivity.startPage(times.getSupportFragmentManager().getFragments().get(0), 1, 1, "09:00@1,12:30@1", 1, "UTC");
        AddTimeActivity day = follow(times, AddTimeActivity.class);
        androidx.recyclerview.widget.RecyclerView list = day.findViewById(R.id.add_time_rv);
        tap(row(list, 2));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Given the string 09:00@1,12:30@1, row 1 is 12:30, so unticking it gives 12:30@0 in the
        // result. The picked 18:15 follows the two given times as 18:15@1.
        tap(row(list, 1).findViewById(R.id.preset_item_cb));
        shown(row(day.findViewById(R.id.preset_time_best_time_rv), 0));
        tap(day.findViewById(R.id.add_time_toolbar).findViewById(R.id.iv_toolbar_back));
        assertEquals("09:00@1,12:30@0,18:15@1", shadowOf(day).getResultIntent().getStringExtra("times"));
    }
}
