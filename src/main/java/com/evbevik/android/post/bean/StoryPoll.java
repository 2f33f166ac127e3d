/*
 * Describes a poll sticker on a story: its position, size, rotation, question, a list of PollTally
 * answers and a media ratio. The object is stored by Realm, filled by Jackson and sent between
 * components as a Parcelable, with the tallies list written and read as a typed list.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import io.realm.RealmList;
import io.realm.RealmObject;

@JsonIgnoreProperties(ignoreUnknown = true,value = {"realm", "loaded", "managed","valid"})
public class StoryPoll extends RealmObject implements Parcelable {
    public float x, y, width, height, rotation;
    public String question;
    public RealmList<PollTally> tallies;
    public float mediaRatio;

    public StoryPoll() {
    }


    public float getMediaRatio() {
        return mediaRatio;
    }

    // Adds 0.01 to both width and height, narrowed back to float, so 0.30 becomes about 0.31;
    // nothing caps the growth.
    public void makeBigger() {
        width += 0.01;
        height += 0.01;
    }



    // Always creates a fresh RealmList, so tallies is never null after unparceling; when the
    // written list was null, createTypedArrayList returns null and the list stays empty.
    protected StoryPoll(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        rotation = in.readFloat();
        question = in.readString();
        tallies = new RealmList<>();
        ArrayList<PollTally> readTallies = in.createTypedArrayList(PollTally.CREATOR);
        if (readTallies != null) tallies.addAll(readTallies);
        mediaRatio = in.readFloat();
    }

    public static final Creator<StoryPoll> CREATOR = new Creator<StoryPoll>() {
        @Override
        public StoryPoll createFromParcel(Parcel in) {
            return new StoryPoll(in);
        }

        @Override
        public StoryPoll[] newArray(int size) {
            return new StoryPoll[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(rotation);
        dest.writeString(question);
        // writeTypedList writes the element count and then each PollTally, or -1 for a null list,
        // which the reading side turns into an empty list.
        dest.writeTypedList(tallies);
        dest.writeFloat(mediaRatio);
    }
}
