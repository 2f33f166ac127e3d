/*
 * Holds the signed form fields for an upload, mapped by Jackson from JSON names such as
 * x-amz-signature, and carries them across a Parcel.
 */
package com.evbevik.android.post.feature.ams.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AmsFields implements Parcelable {

    @JsonProperty("x-amz-algorithm")
    public String xAmzAlgorithm;
    @JsonProperty("key")
    public String key;
    @JsonProperty("acl")
    public String acl;
    @JsonProperty("x-amz-signature")
    public String xAmzSignature;
    @JsonProperty("x-amz-date")
    public String xAmzDate;
    @JsonProperty("policy")
    public String policy;
    @JsonProperty("x-amz-credential")
    public String xAmzCredential;
    /**
     * UploadHelper.upload sends this both as a form field and as the file part's media type.
     */
    @JsonProperty("Content-Type")
    public String contentType;

    /**
     * Jackson needs this no-argument constructor to create instances before filling fields.
     */
    public AmsFields() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in AmsFields(Parcel); a null string is
        // written and read back as null.
        dest.writeString(this.xAmzAlgorithm);
        dest.writeString(this.key);
        dest.writeString(this.acl);
        dest.writeString(this.xAmzSignature);
        dest.writeString(this.xAmzDate);
        dest.writeString(this.policy);
        dest.writeString(this.xAmzCredential);
        dest.writeString(this.contentType);
    }

    protected AmsFields(Parcel in) {
        this.xAmzAlgorithm = in.readString();
        this.key = in.readString();
        this.acl = in.readString();
        this.xAmzSignature = in.readString();
        this.xAmzDate = in.readString();
        this.policy = in.readString();
        this.xAmzCredential = in.readString();
        this.contentType = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AmsFields> CREATOR = new Parcelable.Creator<AmsFields>() {
        @Override
        public AmsFields createFromParcel(Parcel source) {
            return new AmsFields(source);
        }

        @Override
        public AmsFields[] newArray(int size) {
            return new AmsFields[size];
        }
    };
}
