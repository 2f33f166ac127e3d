/*
 * Parcelable, Jackson-bound tag placing a user, by name and id, at an x, y position; toLocation
 * hands the position and name to TagLocationData.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.widget.tagpeople.TagLocationData;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTag implements Parcelable
{
    public String username;
    public double x;
    public double y;
    public String userId;

    public UserTag()
    {
    }

    public UserTag(String userId)
    {
        this.userId = userId;
    }

    public UserTag(String username, double x, double y)
    {
        this.username = username;
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order userId, username, x, y must match the Parcel constructor exactly, because
     * values are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
    }

    protected UserTag(Parcel in)
    {
        this.userId = in.readString();
        this.username = in.readString();
        this.x = in.readDouble();
        this.y = in.readDouble();
    }

    public static final Parcelable.Creator<UserTag> CREATOR = new Parcelable.Creator<UserTag>()
    {
        @Override
        public UserTag createFromParcel(Parcel source)
        {
            return new UserTag(source);
        }

        @Override
        public UserTag[] newArray(int size)
        {
            return new UserTag[size];
        }
    };

    public TagLocationData toLocation()
    {
        // userId is not passed on; only the coordinates and the username are.
        return new TagLocationData(x, y, username);
    }

    /**
     * Tags are equal when their usernames are equal or both null, and userId and coordinates are
     * ignored, so one user tagged at two spots counts as one tag in a set.
     */
    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof UserTag
                && (((UserTag) obj).username == null ? username == null : ((UserTag) obj).username.equals(username));
    }

    /**
     * The hash comes from username alone, 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
    {
        return username == null ? 0 : username.hashCode();
    }
}
