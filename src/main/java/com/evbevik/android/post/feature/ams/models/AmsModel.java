/*
 * Describes an upload target: a CDN URL, a direct URL used for large files, and the signed form
 * fields. Jackson reads it from JSON, and it can be passed through a Parcel.
 */
package com.evbevik.android.post.feature.ams.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AmsModel implements Parcelable {
    public String url;
    public String url_without_cdn;
    public AmsFields fields;
    /**
     * cached is not written to the parcel, so it comes back false after unparceling.
     */
    public boolean cached;


    public AmsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url, url_without_cdn and fields go through the parcel, in this order.
        dest.writeString(this.url);
        dest.writeString(this.url_without_cdn);
        dest.writeParcelable(this.fields, flags);
    }

    /**
     * Reads in the same order as writeToParcel; the AmsFields class loader is passed so the nested
     * CREATOR can be found.
     */
    protected AmsModel(Parcel in) {
        this.url = in.readString();
        this.url_without_cdn = in.readString();
        this.fields = in.readParcelable(AmsFields.class.getClassLoader());
    }

    public static final Parcelable.Creator<AmsModel> CREATOR = new Parcelable.Creator<AmsModel>() {
        @Override
        public AmsModel createFromParcel(Parcel source) {
            return new AmsModel(source);
        }

        @Override
        public AmsModel[] newArray(int size) {
            return new AmsModel[size];
        }
    };
}
