/*
 * Declares paired realmGet$/realmSet$ accessors for a countdown element. Its fields are float
 * position, size, media ratio and rotation; string colours and text; an int end_ts; and a boolean
 * following_enabled. Each setter takes the same type its getter returns.
 */
package io.realm;

public interface com_evbevik_android_post_bean_StoryCountDownRealmProxyInterface {

    public float realmGet$x();

    public void realmSet$x(float value);

    public float realmGet$y();

    public void realmSet$y(float value);

    public float realmGet$width();

    public void realmSet$width(float value);

    public float realmGet$height();

    public void realmSet$height(float value);

    public float realmGet$mediaRatio();

    public void realmSet$mediaRatio(float value);

    public float realmGet$rotation();

    public void realmSet$rotation(float value);

    /**
     * The colour fields are plain strings, and this interface sets no format for them.
     */
    public String realmGet$start_background_color();

    public void realmSet$start_background_color(String value);

    public String realmGet$end_background_color();

    public void realmSet$end_background_color(String value);

    public String realmGet$text_color();

    public void realmSet$text_color(String value);

    public String realmGet$text();

    public void realmSet$text(String value);

    public int realmGet$end_ts();

    public void realmSet$end_ts(int value);

    public String realmGet$digit_color();

    public void realmSet$digit_color(String value);

    public String realmGet$digit_card_color();

    public void realmSet$digit_card_color(String value);

    /**
     * This is the only boolean pair; it is primitive, so unlike the String fields it cannot hold
     * null.
     */
    public boolean realmGet$following_enabled();

    public void realmSet$following_enabled(boolean value);

}
