/*
 * Connects the four annotated view fields of AddIGTVTitleActivity to views in its layout and
 * clears them again. Each lookup requires a view with that id and type. unbind works only once: it
 * nulls the fields, and a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class AddIGTVTitleActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private AddIGTVTitleActivity target;

    public AddIGTVTitleActivity_ViewBinding(AddIGTVTitleActivity target) {
        // Without an explicit source view, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddIGTVTitleActivity_ViewBinding(AddIGTVTitleActivity target, View source) {
        this.target = target;

        // The quoted field name labels the failure if the view is missing or has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.caption_input_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.caption_input_content, "field 'contentEt'", XEditText.class);
        target.leftCharsTv = Utils.findRequiredViewAsType(source, R.id.caption_input_hash_left, "field 'leftCharsTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.caption_input_vp, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AddIGTVTitleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared so the binding no longer holds
        // the activity.
        this.target = null;

        target.mToolbar = null;
        target.contentEt = null;
        target.leftCharsTv = null;
        target.viewPager = null;
    }
}
