/*
 * One product search hit from JSON. toProductGroup wraps it as a group holding a single Product
 * with only id, name and image_url set, so that group's getPriceText and getDescText both return
 * null.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductSearch {
    public String product_id;
    public String product_name;
    public String image_url;

    public ProductGroup toProductGroup() {
        Product product = new Product();
        product.realmSet$id(product_id);
        product.realmSet$name(product_name);
        product.realmSet$image_url(image_url);
        ProductParent products = new ProductParent();
        products.data = new ArrayList<>();
        products.data.add(product);

        ProductGroup productGroup = new ProductGroup();
        productGroup.products = products;
        return productGroup;
    }
}
