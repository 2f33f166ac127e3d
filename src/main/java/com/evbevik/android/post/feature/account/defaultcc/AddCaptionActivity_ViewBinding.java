/*
 * Binds AddCaptionActivity's views for ButterKnife: the constructor finds each required view under
 * the source view by id and assigns it to the activity's matching field, and unbind clears those
 * fields again.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class AddCaptionActivity_ViewBinding implements Unbinder {
    private AddCaptionActivity target;

    /**
     * Uses the window's decor view as the root, so it only finds the views after setContentView
     * has run.
     */
    public AddCaptionActivity_ViewBinding(AddCaptionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is missing or has another type, and the quoted
     * field name goes into the message.
     */
    public AddCaptionActivity_ViewBinding(AddCaptionActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.caption_input_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.caption_input_content, "field 'contentEt'", XEditText.class);
        target.leftTopicsTv = Utils.findRequiredViewAsType(source, R.id.caption_input_hash_left, "field 'leftTopicsTv'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.caption_input_rg, "field 'radioGroup'", RadioGroup.class);
        target.historyRb = Utils.findRequiredViewAsType(source, R.id.caption_input_history2, "field 'historyRb'", RadioButton.class);
        target.suggestRb = Utils.findRequiredViewAsType(source, R.id.caption_input_suggest2, "field 'suggestRb'", RadioButton.class);
        target.historyTv = Utils.findRequiredViewAsType(source, R.id.caption_input_history_tv, "field 'historyTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.caption_input_vp, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AddCaptionActivity target = this.target;
        // Clearing target on the first call makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.contentEt = null;
        target.leftTopicsTv = null;
        target.radioGroup = null;
        target.historyRb = null;
        target.suggestRb = null;
        target.historyTv = null;
        target.viewPager = null;
    }
}
