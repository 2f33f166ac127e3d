/*
 * One test that holidays switched off in the planner settings leave the calendar. Home's lifecycle
 * is driven through its controller: paused and stopped while the hub covers it, restarted and
 * resumed on return. The hub's result is handed to home by hand in between. The holiday is then
 * polled for in both the fragment's month events and its shown texts.
 */
package com.evbevik.android.post.calendar;

import static org.robolectric.Shadows.shadowOf;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.cal.CalendarEvent;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.calendar.CalendarFragment;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HolidayToggleTest extends AppTestBase {

    /** The calendar shows this month's holiday; hub → planner settings → holidays off; back home, the calendar no longer shows it. */
    @Test
    public void holidaysSwitchedOffAreGoneFromTheCalendarOnReturn() throws Exception {
        instagramUser("holiday@example.com");
        HomeActivity home = launch(HomeActivity.class);
        // The controller is kept so home's lifecycle can be driven below.
        ActivityController<HomeActivity> started = controllerOf(home);
        CalendarFragment calendar = (CalendarFragment) homeTab(home, 2);
        waitUntil("this month's holiday", () -> holiday(calendar) != null);
        String holiday = holiday(calendar);
        waitUntil("the holiday in its day", () -> texts(calendar.requireView()).contains(holiday));

        tap(home.findViewById(R.id.home_left_icon));
        // Home is paused and stopped as when another screen covers it.
        started.pause().stop();
        AccountDetailActivity hub = follow(home, AccountDetailActivity.class);
        settle("the hub to load the account");
        tap(hub.findViewById(R.id.account_calendar_setting));
        CommonActivity planner = follow(hub, CommonActivity.class);
        // The switch is toggled through its right-hand text view.
        tap(planner.findViewById(R.id.holiday_sw).findViewById(R.id.sw_tv_right));
        planner.onBackPressed();
        hub.onBackPressed();
        // The hub's result is delivered to home against the intent that started the hub.
        shadowOf(home).receiveResult(hub.getIntent(), shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        started.restart().resume();

        waitUntil("the holiday gone from the calendar", () -> holiday(calendar) == null && !texts(calendar.requireView()).contains(holiday));
    }

    /** The title of a holiday among the month's events the calendar holds, or null. */
    private static String holiday(CalendarFragment calendar) {
        // Each value of getMonthEvents is one day's list of events; the first holiday's title
        // found is returned.
        for (List<CalendarEvent> day : calendar.getMonthEvents().values()) {
            for (CalendarEvent e : day) if (e.object_type == CalendarEvent.TYPE_HOLIDAY) return e.title;
        }
        return null;
    }
}
