/*
 * Binds the countTv TextView of a DotMessageIcon by id and nulls it on unbind. With one argument,
 * the icon itself is the view searched.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DotMessageIcon_ViewBinding implements Unbinder {
    private DotMessageIcon target;

    public DotMessageIcon_ViewBinding(DotMessageIcon target) {
        this(target, target);
    }

    public DotMessageIcon_ViewBinding(DotMessageIcon target, View source) {
        this.target = target;

        target.countTv = Utils.findRequiredViewAsType(source, R.id.dot_message_count, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DotMessageIcon target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countTv = null;
    }
}
