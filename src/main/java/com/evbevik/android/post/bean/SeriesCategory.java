/*
 * Integer category codes that SeriesTemBean matches against its categories list.
 */
package com.evbevik.android.post.bean;

public interface SeriesCategory {
    int CATEGORY_STANDARD = 1;
    int CATEGORY_SHOPIFY = 2;
    int CATEGORY_EMAIL = 3;
    int CATEGORY_SMS = 4;
    int CATEGORY_INSTAGRAM = 5;
    int CATEGORY_FACEBOOK = 6;
}
