/*
 * Declares a getter and setter pair for each of the comment history record's four stored fields:
 * content text, save time, server id and publisher id.
 */
package io.realm;

public interface com_evbevik_android_post_bean_CommentHistoryRealmProxyInterface {
    public String realmGet$content();
    public void realmSet$content(String value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
    public int realmGet$serverId();
    public void realmSet$serverId(int value);
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
}
