/*
 * Binds FBBaseModel to ProductSearch for deserializing a list of search hits.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductSearchParent extends FBBaseModel<ProductSearch> {
}
