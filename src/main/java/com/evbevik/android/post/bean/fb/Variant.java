/*
 * One variant axis of a product group: its label, read from the JSON key "label", and its option
 * strings. It is Parcelable so it can be passed between components.
 */
package com.evbevik.android.post.bean.fb;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Variant implements Parcelable {
    @JsonProperty("label")
    public String name;
    public ArrayList<String> options;

    public Variant() {
    }

    /**
     * Reads name and then options, the same order writeToParcel uses; both sides must change
     * together.
     */
    protected Variant(Parcel in) {
        name = in.readString();
        options = in.createStringArrayList();
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel in) {
            return new Variant(in);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(options);
    }

}
