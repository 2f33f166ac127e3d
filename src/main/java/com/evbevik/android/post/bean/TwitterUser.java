/*
 * Jackson-bound user record that toUserSearch turns into a UserSearch, copying id_str,
 * screen_name, name and the verified flag.
 */
package com.evbevik.android.post.bean;

import com.evbevik.android.post.utils.SU;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterUser
{
    private String id_str;
    private String name;
    private String screen_name;
    private String profile_image_url_https;
    private boolean verified;

    public UserSearch toUserSearch()
    {
        UserSearch userSearch = new UserSearch();
        userSearch.realmSet$id(id_str);
        userSearch.realmSet$userName(screen_name);
        userSearch.realmSet$fullName(name);
        // A null image URL leaves the picture unset; otherwise the URL goes through SU.replaceLast
        // with "_normal" and "_bigger" before it is stored as the picture URL.
        if (profile_image_url_https != null)
        {
            userSearch.realmSet$profilePicUrl(SU.replaceLast(profile_image_url_https, "_normal", "_bigger"));
        }
        userSearch.setVerified(verified);
        return userSearch;
    }
}
