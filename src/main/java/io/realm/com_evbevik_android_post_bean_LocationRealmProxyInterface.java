/*
 * Declares Realm accessors for a place record made of four Strings (externalId, externalIdSource,
 * name and address) plus double lat and lng. Unlike LocationHistory, it has no saveTime.
 */
package io.realm;

public interface com_evbevik_android_post_bean_LocationRealmProxyInterface {
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$externalIdSource();
    public void realmSet$externalIdSource(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
}
