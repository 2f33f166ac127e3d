/*
 * Connects the toolbar and list fields of BulkPreviewActivity to its views, and nulls them again
 * on unbind. A second unbind call throws.
 */
package com.evbevik.android.post.feature.bulk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class BulkPreviewActivity_ViewBinding implements Unbinder {
    private BulkPreviewActivity target;

    /**
     * Uses the window's decor view as the root for finding views.
     */
    public BulkPreviewActivity_ViewBinding(BulkPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BulkPreviewActivity_ViewBinding(BulkPreviewActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.bulk_preview_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bulk_preview_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind throws
        // IllegalStateException.
        BulkPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
