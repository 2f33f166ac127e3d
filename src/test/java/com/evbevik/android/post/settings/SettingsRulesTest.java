/*
 * Two tests drive settings screens through the UI and check what each screen does with the input
 * it is given. The invite test signs up a user with the paid plan, types the user's own address
 * and sends it. The preset time test turns on the first fragment's switch, picks 16:00 in the time
 * dialog and checks the list and the dialog afterwards.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.PresetTimeActivity;
import com.evbevik.android.post.feature.account.PresetTimeAdapter;
import com.evbevik.android.post.feature.account.member.InviteMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rules the settings jobs rest on: the invite's own-address check, unique preset times. */
public class SettingsRulesTest extends AppTestBase {

    @Test
    public void ownAddressCannotBeInvited() throws Exception {
        instagramUser("self@x.io");
        paidPlan("self@x.io");
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(R.id.account_member_invite));
        InviteMemberActivity invite = follow(hub, InviteMemberActivity.class);
        EditText email = invite.findViewById(R.id.im_et);
        type(email, "self@x.io");
        // Send is the toolbar's right text view. The refusal happens on the screen itself: the
        // field's error must equal the invite_self string and the activity must not be finishing.
        tap(invite.findViewById(R.id.im_toolbar).findViewById(R.id.tv_right));
        assertEquals(invite.getString(R.string.invite_self), String.valueOf(email.getError()));
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aPresetTimeIsKeptOnce() throws Exception {
        instagramUser("twice@x.io");
        PresetTimeActivity times = accountSetting(R.id.account_detail_preset_time, PresetTimeActivity.class);
        // The fragment at index 0 of the preset time screen is the one used. Its switch is turned
        // on before its list is touched.
        Fragment posts = times.getSupportFragmentManager().getFragments().get(0);
        tap(((CompoundButton) posts.getView().findViewById(R.id.preset_time_switch).findViewById(R.id.sw_tv_right)));
        RecyclerView list = posts.getView().findViewById(R.id.preset_time_rv);
        // Row 2 of the list opens a TimePickerDialog, which is fetched as the latest dialog
        // Robolectric has shown.
        tap(row(list, 2));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(16, 0);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // After 16:00 is confirmed, the adapter still holds exactly 3 times and a dialog is still
        // showing, so the pick neither added a row nor closed the flow.
        assertEquals(3, ((PresetTimeAdapter) list.getAdapter()).getData().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
