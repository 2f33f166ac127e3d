/*
 * Callback that hands back a result string and a description string.
 */
package com.evbevik.android.post.helper;

public interface SimpleCallback {
    void onBack(String result, String desc);
}
