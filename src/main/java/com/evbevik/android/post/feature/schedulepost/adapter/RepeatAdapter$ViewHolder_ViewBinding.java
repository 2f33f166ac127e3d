/*
 * Looks up the text view and the checkbox view of a RepeatAdapter row by id, stores them in that
 * row holder's fields, and clears them again on unbind.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class RepeatAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RepeatAdapter.ViewHolder target;

    public RepeatAdapter$ViewHolder_ViewBinding(RepeatAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.repeat_item_text, "field 'tv'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.repeat_item_cb, "field 'cb'", TextView.class);
    }

    @Override
    public void unbind() {
        RepeatAdapter.ViewHolder target = this.target;
        // Unbind works only once: the first call nulls the stored target, so a second call throws
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.cb = null;
    }
}
