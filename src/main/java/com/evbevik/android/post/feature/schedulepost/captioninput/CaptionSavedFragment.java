/*
 * Lists one publisher's saved captions from the Realm database, newest first, and lets the user
 * pick, view in full, add or delete them. initView builds the adapter with an empty view and the
 * selection map. init then reads the arguments, resolves the publisher id, registers a local
 * broadcast receiver and wires the new-caption button, and fetchData runs the query. Deleting
 * removes local rows at once when the caption has no server id, and otherwise only in the server
 * call's result callback. The Realm instance and the receiver are released in onDestroy.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionSavedData;
import com.evbevik.android.post.feature.account.defaultcc.AddCaptionActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSavedAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CaptionSavedFragment extends BaseFragment implements BaseCCAdapter.Callback<CaptionSavedData> {

    /**
     * Request code for opening AddCaptionActivity. The returned caption is saved in
     * onActivityResult.
     */
    public static final int REQ_SAVE = 3719;
    /**
     * A local broadcast with this action makes the fragment re-query its saved captions.
     */
    public static final String ACTION_UPDATE_SAVED_CAPTION = "com.evbevik.action_update_saved_caption";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ed_new_caption_ct)
    View newCaptionButton;
    private CaptionSavedAdapter adapter;
    private CaptionInputContract.Presenter mPresenter;
    /**
     * Selection map keyed by caption text, which is why deletes remove entries by caption.
     */
    private Map<String, Pair<Integer, Integer>> map;
    private MyReceiver receiver;
    /**
     * Resolved once in init. It filters every query and names the account publisher used for
     * lookups.
     */
    private int publisherId;
    /**
     * Opened lazily by fetchData and closed in onDestroy. The live results given to the adapter
     * depend on it staying open.
     */
    private Realm mRealm;

    @Override
    public int getLayout() {
        return R.layout.fragment_cc_saved;
    }

    @Override
    public void initView(View mRootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        adapter = new CaptionSavedAdapter(getActivity());
        // Gets whatever map setSelectedMap stored before the view was built. A later
        // updateSelectedMap replaces it.
        adapter.setSelectedMap(map);
        // Inflated with the RecyclerView's parent for layout params, but not attached to it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvText = emptyView.findViewById(R.id.tv_text);
        tvText.setText(R.string.text_no_caption_saved);
        adapter.setEmptyView(emptyView);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);

        // init must run before fetchData, because the query filters by the publisherId that init
        // resolves.
        init();
        fetchData();
    }

    public CaptionSavedFragment setPresenter(CaptionInputContract.Presenter presenter) {
        this.mPresenter = presenter;
        return this;
    }

    public CaptionSavedFragment setSelectedMap(Map<String, Pair<Integer, Integer>> selectedMap) {
        this.map = selectedMap;
        return this;
    }

    /**
     * If the view is not built yet, only the field is kept, and initView passes it to the adapter
     * later.
     */
    public void updateSelectedMap(Map<String, Pair<Integer, Integer>> selectedMap) {
        this.map = selectedMap;
        if (adapter != null) {
            adapter.setSelectedMap(selectedMap);
        }
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both flags default to true when missing. The button is hidden only when showInput is
            // explicitly false, and arrows are turned on unless itemShowArrow is explicitly false.
            // With no arguments at all, neither call is made.
            if (!bundle.getBoolean("showInput", true)) {
                newCaptionButton.setVisibility(View.GONE);
            }
            if (bundle.getBoolean("itemShowArrow", true)) {
                itemShowArrow(true);
            }
        }

        initPublisherId();
        initReceiver();
        newCaptionButton.setOnClickListener(view -> {
            // When needShowKeygoAds returns true, the click is consumed and the editor is not
            // opened.
            if (UiK.needShowKeygoAds(mContext)) {
                return;
            }
            AddCaptionActivity.startPage(CaptionSavedFragment.this, REQ_SAVE, null, publisherId, 0, getSocialNetwork());
        });
    }

    private void initPublisherId() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }
        // Zero counts as unset, so a missing or zero argument falls back to the current publisher.
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    private int getSocialNetwork() {
        int socialNetwork = 0;
        if (getArguments() != null) {
            socialNetwork = getArguments().getInt("socialNetwork", 0);
        }
        // Uses the same zero fallback, taking the network from the publisher found by publisherId.
        // initPublisherId must therefore have run first.
        if (socialNetwork == 0) {
            socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        }
        return socialNetwork;
    }

    public void fetchData() {
        // Does nothing until initView has created the adapter, so broadcasts or outside calls that
        // arrive earlier are ignored.
        if (adapter == null) {
            return;
        }
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        // Only this publisher's rows are returned, sorted by saveTime with the newest first.
        RealmResults<CaptionSavedData> datas = mRealm.where(CaptionSavedData.class).equalTo("publisherId", publisherId)
                .sort("saveTime", Sort.DESCENDING).findAll();
        adapter.setNewData(datas);
    }

    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_SAVED_CAPTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        if (mRealm != null) {
            // Setting the field to null lets a later fetchData open a fresh instance instead of
            // reusing a closed one.
            mRealm.close();
            mRealm = null;
        }
    }

    /**
     * Edits the first adapter item whose serverId matches; nothing happens if none matches.
     * Example: items (7,"a") and (9,"b") with updateData(7,"b"). Item 7 becomes "b", row 9 is
     * deleted as a duplicate, and the list is re-queried. With updateData(7,"c"), only position i
     * is redrawn.
     */
    public void updateData(int serverId, String caption) {
        List<CaptionSavedData> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getServerId() != serverId) {
                continue;
            }
            CaptionSavedData data = list.get(i);

            // A one-element array, because the transaction lambda can only capture effectively
            // final locals.
            final boolean[] needFetchData = new boolean[1];
            Realm txRealm = Realm.getDefaultInstance();
            // The duplicate search is limited to the same publisher and excludes the row being
            // edited.
            txRealm.executeTransaction(realm -> {
                data.setCaption(caption);
                //避免重复
                CaptionSavedData tmp = realm.where(CaptionSavedData.class).equalTo("publisherId", publisherId).equalTo("caption", caption)
                        .notEqualTo("serverId", serverId).findFirst();
                if (tmp != null) {
                    tmp.deleteFromRealm();
                    needFetchData[0] = true;
                }
            });
            txRealm.close();
            // A deletion changes the list length, so the list is re-queried. Otherwise only row i
            // changed.
            if (needFetchData[0]) {
                fetchData();
            } else {
                adapter.notifyItemChanged(i);
            }
            return;
        }
    }

    public void itemShowArrow(boolean show) {
        if (adapter != null) {
            adapter.setShowArrowIcon(show);
            // Every row depends on this flag, so the whole list is redrawn rather than one item.
            adapter.notifyDataSetChanged();
        }
    }

    public void itemShowCheckBox(boolean show) {
        if (adapter != null) {
            adapter.setShowCheckBox(show);
            adapter.notifyDataSetChanged();
        }
    }

    public Set<Integer> getSelectedCaption() {
        // Only valid after initView, because adapter is created there.
        return adapter.getSelected();
    }

    @Override
    public void onItemClick(String caption, long id) {
        // Exactly one receiver gets the click, checked in the order presenter, callback,
        // callback2. Only callback2 also receives the row id.
        if (mPresenter != null) {
            mPresenter.onTextClick(caption, 2);
        } else if (callback != null) {
            callback.onBack(caption);
        } else if (callback2 != null) {
            callback2.onBack(caption, id);
        }
    }

    @Override
    public void onSeeMore(String caption) {
        new FullScreenDialog.Builder(getActivity()).text(caption)
                .build()
                .show();
    }

    @Override
    public void onItemDelete(CaptionSavedData item, int pos) {
        // Social network 5 gets a different confirmation text.
        String message = getSocialNetwork() == 5 ? getString(R.string.delete_desc_ensure)
                : getString(R.string.delete_caption);
        DialogHelper.showDialogTwoButton(getActivity(),
                getString(R.string.text_delete),
                getString(R.string.toolbar_cancel),
                message,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        // Deletion starts only on the positive button. Cancel leaves everything
                        // unchanged.
                        deleteFromServer(item.getServerId(), item.getCaption(), pos);
                    }

                    @Override
                    public void onButtonNegaClick() {
                    }
                });
    }

    //serverId为0时，只需要删除本地realm
    private void deleteFromServer(int serverId, String caption, int pos) {
        // The caption query matches every publisher, so the loop keeps only this publisher's rows
        // and rows with publisher 0. Example: caption "x" stored for publishers 12, 34 and 0, with
        // publisherId 12. The rows for 12 and 0 are deleted and the row for 34 stays.
        if (serverId == 0) {
            Realm txRealm = Realm.getDefaultInstance();
            txRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CaptionSavedData> datas = realm.where(CaptionSavedData.class).equalTo("caption", caption).findAll();
                    for (CaptionSavedData data : datas) {
                        if (data.getPublisherId() == publisherId || data.getPublisherId() == 0) {//需要删除可能的字符串，因此需要对0的数据进行操作
                            data.deleteFromRealm();
                        }
                    }
                }
            });
            txRealm.close();
            if (map != null) {
                map.remove(caption);
            }
            // pos was captured when the dialog opened and is used as is.
            adapter.removeWithAnimation(pos);

            Activity act = getActivity();
            if (act instanceof CaptionInputActivity) {
                ((CaptionInputActivity) act).setHasDeleteCaption();
            }
            return;
        }

        // Local rows, the selection entry and the list row are removed only inside the result
        // callback, after the server call returns.
        BaseActivity act = (BaseActivity) getActivity();
        int userId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        Utility.deleteUserContent(act, AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck(), userId, serverId, result -> {
            // Unlike the local path, this path deletes by serverId, not by caption text.
            RealmUtils.deleteData(CaptionSavedData.class, "serverId", serverId);
            if (map != null) {
                map.remove(caption);
            }
            adapter.removeWithAnimation(pos);

            Activity activity = getActivity();
            if (activity instanceof CaptionInputActivity) {
                ((CaptionInputActivity) activity).setHasDeleteCaption();
            }
        });
    }

    public CaptionSavedAdapter getAdapter() {
        return adapter;
    }

    /**
     * Runs only under the three listed host activities. After 300 ms it reads two counters and
     * shows at most one note, then always increments the caption counter. Example: counters 0,0
     * show the manage note, and the caption counter becomes 1. On the next save, 1 and a comment
     * count of 0 or 1 show the default note, and the counter becomes 2. After that, neither note
     * shows while the caption counter stays above 1.
     */
    private void checkNoteDialog() {
        if (!(mActivity instanceof CaptionInputActivity) && !(mActivity instanceof SchedulePostInputActivity) && !(mActivity instanceof DragAndDropActivity)) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            int count = SettingHelper.getInstance().saveCaptionCount();
            int count1 = SettingHelper.getInstance().saveCommentCount();

            if (count == 0 && count1 == 0) {
                String content = SU.format(getString(R.string.manage_cc_note),
                        getString(R.string.setting),
                        getString(R.string.manage_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, null, content, getString(R.string.text_ok));

            } else if (count == 1 && count1 <= 1) {
                String content = SU.format(getString(R.string.default_cc_note_c),
                        getString(R.string.setting),
                        getString(R.string.default_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, getString(R.string.default_cc_note_t), content, getString(R.string.text_ok));
            }
            SettingHelper.getInstance().saveCaptionCountAdd();
        }, 300);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful return from the add-caption page. The caption is saved for
        // this publisher with its serverId, or 0 when absent, and the list is then re-queried.
        if (requestCode == REQ_SAVE && resultCode == Activity.RESULT_OK) {
            String str = data.getStringExtra("caption");
            int serverId = data.getIntExtra("serverId", 0);
            Utility.saveCaptionOrComment(str, true, publisherId, serverId);
            fetchData();

            Activity act = getActivity();
            if (act instanceof CaptionInputActivity) {
                ((CaptionInputActivity) act).setHasSavedNewCaption();
            }

            checkNoteDialog();
        }
    }

    /**
     * Registered in init and unregistered in onDestroy. On a matching action it re-runs fetchData.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_UPDATE_SAVED_CAPTION.equals(intent.getAction())) {
                fetchData();
            }
        }
    }

}
