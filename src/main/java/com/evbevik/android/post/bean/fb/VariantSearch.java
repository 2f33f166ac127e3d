/*
 * JSON shape pairing a variant name with a product id; unknown keys are ignored.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VariantSearch {
    public String variant_name;
    public String product_id;
}
