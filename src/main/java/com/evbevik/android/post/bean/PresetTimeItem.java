/*
 * Realm-persisted time preset that stores a time string and a selection flag; getHour and
 * getMinute read fixed character positions from that string.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;

public class PresetTimeItem extends RealmObject {
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private String time;
    private boolean isSelected;

    public PresetTimeItem() {
    }

    public PresetTimeItem(String time, boolean isSelected) {
        this.time = time;
        this.isSelected = isSelected;
    }

    /**
     * Reads characters 0–1 as the hour, so "09:30" gives 9; a string shorter than two characters,
     * or one with non-digits there, throws.
     */
    public int getHour() {
        return Integer.parseInt(time.substring(0, 2));
    }

    /**
     * Reads characters 3–4, skipping the separator at index 2, so "09:30" gives 30.
     */
    public int getMinute() {
        return Integer.parseInt(time.substring(3, 5));
    }
}
