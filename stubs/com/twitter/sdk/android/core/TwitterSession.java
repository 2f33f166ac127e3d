// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
