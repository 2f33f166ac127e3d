/*
 * Stores one poll option's text, vote count and font size in Realm. It also moves through JSON and
 * Parcels.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

/**
 * The listed names keep RealmObject's own status properties out of Jackson's reading and writing,
 * so only the poll fields are mapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class PollTally extends RealmObject implements Parcelable {
    public String text;
    public int count;

    @JsonProperty("font_size")
    public float fontSize;

    public PollTally() {
    }

    // Reads text, then count, then fontSize, the same order writeToParcel uses. The types differ,
    // so an order mismatch misreads the Parcel data.
    protected PollTally(Parcel in) {
        text = in.readString();
        count = in.readInt();
        fontSize = in.readFloat();
    }

    public static final Creator<PollTally> CREATOR = new Creator<PollTally>() {
        @Override
        public PollTally createFromParcel(Parcel in) {
            return new PollTally(in);
        }

        @Override
        public PollTally[] newArray(int size) {
            return new PollTally[size];
        }
    };

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public float getFontSize() {
        return fontSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(count);
        dest.writeFloat(fontSize);
    }
}
