package com.evbevik.android.post.feature.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Helpers of BaseAdapter.
 */
class Util {

    static View inflate(Context context, int layoutId) {
        // Footer views have no parent yet; addFooterView gives them layout params.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Largest value of the array, or -1 when it is empty (as for no visible position).
     */
    static int findMax(int[] values) {
        int max = -1;
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
