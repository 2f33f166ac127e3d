/*
 * Holds a time zone identifier string paired with an integer id, and lets the pair move between
 * Android components by writing both values to a Parcel and reading them back.
 */
package com.evbevik.android.post.feature.datezone.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeZoneData implements Parcelable{
    public String TimeZoneId;

    public int id;

    public TimeZoneData(String TimeZoneId, int id) {
        this.TimeZoneId = TimeZoneId;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TimeZoneId);
        dest.writeInt(this.id);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, string first and then int;
     * changing the order in only one of the two places would scramble the values.
     */
    protected TimeZoneData(Parcel in) {
        this.TimeZoneId = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<TimeZoneData> CREATOR = new Parcelable.Creator<TimeZoneData>() {
        @Override
        public TimeZoneData createFromParcel(Parcel source) {
            return new TimeZoneData(source);
        }

        @Override
        public TimeZoneData[] newArray(int size) {
            return new TimeZoneData[size];
        }
    };
}
