package com.evbevik.android.post.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evbevik.android.post.feature.cache.DiskLruCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Cache keys, the filtered-image disk cache and saving files to the gallery.
 */
public class ImageUtils {

    /**
     * The full 32-character lowercase MD5 hex of the key, usable as a DiskLruCache key and as a
     * file name.
     */
    public static String hashKeyForDisk(String key) {
        return MD5Utils.stringMD5(key, 32);
    }

    /**
     * Copies the file into the gallery's Images. Returns the new entry, or null on failure.
     */
    public static Uri saveImageFileToGallery(Context context, File file) {
        return FileUtils.save2Gallery(context, file.getAbsolutePath(), System.currentTimeMillis() + ".jpg", "image/jpg");
    }

    public static Uri saveVideoFileToGallery(Context context, File file) {
        return FileUtils.save2Gallery(context, file.getAbsolutePath(), System.currentTimeMillis() + ".mp4", "video/mp4");
    }

    public static boolean hasDiskBitmapCache(String key, DiskLruCache cache) {
        try {
            return cache.get(key) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the cached entry to folder/fileName. Returns that file, or null if the entry is
     * missing or the copy fails.
     */
    public static File saveCache2File(String key, DiskLruCache cache, String fileName, String folder) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            File to = new File(folder, fileName);
            if (snapshot != null && copy(snapshot.getTargetFile(), to)) {
                return to;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the image at path, sampled down when it is at least twice the screen width.
     */
    public static Bitmap getBitmapByImage(Activity activity, String path) throws FileNotFoundException {
        return BitmapUtils.decodeSampledBitmapFromFile(path, PixelUtils.getScreenWidth(activity), false);
    }

    /**
     * The cached bitmap, or null when the key is not cached.
     */
    public static Bitmap getBitmapFromCache(String key, DiskLruCache cache) {
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            return snapshot == null ? null : BitmapFactory.decodeFile(snapshot.getTargetFile().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG into the editor's entry and commits it; a failed write aborts it.
     */
    public static void saveBitmap2Cache(DiskLruCache.Editor editor, Bitmap bitmap) {
        if (editor == null) {
            return;
        }
        try {
            OutputStream out = editor.newOutputStream(0);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, Constant.JPG_COMPRESS_QUALITY, out);
            out.close();
            if (ok) {
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            e.printStackTrace();
            editor.abort();
        }
    }

    /**
     * Copies from to to, creating to's folder. Returns false on failure.
     */
    public static boolean copy(File from, File to) {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return FileUtils.copyFileNoThrow(from, to);
    }
}
