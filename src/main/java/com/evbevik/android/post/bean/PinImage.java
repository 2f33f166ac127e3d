/*
 * Maps a nested JSON response, going from resource_response to data to items, where each item has
 * a type and a url. Every level ignores unknown keys, so extra fields do not break parsing.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PinImage {

    public PinResponse resource_response;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PinResponse {
        public String status;
        public Data data;

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Data {
            public ArrayList<Item> items;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        public String type;
        public String url;
    }
}
