/*
 * Lists one publisher's saved comments from Realm, newest first, and lets the user add, pick,
 * select, expand or delete them. initView builds the adapter, then init reads the fragment
 * arguments, registers a local broadcast receiver and wires the input row to AddCommentActivity. A
 * result from that screen is saved and the list is queried again. Other screens can force a
 * refresh by broadcasting ACTION_UPDATE_SAVED_COMMENT. Deletion and the shared text-keyed
 * selection map work as in the history list.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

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
import com.evbevik.android.post.bean.CommentSaved;
import com.evbevik.android.post.feature.account.defaultcc.AddCommentActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseCCAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentSavedAdapter;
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

public class CommentSavedFragment extends BaseFragment implements BaseCCAdapter.Callback<CommentSaved> {
    /**
     * Request code matched in onActivityResult to recognise a result from the add-comment screen.
     */
    public static final int REQ_SAVE = 3619;
    /**
     * Local broadcast action that makes MyReceiver query the list again.
     */
    public static final String ACTION_UPDATE_SAVED_COMMENT = "com.evbevik.action_update_saved_comment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ed_new_caption)
    TextView commentEt;
    @BindView(R.id.ed_new_caption_ct)
    View commentEtContainer;
    private CommentSavedAdapter adapter;
    private FirstCommentContract.Presenter mPresenter;
    private Map<String, Pair<Integer, Integer>> map;

    private MyReceiver receiver;
    private int publisherId;

    @Override
    public int getLayout() {
        return R.layout.fragment_cc_saved;
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommentSavedAdapter(getActivity());
        // The map is passed only at creation, so setSelectedMap must be called before the view is
        // created.
        adapter.setSelectedMap(map);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textEmptyView = emptyView.findViewById(R.id.tv_text);
        textEmptyView.setText(R.string.text_no_comment2);
        adapter.setEmptyView(emptyView);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);
        // init sets publisherId, so it must run before the query in fetchData.
        init();
        fetchData();
    }

    public CommentSavedFragment setPresenter(FirstCommentContract.Presenter presenter) {
        mPresenter = presenter;
        return this;
    }

    public CommentSavedFragment setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.map = map;
        return this;
    }

    private void init() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Defaults to true, so only an explicit false hides the input row.
            if (!bundle.getBoolean("showInput", true)) {
                commentEtContainer.setVisibility(View.GONE);
            }
            // The adapter already exists here, so arrows appear unless the argument is false. With
            // no arguments at all, itemShowArrow is not called.
            if (bundle.getBoolean("itemShowArrow", true)) {
                itemShowArrow(true);
            }
        }

        initPublisherId();
        initReceiver();
        commentEt.setHint(R.string.saved_comment_add);
        // The result of the add-comment screen comes back in onActivityResult under REQ_SAVE.
        commentEtContainer.setOnClickListener(v -> AddCommentActivity.startPage(CommentSavedFragment.this, REQ_SAVE, null, publisherId, 0, getSocialNetwork()));
    }

    private void initPublisherId() {
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
    }

    /**
     * Uses the "socialNetwork" argument when present and non-zero; otherwise it reads the network
     * of the current publishing account's publisher.
     */
    private int getSocialNetwork() {
        int socialNetwork = 0;
        if (getArguments() != null) {
            socialNetwork = getArguments().getInt("socialNetwork", 0);
        }
        if (socialNetwork == 0) {
            socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        }
        return socialNetwork;
    }

    /**
     * Does nothing before initView creates the adapter, so broadcasts or outside calls that arrive
     * earlier are ignored.
     */
    public void fetchData() {
        if (adapter == null) {
            return;
        }

        RealmResults<CommentSaved> historyRealmResults = Realm.getDefaultInstance()
                .where(CommentSaved.class)
                .equalTo("publisherId", publisherId)
                .sort("saveTime", Sort.DESCENDING)
                .findAll();
        adapter.setNewData(historyRealmResults);
    }

    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_SAVED_COMMENT);
        // Registered when the view is set up; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null if init never ran, and then there is nothing to unregister.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    /**
     * Finds the row with this server id and sets its new text inside a Realm transaction. Any
     * other row of the same publisher with the same text is deleted, so no duplicate remains. For
     * example, with rows A(5,"hi") and B(7,"yo"), updateData(5,"yo") renames A and deletes B.
     * Because positions then shift, the whole list is queried again; otherwise only row i is
     * redrawn.
     */
    public void updateData(final int serverId, final String newCaption) {
        List<CommentSaved> myCommentSaved2s = adapter.getData();
        for (int i = 0; i < myCommentSaved2s.size(); i++) {
            if (myCommentSaved2s.get(i).getServerId() == serverId) {
                final CommentSaved clickedComment = myCommentSaved2s.get(i);
                // A one-element array lets the lambda report back, since a lambda cannot assign a
                // local variable.
                boolean[] isExist = new boolean[1];
                try (Realm db = Realm.getDefaultInstance()) { db.executeTransaction(realm -> {
                    clickedComment.setContent(newCaption);
                    CommentSaved temp = realm.where(CommentSaved.class).equalTo("publisherId", publisherId)
                            .equalTo("content", newCaption).notEqualTo("serverId", serverId).findFirst();
                    if (temp != null) {
                        temp.deleteFromRealm();
                        isExist[0] = true;
                    }
                }); }
                if (isExist[0]) {
                    //have deleted
                    fetchData();
                } else {
                    adapter.notifyItemChanged(i);
                }
                // Only the first row with a matching server id is updated.
                break;
            }
        }
    }


    /**
     * Switches the adapter's row mode and redraws every row; it does nothing before the adapter
     * exists.
     */
    public void itemShowArrow(boolean showArrow) {
        if (adapter != null) {
            adapter.setShowArrowIcon(showArrow);
            adapter.notifyDataSetChanged();
        }
    }

    public void itemShowCheckBox(boolean selectMode) {
        if (adapter != null) {
            adapter.setShowCheckBox(selectMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter must already exist, since this reads from it directly.
     */
    public Set<Integer> getSelectedComment() {
        return adapter.getSelected();
    }

    @Override
    public void onItemClick(String text, long creationTime) {
        // Only the first non-null target is used, in this order: presenter, callback, then
        // callback2. Tag 2 marks a pick from the saved list.
        if (mPresenter != null) {
            mPresenter.onTextClick(text, 2);
        } else if (callback != null) {
            callback.onBack(text);
        } else if (callback2 != null) {
            callback2.onBack(text, creationTime);
        }
    }

    @Override
    public void onSeeMore(String text) {
        new FullScreenDialog.Builder(getActivity())
                .text(text)
                .build()
                .show();
    }

    @Override
    public void onItemDelete(CommentSaved item, int position) {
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
        if (id == 0) {
            // Same rule as the history list: rows are matched by text and removed for this
            // publisher or for publisherId 0.
            try (Realm db = Realm.getDefaultInstance()) { db.executeTransaction(realm -> {
                RealmResults<CommentSaved> results = realm.where(CommentSaved.class).equalTo("content", text).findAll();
                for (CommentSaved comment : results) {
                    if (comment.getPublisherId() == publisherId
                            || comment.getPublisherId() == 0) {
                        comment.deleteFromRealm();
                    }
                }
            }); }

            if (map != null) map.remove(text);
            adapter.removeWithAnimation(position);
        } else {
            BaseActivity activity = (BaseActivity) getActivity();
            int networkId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
            // The local row, selection entry and list row are removed only inside the reply
            // callback.
            Utility.deleteUserContent(activity, AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck(),
                    networkId, id, message -> {
                        RealmUtils.deleteData(CommentSaved.class, "serverId", id);
                        if (map != null) map.remove(text);
                        adapter.removeWithAnimation(position);
                    });
        }
    }

    public CommentSavedAdapter getAdapter() {
        return adapter;
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored.
            if (ACTION_UPDATE_SAVED_COMMENT.equals(intent.getAction()))
                fetchData();
        }
    }

    /**
     * Runs only inside FirstCommentActivity. After 300 ms it reads two counters from
     * SettingHelper. When both are 0 it shows the first note. When commentCount is 1 and
     * captionCount is at most 1 it shows the second note; captionCount 2 with commentCount 1 shows
     * nothing. It then calls saveCommentCountAdd either way.
     */
    private void checkNoteDialog() {
        if (!(mActivity instanceof FirstCommentActivity)) return;

        new Handler().postDelayed(() -> {
            int captionCount = SettingHelper.getInstance().saveCaptionCount();
            int commentCount = SettingHelper.getInstance().saveCommentCount();
            if (captionCount == 0 && commentCount == 0) {
                String content = SU.format(getString(R.string.manage_cc_note), getString(R.string.setting), getString(R.string.manage_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, null, content, getString(R.string.text_ok));
            } else if (commentCount == 1 && captionCount <= 1) {
                String content = SU.format(getString(R.string.default_cc_note_c), getString(R.string.setting), getString(R.string.default_caption_comment));
                DialogHelper.showSimpleDialog(mActivity, getString(R.string.default_cc_note_t), content, getString(R.string.text_ok));
            }
            SettingHelper.getInstance().saveCommentCountAdd();
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQ_SAVE is handled. The comment text and server id are
        // read (server id defaults to 0), saved through Utility, and the list is queried again
        // before the note check.
        if (requestCode == REQ_SAVE && resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("comment");
            int serverId = data.getIntExtra("serverId", 0);
            Utility.saveCaptionOrComment(content, false, publisherId, serverId);
            fetchData();
            checkNoteDialog();
        }
    }
}
