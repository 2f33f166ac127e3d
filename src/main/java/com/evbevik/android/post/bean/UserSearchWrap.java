/*
 * Jackson-bound page of user search results together with a next_id value.
 */
package com.evbevik.android.post.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSearchWrap
{
    public String next_id;

    public ArrayList<UserSearch> users;
}
