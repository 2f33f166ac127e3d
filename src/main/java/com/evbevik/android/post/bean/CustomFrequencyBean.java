/*
 * A Realm entity tying a week value to a list of preset time items. It can count the selected
 * items and flatten the whole list into one string.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CustomFrequencyBean extends RealmObject {
    private int week;

    private RealmList<PresetTimeItem> times;

    public CustomFrequencyBean() {
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public RealmList<PresetTimeItem> getTimes() {
        return times;
    }

    public void setTimes(RealmList<PresetTimeItem> times) {
        this.times = times;
    }

    /**
     * A null list counts as zero selected.
     */
    public int getSelectedTimeCount() {
        int res = 0;
        if (times == null) return res;
        for (PresetTimeItem time : times) {
            res += time.isSelected() ? 1 : 0;
        }
        return res;
    }

    /**
     * Each item becomes its time, then "@", then 1 if selected or 0 if not, joined by commas. For
     * example, A selected and B not gives "A@1,B@0". A null or empty list returns null, not an
     * empty string.
     */
    public String combineTimes() {
        StringBuilder sb = new StringBuilder();
        if (times != null) {
            for (PresetTimeItem time : times) {
                sb.append(time.getTime()).append("@").append(time.isSelected() ? "1" : "0").append(",");
            }
        }
        // Drops the final trailing comma that the loop always appends.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
    }
}
