// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// the active session, kept in memory for the process.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private volatile T active;

    public T getActiveSession() {
        return active;
    }

    public void setActiveSession(T session) {
        active = session;
    }
}
