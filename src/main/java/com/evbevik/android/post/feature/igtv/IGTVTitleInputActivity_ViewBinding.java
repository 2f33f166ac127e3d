/*
 * Copies seven views from a source view into the activity's fields, checking the type of each, and
 * unbind sets them back to null. It works as a one-shot holder: the target is kept until unbind,
 * and a second unbind throws.
 */
package com.evbevik.android.post.feature.igtv;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class IGTVTitleInputActivity_ViewBinding implements Unbinder {
    private IGTVTitleInputActivity target;

    public IGTVTitleInputActivity_ViewBinding(IGTVTitleInputActivity target) {
        // With no source given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public IGTVTitleInputActivity_ViewBinding(IGTVTitleInputActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or its view is not of the given class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.caption_input_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.caption_input_content, "field 'contentEt'", XEditText.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.caption_input_content_tv, "field 'contentTv'", TextView.class);
        target.charLeftTv = Utils.findRequiredViewAsType(source, R.id.caption_input_hash_left, "field 'charLeftTv'", TextView.class);
        target.historyRb = Utils.findRequiredViewAsType(source, R.id.caption_input_history1, "field 'historyRb'", RadioButton.class);
        target.savedRb = Utils.findRequiredViewAsType(source, R.id.caption_input_saved1, "field 'savedRb'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.caption_input_vp, "field 'viewPager'", ViewPager.class);
    }


    @Override
    public void unbind() {
        IGTVTitleInputActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.contentEt = null;
        target.contentTv = null;
        target.charLeftTv = null;
        target.historyRb = null;
        target.savedRb = null;
        target.viewPager = null;
    }
}
