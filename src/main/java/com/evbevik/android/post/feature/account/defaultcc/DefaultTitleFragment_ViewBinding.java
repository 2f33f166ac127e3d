/*
 * Finds the fragment's four views by id in the given root view and stores them in the fragment's
 * fields, and unbind sets those fields back to null. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and names the field in its message.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

public class DefaultTitleFragment_ViewBinding implements Unbinder {
    private DefaultTitleFragment target;

    @UiThread
    public DefaultTitleFragment_ViewBinding(DefaultTitleFragment target, View source) {
        this.target = target;

        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.default_cc_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
        target.singlePostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post, "field 'singlePostSwitch'", Switch.class);
        target.bulkSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_bulk, "field 'bulkSwitch'", Switch.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.default_cc_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultTitleFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitch = null;
        target.singlePostSwitch = null;
        target.bulkSwitch = null;
        target.mRV = null;
    }
}
