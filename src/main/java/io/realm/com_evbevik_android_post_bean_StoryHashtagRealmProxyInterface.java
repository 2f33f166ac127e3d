/*
 * Declares paired accessors for a hashtag element: its tagName string, plus the float x, y, width,
 * height and rotation that place it.
 */
package io.realm;

public interface com_evbevik_android_post_bean_StoryHashtagRealmProxyInterface {

    public String realmGet$tagName();

    public void realmSet$tagName(String value);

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

}
