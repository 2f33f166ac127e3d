/*
 * Butter Knife binding that finds six views by id and assigns them to the activity's
 * package-visible fields, then nulls them on unbind. The two-argument constructor does the
 * lookups, and unbind clears both the fields and the reference to the activity.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchUserActivity_ViewBinding implements Unbinder {
    private SearchUserActivity target;


    public SearchUserActivity_ViewBinding(SearchUserActivity target) {
        // Searches from the window's decor view, so it only works after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name is used in that exception's message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.su_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.su_search_et, "field 'mSearchEt'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.su_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.su_view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchUserActivity target = this.target;
        // A second unbind throws, because target is nulled on the first one before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSearchEt = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mViewSwitcher = null;
        target.emptyTv = null;
    }
}
