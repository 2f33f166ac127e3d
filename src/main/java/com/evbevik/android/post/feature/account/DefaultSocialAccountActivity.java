/*
 * Lets the user choose which other connected accounts act as defaults for one account, switch the
 * feature on or off, and choose which post kinds it applies to. init reads the intent extras and
 * builds the adapter list: a placeholder entry sits at index 0, followed by the selected accounts,
 * and the current account is inserted at index 1 if it is not already listed. The master switch
 * and each apply-on switch send an update request at once and roll the control back if it fails.
 * The account list is only sent from onBackPressed, which creates or edits a user content record
 * and finishes on success. isOpen and ignoreChange are state shared by the listeners.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.DefaultTagPeopleAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.ChooseAccountAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;
import com.google.common.collect.ImmutableMap;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the callback for the account list adapter and as the one change listener shared by all
 * seven apply-on switches.
 */
public class DefaultSocialAccountActivity extends BaseActivity implements
        DefaultTagPeopleAdapter.Callback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.default_cc_switch)
    ItemSwitchTextCell mSwitch;
    @BindView(R.id.dtp_toolbar)
    UsernameToolbar mToolbar;
    private EvbevikAccountApi accountApi;

    @BindView(R.id.apply_on_single_post)
    Switch singlePostSwitch;
    @BindView(R.id.apply_on_story)
    Switch storySwitch;
    @BindView(R.id.apply_on_igtv)
    Switch igtvSwitch;
    @BindView(R.id.apply_on_dd)
    Switch ddSwitch;
    @BindView(R.id.apply_on_sr)
    Switch searchRepostSwitch;
    @BindView(R.id.apply_on_bulk)
    Switch bulkSwitch;
    @BindView(R.id.apply_on_reel)
    Switch reelSwitch;

    @BindView(R.id.apply_on_single_post_ic)
    ImageView singlePostIcon;
    @BindView(R.id.apply_on_single_post_tv)
    TextView singlePostTv;

    /**
     * The account being configured, taken from the cached account by publishipId; its flags are
     * updated only after the server accepts a change.
     */
    private Publiship currentPubliship;
    /**
     * Mirrors the master switch; updateView uses it to enable the apply-on switches and to pass it
     * to the adapter.
     */
    private boolean isOpen;
    /**
     * When greater than zero, every request goes to the member_ variant of the API call.
     */
    private int memberId;

    @BindView(R.id.default_cc_rv)
    RecyclerView mRecyclerView;

    private DefaultTagPeopleAdapter mAdapter;

    private int publishipId;
    /**
     * Set when the user removes an account or confirms the picker dialog, so that back saves the
     * list.
     */
    private boolean hasChangeAccount;
    /**
     * Zero means no content record exists yet, so saving creates one; a positive value means
     * saving edits that record.
     */
    private int contentId;

    private UserContentApi contentApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_account);
        ButterKnife.bind(this);
        // init must run before bindClick, because init sets the switches' checked states and those
        // calls must not reach listeners that would send requests.
        init();
        bindClick();
    }

    /**
     * True only while applyOnChange reverts a switch after a failed request, so that the revert
     * does not send a second request.
     */
    private boolean ignoreChange;

    private void init() {
        // A missing extra gives 0; the lookup result is used without a null check, so the caller
        // must pass a valid id.
        publishipId = getIntent().getIntExtra("publishipId", 0);
        currentPubliship = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId);
        memberId = currentPubliship.getMemberIdWithCheck();
        String insUsername = getIntent().getStringExtra("insUsername");
        contentId = getIntent().getIntExtra("contentId", 0);

        // For Twitter, the single post row is relabelled with the Twitter icon and the tweets
        // text.
        if (currentPubliship.publisher.isTwitter()) {
            this.singlePostIcon.setImageResource(R.mipmap.apo_pl_tw);
            this.singlePostTv.setText(R.string.tweets);
        }

        // Hides the whole row, which is each switch's parent, for kinds used only on Instagram.
        // The switches are still set and read, so their bits remain in the mask that applyOnChange
        // sends.
        if (!currentPubliship.publisher.isInstagram()) {
            ((View) storySwitch.getParent()).setVisibility(View.GONE);
            ((View) igtvSwitch.getParent()).setVisibility(View.GONE);
            ((View) ddSwitch.getParent()).setVisibility(View.GONE);
            ((View) searchRepostSwitch.getParent()).setVisibility(View.GONE);
            ((View) reelSwitch.getParent()).setVisibility(View.GONE);
        }

        mToolbar.setTitle(insUsername);
        mToolbar.setPlatformType(AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).publisher.getSocialNetwork());
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        accountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        List<UserSearch> data = new ArrayList<>();
        // Index 0 is a placeholder, not an account; saveData, onAddClick and the picker's done
        // handler all skip it or keep it in place.
        data.add(new UserSearch("-1"));

        // Ids passed by the caller take priority over the locally saved default string. The result
        // is split on commas below.
        int[] pks = getIntent().getIntArrayExtra("pks");
        String selected;
        if (pks != null) {
            selected = SU.intArr2String(pks);
        } else {
            selected = UserSettings.getDefaultSocialAccount(this, publishipId);
        }

        if (!TextUtils.isEmpty(selected)) {
            String[] split = selected.split(",");
            EvbevikAccountBean account = AccountHelper.getEvbevikAccount();
            // Each token is parsed as an int, so a non-numeric token throws NumberFormatException.
            // Ids with no matching account are dropped.
            for (String s : split) {
                Publiship publiship = account.getPublishipById(Integer.parseInt(s));
                if (publiship != null) {
                    data.add(convertItem(publiship));
                }
            }
        }

        // Matches on publisherId. If the current account is missing it goes right after the
        // placeholder; for example [-1, A, B] becomes [-1, C, A, B].
        boolean found = false;
        for (UserSearch us : data) {
            if (us.publisherId == currentPubliship.publisher.id) {
                found = true;
                break;
            }
        }
        if (!found) data.add(1, convertItem(currentPubliship));

        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new DefaultTagPeopleAdapter(this, data, this);
        mAdapter.setType(2);
        mRecyclerView.setAdapter(mAdapter);

        isOpen = Utility.isDefaultSocialAccountOn(currentPubliship);
        mSwitch.setChecked(isOpen);

        initApplyOn();

        updateView();
    }

    private void initApplyOn() {
        // The value is a bit mask: 1 single post, 2 story, 4 IGTV, 8 dd, 16 search repost, 32
        // bulk, 64 reel. For example 37 = 32 + 4 + 1 turns on single post, IGTV and bulk.
        int value = currentPubliship.default_social_account_apply_on;
        singlePostSwitch.setChecked((value & 1) > 0);
        storySwitch.setChecked((value & 2) > 0);
        igtvSwitch.setChecked((value & 4) > 0);
        ddSwitch.setChecked((value & 8) > 0);
        searchRepostSwitch.setChecked((value & 16) > 0);
        bulkSwitch.setChecked((value & 32) > 0);
        reelSwitch.setChecked((value & 64) > 0);
    }

    private void bindClick() {
        mSwitch.setOnCheckedChangedListener(isChecked -> {
            // Turning the switch on without the premium permission puts it back to off and shows
            // the upgrade prompt, with no request sent; turning it off is always sent.
            if (isChecked && !Utility.checkPremiumPermission(26)) {
                mSwitch.setChecked(false, false);
                Utility.onlyPlusCanUse(this);
            } else {
                switchChange(isChecked);
            }
        });
        singlePostSwitch.setOnCheckedChangeListener(this);
        storySwitch.setOnCheckedChangeListener(this);
        igtvSwitch.setOnCheckedChangeListener(this);
        ddSwitch.setOnCheckedChangeListener(this);
        searchRepostSwitch.setOnCheckedChangeListener(this);
        bulkSwitch.setOnCheckedChangeListener(this);
        reelSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Saves when the list changed, or when no content record exists yet, which happens even if
        // the list is unchanged. The placeholder is left out. Finishing happens only when the
        // request succeeds, so on failure the user stays on this screen.
        if (hasChangeAccount || contentId == 0) {
            List<UserSearch> data = mAdapter.getData();
            saveData(data.subList(1, data.size()));
        } else {
            super.onBackPressed();
        }
    }

    private void updateView() {
        if (mAdapter != null) {
            mAdapter.setOpen(isOpen);
            mAdapter.notifyDataSetChanged();
        }
        updateApplyOnEnableState();
    }

    private void updateApplyOnEnableState() {
        singlePostSwitch.setEnabled(isOpen);
        storySwitch.setEnabled(isOpen);
        igtvSwitch.setEnabled(isOpen);
        ddSwitch.setEnabled(isOpen);
        searchRepostSwitch.setEnabled(isOpen);
        bulkSwitch.setEnabled(isOpen);
        reelSwitch.setEnabled(isOpen);
    }

    @Override
    public void onSelectedChange(UserSearch userSearch, int position) {}

    @Override
    public void onItemLongClick(UserSearch userSearch, int position) {
        // After the user confirms, the entry is removed locally and hasChangeAccount makes back
        // save the shorter list.
        DialogHelper.confirm(this, R.string.text_remove,
                R.string.toolbar_cancel, R.string.remove_ins,
                () -> {
                    mAdapter.removeWithAnimation(position);
                    hasChangeAccount = true;
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Skips the change event fired by a rollback, which would otherwise send the reverted
        // value back to the server.
        if (ignoreChange) return;

        applyOnChange((Switch) compoundButton);
    }

    @Override
    public void onAddClick() {
        // Works on a copy so that removals do not change the cached account's list. TikTok
        // accounts pair only with TikTok accounts. Otherwise TikTok is removed, and Pinterest and
        // Threads are kept only when the current account is on that same platform. The loops run
        // backwards so that removing by index skips no element.
        List<Publiship> all = new ArrayList<>(AccountHelper.getEvbevikAccount().publiships);
        if (currentPubliship.publisher.isTikTok()) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (!all.get(i).publisher.isTikTok()) all.remove(i);
            }
        } else {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).publisher.isTikTok()) all.remove(i);
            }
            if (!currentPubliship.publisher.isPinterest()) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).publisher.isPinterest()) all.remove(i);
                }
            }
            if (!currentPubliship.publisher.isThreads()) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).publisher.isThreads()) all.remove(i);
                }
            }
        }

        // Preselects the accounts already listed after the placeholder, looked up by publishipId.
        List<Publiship> selectedPub = new ArrayList<>();
        EvbevikAccountBean account = AccountHelper.getEvbevikAccount();
        List<UserSearch> data = mAdapter.getData();
        for (int i = 1; i < data.size(); i++) {
            selectedPub.add(account.getPublishipByIdOuter(data.get(i).publishipId));
        }

        View view = LayoutInflater.from(this).inflate(R.layout.spi_dialog_account, null);
        RecyclerView recyclerView = view.findViewById(R.id.spi_d_rv);
        recyclerView.setHasFixedSize(true);
        ChooseAccountAdapter adapter = new ChooseAccountAdapter(this, all, selectedPub);
        // The current account's id is passed as must-selected.
        Set<Integer> mustSelectedIds = new HashSet<>();
        mustSelectedIds.add(publishipId);
        adapter.setMustSelectedIds(mustSelectedIds);
        recyclerView.setAdapter(adapter);

        TextView title = view.findViewById(R.id.spi_d_title);
        ImageView cancel = view.findViewById(R.id.spi_d_cancel);
        View done = view.findViewById(R.id.spi_d_select);
        View selectAllTv = view.findViewById(R.id.spi_d_select_all_tv);
        ImageView selectAllCb = view.findViewById(R.id.spi_d_select_all_cb);
        View addNewIc = view.findViewById(R.id.spi_d_new_account_ic);
        View addNewTv = view.findViewById(R.id.spi_d_new_account);
        addNewIc.setVisibility(View.GONE);
        addNewTv.setVisibility(View.GONE);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(view, false);
        MaterialDialog dialog = builder.show();

        title.setText("");

        cancel.setOnClickListener(v -> dialog.dismiss());
        // Replaces every entry after the placeholder with the dialog's selection, so index 0
        // survives. Nothing is sent here; saving waits for back.
        done.setOnClickListener(v -> {
            List<Publiship> selectedAccounts = adapter.getSelectedAccounts();
            List<UserSearch> subscribeList = mAdapter.getData();
            if (subscribeList.size() > 1) {
                subscribeList.subList(1, subscribeList.size()).clear();
            }
            subscribeList.addAll(convertItems(selectedAccounts));
            mAdapter.notifyDataSetChanged();
            hasChangeAccount = true;
            dialog.dismiss();
        });
        // Only onCountChange does work, keeping the select-all box in step; the other methods
        // return fixed values.
        adapter.setOnCountChangeListener(new ChooseAccountAdapter.CountChangeListener() {
            @Override
            public void onCountChange(boolean isSelectAll) {
                selectAllCb.setSelected(isSelectAll);
            }

            @Override
            public int conformInstagramMedia() {
                return 0;
            }

            @Override
            public int conformTwitterMedia() {
                return 0;
            }

            @Override
            public int conformLinkedInMedia() {
                return 0;
            }

            @Override
            public int conformMyBusinessMedia() {
                return 0;
            }

            @Override
            public boolean conformFacebookMedia() {
                return true;
            }

            @Override
            public String platformError(int publisherId) {
                return null;
            }
        });
        // Sets the box's first state. A click on the box is routed to the text's click handler, so
        // both toggle the selection the same way.
        selectAllCb.setSelected(adapter.isSelectAll());
        selectAllTv.setOnClickListener(v -> selectAllCb.setSelected(adapter.selectAll()));
        selectAllCb.setOnClickListener(v -> selectAllTv.callOnClick());
    }

    /**
     * Joins publisherIds with commas. For example ids 11 and 42 give "11,42,", which is trimmed to
     * "11,42"; an empty list gives "".
     */
    private void saveData(List<UserSearch> data) {
        StringBuilder pks = new StringBuilder();
        for (UserSearch item : data) {
            pks.append(item.publisherId).append(",");
        }
        // drop the trailing comma
        String str = pks.length() > 0 ? pks.substring(0, pks.length() - 1) : "";
        if (contentId > 0) {
            editUserContent(str, contentId);
        } else {
            createUserContent(str);
        }
    }

    private void createUserContent(String publisherIds) {
        Observable<UserContentBean> observable;
        // The numeric and boolean arguments are passed unchanged for both variants; only the
        // member id differs.
        if (memberId > 0) {
            observable = contentApi.member_createUserContent(memberId, publishipId, 5, publisherIds,
                    false, false, true);
        } else {
            observable = contentApi.createUserContent(publishipId, 5, publisherIds,
                    false, false, true);
        }
        // The subscribeOn nearest the source runs the request on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe, and so showLoading, run on the main thread.
        // On success the id string is also saved locally, and init reads it back when no pks are
        // passed.
        add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    UserSettings.saveDefaultSocialAccount(this, publishipId, publisherIds);
                    hideLoading();
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message response) {
                        hideLoading();
                        showError(response.message);
                    }
                }));
    }

    private void editUserContent(String selectedAccounts, int contentId) {
        Completable completable;
        // Same routing and threading as createUserContent; the edit returns only completion, so
        // there is no body to read.
        if (memberId > 0) {
            completable = contentApi.member_editUserContent(memberId, publishipId, contentId,
                    selectedAccounts, false, false, true);
        } else {
            completable = contentApi.editUserContent(publishipId, contentId, selectedAccounts,
                    false, false, true);
        }
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    UserSettings.saveDefaultSocialAccount(this, publishipId, selectedAccounts);
                    hideLoading();
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message response) {
                        hideLoading();
                        showError(response.message);
                    }
                }));
    }

    /**
     * Rebuilds the whole mask from all seven switches rather than flipping one bit. For example,
     * with single post and bulk checked the mask is 1 + 32 = 33.
     */
    private void applyOnChange(Switch v) {
        int value = singlePostSwitch.isChecked() ? 1 : 0;
        if (storySwitch.isChecked()) value += 2;
        if (igtvSwitch.isChecked()) value += 4;
        if (ddSwitch.isChecked()) value += 8;
        if (searchRepostSwitch.isChecked()) value += 16;
        if (bulkSwitch.isChecked()) value += 32;
        if (reelSwitch.isChecked()) value += 64;

        ImmutableMap<String, Object> objectMap = ImmutableMap.of("default_social_account_apply_on", value);

        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultSocialAccount(memberId, publishipId, objectMap);
        } else {
            completable = accountApi.updateDefaultSocialAccount(publishipId, objectMap);
        }

        // An effectively final copy of the mask, needed for the lambda; it is written to the model
        // only when the request succeeds.
        int finalValue = value;
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.default_social_account_apply_on = finalValue;
                }, new ErrorAction() {
                    @Override
                    public void handle(Message response) {
                        hideLoading();
                        showError(response.message);
                        // Flips back only the switch the user touched. ignoreChange stays true
                        // around the call so onCheckedChanged returns early.
                        ignoreChange = true;
                        v.setChecked(!v.isChecked());
                        ignoreChange = false;
                    }
                }));
    }

    /**
     * The model, isOpen and the enabled state of the apply-on switches change only after success.
     * On failure the master switch is set back to its previous value.
     */
    private void switchChange(boolean isChecked) {
        ImmutableMap<String, Object> objectMap = ImmutableMap.of("is_default_social_account_on", isChecked);

        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultSocialAccount(memberId, publishipId, objectMap);
        } else {
            completable = accountApi.updateDefaultSocialAccount(publishipId, objectMap);
        }
        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.is_default_social_account_on = isChecked;
                    isOpen = isChecked;
                    updateView();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message response) {
                        hideLoading();
                        showError(response.message);
                        mSwitch.setChecked(!isChecked, false);
                    }
                }));
    }

    private void addTagPeople(UserSearch item) {
        Observable<UserSearch> observable;
        if (memberId > 0) {
            observable = contentApi.member_addDefaultTagPeople(memberId, publishipId,
                    item.realmGet$id(), item.realmGet$userName(), item.realmGet$fullName(),
                    item.realmGet$profilePicUrl(), item.isVerified(), true);
        } else {
            observable = contentApi.addDefaultTagPeople(publishipId,
                    item.realmGet$id(), item.realmGet$userName(), item.realmGet$fullName(),
                    item.realmGet$profilePicUrl(), item.isVerified(), true);
        }
        add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(us -> {
                    hideLoading();
                    if (mAdapter.getData().size() == 1) {
                        mAdapter.getData().add(us);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.getData().add(1, us);
                        mAdapter.notifyItemInserted(1);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message response) {
                        hideLoading();
                        showError(response.message);
                    }
                }));
    }

    /**
     * Builds a list entry from an account: ids, platform, username and profile picture. Full name
     * and verified state are not set.
     */
    private UserSearch convertItem(Publiship publiship) {
        UserSearch userSearch = new UserSearch();
        userSearch.publishipId = publiship.id;
        userSearch.publisherId = publiship.publisher.id;
        userSearch.socialNetwork = publiship.publisher.getSocialNetwork();
        userSearch.realmSet$userName(publiship.publisher.getSocialUsername());
        userSearch.realmSet$profilePicUrl(publiship.publisher.socialProfilePicture);
        return userSearch;
    }

    private List<UserSearch> convertItems(List<Publiship> srcList) {
        List<UserSearch> result = new ArrayList<>();
        for (Publiship publiship : srcList) {
            result.add(convertItem(publiship));
        }
        return result;
    }

    /**
     * Starts this screen for a result. pks may be null, and then init uses the saved default;
     * contentId 0 makes saving create a new record.
     */
    public static void startPage(Activity activity, int requestCode, int publishipId,
                                 String insUsername, int contentId, int[] pks) {
        Intent intent = new Intent(activity, DefaultSocialAccountActivity.class);
        intent.putExtra("publishipId", publishipId);
        intent.putExtra("insUsername", insUsername);
        intent.putExtra("contentId", contentId);
        intent.putExtra("pks", pks);
        activity.startActivityForResult(intent, requestCode);
    }
}
