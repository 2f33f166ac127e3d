/*
 * Holds per-day posting times read from JSON keys "1" to "7" and converts one day's list into a
 * given time zone. getTimes4TimeZone shifts the requested day's times by the zone's raw offset. It
 * then adds times from the previous and next day whose shifted value crosses midnight into the
 * requested day. A day with a null or empty list falls back to a fixed pair of times.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BestTimeBean {

    @JsonProperty("1")
    private String[] week1;//2为周一，7为周六
    @JsonProperty("2")
    private String[] week2;
    @JsonProperty("3")
    private String[] week3;
    @JsonProperty("4")
    private String[] week4;
    @JsonProperty("5")
    private String[] week5;
    @JsonProperty("6")
    private String[] week6;
    @JsonProperty("7")
    private String[] week7;

    /**
     * Day indexes wrap within 1..7, so the day before 1 is 7 and the day after 7 is 1.
     */
    private int getDayOfWeekBefore(int index) {
        return index == 1 ? 7 : (index - 1);
    }

    private int getDayOfWeekAfter(int index) {
        return index == 7 ? 1 : (index + 1);
    }

    /**
     * Index 2 maps to week1 and so on up to 7 to week6; every other index, including 1, falls to
     * week7.
     */
    private String[] getTimesOrigin(int index) {
        switch (index) {
            case 2:
                return week1;
            case 3:
                return week2;
            case 4:
                return week3;
            case 5:
                return week4;
            case 6:
                return week5;
            case 7:
                return week6;
            default:
                return week7;
        }
    }

    private String[] getTimes(int index) {
        String[] ts = getTimesOrigin(index);
        // A missing or empty day never yields an empty result, because the fixed two-time default
        // stands in.
        if (ts != null && ts.length > 0) {
            return ts;
        }

        return new String[]{"09:37", "17:03"};
    }

    public ArrayList<String> getTimes4TimeZone(int index, TimeZone tz) {
        String[] weeks = getTimes(index);
        String[] weeksBefore = getTimes(getDayOfWeekBefore(index));
        String[] weeksAfter = getTimes(getDayOfWeekAfter(index));
        // getRawOffset is in milliseconds and leaves out daylight saving; for example, 28800000 ms
        // becomes 480 minutes.
        int offsetMinutes = tz.getRawOffset() / 1000 / 60;
        ArrayList<String> res = new ArrayList<>();
        boolean isNeedAppendAfter = true;
        // A previous-day time whose shifted hour reaches 24 or more lands on the requested day, so
        // it is converted again with one day (1440 minutes) subtracted.
        for (String s : weeksBefore) {
            String s2 = SU.convertTime(s, offsetMinutes);
            int[] hm = SU.getHourMinute(s2);
            if (hm[0] >= 24) {
                String s3 = SU.convertTime(s, offsetMinutes - 24 * 60);
                res.add(s3);
            }
        }

        for (String s : weeks) {
            String s2 = SU.convertTime(s, offsetMinutes);
            // A shifted value starting with "-" falls on the day before, so it is skipped here.
            if (s2.startsWith("-")) {
                continue;
            }

            int[] hm = SU.getHourMinute(s2);
            if (hm[0] < 24) {
                res.add(s2);
            } else {
                isNeedAppendAfter = false;
                break;
            }
        }

        if (isNeedAppendAfter) {
            // Next-day times that shift to a negative value belong to this day, and are converted
            // again with 1440 minutes added; the loop stops at the first one that stays
            // non-negative.
            for (String s : weeksAfter) {
                String s2 = SU.convertTime(s, offsetMinutes);
                if (!s2.startsWith("-")) {
                    break;
                }
                String s3 = SU.convertTime(s, offsetMinutes + 24 * 60);
                res.add(s3);
            }
        }
        return res;
    }
}
