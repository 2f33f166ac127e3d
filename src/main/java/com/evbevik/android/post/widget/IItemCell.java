/*
 * Declares a single method, bottomDivAddMargin, for implementing cells to provide.
 */
package com.evbevik.android.post.widget;

public interface IItemCell {
    public void bottomDivAddMargin(boolean isHadDivLeft);
}
