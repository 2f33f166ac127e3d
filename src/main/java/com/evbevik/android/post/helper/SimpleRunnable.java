/*
 * Task that takes no arguments and returns nothing when run.
 */
package com.evbevik.android.post.helper;

public interface SimpleRunnable {
    void run();
}
