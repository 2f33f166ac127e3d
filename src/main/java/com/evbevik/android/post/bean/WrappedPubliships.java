/*
 * Jackson-bound response holding a list of Publiship entries plus a failure count and message.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.bean.evbevik.Publiship;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WrappedPubliships
{
    public int failure_count;
    public String failure_message;
    public List<Publiship> publiships;
}
