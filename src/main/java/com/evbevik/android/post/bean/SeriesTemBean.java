/*
 * Jackson-mapped series template that describes a title, summary, image, category codes and block
 * types. The category checks compare codes from SeriesCategory, and getTypeIcon4Pop turns them
 * into one drawable resource for display.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesTemBean {
    public int id;
    public String featured_image;
    public String summary;
    public String title;
    public String created_at;
    /**
     * Starts as an empty list, so the contains checks still work when the JSON omits the key.
     */
    public ArrayList<Integer> categories = new ArrayList<>();
    public ArrayList<Integer> block_types = new ArrayList<>();
    /**
     * Filled from the JSON key "details".
     */
    @JsonProperty("details")
    public String details_url;
    public boolean is_live;
    public boolean is_new;

    public boolean hasCategoryIG() {
        return categories.contains(SeriesCategory.CATEGORY_INSTAGRAM);
    }

    public boolean hasCategoryFB() {
        return categories.contains(SeriesCategory.CATEGORY_FACEBOOK);
    }

    public boolean hasCategoryShopify() {
        return categories.contains(SeriesCategory.CATEGORY_SHOPIFY);
    }

    public boolean hasCategorySMS() {
        return categories.contains(SeriesCategory.CATEGORY_SMS);
    }

    public boolean hasCategoryEmail() {
        return categories.contains(SeriesCategory.CATEGORY_EMAIL);
    }

    /**
     * Checks categories in a fixed priority order: Instagram, Facebook, SMS, then Shopify. For
     * example, categories [3, 6] give the Facebook icon. Email or standard alone gives 0, meaning
     * no icon.
     */
    public int getTypeIcon4Pop() {
        if (hasCategoryIG()) {
            return R.drawable.vd_instagram;
        } else if (hasCategoryFB()) {
            return R.drawable.vd_facebook;
        } else if (hasCategorySMS()) {
            return R.drawable.vd_sms;
        } else if (hasCategoryShopify()) {
            return R.drawable.vd_shopify;
        } else {
            return 0;
        }
    }
}
