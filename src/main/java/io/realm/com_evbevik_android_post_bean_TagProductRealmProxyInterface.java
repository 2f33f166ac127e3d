/*
 * Declares accessors for a product tag: float x and y, a String productId, and a Product object
 * held alongside that id.
 */
package io.realm;

import com.evbevik.android.post.bean.fb.Product;

public interface com_evbevik_android_post_bean_TagProductRealmProxyInterface {
    public float realmGet$x();
    public float realmGet$y();
    public String realmGet$productId();
    public Product realmGet$product();
    public void realmSet$x(float value);
    public void realmSet$y(float value);
    public void realmSet$productId(String value);
    public void realmSet$product(Product value);
}
