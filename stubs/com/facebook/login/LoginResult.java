// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core 13.2.0), left out of the
// build as it reaches only Facebook's hosts: a successful login.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
