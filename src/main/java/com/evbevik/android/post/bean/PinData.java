/*
 * Holds the board id, board name and link sent with a post. It can be read from JSON and passed as
 * a Parcelable.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PinData implements Parcelable {
    public String board_id;
    public String board_name;
    public String link;

    /**
     * Jackson needs this no-argument constructor to build instances from JSON.
     */
    public PinData() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. Since all three are
     * strings, an order mismatch would swap values without any error.
     */
    protected PinData(Parcel in) {
        board_id = in.readString();
        board_name = in.readString();
        link = in.readString();
    }

    public static final Creator<PinData> CREATOR = new Creator<PinData>() {
        @Override
        public PinData createFromParcel(Parcel in) {
            return new PinData(in);
        }

        @Override
        public PinData[] newArray(int size) {
            return new PinData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(board_id);
        dest.writeString(board_name);
        dest.writeString(link);
    }
}
