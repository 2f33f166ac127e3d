/*
 * Static image and video helpers that share no state. One group decodes a file into a down-sampled
 * bitmap: generateBitmapThumbnail calls decodeSampledBitmapFromFile, which sizes the decode with
 * calculateInSampleSize. Another pulls a frame or thumbnail from a video. The two crop methods
 * turn a MediaInfo's display matrix and a viewport size into a crop rectangle in source pixels,
 * written back into mf.mImageSize. Those crop methods read mImageSize width and height, so both
 * must be filled in before either is called.
 */
package com.evbevik.android.post.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evbevik.android.post.feature.gallery.entity.MediaInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

    /**
     * Requested decode width used by generateBitmapThumbnail.
     */
    private static final int WIDTH = 384;

    /**
     * 生成缩放后的bitmap 大图
     *
     * @param url
     * @return
     * @throws FileNotFoundException
     */
    public static Bitmap generateBitmapThumbnail(String url) throws FileNotFoundException {
        // The argument must be a local file path, because a remote URL fails the exists check and
        // throws FileNotFoundException.
        return decodeSampledBitmapFromFile(url, WIDTH, false);
    }

    // 创建视频的缩略图
    // 小图  MICRO_KIND  96 x 96
    public static Bitmap generateVideoThumbnailMicroKind(String filePath) {
        // ThumbnailUtils returns null when it cannot build a thumbnail, so callers must handle
        // null.
        return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
    }

    /**
     * 通过获取视频指定一帧的方式获取bitmap。MediaMetadataRetriever.getFrameAtTime()
     *
     * @param path
     * @return
     */
    public static Bitmap generateVideoFrame(String path) {
        //使用getFrameAtTime提取帧的方法
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            //设置文件数据源
            retriever.setDataSource(path);
            // The time is in microseconds, so 1L asks for the start of the video; the
            // single-argument form returns the nearest sync frame, or null if none can be
            // extracted.
            bitmap = retriever.getFrameAtTime(1L);
        } finally {
            try {
                // Release sits in finally so the retriever is freed even when setDataSource or
                // getFrameAtTime throws; an IOException from release itself is only printed.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    //Android获取视频帧 MediaMetadataRetriever.getFrameAtTime()，并缩放到最长边不超过300
    public static Bitmap generateVideoFrame2(String url) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Map<String, String> headers = new HashMap<>();
        Bitmap bitmap;
        try {
            // The header-map overload accepts network URLs; the empty map adds no request headers.
            media.setDataSource(url, headers);
            bitmap = media.getFrameAtTime(1L);
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The longer side is capped at 300 and the other side is scaled in proportion and
            // truncated: 1920x1080 becomes 300x168, and 720x1280 becomes 168x300; a square frame
            // takes the else branch, and a frame already within 300 is returned unchanged.
            if (width > height) {
                if (width > 300) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 300, (int) ((float) height / width * 300), false);
                }
            } else {
                if (height > 300) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) width / height * 300), 300, false);
                }
            }
        }
        return bitmap;
    }

    // 裁剪坐标，用于发布时裁剪
    public static void setCropParameters(MediaInfo mf, float width, float height) {
        // width and height are the viewport the image is shown in; the matrix offsets and scale
        // map that viewport back onto the source image.
        float dx, dy, sMatrix;
        int x1, y1, x_low, y_low, w1, h1, pic_width, pic_height;
        float picRatio, coverRatio;
        float[] f = new float[9];
        mf.getMatrix().getValues(f);
        dx = f[2];//x轴的偏移量
        dy = f[5];//y轴的偏移量
        sMatrix = f[0];//缩放率，如果不随便拉伸 x轴缩放率
        LogUtils.v("-----setCropParameters---", "dx=" + dx + ", dy=" + dy + ", sMatrix=" + sMatrix);
        pic_width = mf.mImageSize.mWidth;
        pic_height = mf.mImageSize.mHeight;
        picRatio = (float) pic_width / (float) pic_height;
        coverRatio = width / height;
        // The base factor uses width when the image is relatively wider than the viewport, else
        // height, and is then divided by the matrix scale; e.g. a 2000x1000 image in a 500x500 box
        // at scale 2 gives 4/2 = 2, so dx=-100, dy=0 yields crop x=200, y=0, w=1000, h=1000.
        float ratio = picRatio > coverRatio ? (float) pic_width / width : (float) pic_height / height;
        ratio /= sMatrix;
        // A positive dx means the image does not reach the viewport's left edge, so the full width
        // is kept from x=0; dx is tested first, so this branch wins when both offsets are
        // positive.
        if (dx > 0)
        {
            x1 = 0;
            y1 = (int)(Math.abs(dy) * ratio);
            w1 = pic_width;
            h1 = (int)(height * ratio) ;
            //微调高度
            y_low =  y1 + h1 - pic_height;
            // Int truncation can push the crop 1 or 2 pixels past the image edge, and such
            // overshoot is trimmed back to the edge; a larger overshoot is left unchanged.
            if( y_low > 0 && y_low <= 2)
            {
                h1 = pic_height - y1 ;
            }
        }
        else if (dy > 0)
        {

            x1 = (int)(Math.abs(dx) * ratio);
            y1 = 0;
            w1 = (int)(width * ratio);
            h1 = pic_height;
            //微调宽度
            x_low = x1 + w1 - pic_width;
            if(x_low > 0 && x_low<=2)
            {
                w1 = pic_width- x1;
            }
        }
        else
        {
            x1 = (int)(Math.abs(dx) * ratio);
            y1 = (int)(Math.abs(dy) * ratio);
            w1 = (int)(width * ratio);
            h1 = (int)(height * ratio);
            //微调宽度 高度
            x_low = x1 + w1 - pic_width;
            if(x_low > 0 && x_low<=2)
            {
                w1 = pic_width- x1;
            }
            y_low = y1 + h1 - pic_height;
            if( y_low > 0 && y_low <= 2)
            {
                h1 = pic_height - y1 ;
            }
        }

        mf.mImageSize.mCropX = x1;
        mf.mImageSize.mCropY = y1;
        mf.mImageSize.mCropWidth = w1;
        mf.mImageSize.mCropHeight = h1;
    }

    //Story 裁剪坐标，用于发布时裁剪
    public static void setCropParametersStory(Context context, MediaInfo mf, float ratio) {
        float dx, dy, sMatrix;
        int x1, y1, w1, h1, pic_width, pic_height;
        float picRatio;
        float[] f = new float[9];
        mf.getMatrix().getValues(f);
        dx = f[2];//x轴的偏移量
        dy = f[5];//y轴的偏移量
        sMatrix = f[0];//缩放率，如果不随便拉伸 x轴缩放率
        LogUtils.v("-----setCropParametersStory---", "dx=" + dx + ", dy=" + dy + ", sMatrix=" + sMatrix);
        pic_width = mf.mImageSize.mWidth;
        pic_height = mf.mImageSize.mHeight;
        float screenWidth = PixelUtils.getScreenWidth(context);
        int width = (int) (ratio * screenWidth);
        picRatio = (float) pic_width / (float) pic_height;
        // The viewport here is ratio*screenWidth wide and screenWidth tall; e.g. screenWidth 1080
        // and ratio 0.5625 give width 607, and a 1080x1920 image (not wider than 0.5625) gets
        // factor 1920/1080, so w1=1079 and h1=1920.
        float ratio1 = picRatio > ratio ? (float) pic_width / (float) width : 1.0f * pic_height / screenWidth;
        ratio1 /= sMatrix;
        x1 = (int) (Math.abs(dx) * ratio1);
        // x1 uses |dx| whatever its sign, unlike setCropParameters; a positive dy starts the crop
        // at the top with the full image height and sets needAddBackground.
        y1 = dy > 0f ? 0 : (int) (Math.abs(dy) * ratio1);
        w1 = (int) (width * ratio1);
        h1 = (int) (screenWidth * ratio1);

        mf.mImageSize.mCropX = x1;
        mf.mImageSize.mCropY = y1;
        mf.mImageSize.mCropWidth = w1;
        mf.mImageSize.mCropHeight = dy > 0f ? pic_height : h1;

        // Each odd crop dimension is decremented to the even number below it, so 1079 becomes
        // 1078.
        if (mf.mImageSize.mCropWidth % 2 != 0)
            mf.mImageSize.mCropWidth--;
        if (mf.mImageSize.mCropHeight % 2 != 0)
            mf.mImageSize.mCropHeight--;
        mf.needAddBackground = dy > 0;
    }

    /**
     * 从文件读取并缩放处理bitmap
     *
     * @param imagePath
     * @param reqWidth
     * @return
     * @throws FileNotFoundException
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagePath, int reqWidth, boolean needBigBitmap) throws FileNotFoundException {
        if (reqWidth <= 0) {
            throw new IllegalArgumentException("reqWidth must > 0");
        }
        // Arguments are checked before any decoding: a bad width throws IllegalArgumentException,
        // and an empty or missing path throws FileNotFoundException.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            throw new FileNotFoundException("FileNotFound: " + imagePath);
        }
        //读图片信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        //计算缩放因子
        int scaledHeight = (int) (reqWidth * 1f * options.outHeight / options.outWidth) + 2;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, scaledHeight);
        //needBigBitmap为true时inSampleSize加倍
        if (needBigBitmap) options.inSampleSize *= 2;

        LogUtils.v("--decodeSampledBitmap---", "inSampleSize=" + options.inSampleSize);
        options.inJustDecodeBounds = false;
        // This second pass allocates the pixels and returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * inSampleSize 计算缩放因子
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    static int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1; //计算大图的缩放

        // The size doubles while half of each dimension divided by it still meets the request, so
        // the result is a power of two and the decoded image stays at least the requested size on
        // both sides; an image already within bounds gets 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2; // 如果存在的话则一直增加 inSampleSize 的值，直到宽度和高度都小于所需的大小
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
