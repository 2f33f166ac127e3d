// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// a user's OAuth 1.0a token and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
