/*
 * Looks up the symbol text view of a SymbolAdapter row by id and clears the reference on unbind.
 * Unbinding twice throws, because the target is nulled on the first call.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SymbolAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SymbolAdapter.ItemViewHolder target;

    public SymbolAdapter$ItemViewHolder_ViewBinding(SymbolAdapter.ItemViewHolder target,
                                                    View source) {
        this.target = target;

        target.iconTv = Utils.findRequiredViewAsType(source, R.id.symbol_icon, "field 'iconTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SymbolAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconTv = null;
    }
}
