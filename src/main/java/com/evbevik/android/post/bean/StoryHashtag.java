/*
 * Describes a hashtag sticker on a story: its position, size, rotation and tag name, read from
 * JSON key "tag_name". The object is stored by Realm, filled by Jackson and sent between
 * components as a Parcelable, with writeToParcel and the parcel constructor sharing one field
 * order.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

@JsonIgnoreProperties(ignoreUnknown = true,value = {"realm", "loaded", "managed","valid"})
public class StoryHashtag extends RealmObject implements Parcelable {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    @JsonProperty("tag_name")
    public String tagName;
    // Kept out of both JSON and Realm storage and never written to the parcel, so it returns to 0
    // after unparceling or copy.
    @JsonIgnore
    @Ignore
    public float widthHeightRatio;

    public StoryHashtag() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeString(tagName);
    }

    // Reads five floats then the tag name, the same order writeToParcel uses.
    protected StoryHashtag(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        tagName = in.readString();
    }

    public static final Creator<StoryHashtag> CREATOR = new Creator<StoryHashtag>() {
        @Override
        public StoryHashtag createFromParcel(Parcel in) {
            return new StoryHashtag(in);
        }

        @Override
        public StoryHashtag[] newArray(int size) {
            return new StoryHashtag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Builds a new instance through the plain constructor and copies the five geometry fields and
    // tag name; widthHeightRatio is not copied.
    public StoryHashtag copy() {
        StoryHashtag copy = new StoryHashtag();
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
        copy.rotation = rotation;
        copy.tagName = tagName;
        return copy;
    }

    // True only when rotation lies strictly inside (0.125, 0.375) or (0.625, 0.875): 0.25 gives
    // true, while 0.5 and exactly 0.125 give false.
    public boolean rotationTooMuch() {
        return (rotation > 0.125 && rotation < 0.375) || (rotation > 0.625 && rotation < 0.875);
    }

}
