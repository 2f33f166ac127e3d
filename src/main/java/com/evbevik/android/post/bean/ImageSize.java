/*
 * Describes a picked image or video by its size, rotation, duration, crop rectangle, location and
 * MIME type, and checks the duration against per-platform limits. The main constructor swaps width
 * and height for rotated non-video files. The Parcel constructor restores the stored values
 * without swapping, so a parcelled copy keeps the already corrected size.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.SU;

public class ImageSize implements Parcelable {
	public int mHeight;
	public int mWidth;
	public long duration;
	public int rotate;
	public int mCropX;
	public int mCropY;
	public int mCropWidth;
	public int mCropHeight;
	public double mLat;
	public double mLng;
	public String mMimeType;

	/**
	 * Needs a non-null mMimeType; any type starting with video yields false, so video sizes stay
	 * as given.
	 */
	private boolean isFuckRotate() {
		if (mMimeType.startsWith("video")) return false;
		return rotate == 90 || rotate == 270;
	}

	public boolean isFuckVideoRotate() {
		return rotate == 90 || rotate == 270;
	}

	public ImageSize(int h, int w, int rotate, double lat, double lng, String mimeType, long duration) {
		this.mHeight = h;
		this.mWidth = w;
		this.mLat = lat;
		this.mLng = lng;
		this.mMimeType = mimeType;
		this.duration = duration;
		this.rotate = rotate;
		// Example: h 1080, w 1920, rotate 90 and image/jpeg give mWidth 1080 and mHeight 1920;
		// with video/mp4 the values stay unswapped.
		if (isFuckRotate()) {
			mWidth = h;
			mHeight = w;
		}
	}

	public static ImageSize createDefault(String mimeType) {
		return new ImageSize(0, 0, 0, 0, 0, mimeType, 0L);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mHeight);
		dest.writeInt(mWidth);
		dest.writeInt(rotate);
		dest.writeInt(mCropX);
		dest.writeInt(mCropY);
		dest.writeInt(mCropWidth);
		dest.writeInt(mCropHeight);
		dest.writeDouble(mLat);
		dest.writeDouble(mLng);
		dest.writeString(mMimeType);
		dest.writeLong(duration);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
		@Override
		public ImageSize createFromParcel(Parcel in) {
			return new ImageSize(in);
		}

		@Override
		public ImageSize[] newArray(int size) {
			return new ImageSize[size];
		}
	};

	private ImageSize(Parcel in) {
		mHeight = in.readInt();
		mWidth = in.readInt();
		rotate = in.readInt();
		mCropX = in.readInt();
		mCropY = in.readInt();
		mCropWidth = in.readInt();
		mCropHeight = in.readInt();
		mLat = in.readDouble();
		mLng = in.readDouble();
		mMimeType = in.readString();
		duration = in.readLong();
	}

	public void setCropParamsToCenter() {
		// Example: a 1920 by 1080 frame gives a 1080 square at x 420, y 0; a 1080 by 1920 frame
		// gives x 0, y 420; odd differences round down.
		mCropWidth = mCropHeight = Math.min(mWidth, mHeight);
		if (mWidth > mHeight) {
			mCropX = (mWidth - mHeight) / 2;
			mCropY = 0;
		} else {
			mCropX = 0;
			mCropY = (mHeight - mWidth) / 2;
		}
	}

	public String videoDurationString() {
		return SU.getDurationString(duration);
	}

	/**
	 * Non-video types are never invalid; a video passes only when its duration is from 3000 to
	 * 60200 inclusive.
	 */
	public boolean isVideoTimeInvalid() {
		return mMimeType.startsWith("video") && (duration < 3000L || duration > 60200L);
	}

	public boolean isVideoTimeInvalid4Story() {
		return mMimeType.startsWith("video") && duration < 3000L;
	}

	public boolean isVideoTimeInvalid4Reel() {
		// The Constant values are scaled by 1000.0F, so the long duration is compared as a float.
		return mMimeType.startsWith("video") && duration < Constant.MIN_DURATION_REEL * 1000.0F;
	}

	public boolean isVideoTimeInvalid4FacebookPost() {
		return mMimeType.startsWith("video") && duration > (Constant.MAX_DURATION_FACEBOOK_POST + 0.5F) * 1000.0F;
	}

	public boolean isVideoTimeInvalid4Twitter() {
		return mMimeType.startsWith("video") && duration > Constant.MAX_DURATION_TWITTER_POST * 1000.0F;
	}
}
