/*
 * Abstract fragment contract that exposes a scheduled-post list view, its adapter and the
 * currently selected posts, so callers can treat any subclass the same way.
 */
package com.evbevik.android.post.feature.account;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.recyclerview.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseFavoriteFragment extends BaseFragment {
    public abstract RecyclerView getRecyclerView();

    public abstract BaseAdapter<SchedulePost> getAdapter();

    public abstract ArrayList<SchedulePost> getSelectedPost();
}
