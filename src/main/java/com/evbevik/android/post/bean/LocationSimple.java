/*
 * Realm-stored location that can also be shown as a TopBean entry. toTopBean and fromTopBean map
 * externalId to id, name to name and address to subName, and carry saveTime. The static toLocation
 * turns a list of these into unmanaged Location objects. Coordinates are copied by toLocation but
 * not through TopBean.
 */
package com.evbevik.android.post.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_evbevik_android_post_bean_LocationSimpleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class LocationSimple extends RealmObject implements TopChild<LocationSimple>,
        com_evbevik_android_post_bean_LocationSimpleRealmProxyInterface {
    public String name;
    @PrimaryKey
    public String externalId;
    public String address;
    public double lat;
    public double lng;
    public long saveTime;

    public LocationSimple() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Never returns null: a null input yields an empty list, and each element maps to a fresh
     * Location with name, address, coordinates and externalId. saveTime is dropped.
     */
    @Nonnull
    public static List<Location> toLocation(List<LocationSimple> simples) {
        List<Location> locations = new ArrayList<>();
        if (simples != null) {
            for (LocationSimple locationSimple : simples) {
                Location location = new Location();
                location.realmSet$name(locationSimple.realmGet$name());
                location.realmSet$address(locationSimple.realmGet$address());
                location.realmSet$lat(locationSimple.realmGet$lat());
                location.realmSet$lng(locationSimple.realmGet$lng());
                location.realmSet$externalId(locationSimple.realmGet$externalId());
                locations.add(location);
            }
        }
        return locations;
    }

    /**
     * Tags the bean with the model string InstagramLocation, no icon and verify false. lat and lng
     * are not carried, so a round trip through fromTopBean leaves the target's coordinates as they
     * were.
     */
    @Override
    public TopBean toTopBean() {
        TopBean bean = new TopBean();
        bean.setModel("InstagramLocation");
        bean.setId(realmGet$externalId());
        bean.setName(realmGet$name());
        bean.setSubName(realmGet$address());
        bean.setIconUrl(null);
        bean.setVerify(false);
        bean.saveTime = realmGet$saveTime();
        return bean;
    }

    /**
     * Writes into this object and returns it so the call can be chained; on a managed instance
     * Realm requires an open write transaction. Example: a bean with id "123" and subName "Main
     * St" sets externalId "123" and address "Main St".
     */
    @Override
    public LocationSimple fromTopBean(TopBean bean) {
        realmSet$externalId(bean.getId());
        realmSet$name(bean.getName());
        realmSet$address(bean.getSubName());
        realmSet$saveTime(bean.saveTime);
        return this;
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
