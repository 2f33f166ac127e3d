/*
 * Breaks a Facebook group connection and repairs it through the check screen's group picker
 * dialog. brokenGroupThenPicker binds a group through the app's own API client, revokes it on the
 * server, launches the check screen and opens the picker. It keeps that screen in the static check
 * field, from which the tests then follow. One test picks the same group and expects it verified
 * with no account added. The other picks a different group and expects that group added while the
 * broken one stays at status 3.
 */
package com.evbevik.android.post.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.account.FbGroupInstallNoteActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.EvbevikAccountApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/** A Facebook group whose sign-in broke is connected again by picking it among the user's groups. */
public class FacebookGroupTest extends AccountsTestBase {

    /**
     * A signed-in user whose connected group (one of the Facebook user's) Facebook revoked
     * starts the app, asks to re-verify it and is shown the groups the Facebook user administers.
     */
    private static RecyclerView brokenGroupThenPicker(String email, String groupId) throws Exception {
        signedIn(email);
        // The bind runs on the io scheduler and is blocked on, so the account exists before the
        // check screen starts; the first returned publiship is the bound group.
        int id = ApiService.get().retrofit().create(EvbevikAccountApi.class).bindFacebookGroup("EAAold", groupId)
                .subscribeOn(Schedulers.io()).blockingFirst().publiships.get(0).id;
        revokeOnServer(id);

        check = launch(CheckAllAccountStatusActivity.class);
        tap(row(check.findViewById(R.id.recycler_view), 0).findViewById(R.id.button_login));
        // The picker counts as open only when the latest dialog is showing and holds the group
        // list.
        waitUntil("the group picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.spi_d_rv) != null);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.spi_d_rv);
        // At least three groups are awaited because the test reads rows 0 to 2.
        waitUntil("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() >= 3);
        return groups;
    }

    /**
     * Set by brokenGroupThenPicker and read by the tests after it returns; each call replaces the
     * screen from the test before.
     */
    private static CheckAllAccountStatusActivity check;

    private static void pick(RecyclerView groups, int position) {
        tap(row(groups, position));
        // The select button is looked up from the list's root view, which is the dialog window
        // holding the list.
        tap(groups.getRootView().findViewById(R.id.spi_d_select));
    }

    private static Publisher publisher(int i) {
        return AccountHelper.getEvbevikAccount().publiships.get(i).publisher;
    }

    @Test
    public void brokenGroupIsReconnectedThroughTheGroupPicker() throws Exception {
        RecyclerView groups = brokenGroupThenPicker("acc2.fay@example.com", "880002");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(textOf(row(groups, i).findViewById(R.id.spi_c_username)));
        assertEquals(List.of("Home Bakers Club", "Weekend Hikers", "Local Photo Walks"), names);
        pick(groups, 1);

        FbGroupInstallNoteActivity note = next(check, FbGroupInstallNoteActivity.class);
        // Polled because verification can finish after the note screen has started.
        waitUntil("the group to be verified", () -> publisher(0).status == 1);
        assertEquals(1, AccountHelper.getEvbevikAccount().publiships.size());
        assertEquals("Weekend Hikers", publisher(0).getSocialUsername());
        waitUntil("Done", () -> check.getString(R.string.text_done).equals(textOf(check.findViewById(R.id.button_skip_or_done))));
        tap(note.findViewById(R.id.tv_right));
        assertTrue(note.isFinishing());
    }

    @Test
    public void pickingAnotherGroupConnectsItButLeavesTheBrokenOneBroken() throws Exception {
        pick(brokenGroupThenPicker("acc2.gil@example.com", "880003"), 0);
        next(check, FbGroupInstallNoteActivity.class);
        // Picking another group ends in a MaterialDialog whose content is the check_fb text.
        waitUntil("the check-Facebook note", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && check.getString(R.string.check_fb).equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        assertEquals(2, AccountHelper.getEvbevikAccount().publiships.size());
        List<String> states = new ArrayList<>();
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) states.add(p.publisher.socialUid + " " + p.publisher.status);
        // Entries read "socialUid status": 880001, the group picked here, is active, while 880003,
        // the revoked one, stays at 3.
        assertTrue(states.toString(), states.containsAll(List.of("880001 1", "880003 3")));
    }
}
