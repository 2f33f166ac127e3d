/*
 * Declares Realm accessors with the same six field names and types as LocationHistory. Realm keeps
 * each model class in its own table, so records of one class are not read as the other.
 */
package io.realm;

public interface com_evbevik_android_post_bean_LocationSimpleRealmProxyInterface {
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
}
