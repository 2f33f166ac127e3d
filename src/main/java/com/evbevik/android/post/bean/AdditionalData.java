/*
 * Holds an advertiser's contact handles, payment text, note and notify flag as an object that
 * Realm can store and Android can pass between components as a Parcelable. Every read and write in
 * the class goes through the realmGet$/realmSet$ accessors, so a Realm proxy subclass that
 * overrides them is used in place of the plain fields. Parceling writes eight strings and then one
 * byte, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. isNull lets callers skip the block when no text field has a value.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.com_evbevik_android_post_bean_AdditionalDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Advertiser contact and payment details attached to a scheduled post. The listed names match
 * RealmObject getters, which Jackson would otherwise treat as JSON properties.
 */
@JsonIgnoreProperties(value = {"realm", "loaded", "managed", "valid"}, ignoreUnknown = true)
public class AdditionalData extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_AdditionalDataRealmProxyInterface {
    public String advName;
    public String advEmail;
    public String advPaypal;
    public String advInstagram;
    public String advKik;
    public String advSnapchat;
    /**
     * Currency symbol followed by the amount, for example "$50".
     */
    public String payment;
    public String note;
    /**
     * Whether the advertiser is emailed; only meaningful together with advEmail.
     */
    public boolean advNotify;

    // Realm and Jackson build instances through this no-argument constructor; when the object is a
    // Realm proxy, its object context is injected before any accessor can run.
    public AdditionalData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Must read in exactly writeToParcel's order.
    protected AdditionalData(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values go through the setters rather than straight into the fields, so a proxy instance
        // stores them in its own backing object.
        realmSet$advName(in.readString());
        realmSet$advEmail(in.readString());
        realmSet$advPaypal(in.readString());
        realmSet$advInstagram(in.readString());
        realmSet$advKik(in.readString());
        realmSet$advSnapchat(in.readString());
        realmSet$payment(in.readString());
        realmSet$note(in.readString());
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        realmSet$advNotify(in.readByte() != 0);
    }

    /**
     * True when there is nothing to show: every text field is null or empty. advNotify is not
     * counted, since it is shown only with an email.
     */
    @JsonIgnore
    public boolean isNull() {
        // TextUtils.isEmpty treats null and "" alike, so a bean whose fields are all "" is still
        // null here. A note of " " counts as content, so the whole method returns false.
        return TextUtils.isEmpty(realmGet$advName()) && TextUtils.isEmpty(realmGet$advEmail())
                && TextUtils.isEmpty(realmGet$advPaypal()) && TextUtils.isEmpty(realmGet$advInstagram())
                && TextUtils.isEmpty(realmGet$advKik()) && TextUtils.isEmpty(realmGet$advSnapchat())
                && TextUtils.isEmpty(realmGet$payment()) && TextUtils.isEmpty(realmGet$note());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout. A new field must be written and
        // read at the same position in both methods, or every later value shifts into the wrong
        // field.
        dest.writeString(this.realmGet$advName());
        dest.writeString(this.realmGet$advEmail());
        dest.writeString(this.realmGet$advPaypal());
        dest.writeString(this.realmGet$advInstagram());
        dest.writeString(this.realmGet$advKik());
        dest.writeString(this.realmGet$advSnapchat());
        dest.writeString(this.realmGet$payment());
        dest.writeString(this.realmGet$note());
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.realmGet$advNotify() ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Nothing parcelled here is a file descriptor, so no special content flags apply.
        return 0;
    }

    // Plain field getters and setters that satisfy the proxy interface. The code above calls them
    // instead of touching the fields, so a Realm-managed instance can take over storage.
    @Override
    public boolean realmGet$advNotify() {
        return advNotify;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public String realmGet$payment() {
        return payment;
    }

    @Override
    public String realmGet$advEmail() {
        return advEmail;
    }

    @Override
    public String realmGet$advPaypal() {
        return advPaypal;
    }

    @Override
    public String realmGet$advName() {
        return advName;
    }

    @Override
    public String realmGet$advInstagram() {
        return advInstagram;
    }

    @Override
    public String realmGet$advKik() {
        return advKik;
    }

    @Override
    public String realmGet$advSnapchat() {
        return advSnapchat;
    }

    @Override
    public void realmSet$advNotify(boolean advNotify) {
        this.advNotify = advNotify;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$payment(String payment) {
        this.payment = payment;
    }

    @Override
    public void realmSet$advEmail(String advEmail) {
        this.advEmail = advEmail;
    }

    @Override
    public void realmSet$advPaypal(String advPaypal) {
        this.advPaypal = advPaypal;
    }

    @Override
    public void realmSet$advName(String advName) {
        this.advName = advName;
    }

    @Override
    public void realmSet$advInstagram(String advInstagram) {
        this.advInstagram = advInstagram;
    }

    @Override
    public void realmSet$advKik(String advKik) {
        this.advKik = advKik;
    }

    @Override
    public void realmSet$advSnapchat(String advSnapchat) {
        this.advSnapchat = advSnapchat;
    }

    // Android calls createFromParcel to rebuild an instance through the Parcel constructor.
    // newArray only allocates an array of nulls of the requested size.
    public static final Parcelable.Creator<AdditionalData> CREATOR = new Parcelable.Creator<AdditionalData>() {
        @Override
        public AdditionalData createFromParcel(Parcel source) {
            return new AdditionalData(source);
        }

        @Override
        public AdditionalData[] newArray(int size) {
            return new AdditionalData[size];
        }
    };
}
