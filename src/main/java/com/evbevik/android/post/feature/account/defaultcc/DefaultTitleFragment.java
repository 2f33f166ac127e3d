/*
 * Shows and edits one publisher's type 3 default title entries and the switches that govern them.
 * onActivityCreated runs init, which resolves the ids, reads the on/off state, builds the list
 * from local Realm rows and then wires the listeners. Selection, removal and apply-on changes
 * update Realm only after the server call succeeds. The main switch saves its setting locally
 * first. When a server call fails, the toggled switch is flipped back while syncToServer is false,
 * so the revert sends no second request. New entries are added through SavedCCActivity, after
 * which the list is reloaded from Realm.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DefaultTitleApplyOnBean;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.feature.account.adapter.DefaultCCAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UpdateCCHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's callback for add, long-click and selection events, and as the
 * checked-change listener for both apply-on switches.
 */
public class DefaultTitleFragment extends BaseFragment implements DefaultCCAdapter.Callback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.default_cc_switch)
    ItemSwitchTextCell mSwitch;
    @BindView(R.id.apply_on_single_post)
    Switch singlePostSwitch;
    @BindView(R.id.apply_on_bulk)
    Switch bulkSwitch;
    @BindView(R.id.default_cc_rv)
    RecyclerView mRV;
    private DefaultCCAdapter adapter;
    /**
     * Key for local Realm rows and settings. The API is sent publishipId instead, and a memberId
     * above zero switches every request to its member_ endpoint.
     */
    private int publisherId;
    private int publishipId;
    private int memberId;
    /**
     * Mirrors the main switch. It enables or disables the apply-on switches and is passed to the
     * adapter.
     */
    private boolean isOpen;
    private UserContentApi contentApi;
    /**
     * Request code for SavedCCActivity, matched in onActivityResult.
     */
    private static final int REQ_ADD_ITEM = 3327;

    /**
     * publisherId is written into the field and into the fragment arguments. It must be set before
     * onActivityCreated, because init() reads it.
     */
    static DefaultTitleFragment newInstance(int publisherId) {
        DefaultTitleFragment fragment = new DefaultTitleFragment();
        fragment.publisherId = publisherId;
        Bundle args = new Bundle();
        args.putInt("publisherId", publisherId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_default_igtv_title;
    }

    @Override
    public void initView(View inflate) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The argument takes precedence over the field, so the id survives when the system
        // recreates the fragment as a fresh instance whose field is zero.
        if (getArguments() != null) publisherId = getArguments().getInt("publisherId", publisherId);
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();
        socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        isOpen = Utility.isDefaultIGTVTitleOn(publisherId);
        mSwitch.setChecked(isOpen);
        initData();
        bindClick();
    }

    private void initData() {
        initApplyOn();
        List<UserDefaultCC> content = getContent();
        // Type 3 here matches the type filter in getContent.
        adapter = new DefaultCCAdapter(mActivity, content, this, 3, socialNetwork);
        adapter.setOpen(isOpen);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
        mRV.setNestedScrollingEnabled(false);
    }

    private void initApplyOn() {
        Realm applyOnRealm = Realm.getDefaultInstance();
        DefaultTitleApplyOnBean applyOn = applyOnRealm.where(DefaultTitleApplyOnBean.class)
                .equalTo("publisherId", publisherId)
                .findFirst();
        // With no stored row for this publisher, both apply-on switches default to on.
        if (applyOn != null) {
            singlePostSwitch.setChecked(applyOn.isSinglePostOn());
            bulkSwitch.setChecked(applyOn.isBulkScheduleOn());
        } else {
            singlePostSwitch.setChecked(true);
            bulkSwitch.setChecked(true);
        }
        // The values are copied into the switches before close, since a managed Realm object
        // cannot be read after its instance closes.
        applyOnRealm.close();
        // The listeners are attached only after the stored state is applied, so restoring that
        // state sends no apply-on request.
        singlePostSwitch.setOnCheckedChangeListener(this);
        bulkSwitch.setOnCheckedChangeListener(this);
        updateApplyOnSwitch();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!syncToServer) return; // avoid trigger when sync to server failed
        // The bean carries both switches' current states, not just the one that changed, so the
        // server always receives the full combination.
        DefaultTitleApplyOnBean applyOnBean = new DefaultTitleApplyOnBean();
        applyOnBean.setPublisherId(publisherId);
        applyOnBean.setSinglePostOn(singlePostSwitch.isChecked());
        applyOnBean.setBulkScheduleOn(bulkSwitch.isChecked());
        applyOnChange(applyOnBean, (Switch) buttonView);
    }

    private void fetchData() {
        adapter.setNewData(getContent());
    }

    private List<UserDefaultCC> getContent() {
        ArrayList<UserDefaultCC> list = new ArrayList<>();
        RealmResults<UserDefaultCC> current = Realm.getDefaultInstance().where(UserDefaultCC.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", 3)
                .findAll();
        // Placeholders frame the stored rows, so stored row i sits at adapter position i + 1. An
        // empty result still yields two entries.
        list.add(new UserDefaultCC("add-nb25ip98ck2en98njk")); // add button
        list.addAll(current);
        list.add(new UserDefaultCC("bottom-cpc2259kl0ck2njk")); // bottom cell
        return list;
    }

    private void updateView() {
        if (null != adapter) {
            adapter.setOpen(isOpen);
            adapter.notifyDataSetChanged();
        }
        updateApplyOnSwitch();
    }

    /**
     * The apply-on switches can be edited only while the feature is on, and they keep their
     * checked state while disabled.
     */
    private void updateApplyOnSwitch() {
        singlePostSwitch.setEnabled(isOpen);
        bulkSwitch.setEnabled(isOpen);
    }

    private void bindClick() {
        mSwitch.setOnCheckedChangedListener(isChecked -> {
            // Turning the switch on without passing the premium check reverts it and returns, so
            // isOpen, the stored setting and the server stay unchanged. Turning it off needs no
            // check.
            if (isChecked && !Utility.checkPremiumPermission(16)) {
                mSwitch.setChecked(false, false);
                Utility.onlyPlusCanUse(mActivity);
                return;
            }
            isOpen = isChecked;
            // The local setting is saved before the server call. If that call fails, its error
            // handler flips the switch back.
            SettingHelper.getInstance().setDefaultIGTVTitleSwitch(publisherId, isChecked);
            updateView();
            // Skipped while syncToServer is false, which is how the error handler's revert avoids
            // sending another request.
            if (syncToServer) syncToServerSwitchState(isOpen);
        });
    }

    @Override
    public void onItemLongClick(UserDefaultCC item, int position) {
        // The removal runs only after the user confirms in the dialog.
        DialogHelper.confirm(mActivity, R.string.text_ok,
                R.string.toolbar_cancel, R.string.remove_title, () -> {
                    removeDefaultCC(item.getServerId(), position);
                });
    }

    @Override
    public void onAddClick() {
        // Only the first add in this fragment instance refreshes the titles from the server before
        // opening SavedCCActivity. The flag is set inside the callback, so a refresh that never
        // calls back leaves it false.
        if (!hasUpdateCC) {
            UpdateCCHelper updateCC = new UpdateCCHelper(((BaseActivity) getActivity()), publishipId, true, result -> {
                hasUpdateCC = true;
                SavedCCActivity.startPage(this, REQ_ADD_ITEM, 3, publisherId);
            });
            updateCC.updateCCFromServer(UpdateCCHelper.UpdateType.ONLY_IGTV_TITLE);
        } else {
            SavedCCActivity.startPage(this, REQ_ADD_ITEM, 3, publisherId);
        }
    }

    @Override
    public void onSelectedChange(UserDefaultCC item, int position) {
        // The server receives the flipped value, and the local item changes only after the request
        // completes.
        boolean oldSelect = item.isSelected();
        boolean newSelect = !oldSelect;
        Completable request = memberId > 0 ?
                contentApi.member_editDefaultCCSelected(memberId, publishipId, item.getServerId(), newSelect)
                : contentApi.editDefaultCCSelected(publishipId, item.getServerId(), newSelect);
        // The later subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the
        // main thread. The subscribeOn(io) nearer the source runs the request on the io scheduler,
        // and observeOn brings the result back to the main thread. The other requests here use the
        // same chain.
        add(request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            hideLoading();
                            // The item comes from a Realm query, so its field is written inside a
                            // transaction.
                            Realm.getDefaultInstance().executeTransaction(realm -> {
                                item.setSelected(newSelect);
                            });
                            // Only the changed row is redrawn.
                            adapter.notifyItemChanged(position);
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message message) {
                                hideLoading();
                                showError(message.message);
                            }
                        }));
    }

    private void removeDefaultCC(int serverID, int position) {
        Completable request = memberId > 0 ?
                contentApi.member_removeDefaultCC(memberId, publishipId, serverID, false)
                : contentApi.removeDefaultCC(publishipId, serverID, false);
        add(request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            hideLoading();
                            Realm.getDefaultInstance().executeTransaction(realm -> {
                                // Deletes every local row with this serverId, whatever its
                                // publisherId or type.
                                realm.where(UserDefaultCC.class).equalTo("serverId", serverID).findAll()
                                        .deleteAllFromRealm();
                            });
                            // position is the adapter position, which already counts the leading
                            // add placeholder.
                            adapter.removeWithAnimation(position);
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message message) {
                                hideLoading();
                                showError(message.message);
                            }
                        }));
    }

    /**
     * Cleared only around the programmatic reverts in the error handlers, and set back to true
     * right after, so the listeners can tell a revert from a user change.
     */
    private boolean syncToServer = true;

    private void syncToServerSwitchState(boolean enable) {
        EvbevikAccountApi request = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        Completable observable = memberId > 0 ?
                request.member_updateDefaultIGTVTitleSwitch(memberId, publishipId, enable)
                : request.updateDefaultIGTVTitleSwitch(publishipId, enable);
        add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> hideLoading(), new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                        // If the cell notifies its listener, the revert also restores isOpen and
                        // the local setting, but with the flag cleared no request is sent.
                        syncToServer = false;
                        mSwitch.setChecked(!enable);
                        syncToServer = true;
                    }
                }));
    }

    /**
     * The second parameter is whichever switch the user just toggled, not necessarily the
     * single-post switch, and the error handler flips that one back.
     */
    private void applyOnChange(DefaultTitleApplyOnBean applyOnBean, Switch singlePostSwitch) {
        EvbevikAccountApi request = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // Single-post gives 1 or 0 and bulk adds 8. Both on sends "9", only bulk sends "8", only
        // single-post sends "1", and both off sends "0".
        int postType = applyOnBean.isSinglePostOn() ? 1 : 0;
        String updatePostType = applyOnBean.isBulkScheduleOn() ?
                String.valueOf(postType + 8) : String.valueOf(postType);
        Completable observable = memberId > 0 ? request.member_updateDefaultTitleApplyOn(memberId, publishipId, updatePostType)
                : request.updateDefaultTitleApplyOn(publishipId, updatePostType);
        add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    Realm.getDefaultInstance().executeTransaction(realm -> {
                        // Stores the bean through copyToRealmOrUpdate so that initApplyOn can read
                        // it the next time the fragment opens.
                        realm.copyToRealmOrUpdate(applyOnBean);
                    });
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                        syncToServer = false;
                        singlePostSwitch.setChecked(!singlePostSwitch.isChecked());
                        syncToServer = true;
                    }
                }));
    }

    /**
     * Held per instance, so a new fragment refreshes from the server again on its first add.
     */
    private boolean hasUpdateCC;
    private int socialNetwork;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from SavedCCActivity triggers a default-title download from the
        // server, after which fetchData rebuilds the list from Realm.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_ADD_ITEM) {
                //update default cc from server
                UpdateCCHelper updateCC = new UpdateCCHelper(((BaseActivity) mActivity), publishipId, true, result -> {
                    fetchData();
                });
                updateCC.updateDefaultCCFromServer();
            }
        }
    }
}
