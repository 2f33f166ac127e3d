/*
 * Jackson-bound place record that toLocation copies into a new Location, with id becoming the
 * external id and full_name the address.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterLocation
{
    public String id;
    public String name;
    public String full_name;

    public Location toLocation()
    {
        Location location = new Location();
        location.realmSet$externalId(id);
        location.realmSet$name(name);
        location.realmSet$address(full_name);
        return location;
    }
}
