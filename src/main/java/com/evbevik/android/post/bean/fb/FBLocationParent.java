/*
 * Page of place results that converts into the app's Location beans.
 */
package com.evbevik.android.post.bean.fb;

import com.evbevik.android.post.bean.Location;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FBLocationParent extends FBBaseModel<FBLocation> {

    public ArrayList<Location> toLocations() {
        ArrayList<Location> locations = new ArrayList<>();

        if (data != null) {
            for (FBLocation fbLocation : data) {
                // Skips entries with no location or with latitude exactly 0, so a place whose
                // latitude was absent from the JSON (left at its default 0) never becomes a
                // Location.
                if (fbLocation.location != null && fbLocation.location.latitude != 0) {
                    Location location = new Location();
                    // Copies the id, the name and the getAddress line through the realmSet$
                    // setters.
                    location.realmSet$externalId(fbLocation.id);
                    location.realmSet$name(fbLocation.name);
                    location.realmSet$address(fbLocation.getAddress());
                    locations.add(location);
                }
            }
        }

        return locations;
    }
}
