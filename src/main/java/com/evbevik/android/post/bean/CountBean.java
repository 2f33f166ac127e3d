/*
 * Reads a single count value from JSON, ignoring any other keys.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
