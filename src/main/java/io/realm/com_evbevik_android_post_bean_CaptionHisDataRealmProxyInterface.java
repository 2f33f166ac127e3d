/*
 * Declares get and set accessor pairs for a stored caption entry: the caption text, a long save
 * time, and integer publisher and server ids.
 */
package io.realm;

public interface com_evbevik_android_post_bean_CaptionHisDataRealmProxyInterface {
    public String realmGet$caption();
    public long realmGet$saveTime();
    public int realmGet$publisherId();
    public int realmGet$serverId();
    public void realmSet$caption(String value);
    public void realmSet$saveTime(long value);
    public void realmSet$publisherId(int value);
    public void realmSet$serverId(int value);
}
