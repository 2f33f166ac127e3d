/*
 * Connects the six annotated view fields of DefaultCCActivity to views in its layout and clears
 * them again. Each lookup requires a view with that id and type and names the field if the lookup
 * fails. unbind works only once: it nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.UsernameToolbar;

public class DefaultCCActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private DefaultCCActivity target;

    public DefaultCCActivity_ViewBinding(DefaultCCActivity target) {
        // Without an explicit source view, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DefaultCCActivity_ViewBinding(DefaultCCActivity target, View source) {
        this.target = target;

        // The quoted field name labels the failure if the view is missing or has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.preset_time_toolbar, "field 'mToolbar'", UsernameToolbar.class);
        target.captionRB = Utils.findRequiredViewAsType(source, R.id.pst_button_caption, "field 'captionRB'", RadioButton.class);
        target.commentRB = Utils.findRequiredViewAsType(source, R.id.pst_button_comment, "field 'commentRB'", RadioButton.class);
        target.titleRB = Utils.findRequiredViewAsType(source, R.id.pst_button_igtv_title, "field 'titleRB'", RadioButton.class);
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.dcc_note, "field 'noteTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pst_vp, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DefaultCCActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared so the binding no longer holds
        // the activity.
        this.target = null;

        target.mToolbar = null;
        target.captionRB = null;
        target.commentRB = null;
        target.titleRB = null;
        target.noteTv = null;
        target.viewPager = null;
    }
}
