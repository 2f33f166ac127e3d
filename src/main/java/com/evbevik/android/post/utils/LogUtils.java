/*
 * Every logging method has an empty body, so nothing is logged; the one-argument v forwards with a
 * fixed tag.
 */
package com.evbevik.android.post.utils;

public class LogUtils {

    public static void v(String msg) {
        v("------", msg);
    }

    public static void v(String TAG, String msg) {
    }

    public static void d(String TAG, String msg) {
    }

    public static void dL(String TAG, String msg) {
    }

    public static void e(String TAG, String msg) {
    }

    public static void i(String TAG, String msg) {
    }

}
