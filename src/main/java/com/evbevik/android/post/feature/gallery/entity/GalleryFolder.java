/*
 * Holds a named group of MediaInfo items with a path and a cover item, and passes it between
 * Android components as a Parcelable. The four checks at the end sort a folder into a kind by
 * comparing mPath with fixed strings.
 */
package com.evbevik.android.post.feature.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GalleryFolder implements Parcelable {
    public List<MediaInfo> mImgInfos;
    public String mFolderName;
    public String mPath;
    public MediaInfo mCover;

    public GalleryFolder() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPath);
        dest.writeString(this.mFolderName);
        dest.writeTypedList(this.mImgInfos);
        dest.writeParcelable(this.mCover, flags);
    }

    /**
     * Reads back in the order writeToParcel wrote: path, name, list, cover. The list is rebuilt
     * through MediaInfo.CREATOR, so each item keeps only the fields MediaInfo parcels.
     */
    protected GalleryFolder(Parcel in) {
        this.mPath = in.readString();
        this.mFolderName = in.readString();
        this.mImgInfos = in.createTypedArrayList(MediaInfo.CREATOR);
        this.mCover = in.readParcelable(MediaInfo.class.getClassLoader());
    }

    public static final Creator<GalleryFolder> CREATOR = new Creator<GalleryFolder>() {
        @Override
        public GalleryFolder createFromParcel(Parcel source) {
            return new GalleryFolder(source);
        }

        @Override
        public GalleryFolder[] newArray(int size) {
            return new GalleryFolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calling equals on the literal means a null mPath gives false instead of throwing. The three
     * checks below work the same way, and at most one of them can be true for a given path.
     */
    public boolean isSavedFolder() {
        return "Path8saved99ac5fk8sp".equals(mPath);
    }

    public boolean isEvbevikLibFolder() {
        return "Path00ac26pks92h8im".equals(mPath);
    }

    public boolean isFavoriteScheduleFolder() {
        return "Path8926km25fg9i06x".equals(mPath);
    }

    public boolean isTkSavedFolder() {
        return "Path3f1457b505d920a0dcvb".equals(mPath);
    }
}
