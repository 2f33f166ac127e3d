/*
 * Immutable holder of a post time, delete time and time zone; the getters return the stored Date
 * and TimeZone references without copying them.
 */
package com.evbevik.android.post.bean;

import java.util.Date;
import java.util.TimeZone;

public class TimeData {
    private Date postTime;
    private Date deleteTime;
    private TimeZone timeZone;

    public TimeData(Date postTime, Date deleteTime, TimeZone timeZone) {
        this.postTime = postTime;
        this.deleteTime = deleteTime;
        this.timeZone = timeZone;
    }

    public Date getPostTime() {
        return postTime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}
