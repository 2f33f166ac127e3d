/*
 * Shows and edits one publisher's default caption or comment settings: an on/off switch,
 * per-feature "apply on" switches, and a list of stored default items. init reads the fragment
 * arguments and the account's publiship, fills labels, then initData and initApplyOn load stored
 * state from Realm before the listeners are attached. Each user change is sent to the server
 * first, and only on success is it written to Realm or to the cached account. On failure the
 * changed switch is set back while syncToServer is false, so the listeners skip a second server
 * call. The realm field stays open for the list query until onDestroy closes it.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ApplyOnConfigBean;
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
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class DefaultCCFragment extends BaseFragment implements DefaultCCAdapter.Callback, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code passed to SavedCCActivity; onActivityResult reloads the list when this code
     * returns RESULT_OK.
     */
    private final static int REQ_ADD_ITEM = 3327;

    /**
     * Set after the first successful UpdateCCHelper refresh, so later add clicks open
     * SavedCCActivity directly without refreshing again.
     */
    private boolean hasUpdateCC;

    @BindView(R.id.default_cc_switch)
    ItemSwitchTextCell mSwitch;

    @BindView(R.id.default_cc_switch_note)
    TextView switchNoteTv;

    @BindView(R.id.default_cc_name)
    TextView ccTv;

    @BindView(R.id.apply_on_single_post_ic)
    ImageView singlePostIcon;

    @BindView(R.id.apply_on_single_post_tv)
    TextView singlePostTv;

    @BindView(R.id.apply_on_single_post)
    Switch singlePostSwitch;

    @BindView(R.id.apply_on_dd)
    Switch ddSwitch;

    @BindView(R.id.apply_on_sr)
    Switch searchRepostSwitch;

    @BindView(R.id.apply_on_bulk)
    Switch bulkSwitch;

    @BindView(R.id.apply_on_igtv_des)
    Switch igtvSwitch;

    @BindView(R.id.apply_on_sr_ct)
    View srContainer;

    @BindView(R.id.apply_on_bulk_ct)
    View bulkContainer;

    @BindView(R.id.apply_on_dd_ct)
    View applyDDContainer;

    @BindView(R.id.apply_on_igtv_ct)
    View applyIGTVContainer;

    @BindView(R.id.apply_on_sr_sub)
    TextView searchRepostSubTv;

    @BindView(R.id.zd_100072)
    TextView searchRepostTv;

    @BindView(R.id.default_cc_rv)
    RecyclerView mRV;

    private DefaultCCAdapter adapter;
    private UserContentApi contentApi;
    private Realm realm;

    /**
     * Looked up from the account in init; a memberId above zero makes every request in this class
     * use the member_ endpoints.
     */
    private int publishipId, memberId, socialNetwork;

    /**
     * isOpen mirrors the main switch and enables or disables the adapter and the five apply-on
     * switches.
     */
    private boolean isOpen, isCaption;
    private int publisherId;
    private String itemId;

    /**
     * Set false only while a failed request's switch is set back, so the change listeners do not
     * send that revert to the server.
     */
    private boolean syncToServer = true;

    /**
     * isCaption and publisherId are set here and also kept as fragment arguments, which init reads back.
     */
    public static DefaultCCFragment newInstance(boolean isCaption, int publisherId) {
        DefaultCCFragment fragment = new DefaultCCFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCaption", isCaption);
        args.putInt("publisherId", publisherId);
        fragment.setArguments(args);
        fragment.isCaption = isCaption;
        fragment.publisherId = publisherId;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_default_cc;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    /**
     * Reading the arguments again restores isCaption and publisherId after the fragment is
     * recreated, when the fields set in newInstance are back at their defaults. Everything below
     * depends on them, so this runs first.
     */
    private void init() {
        if (getArguments() != null) {
            isCaption = getArguments().getBoolean("isCaption");
            publisherId = getArguments().getInt("publisherId");
        }
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();
        socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        isOpen = Utility.isDefaultCCOn(publisherId, isCaption);
        int strRes;

        // Caption mode picks a label by socialNetwork, and comment mode always uses
        // random_comment. For example isCaption true with socialNetwork 4 gives random_caption_tw,
        // and any value other than 4 or 5 gives random_caption.
        strRes = isCaption
                ? socialNetwork == 5
                    ? R.string.def_desc
                    : socialNetwork == 4
                        ? R.string.random_caption_tw
                        : R.string.random_caption
                : R.string.random_comment;
        mSwitch.setLeftText(getString(strRes));
        mSwitch.setChecked(isOpen);

        strRes = isCaption
                ? socialNetwork == 5
                    ? R.string.random_desc_note
                    : socialNetwork == 4
                        ? R.string.random_caption_note_tw
                        : R.string.random_caption_note
                : R.string.random_comment_note;
        switchNoteTv.setText(strRes);

        strRes = isCaption
                ? socialNetwork == 5
                    ? R.string.description
                    : socialNetwork == 4
                        ? R.string.tweet
                        : R.string.toolbar_caption
                : R.string.text_comment;
        ccTv.setText(strRes);

        // Only values 4 and 5 change the single-post row; for 5 the icon keeps its layout default.
        if (socialNetwork == 4) {
            singlePostIcon.setImageResource(R.mipmap.apo_pl_tw);
            singlePostTv.setText(R.string.tweets);
        } else if (socialNetwork == 5) {
            singlePostTv.setText(R.string.text_pin);
        }

        initData();
        bindClick();
    }

    private void initData() {
        // The dd, IGTV and search-repost rows stay visible only when socialNetwork is 1. The bulk
        // row is never hidden here.
        if (socialNetwork != 1) {
            applyDDContainer.setVisibility(View.GONE);
            applyIGTVContainer.setVisibility(View.GONE);
            srContainer.setVisibility(View.GONE);
        }
        initApplyOn();
        List<UserDefaultCC> userDefaultCCList = getContent();
        // Type 1 stands for captions and 2 for comments, the same mapping getContent uses to
        // filter Realm and onAddClick passes to SavedCCActivity.
        adapter = new DefaultCCAdapter(mActivity, userDefaultCCList, this, isCaption ? 1 : 2, socialNetwork);
        adapter.setOpen(isOpen);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
        mRV.setNestedScrollingEnabled(false);
    }

    /**
     * Choice 3 ignores position. For choices 0 to 2, position 1 picks the plain note and any other
     * value picks the _bottom note; for example choice 1 with position 2 gives dc_note2_bottom.
     * Any choice above 3 falls through to the dc_note3 pair.
     */
    private String getSearchRepostSubText(int choice, int position) {
        return choice == 3
                ? getString(R.string.dc_note4)
                : choice == 0
                    ? getString(position == 1 ? R.string.dc_note1 : R.string.dc_note1_bottom)
                    : choice == 1
                        ? getString(position == 1 ? R.string.dc_note2 : R.string.dc_note2_bottom)
                        : getString(position == 1 ? R.string.dc_note3 : R.string.dc_note3_bottom);
    }

    private SpannableString addUnderline(String s) {
        SpannableString spanString = new SpannableString(s);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void initApplyOn() {
        if (isCaption) {
            searchRepostTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_note, 0);
            searchRepostSubTv.setVisibility(View.VISIBLE);
            int choice = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).repostCaptionChoice;
            int position = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).repostContentPosition;
            String note = getSearchRepostSubText(choice, position);
            // Only choices 0 to 2 get an underlined, clickable note that lets the user pick top or
            // bottom; other choices show plain text with no click handler.
            if (choice <= 2) {
                searchRepostSubTv.setText(addUnderline(note));
                searchRepostSubTv.setOnClickListener(v -> {
                    int title = choice == 0
                            ? R.string.repost_caption_setting1
                            : choice == 1
                                ? R.string.repost_caption_setting2
                                : R.string.repost_caption_setting3;
                    new MaterialDialog.Builder(getActivity())
                            .title(title)
                            .items(getString(R.string.ap_top), getString(R.string.ap_bottom))
                            .itemsCallback((dialog, itemView, position1, text) -> updateContentPosition(position1 + 1, dialog, choice))
                            .show();
                });
            } else {
                searchRepostSubTv.setText(note);
            }

            searchRepostTv.setOnClickListener(v -> {
                String msg = SU.format(getString(R.string.dc_note_dialog), getString(R.string.text_search));
                DialogHelper.showSimpleDialog(mActivity, null, msg, getString(R.string.text_ok));
            });
        } else {
            searchRepostTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            searchRepostSubTv.setVisibility(View.GONE);
        }

        // The config row is keyed by publisher and caption/comment mode, so each mode keeps its
        // own five switch states.
        itemId = ApplyOnConfigBean.createId(publisherId, isCaption);
        Realm db = Realm.getDefaultInstance();
        ApplyOnConfigBean bean = db.where(ApplyOnConfigBean.class).equalTo("id", itemId).findFirst();
        if (bean != null) {
            singlePostSwitch.setChecked(bean.isSinglePostOn());
            ddSwitch.setChecked(bean.isDdOn());
            searchRepostSwitch.setChecked(bean.isSearchRepostOn());
            bulkSwitch.setChecked(bean.isBulkScheduleOn());
            igtvSwitch.setChecked(bean.isIgtvDesOn());
        } else {
            singlePostSwitch.setChecked(true);
            ddSwitch.setChecked(true);
            searchRepostSwitch.setChecked(true);
            bulkSwitch.setChecked(true);
            igtvSwitch.setChecked(true);
        }
        db.close();

        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // state does not send any requests.
        singlePostSwitch.setOnCheckedChangeListener(this);
        ddSwitch.setOnCheckedChangeListener(this);
        searchRepostSwitch.setOnCheckedChangeListener(this);
        bulkSwitch.setOnCheckedChangeListener(this);
        igtvSwitch.setOnCheckedChangeListener(this);

        updateApplyOnSwitch();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The early return covers the reverts done in applyOnChange and syncToServerSwitchState.
        if (!syncToServer) {
            return;
        }
        // The bean records all five switches, not just the one that changed, because applyOnChange
        // sends them as one combined value and stores the whole row.
        ApplyOnConfigBean bean = new ApplyOnConfigBean();
        bean.setId(itemId);
        bean.setPublisherId(publisherId);
        bean.setCaption(isCaption);
        bean.setSinglePostOn(singlePostSwitch.isChecked());
        bean.setDdOn(ddSwitch.isChecked());
        bean.setSearchRepostOn(searchRepostSwitch.isChecked());
        bean.setBulkScheduleOn(bulkSwitch.isChecked());
        bean.setIgtvDesOn(igtvSwitch.isChecked());
        applyOnChange(bean, (Switch) buttonView);
    }

    private void fetchData() {
        adapter.setNewData(getContent());
    }

    /**
     * The query runs on the long-lived realm field, which is closed in onDestroy; the two
     * placeholder entries put the stored items between a header and a footer.
     */
    private List<UserDefaultCC> getContent() {
        List<UserDefaultCC> userDefaultCCList = new ArrayList<>();
        if (realm == null) realm = Realm.getDefaultInstance();
        RealmResults<UserDefaultCC> dbList = realm
                .where(UserDefaultCC.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", isCaption ? 1 : 2)
                .findAll();
        // placeholder items for the "add" header and the list footer
        userDefaultCCList.add(new UserDefaultCC("add-nb25ip98ck2en98njk"));
        userDefaultCCList.addAll(dbList);
        userDefaultCCList.add(new UserDefaultCC("bottom-cpc2259kl0ck2njk"));
        return userDefaultCCList;
    }

    private void updateView() {
        if (adapter != null) {
            adapter.setOpen(isOpen);
            adapter.notifyDataSetChanged();
        }

        updateApplyOnSwitch();
    }

    /**
     * Apply-on choices can be edited only while the main switch is on.
     */
    private void updateApplyOnSwitch() {
        singlePostSwitch.setEnabled(isOpen);
        ddSwitch.setEnabled(isOpen);
        searchRepostSwitch.setEnabled(isOpen);
        bulkSwitch.setEnabled(isOpen);
        igtvSwitch.setEnabled(isOpen);
    }

    private void bindClick() {
        mSwitch.setOnCheckedChangedListener((isChecked) -> {
            // Turning the switch on needs premium permission 16. Without it the switch is set back
            // to off and isOpen is left unchanged; turning it off always goes through.
            if (isChecked && !Utility.checkPremiumPermission(16)) {
                mSwitch.setChecked(false, false);
                Utility.onlyPlusCanUse(mActivity);
            } else {
                isOpen = isChecked;
                SettingHelper.getInstance().setDefaultCCSwitch(publisherId, isChecked, isCaption);
                updateView();

                // Skipped while a failed sync is reverting the switch, but the local setting and
                // views are still updated for the reverted value.
                if (syncToServer) syncToServerSwitchState(isOpen);
            }
        });
    }

    @Override
    public void onItemLongClick(UserDefaultCC userDefaultCC, int position) {
        // The item is removed only after the user confirms and the server call succeeds.
        DialogHelper.confirm(mActivity, R.string.text_ok, R.string.toolbar_cancel, isCaption ? R.string.remove_caption : R.string.remove_comment, () -> removeDefaultCC(userDefaultCC.getServerId(), position));
    }

    @Override
    public void onAddClick() {
        // The first add click refreshes stored items from the server, and its callback opens the
        // picker.
        if (!hasUpdateCC) {
            new UpdateCCHelper((BaseActivity) getActivity(), publishipId, true, filePath -> {
                hasUpdateCC = true;
                SavedCCActivity.startPage(DefaultCCFragment.this, REQ_ADD_ITEM, isCaption ? 1 : 2, publisherId);
            }).updateCCFromServer(isCaption ? UpdateCCHelper.UpdateType.ONLY_CAPTION : UpdateCCHelper.UpdateType.ONLY_COMMENT);
        } else {
            SavedCCActivity.startPage(DefaultCCFragment.this, REQ_ADD_ITEM, isCaption ? 1 : 2, publisherId);
        }
    }

    @Override
    public void onSelectedChange(UserDefaultCC userDefaultCC, int position) {
        // Asks the server for the opposite of the current selection. The local object changes only
        // after the request succeeds.
        boolean toSelect = !userDefaultCC.isSelected();
        Completable observable = memberId > 0 ? contentApi.member_editDefaultCCSelected(memberId, publishipId, userDefaultCC.getServerId(), toSelect)
                : contentApi.editDefaultCCSelected(publishipId, userDefaultCC.getServerId(), toSelect);
        // The outer subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the
        // main thread. The inner subscribeOn(io) runs the request itself on an io thread, and
        // results come back on the main thread. The same chain is used by every request in this
        // class.
        add(observable
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
            hideLoading();
            try (Realm db = Realm.getDefaultInstance()) {
                // Writing the selection inside a transaction is required because userDefaultCC
                // comes from a Realm query.
                db.executeTransaction(realm -> userDefaultCC.setSelected(toSelect));
            }
            adapter.notifyItemChanged(position);
        }, new ErrorAction() {
            @Override
            public void handle(Message message) {
                hideLoading();
                showError(message.message);
            }
        }));
    }

    private void removeDefaultCC(int serverId, int position) {
        Completable observable = memberId > 0 ? contentApi.member_removeDefaultCC(memberId, publishipId, serverId, false)
                : contentApi.removeDefaultCC(publishipId, serverId, false);
        add(
        observable
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
            hideLoading();
            try (Realm db = Realm.getDefaultInstance()) {
                // Deletes every local row with this serverId, then removes the adapter row at the
                // position given by the long click.
                db.executeTransaction(realm -> realm.where(UserDefaultCC.class).equalTo("serverId", serverId).findAll().deleteAllFromRealm());
            }
            adapter.removeWithAnimation(position);
        }, new ErrorAction() {
            @Override
            public void handle(Message message) {
                hideLoading();
                showError(message.message);
            }
        }));
    }

    private void syncToServerSwitchState(boolean on) {
        // These locals shadow the fields with fresh values from the account.
        int publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        int memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();

        EvbevikAccountApi evbevikAccountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        Completable observable = memberId > 0
                ? isCaption ? evbevikAccountApi.member_updateDefaultCaptionSwitch(memberId, publishipId, on) : evbevikAccountApi.member_updateDefaultCommentSwitch(memberId, publishipId, on)
                : isCaption ? evbevikAccountApi.updateDefaultCaptionSwitch(publishipId, on) : evbevikAccountApi.updateDefaultCommentSwitch(publishipId, on);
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

                // Setting the switch back runs the main switch listener again, which restores
                // isOpen and the saved setting; with syncToServer false it does not send another
                // request.
                syncToServer = false;
                mSwitch.setChecked(!on);
                syncToServer = true;
            }
        }));
    }

    private void applyOnChange(ApplyOnConfigBean bean, Switch switchButton) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // Each enabled feature adds its own bit: single post 1, dd 2, search repost 4, bulk 8,
        // IGTV 32. For example single post and bulk on with the rest off gives 1 + 8 = 9, sent as
        // "9".
        int range = 0;
        range = bean.isSinglePostOn() ? range + 1 : range;
        range = bean.isDdOn() ? range + 2 : range;
        range = bean.isSearchRepostOn() ? range + 4 : range;
        range = bean.isBulkScheduleOn() ? range + 8 : range;
        range = bean.isIgtvDesOn() ? range + 32 : range;
        String applyOnValue = String.valueOf(range);
        Completable observable = memberId > 0
                ? isCaption ? api.member_updateDefaultCaptionApplyOn(memberId, publishipId, applyOnValue) : api.member_updateDefaultCommentApplyOn(memberId, publishipId, applyOnValue)
                : isCaption ? api.updateDefaultCaptionApplyOn(publishipId, applyOnValue) : api.updateDefaultCommentApplyOn(publishipId, applyOnValue);
        add(observable
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
            hideLoading();
            try (Realm db = Realm.getDefaultInstance()) {
                // copyToRealmOrUpdate inserts the row or replaces the existing one with the same
                // id, so a change is saved locally only after the server accepts it.
                db.executeTransaction(realm -> realm.copyToRealmOrUpdate(bean));
            }
        }, new ErrorAction() {
            @Override
            public void handle(Message message) {
                hideLoading();
                showError(message.message);
                syncToServer = false;
                // Flips back only the switch the user touched; the other four already match the
                // last saved state.
                switchButton.setChecked(!switchButton.isChecked());
                syncToServer = true;
            }
        }));
    }

    /**
     * which is 1 for top or 2 for bottom. The dialog stays open until the request succeeds.
     */
    private void updateContentPosition(int which, Dialog dialog, int choice) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        Completable observable = memberId > 0 ? api.member_updateContentPosition(memberId, publishipId, which)
                : api.updateContentPosition(publishipId, which);
        add(observable
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
            hideLoading();
            dialog.dismiss();
            searchRepostSubTv.setText(addUnderline(getSearchRepostSubText(choice, which)));
            // Updates the cached publiship so that initApplyOn shows the new position the next
            // time it runs.
            AccountHelper.getEvbevikAccount().getPublishipById(publisherId).repostContentPosition = which;
        }, new ErrorAction() {
            @Override
            public void handle(Message message) {
                hideLoading();
                showError(message.message);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_ADD_ITEM) {
                int publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
                // After the picker returns OK, the default items are pulled from the server again,
                // and the list is reloaded from Realm in the callback.
                new UpdateCCHelper((BaseActivity) mActivity, publishipId, true, filePath -> {
                    fetchData();
                }).updateDefaultCCFromServer();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened lazily in getContent; nulling it lets a later
        // getContent open a new one.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
