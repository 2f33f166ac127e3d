/*
 * Jackson-bound, Parcelable record with id, status, profile website, time zone, post and delete
 * times, and profile type; JSON keys such as tz_name map to renamed fields.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WsBean implements Parcelable
{
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WsBean> CREATOR = new Parcelable.Creator<WsBean>()
    {
        @Override
        public WsBean createFromParcel(Parcel source)
        {
            return new WsBean(source);
        }

        @Override
        public WsBean[] newArray(int size)
        {
            return new WsBean[size];
        }
    };
    public int id;

    public int status;
    @JsonProperty("profile_website")
    public String url;
    @JsonProperty("tz_name")
    public String timeZoneId;
    @JsonProperty("post_time")
    public String postTime;
    @JsonProperty("delete_time")
    public String deleteTime;
    public int profile_type;

    public WsBean()
    {
    }

    /**
     * Reads in the order writeToParcel writes: id, status, timeZoneId, postTime, deleteTime, url,
     * profile_type. Here url comes after the times, unlike its place in the field list.
     */
    private WsBean(Parcel in)
    {
        this.id = in.readInt();
        this.status = in.readInt();
        this.timeZoneId = in.readString();
        this.postTime = in.readString();
        this.deleteTime = in.readString();
        this.url = in.readString();
        this.profile_type = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Must stay in step with the private Parcel constructor, because each value is read back by
     * position and changing one order misaligns everything after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeString(this.timeZoneId);
        dest.writeString(this.postTime);
        dest.writeString(this.deleteTime);
        dest.writeString(this.url);
        dest.writeInt(this.profile_type);
    }
}
