/*
 * Declares Realm accessors for a saved title record that holds three ints (publisherId, type and
 * serverId), a String caption and a long saveTime.
 */
package io.realm;

public interface com_evbevik_android_post_bean_IGTVTitleDataRealmProxyInterface {
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$serverId();
    public void realmSet$serverId(int value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
}
