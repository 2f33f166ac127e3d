/*
 * Describes a countdown sticker placed on a story: its position, size and rotation, its text and
 * color strings, an end timestamp and a following flag. The object is stored by Realm, filled from
 * JSON by Jackson and passed between components as a Parcelable. The parcel constructor and
 * writeToParcel must keep one field order.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;

/**
 * The ignore list keeps RealmObject's own getters for realm, loaded, managed and valid out of
 * JSON, and unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true,value = {"realm", "loaded", "managed","valid"})
public class StoryCountDown extends RealmObject implements Parcelable {
    public float x, y, width, height, rotation;
    public String text, text_color, start_background_color, end_background_color, digit_color, digit_card_color;
    public int end_ts;
    public boolean following_enabled;
    public float mediaRatio;

    public StoryCountDown() {
    }


    // Order must match writeToParcel: five floats, six strings, end_ts, the flag as an int where
    // only 1 means true, then mediaRatio.
    protected StoryCountDown(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        text = in.readString();
        text_color = in.readString();
        start_background_color = in.readString();
        end_background_color = in.readString();
        digit_color = in.readString();
        digit_card_color = in.readString();
        end_ts = in.readInt();
        following_enabled = in.readInt() == 1;
        mediaRatio = in.readFloat();
    }

    public static final Creator<StoryCountDown> CREATOR = new Creator<StoryCountDown>() {
        @Override
        public StoryCountDown createFromParcel(Parcel in) {
            return new StoryCountDown(in);
        }

        @Override
        public StoryCountDown[] newArray(int size) {
            return new StoryCountDown[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeString(text);
        dest.writeString(text_color);
        dest.writeString(start_background_color);
        dest.writeString(end_background_color);
        dest.writeString(digit_color);
        dest.writeString(digit_card_color);
        dest.writeInt(end_ts);
        dest.writeInt(following_enabled ? 1 : 0);
        dest.writeFloat(mediaRatio);
    }

    public float getMediaRatio() {
        return mediaRatio;
    }
    // Adds 0.01 to width and height; compound assignment narrows the double sum back to float, so
    // a width of 0.20 becomes about 0.21. No upper limit is applied, so repeated calls keep
    // growing it.
    public void makeBigger() {
        width += 0.01;
        height += 0.01;
    }
}
