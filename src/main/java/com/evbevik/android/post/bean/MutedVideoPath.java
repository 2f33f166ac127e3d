/*
 * Realm record that pairs a file path with a creation time supplied by the caller.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;

public class MutedVideoPath extends RealmObject {
    public long createTime;
    public String path;

    /**
     * Realm needs this no-argument constructor to create stored records.
     */
    public MutedVideoPath() {
    }

    public MutedVideoPath(long createTime, String path) {
        this.createTime = createTime;
        this.path = path;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
