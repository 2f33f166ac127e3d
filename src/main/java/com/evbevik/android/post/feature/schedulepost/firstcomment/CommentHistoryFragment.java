/*
 * Shows one publisher's comment history from the local Realm database, newest first, and lets the
 * user pick, expand or delete entries. initView wires the adapter, resolves publisherId and then
 * runs the query. The Realm instance used for the query stays open, because the live results
 * depend on it, and onDestroyView closes it. A selection map keyed by comment text is shared with
 * the caller and the adapter, and deletions remove their key from it. An entry without a server id
 * is deleted only from Realm; any other entry is deleted on the server first and then locally in
 * the reply callback.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CommentHistory;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentHistoryAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

public class CommentHistoryFragment extends BaseFragment implements BaseCCAdapter.Callback<CommentHistory> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private CommentHistoryAdapter adapter;
    private FirstCommentContract.Presenter mPresenter;
    /**
     * Keyed by comment text; the adapter receives this same map object, so removals here are
     * visible to it.
     */
    private Map<String, Pair<Integer, Integer>> map;
    private int publisherId;
    /**
     * Kept open from fetchData until onDestroyView, since the adapter's RealmResults read from it.
     */
    private Realm mRealm;

    @Override
    public int getLayout() {
        return R.layout.fragment_caption_history;
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommentHistoryAdapter(getActivity());
        // The map is handed over only here, so setSelectedMap must be called before the view is
        // created for the adapter to see it.
        adapter.setSelectedMap(map);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textEmptyView = emptyView.findViewById(R.id.tv_text);
        textEmptyView.setText(R.string.text_no_comment1);
        adapter.setEmptyView(emptyView);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);

        // Must run before fetchData, because the query filters on publisherId.
        initPublisherId();

        fetchData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    /**
     * Returns this so the setters can be chained when building the fragment.
     */
    public CommentHistoryFragment setPresenter(FirstCommentContract.Presenter presenter) {
        mPresenter = presenter;
        return this;
    }

    public CommentHistoryFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    /**
     * A missing or zero "publisherId" argument falls back to the current publisher.
     */
    private void initPublisherId() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    private void fetchData() {
        // Reuses an open instance instead of opening a new one on each call.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        RealmResults<CommentHistory> historyRealmResults = mRealm
                .where(CommentHistory.class)
                .equalTo("publisherId", publisherId)
                .sort("saveTime", Sort.DESCENDING)
                .findAll();
        adapter.setNewData(historyRealmResults);
    }

    @Override
    public void onItemClick(String text, long creationTime) {
        if (mPresenter != null) {
            // Tag 1 marks a pick from the history list; the saved-comments fragment passes 2.
            mPresenter.onTextClick(text, 1);
        } else if (callback2 != null) {
            // Used only when no presenter is set; callback2 comes from the base fragment.
            callback2.onBack(text, creationTime);
        }
    }

    @Override
    public void onItemDelete(CommentHistory item, int position) {
        // Only the positive button deletes; the negative button does nothing.
        DialogHelper.showDialogTwoButton(getActivity(),
                getString(R.string.text_delete),
                getString(R.string.toolbar_cancel),
                getString(R.string.text_delete_comment), new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        deleteFromServer(item.getServerId(), item.getContent(), position);
                    }

                    @Override
                    public void onButtonNegaClick() {

                    }
                });
    }

    private void deleteFromServer(int id, String text, int position) {
        // A server id of 0 means there is no server copy to delete, so only local Realm rows are
        // removed.
        if (id == 0) {
            // A separate short-lived instance runs the write transaction and is closed in finally,
            // even if the transaction throws.
            Realm localRealm = Realm.getDefaultInstance();
            try {
                localRealm.executeTransaction(realm -> {
                    // Matches by text, not by id, so every row with this text for this publisher,
                    // or with publisherId 0, is removed. Two saved copies of the same text both
                    // go.
                    RealmResults<CommentHistory> results = realm.where(CommentHistory.class).equalTo("content", text).findAll();
                    for (CommentHistory dhCommentHistory : results) {
                        if (dhCommentHistory.getPublisherId() == publisherId
                                || dhCommentHistory.getPublisherId() == 0) {
                            dhCommentHistory.deleteFromRealm();
                        }
                    }
                });
            } finally {
                localRealm.close();
            }

            // The selection entry and the list row are removed only after the database step
            // completes.
            if (map != null) map.remove(text);
            adapter.removeWithAnimation(position);
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            int networkId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
            // The local row, selection entry and list row are removed only inside the reply
            // callback.
            Utility.deleteUserContent(activity, AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck(),
                    networkId, id, message -> {
                        RealmUtils.deleteData(CommentHistory.class, "serverId", id);
                        if (map != null) map.remove(text);
                        adapter.removeWithAnimation(position);
                    });
        }
    }

    /**
     * Shows the full text of a long entry in a full-screen dialog.
     */
    @Override
    public void onSeeMore(String text) {
        new FullScreenDialog.Builder(getActivity())
                .text(text)
                .build()
                .show();
    }

    public CommentHistoryAdapter getAdapter() {
        return adapter;
    }
}
