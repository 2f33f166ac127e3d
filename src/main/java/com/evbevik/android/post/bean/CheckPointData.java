/*
 * JSON-mapped checkpoint data that Jackson fills while ignoring unknown keys. It can also be
 * passed between Android components as a Parcelable. The strings and the single int field method
 * are written and read in one fixed order.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckPointData implements Parcelable {
    /**
     * Kept out of JSON mapping; it is a shared string constant, not data.
     */
    @JsonIgnore
    public static final String ENTER_VALIDATION_CODE = "enter_validation_code";

    public String next;
    public String email;
    public String phone;

    /**
     * Jackson fills this field from the JSON key "api_path", not from its field name.
     */
    @JsonProperty(value = "api_path")
    public String checkpoint_url;
    public String username;
    public int method;

    public String action;

    public CheckPointData() {
    }

    /**
     * Order must mirror writeToParcel: five strings, then the int method, then action. A mismatch
     * would misread later fields.
     */
    protected CheckPointData(Parcel in) {
        next = in.readString();
        email = in.readString();
        phone = in.readString();
        checkpoint_url = in.readString();
        username = in.readString();
        method = in.readInt();
        action = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(next);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(checkpoint_url);
        dest.writeString(username);
        dest.writeInt(method);
        dest.writeString(action);
    }

    public static final Creator<CheckPointData> CREATOR = new Creator<CheckPointData>() {
        @Override
        public CheckPointData createFromParcel(Parcel in) {
            return new CheckPointData(in);
        }

        @Override
        public CheckPointData[] newArray(int size) {
            return new CheckPointData[size];
        }
    };
}
