/*
 * Prompt suggestion read from JSON: a summary, a longer description and a background colour kept
 * as a raw string.
 */
package com.evbevik.android.post.bean.chatgpt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PromptBean {

    public String summary;
    public String description;
    public String bgcolor;

}
