/*
 * Declares the Realm accessors for a saved comment record. Each realmGet$ reads one stored field,
 * and the matching realmSet$ writes it with the same type.
 */
package io.realm;

public interface com_evbevik_android_post_bean_CommentSavedRealmProxyInterface {
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
    public int realmGet$serverId();
    public void realmSet$serverId(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
}
