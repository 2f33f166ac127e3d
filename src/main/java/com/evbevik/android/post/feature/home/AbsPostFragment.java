/*
 * Base for post-list pages that share one select-and-delete flow. Each subclass supplies an
 * adapter through getIPostAdapter, and selectAll, getDeletePostIds and removeSelectedPost pass
 * straight through to it. toBulkDelete opens the bulk delete screen for the current account's
 * publisher. checkLoadMoreOrRefresh uses the same adapter, cast to BaseAdapter, to choose between
 * a full refresh and a load-more check.
 */
package com.evbevik.android.post.feature.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.account.BulkDeleteActivity;
import com.evbevik.android.post.feature.base.BasePageFragment;
import com.evbevik.android.post.feature.base.recyclerview.BaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;

import java.util.Set;

public abstract class AbsPostFragment extends BasePageFragment {

    public abstract void addDeletedPostCount(int delCount);

    public abstract IPostAdapter getIPostAdapter();


    public interface IPostAdapter {
        void selectAll();

        Set<Integer> getDeletePostIds();

        void removeSelectedPost();

    }

    public void selectAll() {
        getIPostAdapter().selectAll();
    }

    public Set<Integer> getDeletePostIds() {
        return getIPostAdapter().getDeletePostIds();
    }

    public void removeSelectedPost() {
        getIPostAdapter().removeSelectedPost();
    }

    void toBulkDelete() {
        Publisher pub = AccountHelper.getCurrentPubliship().publisher;
        BulkDeleteActivity.startPage(getActivity(), pub.id, pub.getSocialUsername(), true);
    }

    /**
     * Refreshes when the list is empty, otherwise re-checks loading more.
     */
    public void checkLoadMoreOrRefresh() {
        // The adapter must also be a BaseAdapter, and the empty-list branch casts this fragment to
        // SwipeRefreshLayout.OnRefreshListener, so a subclass must be both or the cast throws.
        BaseAdapter adapter = (BaseAdapter) getIPostAdapter();
        if (adapter != null) {
            if (adapter.getData().size() == 0) {
                ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
            } else {
                adapter.checkLoadMore2();
            }
        }
    }
}
