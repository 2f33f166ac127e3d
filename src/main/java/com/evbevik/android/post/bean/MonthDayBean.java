package com.evbevik.android.post.bean;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A calendar day; month is zero-based like Calendar.MONTH. toString() gives "yyyy-MM-dd", the key
 * of the calendar's event map.
 */
public class MonthDayBean {
    public int year;
    public int month;
    public int day;

    public MonthDayBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Midnight of this day, in the device zone.
     */
    public Date toDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day);
    }
}
