/*
 * Listener with one callback taking a byte count, a total length and a done flag.
 */
package com.evbevik.android.post.network.callback;

public interface GlideProgressCallback {
    void update(long bytes, long contentLength, boolean done);
}
