/*
 * Generated view binding that fills the fragment's three @BindView fields from the inflated layout
 * and clears them again on unbind.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.google.android.material.tabs.TabLayout;

public class CaptionSuggestFragment_ViewBinding implements Unbinder {
    private CaptionSuggestFragment target;

    public CaptionSuggestFragment_ViewBinding(CaptionSuggestFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or holds another view type, naming the field in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.caption_suggest_rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mCategoryTab = Utils.findRequiredViewAsType(source, R.id.caption_suggest_category, "field 'mCategoryTab'", TabLayout.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.caption_suggest_search, "field 'searchTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CaptionSuggestFragment target = this.target;
        // A second unbind throws, since the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCategoryTab = null;
        target.searchTv = null;
    }
}
