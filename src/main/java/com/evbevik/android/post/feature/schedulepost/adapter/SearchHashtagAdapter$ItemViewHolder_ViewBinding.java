package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SearchHashtagAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private SearchHashtagAdapter.ItemViewHolder target;

    public SearchHashtagAdapter$ItemViewHolder_ViewBinding(SearchHashtagAdapter.ItemViewHolder target,
                                                           View source) {
        this.target = target;

        // Each lookup requires the view to exist in the row layout and to match the given class.
        target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.ish_tag_name, "field 'tagNameTv'", TextView.class);
        target.postCountTv = Utils.findRequiredViewAsType(source, R.id.ish_post_count, "field 'postCountTv'", TextView.class);
        target.relevanceTv = Utils.findRequiredViewAsType(source, R.id.ish_rel, "field 'relevanceTv'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.ish_cb, "field 'checkBox'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchHashtagAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagNameTv = null;
        target.postCountTv = null;
        target.relevanceTv = null;
        target.checkBox = null;
    }
}
