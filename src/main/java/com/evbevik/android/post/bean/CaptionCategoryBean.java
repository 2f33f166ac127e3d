/*
 * Groups a category name with its list of suggested hashtag entries.
 */
package com.evbevik.android.post.bean;

import java.util.List;

public class CaptionCategoryBean {
    public String category;
    public List<CaptionSuggestBean> hashtags;
}
