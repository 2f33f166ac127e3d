/*
 * Declares the same four accessor pairs as the caption-history interface: caption text, a long
 * save time, a publisher id and a server id.
 */
package io.realm;

public interface com_evbevik_android_post_bean_CaptionSavedDataRealmProxyInterface {
    public String realmGet$caption();
    public long realmGet$saveTime();
    public int realmGet$publisherId();
    public int realmGet$serverId();
    public void realmSet$caption(String value);
    public void realmSet$saveTime(long value);
    public void realmSet$publisherId(int value);
    public void realmSet$serverId(int value);
}
