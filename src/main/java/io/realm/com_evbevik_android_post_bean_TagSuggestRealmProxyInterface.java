/*
 * Declares the same four accessor pairs as the tag interface: String id, name and medias, plus a
 * long saveTime.
 */
package io.realm;

public interface com_evbevik_android_post_bean_TagSuggestRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$medias();
    public long realmGet$saveTime();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$medias(String value);
    public void realmSet$saveTime(long value);
}
