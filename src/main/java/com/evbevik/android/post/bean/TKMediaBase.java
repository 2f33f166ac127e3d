/*
 * Holds four optional counts (comment, digg, play, share) that may be absent from JSON. It keeps
 * the difference between absent and zero across a Parcel and turns each count into display text.
 * Subclasses such as TKMedia write and read these counts before their own fields.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TKMediaBase implements Parcelable {

    /**
     * Integer rather than int, so a missing JSON value stays null instead of becoming 0.
     */
    public Integer comment_count;
    public Integer digg_count;
    public Integer play_count;
    public Integer share_count;

    public TKMediaBase() {
    }

    protected TKMediaBase(Parcel in) {
        // Each count is a presence byte, then an int only when that byte is nonzero. A null writes
        // just 0, while 42 writes 1 then 42. Reading must follow the same four-field order.
        if (in.readByte() == 0) {
            comment_count = null;
        } else {
            comment_count = in.readInt();
        }
        if (in.readByte() == 0) {
            digg_count = null;
        } else {
            digg_count = in.readInt();
        }
        if (in.readByte() == 0) {
            play_count = null;
        } else {
            play_count = in.readInt();
        }
        if (in.readByte() == 0) {
            share_count = null;
        } else {
            share_count = in.readInt();
        }
    }

    public static final Creator<TKMediaBase> CREATOR = new Creator<TKMediaBase>() {
        @Override
        public TKMediaBase createFromParcel(Parcel in) {
            return new TKMediaBase(in);
        }

        @Override
        public TKMediaBase[] newArray(int size) {
            return new TKMediaBase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor: writing a count without its flag byte, or out of order,
        // would misalign every later field, including a subclass's.
        if (comment_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(comment_count);
        }
        if (digg_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(digg_count);
        }
        if (play_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(play_count);
        }
        if (share_count == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(share_count);
        }
    }

    /**
     * Null shows as the literal 0; any present value, including 0, goes to SU.numberFormatIntValue
     * for its text. The other three getters follow the same rule.
     */
    public String getCommentCount() {
        if (comment_count == null) {
            return "0";
        } else {
            return SU.numberFormatIntValue(comment_count);
        }
    }

    public String getLikeCount() {
        if (digg_count == null) {
            return "0";
        } else {
            return SU.numberFormatIntValue(digg_count);
        }
    }

    public String getPlayCount() {
        if (play_count == null) {
            return "0";
        } else {
            return SU.numberFormatIntValue(play_count);
        }
    }

    public String getShareCount() {
        if (share_count == null) {
            return "0";
        } else {
            return SU.numberFormatIntValue(share_count);
        }
    }
}
