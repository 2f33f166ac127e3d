/*
 * Sets a paid account's default tag people options and checks that they reach the server, come
 * back on reopening and shape a new post's tag screen. The first test stores three people through
 * the API and turns on the switch, posts, the second tag area and three tags per post. It then
 * opens Edit tags from a new post and checks the labels' positions and the listed names. It also
 * checks that Remove takes a person off both the list and the photo. The second test starts from a
 * stored apply-on value and checks that adding posts keeps it.
 */
package com.evbevik.android.post.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.widget.tagpeople.TagView;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultTagPeopleTest extends AppTestBase {

    /**
     * Hub → default tag people → the account (paid plan, three people listed): switched on, on posts, the second tag
     * area ("Bottom left") and 3 tags a post picked; stored and shown again. A new post's Edit tags lists the three
     * under the photo and shows their labels on it, down its left side from the bottom up;
     * a row's Remove takes that person off the list and off the photo.
     */
    @Test
    public void tagAreaAndTagsPerPostAreStored() throws Exception {
        EvbevikAccountBean me = instagramUser("s2dtp@x.io");
        paidPlan("s2dtp@x.io");
        List<String> names = List.of("ana.bakes", "corner_cafe", "dune.surf");
        // Each person is stored already selected, so all three should appear without being picked
        // in the app.
        for (String name : names) call("POST", "api/v1/users/self/publiships/" + me.publiships.get(0).id + "/default_tag_people", "username=" + name + "&is_selected=true", me.auth);
        DefaultTagPeopleActivity dtp = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        tap(((CompoundButton) dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)));
        settle("the switch to reach the server");
        tap(dtp.findViewById(R.id.apply_on_single_post));
        settle("posts to reach the server");
        tap(dtp.findViewById(R.id.tag_area));
        MaterialDialog areas = dialog();
        // Row 1 of the area dialog is the area the test expects stored as 1 and shown from the
        // tag_area array at index 1.
        tap(row(areas.getRecyclerView(), 1));
        settle("the tag area to reach the server");
        tap(dtp.findViewById(R.id.tag_p_count_ct));
        MaterialDialog count = dialog();
        ((WheelPicker) shown(count.getCustomView().findViewById(R.id.tag_count_picker))).setSelectedItemPosition(2);
        // The picker was set to position 2, which the test expects to be stored as 3 tags per post
        // once the positive button confirms it.
        tap(count.getActionButton(DialogAction.POSITIVE));
        settle("the count to reach the server");
        assertTrue(serverPubliship().path("is_default_tag_people_on").asBoolean());
        assertEquals(1, serverPubliship().path("default_tag_people_tag_area").asInt());
        assertEquals(3, serverPubliship().path("default_tag_people_tag_per_post").asInt());
        dtp.onBackPressed();

        DefaultTagPeopleActivity again = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        String area = again.getResources().getStringArray(R.array.tag_area)[1];
        showing(again.findViewById(R.id.tag_area), area);
        // texts collects the row's strings; the assertion only needs a "3" among them and prints
        // them on failure.
        assertTrue(texts(again.findViewById(R.id.tag_p_count_ct)).toString(), texts(shown(again.findViewById(R.id.tag_p_count_ct))).toString().contains("3"));

        SchedulePostInputActivity input = composer(again);
        tap(input.findViewById(R.id.tag_people));
        TagPeopleActivity tags = follow(input, TagPeopleActivity.class);
        // The screen's first second, before the photo has decoded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<View> labels = new ArrayList<>();
        // Labels are collected again on every poll, cleared first so earlier polls don't add to
        // the count. A missing layout counts as not ready, and only TagView children that are
        // shown are counted.
        waitUntil("three labels", () -> {
            ViewGroup photo = tags.findViewById(R.id.tag_people_tagLayout);
            labels.clear();
            if (photo == null) return false;
            for (int i = 0; i < photo.getChildCount(); i++) if (photo.getChildAt(i) instanceof TagView && photo.getChildAt(i).isShown()) labels.add(photo.getChildAt(i));
            return labels.size() == 3;
        });
        Rect on = new Rect(), label = new Rect();
        shown(tags.findViewById(R.id.tag_image)).getGlobalVisibleRect(on);
        for (View v : labels) {
            shown(v).getGlobalVisibleRect(label);
            // Each label's visible rectangle must lie in the left and lower half of the photo's.
            // Its left edge must be at or right of the photo's left edge, its right edge at or
            // left of the centre, its top at or below the centre and its bottom at or above the
            // photo's bottom. The order of the labels down the side is not checked.
            assertTrue(label + " in the bottom left of " + on, label.left >= on.left && label.right <= on.centerX() && label.top >= on.centerY() && label.bottom <= on.bottom);
        }
        RecyclerView list = tags.findViewById(R.id.tpm_video_tag_list);
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < 3; i++) listed.add(textOf(row(list, i).findViewById(R.id.tv_user_name)));
        // The names are compared as sets, so the order of the list is free.
        assertEquals(new HashSet<>(names), listed);

        // The first row's Remove takes that person off the list and off the photo.
        String removed = textOf(row(list, 0).findViewById(R.id.tv_user_name));
        // The name is read before the tap, so the wait and the remaining set know whom to exclude.
        tap(row(list, 0).findViewById(R.id.tv_user_remove));
        // The wait is on the removed name no longer appearing among the list's texts.
        waitUntil("the row gone", () -> !texts(list).contains(removed));
        Set<String> left = new HashSet<>(names);
        left.remove(removed);
        listed.clear();
        for (int i = 0; i < 2; i++) listed.add(textOf(row(list, i).findViewById(R.id.tv_user_name)));
        assertEquals(left, listed);
        ViewGroup photo = tags.findViewById(R.id.tag_people_tagLayout);
        Set<String> labelled = new HashSet<>();
        // Here every TagView child counts, shown or not, so a label that was only hidden would
        // still fail the check.
        for (int i = 0; i < photo.getChildCount(); i++) if (photo.getChildAt(i) instanceof TagView) labelled.add(((TagView) photo.getChildAt(i)).getTagText());
        assertEquals(left, labelled);
    }

    /** Hub → default tag people → the account (paid plan, stored on for search repost): switched on and on posts; search repost stays on, on the server and on reopening. */
    @Test
    public void searchRepostChoiceIsKept() throws Exception {
        EvbevikAccountBean me = instagramUser("s2dtpsr@x.io");
        paidPlan("s2dtpsr@x.io");
        // Apply-on is stored as 4 before the page opens.
        call("PATCH", "api/v1/users/self/publiships/" + me.publiships.get(0).id, "default_tag_people_apply_on=4", me.auth);
        DefaultTagPeopleActivity dtp = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        tap(((CompoundButton) dtp.findViewById(R.id.default_cc_switch).findViewById(R.id.sw_tv_right)));
        settle("the switch to reach the server");
        tap(dtp.findViewById(R.id.apply_on_single_post));
        settle("posts to reach the server");
        // After the posts tap the value is 5, that is 4 plus the bit worth 1, so the stored 4 was
        // kept rather than replaced.
        assertEquals(5, serverPubliship().path("default_tag_people_apply_on").asInt());
        dtp.onBackPressed();

        DefaultTagPeopleActivity again = accountSetting(R.id.account_detail_dtp, DefaultTagPeopleActivity.class);
        // The search repost box is still checked when the page is reopened.
        assertTrue(shown((CompoundButton) again.findViewById(R.id.apply_on_sr)).isChecked());
    }
}
