// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// a result's data.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final retrofit2.Response response;

    public Result(T data, retrofit2.Response response) {
        this.data = data;
        this.response = response;
    }
}
