/*
 * Stores a product item's id, display name, merchant id, placement geometry, text padding, media
 * ratio, sticker style and text color. It is a Realm model that Jackson fills from JSON and
 * Android sends through a Parcel. Identity rests on productId alone: equals and hashCode compare
 * only it, so two items at different positions with the same id count as the same. copy() makes a
 * detached duplicate. writeToParcel and copy read through the realmGet$ accessors, so both also
 * work on a managed Realm proxy.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_StoryProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Jackson skips the RealmObject state properties realm, loaded, managed and valid, and silently
 * drops JSON keys that match no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"realm", "loaded", "managed", "valid"})
public class StoryProduct extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_StoryProductRealmProxyInterface {

    // Two values meant for sticker_style; nothing in this class checks that the field holds one of
    // them.
    public static final String STYLE_TRANSLUCENT = "product_item_text_sticker_subtle";
    public static final String STYLE_NORMAL = "product_item_text_sticker_vibrant";

    @JsonProperty("product_id")
    public String productId;

    public float x;

    public float y;

    public float width;

    public float height;

    public float rotation;

    public float textPadding;

    public float mediaRatio;

    public String sticker_style;

    public String vibrant_text_color;

    @JsonProperty("text")
    public String productName;

    public String merchant_id;

    public StoryProduct() {
        // Only a Realm proxy subclass binds to its Realm context here; an instance built with new
        // is unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected StoryProduct(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads twelve values in writeToParcel's order: the id, five geometry floats, padding,
        // ratio, then the style, color, name and merchant strings.
        productId = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        textPadding = in.readFloat();
        mediaRatio = in.readFloat();
        sticker_style = in.readString();
        vibrant_text_color = in.readString();
        productName = in.readString();
        merchant_id = in.readString();
    }

    // Android uses this to rebuild instances and arrays when unparcelling; createFromParcel
    // returns an unmanaged object.
    public static final Creator<StoryProduct> CREATOR = new Creator<StoryProduct>() {
        @Override
        public StoryProduct createFromParcel(Parcel in) {
            return new StoryProduct(in);
        }

        @Override
        public StoryProduct[] newArray(int size) {
            return new StoryProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads through realmGet$ so a managed proxy writes its stored values; the order here must
        // match the Parcel constructor field for field.
        dest.writeString(realmGet$productId());
        dest.writeFloat(realmGet$x());
        dest.writeFloat(realmGet$y());
        dest.writeFloat(realmGet$width());
        dest.writeFloat(realmGet$height());
        dest.writeFloat(realmGet$rotation());
        dest.writeFloat(realmGet$textPadding());
        dest.writeFloat(realmGet$mediaRatio());
        dest.writeString(realmGet$sticker_style());
        dest.writeString(realmGet$vibrant_text_color());
        dest.writeString(realmGet$productName());
        dest.writeString(realmGet$merchant_id());
    }

    @Override
    public boolean equals(Object obj) {
        // True only for another StoryProduct whose productId equals this one's; position, style
        // and text are ignored, so a moved copy still matches.
        return (obj instanceof StoryProduct)
                && ((StoryProduct) obj).realmGet$productId().equals(this.realmGet$productId());

    }

    @Override
    public int hashCode() {
        // Hashes the same single key that equals compares, so equal products share a hash; a null
        // id hashes to 0.
        String id = realmGet$productId();
        return id != null ? id.hashCode() : 0;
    }

    // Builds a new unmanaged StoryProduct with all twelve fields set through accessors. Copying a
    // managed object therefore yields a detached one that can be edited outside a write
    // transaction. The strings are shared, which is harmless because they are immutable.
    public StoryProduct copy() {
        StoryProduct sp = new StoryProduct();
        sp.realmSet$productId(this.realmGet$productId());
        sp.realmSet$x(this.realmGet$x());
        sp.realmSet$y(this.realmGet$y());
        sp.realmSet$width(this.realmGet$width());
        sp.realmSet$height(this.realmGet$height());
        sp.realmSet$rotation(this.realmGet$rotation());
        sp.realmSet$textPadding(this.realmGet$textPadding());
        sp.realmSet$mediaRatio(this.realmGet$mediaRatio());
        sp.realmSet$sticker_style(this.realmGet$sticker_style());
        sp.realmSet$vibrant_text_color(this.realmGet$vibrant_text_color());
        sp.realmSet$productName(this.realmGet$productName());
        sp.realmSet$merchant_id(this.realmGet$merchant_id());
        return sp;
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
    public String realmGet$merchant_id() {
        return merchant_id;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public float realmGet$rotation() {
        return rotation;
    }

    @Override
    public String realmGet$sticker_style() {
        return sticker_style;
    }

    @Override
    public float realmGet$textPadding() {
        return textPadding;
    }

    @Override
    public String realmGet$vibrant_text_color() {
        return vibrant_text_color;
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
    public void realmSet$mediaRatio(float mediaRatio) {
        this.mediaRatio = mediaRatio;
    }

    @Override
    public void realmSet$merchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    @Override
    public void realmSet$productId(String productId) {
        this.productId = productId;
    }

    @Override
    public void realmSet$productName(String productName) {
        this.productName = productName;
    }

    @Override
    public void realmSet$rotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void realmSet$sticker_style(String sticker_style) {
        this.sticker_style = sticker_style;
    }

    @Override
    public void realmSet$textPadding(float textPadding) {
        this.textPadding = textPadding;
    }

    @Override
    public void realmSet$vibrant_text_color(String vibrant_text_color) {
        this.vibrant_text_color = vibrant_text_color;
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
