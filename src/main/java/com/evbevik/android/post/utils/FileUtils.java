/*
 * Works with files on the device: resolves and creates the app's folders under one base directory,
 * writes bitmaps, keeps user icons on disk keyed by a URL hash, copies repost media out of a
 * DiskLruCache into a posting folder, and exports files to the shared gallery or through a
 * FileProvider. getFileDir is the root of every folder helper, and downloadFiles combines the
 * cache, CacheUtils downloads, timestamp file names and copyFileNoThrow to build a FileData whose
 * lists stay index-aligned. The three save2Gallery overloads end in the stream version, which
 * inserts a MediaStore entry and then streams bytes into it. Most failures are logged and turned
 * into null, false or a fallback instead of exceptions.
 */
package com.evbevik.android.post.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.evbevik.android.post.app.App;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SimpleCallback3;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FileUtils {

    private static final String DIR_IN_POST = "InPost";

    private static final String DIR_IMG_ORIGIN = "ImageOrigin";

    private static final String DIR_IMG_CROP = "ImageCrop";

    private static final String DIR_ICON = "UserIcon";

    /**
     * Cache folders share getFileDir's base and differ only by a "CAC_" prefix, so getThumbnailDir
     * gives <base>/CAC_Thumbnail.
     */
    private static String getCacheDir(Context context, String subDir) {
        return getFileDir(context, "CAC_" + subDir);
    }

    public static String getThumbnailDir(Context context) {
        return getCacheDir(context, "Thumbnail");
    }

    public static String getCacheOriginDir(Context context) {
        return getCacheDir(context, "Origin");
    }

    public static String getGifDir(Context context) {
        return getFileDir(context, "img_gif");
    }

    public static String getGifTrendingDir(Context context) {
        return getFileDir(context, "img_gif_trending");
    }

    public static String getTempDir(Context context) {
        return getCacheDir(context, "temp");
    }

    /**
     * The base is the app's external files directory when external storage is mounted, otherwise
     * the internal files directory; getExternalFilesDir can still return null, which also drops to
     * the internal one. A null subDir returns the base itself. The folder and any missing parents
     * are created before the path string is returned.
     */
    @Nonnull
    public static String getFileDir(Context context, String subDir) {
        File dir;
        // getExternalFilesDir SDCard 上面的应用目录，默认有读写权限，卸载应用时该目录也会被删除
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalFilesDir(null);
        } else {
            dir = context.getFilesDir();
        }

        String file;
        if (dir != null) {
            file = dir.getAbsolutePath();
        } else {
            file = context.getFilesDir().getAbsolutePath();
        }

        if (subDir != null) {
            file += File.separator + subDir;
        }

        dir = new File(file);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return file;
    }

    public static File saveBitmap(Bitmap bitmap, String filePath) {
        // Format code 1 selects JPEG; the quality comes from Constant.JPG_COMPRESS_QUALITY.
        return saveBitmap(bitmap, filePath, 1, Constant.JPG_COMPRESS_QUALITY);
    }

    public static void saveBitmapPNG(Bitmap bitmap, String filePath) {
        // Code 2 means PNG; PNG is lossless, so the quality of 100 does not change the output.
        saveBitmap(bitmap, filePath, 2, 100);
    }

    public static void saveBitmapSetQuality(Bitmap bitmap, String filePath) {
        saveBitmap(bitmap, filePath, 1, Constant.JPG_COMPRESS_QUALITY);
    }

    /**
     * An existing regular file at filePath is deleted first so the new image replaces it, and any
     * format code other than 1 falls to PNG. The File is returned even when opening or compressing
     * threw, so only the file on disk, not the return value, shows whether the save worked.
     */
    private static File saveBitmap(Bitmap bitmap, String filePath, int format, int quality) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        //文件保存地址
        try (OutputStream out = new FileOutputStream(file)) {

            Bitmap.CompressFormat compressFormat = format == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            bitmap.compress(compressFormat, quality, out);
            //刷新并关闭当前stream
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static String getInPostFolder(Context context) {
        return getFileDir(context, DIR_IN_POST);
    }

    public static String getImageOriginFolder(Context context) {
        return getFileDir(context, DIR_IMG_ORIGIN);
    }

    /**
     * Icons are named by the MD5 of the URL plus ".jpg" inside UserIcon, so one URL always maps to
     * one file; an empty URL or a null hash gives null, which both icon methods treat as no icon.
     */
    private static File getIconFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = MD5Utils.stringMD5(url);
        if (key == null) {
            return null;
        }
        return new File(getFileDir(context, DIR_ICON), key + ".jpg");
    }

    public static String getBestTimeFilePath(Context context) {
        // One file per publisher: an ID of 42 gives <ImageOrigin>/internal_data42.dat.
        return getImageOriginFolder(context) + File.separator + "internal_data" + AccountHelper.getCurrentPublisherId() + ".dat";
    }

    public static void downloadUserIcon(Context context, String url) {
        // Downloads only when the icon is not yet on disk. Glide fetches into its own storage
        // asynchronously; the callback copies that file to the icon path and deletes Glide's file,
        // so getUserIconCached returns null until the callback has run.
        final File iconFile = getIconFile(context, url);
        if (iconFile != null && !iconFile.exists()) {
            Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    if (resource == null) {
                        return;
                    }
                    try {
                        FileUtils.copyFile(resource, iconFile);
                        resource.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads only the disk copy written by downloadUserIcon and never starts a download; decoding
     * happens on the calling thread.
     */
    @Nullable
    public static Bitmap getUserIconCached(Context context, String url) {
        File iconFile = getIconFile(context, url);
        if (iconFile != null && iconFile.exists()) {
            return BitmapFactory.decodeFile(iconFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * Matches only all-lowercase or all-uppercase extensions, so "photo.Jpg" is not treated as
     * JPEG.
     */
    static boolean isJpgFormat(String file) {
        return file.endsWith(".jpg") || file.endsWith(".jpeg")
                || file.endsWith(".JPG") || file.endsWith(".JPEG");
    }

    // 得到文件夹下所有的文件
    static List<String> getFolderFiles(String path) {
        // Walks the tree depth first and returns only regular-file paths: a path that is itself a
        // file yields a one-item list, a missing path an empty list, and a directory that cannot
        // be listed contributes nothing.
        List<String> result = new ArrayList<>();
        File node = new File(path);
        if (!node.exists()) return result;
        if (node.isFile()) {
            result.add(path);
            return result;
        }
        String[] files = node.list();
        if (files == null) {
            return result;
        }
        for (String file : files) {
            result.addAll(getFolderFiles(path + File.separator + file));
        }
        return result;
    }

    /**
     * Plain repost download with no location and no covers, so every coverPaths entry is null.
     */
    @Nonnull
    public static FileData downloadFiles(List<Media> targets, DiskLruCache diskLruCache) {
        return downloadFiles(targets, null, diskLruCache, false);
    }

    /**
     * The publisher's repost options are a bit mask: bit 1 copies user tags and bit 2 attaches the
     * location, so 3 enables both and 2 only the location.
     */
    @Nonnull
    public static FileData downloadFiles(List<Media> targets, Location location, DiskLruCache diskLruCache, boolean withCover) {
        int repostTagsOptions = AccountHelper.getCurrentPubliship().getRepostTagsOptions();
        boolean repostTags = (repostTagsOptions & 1) > 0;
        boolean repostLocation = (repostTagsOptions & 2) > 0;

        FileData data = new FileData();
        for (Media media : targets) {
            String filePath = null;
            String coverPath = null;
            try {
                // Each URL is cached under its hashed key: a hit uses the stored file, a miss
                // opens an editor and downloads into it. A null editor or any exception leaves
                // filePath null, which later drops this media item.
                String key = ImageUtils.hashKeyForDisk(media.url);
                DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                if (snapshot == null) {
                    DiskLruCache.Editor editor = diskLruCache.edit(key);
                    if (editor != null) {
                        CacheUtils.downloadWithCache(media.url, editor);
                        filePath = editor.getTargetFile().getAbsolutePath();
                    }
                } else {
                    filePath = snapshot.getTargetFile().getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (withCover) {
                // Without a separate cover URL the media file itself serves as the cover.
                if (media.coverUrl == null) {
                    coverPath = filePath;
                } else {
                    String coverKey = ImageUtils.hashKeyForDisk(media.coverUrl);
                    try {
                        DiskLruCache.Snapshot snapshot = diskLruCache.get(coverKey);
                        if (snapshot != null) {
                            coverPath = snapshot.getTargetFile().getAbsolutePath();
                        } else {
                            DiskLruCache.Editor editor = diskLruCache.edit(coverKey);
                            if (editor != null) {
                                CacheUtils.downloadWithCache(media.coverUrl, editor);
                                coverPath = editor.getTargetFile().getAbsolutePath();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An item is kept only when its media file exists and, with covers requested, its
            // cover file too; skipping here keeps types, filePaths and coverPaths the same length
            // and order, one entry per kept item.
            if (filePath != null && new File(filePath).exists()) {
                if (withCover) {
                    if (coverPath == null || !new File(coverPath).exists()) {
                        continue;
                    }
                }
                String dirInPost = FileUtils.getInPostFolder(App.appContext());
                // Type 1 is stored as an image (1, .jpg); every other type is treated as video (2,
                // .mp4).
                data.types.add(media.type == 1 ? 1 : 2);
                String toFile = buildFilePathTimeStamp(dirInPost, "Repost", media.type == 1 ? ".jpg" : ".mp4");
                // The cache file is copied, not moved, so the posting folder holds its own copy
                // and the cache entry stays intact.
                copyFileNoThrow(new File(filePath), new File(toFile));
                data.filePaths.add(toFile);
                SystemClock.sleep(2);// keeps the next timestamp-based file name distinct
                if (repostTags) {
                    Utility.addCachedTag(toFile, media.userTags);
                }

                if (withCover) {
                    String toFile0 = buildFilePathTimeStamp(dirInPost, "Repost", ".jpg");
                    copyFileNoThrow(new File(coverPath), new File(toFile0));
                    data.coverPaths.add(toFile0);
                    SystemClock.sleep(2);// keeps the next timestamp-based file name distinct
                } else {
                    // A null placeholder keeps coverPaths aligned with filePaths when covers are
                    // off.
                    data.coverPaths.add(null);
                }
            }

        }
        if (data.filePaths.size() > 0 && repostLocation) {
            Utility.addCachedLocation(data.filePaths.get(0), location);// location is attached to the first file
        }
        return data;
    }

    private static String buildFilePathTimeStamp(String dir, String directory, String suffix) {
        // The name is directory, prefix, current milliseconds and suffix, such as
        // <dir>/Repost<millis>.mp4, so uniqueness depends on calls being at least a millisecond
        // apart.
        return dir + File.separator + directory + System.currentTimeMillis() + suffix;
    }

    public static Uri getShareUri2(Context context, File file, boolean isVideo) {
        // Copies the file into SharedFiles under the external files directory, named from seconds
        // since the epoch and a random number, and returns a FileProvider content URI for that
        // copy; a null, missing or directory file gives null. The authority string must match a
        // provider declared for the app.
        if (file != null && file.exists() && !file.isDirectory()) {
            int date = (int) (System.currentTimeMillis() / 1000); // 秒
            String suffix = "Share" + date + "_" + Utility.randomInt() + (isVideo ? ".mp4" : ".jpg");
            String fileDir = context.getExternalFilesDir(null) + File.separator + "SharedFiles";
            File toFile = new File(fileDir, suffix);
            ImageUtils.copy(file, toFile);
            return FileProvider.getUriForFile(context, "com.evbevik.android.post.n.fileprovider", toFile);
        }
        return null;
    }

    public static void getShareUri(Context context, File file, boolean isImage, SimpleCallback3 callback) {
        // Exports through save2Gallery and invokes the callback synchronously, before returning,
        // with the gallery URI, or null for a missing file or failed save.
        if (file != null && file.exists() && !file.isDirectory()) {
            String suffix = System.currentTimeMillis() + (isImage ? ".jpg" : ".mp4");
            Uri uri = save2Gallery(context, file.getAbsolutePath(), suffix, isImage ? "image/jpg" : "video/mp4");
            callback.onBack(uri);
        } else {
            callback.onBack(null);
        }
    }

    public static String getFileExtensionName(Context context, Uri uri) {
        // Content URIs get the extension from the MIME type the ContentResolver reports; file URIs
        // take it from the URL text; any other scheme returns null.
        if (uri == null) return null;
        String extension = null;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else if ("file".equals(scheme)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return extension;
    }

    public static String saveFileFromUri0(Context context, Uri uri, String toFile) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream is;
            String scheme = uri.getScheme();
            // A missing scheme counts as a file path. Such paths are opened directly when the file
            // exists; everything else, including content URIs, goes through the ContentResolver.
            boolean isFileUri = scheme == null || "file".equals(scheme);
            if (isFileUri && uri.getPath() != null && new File(uri.getPath()).exists()) {
                is = new FileInputStream(uri.getPath());
            } else {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is == null) {
                return null;
            }
            // Try-with-resources closes both streams, and an existing toFile is overwritten. The
            // path is returned on success, and null for a null URI, a null stream or an
            // IOException.
            try (InputStream in = is; OutputStream out = new FileOutputStream(toFile)) {
                byte[] buf = new byte[16 * 1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
            return toFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String saveFileFromUri(Context context, Uri uri, String extensionName) {
        String dirInPost = FileUtils.getImageOriginFolder(context);
        // The target is <ImageOrigin>/FromShare_<millis>.<extensionName>, with extensionName used
        // as given and no leading dot expected.
        String toFile = dirInPost + File.separator + "FromShare_" + System.currentTimeMillis() + "." + extensionName;
        return saveFileFromUri0(context, uri, toFile);
    }

    /**
     * Unlike copyFileNoThrow, failures reach the caller; the streams are closed in finally and an
     * existing target is overwritten.
     */
    public static void copyFile(File from, File to) throws IOException {
        InputStream is = null;
        OutputStream out = null;
        try {
            is = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[16 * 1024];
            int len;
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Same copy as copyFile, but a failure is logged and reported as false instead of thrown.
     */
    public static boolean copyFileNoThrow(File from, File to) {
        try (InputStream is = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[16 * 1024];
            int len;
            while ((len = is.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            is.close();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins lines with "\n" and drops the final one, so "a\r\nb\n" becomes "a\nb"; an empty stream
     * gives "" and a read error gives null. On success it closes inputStream.
     */
    public static String readInputStream(InputStream inputStream) {
        String line;
        StringBuilder result = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = in.readLine()) != null) {
                result.append(line).append("\n");
            }
            in.close();
            inputStream.close();
            if (result.length() == 0) {
                return "";
            }
            String response = result.substring(0, result.length() - 1);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens fileName as a local file and hands the stream to the stream overload, which closes it;
     * a file that cannot be opened returns null before anything is inserted into MediaStore.
     */
    public static Uri save2Gallery(Context context, String fileName, String displayName, String mimeType) {
        FileInputStream is;
        try {
            is = new FileInputStream(fileName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return save2Gallery(context, is, displayName, mimeType);
    }

    /**
     * On Q and later, MediaStore places the file under DCIM/Evbevik through RELATIVE_PATH. Earlier
     * versions write an absolute DATA path, create the folder themselves, and trigger a media scan
     * afterwards. A "video" MIME type goes to the Video collection, and anything else to Images.
     */
    public static Uri save2Gallery(Context context, InputStream is, String displayName, String mimeType) {
        // MediaStore takes a concrete type: a wildcard such as "image/*" becomes the type of the
        // file name's extension.
        String exact = mimeType.endsWith("/*") ? MimeTypeUtils.smartGetMimeType(displayName) : null;
        // If no type is found for the name, the wildcard stays as given.
        if (exact != null) mimeType = exact;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        String outputPath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Evbevik");
        } else {
            String externalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String camera = externalDirPath + "/" + Environment.DIRECTORY_DCIM + "/Evbevik";

            if (!new File(camera).exists()) {
                new File(camera).mkdirs();
            }

            outputPath = camera + "/" + displayName;
            values.put(MediaStore.MediaColumns.DATA, outputPath);
        }
        Uri collection = mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // insert creates the gallery entry before any bytes are written; a null result means no
        // entry exists, so only the input stream needs closing.
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        try (InputStream in = is; OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // An entry that cannot be opened for writing is deleted, so the gallery is not left
            // with an empty item.
            if (out == null) {
                context.getContentResolver().delete(uri, null, null);
                return null;
            }

            // Copy the bytes from the source to the destination.
            byte[] buffer = new byte[4096];
            int bytesRead;
            // While the InputStream has bytes, read from that it to the OutputStream
            while ((bytesRead = is.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
                out.flush();
            }
            // Close resources
            out.close();
            is.close();
            if (outputPath != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
            }
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException during the copy: the partly written entry is removed
        // and null returned.
        context.getContentResolver().delete(uri, null, null);
        return null;
    }

    public static Uri save2Gallery(Context context, Media media) {
        // Type 1 saves as a JPEG image, anything else as MP4 video. media.url is opened here as a
        // local file path, so it must name a file already on the device. Display names are
        // "m<millis>_<random>" plus the extension.
        String mimeType = media.type == 1 ? "image/jpg" : "video/mp4";
        String extension = mimeType.startsWith("video") ? ".mp4" : ".jpg";
        String displayName = "m" + System.currentTimeMillis() + "_" + Utility.randomInt() + extension;
        return save2Gallery(context, media.url, displayName, mimeType);
    }
}
