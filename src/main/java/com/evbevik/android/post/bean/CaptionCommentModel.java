/*
 * Shared read view of stored text, save time and server id.
 */
package com.evbevik.android.post.bean;

public interface CaptionCommentModel {
    String getContent();

    long getSaveTime();

    int getServerId();
}
