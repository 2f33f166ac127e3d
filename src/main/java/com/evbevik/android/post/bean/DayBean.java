package com.evbevik.android.post.bean;

/**
 * One cell of a month grid: a day of the month, possibly of the month before or after.
 */
public class DayBean {
    public int day;

    public DayBean(int day) {
        this.day = day;
    }
}
