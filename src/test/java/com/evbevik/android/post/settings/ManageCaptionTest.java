package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSavedFragment;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

public class ManageCaptionTest extends AppTestBase {

    /** Hub → manage captions → the account → add: the caption is saved on the server and listed; the composer's caption editor offers it. */
    @Test
    public void savedCaptionIsOfferedInTheCaptionEditor() throws Exception {
        int pid = instagramUser("mc@x.io").publiships.get(0).id;
        ManageCCActivity manage = accountSetting(R.id.account_manage_cc, ManageCCActivity.class);
        manage.findViewById(R.id.manager_cc_add_new).performClick();
        AddCaptionActivity add = follow(manage, AddCaptionActivity.class);
        ((EditText) add.findViewById(R.id.caption_input_content)).setText("Sunday market is open");
        add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right).performClick();
        waitUntil("the caption to be saved", add::isFinishing);
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        CaptionSavedFragment saved = (CaptionSavedFragment) manage.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Sunday market is open", saved.getAdapter().getData().get(0).getCaption());
        String server = call("GET", "api/v1/users/self/publiships/" + pid + "/user_content?content_type=1&is_saved=true", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(server, server.contains("Sunday market is open"));

        SchedulePostInputActivity post = composer(manage);
        post.findViewById(R.id.schedule_input_content_et).performClick();
        CaptionInputActivity editor = follow(post, CaptionInputActivity.class);
        CaptionSavedFragment offered = (CaptionSavedFragment) editor.getSupportFragmentManager().getFragments().get(1);
        assertEquals("Sunday market is open", offered.getAdapter().getData().get(0).getCaption());
    }
}
