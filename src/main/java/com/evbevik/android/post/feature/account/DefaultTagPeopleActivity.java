/*
 * Screen for the default tag people settings of one publiship: a master switch, four apply-on
 * switches stored as a bit mask, a tag area choice, a tags-per-post count and a list of people
 * that can be added, deleted and selected. init() reads the publiship from AccountHelper and the
 * saved people list from a file, and only then does bindClick() attach listeners. Each setting
 * change is sent through an account or content API call, using the member_ variant when memberId
 * is positive, and local fields or list entries change only after that call succeeds. On back, the
 * list is written to the file and the selected count is checked against tagPerPost before the
 * screen closes.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.DefaultTagPeopleAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's callback for long-click, add and selection events, and as the shared
 * listener for all four apply-on switches.
 */
public class DefaultTagPeopleActivity extends BaseActivity implements DefaultTagPeopleAdapter.Callback, CompoundButton.OnCheckedChangeListener {

    /**
     * Value of the first list entry, which init() creates as a non-person entry at index 0;
     * addTagPeople and onBackPressed both rely on that entry staying at index 0.
     */
    private static final int S_DEFAULT_COUNT = -1;
    @BindView(R.id.dtp_toolbar)
    UsernameToolbar mToolbar;
    @BindView(R.id.default_cc_switch)
    ItemSwitchTextCell mSwitch;

    @BindView(R.id.apply_on_single_post)
    Switch singlePostSwitch;

    @BindView(R.id.apply_on_dd)
    Switch ddSwitch;

    @BindView(R.id.apply_on_sr)
    Switch searchRepostSwitch;

    @BindView(R.id.apply_on_bulk)
    Switch bulkSwitch;

    @BindView(R.id.tag_area)
    ItemMoreTextCell tagAreaCell;

    @BindView(R.id.dtp_p_count)
    TextView tagPeopleCountTv;

    @BindView(R.id.tag_p_count_ct)
    View tagPeopleCountContainer;

    @BindView(R.id.default_cc_rv)
    RecyclerView mRecyclerView;
    private int publishipId;
    /**
     * A positive value selects the member_ endpoints in every request method below; otherwise the
     * plain publiship endpoints are called.
     */
    private int memberId;
    /**
     * init() reads the initial settings from this object, and request success handlers write the
     * confirmed settings back into its fields.
     */
    private Publiship currentPubliship;
    /**
     * Master switch state as last confirmed by the server; it drives the adapter mode, the enabled
     * state of the apply-on switches and the back-press check.
     */
    private boolean isOpen;
    private DefaultTagPeopleAdapter adapter;

    private UserContentApi contentApi;
    private EvbevikAccountApi accountApi;

    /**
     * True only around the revert in applyOnChange's error handler, so the onCheckedChanged call
     * that the revert triggers does not send another update.
     */
    private boolean ignoreChange;
    /**
     * Tags-per-post limit; it changes only after the server accepts a new value and is compared
     * with the selected count in onBackPressed, where 0 skips the comparison.
     */
    private int tagPerPost;
    private String[] tagAreaStrings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_tag_people);
        ButterKnife.bind(this);

        // init() must run before bindClick(), so that the setChecked calls made while loading
        // state fire no listeners and send nothing to the server.
        init();
        bindClick();
    }

    private void init() {
        // A missing extra yields 0, which is then looked up like any other id.
        publishipId = getIntent().getIntExtra("publishipId", 0);
        currentPubliship = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId);
        memberId = currentPubliship.getMemberIdWithCheck();
        String insName = getIntent().getStringExtra("insUsername");
        mToolbar.setTitle(insName);
        mToolbar.setPlatformType(AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).publisher.getSocialNetwork());
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
        accountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The list is seeded with the placeholder first, so loaded people start at index 1; a null
        // file result leaves only the placeholder.
        List<UserSearch> datas = new ArrayList<>();
        datas.add(new UserSearch(String.valueOf(S_DEFAULT_COUNT)));
        ArrayList<UserSearch> userSearches = Utility.getDTPFromFile(publishipId);
        if (userSearches != null) {
            datas.addAll(userSearches);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new DefaultTagPeopleAdapter(this, datas, this);
        adapter.setType(1);
        mRecyclerView.setAdapter(adapter);

        isOpen = Utility.isDefaultTagPeopleOn(currentPubliship);
        mSwitch.setChecked(isOpen);

        // These only set switch states and labels from stored values; no listeners are attached
        // yet.
        initApplyOn();
        initTagSetting();

        updateView();
    }

    private void initApplyOn() {
        int applyOn = currentPubliship.default_tag_people_apply_on;
        // Each switch tests one bit of the stored mask; for example a value of 5 (binary 0101)
        // checks the single post and search repost switches and leaves the other two off.
        singlePostSwitch.setChecked((applyOn & 1) > 0);
        ddSwitch.setChecked((applyOn & 2) > 0);
        searchRepostSwitch.setChecked((applyOn & 4) > 0);
        bulkSwitch.setChecked((applyOn & 8) > 0);
    }

    private void initTagSetting() {
        int tagArea = currentPubliship.default_tag_people_tag_area;
        tagPerPost = currentPubliship.default_tag_people_tag_per_post;
        String[] tagAreaStrings = getResources().getStringArray(R.array.tag_area);
        this.tagAreaStrings = tagAreaStrings;
        // The stored tag area is used directly as an index into the tag_area string array, so it
        // must fall within that array's bounds.
        tagAreaCell.setRightText(tagAreaStrings[tagArea]);
        tagPeopleCountTv.setText(SU.format(getString(R.string.tag_people_format), tagPerPost));
    }

    private void bindClick() {
        mSwitch.setOnCheckedChangedListener(isChecked -> {
            // Turning the feature on needs premium permission; without it the switch is reset, a
            // notice is shown and no request is sent. Turning it off is never blocked here.
            if (isChecked && !Utility.checkPremiumPermission(17)) {
                mSwitch.setChecked(false, false);
                Utility.onlyPlusCanUse(this);
                return;
            }
            switchChange(isChecked);
        });

        singlePostSwitch.setOnCheckedChangeListener(this);
        ddSwitch.setOnCheckedChangeListener(this);
        searchRepostSwitch.setOnCheckedChangeListener(this);
        bulkSwitch.setOnCheckedChangeListener(this);

        tagAreaCell.setOnClickListener(v -> {
            // The chosen index is sent as the new tag area, and the cell label changes only in the
            // success callback.
            DialogHelper.showItemsDialog(this, getString(R.string.tag_area), (dialog, itemView, which, text) -> {
                tagAreaChange(which, result -> tagAreaCell.setRightText(text));
            }, tagAreaStrings);
        });

        tagPeopleCountContainer.setOnClickListener(v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag_count, null);
            WheelPicker wheelPicker = view.findViewById(R.id.tag_count_picker);
            wheelPicker.setItemTextSize(PxUtils.sp2px(this, 20));
            wheelPicker.setAtmospheric(true);
            wheelPicker.setSelectedItemTextColor(getColor(R.color.text_black));
            wheelPicker.setData(strTagCount());
            // Wheel item i shows the number i+1, so the position is the count minus one; a count
            // of 0 is clamped to position 0. For tagPerPost 5 the wheel opens at position 4.
            int proper = Math.max(tagPerPost - 1, 0);
            wheelPicker.setSelectedItemPosition(proper);
            builder.title(R.string.tag_per_post);
            builder.customView(view, false);
            builder.positiveText(R.string.text_ok).onPositive((dialog, which) -> {
                // The position is mapped back to a count, e.g. position 2 gives 3; tagPerPost and
                // the label change only once the server accepts it.
                int finalPcp = wheelPicker.getCurrentItemPosition() + 1;
                tagCountChange(finalPcp, result -> {
                    tagPerPost = finalPcp;
                    tagPeopleCountTv.setText(SU.format(getString(R.string.tag_people_format), finalPcp));
                });
            });
            builder.negativeText(R.string.toolbar_cancel);
            builder.show();
        });
    }

    /**
     * Pushes isOpen into the adapter and redraws the whole list, then enables or disables the
     * apply-on switches to match.
     */
    private void updateView() {
        if (adapter != null) {
            adapter.setOpen(isOpen);
            adapter.notifyDataSetChanged();
        }

        updateApplyOnEnableState();
    }

    private void updateApplyOnEnableState() {
        singlePostSwitch.setEnabled(isOpen);
        ddSwitch.setEnabled(isOpen);
        searchRepostSwitch.setEnabled(isOpen);
        bulkSwitch.setEnabled(isOpen);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreChange) {
            return;
        }
        // All four switches share this handler; the cast is valid because only Switch views are
        // registered with it.
        applyOnChange((Switch) buttonView);
    }

    @Override
    public void onItemLongClick(UserSearch userSearch, int position) {
        // On confirmation the entry is deleted on the server by its id, and removed from the list
        // only after success.
        DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.del_people, () -> {
            Completable completable;
            if (memberId > 0) {
                completable = contentApi.member_deleteDefaultTagPeople(memberId, publishipId, userSearch.realmGet$id());
            } else {
                completable = contentApi.deleteDefaultTagPeople(publishipId, userSearch.realmGet$id());
            }
            // The order matters: the later subscribeOn(mainThread) makes doOnSubscribe, and so
            // showLoading, run on the main thread, while the earlier subscribeOn(io) moves the
            // request itself onto the io scheduler; results come back on the main thread. Every
            // request method here uses the same chain.
            add(completable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        hideLoading();
                        // Uses the position captured when the long press happened.
                        adapter.removeWithAnimation(position);
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message error) {
                            hideLoading();
                            showError(error.message);
                        }
                    }));
        });
    }

    @Override
    public void onAddClick() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.text_tag_people)
                .input(R.string.text_username, 0, false, (dialog, input) -> {
                    // Blank input and usernames already in the list, matched exactly and
                    // case-sensitively, are ignored without any message.
                    String keyword = input.toString().trim();
                    if (keyword.equals("")) {
                        return;
                    }
                    List<UserSearch> data = adapter.getData();
                    for (UserSearch userSearch : data) {
                        if (keyword.equals(userSearch.realmGet$userName())) {
                            return;
                        }
                    }
                    UserSearch userSearch = new UserSearch();
                    userSearch.realmSet$userName(keyword);
                    addTagPeople(userSearch);
                });
        builder.positiveText(R.string.dd_dialog_add)
                .negativeText(R.string.toolbar_cancel);
        builder.show();
    }

    @Override
    public void onSelectedChange(UserSearch userSearch, int position) {
        // The target state is computed here, but is_selected is flipped only after success, so a
        // failed request leaves the item unchanged.
        boolean selectedNew = !userSearch.is_selected;
        add((memberId > 0
                ? contentApi.member_editDefaultTagPeople(memberId, publishipId, userSearch.realmGet$id(), selectedNew)
                : contentApi.editDefaultTagPeople(publishipId, userSearch.realmGet$id(), selectedNew))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    userSearch.is_selected = selectedNew;
                    adapter.notifyItemChanged(position);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                    }
                }));
    }

    /**
     * Rebuilds the whole mask from all four switches rather than toggling one bit. For example,
     * with only single post on and bulk just switched on, the mask is 1 + 8 = 9, sent as the
     * string "9".
     */
    private void applyOnChange(Switch buttonView) {
        // bit flags: 1 = single post, 2 = dd, 4 = search repost, 8 = bulk
        int applyOn = 0;
        if (singlePostSwitch.isChecked()) {
            applyOn += 1;
        }
        if (ddSwitch.isChecked()) {
            applyOn += 2;
        }
        if (searchRepostSwitch.isChecked()) {
            applyOn += 4;
        }
        if (bulkSwitch.isChecked()) {
            applyOn += 8;
        }
        String applyOnStr = String.valueOf(applyOn);
        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultTagPeopleApplyOn(memberId, publishipId, applyOnStr);
        } else {
            completable = accountApi.updateDefaultTagPeopleApplyOn(publishipId, applyOnStr);
        }
        int finalApplyOn = applyOn;
        add(completable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    // The stored mask changes only on success, so it keeps matching what the
                    // server holds.
                    currentPubliship.default_tag_people_apply_on = finalApplyOn;
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                        // Only the switch that triggered this call is flipped back; the
                        // ignoreChange flag around it stops that programmatic change from starting
                        // another request.
                        ignoreChange = true;
                        buttonView.setChecked(!buttonView.isChecked());
                        ignoreChange = false;
                    }
                }));
    }

    /**
     * Sends the new master switch state; the local flag, adapter mode and apply-on enabled state
     * are updated only on success.
     */
    private void switchChange(boolean isChecked) {
        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultTagPeopleSwitch(memberId, publishipId, isChecked);
        } else {
            completable = accountApi.updateDefaultTagPeopleSwitch(publishipId, isChecked);
        }
        add(completable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.is_default_tag_people_on = isChecked;
                    isOpen = isChecked;
                    updateView();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                        // On failure the master switch is set back to its previous state.
                        mSwitch.setChecked(!isChecked, false);
                    }
                }));
    }

    /**
     * The callback runs only on success, after the new area is stored on the publiship; on failure
     * only an error is shown.
     */
    private void tagAreaChange(int tagArea, BaseFragment.SimpleCallback callback) {
        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultTagPeopleTagArea(memberId, publishipId, tagArea);
        } else {
            completable = accountApi.updateDefaultTagPeopleTagArea(publishipId, tagArea);
        }
        add(completable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.default_tag_people_tag_area = tagArea;
                    callback.onBack(null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                    }
                }));
    }

    /**
     * Same pattern as tagAreaChange: the count is stored and the callback runs only on success.
     */
    private void tagCountChange(int tagCount, BaseFragment.SimpleCallback callback) {
        Completable completable;
        if (memberId > 0) {
            completable = accountApi.member_updateDefaultTagPeopleTagPerPost(memberId, publishipId, tagCount);
        } else {
            completable = accountApi.updateDefaultTagPeopleTagPerPost(publishipId, tagCount);
        }
        add(completable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    currentPubliship.default_tag_people_tag_per_post = tagCount;
                    callback.onBack(null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                    }
                }));
    }

    /**
     * Apart from the username, the request sends whatever the freshly created UserSearch holds;
     * the entry returned by the server is what goes into the list.
     */
    private void addTagPeople(UserSearch userSearch) {
        add((memberId > 0
                ? contentApi.member_addDefaultTagPeople(memberId, publishipId, userSearch.realmGet$id(), userSearch.realmGet$userName(),
                    userSearch.realmGet$fullName(), userSearch.realmGet$profilePicUrl(), userSearch.isVerified(), true)
                : contentApi.addDefaultTagPeople(publishipId, userSearch.realmGet$id(), userSearch.realmGet$userName(),
                    userSearch.realmGet$fullName(), userSearch.realmGet$profilePicUrl(), userSearch.isVerified(), true))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // With only the placeholder present the result is appended; otherwise it is
                    // inserted at index 1, so the newest person appears right after the
                    // placeholder.
                    if (adapter.getData().size() == 1) {
                        adapter.getData().add(result);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().add(1, result);
                        adapter.notifyItemInserted(1);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        hideLoading();
                        showError(error.message);
                    }
                }));
    }

    /**
     * Wheel labels "1" to "15", which fixes the selectable tags-per-post range at 1 to 15.
     */
    private List<String> strTagCount() {
        List<String> strings = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            strings.add(String.valueOf(i));
        }
        return strings;
    }

    @Override
    public void onBackPressed() {
        // A null adapter leaves no list to save, so the screen just closes.
        if (adapter == null) {
            finish();
            return;
        }

        // The list, without the placeholder at index 0, is saved on every exit and read back by
        // init() on the next visit.
        Utility.saveDTPToFile(publishipId, new ArrayList<>(adapter.getData().subList(1, adapter.getData().size())));

        // With the feature off or a limit of 0 there is nothing to check, so the screen closes.
        if (!isOpen || tagPerPost == 0) {
            finish();
            return;
        }

        // The screen closes directly only when the selected count equals tagPerPost. With
        // tagPerPost 3 and 5 selected, a note is shown and OK closes the screen; with 2 selected a
        // note is shown and the screen stays open.
        int sCount = adapter.getSelectedCount();
        if (sCount > tagPerPost) {
            String msg = SU.format(getString(R.string.note_people_more), tagPerPost, sCount, tagPerPost);
            DialogHelper.showDialogTwoButton(this, null, getString(R.string.text_ok), null, msg, new DialogHelper.DialogCallback() {
                @Override
                public void onButtonPosiClick() {
                    finish();
                }

                @Override
                public void onButtonNegaClick() {

                }
            });
        } else if (sCount < tagPerPost) {
            String msg = SU.format(getString(R.string.note_tag_cnt_more), tagPerPost, tagPerPost);
            DialogHelper.showDialogTwoButton(this, null, getString(R.string.text_ok), null, msg, null);
        } else {
            finish();
        }
    }

    /**
     * The extra keys written here must match the ones init() reads.
     */
    public static void startPage(Activity activity, int requestCode, int publishipId, String insUsername) {
        Intent intent = new Intent(activity, DefaultTagPeopleActivity.class);
        intent.putExtra("publishipId", publishipId);
        intent.putExtra("insUsername", insUsername);
        activity.startActivityForResult(intent, requestCode);
    }

}
