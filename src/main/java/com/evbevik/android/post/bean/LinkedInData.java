/*
 * Carries two lists of LinkedIn mentions, one for the post and one read from the
 * first_comment_mentions JSON key, and moves both between Android components as a Parcelable.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedInData implements Parcelable {

    public ArrayList<LinkedInMention> mentions;

    @JsonProperty("first_comment_mentions")
    public ArrayList<LinkedInMention> firstCommentMentions;

    public LinkedInData() {
    }

    /**
     * Reads the two lists in the same order writeToParcel writes them; swapping either pair would
     * put post mentions into the first-comment list and the reverse.
     */
    protected LinkedInData(Parcel in) {
        this.mentions = in.createTypedArrayList(LinkedInMention.CREATOR);
        this.firstCommentMentions = in.createTypedArrayList(LinkedInMention.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mentions);
        dest.writeTypedList(this.firstCommentMentions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LinkedInData> CREATOR = new Parcelable.Creator<LinkedInData>() {
        @Override
        public LinkedInData createFromParcel(Parcel source) {
            return new LinkedInData(source);
        }

        @Override
        public LinkedInData[] newArray(int size) {
            return new LinkedInData[size];
        }
    };
}
