/*
 * Contract for a sticker view driven by TextData: data access, edit mode and repositioning.
 */
package com.evbevik.android.post.widget.sticker;

import com.evbevik.android.post.bean.TextData;

public interface ISticker {
    TextData getTextData();

    void setTextData(TextData textData);

    void setEditMode(boolean editMode);

    void updateViewLocation(TextData textData);
}
