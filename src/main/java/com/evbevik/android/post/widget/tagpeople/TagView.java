package com.evbevik.android.post.widget.tagpeople;

import android.content.Context;
import android.util.AttributeSet;

/**
 * People tag. Its arrow tip lies 7.2 dp inside the arrow-side edge, the offset TagLayout uses when
 * it places a tag at a point.
 */
public class TagView extends BaseTagView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs, Direction.TOP, "", null, Status.Normal, 7.2f);
    }

    public TagView(Context context, Direction direction, String text, OnClickListener listener, Status status) {
        super(context, null, direction, text, listener, status, 7.2f);
    }

    /**
     * The tagged username, as shown.
     */
    public String getTagText() {
        return getText().toString();
    }
}
