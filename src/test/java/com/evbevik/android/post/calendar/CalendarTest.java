/*
 * Checks the calendar tab end to end. A post created through the API for two minutes ahead shows
 * in today's list and today's cell, and opens its detail. A note made through the create menu on
 * another day is then opened, edited and deleted. Each change is polled for in the day's cell and
 * list. dayCell finds a day's cell on the shown month page, nextIs peeks at a started intent
 * without taking it, and menu picks from a note's popup menu.
 */
package com.evbevik.android.post.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.calendar.CalendarFragment;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarTest extends AppTestBase {

    @Test
    public void noteCreatedOpenedEditedDeletedAndScheduledPostShowOnTheirDays() throws Exception {
        EvbevikAccountBean me = instagramUser("calendar@example.com");
        int pid = me.publiships.get(0).publisher.id;
        // A post scheduled for in two minutes, made earlier (as the composer does).
        String at = OffsetDateTime.now().plusMinutes(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        // The time is two minutes ahead so it is still in the future when sent; the Z pattern
        // writes its offset as digits such as +0200. The post goes to the account's first
        // publisher with the device's default zone id as tz_name.
        call("POST", "api/v1/posts", "[{\"caption\":\"Sunset over the bay\",\"post_time\":\"" + at + "\",\"media_type\":1,\"tz_name\":\""
                        + TimeZone.getDefault().getID() + "\",\"medias\":[{\"url\":\"" + server.baseUrl() + "f/a.jpg\",\"type\":1}]}]", me.auth, pid);

        HomeActivity home = launch(HomeActivity.class);
        CalendarFragment calendar = (CalendarFragment) homeTab(home, 2);
        View page = calendar.requireView();
        // Today is selected: its post is listed and marked in its day cell.
        waitUntil("the post in today's list", () -> find(page.findViewById(R.id.cal_events), "Sunset over the bay") != null);
        // In the cell below, a post's entry starts with a space and holds a time such as 9:05 or
        // 14:05; only that shape is checked, not the exact time.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A post shows in its day's cell as its time.
        assertTrue(texts(dayCell(calendar, today)).stream().anyMatch(t -> t.startsWith(" ") && t.matches(".*\\d:\\d\\d.*")));
        tap(page.findViewById(R.id.cal_events), "Sunset over the bay");
        waitUntil("the post's detail", () -> nextIs(home, ScheduleDetailActivity.class));
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        detail.finish();
        // The detail screen is finished and its result handed back to home before the calendar is
        // used again.
        returnResult(home, detail);

        // A note for another day: pick the day, then "+" → Note.
        int day = today == 15 ? 16 : 15;
        // Neither 15 nor 16 can be today when the other is picked, and every month has both, so
        // the note's day always differs from the post's.
        tap(dayCell(calendar, day).findViewById(R.id.day_content_part));
        // The empty-list text shows that the new day is selected and has nothing on it yet.
        waitUntil("the day's empty list", () -> find(page.findViewById(R.id.cal_events), home.getString(R.string.cal_no_events)) != null);
        tap(page.findViewById(R.id.p3_add));
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null);
        View sheet = home.getSupportFragmentManager().findFragmentByTag("home_create").requireView();
        tap(sheet, home.getString(R.string.text_note));
        CommonActivity edit = follow(home, CommonActivity.class);
        type(edit.findViewById(R.id.cn_title), "Plan launch");
        type(edit.findViewById(R.id.cn_desc), "Draft the teaser captions");
        tap(edit.findViewById(R.id.tv_right));
        returnResult(home, edit);
        waitUntil("the note on its day", () -> find(dayCell(calendar, day), "Plan launch") != null);

        // Open it from the day's list, edit its title, delete it.
        tap(page.findViewById(R.id.cal_events), "Plan launch");
        CommonActivity preview = follow(home, CommonActivity.class);
        assertEquals("Draft the teaser captions", textOf(preview.findViewById(R.id.cn_desc)));
        // Item 0 of the note's more menu opens the editor with the note's fields; item 1, used
        // below, deletes the note after a confirmation.
        menu(preview, 0);
        CommonActivity reEdit = follow(preview, CommonActivity.class);
        assertEquals("Plan launch", textOf(reEdit.findViewById(R.id.cn_title)));
        type(reEdit.findViewById(R.id.cn_title), "Plan the launch");
        tap(reEdit.findViewById(R.id.tv_right));
        returnResult(preview, reEdit);
        assertEquals("Plan the launch", textOf(preview.findViewById(R.id.cn_title)));
        menu(preview, 1);
        confirm();
        returnResult(home, preview);
        waitUntil("the day without the note", () -> find(dayCell(calendar, day), "Plan the launch") == null
                && find(page.findViewById(R.id.cal_events), home.getString(R.string.cal_no_events)) != null);
    }

    /** The cell of this day of the month shown. */
    private static View dayCell(CalendarFragment calendar, int day) {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The holder at the
        // current item is the month being shown, and its rv_root lists the day cells, which also
        // include days of the months before and after.
        ViewPager2 pager = calendar.viewPager;
        RecyclerView months = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder month = months.findViewHolderForAdapterPosition(pager.getCurrentItem());
        RecyclerView days = month.itemView.findViewById(R.id.rv_root);
        // Cells of the month before come first and those of the month after come last. So a number
        // under 20 is first met in this month, while from 20 up only cells past index 14 count:
        // for day 28, a leading 28 of the month before sits in the first row and is skipped.
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            // The first cell showing the number is this month's, unless it comes after a later 1.
            if (find(cell, String.valueOf(day)) != null && (day < 20 || i > 14)) return cell;
        }
        // An AssertionError, so a missing day fails the test like any assertion.
        throw new AssertionError("no cell for day " + day);
    }

    private static boolean nextIs(Activity from, Class<?> cls) {
        // peekNextStartedActivity leaves the intent queued, so follow can still take it once the
        // wait ends.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(cls.getName());
    }

    /** Opens the note's "more" menu and picks an item. */
    private static void menu(CommonActivity preview, int index) {
        tap(preview.findViewById(R.id.fd2_more));
        // The latest popup menu is the one fd2_more opened; its click listener is called with the
        // item at index, as a tap on that item would.
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }
}
