/*
 * Declares accessors for a stored settings record that holds a string id, an integer publisher id
 * and six boolean on/off switches.
 */
package io.realm;

public interface com_evbevik_android_post_bean_ApplyOnConfigBeanRealmProxyInterface {
    public String realmGet$id();
    public int realmGet$publisherId();
    public boolean realmGet$igtvDesOn();
    public boolean realmGet$singlePostOn();
    public boolean realmGet$bulkScheduleOn();
    public boolean realmGet$searchRepostOn();
    public boolean realmGet$ddOn();
    public boolean realmGet$isCaption();
    /**
     * The setters follow the getters' order, and each one takes the same type that its matching
     * getter returns.
     */
    public void realmSet$id(String value);
    public void realmSet$publisherId(int value);
    public void realmSet$igtvDesOn(boolean value);
    public void realmSet$singlePostOn(boolean value);
    public void realmSet$bulkScheduleOn(boolean value);
    public void realmSet$searchRepostOn(boolean value);
    public void realmSet$ddOn(boolean value);
    public void realmSet$isCaption(boolean value);
}
