/*
 * Describes a location sticker on a story: its position, size, rotation and an external location
 * id, read from JSON key "location_id". The object is stored by Realm, filled by Jackson and
 * passed between components as a Parcelable. It also implements Realm's proxy interface itself, so
 * the realmGet$ and realmSet$ methods below form part of its contract; each one just reads or
 * writes the matching public field.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true,value = {"realm", "loaded", "managed","valid"})
public class StoryLocation extends RealmObject implements Parcelable, io.realm.com_evbevik_android_post_bean_StoryLocationRealmProxyInterface {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    @JsonProperty("location_id")
    public String externalId;

    public StoryLocation() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeString(externalId);
    }

    // Reads five floats then externalId, the same order writeToParcel writes them; changing one
    // side without the other shifts every later field.
    protected StoryLocation(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        externalId = in.readString();
    }

    public static final Creator<StoryLocation> CREATOR = new Creator<StoryLocation>() {
        @Override
        public StoryLocation createFromParcel(Parcel in) {
            return new StoryLocation(in);
        }

        @Override
        public StoryLocation[] newArray(int size) {
            return new StoryLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Builds a new instance through the plain constructor with the same geometry and externalId.
    public StoryLocation copy(){
        StoryLocation copy = new StoryLocation();
        copy.x = x;
        copy.y = y;
        copy.width = width;
        copy.height = height;
        copy.rotation = rotation;
        copy.externalId = externalId;
        return copy;
    }

    // This accessor and the eleven that follow touch only the field of the same name, with no
    // checks or conversions, so a value set through either the field or the accessor is seen by
    // the other.
    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public void realmSet$x(float value) {
        this.x = value;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$y(float value) {
        this.y = value;
    }

    @Override
    public float realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(float value) {
        this.width = value;
    }

    @Override
    public float realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(float value) {
        this.height = value;
    }

    @Override
    public float realmGet$rotation() {
        return rotation;
    }

    @Override
    public void realmSet$rotation(float value) {
        this.rotation = value;
    }

    @Override
    public String realmGet$externalId() {
        return externalId;
    }

    @Override
    public void realmSet$externalId(String value) {
        this.externalId = value;
    }
}
