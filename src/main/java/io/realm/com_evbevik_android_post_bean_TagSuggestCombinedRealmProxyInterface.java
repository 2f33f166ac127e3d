/*
 * Declares a getter and setter for two fields: String name and long saveTime.
 */
package io.realm;

public interface com_evbevik_android_post_bean_TagSuggestCombinedRealmProxyInterface {
    public String realmGet$name();
    public long realmGet$saveTime();
    public void realmSet$name(String value);
    public void realmSet$saveTime(long value);
}
