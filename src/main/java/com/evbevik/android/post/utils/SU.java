/*
 * Static helpers for strings, numbers and times used across the app: counting and replacing regex
 * matches, joining values with commas and parsing them back, JSON conversion through Jackson and
 * org.json, compact and grouped number formats, duration and time-zone offset strings, and Android
 * span styling for captions and bullet lists. The methods are independent of one another and keep
 * no state between calls. The joiners and parsers pair up through the comma convention:
 * list2String with string2List, intArr2String with string2IntArr, and intArrayList2String with
 * string2IntArrayList. Each String.format call here pins Locale.ENGLISH, so its digits do not
 * follow the device locale.
 */
package com.evbevik.android.post.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Pair;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkedInMention;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.net.InternetDomainName;
import com.twitter.twittertext.TwitterTextParseResults;
import com.twitter.twittertext.TwitterTextParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class SU {
    /**
     * Suffixes that numberFormat appends after dividing by a thousand or a million.
     */
    private static final String K = "K";
    private static final String M = "M";
    public static String HASHTAG_N_POSTS;

    /**
     * 计算字符串中的某些符号的个数，如#,@
     *
     * @param str     字符串
     * @param pattern 需要的符号
     * @return
     */
    private static int calculateCount(@Nullable String str, String pattern) {
        // Null and empty input both count as zero matches, so callers need no null check.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int count = 0;
        // The pattern is a regular expression compiled on each call; matches are counted without
        // overlap, so "aa" in "aaaa" counts 2.
        Matcher m = Pattern.compile(pattern).matcher(str);
        while (m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 计算字符串中的"#"的个数
     *
     * @param str
     * @return
     */
    public static int calculateHashCount(@Nullable String str) {
        // The escaped "#" matches the literal character, so "#a #b" yields 2.
        return calculateCount(str, "\\#");
    }

    /**
     * Returns the index of the n-th occurrence of c, counting from 1, e.g. "a,b,c" with ',' and
     * n=2 gives 3; empty input, n below 1, a string shorter than n, or fewer than n occurrences
     * all give -1.
     */
    public static int findIndex(String str, char c, int n) {
        if (TextUtils.isEmpty(str) || n < 1 || str.length() < n) {
            return -1;
        }
        int pos = -1;
        for (int i = 0; i < n; i++) {
            // Each search starts just past the previous hit, so adjacent repeats are counted one
            // by one.
            pos = str.indexOf(c, pos + 1);
            if (pos == -1) {
                return -1;
            }
        }
        return pos;
    }

    public static boolean isEmail(String email) {
        if (email == null) return false;
        String eL = "[\\w-+.]+@([\\w-]+\\.)+[\\w]{2,50}";
        // Pattern.matches requires the whole string to match, so surrounding spaces or extra text
        // make it false.
        boolean MATCHES = Pattern.matches(eL, email);
        return MATCHES;
    }

    public static boolean isURL(String url) {
        try {
            url = UiK.ensureStartHttp(url);
            // The result is true only when the URL parses and Guava finds a top private domain for
            // its host under the public suffix list; any exception along the way, such as a
            // malformed URL or a host with no public suffix, returns false.
            InternetDomainName domainName = InternetDomainName.from(new URL(url).getHost());
            String topPrivateDomain = domainName.topPrivateDomain().toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String findFirstURL(String script) {
        final Matcher matcher = Patterns.WEB_URL.matcher(script);
        while (matcher.find()) {
            String url = matcher.group();
            int index = matcher.start();
            if (index > 0 && script.charAt(index - 1) == '@') {
                continue;
            }
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            return url;
        }
        return null;
    }

    /**
     * "02d"格式化,(2->"02", 23->"23")
     *
     * @param i
     * @return
     */
    public static String int2String(int i) {
        return format("%02d", i);
    }

    /**
     * 对象json化
     *
     * @param responseRes
     * @return
     */
    @Nullable
    public static String objToJson(Object responseRes) {
        // A new ObjectMapper is built per call; on a serialization error the trace is printed and
        // null is returned.
        String res = null;
        try {
            //序列化代码
            res = new ObjectMapper().writeValueAsString(responseRes);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * json字符串转对象
     *
     * @param json
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonToObject(final String json, Class<T> type) {
        // Returns null, after printing the trace, when the JSON is malformed or does not fit the
        // type.
        try {
            return new ObjectMapper().readValue(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json转对象Map，对象为(start, end)的Pair
     *
     * @param mentionJson
     * @return
     */
    @Nonnull
    public static HashMap<String, Pair<Integer, Integer>> jsonToObj(@Nullable String mentionJson) {
        // Expects an object whose values are objects with integer "first" and "second" fields,
        // e.g. {"@a":{"first":0,"second":2}} gives "@a" -> (0, 2); null or empty input gives an
        // empty map, never null.
        HashMap<String, Pair<Integer, Integer>> mentionMap = new HashMap<>();
        if (TextUtils.isEmpty(mentionJson)) {
            return mentionMap;
        }
        try {
            JSONObject rootJsonObject = new JSONObject(mentionJson);
            Iterator<String> iterator = rootJsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject jsonPair = rootJsonObject.optJSONObject(key);
                // Keys whose value is not an object are skipped; a missing or non-integer field
                // throws JSONException, which ends the loop and returns the entries gathered so
                // far.
                if (jsonPair != null) {
                    int first = jsonPair.getInt("first");
                    int second = jsonPair.getInt("second");
                    mentionMap.put(key, new Pair<>(first, second));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mentionMap;
    }

    /**
     * List转string
     *
     * @param l
     * @return
     */
    @Nonnull
    public static String list2String(@Nonnull List<Long> l) {
        // [1, 2, 3] gives "1,2,3"; the size check makes cutting the trailing comma with substring
        // safe.
        if (l.size() == 0) {
            return "";
        }

        StringBuilder re = new StringBuilder();
        for (long ll : l) {
            re.append(ll).append(",");
        }
        return re.substring(0, re.length() - 1);
    }

    /**
     * string转List
     *
     * @param s
     * @return
     */
    @Nonnull
    public static List<Long> string2List(@Nonnull String s) {
        List<Long> re = new ArrayList<>();
        // Only the exact empty string maps to an empty list; any part that is not a long, such as
        // the empty middle part of "1,,2", throws NumberFormatException.
        if (s.equals("")) {
            return re;
        }

        for (String temp : s.split(",")) {
            re.add(Long.parseLong(temp));
        }
        return re;
    }

    /**
     * Joins each element's toString with commas in the set's iteration order; an empty set appends
     * nothing and gives "".
     */
    @Nonnull
    public static <T> String setToString(@Nonnull Set<T> set) {
        StringBuilder builder = new StringBuilder();
        for (T i : set) {
            builder.append(i.toString());
            builder.append(",");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * Same joining as setToString but in list order, e.g. ["a", "b"] gives "a,b".
     */
    public static <T> String listToString(@Nonnull List<T> list) {
        StringBuilder builder = new StringBuilder();
        for (T item : list) {
            builder.append(item.toString());
            builder.append(",");
        }
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return "";
    }

    /**
     * Reverse of intArr2String: "3,5" gives {3, 5}; null or empty gives a zero-length array, and a
     * non-integer part throws NumberFormatException.
     */
    @Nonnull
    public static int[] string2IntArr(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return new int[0];
        }
        String[] arr = str.split(",");
        int[] intArr = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            intArr[i] = Integer.parseInt(arr[i]);
        }
        return intArr;
    }

    /**
     * Null and empty arrays both give "", which string2IntArr turns back into an empty array.
     */
    @Nonnull
    public static String intArr2String(@Nullable int[] arr) {
        if (arr == null || arr.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i : arr) {
            builder.append(i);
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Same parsing as string2IntArr but into a growable list; null or empty gives a new empty
     * list.
     */
    @Nonnull
    public static ArrayList<Integer> string2IntArrayList(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        String[] arr = str.split(",");
        ArrayList<Integer> intArr = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            intArr.add(Integer.parseInt(arr[i]));
        }
        return intArr;
    }

    /**
     * List counterpart of intArr2String, producing the comma form string2IntArrayList reads.
     */
    @Nonnull
    public static String intArrayList2String(@Nullable ArrayList<Integer> arr) {
        if (arr == null || arr.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i : arr) {
            builder.append(i);
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Whole-number variant: values below 1000 print without decimals, larger ones still get one
     * decimal and a suffix, e.g. 1234 gives "1.2K".
     */
    public static String numberFormatIntValue(int number) {
        return numberFormat(number, false);
    }

    /**
     * Three ranges: below 1000 the value itself (one decimal if asFloat, else truncated, so 12.9
     * gives "12"), below a million thousands with K (2500 gives "2.5K"), otherwise millions with M
     * (3400000 gives "3.4M"); negative numbers fall into the first range.
     */
    public static String numberFormat(float number, boolean asFloat) {
        if (number < 1000) {
            if (asFloat) {
                return String.format(Locale.ENGLISH, "%.1f", number);
            } else {
                return String.valueOf((int) number);
            }
        } else if (number < 1000000) {
            return String.format(Locale.ENGLISH, "%.1f%s", (number * 1.0f) / 1000, K);
        } else {
            return String.format(Locale.ENGLISH, "%.1f%s", (number * 1.0f) / 1000000, M);
        }
    }

    public static String numberFormatComma(long number) {
        Locale locale = Locale.getDefault();
        // Arabic is swapped for US formatting while every other default locale formats as itself;
        // under US rules 1234567 gives "1,234,567".
        if (locale.getLanguage().equals(new Locale("ar").getLanguage())) {
            locale = Locale.US;
        }
        return NumberFormat.getNumberInstance(locale).format(number);
    }

    /**
     * Pins the locale to English so digits and the decimal point do not follow the device locale;
     * int2String and the duration and offset helpers rely on it.
     */
    public static String format(String pattern, Object... args) {
        return String.format(Locale.ENGLISH, pattern, args);
    }

    /**
     * Encodes the UTF-8 bytes with NO_WRAP, so no line breaks are inserted; null is returned only
     * if UTF-8 is reported unsupported.
     */
    public static String stringBase64(String password) {
        String re = null;
        try {
            byte[] bytes = password.getBytes("UTF-8");
            re = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return re;
    }

    //   2.3.1 => 2.3
    public static String getBigVersion(String version) {
        return version.split("\\.").length > 2 ? version.substring(0, version.indexOf('.',
                version.indexOf('.') + 1)) : version;
    }


    public static int getCountInStr(String target, String str) {
        // Counts non-overlapping occurrences by how much removing them shortens the string:
        // "abcab" with "ab" gives (5 - 1) / 2 = 2; str must not be empty since its length is the
        // divisor.
        return (target.length() - target.replace(str, "").length()) / str.length();
    }

    public static String postTimeArrowChar() {
        // RTL locales get a left-pointing arrow so the range reads in text direction.
        return Utility.isRTLLocale() ? "←" : "→";
    }

    /**
     * Gives the start time alone when there is no end, else "start arrow end"; when the end's date
     * string from convertDateToString7 in the given zone differs from the start's, the end date is
     * appended after a comma.
     */
    public static String getTimeShow(String startTimeStr, String endTimeStr, String timeZoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        Date startDate = DateUtils.parseStringToDate(startTimeStr);
        String start = DateUtils.convert10(startDate, timeZone);
        if (TextUtils.isEmpty(endTimeStr)) return start;
        Date endDate = DateUtils.parseStringToDate(endTimeStr);
        String end = DateUtils.convert10(endDate, timeZone);
        String re = start + SU.postTimeArrowChar() + end;
        String startD = DateUtils.convertDateToString7(startDate, timeZone);
        String endD = DateUtils.convertDateToString7(endDate, timeZone);
        if (startD.equals(endD)) return re;
        return re + ", " + endD;
    }

    /**
     * 形如 "first, second,... and last"
     *
     * @param words
     * @param and   "and"，或者"和"等字符串
     * @return
     */
    public static String combineItems(List<String> words, String and) {
        // ["a", "b", "c"] with "and" gives "a, b and c"; two words give "a and b", one gives just
        // that word, and an empty list gives "".
        StringBuilder subfix = new StringBuilder();
        int size = words.size();
        for (int i = 0; i < size; i++) {
            String word = words.get(i);
            if (i == 0) {
                subfix.append(word);
            } else if (i == size - 1) {
                subfix.append(" ").append(and).append(" ").append(word);
            } else {
                subfix.append(", ").append(word);
            }
        }
        return subfix.toString();
    }

    public static String getIndexShort(int i) {
        // k is the tens digit and l the ones digit; 11 to 13 in any hundred take "th" through k ==
        // 1, e.g. 112 gives "112th" while 22 gives "22nd".
        int k = i / 10 % 10;
        int l = i % 10;
        if (l == 0 || l > 3 || k == 1) {
            return i + "th";
        } else if (l == 1) {
            return i + "st";
        } else if (l == 2) {
            return i + "nd";
        } else {
            return i + "rd";
        }
    }

    /**
     * The name is the current time in milliseconds, "_orig_", MD5Utils.stringMD5 of the URL with
     * argument 10, then .mp4 or .jpg, so calls for one URL at different milliseconds get different
     * names.
     */
    public static String buildFileName(String fullUrl, boolean isVideo) {
        String ext = isVideo ? ".mp4" : ".jpg";
        String name = String.format(Locale.ENGLISH, "%s_orig_%s%s", System.currentTimeMillis(),
                MD5Utils.stringMD5(fullUrl, 10), ext
        );
        return name;
    }

    /**
     * 返回分秒例如 1:03
     *
     * @param second
     * @return
     */
    public static String getDurationString(long second) {
        // The argument is divided by 1000, so it is read as milliseconds: 63000 gives "1:03"; zero
        // or negative gives null, and minutes are not padded.
        if (second <= 0) return null;
        int s = (int) (second / 1000);
        return s / 60 + ":" + SU.int2String(s % 60);
    }

    public static String getDurationString2(long duration) {
        // Unlike getDurationString, zero is allowed and gives "00:00" and minutes are padded, so
        // 63000 gives "01:03"; only negative input gives null.
        if (duration < 0) return null;
        int s = (int) (duration / 1000);
        return SU.int2String(s / 60) + ":" + SU.int2String(s % 60);
    }

    /**
     * 返回+/-**** 小时，分钟 例如 -04:00
     *
     * @return
     */
    public static String getTimeZoneOffset() {
        // getRawOffset leaves out daylight saving, so this is the zone's standard offset; a raw
        // offset of 5.5 hours gives "+05:30".
        int offset = TimeZone.getDefault().getRawOffset();
        // The sign is taken from offset on its own, so minutes are made absolute before being
        // split into hours and minutes.
        int min = Math.abs(offset / 1000 / 60);
        int hour = min / 60;
        int m = min % 60;
        String prefix = offset < 0 ? "-" : "+";
        return prefix + SU.int2String(hour) + ":" + SU.int2String(m);
    }

    /**
     * Parses "HH:MM" or "-HH:MM" with two-digit fields at fixed positions, adds offset minutes and
     * reformats with a leading "-" when the sum is negative; "-04:00" with 60 gives -180, so
     * "-03:00", and "02:30" with -200 gives "-00:50". The result is not wrapped at 24 hours.
     */
    public static String convertTime(String str, int offset) {
        boolean notLocal = str.startsWith("-");
        str = notLocal ? str.substring(1) : str;
        int min = Integer.parseInt(str.substring(0, 2)) * 60 + Integer.parseInt(str.substring(3, 5));
        min = notLocal ? -min : min;
        min += offset;
        boolean biggerThanZero = false;
        if (min < 0) {
            min = -min;
            biggerThanZero = true;
        }
        str = SU.int2String(min / 60) + ":" + SU.int2String(min % 60);
        return (biggerThanZero ? "-" : "") + str;
    }

    public static int[] getHourMinute(String time) {
        // "9:05" gives {9, 5}; the string must hold a colon with integers on both sides, otherwise
        // parsing throws.
        int i = time.indexOf(":");
        return new int[]{
                Integer.parseInt(time.substring(0, i)),
                Integer.parseInt(time.substring(i + 1)),
        };
    }

    /**
     * Types 1, 4, 5, 9 and 10 map to fixed strings; for 2, 3, 7 and 8, isAlertDialog picks the
     * shared facebook or linkedin string instead of the page, group or profile variant.
     */
    public static String getPlatformName(Context context, int type, boolean isAlertDialog) {
        if (type == 1) {
            return context.getString(R.string.text_instagram);
        } else if (type == 4) {
            return context.getString(R.string.twitter);
        } else if (type == 5) {
            return context.getString(R.string.text_pinterest);
        } else if (type == 9) {
            return context.getString(R.string.tiktok);
        } else if (type == 10) {
            return context.getString(R.string.my_business);
        } else if (isAlertDialog) {
            if (type == 2 || type == 3) {
                return context.getString(R.string.facebook);
            } else if (type == 7 || type == 8) {
                return context.getString(R.string.linkedin);
            }
        } else {
            if (type == 2) {
                return context.getString(R.string.facebook_page);
            } else if (type == 3) {
                return context.getString(R.string.facebook_group);
            } else if (type == 7) {
                return context.getString(R.string.linkedin_profile);
            } else if (type == 8) {
                return context.getString(R.string.linkedin_page);
            }
        }
        // Reached for any other type, including the alert-dialog case with a type outside 2, 3, 7
        // and 8.
        return context.getString(R.string.text_instagram);
    }

    /**
     * 替换一个字符串中的多个指定的字符
     *
     * @param caption     字符串
     * @param replaceWhat 要被替换掉的字符
     * @param replaceWith 要替换上去的字符
     * @param count       被替换的数量，例如：count=3，表示第1,2,3个被替换
     * @return
     */
    public static String countedReplace(String caption, String replaceWhat, String replaceWith, final int count) {
        // replaceWhat is a regular expression and replaceWith follows Matcher replacement syntax,
        // so "$" and "\" in it are special; "a#b#c#" with "#", "" and count 2 gives "abc#", and a
        // count above the number of matches replaces all of them.
        if (count <= 0) return caption;
        int i = 0;
        Matcher m = Pattern.compile(replaceWhat).matcher(caption);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, replaceWith);
            i++;
            // Stopping here leaves later matches untouched; appendTail then copies the rest of the
            // input verbatim.
            if (i == count) break;
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static ArrayList<String> divideWords(String s) {
        // Splits on whitespace first, then divideWords2 breaks each token further; leading
        // whitespace yields an empty first token, which adds nothing.
        String[] arr = s.split("\\s+");
        ArrayList<String> list = new ArrayList<>();
        for (String ss : arr) {
            list.addAll(divideWords2(ss));
        }
        return list;
    }

    /**
     * Walks the token once: a character whose default-charset encoding exceeds two bytes, other
     * than Thai, becomes its own entry, while runs of other characters stay together; with UTF-8,
     * "ab中c" gives ["ab", "中", "c"].
     */
    private static ArrayList<String> divideWords2(String str) {
        int start = 0;
        boolean isLatin = false;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String s = String.valueOf(c);
            byte[] bytes = s.getBytes();
            if (bytes.length > 2 && Character.UnicodeBlock.of(c) != Character.UnicodeBlock.THAI) {
                // When such a character ends a run, the run from start is flushed first so the
                // original order is kept.
                if (isLatin) {
                    String sub = str.substring(start, i);
                    isLatin = false;
                    list.add(sub);
                }
                list.add(s);
            } else {
                if (!isLatin) {
                    isLatin = true;
                    start = i;
                }
            }
        }
        // A run still open at the end is flushed here; without it trailing text would be dropped.
        if (isLatin) {
            list.add(str.substring(start));
        }
        return list;
    }

    /**
     * Same byte-length test that divideWords2 uses to split out single characters.
     */
    public static boolean isHanziCode(char c) {
        String s = String.valueOf(c);
        byte[] bytes = s.getBytes();
        return bytes.length > 2 && Character.UnicodeBlock.of(c) != Character.UnicodeBlock.THAI;
    }

    /**
     * 替换最后一个匹配的字符串
     *
     * @param value       完整字符串
     * @param replaceWhat 要被替换的字符串
     * @param replaceWith 要替换的字符串
     * @return
     */
    public static String replaceLast(String value, String replaceWhat, String replaceWith) {
        // Matches literally, not as a regular expression: "a.b.c" with "." and "-" gives "a.b-c";
        // without a match the value is returned unchanged.
        final int pos = value.lastIndexOf(replaceWhat);
        if (pos >= 0) {
            return value.substring(0, pos)
                    + replaceWith
                    + value.substring(pos + replaceWhat.length());
        } else {
            return value;
        }
    }

    public static int getCharCountForTwitter(String caption) {
        if (caption == null) return 0;
        // Returns the twitter-text weighted length rather than String.length(); null counts as 0.
        TwitterTextParseResults results = TwitterTextParser.parseTweet(caption);
        return results.weightedLength;
    }

    /**
     * 获取链接网站域名，如https://www.baidu.com/fafdsfdf => baidu.com
     *
     * @param url 网址
     * @return
     */
    public static String getLinkDomain(String url) {
        String domain = url;
        int end;
        int start = domain.indexOf("://");
        if (start == -1) {
            start = 0;
        } else {
            start += 3;
        }
        // Searching from start + 1 means a "/" right at the host's first position is not taken as
        // the end.
        end = domain.indexOf("/", start + 1);
        if (end == -1) {
            domain = domain.substring(start);
        } else {
            domain = domain.substring(start, end);
        }
        if (domain.toLowerCase().startsWith("www.")) {
            domain = domain.substring(4);
        }
        return domain;
    }

    /**
     * Input is comma-separated "time@flag" items; each time goes to the list in order and those
     * flagged "1" also to the set, e.g. "09:00@1,12:00@0" gives [09:00, 12:00] and {09:00}; every
     * item must contain "@", since a -1 index makes substring throw.
     */
    public static Pair<List<String>, Set<String>> parseTimes(String times) {
        List<String> timesArr = new ArrayList<>();
        Set<String> bestTimes = new HashSet<>();
        if (!TextUtils.isEmpty(times)) {
            String[] arr = times.split(",");
            for (String str : arr) {
                int index = str.indexOf("@");
                String time = str.substring(0, index);
                String isBest = str.substring(index + 1);
                timesArr.add(time);
                if ("1".equals(isBest)) {
                    bestTimes.add(time);
                }
            }
        }
        return new Pair<>(timesArr, bestTimes);
    }

    public static String removePrefixNewLine(String caption) {
        // Null or empty returns null, not the empty string.
        if (TextUtils.isEmpty(caption)) return null;
        String prefix = "\u200B\n\u200B\n";
        // Only one copy of the prefix is removed, and only at the very start.
        if (caption.startsWith(prefix)) {
            return caption.substring(prefix.length());
        }
        return caption;
    }

    /**
     * Writes each entry as "key:value" plus a newline, in the map's iteration order; null gives
     * "".
     */
    public static String map2String(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(entry.getKey());
                builder.append(":");
                builder.append(entry.getValue());
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public static String getStoryLinkTypeName(Context context, @Nullable Map<String, String> map) {
        if (map == null) return null;
        int resId = 0;
        // Keys are checked in priority order and the first one with a non-null value picks the
        // label; none gives null.
        if (map.get("product_id") != null) {
            resId = R.string.product;
        } else if (map.get("profile_shop_user_id") != null) {
            resId = R.string.profile_shop;
        } else if (map.get("felix_video_id") != null) {
            resId = R.string.igtv_video;
        } else if (map.get("webUri") != null) {
            resId = R.string.web_link;
        }
        return resId == 0 ? null : context.getString(resId);
    }

    public static void updateLinkedInCaption(Context context, TextView captionEt, ArrayList<LinkedInMention> mentions) {
        String s = captionEt.getText().toString();
        // Nothing happens for null mentions or empty text.
        if (mentions == null || TextUtils.isEmpty(s)) return;
        Spannable spannableString;
        boolean editText = captionEt instanceof EditText;
        // An EditText's text is already spannable, so spans go onto its live text and no setText
        // follows; a plain TextView gets a new SpannableString that is set at the end.
        if (editText) {
            spannableString = ((EditText) captionEt).getText();
        } else {
            spannableString = new SpannableString(s);
        }
        // Each mention's start and length must lie within the text or setSpan throws;
        // INCLUSIVE_EXCLUSIVE lets text typed at the mention's start join its color and bold
        // spans.
        for (LinkedInMention m : mentions) {
            spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorAccent)),
                    m.start, m.start + m.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    m.start, m.start + m.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!editText) {
            captionEt.setText(spannableString);
        }
    }

    public static String getFirstCodePoint(String caption) {
        // Takes one or two chars depending on whether the first code point is a surrogate pair, so
        // an emoji is not split; caption must be non-empty.
        return caption.substring(0, Character.charCount(caption.codePointAt(0)));
    }

    public static CharSequence addBulletSpan(String[] arr, Context context) {
        // Each item is preceded by a newline sized 4 dip as a small spacer and ends with its own
        // newline; the bullet gap is 7 dp converted to pixels.
        int bulletGapWidth = PxUtils.dp2px(context, 7);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (String s : arr) {
            spannableStringBuilder.append("\n", new AbsoluteSizeSpan(4, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(s + "\n", new BulletSpan(bulletGapWidth),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannableStringBuilder;
    }

    public static boolean isTiktokUrl(String caption) {
        try {
            // Checks only that the host contains "tiktok.com"; a string without a host makes
            // getHost return null, and that or a parse error is caught and gives false.
            return new URI(caption).getHost().toLowerCase().contains("tiktok.com");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
