/*
 * Declares accessors for five stored fields: int type, publisherId and serverId, boolean
 * isSelected and String content.
 */
package io.realm;

public interface com_evbevik_android_post_bean_UserDefaultCCRealmProxyInterface {
    public int realmGet$type();
    public int realmGet$publisherId();
    public void realmSet$type(int value);
    public void realmSet$publisherId(int value);
    /**
     * From here on, each getter is listed directly beside its setter, unlike the first two fields
     * above.
     */
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
    public int realmGet$serverId();
    public void realmSet$serverId(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
}
