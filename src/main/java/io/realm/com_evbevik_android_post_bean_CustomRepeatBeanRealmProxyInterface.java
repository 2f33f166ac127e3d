/*
 * Declares Realm get and set pairs for a custom repeat record made of six int settings and two
 * String fields, and Realm routes reads and writes of each field through its pair.
 */
package io.realm;

public interface com_evbevik_android_post_bean_CustomRepeatBeanRealmProxyInterface {
    public int realmGet$frequencyType();
    public void realmSet$frequencyType(int value);
    public int realmGet$wheelIndex1();
    public void realmSet$wheelIndex1(int value);
    public int realmGet$wheelIndex2();
    public void realmSet$wheelIndex2(int value);
    public int realmGet$monthRepeatMode();
    public void realmSet$monthRepeatMode(int value);
    public int realmGet$weekCount();
    public void realmSet$weekCount(int value);
    public int realmGet$dayCount();
    public void realmSet$dayCount(int value);
    /**
     * Realm stores each str_ field as a single String value, and this interface sets no format for
     * what it holds.
     */
    public String realmGet$str_weekRepeatDays();
    public void realmSet$str_weekRepeatDays(String value);
    public String realmGet$str_monthDays();
    public void realmSet$str_monthDays(String value);
}
