package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a paged list: next is the URL of the following page, null on the last one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseListMode<T> {
    public String next;
    public List<T> results = new ArrayList<>();

    public boolean hasNext() {
        return next != null && !next.isEmpty();
    }
}
