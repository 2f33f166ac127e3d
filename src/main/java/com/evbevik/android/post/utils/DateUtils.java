/*
 * Converts between Date values and display or wire-format strings in a chosen time zone. Most
 * public methods only pick a pattern and delegate: formatting goes through commonConvert and
 * parsing through commonFormat, both of which first let check12_24Hour swap "HH:mm" for a 12-hour
 * form and then use the default locale. The ISO-style parsers, formatDateToPost,
 * parseStringToDate3 and convertStandard build their own fixed patterns and skip the 12-hour
 * rewrite. A ParseException is never propagated: text that matches no pattern is logged and
 * replaced by the current time. Each call creates its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.evbevik.android.post.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Constant numbers do not line up with method numbers (parseStringToDate2 uses FORMAT_TYPE_3,
     * convertDateToString2 uses FORMAT_TYPE_1), so check which constant a method passes before
     * editing one.
     */
    private static final String FORMAT_TYPE_1 = "MMM dd, yyyy  HH:mm";

    private static final String FORMAT_TYPE_2 = "MMM dd, HH:mm";

    private static final String FORMAT_TYPE_3 = "MMMM dd, yyyy HH:mm";
    
    private static final String FORMAT_TYPE_4 = "dd MMM";

    private static final String FORMAT_TYPE_5 = "MMM dd, yyyy";

    private static final String FORMAT_TYPE_6 = "HH:mm EEE MMM dd";

    private static final String FORMAT_TYPE_7 = "MMM dd";

    private static final String FORMAT_TYPE_8 = "EEE MMM dd";

    private static final String FORMAT_TYPE_9 = "MMMM dd, yyyy";

    private static final String FORMAT_TYPE_10 = "HH:mm";

    private static final String FORMAT_TYPE_11 = "MMM";

    private static final String FORMAT_TYPE_12 = "yyyy";

    private static final String FORMAT_TYPE_13 = "yyyy-MM-dd";

    private static final String FORMAT_TYPE_14 = "MMM yyyy";

    private static final String FORMAT_TYPE_15 = "HH:mm, MMM dd";

    private static final String FORMAT_TYPE_16 = "EEE, MMM dd";

    private static final String FORMAT_TYPE_19 = "EEEEE";

    private static final String FORMAT_TYPE_STANDARD = "yyyy-MM-dd HH:mm";

    public static String convertDateToYearAndMonth(Date date) {
        // A null zone makes commonConvert fall back to the device default zone; "MMMM" gives the
        // full month name in the default locale.
        return commonConvert(date, null, "MMMM yyyy");
    }

    public static String convertDateToYearAndMonth(Date date, String zoneId) {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad zoneId
        // formats in GMT rather than failing.
        return commonConvert(date, TimeZone.getTimeZone(zoneId), "MMMM yyyy");
    }

    public static String convertDateToWeek(Date date, String zoneId) {
        // Produces two lines, the two-digit day of month, a newline, then the short weekday name,
        // such as "07" above "Mon" in an English locale; the pattern has no "HH:mm", so the hour
        // setting never changes it.
        return commonConvert(date, TimeZone.getTimeZone(zoneId), "dd'\n'EEE");
    }

    /**
     * The first pattern matches 'Z' as a literal letter, so the time is read as UTC. The second
     * reads a numeric offset such as "+0800". If both fail, the current time is
     * returned, never null.
     */
    public static Date parseStringToDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            try {
                date = sdf1.parse(dateStr);
            } catch (ParseException e2) {
                e2.printStackTrace();
                date = new Date();
            }
        }
        return date;
    }

    public static Date parseStringToDate(String dateStr, String zoneId) {
        // Unlike the one-argument overload, the literal 'Z' form is read in zoneId rather than
        // UTC, so "...T10:00:00Z" with zoneId "Asia/Tokyo" yields 10:00 Tokyo time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(zoneId));
        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
            // Text carrying a numeric offset such as "+0800" is placed by that offset; a second
            // failure still yields the current time, not null.
            sdf1.setTimeZone(TimeZone.getTimeZone(zoneId));
            try {
                date = sdf1.parse(dateStr);
            } catch (ParseException e2) {
                e2.printStackTrace();
                date = new Date();
            }
        }
        return date;
    }

    /**
     * When Utility.is24Hour() returns false, "HH:mm" becomes "hh:mm aa", so 14:05 is written as
     * "02:05" plus an AM/PM marker whose text depends on the locale. Patterns without "HH:mm" come
     * back unchanged. Because commonFormat calls this too, text to be parsed must follow the same
     * device setting.
     */
    private static String check12_24Hour(String pattern) {
        if (pattern.contains(FORMAT_TYPE_10)) {
            if (!Utility.is24Hour()) {
                pattern = pattern.replace(FORMAT_TYPE_10, "hh:mm aa");
            }
        }
        return pattern;
    }

    public static Date parseStringToDate2(String dateStr, TimeZone timeZone) {
        // Reads text from convertDateToSchedule: both use FORMAT_TYPE_3 through check12_24Hour and
        // the default locale, so a round trip holds only while the hour setting and locale stay
        // the same.
        return commonFormat(dateStr, timeZone, FORMAT_TYPE_3);
    }

    public static Date parseStringToDate4(String dateStr, TimeZone timeZone) {
        // Counterpart of convertDateToString2, which shares FORMAT_TYPE_1 including its double
        // space before the time.
        return commonFormat(dateStr, timeZone, FORMAT_TYPE_1);
    }

    public static Date parse13(String dateStr, TimeZone timeZone) {
        return commonFormat(dateStr, timeZone, FORMAT_TYPE_13);
    }

    /**
     * Shared parser for the numbered parse methods: applies the 12/24-hour rewrite, parses in the
     * default locale and given zone, and on a mismatch logs and returns the current time, so
     * callers cannot tell a failed parse from a real current timestamp.
     */
    private static Date commonFormat(String dateStr, TimeZone timeZone, String pattern) {
        pattern = check12_24Hour(pattern);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(timeZone);
        Date date;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static Date parseStringToDate3(String dateStr, TimeZone timeZone) {
        // English locale and no check12_24Hour call, so it always expects 24-hour "yyyy-MM-dd
        // HH:mm" text such as convertStandard produces; unparseable text yields the current time.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE_STANDARD, Locale.ENGLISH);
        sdf.setTimeZone(timeZone);
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static Calendar dateToCalendar(Date date, TimeZone timeZone) {
        // The calendar holds the same instant as date; only the field values read from it, such as
        // hour and day, depend on timeZone.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(date.getTime());
        return calendar;
    }

    public static String convertDateToSchedule(Date date, TimeZone timeZone){
        return commonConvert(date, timeZone, FORMAT_TYPE_3);
    }

    public static String convertDateToString2(Date date, TimeZone timeZone){
        return commonConvert(date, timeZone, FORMAT_TYPE_1);
    }

    public static String convertDateToString3(Date date, TimeZone timeZone){
        return commonConvert(date, timeZone, FORMAT_TYPE_2);
    }

    public static String convertDateToString4(Date date, TimeZone timeZone){
        return commonConvert(date, timeZone, FORMAT_TYPE_4);
    }

    public static String convert5(Date date, TimeZone timeZone){
        return commonConvert(date, timeZone, FORMAT_TYPE_5);
    }

    public static String convertDateToString6(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_6);
    }

    public static String convertDateToString7(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_7);
    }

    public static String convert8(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_8);
    }

    public static String convert10(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_10);
    }

    public static String convert11(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_11);
    }

    public static String convert9(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_9);
    }

    public static String convert12(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_12);
    }

    public static String convert13(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_13);
    }

    public static String convert14(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_14);
    }

    public static String convert15(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_15);
    }

    public static String convert16(Date date, TimeZone timeZone) {
        return commonConvert(date, timeZone, FORMAT_TYPE_16);
    }

    public static String convert19(Date date, TimeZone timeZone) {
        // Four or more E letters select the full weekday name, such as "Monday" in an English
        // locale, rather than the short form.
        return commonConvert(date, timeZone, FORMAT_TYPE_19);
    }

    public static String convertStandard(Date date, TimeZone timeZone) {
        // Stays 24-hour whatever the device setting, since check12_24Hour is not applied; a null
        // zone falls back to the device default.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE_STANDARD, Locale.getDefault());
        sdf.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        return sdf.format(date);
    }

    /**
     * Shared formatter behind most formatting methods: rewrites the pattern for the 12/24-hour
     * setting, formats in the default locale, and uses the device zone when timeZone is null.
     */
    private static String commonConvert(Date date, TimeZone timeZone, String pattern) {
        pattern = check12_24Hour(pattern);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
        return sdf.format(date);
    }

    public static String formatDateToPost(Date date, TimeZone timeZone) {
        // Emits a numeric offset such as "+0800" after the seconds, the shape the second pattern
        // of parseStringToDate reads back; the English locale keeps the text independent of device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

}
