/*
 * Place result from JSON whose getAddress builds a one-line address from the nested location parts
 * and falls back to the place name.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FBLocation {

    public String name;
    public String id;
    public LocationItem location;

    public String getAddress() {
        String address = "";

        // Non-null parts are joined in street, city, state, country order, each followed by ", ";
        // e.g. city Paris and country France give "Paris, France, ", and the final separator is
        // then cut to leave "Paris, France".
        if (location != null) {

            if (location.street != null) {
                address += (location.street + ", ");
            }

            if (location.city != null) {
                address += (location.city + ", ");
            }

            if (location.state != null) {
                address += (location.state + ", ");
            }

            if (location.country != null) {
                address += (location.country + ", ");
            }

        } else {
            return name;
        }

        // With no part present, or no location at all, name is returned, and it may itself be
        // null.
        if (address.equals("")) {
            return name;
        } else {
            return address.substring(0, address.length() - 2);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class LocationItem {
        public String street;
        public String city;
        public String state;
        public String country;
        public double latitude;
    }

}
