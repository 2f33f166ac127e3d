/*
 * One chat conversation as delivered in JSON, with its messages kept in array order and created_at
 * and status kept as raw strings.
 */
package com.evbevik.android.post.bean.chatgpt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ConversationItem {

    public int id;
    public String title;
    public int resource_type;
    public String created_at;
    public String status;
    public ArrayList<MessageItem> messages;

}
