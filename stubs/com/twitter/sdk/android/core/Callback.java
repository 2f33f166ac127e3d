// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// the result of a sign-in.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
