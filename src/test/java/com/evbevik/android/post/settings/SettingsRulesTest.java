package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.PresetTimeActivity;
import com.evbevik.android.post.feature.account.PresetTimeAdapter;
import com.evbevik.android.post.feature.account.member.InviteMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Rules the settings jobs rest on: the invite's own-address check, unique preset times. */
public class SettingsRulesTest extends AppTestBase {

    @Test
    public void ownAddressCannotBeInvited() throws Exception {
        instagramUser("self@x.io");
        InviteMemberActivity invite = Robolectric.buildActivity(InviteMemberActivity.class).setup().get();
        EditText email = invite.findViewById(R.id.im_et);
        email.setText("self@x.io");
        invite.findViewById(R.id.im_toolbar).findViewById(R.id.tv_right).performClick();
        assertEquals(invite.getString(R.string.invite_self), String.valueOf(email.getError()));
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aPresetTimeIsKeptOnce() throws Exception {
        int pid = instagramUser("twice@x.io").publiships.get(0).id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresetTimeActivity.class)
                .putExtra("publishipId", pid).putExtra("publisherId", pid).putExtra("insUsername", "me");
        PresetTimeActivity times = Robolectric.buildActivity(PresetTimeActivity.class, intent).setup().get();
        Fragment posts = times.getSupportFragmentManager().getFragments().get(0);
        ((CompoundButton) posts.getView().findViewById(R.id.preset_time_switch).findViewById(R.id.sw_tv_right)).performClick();
        RecyclerView list = posts.getView().findViewById(R.id.preset_time_rv);
        row(list, 2).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(16, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, ((PresetTimeAdapter) list.getAdapter()).getData().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
