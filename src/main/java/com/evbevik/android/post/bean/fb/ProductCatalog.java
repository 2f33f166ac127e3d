/*
 * JSON shape of one product catalog; catalog_id and catalog_name map to id and name, and extra
 * keys are ignored.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCatalog {

    @JsonProperty("catalog_id")
    public String id;

    @JsonProperty("catalog_name")
    public String name;

    public int product_count;
}
