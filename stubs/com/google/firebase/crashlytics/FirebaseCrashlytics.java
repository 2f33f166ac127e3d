// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which reports only to
// Google's servers: the reports the app makes are written to the Android log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal for " + userId, throwable);
    }
}
