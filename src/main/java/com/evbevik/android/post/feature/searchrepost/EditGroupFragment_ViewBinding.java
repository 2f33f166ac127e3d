/*
 * Connects EditGroupFragment's seven view fields to the views with matching ids inside a given
 * root view, and sets them back to null on unbind. The constructor must run against the inflated
 * layout, since each lookup fails when its id is absent or the view has another type.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class EditGroupFragment_ViewBinding implements Unbinder {
    private EditGroupFragment target;

    public EditGroupFragment_ViewBinding(EditGroupFragment target, View source) {
        this.target = target;

        // The quoted field description is what the library's error message names when this view
        // cannot be found or cast.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.edit_group_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.coverIv = Utils.findRequiredViewAsType(source, R.id.edit_group_cover, "field 'coverIv'", ImageView.class);
        target.coverNameTv = Utils.findRequiredViewAsType(source, R.id.edit_group_cover_name, "field 'coverNameTv'", TextView.class);
        target.changeCoverTv = Utils.findRequiredViewAsType(source, R.id.edit_group_change_cover, "field 'changeCoverTv'", TextView.class);
        target.groupNameEt = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'groupNameEt'", EditText.class);
        target.deleteGroupTv = Utils.findRequiredViewAsType(source, R.id.edit_group_del_group, "field 'deleteGroupTv'", TextView.class);
        target.clearInputIcon = Utils.findRequiredViewAsType(source, R.id.edit_group_name_clear, "field 'clearInputIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditGroupFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null releases the fragment's references to these views.
        target.mToolbar = null;
        target.coverIv = null;
        target.coverNameTv = null;
        target.changeCoverTv = null;
        target.groupNameEt = null;
        target.deleteGroupTv = null;
        target.clearInputIcon = null;
    }
}
