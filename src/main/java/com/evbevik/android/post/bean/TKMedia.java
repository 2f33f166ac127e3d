/*
 * Extends the counts of TKMediaBase with an id, cover, video path (from the JSON key play), a
 * saved id and a nested author. It is read from JSON and passed through a Parcel. Its Parcel
 * layout appends these fields after the base counts, so the base class is written and read first.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TKMedia extends TKMediaBase implements Parcelable {


    public String id;
    public String origin_cover;
    public Author author;
    @JsonProperty("play")
    public String videoPath;

    /**
     * Excluded from JSON in both directions but still carried through the Parcel.
     */
    @JsonIgnore
    public int savedId;

    /**
     * Returns null instead of failing when there is no author.
     */
    public String getAuthorAvatar() {
        if (author != null)
            return author.avatar;
        else return null;
    }

    public TKMedia() {
    }

    protected TKMedia(Parcel in) {
        // Base counts come first in the stream, matching writeToParcel, which calls super before
        // writing its own fields.
        super(in);
        id = in.readString();
        origin_cover = in.readString();
        videoPath = in.readString();
        savedId = in.readInt();
        // The Author class loader lets the nested Parcelable be found; a null author written by
        // writeParcelable comes back as null.
        author = in.readParcelable(Author.class.getClassLoader());
    }

    public static final Creator<TKMedia> CREATOR = new Creator<TKMedia>() {
        @Override
        public TKMedia createFromParcel(Parcel in) {
            return new TKMedia(in);
        }

        @Override
        public TKMedia[] newArray(int size) {
            return new TKMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(origin_cover);
        dest.writeString(videoPath);
        dest.writeInt(savedId);
        dest.writeParcelable(author, flags);
    }

    /**
     * Nickname and avatar holder whose Parcel layout is the same two strings in the same order
     * both ways.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Author implements Parcelable {

        public String nickname;
        public String avatar;

        public Author() {

        }

        protected Author(Parcel in) {
            nickname = in.readString();
            avatar = in.readString();
        }

        public static final Creator<Author> CREATOR = new Creator<Author>() {
            @Override
            public Author createFromParcel(Parcel in) {
                return new Author(in);
            }

            @Override
            public Author[] newArray(int size) {
                return new Author[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(avatar);
        }
    }
}
