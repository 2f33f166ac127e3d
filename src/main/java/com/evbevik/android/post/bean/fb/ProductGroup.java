/*
 * Groups products and their variant axes as read from JSON, and derives display text from the
 * first product in products.data. Each getter returns null when products is null or its data list
 * is empty.
 */
package com.evbevik.android.post.bean.fb;

import android.content.Context;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductGroup {

    public String id;

    public ProductParent products;

    public ArrayList<Variant> variants;

    public String getProductName() {
        if (products != null && Utility.notEmpty(products.data)) {
            return products.data.get(0).realmGet$name();
        } else {
            return null;
        }
    }

    public String getProductImageUrl() {
        if (products != null && Utility.notEmpty(products.data)) {
            return products.data.get(0).realmGet$image_url();
        } else {
            return null;
        }
    }

    public String getPriceText() {
        if (products != null && Utility.notEmpty(products.data)) {
            return products.data.get(0).getPriceText0();
        } else {
            return null;
        }
    }

    /**
     * Builds "price • variants": each variant label is lowercased, given a trailing "s" and
     * formatted through R.string.multiple_xx, and the results are joined with ", ". Either part is
     * returned alone when the other is missing, and with no price and no variants the result is
     * null.
     */
    public String getDescText(Context context) {
        String description = getPriceText();
        StringBuilder builder = new StringBuilder();
        if (variants != null) {
            for (Variant variant : variants) {
                builder.append(context.getString(R.string.multiple_xx, variant.name.toLowerCase() + "s")).append(", ");
            }
        }
        String variantDesc;
        if (builder.length() > 0) {
            // Removes the final ", " separator.
            variantDesc = builder.substring(0, builder.length() - 2);
        } else {
            variantDesc = "";
        }
        if (variantDesc.isEmpty()) {
            return description;
        } else if (description == null) {
            return variantDesc;
        } else {
            return description + " • " + variantDesc;
        }
    }
}
