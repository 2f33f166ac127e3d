/*
 * Holds four optional text values and carries them across Android Parcel boundaries. The getters
 * report an empty value as null, while the public fields keep whatever was assigned. Parcel
 * writing and reading use the same fixed field order, so the two methods must change together.
 */
package com.evbevik.android.post.feature.schedulepost.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OthersData implements Parcelable {
    public String advName;
    public String advKik;
    public String advIns;
    public String advSna;

    /**
     * TextUtils.isEmpty is true for both null and "", so each getter returns null in both cases
     * and callers need only one check.
     */
    public String getAdvName() {
        return TextUtils.isEmpty(advName) ? null : advName;
    }

    public String getAdvKik() {
        return TextUtils.isEmpty(advKik) ? null : advKik;
    }

    public String getAdvIns() {
        return TextUtils.isEmpty(advIns) ? null : advIns;
    }

    public String getAdvSna() {
        return TextUtils.isEmpty(advSna) ? null : advSna;
    }

    public OthersData() {
    }

    public OthersData(String advName,
                      String advKik,
                      String advIns,
                      String advSna) {
        this.advName = advName;
        this.advKik = advKik;
        this.advIns = advIns;
        this.advSna = advSna;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; swapping two
        // lines here would swap those values on the receiving side.
        dest.writeString(this.advName);
        dest.writeString(this.advKik);
        dest.writeString(this.advIns);
        dest.writeString(this.advSna);
    }

    protected OthersData(Parcel in) {
        this.advName = in.readString();
        this.advKik = in.readString();
        this.advIns = in.readString();
        this.advSna = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<OthersData> CREATOR = new Creator<OthersData>() {
        @Override
        public OthersData createFromParcel(Parcel source) {
            return new OthersData(source);
        }

        @Override
        public OthersData[] newArray(int size) {
            return new OthersData[size];
        }
    };
}
