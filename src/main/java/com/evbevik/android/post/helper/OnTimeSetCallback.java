/*
 * Callback that receives a single Date through its one method, onTimeSet.
 */
package com.evbevik.android.post.helper;

import java.util.Date;

public interface OnTimeSetCallback {
    void onTimeSet(Date date);
}
