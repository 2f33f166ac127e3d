/*
 * A cover image reference, made of a url, a source and a numeric source id. Jackson fills it from
 * JSON, ignoring unknown keys, and it can also be passed through an Android Parcel.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CoverItem implements Parcelable {

    public String url;
    public String source;
    /**
     * Jackson fills this from the JSON key "source_id".
     */
    @JsonProperty(value = "source_id")
    public int sourceId;

    public CoverItem() {
    }

    public CoverItem(String url, String source, int sourceId) {
        this.url = url;
        this.source = source;
        this.sourceId = sourceId;
    }

    /**
     * Reads url, source, then sourceId. This must match the write order in writeToParcel.
     */
    protected CoverItem(Parcel in) {
        url = in.readString();
        source = in.readString();
        sourceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(source);
        dest.writeInt(sourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoverItem> CREATOR = new Creator<CoverItem>() {
        @Override
        public CoverItem createFromParcel(Parcel in) {
            return new CoverItem(in);
        }

        @Override
        public CoverItem[] newArray(int size) {
            return new CoverItem[size];
        }
    };
}
