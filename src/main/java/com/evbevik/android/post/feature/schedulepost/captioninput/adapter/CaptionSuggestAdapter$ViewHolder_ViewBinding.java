/*
 * Fills the title, content and container fields of a CaptionSuggestAdapter row holder with views
 * found by id in its item view, failing when one is missing, and unbind sets them back to null.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CaptionSuggestAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CaptionSuggestAdapter.ViewHolder target;

    public CaptionSuggestAdapter$ViewHolder_ViewBinding(CaptionSuggestAdapter.ViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.ics_title, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.ics_content, "field 'contentTv'", TextView.class);
        target.containerView = Utils.findRequiredView(source, R.id.ics_container, "field 'containerView'");
    }

    @Override
    public void unbind() {
        CaptionSuggestAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.containerView = null;
    }
}
