/*
 * Expands a repeating post schedule into the dates it fires on, from mPostDate up to endDate in
 * the given time zone. A non-empty repeatData holds simple codes: 0 means twice a day, 1 means
 * daily, and any other value is the day of week plus one. When repeatData is empty, customRepeat
 * supplies a day, week or month rule, and getCustomPostTimes dispatches on it. Dates are built by
 * adding multiples of DAY_TIME to the post time, so each keeps the post's time of day. The shared
 * temCal is overwritten by each helper, so its value only holds until the next helper call.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RepeatHelper {
    private Date mPostDate, endDate;
    private Calendar temCal, temCal2;
    private ArrayList<Integer> repeatData;
    private CustomRepeatBean customRepeat;
    private TimeZone mTimeZone;
    /**
     * One day in milliseconds (24 * 60 * 60 * 1000).
     */
    private static final long DAY_TIME = 86400000;

    public RepeatHelper(Date post, Date expiration, ArrayList<Integer> repeatData, CustomRepeatBean customRepeatBean, TimeZone timeZone) {
        this.mPostDate = post;
        this.endDate = expiration;
        this.repeatData = repeatData;
        customRepeat = customRepeatBean;
        mTimeZone = timeZone;
        temCal = Calendar.getInstance(mTimeZone);
        temCal2 = Calendar.getInstance(mTimeZone);
    }

    //预发布档发布重复日。最多取200个时间点。
    public List<Date> createPostTimes() {
        // With code 0 the step is half a day and every step is kept. With code 1 every day is
        // kept. Otherwise a day is kept only when its DAY_OF_WEEK plus one is listed, for example
        // 2 for Sunday and 8 for Saturday. The loop stops past endDate or after 200 steps, so
        // weekday codes give fewer than 200 dates.
        if (Utility.notEmpty(repeatData)) {
            List<Date> post_result = new ArrayList<>();
            long interval = DAY_TIME;
            if (repeatData.contains(0)) {
                interval = DAY_TIME / 2;
            }
            for (int i = 0; i < 200; i++) {
                Date d = new Date();
                d.setTime(mPostDate.getTime() + i * interval);
                if (d.getTime() > endDate.getTime()) {
                    break;
                } else if (repeatData.contains(0) || repeatData.contains(1) || checkWeekValid(d)) {
                    post_result.add(d);
                }
            }
            return post_result;
        } else { //custom
            return getCustomPostTimes();
        }
    }

    //预发布当日检测一周。
    public boolean checkTimeValid_forSchedulePrivacy() {
        if (repeatData.contains(0)) { //twice a day
            return true;
        }
        // Looks at the post day and the next seven days, eight checks in all, and stops early past
        // endDate. It returns true as soon as one day matches code 1 or a listed weekday code.
        Date d = new Date();
        for (int i = 0; i < 8; i++) {
            d.setTime(mPostDate.getTime() + i * DAY_TIME);
            if (d.getTime() > endDate.getTime()) {
                break;
            } else {
                temCal2.setTimeInMillis(d.getTime());
                if (repeatData.contains(1) || repeatData.contains(temCal2.get(Calendar.DAY_OF_WEEK) + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the repeatData encoding, where Sunday is 2 and Saturday is 8.
     */
    private boolean checkWeekValid(Date time) {
        temCal.setTimeInMillis(time.getTime());
        return repeatData.contains(temCal.get(Calendar.DAY_OF_WEEK) + 1);
    }

    /**
     * Custom week days use DAY_OF_WEEK minus one, so Sunday is 0 and Saturday is 6.
     */
    private boolean checkWeekValidCustom(Date time, ArrayList<Integer> weekDays) {
        temCal.setTimeInMillis(time.getTime());
        return weekDays.contains(temCal.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private boolean checkMonthDayValid(Date time, ArrayList<Integer> monthDays) {
        temCal.setTimeInMillis(time.getTime());
        return monthDays.contains(temCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Counts weekdays (countType 1) or weekend days (countType 2) before or after time. It steps
     * one day at a time, leaves out time's own day, and stops when the month changes. For example,
     * counting backward from the 3rd checks the 2nd and the 1st.
     */
    private int getWeekdayCount(int countType, Date time, boolean countBackward) {
        Calendar c = Calendar.getInstance(mTimeZone);
        c.setTime(time);
        int m = c.get(Calendar.MONTH);
        int count = 0;
        for (int i = 1; i < 31; i++) {
            c.add(Calendar.DAY_OF_MONTH, countBackward ? -1 : 1);
            if (c.get(Calendar.MONTH) != m) {
                break;
            }
            int w = c.get(Calendar.DAY_OF_WEEK);
            boolean isWeekend = w == Calendar.SUNDAY || w == Calendar.SATURDAY;
            if ((countType == 1 && !isWeekend) || (countType == 2 && isWeekend)) {
                count++;
            }
        }
        return count;
    }

    private boolean checkWeekdayIndex(Date time, int index) { // sun 1- sat 7
        int weekday = weekday(time); // 1-7
        if (index <= 6 && weekday != index + 1) { // 0-6
            return false;
        } else if (index == 8 && (weekday == 1 || weekday == 7)) { // weekday
            return false;
        } else if (index == 9 && !(weekday == 1 || weekday == 7)) { // weekend
            return false;
        }
        // Index 7 falls through every check and matches any day.
        return true;
    }

    /**
     * wheel1 picks the occurrence: 0 to 4 for first to fifth, and above 4 for last. wheel2 picks
     * the kind of day, as in checkWeekdayIndex. For a single weekday, the second occurrence
     * (wheel1 1) must fall on days 8 to 14.
     */
    private boolean checkMonthOnTheValid(Date time, int wheel1, int wheel2) {
        if (!checkWeekdayIndex(time, wheel2)) {
            return false;
        }
        temCal.setTime(time);
        int day = temCal.get(Calendar.DAY_OF_MONTH);
        // Finds the month's last day by adding a month, going to day 1 and stepping back one. From
        // Jan 31 this clamps into February, moves to Feb 1, then returns to Jan 31, giving 31.
        temCal.add(Calendar.MONTH, 1);
        temCal.set(Calendar.DAY_OF_MONTH, 1);
        temCal.add(Calendar.DAY_OF_MONTH, -1);
        int maxDay = temCal.get(Calendar.DAY_OF_MONTH);

        if (wheel2 <= 6) {
            if (wheel1 <= 4) {
                return day > wheel1 * 7 && day <= (wheel1 + 1) * 7;
            } else {
                return day > maxDay - 7;
            }
        } else if (wheel2 == 7) {
            if (wheel1 <= 4) {
                return day == wheel1 + 1;
            } else {
                return day == maxDay;
            }
        } else {
            if (wheel1 <= 4) {
                // For weekday or weekend kinds, the day is the N-th of its kind when exactly
                // wheel1 such days come before it in the month. It is the last when none of its
                // kind follow.
                int type = wheel2 == 8 ? 1 : 2;
                return getWeekdayCount(type, time, true) == wheel1;
            } else {
                int type = wheel2 == 8 ? 1 : 2;
                return getWeekdayCount(type, time, false) == 0;
            }
        }
    }

    // 1-7
    private int weekday(Date time) {
        temCal.setTime(time);
        return temCal.get(Calendar.DAY_OF_WEEK);
    }

    private List<Date> getCustomPostTimes() {
        // Any other frequency type yields an empty list.
        switch (customRepeat.realmGet$frequencyType()) {
            case 0: //day
                return frequencyDays();
            case 1: //week
                return frequencyWeeks();
            case 2: //month
                return frequencyMonths();
        }
        return new ArrayList<>();
    }

    private List<Date> frequencyDays() {
        List<Date> result = new ArrayList<>();
        // The post date is always first, then a date every dayCount days until one passes endDate.
        result.add(mPostDate);
        int i = 1;
        do {
            Date d = new Date(mPostDate.getTime() + i * DAY_TIME * customRepeat.realmGet$dayCount());
            if (d.getTime() > endDate.getTime()) {
                break;
            }
            result.add(d);
            i++;
        } while (true);
        return result;
    }

    private List<Date> frequencyWeeks() {
        List<Date> result = new ArrayList<>();
        int i = 0;
        do {
            Date d = new Date(mPostDate.getTime() + i * DAY_TIME);
            if (d.getTime() > endDate.getTime()) {
                break;
            }
            if (checkWeekValidCustom(d, customRepeat.weekRepeatDays)) {
                result.add(d);
            }
            i++;
            int day = weekday(d);
            if (day == Calendar.SATURDAY) {
                // After each Saturday, skips (weekCount - 1) whole weeks, so weekCount 2 jumps 7
                // extra days and fires every other Sunday-to-Saturday week.
                i += (customRepeat.realmGet$weekCount() - 1) * 7;
            }
        } while (true);
        return result;
    }

    private List<Date> frequencyMonths() {
        List<Date> result = new ArrayList<>();
        int i = 0;
        do {
            Date d = new Date(mPostDate.getTime() + i * DAY_TIME);
            if (d.getTime() > endDate.getTime()) {
                break;
            }
            // Every day up to endDate is checked. Mode 0 keeps days whose day of month is listed;
            // other modes use the occurrence rule.
            if (customRepeat.realmGet$monthRepeatMode() == 0) {
                if (checkMonthDayValid(d, customRepeat.monthDays)) {
                    result.add(d);
                }
            } else {
                if (checkMonthOnTheValid(d, customRepeat.realmGet$wheelIndex1(), customRepeat.realmGet$wheelIndex2())) {
                    result.add(d);
                }
            }
            i++;
        } while (true);
        return result;
    }
}
