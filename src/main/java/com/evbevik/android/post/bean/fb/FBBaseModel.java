/*
 * Generic page of results: data holds the items, and paging carries the next link and the after
 * cursor for continuing past this page.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FBBaseModel<T> {

    public ArrayList<T> data;
    public Paging paging;

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class Paging {
        public String next;
        public Cursors cursors;
    }

    @JsonIgnoreProperties(ignoreUnknown=true)
    public static class Cursors {
        public String after;
    }
}
