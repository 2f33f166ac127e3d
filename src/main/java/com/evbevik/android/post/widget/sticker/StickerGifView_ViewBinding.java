/*
 * Binds StickerGifView's image field to R.id.item_gif_iv with a type check and nulls it on unbind.
 * A second unbind throws because the target is already cleared.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerGifView_ViewBinding implements Unbinder {
    private StickerGifView target;

    /**
     * Searches the sticker's own view tree.
     */
    public StickerGifView_ViewBinding(StickerGifView target) {
        this(target, target);
    }

    public StickerGifView_ViewBinding(StickerGifView target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.item_gif_iv, "field 'mImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        StickerGifView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
    }
}
