/*
 * Page of conversations that reuses the BaseListMode wrapper with ConversationItem as its element
 * type.
 */
package com.evbevik.android.post.bean.chatgpt;

import com.evbevik.android.post.bean.BaseListMode;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ConversationList extends BaseListMode<ConversationItem> {

}
