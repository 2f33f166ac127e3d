/*
 * Top-level Jackson wrapper whose result field holds the place list.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterLocationResult
{
    public TwitterLocationPlace result;
}
