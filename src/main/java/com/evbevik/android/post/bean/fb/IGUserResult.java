/*
 * Wrapper whose business_discovery JSON object is read into an IGUser.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class IGUserResult {

    @JsonProperty("business_discovery")
    public IGUser igUser;

}
