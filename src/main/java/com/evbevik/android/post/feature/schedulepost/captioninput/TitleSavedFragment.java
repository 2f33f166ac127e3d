/*
 * Lists the saved IGTV title records of one publisher from Realm and lets the user pick, read in
 * full, add or delete them. initView builds the IGTVTitleAdapter, then init reads the arguments,
 * resolves publisherId and registers a local broadcast receiver, then fetchData queries Realm. The
 * receiver, onActivityResult and updateData each lead back to fetchData or to a single-row
 * refresh. The selection map given by the host is shared with the adapter, and item taps go to the
 * host through callback or callback2 from BaseFragment. onDestroy unregisters the receiver and
 * closes the Realm the current list was read from.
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
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.feature.account.defaultcc.AddIGTVTitleActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.IGTVTitleAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FullScreenDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TitleSavedFragment extends BaseFragment implements BaseCCAdapter.Callback<IGTVTitleData> {

    /**
     * Broadcasting this action through LocalBroadcastManager makes a live instance reload its list
     * from Realm, as MyReceiver handles it.
     */
    public static final String ACTION_UPDATE_SAVED_CAPTION = "com.evbevik.action_update_saved_igtv_title";

    @BindView(R.id.ed_new_caption_ct)
    View addNewContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ed_new_caption)
    TextView addNewTv;

    /**
     * Selection map received from the host; the same instance is handed to the adapter, and its
     * keys are caption text, since deleteFromServer removes an entry by caption after a delete.
     */
    private Map<String, Pair<Integer, Integer>> map;
    /**
     * Publisher whose titles are listed; set by initPublisherId from the arguments with a fallback
     * to the current account, and used in every Realm query and server call here.
     */
    private int publisherId;
    private IGTVTitleAdapter adapter;
    private MyReceiver receiver;
    /**
     * Realm instance behind the adapter's current results; it stays open until fetchData replaces
     * it or onDestroy closes it, because results from a closed Realm can no longer be read.
     */
    private Realm mRealm;
    /**
     * Request code for the add-title screen opened from the input row; onActivityResult handles
     * only a result with this code and RESULT_OK.
     */
    public static final int REQ_ADD_NEW = 3720;

    @Override
    public int getLayout() {
        return R.layout.fragment_cc_saved;
    }

    @Override
    public void initView(View view) {
        addNewTv.setHint(R.string.title);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // The adapter is built before init runs, because itemShowArrow in init does nothing while
        // adapter is null.
        adapter = new IGTVTitleAdapter(getActivity(), false);
        // Applies a map set through setSelectedMap before the view existed; it is still null here
        // if the host never set one.
        adapter.setSelectedMap(map);

        // Empty view the adapter shows when the query returns no rows; it is inflated against the
        // list's parent for layout params but not attached.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv = v.findViewById(R.id.tv_text);
        tv.setText(R.string.text_empty);
        adapter.setEmptyView(v);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);
        // init must run before fetchData, because fetchData filters by publisherId, which
        // initPublisherId inside init resolves.
        init();
        fetchData();
    }

    public TitleSavedFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    /**
     * Unlike setSelectedMap, this also pushes the map to an adapter that already exists.
     */
    public void updateSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        if (adapter != null)
            adapter.setSelectedMap(map);
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both flags default to true when missing; with itemShowArrow false nothing is called,
            // so the adapter keeps the arrow setting it starts with.
            boolean showInput = bundle.getBoolean("showInput", true);
            if (!showInput) addNewContainer.setVisibility(View.GONE);

            boolean itemShowArrow = bundle.getBoolean("itemShowArrow", true);
            if (itemShowArrow) {
                itemShowArrow(true);
            }
        }

        initPublisherId();
        initReceiver();

        // Opens the add screen with this fragment as the result target, so the new title comes
        // back through onActivityResult under REQ_ADD_NEW.
        addNewContainer.setOnClickListener(v -> AddIGTVTitleActivity.startPage(this, REQ_ADD_NEW, null, publisherId, 0));
    }

    private void initPublisherId() {
        if (getArguments() != null)
            publisherId = getArguments().getInt("publisherId", 0);
        // A missing argument and an explicit 0 both fall back to the current account's publisher.
        if (publisherId == 0) publisherId = AccountHelper.getCurrentPublisherId();
    }

    private int getSocialNetwork() {
        int socialNetwork = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            socialNetwork = getArguments().getInt("socialNetwork", 0);
        }
        if (socialNetwork == 0) {
            socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        }
        return socialNetwork;
    }

    /**
     * Does nothing until initView has created the adapter. A new Realm is opened and its results
     * are handed to the adapter before the previous Realm is closed, so the adapter never holds
     * results from a closed instance; rows are this publisher's type 2 records, newest saveTime
     * first.
     */
    public void fetchData() {
        if (adapter == null) return;

        Realm previous = mRealm;
        mRealm = Realm.getDefaultInstance();
        RealmResults<IGTVTitleData> realmResults = mRealm.where(IGTVTitleData.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 2)
                .sort("saveTime", Sort.DESCENDING)
                .findAll();

        adapter.setNewData(realmResults);
        if (previous != null) previous.close();
    }

    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_SAVED_CAPTION);
        // Registered with the activity's LocalBroadcastManager; onDestroy unregisters the same
        // receiver object.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
        // Nulling the field after closing means a later fetchData finds no previous Realm to
        // close.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_UPDATE_SAVED_CAPTION.equals(action)) {
                fetchData();
            }
        }
    }

    /**
     * Finds the row whose serverId matches, writes the new caption to it, and in the same
     * transaction deletes any other type 2 record of this publisher with the identical caption, so
     * an edit that matches an existing title leaves a single record. After a deletion the whole
     * list reloads because row positions shift; otherwise only row i is redrawn. Rows after the
     * first match are not checked.
     */
    public void updateData(int serverId, String content){
        List<IGTVTitleData> data = adapter.getData();
        for (int i=0,len=data.size();i<len;i++){
            IGTVTitleData item = data.get(i);
            if(item.getServerId() != serverId) continue;

            // A single-element array lets the transaction lambda report a deletion back to this
            // method.
            final boolean[] deleteOne = new boolean[1];
            Realm.getDefaultInstance().executeTransaction(realm -> {
                item.setCaption(content);

                IGTVTitleData sameData = realm.where(IGTVTitleData.class)
                        .equalTo("publisherId", publisherId)
                        .equalTo("caption",content)
                        .equalTo("type",2)
                        .notEqualTo("serverId",serverId)
                        .findFirst();

                if(sameData != null) {
                    sameData.deleteFromRealm();
                    deleteOne[0] = true;
                }
            });

            if(deleteOne[0]){
                fetchData();
            }else{
                adapter.notifyItemChanged(i);
            }

            break;
        }
    }

    public void itemShowArrow(boolean showArrow) {
        if (adapter != null) {
            adapter.setShowArrowIcon(showArrow);
            adapter.notifyDataSetChanged();
        }
    }

    public void itemShowCheckBox(boolean showCheckBox) {
        if (adapter != null) {
            adapter.setShowCheckBox(showCheckBox);
            adapter.notifyDataSetChanged();
        }
    }

    public Set<Integer> getSelectedTitle() {
        return adapter.getSelected();
    }

    /**
     * The first non-null host callback gets the id; callback2 also receives itemId, and with
     * neither set the tap is ignored.
     */
    @Override
    public void onItemClick(String dataId, long itemId) {
        if (callback != null) {
            callback.onBack(dataId);
        } else if (callback2 != null) {
            callback2.onBack(dataId, itemId);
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
        // Deletion starts only after the user confirms, and uses the position captured when delete
        // was tapped.
        DialogHelper.confirm(getActivity(), R.string.text_delete, R.string.toolbar_cancel, R.string.delete_title, () -> deleteFromServer(data.getServerId(), data.getCaption(), position));
    }

    /**
     * The server request uses the member id and id of the entry that getPublishipById(publisherId)
     * returns; in its result callback the local record with this serverId is removed, the caption
     * is dropped from the shared selection map, and the row is removed with animation.
     */
    private void deleteFromServer(int serverId, String captionContent, int position) {
        BaseActivity activity = (BaseActivity) getActivity();
        int publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;

        Utility.deleteUserContent(activity, AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck(), publishipId, serverId, result -> {
            RealmUtils.deleteData(IGTVTitleData.class, "serverId", serverId);

            if (map != null) {
                map.remove(captionContent);
            }
            adapter.removeWithAnimation(position);
        });
    }

    private void checkNoteDialog() {
        // Only these three host activities show the note.
        if (!(mActivity instanceof CaptionInputActivity) && !(mActivity instanceof SchedulePostInputActivity) && !(mActivity instanceof DragAndDropActivity)) {
            return;
        }
        // After a 300 ms delay on the calling thread's looper: both counters at 0 show the
        // manage-caption note, a caption counter of 1 with a comment counter of 0 or 1 shows the
        // default note, and any other values show nothing, so counters 2 and 0 show no dialog.
        // saveCaptionCountAdd is called whichever branch ran.
        new Handler().postDelayed(() -> {
            int count = SettingHelper.getInstance().saveCaptionCount();
            int count2 = SettingHelper.getInstance().saveCommentCount();
            if (count == 0 && count2 == 0) {
                String desc = SU.format(getString(R.string.manage_cc_note), getString(R.string.setting), getString(R.string.manage_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, null, desc, getString(R.string.text_ok));
            } else if (count == 1 && count2 <= 1) {
                String desc = SU.format(getString(R.string.default_cc_note_c), getString(R.string.setting), getString(R.string.default_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, getString(R.string.default_cc_note_t), desc, getString(R.string.text_ok));
            }
            SettingHelper.getInstance().saveCaptionCountAdd();
        }, 300);
    }

    public IGTVTitleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the title and serverId (0 when absent) from the result, saves them with
        // Utility.saveIGTVTitle, reloads the list and may then show the note dialog.
        if (requestCode == REQ_ADD_NEW && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("igtv_title");
            int serverId = data.getIntExtra("serverId", 0);
            Utility.saveIGTVTitle(title, publisherId, serverId);
            fetchData();
            checkNoteDialog();
        }
    }
}
