/*
 * Declares paired accessors for a question element. Its fields are float placement, size,
 * mediaRatio and rotation, plus string values for the profile picture URL, text colour, background
 * colour and question text.
 */
package io.realm;

public interface com_evbevik_android_post_bean_StoryQuestionRealmProxyInterface {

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
     * The String fields from here on are reference types and can carry null, unlike the float
     * fields above.
     */
    public String realmGet$profile_pic_url();

    public void realmSet$profile_pic_url(String value);

    public String realmGet$text_color();

    public void realmSet$text_color(String value);

    public String realmGet$background_color();

    public void realmSet$background_color(String value);

    public String realmGet$question();

    public void realmSet$question(String value);

}
