/*
 * Key-value pair that can be read from JSON and passed between Android components as a Parcelable.
 */
package com.evbevik.android.post.bean.fb;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CustomAttr implements Parcelable {

    public String key;
    public String value;

    public CustomAttr() {}

    /**
     * Must read in the same order writeToParcel writes, key then value; changing the order on one
     * side only swaps the two fields on arrival.
     */
    protected CustomAttr(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<CustomAttr> CREATOR = new Creator<CustomAttr>() {
        @Override
        public CustomAttr createFromParcel(Parcel in) {
            return new CustomAttr(in);
        }

        @Override
        public CustomAttr[] newArray(int size) {
            return new CustomAttr[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
