/*
 * Covers saved captions and saved titles on the manage screen. Entries are added through the add
 * screens, and each test checks what the server returns and what the screens show. The first test
 * also checks the composer's caption editor, and the second checks the local Realm database. pid
 * is the server id of the account the content belongs to; the server queries use it in their path.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.account.defaultcc.AddIGTVTitleActivity;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.helper.AccountHelper;

import org.junit.Test;

import io.realm.Realm;

public class ManageCaptionTest extends AppTestBase {

    /** Hub → manage captions → the account → add: the caption is saved on the server and listed; the composer's caption editor offers it. */
    @Test
    public void savedCaptionIsOfferedInTheCaptionEditor() throws Exception {
        // The id of the user's first account names the server path that holds its saved content.
        int pid = instagramUser("mc@x.io").publiships.get(0).id;
        ManageCCActivity manage = accountSetting(R.id.account_manage_cc, ManageCCActivity.class);
        tap(manage.findViewById(R.id.manager_cc_add_new));
        AddCaptionActivity add = follow(manage, AddCaptionActivity.class);
        type(add.findViewById(R.id.caption_input_content), "Sunday market is open");
        // The toolbar's right-hand button saves the caption.
        tap(add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right));
        // The add screen's result is handed back to the manage screen so it reloads its list.
        returnResult(manage, add);
        // The wait only polls until the text exists; showing then makes the assertion.
        waitUntil("the caption to be listed", () -> find(manage.getWindow().getDecorView(), "Sunday market is open") != null);
        showing(manage.getWindow().getDecorView(), "Sunday market is open");
        showing(manage.findViewById(R.id.manager_cc_toolbar), "Edit");
        // With no tab chosen, the caption tab is the one checked.
        assertTrue(shown((CompoundButton) manage.findViewById(R.id.manager_cc_caption)).isChecked());
        // The server is read directly with the user's token, independent of what the app lists.
        String server = call("GET", "api/v1/users/self/publiships/" + pid + "/user_content?content_type=1&is_saved=true", null, AccountHelper.getEvbevikAccount().auth);
        assertTrue(server, server.contains("Sunday market is open"));

        // composer opens the post composer from the manage screen.
        SchedulePostInputActivity post = composer(manage);
        tap(post.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity editor = follow(post, CaptionInputActivity.class);
        // Opens the saved-captions tab of the editor; its pager loads asynchronously, hence the
        // wait.
        tap(editor.findViewById(R.id.caption_input_saved1));
        waitUntil("the saved captions", () -> find(editor.findViewById(R.id.caption_input_vp), "Sunday market is open") != null);
        showing(editor.findViewById(R.id.caption_input_vp), "Sunday market is open");
    }

    /** A Pinterest account's saved titles: one added, then long-pressed and deleted, is gone from the server and from the phone. */
    @Test
    public void deletedSavedTitleIsGoneFromThePhone() throws Exception {
        EvbevikAccountBean account = signedIn("mct@x.io");
        // The account is linked through the server with a test auth code, without any screen.
        call("POST", "api/v1/users/self/publiships/pinterest", "publisher_auth_code=mc_pin", account.auth);
        // refreshed reloads the account so that the new account and its id are present.
        int pid = refreshed(account, 5).publiships.get(0).id;
        ManageCCActivity manage = accountSetting(R.id.account_manage_cc, ManageCCActivity.class);
        // Switching to the title tab first makes add-new open the title screen instead of the
        // caption screen.
        tap(manage.findViewById(R.id.manager_cc_igtv_title));
        tap(manage.findViewById(R.id.manager_cc_add_new));
        AddIGTVTitleActivity add = follow(manage, AddIGTVTitleActivity.class);
        type(add.findViewById(R.id.caption_input_content), "Spring garden pins");
        tap(add.findViewById(R.id.caption_input_toolbar).findViewById(R.id.tv_right));
        returnResult(manage, add);
        View pages = manage.findViewById(R.id.manager_cc_vp);
        waitUntil("the title to be listed", () -> find(pages, "Spring garden pins") != null);
        // Saving also writes exactly one local Realm row with this caption.
        assertEquals(1, Realm.getDefaultInstance().where(IGTVTitleData.class).equalTo("caption", "Spring garden pins").findAll().size());

        longPress(pages, "Spring garden pins");
        // The long press raises a confirmation; confirm accepts it.
        confirm();
        waitUntil("the title to leave the list", () -> find(pages, "Spring garden pins") == null);
        String server = call("GET", "api/v1/users/self/publiships/" + pid + "/user_content?content_type=3", null, account.auth);
        assertFalse(server, server.contains("Spring garden pins"));
        // Deletion removes the local row as well as the server copy.
        assertEquals(0, Realm.getDefaultInstance().where(IGTVTitleData.class).equalTo("caption", "Spring garden pins").findAll().size());
    }
}
