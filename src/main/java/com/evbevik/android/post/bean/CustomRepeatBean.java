/*
 * Custom repeat settings, stored in Realm and also passed as a Parcelable. The two carry different
 * forms of the day lists. Realm persists the string fields str_weekRepeatDays and str_monthDays,
 * and leaves the ArrayList fields out through @Ignore. Parceling writes those lists but not the
 * string fields, so a Parcel round trip drops the strings and Realm never stores the lists. The
 * converted flag is neither persisted nor parceled. The realmGet$ and realmSet$ methods cover only
 * the eight persisted fields.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;

public class CustomRepeatBean extends RealmObject implements Parcelable, io.realm.com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface {
    public int frequencyType;
    public int dayCount;
    public int weekCount;
    /**
     * Persisted string form of the week days. It is not written to a Parcel, so an instance
     * rebuilt from a Parcel has it null.
     */
    public String str_weekRepeatDays;
    public int monthRepeatMode;
    public String str_monthDays;
    public int wheelIndex1;
    public int wheelIndex2;
    @Ignore
    public ArrayList<Integer> weekRepeatDays;
    @Ignore
    public ArrayList<Integer> monthDays;
    /**
     * Not saved by Realm or the Parcel, so an instance rebuilt from a Parcel starts with it false.
     */
    @Ignore
    public boolean converted;


    public CustomRepeatBean() {
    }

    /**
     * Must read in writeToParcel's exact order. The lists come back through readSerializable with
     * an unchecked cast, and a list written as null reads back as null.
     */
    private CustomRepeatBean(Parcel in) {
        frequencyType = in.readInt();
        dayCount = in.readInt();
        weekCount = in.readInt();
        weekRepeatDays = (ArrayList<Integer>) in.readSerializable();
        monthRepeatMode = in.readInt();
        monthDays = (ArrayList<Integer>) in.readSerializable();
        wheelIndex1 = in.readInt();
        wheelIndex2 = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frequencyType);
        dest.writeInt(dayCount);
        dest.writeInt(weekCount);
        // ArrayList is Serializable, so the whole list, including null, goes in as one serialized
        // value.
        dest.writeSerializable(weekRepeatDays);
        dest.writeInt(monthRepeatMode);
        dest.writeSerializable(monthDays);
        dest.writeInt(wheelIndex1);
        dest.writeInt(wheelIndex2);
    }

    public static final Creator<CustomRepeatBean> CREATOR = new Creator<CustomRepeatBean>() {
        @Override
        public CustomRepeatBean createFromParcel(Parcel in) {
            return new CustomRepeatBean(in);
        }

        @Override
        public CustomRepeatBean[] newArray(int size) {
            return new CustomRepeatBean[size];
        }
    };

    /**
     * Accessors exist only for fields Realm persists; the ignored lists and flag have none.
     */
    @Override
    public int realmGet$frequencyType() {
        return frequencyType;
    }

    @Override
    public void realmSet$frequencyType(int value) {
        this.frequencyType = value;
    }

    @Override
    public int realmGet$wheelIndex1() {
        return wheelIndex1;
    }

    @Override
    public void realmSet$wheelIndex1(int value) {
        this.wheelIndex1 = value;
    }

    @Override
    public int realmGet$wheelIndex2() {
        return wheelIndex2;
    }

    @Override
    public void realmSet$wheelIndex2(int value) {
        this.wheelIndex2 = value;
    }

    @Override
    public int realmGet$monthRepeatMode() {
        return monthRepeatMode;
    }

    @Override
    public void realmSet$monthRepeatMode(int value) {
        this.monthRepeatMode = value;
    }

    @Override
    public int realmGet$weekCount() {
        return weekCount;
    }

    @Override
    public void realmSet$weekCount(int value) {
        this.weekCount = value;
    }

    @Override
    public int realmGet$dayCount() {
        return dayCount;
    }

    @Override
    public void realmSet$dayCount(int value) {
        this.dayCount = value;
    }

    @Override
    public String realmGet$str_weekRepeatDays() {
        return str_weekRepeatDays;
    }

    @Override
    public void realmSet$str_weekRepeatDays(String value) {
        this.str_weekRepeatDays = value;
    }

    @Override
    public String realmGet$str_monthDays() {
        return str_monthDays;
    }

    @Override
    public void realmSet$str_monthDays(String value) {
        this.str_monthDays = value;
    }
}
