/*
 * Groups a publisher with the Date to post at and the TimeZone that time belongs to, so the three
 * are passed around as one value.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.bean.evbevik.Publisher;

import java.util.Date;
import java.util.TimeZone;

public class PostTimePublisher {
    public Publisher publisher;
    public Date postTime;
    public TimeZone timeZone;

    public PostTimePublisher(Publisher publisher, Date postTime, TimeZone timeZone) {
        this.publisher = publisher;
        this.postTime = postTime;
        this.timeZone = timeZone;
    }
}
