/*
 * A suggestion with a display title and its hashtag text.
 */
package com.evbevik.android.post.bean;

public class CaptionSuggestBean {

    public String title;
    public String hashtag;

    public String getTitleShow() {
        return title;
    }
}
