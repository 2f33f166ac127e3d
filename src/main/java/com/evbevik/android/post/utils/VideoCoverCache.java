/*
 * Keeps video cover bitmaps in one process-wide LRU cache keyed by string. Its budget is an eighth
 * of the heap limit in kilobytes, so the least recently used covers are evicted first once it
 * fills.
 */
package com.evbevik.android.post.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * 类描述：视频封面的一个缓存类
 */
public class VideoCoverCache {
    private static final LruCache<String, Bitmap> mLruCache;

    static {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        final int maxSize = maxMemory / 8;
        mLruCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry is weighed in KB, the same unit as maxSize, so a 400 KB bitmap uses
                // 400 of the budget.
                return bitmap.getAllocationByteCount() / 1024;
            }
        };
    }

    public static Bitmap getBitmap(String key) {
        return mLruCache.get(key);
    }

    public static void addBitmap(String key, Bitmap bitmap) {
        mLruCache.put(key, bitmap);
    }
}
