/*
 * Product tag that hands its direction, text, listener and status to BaseTagView and keeps the
 * product id it was built with, read back through getProductId.
 */
package com.evbevik.android.post.widget.tagpeople;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Product tag; its arrow tip is on the arrow-side edge.
 */
public class TagProductView extends BaseTagView {
    private final String productId;

    public TagProductView(Context context, AttributeSet attrs) {
        // A tag inflated from layout starts with empty text, pointing TOP, and has no product, so
        // its id stays null.
        super(context, attrs, Direction.TOP, "", null, Status.Normal, 0);
        productId = null;
    }

    public TagProductView(Context context, Direction direction, CharSequence text, String productId,
                          OnClickListener listener, Status status) {
        super(context, null, direction, text, listener, status, 0);
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
