/*
 * One chat message read from JSON.
 */
package com.evbevik.android.post.bean.chatgpt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MessageItem {

    public int id;
    public int conversation_id;
    public String role;
    public String text;

    /**
     * Comparing against the constant first means a null role yields false instead of throwing.
     */
    public boolean fromGPT() {
        return "assistant".equals(role);
    }
}
