package com.evbevik.android.post.accounts2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** A Facebook group whose sign-in broke is connected again by picking it among the user's groups. */
public class FacebookGroupTest extends Accounts2Base {

    /**
     * A signed-in user whose connected group (one of the Facebook user's) Facebook revoked
     * starts the app, asks to re-verify it and is shown the groups the Facebook user administers.
     */
    private static RecyclerView brokenGroupThenPicker(String email, String groupId) throws Exception {
        signedIn(email);
        int id = ApiService.get().retrofit().create(EvbevikAccountApi.class).bindFacebookGroup("EAAold", groupId)
                .subscribeOn(Schedulers.io()).blockingFirst().publiships.get(0).id;
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method get = store.getClass().getDeclaredMethod("get", String.class, int.class);
        get.setAccessible(true);
        ((ObjectNode) ((ObjectNode) get.invoke(store, "publiships", id)).get("publisher")).put("status", 3);

        check = launch(CheckAllAccountStatusActivity.class);
        waitUntil("the list", () -> true);
        ((RecyclerView) check.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.button_login).performClick();
        waitUntil("the group picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.spi_d_rv) != null);
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.spi_d_rv);
        waitUntil("the groups", () -> { layOut(groups); return groups.getChildCount() >= 3; });
        return groups;
    }

    private static CheckAllAccountStatusActivity check;

    private static void pick(RecyclerView groups, int row) {
        groups.getChildAt(row).performClick();
        groups.getRootView().findViewById(R.id.spi_d_select).performClick();
    }

    private static Publisher publisher(int i) {
        return AccountHelper.getEvbevikAccount().publiships.get(i).publisher;
    }

    @Test
    public void brokenGroupIsReconnectedThroughTheGroupPicker() throws Exception {
        RecyclerView groups = brokenGroupThenPicker("acc2.fay@example.com", "880002");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView name = groups.getChildAt(i).findViewById(R.id.spi_c_username);
            if (name != null) names.add(name.getText().toString());
        }
        assertEquals(List.of("Home Bakers Club", "Weekend Hikers", "Local Photo Walks"), names);
        pick(groups, 1);

        FbGroupInstallNoteActivity note = next(check, FbGroupInstallNoteActivity.class);
        waitUntil("the group to be verified", () -> publisher(0).status == 1);
        assertEquals(1, AccountHelper.getEvbevikAccount().publiships.size());
        assertEquals("Weekend Hikers", publisher(0).getSocialUsername());
        waitUntil("Done", () -> check.getString(R.string.text_done).equals(((TextView) check.findViewById(R.id.button_skip_or_done)).getText().toString()));
        note.findViewById(R.id.tv_right).performClick();
        assertTrue(note.isFinishing());
    }

    @Test
    public void pickingAnotherGroupConnectsItButLeavesTheBrokenOneBroken() throws Exception {
        pick(brokenGroupThenPicker("acc2.gil@example.com", "880003"), 0);
        next(check, FbGroupInstallNoteActivity.class);
        waitUntil("the check-Facebook note", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && check.getString(R.string.check_fb).equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        assertEquals(2, AccountHelper.getEvbevikAccount().publiships.size());
        List<String> states = new ArrayList<>();
        for (Publiship p : AccountHelper.getEvbevikAccount().publiships) states.add(p.publisher.socialUid + " " + p.publisher.status);
        assertTrue(states.toString(), states.containsAll(List.of("880001 1", "880003 3")));
    }
}
