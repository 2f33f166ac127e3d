/*
 * Jackson-bound record of a LinkedIn profile with name, id, picture URL, urn and type; extra JSON
 * keys are ignored.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedinUser {
    public String full_name;
    public String id;
    public String profile_pic_url;
    public String urn;
    public String type;
}
