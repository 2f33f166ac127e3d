package com.evbevik.android.post.settings;

import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

public class ManageCaptionTest extends AppTestBase {

    /** Hub → manage captions → the account → add: the caption is saved on the server and listed; the composer's caption editor offers it. */
    @Test
    public void savedCaptionIsOfferedInTheCaptionEditor() throws Exception {
        int pid = instagramUser("mc@x.io").publiships.get(0).id;
        ManageCCActivity manage = accountSetting(R.id.account_manage_cc, ManageCCActivity.class);
        tap(manage.findViewById(R.id.manager_cc_add_new));
        AddCaptionActivity add = follow(manage, AddCaptionActivity.class);
        type(add.findViewById(R.id.caption_input_content), "Sunday market is open");
        tap(add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right));
        returnResult(manage, add);
        waitUntil("the caption to be listed", () -> find(manage.getWindow().getDecorView(), "Sunday market is open") != null);
        showing(manage.getWindow().getDecorView(), "Sunday market is open");
        showing(manage.findViewById(R.id.manager_cc_toolbar), "Edit");
        assertTrue(shown((CompoundButton) manage.findViewById(R.id.manager_cc_caption)).isChecked());
        String server = call("GET", "api/v1/users/self/publiships/" + pid + "/user_content?content_type=1&is_saved=true", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(server, server.contains("Sunday market is open"));

        SchedulePostInputActivity post = composer(manage);
        tap(post.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity editor = follow(post, CaptionInputActivity.class);
        tap(editor.findViewById(R.id.caption_input_saved1));
        waitUntil("the saved captions", () -> find(editor.findViewById(R.id.caption_input_vp), "Sunday market is open") != null);
        showing(editor.findViewById(R.id.caption_input_vp), "Sunday market is open");
    }
}
