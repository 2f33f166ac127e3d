/*
 * Finds the toolbar and the email field by id in the given view and assigns them to the activity;
 * unbind sets them back to null.
 */
package com.evbevik.android.post.feature.account.member;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class InviteMemberActivity_ViewBinding implements Unbinder {
    private InviteMemberActivity target;

    public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
        // The window's decor view is the search root when no view is given.
        this(target, target.getWindow().getDecorView());
    }

    public InviteMemberActivity_ViewBinding(InviteMemberActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.im_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.im_et, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        InviteMemberActivity target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.editText = null;
    }
}
