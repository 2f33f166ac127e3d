/*
 * Binds FBBaseModel to ProductCatalog so Jackson can deserialize a typed list of catalogs.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCatalogParent extends FBBaseModel<ProductCatalog> {


}
