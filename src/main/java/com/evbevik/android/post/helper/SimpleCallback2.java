/*
 * Callback that hands back a list of result strings at once.
 */
package com.evbevik.android.post.helper;

import java.util.ArrayList;

public interface SimpleCallback2 {
    void onBack(ArrayList<String> result);
}
