/*
 * Bundles per-network post settings with a list of feature strings. It is parsed from JSON with
 * unknown keys ignored and passed as a Parcelable. Each nested settings object is written as its
 * own Parcelable, so each of those types must also implement Parcelable.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostExtraData implements Parcelable {

    public LinkedInData linkedin;
    public PinData pinterest;
    public TiktokSettings tiktok;
    public ThreadsSettings threads;
    public ArrayList<String> features;

    public PostExtraData() {
    }

    /**
     * Reads in writeToParcel's order, loading each nested object with its own class's loader so
     * Android can find its Creator. A null field is written as a null marker and reads back as
     * null, and a null features list stays null.
     */
    protected PostExtraData(Parcel in) {
        linkedin = in.readParcelable(LinkedInData.class.getClassLoader());
        pinterest = in.readParcelable(PinData.class.getClassLoader());
        tiktok = in.readParcelable(TiktokSettings.class.getClassLoader());
        threads = in.readParcelable(ThreadsSettings.class.getClassLoader());
        features = in.createStringArrayList();
    }

    public static final Creator<PostExtraData> CREATOR = new Creator<PostExtraData>() {
        @Override
        public PostExtraData createFromParcel(Parcel in) {
            return new PostExtraData(in);
        }

        @Override
        public PostExtraData[] newArray(int size) {
            return new PostExtraData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(linkedin, flags);
        dest.writeParcelable(pinterest, flags);
        dest.writeParcelable(tiktok, flags);
        dest.writeParcelable(threads, flags);
        dest.writeStringList(features);
    }
}
