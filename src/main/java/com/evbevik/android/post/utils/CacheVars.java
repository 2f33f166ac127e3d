/*
 * Holds process-wide values in static fields, so they last until clear() or the end of the process
 * and are shared by all callers without locking. The path-to-key map and the per-account count
 * array are created on first write, and readers treat a missing map as empty.
 */
package com.evbevik.android.post.utils;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache vars in memory.
 */

public class CacheVars {

    public static boolean homeActivityCreated;
    public static int latestCreatePostId;
    private static Map<String, String> pathKeyMap;
    private static SparseIntArray manuPostCountMap;
    public static boolean ignoreShake;

    /**
     * Resets only the post id, the created flag and the key map; the per-account counts and
     * ignoreShake keep their values.
     */
    public static void clear() {
        latestCreatePostId = 0;
        homeActivityCreated = false;
        if (pathKeyMap != null) {
            pathKeyMap.clear();
            pathKeyMap = null;
        }
    }

    public static String getCachedKey(String path) {
        return pathKeyMap == null ? null : pathKeyMap.get(path);
    }

    public static void addKeyToCache(String path, String key) {
        if (pathKeyMap == null) {
            pathKeyMap = new HashMap<>();
        }
        pathKeyMap.put(path, key);
    }

    public static int getManuPostCount(int accountId) {
        if (manuPostCountMap == null) return 0;
        // SparseIntArray.get returns 0 for an account with no entry, the same result as when the
        // array was never created.
        return manuPostCountMap.get(accountId);
    }

    public static void setManuPostCount(int accountId, int count) {
        if (manuPostCountMap == null) manuPostCountMap = new SparseIntArray();
        manuPostCountMap.put(accountId, count);
    }
}
