package com.evbevik.android.post;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The clock of every run (robolectric.properties): SystemClock.sleep also lets wall-clock time
 * pass, as on a device. The app sleeps a few ms between the items it makes so that their
 * System.currentTimeMillis() ids differ; the paused clock alone would only move its own time.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowPausedSystemClock.sleep(millis);
    }
}
