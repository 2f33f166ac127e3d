package com.evbevik.android.post.feature.base;

/**
 * Lets a screen handle a back press before its parent does.
 */
public interface BackPressable {
    /**
     * Method that allow Fragments or Activities that implement it to handle backPressed.
     *
     * @return true if the Fragment or Activity have handled the event or false and the Parents (Activities)
     * will handle it.
     */
    boolean onBackPressed();
}
