/*
 * Contract for reporting a sticker's preview width and height as floats.
 */
package com.evbevik.android.post.widget.sticker;

public interface ISticker2 {
    float getPreviewWidth();

    float getPreviewHeight();
}
