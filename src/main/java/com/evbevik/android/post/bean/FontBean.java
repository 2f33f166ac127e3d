/*
 * Jackson-decoded font entry: a name and an array of character strings.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FontBean {
    public String name;
    public String[] chars;
}
