/*
 * Callback that hands back a single int value to its caller.
 */
package com.evbevik.android.post.helper;

public interface SimpleCallback5 {
    void onBack(int i);
}
