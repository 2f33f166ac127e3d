/*
 * Looks up the activity's toolbar, list and add button by id in the given view and stores them in
 * its fields; unbind clears those fields again.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class SavedCCActivity_ViewBinding implements Unbinder {
    private SavedCCActivity target;

    public SavedCCActivity_ViewBinding(SavedCCActivity target) {
        // Without a source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public SavedCCActivity_ViewBinding(SavedCCActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.saved_cc_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.saved_cc_rv, "field 'mRV'", RecyclerView.class);
        target.addTv = Utils.findRequiredViewAsType(source, R.id.saved_cc_add, "field 'addTv'", ItemCenterTextCell.class);
    }

    @Override
    public void unbind() {
        SavedCCActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRV = null;
        target.addTv = null;
    }
}
