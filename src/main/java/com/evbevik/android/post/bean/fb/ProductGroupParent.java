/*
 * Binds FBBaseModel to ProductGroup so Jackson can deserialize a typed list of groups.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductGroupParent extends FBBaseModel<ProductGroup> {


}
