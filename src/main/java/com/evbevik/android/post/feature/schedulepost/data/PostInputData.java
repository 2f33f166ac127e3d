/*
 * Collects the media list, location and caption of a post and carries them across Parcel
 * boundaries. It keeps two parallel lists, filePaths of media urls and mMedias of Media objects.
 * Every constructor and mutator fills both lists, so index i in one refers to the same item as
 * index i in the other. Instances are built from parallel path, cover and type lists, from Media2
 * items, or from a Parcel.
 */
package com.evbevik.android.post.feature.schedulepost.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PostInputData implements Parcelable {
    public ArrayList<String> filePaths = new ArrayList<>();
    public ArrayList<Media> mMedias = new ArrayList<>();
    public Location mLocation;
    public String caption = "";

    public PostInputData() {
    }

    protected PostInputData(Parcel in) {
        this.filePaths = in.createStringArrayList();
        this.mMedias = in.createTypedArrayList(Media.CREATOR);
        this.mLocation = in.readParcelable(Location.class.getClassLoader());
        // Read order mirrors writeToParcel: path list, typed Media list, location, caption.
        this.caption = in.readString();
    }

    public PostInputData(ArrayList<String> mediaPaths, ArrayList<String> mediaCoverUrls, ArrayList<Integer> mediaTypes, ArrayList<MediaExtraData> mediaExtraData) {
        // A null path list returns early, leaving both lists empty and the caption as "".
        if (mediaPaths == null) return;
        // The caller's list object itself is stored, not a copy, so later updateMedia or addMedia
        // calls also change that list.
        this.filePaths = mediaPaths;
        boolean hasExtraData = false;

        // Extra data is attached only when its count equals the path count. With 3 paths and 2
        // extras, no item gets extra data.
        if (mediaExtraData != null && mediaExtraData.size() == mediaPaths.size()) {
            hasExtraData = true;
        }

        // mediaTypes and mediaCoverUrls are read at the same index as mediaPaths, so they must be
        // at least as long.
        for (int index = 0; index < mediaPaths.size(); index++) {
            Media media = new Media();
            media.url = mediaPaths.get(index);
            // type 1 is a photo, which serves as its own cover; otherwise a video
            if (mediaTypes.get(index) == 1) {
                media.type = 1;
                media.coverUrl = media.url;
            } else {
                // Any type other than 1 is stored as 2 and takes its cover from mediaCoverUrls at
                // the same index.
                media.type = 2;
                media.coverUrl = mediaCoverUrls.get(index);
            }
            media.mFile = new File(mediaPaths.get(index));

            if (hasExtraData) {
                media.mediaExtraData = mediaExtraData.get(index);
            }
            mMedias.add(media);
        }
    }

    public PostInputData(@Nonnull List<Media2> media2s, String caption, Location location) {
        this.caption = caption;
        this.mLocation = location;

        // Replaces the default list; filePaths keeps its initialized empty list and is filled in
        // step below.
        mMedias = new ArrayList<>();
        for (int i = 0; i < media2s.size(); i++) {
            // Each Media2 is converted first, so filePaths receives the converted item's url.
            Media media = Media2.media2To1(media2s.get(i));
            mMedias.add(media);
            filePaths.add(media.url);
        }
    }

    /**
     * Replaces both lists with the given items in order and rebuilds each item's mFile from its
     * url.
     */
    public void updateMedia(ArrayList<Media> medias) {
        mMedias.clear();
        mMedias.addAll(medias);

        filePaths.clear();
        for (Media media : medias) {
            media.mFile = new File(media.url);
            filePaths.add(media.url);
        }
    }

    /**
     * Inserts the items as one block starting at index, in their given order. For example, index 2
     * with two items places them at 2 and 3 and shifts later entries right. Index must lie between
     * 0 and the current size, or ArrayList.add throws IndexOutOfBoundsException.
     */
    public void addMedia(int index, ArrayList<Media> medias) {
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);

            filePaths.add(index + i, media.url);
            media.mFile = new File(media.url);
            mMedias.add(index + i, media);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeStringList(this.filePaths);
        dest.writeTypedList(this.mMedias);
        dest.writeParcelable(this.mLocation, flags);
        dest.writeString(this.caption);
    }

    public static final Creator<PostInputData> CREATOR = new Creator<PostInputData>() {
        @Override
        public PostInputData createFromParcel(Parcel source) {
            return new PostInputData(source);
        }

        @Override
        public PostInputData[] newArray(int size) {
            return new PostInputData[size];
        }
    };
}
