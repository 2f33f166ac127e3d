/*
 * Page of Hashtag results that uses the generic data and paging wrapper.
 */
package com.evbevik.android.post.bean.fb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class HashtagResult extends FBBaseModel<Hashtag> {


}
