/*
 * Stores a saved IGTV title text as a Realm object that also serves as a CaptionCommentModel and
 * can be parcelled. getContent returns the caption. The realmGet$ and realmSet$ methods read and
 * write the same fields as the ordinary accessors, so both paths see one set of values. Writing to
 * and reading from a Parcel share one fixed field order.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class IGTVTitleData extends RealmObject implements Parcelable, CaptionCommentModel, io.realm.com_evbevik_android_post_bean_IGTVTitleDataRealmProxyInterface {
	public long saveTime;
	public String caption;
	private int publisherId, serverId, type;

	/**
	 * The order is caption, saveTime, publisherId, serverId, type, and the Parcel constructor
	 * reads in exactly this order, so a new field must be appended to both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(caption);
		dest.writeLong(saveTime);
		dest.writeInt(publisherId);
		dest.writeInt(serverId);
		dest.writeInt(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<IGTVTitleData> CREATOR = new Creator<IGTVTitleData>() {
		@Override
		public IGTVTitleData createFromParcel(Parcel in) {
			return new IGTVTitleData(in);
		}

		@Override
		public IGTVTitleData[] newArray(int size) {
			return new IGTVTitleData[size];
		}
	};

	protected IGTVTitleData(Parcel in) {
		caption = in.readString();
		saveTime = in.readLong();
		publisherId = in.readInt();
		serverId = in.readInt();
		type = in.readInt();
	}

	/**
	 * Realm needs a public no-argument constructor to create instances when it loads rows.
	 */
	public IGTVTitleData() {
	}

	/**
	 * Goes through getCaption rather than the field, so callers of the model interface see the
	 * same value as callers of the bean accessor.
	 */
	@Override
	public String getContent() {
		return getCaption();
	}

	@Override
	public long getSaveTime() {
		return saveTime;
	}

	public int getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}

	@Override
	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

    @Override
    public int realmGet$publisherId() {
        return publisherId;
    }

    @Override
    public void realmSet$publisherId(int value) {
        this.publisherId = value;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        this.type = value;
    }

    @Override
    public int realmGet$serverId() {
        return serverId;
    }

    @Override
    public void realmSet$serverId(int value) {
        this.serverId = value;
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public void realmSet$caption(String value) {
        this.caption = value;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public void realmSet$saveTime(long value) {
        this.saveTime = value;
    }
}
