/*
 * Binds StickerGridActivity.mRV to the view with id sticker_grid_rv, searching the window's decor
 * view unless another root is given, and clears that field again on unbind.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerGridActivity_ViewBinding implements Unbinder {
    private StickerGridActivity target;

    public StickerGridActivity_ViewBinding(StickerGridActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StickerGridActivity_ViewBinding(StickerGridActivity target, View source) {
        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(source, R.id.sticker_grid_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StickerGridActivity target = this.target;
        // A second unbind finds target already null and throws, so the binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;
    }
}
