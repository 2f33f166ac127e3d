/*
 * Turns a paid account's default location on and applies it to reels. It then checks the server's
 * flag and its apply-on bit field, and reopens the page to see both restored.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.DefaultLocationActivity;

import org.junit.Test;

public class DefaultLocationTest extends AppTestBase {

    /** Hub → default location → the account (paid plan): switched on for reels, stored on the server and shown on reopening. */
    @Test
    public void defaultLocationIsSwitchedOnForReels() throws Exception {
        instagramUser("s2dl@x.io");
        paidPlan("s2dl@x.io");
        DefaultLocationActivity loc = accountSetting(R.id.account_detail_df_loc, DefaultLocationActivity.class);
        CompoundButton master = loc.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right);
        tap(master);
        settle("the switch to reach the server");
        CompoundButton reels = loc.findViewById(R.id.apply_on_reel);
        assertTrue(reels.isEnabled());
        // The field is read after the switch has settled, so only the reels tap is compared.
        int before = serverPubliship().path("default_location_apply_on").asInt();
        tap(reels);
        settle("the reels choice to reach the server");
        assertTrue(serverPubliship().path("is_default_location_on").asBoolean());
        // Tapping reels is expected to flip only the bit worth 32: from 0 the field becomes 32,
        // and from 33 it becomes 1.
        assertEquals(before ^ 32, serverPubliship().path("default_location_apply_on").asInt());
        loc.onBackPressed();

        DefaultLocationActivity again = accountSetting(R.id.account_detail_df_loc, DefaultLocationActivity.class);
        assertTrue(shown((CompoundButton) again.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)).isChecked());
        // On reopening, the reels box is checked exactly when that bit was clear before the tap,
        // that is when the flip turned it on.
        assertEquals((before & 32) == 0, shown((CompoundButton) again.findViewById(R.id.apply_on_reel)).isChecked());
    }
}
