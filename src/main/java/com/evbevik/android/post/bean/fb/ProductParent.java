/*
 * Binds FBBaseModel to Product; ProductGroup reads the first element of its data list.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductParent extends FBBaseModel<Product> {


}
