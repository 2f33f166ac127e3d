/*
 * Holds one social account as parsed from JSON by Jackson, where "social_username" and
 * "social_profile_picture" fill username and profileURL and unknown keys are ignored. The object
 * travels between Android components as a Parcelable and can be turned into a UserSearch with
 * toUserSearch. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them, so the two change together.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleInsUser implements Parcelable {
    public int id;
    @JsonProperty("social_username")
    public String username;
    @JsonProperty("social_profile_picture")
    public String profileURL;

    public String social_uid;
    public String social_name;
    public boolean social_is_private;
    public boolean social_is_following;
    public boolean social_is_monitoring;

    public int status;

    public SimpleInsUser() {
    }


    /**
     * Reads id, four strings, three flags and status in writeToParcel's order; a flag is true only
     * when the stored int is exactly 1.
     */
    protected SimpleInsUser(Parcel in) {
        id = in.readInt();
        username = in.readString();
        profileURL = in.readString();
        social_uid = in.readString();
        social_name = in.readString();
        social_is_private = in.readInt() == 1;
        social_is_following = in.readInt() == 1;
        social_is_monitoring = in.readInt() == 1;
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(profileURL);
        dest.writeString(social_uid);
        dest.writeString(social_name);
        // Booleans are written as ints, 1 for true and 0 for false, matching the "== 1" checks in
        // the parcel constructor.
        dest.writeInt(social_is_private ? 1 : 0);
        dest.writeInt(social_is_following ? 1 : 0);
        dest.writeInt(social_is_monitoring ? 1 : 0);
        dest.writeInt(status);
    }


    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SimpleInsUser> CREATOR = new Creator<SimpleInsUser>() {
        @Override
        public SimpleInsUser createFromParcel(Parcel in) {
            return new SimpleInsUser(in);
        }

        @Override
        public SimpleInsUser[] newArray(int size) {
            return new SimpleInsUser[size];
        }
    };

    /**
     * The social uid, not the numeric id, becomes the search record's id; id, status and the
     * following and monitoring flags are not carried over.
     */
    public UserSearch toUserSearch() {
        UserSearch userSearch = new UserSearch();
        userSearch.realmSet$id(social_uid);
        userSearch.realmSet$userName(username);
        userSearch.realmSet$fullName(social_name);
        userSearch.realmSet$profilePicUrl(profileURL);
        userSearch.is_private =social_is_private;
        return userSearch;
    }

}
