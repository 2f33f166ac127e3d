/*
 * Bundles parallel lists of file paths, cover paths and integer type codes with a source type and
 * id, so the set can be passed between Android components as a Parcelable.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.utils.SU;

import java.util.ArrayList;

public class FileData implements Parcelable {
	public ArrayList<String> filePaths=new ArrayList<>(),
			coverPaths=new ArrayList<>();
	public ArrayList<Integer> types=new ArrayList<>();
	public String sourceType;
	public int sourceId;
	public FileData(){
	}

	protected FileData(Parcel in) {
		filePaths = in.createStringArrayList();
		coverPaths = in.createStringArrayList();
		// The Integer list travels as one String through SU helpers, so this read must mirror the
		// intArrayList2String call in writeToParcel, and the reads must follow the same order as
		// the writes.
		types = SU.string2IntArrayList(in.readString());
		sourceType = in.readString();
		sourceId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(filePaths);
		dest.writeStringList(coverPaths);
		dest.writeString(SU.intArrayList2String(types));
		dest.writeString(sourceType);
		dest.writeInt(sourceId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FileData> CREATOR = new Creator<FileData>() {
		@Override
		public FileData createFromParcel(Parcel in) {
			return new FileData(in);
		}

		@Override
		public FileData[] newArray(int size) {
			return new FileData[size];
		}
	};
}
