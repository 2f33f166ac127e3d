/*
 * Describes a mention sticker on a story: its position, size, rotation and the mentioned user's
 * id, read from JSON key "user_id". The object is stored by Realm, filled by Jackson and passed
 * between components as a Parcelable, with writeToParcel and the parcel constructor sharing one
 * field order.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true,value = {"realm", "loaded", "managed","valid"})
public class StoryMention extends RealmObject implements Parcelable {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    @JsonProperty("user_id")
    public String userId;

    public StoryMention() {
    }

    // Writes five floats then userId; the parcel constructor must read them back in this exact
    // order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeString(userId);
    }

    protected StoryMention(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        userId = in.readString();
    }

    public static final Creator<StoryMention> CREATOR = new Creator<StoryMention>() {
        @Override
        public StoryMention createFromParcel(Parcel in) {
            return new StoryMention(in);
        }

        @Override
        public StoryMention[] newArray(int size) {
            return new StoryMention[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Builds a new instance through the plain constructor holding the same geometry and userId.
    public StoryMention copy() {
        StoryMention copy = new StoryMention();
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
        copy.rotation = rotation;
        copy.userId = userId;
        return copy;
    }

}
