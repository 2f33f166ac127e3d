package com.evbevik.android.post.bean;

/**
 * A hashtag or mention found in a text: its text and its [start, end) offsets.
 */
public class HashTagBean {
    public String content;
    public int start;
    public int end;

    public HashTagBean(String content, int start, int end) {
        this.content = content;
        this.start = start;
        this.end = end;
    }
}
