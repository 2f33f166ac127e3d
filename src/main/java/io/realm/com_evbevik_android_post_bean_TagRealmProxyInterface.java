/*
 * Declares getter and setter pairs for a tag's String id, name and medias fields and its long
 * saveTime value.
 */
package io.realm;

public interface com_evbevik_android_post_bean_TagRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$name();
    public String realmGet$medias();
    public long realmGet$saveTime();
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$medias(String value);
    public void realmSet$saveTime(long value);
}
