/*
 * Checks the order and grouping of the home screen's scheduled list. Three posts are scheduled out
 * of time order, one and two days ahead. The list's texts are then compared with the expected
 * sequence built from the same date formats. Month-and-year headers are filtered out first,
 * because whether one or two appear depends on whether the two days fall in the same month.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The home screen's scheduled list shows the posts in time order, grouped by day, with caption and time. */
public class ScheduledListTest extends PostsTestBase {

    @Test
    public void scheduledPostsAreListedByDay() throws Exception {
        int pid = connectedUser("posts.list@example.com", 1);
        // Scheduled as day 2 evening, then day 1, then day 2 morning, so the expected order cannot
        // come from insertion order.
        Date day2Evening = at(2, 18), day1 = at(1, 10), day2Morning = at(2, 9);
        scheduleTask(pid, "Evening walk", null, day2Evening, image("a", Color.RED));
        runUploads(1);
        scheduleTask(pid, "Coffee time", "#coffee", day1, image("b", Color.GREEN));
        runUploads(1);
        scheduleTask(pid, "Breakfast", null, day2Morning, image("c", Color.BLUE));
        runUploads(1);

        HomeActivity home = home(pid, "Breakfast");
        // A day label is the two-digit day, a newline, then the short English weekday, e.g.
        // 05\nMon. Times use a 12-hour clock with AM or PM, e.g. 06:00 PM.
        SimpleDateFormat day = new SimpleDateFormat("dd'\n'EEE", Locale.ENGLISH), time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        List<String> shown = texts(home.findViewById(R.id.recycler_view)).stream()
                .filter(t -> !t.equals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(day1))
                        && !t.equals(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(day2Morning))).toList();
        // Only the first post of each day has a day label: Evening walk follows Breakfast under
        // the same day-2 label.
        assertEquals(List.of(day.format(day1), "Coffee time", time.format(day1),
                day.format(day2Morning), "Breakfast", time.format(day2Morning),
                "Evening walk", time.format(day2Evening)), shown);
    }

    /**
     * Returns now plus the given number of days, at the given hour with minutes, seconds and
     * milliseconds zeroed, in the default time zone. For example, at(2, 18) is 18:00:00.000 two
     * days from today; adding to DAY_OF_MONTH rolls over into the next month when needed.
     */
    private static Date at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
