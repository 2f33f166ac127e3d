package com.evbevik.android.post.utils;

import android.content.Context;

/**
 * Conversions between dp, sp and pixels with the context's display metrics.
 */
public class PxUtils {

    /**
     * Rounded to the nearest pixel, e.g. 10 dp at density 2.75 gives 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Kotlin callers pass Int literals, which do not widen to Float there.
    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * Unrounded, for positions given as float.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Unrounded, so text sizes read back from views keep their exact value.
     */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
