package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.RepostSettingActivity;

import org.junit.Test;

public class RepostSettingTest extends AppTestBase {

    /** Hub → repost settings → the account: "no caption" picked and saved on leaving; the server holds 3 and the screen shows it again. */
    @Test
    public void repostCaptionChoiceIsSaved() throws Exception {
        instagramUser("s2rs@x.io");
        RepostSettingActivity rs = accountSetting(R.id.account_sr, RepostSettingActivity.class);
        tap(rs.findViewById(R.id.repost_s_3));
        rs.onBackPressed();
        waitUntil("the choice to be saved", rs::isFinishing);
        assertEquals(3, serverPubliship().path("repost_caption_choice").asInt());

        RepostSettingActivity again = accountSetting(R.id.account_sr, RepostSettingActivity.class);
        assertTrue(shown((RadioButton) again.findViewById(R.id.repost_s_3)).isChecked());
        assertFalse(shown((RadioButton) again.findViewById(R.id.repost_s_1)).isChecked());
    }

    /** Hub → repost settings → the account (people tags kept, as the server starts it): "no caption" picked and saved on leaving; the tag choice stays as stored. */
    @Test
    public void repostTagChoiceIsKept() throws Exception {
        instagramUser("s2rt@x.io");
        RepostSettingActivity rs = accountSetting(R.id.account_sr, RepostSettingActivity.class);
        tap(rs.findViewById(R.id.repost_s_3));
        rs.onBackPressed();
        waitUntil("the choice to be saved", rs::isFinishing);
        assertEquals(3, serverPubliship().path("repost_caption_choice").asInt());
        assertEquals(1, serverPubliship().path("repost_tags_options").asInt());
    }
}
