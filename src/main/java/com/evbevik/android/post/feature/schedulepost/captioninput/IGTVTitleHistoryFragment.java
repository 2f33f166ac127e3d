/*
 * Lists one publisher's saved IGTV titles from Realm, newest first, and lets the user pick,
 * preview or delete them. initView builds the adapter with the shared selection map, applies the
 * arrow option and publisher id from the arguments, then runs a live Realm query whose instance
 * stays open until onDestroy. Picking an entry goes to the inherited callback, or else to
 * callback2 together with its id. Deleting asks for confirmation, removes the title locally or
 * through the server, and then drops it from both the selection map and the list.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.IGTVTitleAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;
import java.util.Set;

public class IGTVTitleHistoryFragment extends BaseFragment implements BaseCCAdapter.Callback<IGTVTitleData> {
    private IGTVTitleAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Map<String, Pair<Integer, Integer>> map;
    private int publisherId;
    /**
     * Kept open for the fragment's lifetime because the adapter holds RealmResults tied to this
     * instance; closed in onDestroy.
     */
    private Realm realm;

    @Override
    public int getLayout() {
        return R.layout.fragment_caption_history;
    }

    @Override
    public void initView(View v) {
        mRecyclerView.setHasFixedSize(true);
        adapter = new IGTVTitleAdapter(getActivity(), true);
        adapter.setSelectedMap(map);

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        final TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(R.string.text_empty);

        adapter.setEmptyView(view);
        adapter.setCallback(this);

        mRecyclerView.setAdapter(adapter);

        // Runs after the adapter exists, since itemShowArrow does nothing without one, and before
        // fetchData, whose query filters by publisherId.
        init();

        fetchData();
    }

    public IGTVTitleHistoryFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    public void updateSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        if (adapter != null) {
            adapter.setSelectedMap(map);
        }
    }

    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arrow is turned on when the flag is true or absent; with no arguments at all the
            // adapter's default stays.
            if (arguments.getBoolean("itemShowArrow", true)) {
                itemShowArrow(true);
            }
        }

        initPublisherId();

    }

    private void initPublisherId() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }

        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    public void fetchData() {
        if (adapter == null)
            return;

        // Reopens the instance if it was closed, so a repeated call still has a Realm to query.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // Only type 1 records of this publisher are listed.
        RealmResults<IGTVTitleData> results = realm.where(IGTVTitleData.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 1)
                .sort("saveTime", Sort.DESCENDING).findAll();
        adapter.setNewData(results);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    public void itemShowArrow(boolean isShow) {
        if (adapter != null) {
            adapter.setShowArrowIcon(isShow);
            adapter.notifyDataSetChanged();
        }
    }

    public void itemShowCheckBox(boolean isShow) {
        if (adapter != null) {
            adapter.setShowCheckBox(isShow);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Valid only after initView has created the adapter.
     */
    public Set<Integer> getSelectedCaption() {
        return adapter.getSelected();
    }

    @Override
    public void onItemClick(String content, long id) {
        // The plain callback takes priority; callback2 is used only when it is unset, and it also
        // receives the record id.
        if (callback != null) {
            callback.onBack(content);
        } else if (callback2 != null) {
            callback2.onBack(content, id);
        }
    }

    @Override
    public void onSeeMore(String content) {
        new FullScreenDialog.Builder(getActivity())
                .text(content)
                .build()
                .show();
    }

    @Override
    public void onItemDelete(IGTVTitleData data, int position) {
        DialogHelper.confirm(getActivity(), R.string.text_delete, R.string.toolbar_cancel, R.string.delete_igtv_title, () -> {
            deleteFromServer(data.getServerId(), data.getCaption(), position);
        });
    }

    private void deleteFromServer(int serverId, String caption, int position) {
        // A serverId of 0 marks a title with no server copy, so it is removed locally by caption,
        // type and publisher, which also deletes any duplicates with the same text.
        if (serverId == 0) {
            try (Realm localRealm = Realm.getDefaultInstance()) {
                localRealm.executeTransaction(realm -> realm.where(IGTVTitleData.class)
                        .equalTo("caption", caption)
                        .equalTo("type", 1)
                        .equalTo("publisherId", publisherId)
                        .findAll()
                        .deleteAllFromRealm());
            }

            // The selection map is keyed by caption, so the deleted text must leave it as well.
            if (map != null) {
                map.remove(caption);
            }

            adapter.removeWithAnimation(position);
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            // The server call needs the account id and member id of this publisher's entry in the
            // current account.
            final int accId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
            Utility.deleteUserContent(activity, AccountHelper.getEvbevikAccount()
                    .getPublishipById(publisherId).getMemberIdWithCheck(), accId, serverId, result -> {
                // Local cleanup runs in the callback passed to deleteUserContent, after the server
                // request, and removes the record by its serverId.
                RealmUtils.deleteData(IGTVTitleData.class, "serverId", serverId);

                if (map != null) {
                    map.remove(caption);
                }

                adapter.removeWithAnimation(position);
            });
        }
    }

    public IGTVTitleAdapter getAdapter() {
        return adapter;
    }
}
