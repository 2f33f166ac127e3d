/*
 * TikTok post settings: a privacy level and three allow flags, read from and written to JSON and
 * passed as a Parcelable. JSON carries the flags inverted as disable_comment, disable_duet and
 * disable_stitch. The fields are therefore hidden from Jackson and routed through paired getters
 * and setters that negate them. Static helpers map privacy ids to localized labels in a fixed
 * order.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.R;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TiktokSettings implements Parcelable {
    @JsonProperty("privacy_level")
    public String whoCanWatch;
    /**
     * PUBLIC_TO_EVERYONE
     * FOLLOWER_OF_CREATOR
     * MUTUAL_FOLLOW_FRIENDS
     * SELF_ONLY
     */


    @JsonIgnore
    public boolean allowComment; //true==1, false==0
    @JsonIgnore
    public boolean allowDuet;
    @JsonIgnore
    public boolean allowStitch;

    @JsonProperty("disable_comment")
    public boolean get1() {
        return !allowComment;
    }

    @JsonProperty("disable_duet")
    public boolean get2() {
        return !allowDuet;
    }

    @JsonProperty("disable_stitch")
    public boolean get3() {
        return !allowStitch;
    }

    @JsonProperty("disable_comment")
    public void set1(boolean value) {
        allowComment = !value;
    }

    @JsonProperty("disable_duet")
    public void set2(boolean value) {
        allowDuet = !value;
    }

    @JsonProperty("disable_stitch")
    public void set3(boolean value) {
        allowStitch = !value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.whoCanWatch);
        // Each flag is written as one byte, 1 or 0, in the order comment, duet, stitch; the Parcel
        // constructor reads them back in the same order.
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowDuet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowStitch ? (byte) 1 : (byte) 0);
    }

    public TiktokSettings() {
    }

    protected TiktokSettings(Parcel in) {
        this.whoCanWatch = in.readString();
        // Any nonzero byte reads as true.
        this.allowComment = in.readByte() != 0;
        this.allowDuet = in.readByte() != 0;
        this.allowStitch = in.readByte() != 0;
    }

    public static final Creator<TiktokSettings> CREATOR = new Creator<TiktokSettings>() {
        @Override
        public TiktokSettings createFromParcel(Parcel source) {
            return new TiktokSettings(source);
        }

        @Override
        public TiktokSettings[] newArray(int size) {
            return new TiktokSettings[size];
        }
    };

    public static String[] getOptionNames(Context context) {
        // The labels line up by index with getOptionIds, so both arrays must change together.
        return new String[]{context.getString(R.string.everyone), context.getString(R.string.text_followers), context.getString(R.string.friends), context.getString(R.string.only_you)};
    }

    public static String[] getOptionIds() {
        return new String[]{"PUBLIC_TO_EVERYONE", "FOLLOWER_OF_CREATOR", "MUTUAL_FOLLOW_FRIENDS", "SELF_ONLY"};
    }

    public static String getOptionName(Context context, String value) {
        // null gives R.string.text_empty, and an unknown id is returned as it is, e.g. "OTHER"
        // yields "OTHER".
        if (value == null) {
            return context.getString(R.string.text_empty);
        }

        switch (value) {
            case "PUBLIC_TO_EVERYONE":
                return context.getString(R.string.everyone);
            case "FOLLOWER_OF_CREATOR":
                return context.getString(R.string.text_followers);
            case "MUTUAL_FOLLOW_FRIENDS":
                return context.getString(R.string.friends);
            case "SELF_ONLY":
                return context.getString(R.string.only_you);
        }

        return value;

    }
}
