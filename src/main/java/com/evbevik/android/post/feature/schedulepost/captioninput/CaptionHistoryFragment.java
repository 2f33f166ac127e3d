/*
 * Lists the saved captions of one publisher from Realm, newest first, and lets the user pick,
 * expand or delete one. The selection map and presenter are set through chained setters before the
 * view exists. initView then builds the adapter, resolves the publisher id and loads data. A
 * picked caption goes to the presenter or else to the inherited callbacks. Deletion is local only
 * for captions with no server id; otherwise it goes through Utility.deleteUserContent first. The
 * fragment keeps one Realm open for the listed results and closes it in onDestroy.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionHisData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionHistoryAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

public class CaptionHistoryFragment extends BaseFragment implements BaseCCAdapter.Callback<CaptionHisData> {
    private CaptionInputContract.Presenter mPresenter;
    /**
     * Keyed by caption text; deleting a caption removes its key so the entry is no longer marked
     * selected.
     */
    private Map<String, Pair<Integer, Integer>> map;
    private CaptionHistoryAdapter adapter;
    private int publisherId;
    /**
     * Must stay open while the adapter shows results queried from it, because Realm results cannot
     * be read after their instance is closed.
     */
    private Realm mRealm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public int getLayout() {
        return R.layout.fragment_caption_history;
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setHasFixedSize(true);
        adapter = new CaptionHistoryAdapter(getActivity());
        // Uses whatever map was set before the view was created; it may be null if setSelectedMap
        // was never called.
        adapter.setSelectedMap(map);
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText(R.string.text_no_caption_his);
        adapter.setEmptyView(emptyView);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);

        // The publisher id has to be resolved before fetchData, because the query filters on it.
        initPublisherId();
        fetchData();
    }

    public CaptionHistoryFragment setPresenter(CaptionInputContract.Presenter presenter) {
        mPresenter = presenter;
        return this;
    }

    public CaptionHistoryFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    /**
     * Before initView the new map is only stored, and initView then hands it to the adapter.
     */
    public void updateSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        if (adapter != null) {
            adapter.setSelectedMap(map);
        }
    }

    private void initPublisherId() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }
        // A missing argument and an explicit 0 both fall back to the current publisher.
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    public void fetchData() {
        // Calls before initView do nothing, since there is no adapter yet to receive results.
        if (adapter == null) {
            return;
        }
        // A Realm closed in onDestroy is replaced, so the fragment can refetch after reuse.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        RealmResults<CaptionHisData> realmResults = mRealm
                .where(CaptionHisData.class)
                .equalTo("publisherId", publisherId)
                .sort("saveTime", Sort.DESCENDING)
                .findAll();
        adapter.setNewData(realmResults);
    }

    @Override
    public void onItemClick(String text, long id) {
        // Only the first non-null target gets the text; the presenter takes precedence over both
        // callbacks.
        if (mPresenter != null) {
            mPresenter.onTextClick(text, 1);
        } else if (callback != null) {
            callback.onBack(text);
        } else if (callback2 != null) {
            callback2.onBack(text, id);
        }
    }

    @Override
    public void onItemDelete(CaptionHisData data, int position) {
        DialogHelper.showDialogTwoButton(getActivity(),
                getString(R.string.text_delete),
                getString(R.string.toolbar_cancel),
                getString(R.string.delete_caption),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        deleteFromServer(data.getServerId(), data.getCaption(), position);
                    }

                    @Override
                    public void onButtonNegaClick() {

                    }
                });
    }

    private void deleteFromServer(int serverId, String captionStr, int pos) {
        // A server id of 0 marks a caption stored only on this device, so only the local rows are
        // deleted.
        if (serverId == 0) {
            // delete from realm
            Realm localRealm = Realm.getDefaultInstance();
            // Matches by caption text and deletes rows of this publisher or of publisher 0;
            // identical captions saved for other publishers are kept.
            localRealm.executeTransaction(realm -> {
                RealmResults<CaptionHisData> realmResults = realm.where(CaptionHisData.class)
                        .equalTo("caption", captionStr)
                        .findAll();
                for (CaptionHisData data : realmResults) {
                    if (data.getPublisherId() != publisherId && data.getPublisherId() != 0) {
                        continue;
                    }
                    data.deleteFromRealm();
                }
            });
            // This separate instance is closed right after its transaction, and mRealm stays open
            // for the list.
            localRealm.close();
            if (map != null) {
                map.remove(captionStr);
            }
            adapter.removeWithAnimation(pos);
            FragmentActivity activity = getActivity();
            if (activity instanceof CaptionInputActivity) {
                ((CaptionInputActivity) activity).setHasDeleteCaption();
            }
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        // The same publishership lookup runs twice, once for the account id and once for the
        // member id, and both must succeed before the request is sent.
        int accountId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        Utility.deleteUserContent(activity, AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck(), accountId, serverId, result -> {
            // Local rows are deleted only after the remote delete reports back; pos is the
            // position captured when the dialog was opened.
            RealmUtils.deleteData(CaptionHisData.class, "serverId", serverId);
            if (map != null) {
                map.remove(captionStr);
            }
            adapter.removeWithAnimation(pos);
            FragmentActivity activity1 = getActivity();
            if (activity1 instanceof CaptionInputActivity) {
                ((CaptionInputActivity) activity1).setHasDeleteCaption();
            }
        });
    }

    @Override
    public void onSeeMore(String text) {
        new FullScreenDialog.Builder(getActivity())
                .text(text)
                .build()
                .show();
    }

    public CaptionHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field lets a later fetchData open a fresh instance instead of using a closed
        // one.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }
}
