/*
 * Describes one gallery item, such as an image, a video or a saved draft, with its URI, type,
 * size, crop and cover paths and editing state, and moves it between components as a Parcelable.
 * Plain items are built from a name and URI or from a bare path. The two draft constructors set
 * isDraft, which makes equals and hashCode compare by draftId instead of mPath. getThumbnail
 * builds and caches a bitmap on its first call, and getVideoSize reads mImageSize, so that must be
 * set before it is called.
 */
package com.evbevik.android.post.feature.gallery.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.Utility;

import java.io.File;
import java.io.IOException;

public class MediaInfo implements Parcelable {
    public int position;
    public int horizontalMode;
    public int num;
    public String mimeType;//eg:image/gif
    public Uri mUri;
    @Deprecated
    public String mPath;
    public String mDisplayName;//file name
    public boolean needAddBackground;
    public String mPathCrop;
    public ImageSize mImageSize;
    public String cutPath;
    public String coverPath;
    public boolean mediaZoomed;
    public MediaExtraData mediaExtraData;
    public int bucketId;
    public String bucketName;
    public long origId;
    public int scaleMode;
    /**
     * Cached by getThumbnail. Once set, even to the white placeholder, it is returned without
     * reloading.
     */
    private Bitmap thumbnail;
    /**
     * Private copy made by setMatrix, while getMatrix hands out this same instance rather than a
     * copy.
     */
    private Matrix mMatrix;
    //FOR DRAFT
    private boolean isDraft;
    private long draftId;
    private int draftType;
    private int draft_postCount;
    private boolean draft_isVideo;
    private boolean draft_isAlbum;
    private boolean draft_containsVideo;


    @Override
    public int describeContents() {
        return 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Copies the nine values into a new Matrix so later changes to the caller's matrix do not
     * reach this item. Passing null clears the stored matrix.
     */
    public void setMatrix(Matrix matrix) {
        if (matrix == null) {
            this.mMatrix = null;
        } else {
            this.mMatrix = new Matrix();
            float[] values = new float[9];
            matrix.getValues(values);
            this.mMatrix.setValues(values);
        }
    }

    public Matrix getMatrix() {
        return this.mMatrix;
    }

    public MediaInfo(String name, Uri path, String mimeType, ImageSize imageSize) {
        this.mDisplayName = name;
        // mPath and mUri start out equal here, and for non-draft items equals and hashCode rely on
        // mPath alone.
        this.mPath = path.toString();
        this.mUri = path;
        this.mimeType = mimeType;
        mImageSize = imageSize;
    }

    public MediaInfo() {
    }


    public MediaInfo(String path) {
        mPath = path;
    }

    public MediaInfo(long draftId, boolean isAlbum, boolean isVideo, String path, String coverPath, String mimeType,
                     boolean draft_containsVideo) {
        this.draftId = draftId;
        this.draft_isAlbum = isAlbum;
        this.draft_isVideo = isVideo;
        if (path.startsWith("http")) {
            this.mUri = Uri.parse(path);
            this.mPath = path;
        } else {
            this.mUri = Uri.fromFile(new File(path));
            this.mPath = mUri.toString();
        }
        this.coverPath = coverPath;
        this.mimeType = mimeType;
        this.draft_containsVideo = draft_containsVideo;
        // This constructor always sets draft type 1, while the other draft constructor takes the
        // type from its caller.
        draftType = 1;
        isDraft = true;
    }

    public MediaInfo(long draftId, int draft_postCount, String path, String coverPath, String mimeType, int draftType) {
        this.draftId = draftId;
        this.draft_postCount = draft_postCount;
        if (path.startsWith("http")) {
            this.mUri = Uri.parse(path);
            this.mPath = path;
        } else {
            this.mUri = Uri.fromFile(new File(path));
            this.mPath = mUri.toString();
        }
        this.coverPath = coverPath;
        this.mimeType = mimeType;
        this.draftType = draftType;
        isDraft = true;
    }

    public void setMediaExtraData(MediaExtraData mediaExtraData) {
        this.mediaExtraData = mediaExtraData;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public long getDraftId() {
        return draftId;
    }

    public boolean draft_isAlbum() {
        return draft_isAlbum;
    }

    public boolean draft_isVideo() {
        return draft_isVideo;
    }

    public void setDraft_isVideo(boolean isDraft) {
        this.draft_isVideo = isDraft;
    }

    public int getDraftType() {
        return draftType;
    }


    public int getDraft_postCount() {
        return draft_postCount;
    }

    public boolean isDraft_containsVideo() {
        return draft_containsVideo;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo other = (MediaInfo) obj;
        if (other.isDraft) {
            return isDraft && draftId == other.draftId;
        }
        return !isDraft && mPath.equals(other.mPath);
    }

    @Override
    public int hashCode() {
        // Mirrors equals so equal items share a hash. Drafts fold the high and low halves of
        // draftId (draftId 5 gives 5), and other items hash mPath.
        if (isDraft) {
            return (int) (draftId ^ (draftId >>> 32));
        }
        return mPath == null ? 0 : mPath.hashCode();
    }

    // 0: valid size, 1: no size object, 2: size not set
    public int checkImageSizeInit() {
        if (mImageSize == null) {
            return 1;
        } else if (mImageSize.mWidth > 0 && mImageSize.mHeight > 0) {
            return 0;
        } else {
            return 2;
        }
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    public Bitmap getThumbnail(Context context) {
        // Loads only on the first call. An origId above zero is passed to the utility lookup;
        // otherwise the media is read from the local path of mUri.
        if (thumbnail == null) {
            boolean isVideo = mimeType.startsWith("video");
            if (origId > 0) {
                thumbnail = Utility.getMediaThumbnail(context, this.origId, isVideo);
            } else {
                String path = mUri.getPath();
                if (isVideo) {
                    Bitmap bitmap = BitmapUtils.generateVideoThumbnailMicroKind(path);
                    // The video frame is saved under a timestamped name in the thumbnail directory
                    // and decoded back from that file. Each first call for a video therefore
                    // writes a new file.
                    String fileName = FileUtils.getThumbnailDir(context) + File.separator + System.currentTimeMillis
                            () + "_vt.jpg";
                    FileUtils.saveBitmap(bitmap, fileName);
                    thumbnail = BitmapFactory.decodeFile(fileName);
                } else {
                    try {
                        thumbnail = BitmapUtils.decodeSampledBitmapFromFile(path, 120, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Any failed load, including a caught IOException, ends here with a 120 by 120 white
        // bitmap. That bitmap is cached, so later calls do not retry the load.
        if (thumbnail == null) {
            int widthHeightSize = 120;

            Bitmap icon = Bitmap.createBitmap(widthHeightSize, widthHeightSize,
                    Bitmap.Config.ARGB_8888);

            icon.eraseColor(Color.WHITE);

            thumbnail = icon;
        }
        return thumbnail;
    }

    public int[] getVideoSize() {

        int width;
        int height;
        // When the rotation check on mImageSize is true, width and height swap, so a 1920x1080
        // size yields {1080, 1920}.
        if (mImageSize.isFuckVideoRotate()) {
            width = mImageSize.mHeight;
            height = mImageSize.mWidth;
        } else {
            width = mImageSize.mWidth;
            height = mImageSize.mHeight;
        }

        return new int[]{width, height};
    }

    public boolean isHorizontalMode() {
        // Only the value 2 counts as horizontal; 0, 1 or any other value returns false.
        return horizontalMode == 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mPath);
        dest.writeString(this.mPathCrop);
        dest.writeString(this.mimeType);
        dest.writeParcelable(this.mImageSize, flags);
        dest.writeParcelable(this.mUri, flags);
        dest.writeInt(this.position);
        dest.writeInt(this.num);
        dest.writeString(this.cutPath);
        dest.writeString(this.coverPath);
        dest.writeByte(this.mediaZoomed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mediaExtraData, flags);
    }

    protected MediaInfo(Parcel in) {
        this.mDisplayName = in.readString();
        this.mPath = in.readString();
        this.mPathCrop = in.readString();
        this.mimeType = in.readString();
        this.mImageSize = in.readParcelable(ImageSize.class.getClassLoader());
        this.mUri = in.readParcelable(Uri.class.getClassLoader());
        this.position = in.readInt();
        this.num = in.readInt();
        this.cutPath = in.readString();
        this.coverPath = in.readString();
        // The flag travels as one byte, written as 1 or 0 and read back as true for any nonzero
        // value.
        this.mediaZoomed = in.readByte() != 0;
        this.mediaExtraData = in.readParcelable(MediaExtraData.class.getClassLoader());
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
