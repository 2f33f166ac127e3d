/*
 * Location that is stored by Realm, passed through Parcels and mapped from JSON. Each constructor
 * first injects the Realm proxy context when the instance is a proxy subclass, and every read and
 * write inside the class goes through the realmGet$/realmSet$ accessors so a managed proxy can
 * route them to its storage. createRealmObject copies the stored fields into a new managed object.
 * userContentId and is_selected are marked @Ignore and are left out of the Parcel and of the copy,
 * so they exist only on the in-memory instance.
 */
package com.evbevik.android.post.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_evbevik_android_post_bean_LocationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm's own bookkeeping properties realm, loaded, managed and valid are kept out of JSON along
 * with any unknown keys.
 */
@JsonIgnoreProperties(value = {"realm", "loaded", "managed", "valid"}, ignoreUnknown = true)
public class Location extends RealmObject implements Parcelable,
        com_evbevik_android_post_bean_LocationRealmProxyInterface {
    public String name;
    @JsonProperty("external_id")
    public String externalId;
    @JsonProperty("external_id_source")
    public String externalIdSource;
    public String address;
    public double lat;
    public double lng;

    // Kept only in memory; after a Parcel round trip or createRealmObject this resets to 0, and
    // is_selected below resets to false the same way.
    @Ignore
    public int userContentId;
    @Ignore
    public boolean is_selected;

    public Location() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Location(String externalId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through the accessor rather than the field so that on a proxy instance the value
        // reaches Realm storage.
        realmSet$externalId(externalId);
    }

    // Reads in exactly the order writeToParcel writes: name, externalIdSource, address, lat, lng,
    // then externalId last.
    protected Location(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(in.readString());
        realmSet$externalIdSource(in.readString());
        realmSet$address(in.readString());
        realmSet$lat(in.readDouble());
        realmSet$lng(in.readDouble());
        realmSet$externalId(in.readString());
    }

    // Requires an open write transaction on realm, as createObject does; the class has no primary
    // key, so createObject takes only the class. The returned object is managed, while this
    // instance is left as it was.
    public Location createRealmObject(Realm realm){
        Location location = realm.createObject(Location.class);
        location.realmSet$lat(realmGet$lat());
        location.realmSet$lng(realmGet$lng());
        location.realmSet$address(realmGet$address());
        location.realmSet$name(realmGet$name());
        location.realmSet$externalId(realmGet$externalId());
        location.realmSet$externalIdSource(realmGet$externalIdSource());
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$externalIdSource());
        dest.writeString(this.realmGet$address());
        dest.writeDouble(this.realmGet$lat());
        dest.writeDouble(this.realmGet$lng());
        dest.writeString(this.realmGet$externalId());
    }

    @Override
    public int describeContents() {
        return 0;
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
    public String realmGet$externalIdSource() {
        return externalIdSource;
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
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$externalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public void realmSet$externalIdSource(String externalIdSource) {
        this.externalIdSource = externalIdSource;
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

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
