/*
 * Stores a slider item's geometry, question text, emoji, text and background colors and a media
 * ratio. It is a Realm model that Jackson can fill from JSON and Android can pass through a
 * Parcel. Apart from the Parcel round trip, it offers getMediaRatio and makeBigger, which enlarges
 * the item by a fixed step. Both use the realmGet$ and realmSet$ accessors, so they reach stored
 * data when the instance is a Realm proxy.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_StorySliderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Jackson excludes the RealmObject state properties realm, loaded, managed and valid, and drops
 * any JSON key that matches no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class StorySlider extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_StorySliderRealmProxyInterface {


    public float x;

    public float y;

    public float width;

    public float height;

    public float rotation;

    public String question;

    public String emoji;

    public String text_color;

    public String background_color;

    public float mediaRatio;


    public StorySlider() {
        // Binds a Realm proxy instance to its Realm context; an object made with new is not a
        // proxy and remains unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected StorySlider(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Five floats, then question, emoji and the two color strings, then mediaRatio: the exact
        // sequence writeToParcel emits. Editing one side alone corrupts the later fields.
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        question = in.readString();
        emoji = in.readString();
        text_color = in.readString();
        background_color = in.readString();
        mediaRatio = in.readFloat();
    }

    public static final Creator<StorySlider> CREATOR = new Creator<StorySlider>() {
        @Override
        public StorySlider createFromParcel(Parcel in) {
            return new StorySlider(in);
        }

        @Override
        public StorySlider[] newArray(int size) {
            return new StorySlider[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // Uses the accessors so a managed proxy writes what is stored, keeping the Parcel
    // constructor's read order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(realmGet$x());
        dest.writeFloat(realmGet$y());
        dest.writeFloat(realmGet$width());
        dest.writeFloat(realmGet$height());
        dest.writeFloat(realmGet$rotation());
        dest.writeString(realmGet$question());
        dest.writeString(realmGet$emoji());
        dest.writeString(realmGet$text_color());
        dest.writeString(realmGet$background_color());
        dest.writeFloat(realmGet$mediaRatio());
    }

    // Reads through the accessor so a managed proxy reports its stored ratio rather than the
    // unused field.
    public float getMediaRatio() {
        return realmGet$mediaRatio();
    }

    // Grows both sides by the same 0.01, done in double and cast back to float. For example, 0.4
    // by 0.1 becomes 0.41 by 0.11, so the ratio moves toward 1 on each call. A managed instance
    // must be inside a write transaction.
    public void makeBigger() {
        realmSet$width((float) (realmGet$width() + 0.01));
        realmSet$height((float) (realmGet$height() + 0.01));
    }

    @Override
    public String realmGet$background_color() {
        return background_color;
    }

    @Override
    public String realmGet$emoji() {
        return emoji;
    }

    @Override
    public float realmGet$height() {
        return height;
    }

    @Override
    public float realmGet$mediaRatio() {
        return mediaRatio;
    }

    @Override
    public String realmGet$question() {
        return question;
    }

    @Override
    public float realmGet$rotation() {
        return rotation;
    }

    @Override
    public String realmGet$text_color() {
        return text_color;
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
    public void realmSet$background_color(String background_color) {
        this.background_color = background_color;
    }

    @Override
    public void realmSet$emoji(String emoji) {
        this.emoji = emoji;
    }

    @Override
    public void realmSet$height(float height) {
        this.height = height;
    }

    @Override
    public void realmSet$mediaRatio(float mediaRatio) {
        this.mediaRatio = mediaRatio;
    }

    @Override
    public void realmSet$question(String question) {
        this.question = question;
    }

    @Override
    public void realmSet$rotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void realmSet$text_color(String text_color) {
        this.text_color = text_color;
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
