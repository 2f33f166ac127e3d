/*
 * Declares paired realmGet$ and realmSet$ accessors for a story slider's stored fields. There are
 * four String fields for colours, question text and emoji, and six float fields for position,
 * size, rotation and media ratio.
 */
package io.realm;

public interface com_evbevik_android_post_bean_StorySliderRealmProxyInterface {
    public String realmGet$background_color();
    public String realmGet$text_color();
    public String realmGet$question();
    public String realmGet$emoji();
    public float realmGet$x();
    public float realmGet$y();
    public float realmGet$width();
    public float realmGet$height();
    public float realmGet$rotation();
    public float realmGet$mediaRatio();
    /**
     * Each setter takes the same type that its matching getter returns, so every field can be both
     * read and written.
     */
    public void realmSet$background_color(String value);
    public void realmSet$text_color(String value);
    public void realmSet$question(String value);
    public void realmSet$emoji(String value);
    public void realmSet$x(float value);
    public void realmSet$y(float value);
    public void realmSet$width(float value);
    public void realmSet$height(float value);
    public void realmSet$rotation(float value);
    public void realmSet$mediaRatio(float value);
}
