package com.evbevik.android.post.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.cal.CalendarEvent;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.calendar.CalendarFragment;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class HolidayToggleTest extends AppTestBase {

    /** The calendar shows this month's holiday; hub → planner settings → holidays off; back home, the calendar no longer shows it. */
    @Test
    public void holidaysSwitchedOffAreGoneFromTheCalendarOnReturn() throws Exception {
        Ui.connectInstagram(server.baseUrl(), signedIn("holiday@example.com"));
        ActivityController<HomeActivity> started = home();
        HomeActivity home = started.get();
        tap(home.findViewById(R.id.home_tab_layout), home.getString(R.string.calendar));
        waitUntil("the calendar page", () -> calendar(home) != null && calendar(home).isResumed());
        CalendarFragment calendar = calendar(home);
        waitUntil("this month's holiday", () -> holiday(calendar) != null);
        String holiday = holiday(calendar);
        waitUntil("the holiday in its day", () -> texts(calendar.requireView()).contains(holiday));

        tap(home.findViewById(R.id.home_left_icon));
        started.pause().stop();
        AccountDetailActivity hub = follow(home, AccountDetailActivity.class);
        waitUntil("the hub to load", () -> !((SwipeRefreshLayout) hub.findViewById(R.id.account_swipe)).isRefreshing());
        tap(hub.findViewById(R.id.account_calendar_setting));
        CommonActivity planner = follow(hub, CommonActivity.class);
        tap(planner.findViewById(R.id.holiday_sw).findViewById(R.id.sw_tv_right));
        planner.onBackPressed();
        hub.onBackPressed();
        shadowOf(home).receiveResult(hub.getIntent(), shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        started.restart().resume();

        waitUntil("the holiday gone from the calendar", () -> holiday(calendar) == null && !texts(calendar.requireView()).contains(holiday));
    }

    /** The program started: the splash screen routes the signed-in user to the home screen. */
    private static ActivityController<HomeActivity> home() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash screen to route", splash::isFinishing);
        Activity screen = splash;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                return Robolectric.buildActivity(HomeActivity.class, next).setup();
            }
            screen = Robolectric.buildActivity(CheckAllAccountStatusActivity.class, next).setup().get();
        }
        throw new AssertionError("the home screen was not started");
    }

    private static CalendarFragment calendar(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof CalendarFragment) return (CalendarFragment) f;
        return null;
    }

    /** The title of a holiday among the month's events the calendar holds, or null. */
    private static String holiday(CalendarFragment calendar) {
        for (List<CalendarEvent> day : calendar.getMonthEvents().values()) {
            for (CalendarEvent e : day) if (e.object_type == CalendarEvent.TYPE_HOLIDAY) return e.title;
        }
        return null;
    }
}
