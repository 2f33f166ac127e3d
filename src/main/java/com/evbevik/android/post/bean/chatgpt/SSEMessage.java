/*
 * Plain holder for one server-sent event; it has no no-arg constructor, so it is built through the
 * two-argument one.
 */
package com.evbevik.android.post.bean.chatgpt;

public class SSEMessage {

    public String type;
    public String content;

    public SSEMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
