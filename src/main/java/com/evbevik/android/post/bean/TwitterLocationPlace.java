/*
 * Jackson-bound holder for a list of places; unknown JSON properties are skipped.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterLocationPlace
{
    public List<TwitterLocation> places;
}
