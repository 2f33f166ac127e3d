/*
 * Declares a getter and setter for each of ten String fields that describe a product, among them
 * id, name, image URL, gender, colour, pattern, material and size.
 */
package io.realm;

public interface com_evbevik_android_post_bean_fb_ProductRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$image_url();
    public String realmGet$gender();
    public String realmGet$color();
    public String realmGet$pattern();
    public String realmGet$material();
    public String realmGet$size();
    /**
     * Price and sale_price are Strings rather than numbers, so these accessors store them as text
     * and do no numeric checks.
     */
    public String realmGet$price();
    public String realmGet$sale_price();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$image_url(String value);
    public void realmSet$gender(String value);
    public void realmSet$color(String value);
    public void realmSet$pattern(String value);
    public void realmSet$material(String value);
    public void realmSet$size(String value);
    public void realmSet$price(String value);
    public void realmSet$sale_price(String value);
}
