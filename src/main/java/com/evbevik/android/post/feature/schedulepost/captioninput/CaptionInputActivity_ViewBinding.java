/*
 * Binds the caption input screen's views to fields of its activity and clears them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each view by id in the given root and assigns it to the matching field. unbind nulls
 * those same fields.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class CaptionInputActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null here means the bindings were already cleared.
     */
    private CaptionInputActivity target;

    public CaptionInputActivity_ViewBinding(CaptionInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CaptionInputActivity_ViewBinding(CaptionInputActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the id is absent from the source tree or has the wrong
        // type. The quoted field name identifies the lookup in that failure.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.caption_input_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.caption_input_content, "field 'contentEt'", XEditText.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.caption_input_content_tv, "field 'contentTv'", TextView.class);
        target.hashLeftTv = Utils.findRequiredViewAsType(source, R.id.caption_input_hash_left, "field 'hashLeftTv'", TextView.class);
        target.historyRb = Utils.findRequiredViewAsType(source, R.id.caption_input_history1, "field 'historyRb'", RadioButton.class);
        target.savedRb = Utils.findRequiredViewAsType(source, R.id.caption_input_saved1, "field 'savedRb'", RadioButton.class);
        target.suggestRb = Utils.findRequiredViewAsType(source, R.id.caption_input_suggest1, "field 'suggestRb'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.caption_input_vp, "field 'viewPager'", ViewPager.class);
        // adContainer and adCloseIcon are bound as plain View, so no type check is applied to
        // them.
        target.adContainer = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
        target.adTv = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'adTv'", TextView.class);
        target.adCloseIcon = Utils.findRequiredView(source, R.id.ad_close, "field 'adCloseIcon'");
    }

    @Override
    public void unbind() {
        CaptionInputActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind call hits the check above
        // and throws.
        this.target = null;

        target.mToolbar = null;
        target.contentEt = null;
        target.contentTv = null;
        target.hashLeftTv = null;
        target.historyRb = null;
        target.savedRb = null;
        target.suggestRb = null;
        target.viewPager = null;
        target.adContainer = null;
        target.adTv = null;
        target.adCloseIcon = null;
    }
}
