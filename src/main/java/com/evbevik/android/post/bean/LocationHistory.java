/*
 * Realm record of a previously used location, keyed by externalId and holding a long saveTime.
 * toLocation and fromLocation convert to and from Location by copying name, address, coordinates
 * and externalId only. Neither saveTime nor externalIdSource is carried across, so saveTime stays
 * 0 after fromLocation until it is set through realmSet$saveTime.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_LocationHistoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LocationHistory extends RealmObject
        implements com_evbevik_android_post_bean_LocationHistoryRealmProxyInterface {
    public String name;
    /**
     * Primary key, so Realm holds at most one record per externalId.
     */
    @PrimaryKey
    public String externalId;
    public String address;
    public double lat;
    public double lng;

    public long saveTime;

    public LocationHistory() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds the Location with new, so the result is unmanaged and detached from any Realm; its
     * externalIdSource is left null.
     */
    public Location toLocation() {
        Location location = new Location();
        location.realmSet$name(realmGet$name());
        location.realmSet$address(realmGet$address());
        location.realmSet$lat(realmGet$lat());
        location.realmSet$lng(realmGet$lng());
        location.realmSet$externalId(realmGet$externalId());
        return location;
    }

    /**
     * Returns an unmanaged record that still has to be stored; location must be non-null because
     * its accessors are called directly.
     */
    public static LocationHistory fromLocation(Location location) {
        LocationHistory location1 = new LocationHistory();
        location1.realmSet$name(location.realmGet$name());
        location1.realmSet$address(location.realmGet$address());
        location1.realmSet$lat(location.realmGet$lat());
        location1.realmSet$lng(location.realmGet$lng());
        location1.realmSet$externalId(location.realmGet$externalId());
        return location1;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$externalId() {
        return externalId;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$externalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
