/*
 * Sets preset times for posts on the preset time screen, opened for the user's account. The test
 * turns presets on, adds 09:30 through the time picker and unticks the two default times. Going
 * back saves the times to the server. The composer's preset cell then shows the new time.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.PresetTimeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PresetTimeTest extends AppTestBase {

    /** Hub → preset times → the account: 09:30 added for posts and the default times unticked; the composer offers 09:30. */
    @Test
    public void presetTimeIsAddedAndOfferedWhenScheduling() throws Exception {
        instagramUser("pt@x.io");
        PresetTimeActivity times = accountSetting(R.id.account_detail_preset_time, PresetTimeActivity.class);
        // The first fragment of the screen is the posts tab.
        Fragment posts = times.getSupportFragmentManager().getFragments().get(0);
        tap(((CompoundButton) posts.getView().findViewById(R.id.preset_time_switch).findViewById(R.id.sw_tv_right)));
        RecyclerView list = posts.getView().findViewById(R.id.preset_time_rv);
        // The third row opens the time picker for a new time.
        tap(row(list, 2));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the new time lands at the top, the default times sit in rows 1 and 2; both are
        // unticked so only 09:30 stays selected.
        tap(row(list, 1).findViewById(R.id.preset_item_cb));
        tap(row(list, 2).findViewById(R.id.preset_item_cb));
        assertTrue(textOf(row(list, 0).findViewById(R.id.preset_item_time)).startsWith("09:30"));
        // Back saves the times; the wait holds until the screen has finished.
        times.onBackPressed();
        waitUntil("the times to be saved", times::isFinishing);
        String self = call("GET", "api/v1/users/self", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(self, self.contains("09:30"));

        SchedulePostInputActivity post = composer(times);
        TextView cell = post.findViewById(R.id.spi_preset_time).findViewById(R.id.sw_tv_left);
        // "9:30" also matches "09:30", so the check holds whether or not the composer pads the
        // hour.
        assertTrue(textOf(cell), textOf(cell).contains("9:30"));
    }
}
