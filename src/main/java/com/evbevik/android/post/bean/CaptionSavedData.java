/*
 * A Realm-stored saved caption with the same fields and parcel order as the history entry. Unlike
 * the history entry, it also has a caption setter. It implements CaptionCommentModel by returning
 * the caption as content. Parceling writes caption, saveTime, publisherId and serverId in that
 * order, and the Parcel constructor reads them back in that order. The realmGet$ and realmSet$
 * accessors read and write the fields directly.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class CaptionSavedData extends RealmObject implements Parcelable, CaptionCommentModel, io.realm.com_evbevik_android_post_bean_CaptionSavedDataRealmProxyInterface {
    public String caption;

    public long saveTime;

    private int publisherId;
    private int serverId;

    public CaptionSavedData() {
    }

    /**
     * Must read in the same order writeToParcel writes, or the int fields swap values.
     */
    protected CaptionSavedData(Parcel in) {
        caption = in.readString();
        saveTime = in.readLong();
        publisherId = in.readInt();
        serverId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(caption);
        dest.writeLong(saveTime);
        dest.writeInt(publisherId);
        dest.writeInt(serverId);

    }

    /**
     * The static CREATOR field that Android's Parcelable mechanism uses to rebuild this type.
     */
    public static final Creator<CaptionSavedData> CREATOR = new Creator<CaptionSavedData>() {
        @Override
        public CaptionSavedData createFromParcel(Parcel in) {
            return new CaptionSavedData(in);
        }

        @Override
        public CaptionSavedData[] newArray(int size) {
            return new CaptionSavedData[size];
        }
    };

    @Override
    public String getContent() {
        // Interface content is the caption text, reached through getCaption.
        return getCaption();
    }

    @Override
    public long getSaveTime() {
        return saveTime;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * The proxy-interface accessors read and write the plain fields directly.
     */
    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public int realmGet$publisherId() {
        return publisherId;
    }

    @Override
    public int realmGet$serverId() {
        return serverId;
    }

    @Override
    public void realmSet$caption(String value) {
        this.caption = value;
    }

    @Override
    public void realmSet$saveTime(long value) {
        this.saveTime = value;
    }

    @Override
    public void realmSet$publisherId(int value) {
        this.publisherId = value;
    }

    @Override
    public void realmSet$serverId(int value) {
        this.serverId = value;
    }
}
