/*
 * Carries the source type, source id and cover offset of one media item, and lets it travel
 * through Android Parcels.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaExtraData implements Parcelable {

    public String sourceType;
    public int sourceId;
    public int cover_offset;

    public MediaExtraData() {
    }

    /**
     * Leaves cover_offset at 0; callers set it afterwards when they need it.
     */
    public MediaExtraData(String sourceType, int sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the string, then the two ints.
     * Changing one side without the other corrupts every value read.
     */
    protected MediaExtraData(Parcel in) {
        sourceType = in.readString();
        sourceId = in.readInt();
        cover_offset = in.readInt();
    }

    public static final Creator<MediaExtraData> CREATOR = new Creator<MediaExtraData>() {
        @Override
        public MediaExtraData createFromParcel(Parcel in) {
            return new MediaExtraData(in);
        }

        @Override
        public MediaExtraData[] newArray(int size) {
            return new MediaExtraData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceType);
        dest.writeInt(sourceId);
        dest.writeInt(cover_offset);
    }
}
