/*
 * Team membership from JSON, keyed by member_id; identity is that id alone, so collections treat
 * two instances with the same id as one.
 */
package com.evbevik.android.post.bean.evbevik;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Membership {

    @JsonProperty("admin_email")
    public String adminEmail;

    @JsonProperty("member_email")
    public String memberEmail;

    @JsonProperty("member_id")
    public int id;

    public ArrayList<Publiship> publiships;

    public Membership() {
    }

    /**
     * Builds a lookup key: new Membership(5) equals any parsed membership whose member_id is 5,
     * whatever its emails or publiships.
     */
    public Membership(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Membership) {
            return ((Membership) obj).id == id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only id.
        return id;
    }
}
