/*
 * Guesses a file's MIME type from the text after its last dot.
 */
package com.evbevik.android.post.utils;

import android.webkit.MimeTypeMap;

/**
 * 获取MediaType
 */
public class MimeTypeUtils {

    public static String smartGetMimeType(String filePath) {
        String ext;
        int i = filePath.lastIndexOf(".");
        // A dot at the start or end counts as no extension and "jpg" is used; "photo.PNG" is
        // looked up as "png".
        if (i > 0 && i < filePath.length() - 1) {
            ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        } else {
            ext = "jpg";
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return mimeType;
    }
}
