/*
 * Holds one media folder as read from JSON by Jackson, ignoring unknown keys, and lets it pass
 * between Android components as a Parcelable. Fields are filled by Jackson, by the Parcel
 * constructor through CREATOR, or directly. The cover list can later be replaced from a JSON array
 * string, and getCoverUrl reads from whatever list is current.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGroupBean implements Parcelable {

    public int id;
    public String name; // folder name
    @JsonProperty("media_count")
    public int mediaCount;
    public int type;//1:top folder,0:sub folder
    public ArrayList<CoverItem> covers;//相册封面

    public PostGroupBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, covers included; changing
     * one side without the other shifts every later value.
     */
    protected PostGroupBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        covers = in.createTypedArrayList(CoverItem.CREATOR);
        type = in.readInt();
        mediaCount = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(covers);
        dest.writeInt(type);
        dest.writeInt(mediaCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostGroupBean> CREATOR = new Creator<PostGroupBean>() {
        @Override
        public PostGroupBean createFromParcel(Parcel in) {
            return new PostGroupBean(in);
        }

        @Override
        public PostGroupBean[] newArray(int size) {
            return new PostGroupBean[size];
        }
    };

    /**
     * Returns the url of the i-th cover, or null when there are no covers or i is past the end;
     * only the upper bound is checked, so i must not be negative.
     */
    @JsonIgnore
    public String getCoverUrl(int i) {
        if (covers != null && i < covers.size()) {
            return covers.get(i).url;
        } else
            return null;
    }

    /**
     * A null string leaves covers untouched. When parsing fails the stack trace is printed and the
     * previous list stays, because the assignment never runs.
     */
    public void updateCoverFromJson(String coverStr) {
        if (coverStr != null) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                covers = objectMapper.readValue(coverStr,
                        new TypeReference<ArrayList<CoverItem>>() {
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isMainGroup() {
        return type == 1;
    }
}
