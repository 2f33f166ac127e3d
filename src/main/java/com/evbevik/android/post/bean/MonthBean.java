package com.evbevik.android.post.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month page of the calendar. month is zero-based like Calendar.MONTH. days is the Sunday-first
 * grid of whole weeks: the tail of the month before, this month from day 1, then the head of the
 * month after.
 */
public class MonthBean {
    public int year;
    public int month;
    public List<DayBean> days = new ArrayList<>();

    public MonthBean(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.add(Calendar.MONTH, -1);
        int previousCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = lead; i > 0; i--) {
            days.add(new DayBean(previousCount - i + 1));
        }
        for (int i = 1; i <= count; i++) {
            days.add(new DayBean(i));
        }
        for (int i = 1; days.size() % 7 != 0; i++) {
            days.add(new DayBean(i));
        }
    }

    /**
     * Midnight of the first day, in the device zone.
     */
    public Date toDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getTime();
    }
}
