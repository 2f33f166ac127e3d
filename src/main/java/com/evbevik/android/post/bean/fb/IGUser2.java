/*
 * Account id plus the shopping_product_tag_eligibility flag, which is read into canTagProduct.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class IGUser2 {
    public String id;
    @JsonProperty("shopping_product_tag_eligibility")
    public boolean canTagProduct;
}
