/*
 * Holds a list of Posted media and a next_id value decoded by Jackson, with any other keys
 * ignored, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same order, nextId then the typed list of Posted, or the fields
 * read back shifted.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.annotations.PrimaryKey;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExploreMedia implements Parcelable {
    @PrimaryKey
    @JsonProperty("next_id")
    public String nextId;
    @JsonProperty("medias")
    public List<Posted> medias;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nextId);
        dest.writeTypedList(medias);
    }

    public ExploreMedia() {
    }

    protected ExploreMedia(Parcel in) {
        nextId = in.readString();
        medias = in.createTypedArrayList(Posted.CREATOR);
    }

    public static final Creator<ExploreMedia> CREATOR = new Creator<ExploreMedia>() {
        @Override
        public ExploreMedia createFromParcel(Parcel source) {
            return new ExploreMedia(source);
        }

        @Override
        public ExploreMedia[] newArray(int size) {
            return new ExploreMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
