/*
 * Stores five float geometry values (x, y, width, height, rotation) and a media id, filled from
 * the JSON key media_id. It is a Realm model that Jackson can build from JSON and Android can send
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 * createRealmObject copies the values into a new managed object in a given Realm. The copy paths
 * read through the realmGet$ accessors, which a Realm proxy subclass overrides to return stored
 * data, so they work for managed and unmanaged instances alike.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_StoryPostCardRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Jackson skips the RealmObject state properties realm, loaded, managed and valid, and any JSON
 * key with no matching field is dropped rather than failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class StoryPostCard extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_StoryPostCardRealmProxyInterface {


    public float x;

    public float y;

    public float width;

    public float height;

    public float rotation;

    @JsonProperty("media_id")
    public String mediaId;

    public StoryPostCard() {
        // A Realm proxy instance binds to its Realm context here; a plain new instance is not a
        // proxy and stays an unmanaged object.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected StoryPostCard(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in exactly the order writeToParcel writes: five floats, then the id string.
        // Changing one side alone shifts every later value.
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        mediaId = in.readString();
    }

    public static final Creator<StoryPostCard> CREATOR = new Creator<StoryPostCard>() {
        @Override
        public StoryPostCard createFromParcel(Parcel in) {
            return new StoryPostCard(in);
        }

        @Override
        public StoryPostCard[] newArray(int size) {
            return new StoryPostCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(realmGet$x());
        dest.writeFloat(realmGet$y());
        dest.writeFloat(realmGet$width());
        dest.writeFloat(realmGet$height());
        dest.writeFloat(realmGet$rotation());
        dest.writeString(realmGet$mediaId());
    }

    // Must run inside a write transaction on realm. Returns the new managed copy while this object
    // stays unmanaged and unchanged.
    public StoryPostCard createRealmObject(Realm realm) {
        StoryPostCard card = realm.createObject(StoryPostCard.class);
        card.realmSet$x(realmGet$x());
        card.realmSet$y(realmGet$y());
        card.realmSet$width(realmGet$width());
        card.realmSet$height(realmGet$height());
        card.realmSet$rotation(realmGet$rotation());
        card.realmSet$mediaId(realmGet$mediaId());
        return card;
    }

    @Override
    public float realmGet$height() {
        return height;
    }

    @Override
    public String realmGet$mediaId() {
        return mediaId;
    }

    @Override
    public float realmGet$rotation() {
        return rotation;
    }

    @Override
    public float realmGet$width() {
        return width;
    }

    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$height(float height) {
        this.height = height;
    }

    @Override
    public void realmSet$mediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void realmSet$rotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void realmSet$width(float width) {
        this.width = width;
    }

    @Override
    public void realmSet$x(float x) {
        this.x = x;
    }

    @Override
    public void realmSet$y(float y) {
        this.y = y;
    }
}
