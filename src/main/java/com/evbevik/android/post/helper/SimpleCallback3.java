/*
 * Callback that hands back a single Uri to its caller.
 */
package com.evbevik.android.post.helper;

import android.net.Uri;

public interface SimpleCallback3 {
    void onBack(Uri uri);
}
