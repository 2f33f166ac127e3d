/*
 * Describes one mention in LinkedIn text as an id, a display name and a span given by start and
 * length, written to and read from a Parcel field by field.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedInMention implements Parcelable {
    public String id;
    public String full_name;
    public int start;
    public int length;

    public LinkedInMention() {
    }

    public LinkedInMention(String id, String full_name, int start, int length) {
        this.id = id;
        this.full_name = full_name;
        this.start = start;
        this.length = length;
    }

    /**
     * Field order must match writeToParcel, two strings then two ints; reading out of step would
     * put each value into the wrong field.
     */
    protected LinkedInMention(Parcel in) {
        this.id = in.readString();
        this.full_name = in.readString();
        this.start = in.readInt();
        this.length = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.full_name);
        dest.writeInt(this.start);
        dest.writeInt(this.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LinkedInMention> CREATOR = new Parcelable.Creator<LinkedInMention>() {
        @Override
        public LinkedInMention createFromParcel(Parcel source) {
            return new LinkedInMention(source);
        }

        @Override
        public LinkedInMention[] newArray(int size) {
            return new LinkedInMention[size];
        }
    };
}
