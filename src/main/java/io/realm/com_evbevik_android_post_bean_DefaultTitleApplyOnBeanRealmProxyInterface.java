/*
 * Declares Realm accessors for a record that pairs an int publisherId with two boolean switches,
 * bulkScheduleOn and singlePostOn.
 */
package io.realm;

public interface com_evbevik_android_post_bean_DefaultTitleApplyOnBeanRealmProxyInterface {
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
    public boolean realmGet$bulkScheduleOn();
    public void realmSet$bulkScheduleOn(boolean value);
    public boolean realmGet$singlePostOn();
    public void realmSet$singlePostOn(boolean value);
}
