/*
 * Records in Realm, under a caller-supplied localId, a post time chosen from preset pk and
 * pageType together with its time zone id. The constructor does not set postId; it stays 0 until
 * setPostId is called.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class PresetTimeHistory extends RealmObject {

    @PrimaryKey
    private long localId;

    private int pk;
    private int pageType;
    private Date postTime; //time to post
    private String timeZoneId; //time zone of post time
    private long postId;

    public PresetTimeHistory() {
    }

    public PresetTimeHistory(int pk, Date postTime, String timeZoneId, long localId, int pageType) {
        this.pk = pk;
        this.postTime = postTime;
        this.timeZoneId = timeZoneId;
        this.localId = localId;
        this.pageType = pageType;
    }

    public int getPk() {
        return pk;
    }

    public Date getPostTime() {
        return postTime;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }
}
