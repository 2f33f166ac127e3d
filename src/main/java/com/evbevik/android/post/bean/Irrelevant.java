package com.evbevik.android.post.bean;

/**
 * The item of an Observable whose value does not matter, only that it emits.
 */
public enum Irrelevant {
    INSTANCE
}
