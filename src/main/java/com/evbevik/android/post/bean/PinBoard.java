/*
 * Holds one board's id and name. It is read from JSON with unknown keys ignored and passed between
 * Android components as a Parcelable.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PinBoard implements Parcelable {
    public String id;
    public String name;

    public PinBoard() {
    }

    public PinBoard(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read id and then name, matching writeToParcel. Both are strings, so swapping the order
     * would not fail but would silently exchange the two values.
     */
    protected PinBoard(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<PinBoard> CREATOR = new Creator<PinBoard>() {
        @Override
        public PinBoard createFromParcel(Parcel in) {
            return new PinBoard(in);
        }

        @Override
        public PinBoard[] newArray(int size) {
            return new PinBoard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
