package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * Binds the toolbar and name input of NewGroupFragment; both views must exist in the layout.
 */
public class NewGroupFragment_ViewBinding implements Unbinder {
    private NewGroupFragment target;

    public NewGroupFragment_ViewBinding(NewGroupFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.f_ng_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.groupNameEt = Utils.findRequiredViewAsType(source, R.id.f_ng_name, "field 'groupNameEt'", EditText.class);
    }

    @Override
    public void unbind() {
        NewGroupFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.groupNameEt = null;
    }
}
