/*
 * Declares paired accessors for a product element. Its fields are float placement, size, rotation,
 * mediaRatio and textPadding, plus string product, merchant and styling values. Every getter
 * returns the same type its setter accepts.
 */
package io.realm;

public interface com_evbevik_android_post_bean_StoryProductRealmProxyInterface {

    public float realmGet$x();

    public void realmSet$x(float value);

    public float realmGet$y();

    public void realmSet$y(float value);

    public float realmGet$width();

    public void realmSet$width(float value);

    public float realmGet$height();

    public void realmSet$height(float value);

    public float realmGet$rotation();

    public void realmSet$rotation(float value);

    public float realmGet$mediaRatio();

    public void realmSet$mediaRatio(float value);

    public String realmGet$productId();

    public void realmSet$productId(String value);

    public String realmGet$productName();

    public void realmSet$productName(String value);

    /**
     * merchant_id and sticker_style keep underscores while productId and productName use camel
     * case. Each accessor name follows its field name exactly, so callers must match that
     * spelling.
     */
    public String realmGet$merchant_id();

    public void realmSet$merchant_id(String value);

    public String realmGet$sticker_style();

    public void realmSet$sticker_style(String value);

    public String realmGet$vibrant_text_color();

    public void realmSet$vibrant_text_color(String value);

    public float realmGet$textPadding();

    public void realmSet$textPadding(float value);

}
