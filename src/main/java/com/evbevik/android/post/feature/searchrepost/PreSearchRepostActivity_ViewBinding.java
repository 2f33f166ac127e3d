/*
 * Binds the five views of PreSearchRepostActivity by id and sets them back to null in unbind. The
 * back control is looked up as a plain View, so any view type works for it. The other four must
 * match the stated classes or the lookup fails.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PreSearchRepostActivity_ViewBinding implements Unbinder {
    private PreSearchRepostActivity target;

    public PreSearchRepostActivity_ViewBinding(PreSearchRepostActivity target) {
        // Searches the activity's whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public PreSearchRepostActivity_ViewBinding(PreSearchRepostActivity target, View source) {
        this.target = target;

        target.backTv = Utils.findRequiredView(source, R.id.pre_sr_back, "field 'backTv'");
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.pre_sr_collect, "field 'collectIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.pre_sr_title, "field 'titleTv'", TextView.class);
        target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.pre_sr_search, "field 'mSearchTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pre_sr_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PreSearchRepostActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTv = null;
        target.collectIv = null;
        target.titleTv = null;
        target.mSearchTv = null;
        target.viewPager = null;
    }
}
