/*
 * Reply-control setting parsed from JSON and passed as a Parcelable, with static helpers that map
 * its string ids to localized labels.
 */
package com.evbevik.android.post.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ThreadsSettings implements Parcelable {

    public String reply_control;
    // 'everyone', 'accounts_you_follow', 'mentioned_only'

    public ThreadsSettings() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string is written here and read back by the Parcel constructor; null survives
        // the round trip.
        dest.writeString(this.reply_control);
    }

    protected ThreadsSettings(Parcel in) {
        this.reply_control = in.readString();
    }

    public static final Creator<ThreadsSettings> CREATOR = new Creator<ThreadsSettings>() {
        @Override
        public ThreadsSettings createFromParcel(Parcel source) {
            return new ThreadsSettings(source);
        }

        @Override
        public ThreadsSettings[] newArray(int size) {
            return new ThreadsSettings[size];
        }
    };

    public static String[] getOptionNames(Context context) {
        // getOptionNames and getOptionIds are parallel arrays: the label at index i belongs to the
        // id at index i, so reordering one means reordering the other.
        return new String[]{context.getString(R.string.anyone), context.getString(R.string.profiles_you_follow), context.getString(R.string.mentioned_only)};
    }

    public static String[] getOptionIds() {
        return new String[]{"everyone", "accounts_you_follow", "mentioned_only"};
    }

    /**
     * Maps an id to the same label getOptionNames uses. null gives R.string.text_empty, and an
     * unrecognized id is returned unchanged, e.g. "custom" yields "custom".
     */
    public static String getOptionName(Context context, String value) {
        if (value == null) {
            return context.getString(R.string.text_empty);
        }

        switch (value) {
            case "everyone":
                return context.getString(R.string.anyone);
            case "accounts_you_follow":
                return context.getString(R.string.profiles_you_follow);
            case "mentioned_only":
                return context.getString(R.string.mentioned_only);
        }

        return value;

    }
}
