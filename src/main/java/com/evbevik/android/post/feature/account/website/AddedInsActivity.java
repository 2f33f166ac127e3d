/*
 * Shows the signed-in account's linked publishers as a filterable, pull-to-refresh list and sends
 * a tap to one of several settings pages. The mode is an int type read from the "type" extra or,
 * when that is 0, taken from boolean extras set by the static starters; getAccountList,
 * onItemClick and onResume all branch on it. Each list built here for the adapter gets a
 * Publiship(-1) entry at index 0. Some taps first fetch defaults from the server and cache them,
 * then open the page. Results from those pages either redraw rows or call onRefresh, which reloads
 * the account and rebuilds the list.
 */
package com.evbevik.android.post.feature.account.website;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.BulkDeleteActivity;
import com.evbevik.android.post.feature.account.DefaultLocationActivity;
import com.evbevik.android.post.feature.account.DefaultSocialAccountActivity;
import com.evbevik.android.post.feature.account.DefaultTagPeopleActivity;
import com.evbevik.android.post.feature.account.FavoriteScheduleActivity;
import com.evbevik.android.post.feature.account.NotificationDetailActivity;
import com.evbevik.android.post.feature.account.PresetTimeActivity;
import com.evbevik.android.post.feature.account.RepostSettingActivity;
import com.evbevik.android.post.feature.account.adapter.NotificationAdapter;
import com.evbevik.android.post.feature.account.defaultcc.DefaultCCActivity;
import com.evbevik.android.post.feature.account.defaultcc.ManageCCActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.helper.UpdateCCHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 已关联的Ins账号
 *
 */

public class AddedInsActivity extends BaseActivity implements NotificationAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, NotificationAdapter.SearchCallback {
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_et_clear)
    ImageView clearIcon;
    @BindView(R.id.search_cancel)
    TextView cancelTv;
    @BindView(R.id.added_ins_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.added_ins_rv)
    RecyclerView mRV;
    @BindView(R.id.added_ins_swipe)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_et_ct)
    View searchEtContainer;
    /**
     * Screen mode, where 0 means no explicit type was passed and init may then replace it from the
     * boolean extras. getAccountList, onResume and onItemClick read it again, so it must be final
     * before the list is built.
     */
    private int type;
    private NotificationAdapter adapter;
    /**
     * Adapter position of the last tap in types 3, 8, 10 and 11; onResume redraws that row when
     * the user comes back from the opened page.
     */
    private int clickPosition;
    /**
     * True only while the cancel button clears the text, so the watcher skips filtering;
     * onSearchCancel then restores the full list itself.
     */
    private boolean ignoreChange;
    /**
     * 56dp in pixels (168 at density 3), the scroll offset below which pull-to-refresh stays
     * enabled for long lists.
     */
    private int searchBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_added_ins);
        ButterKnife.bind(this);
        searchBarHeight = PxUtils.dp2px(this, 56);
        init();
    }

    private void init() {
        mToolbar.setBackIconOnClickListener(v -> finish());
        type = getIntent().getIntExtra("type", 0);
        // Without an explicit type, derive it from the boolean start flags
        if (type == 0) {
            // The flags are checked in this order, so if several are set the first one wins: tag
            // people gives 6, notification 0, caption comment 3, manage 4 and repost 5.
            if (isDefaultTagPeople()) {
                type = 6;
            } else if (isNotification()) {
                type = 0;
            } else if (isDefaultCaptionComment()) {
                type = 3;
            } else if (isManageCaptionComment()) {
                type = 4;
            } else if (isSearchRepost()) {
                type = 5;
            }
        }
        // getAccountList reads type, so it must run after the mapping above.
        ArrayList<Publiship> arrayList = getAccountList();
        // Extra entry with id -1 at index 0; the size check below counts it.
        arrayList.add(0, new Publiship(-1));
        adapter = new NotificationAdapter(this, arrayList, this, type);
        adapter.setSearchCallback(this);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
        addEmptyView();
        // Twelve entries means eleven accounts plus the -1 entry. For such lists the view starts
        // at position 1, which scrolls the first entry out of sight, and the listener keeps
        // pull-to-refresh usable only near the top.
        if (arrayList.size() >= 12) {
            ((LinearLayoutManager) mRV.getLayoutManager()).scrollToPositionWithOffset(1, 0);
            mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (searchEtContainer.getVisibility() != View.VISIBLE) {
                        int verticalOffset = mRV.computeVerticalScrollOffset();
                        // Enabled only while less than searchBarHeight has been scrolled, e.g.
                        // 100px against 168px. The check is skipped while the search bar is shown,
                        // so the disable set in onSearchClick holds.
                        refreshLayout.setEnabled(verticalOffset < searchBarHeight);
                    }
                }
            });
        }
        refreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        refreshLayout.setOnRefreshListener(this);
        cancelTv.setOnClickListener(v -> {
            // setText calls the watcher synchronously, so the flag suppresses filtering for this
            // clear only and is reset straight after.
            ignoreChange = true;
            searchEt.setText("");
            ignoreChange = false;
            onSearchCancel();
        });
        // Unlike cancel, this clear goes through the watcher, so the filter runs with an empty
        // string.
        clearIcon.setOnClickListener(v -> searchEt.setText(""));
        Filter filter = adapter.getFilter();
        // The watcher is attached only when the adapter has a filter; without one, typing neither
        // filters nor shows the clear icon.
        if (filter != null) {
            searchEt.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // The clear icon shows only for non-empty text; INVISIBLE keeps its space in
                    // the layout.
                    clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                    if (!ignoreChange) {
                        filter.filter(s.toString());
                    }
                }
            });
        }
    }

    private void addEmptyView() {
        // The RecyclerView's parent supplies the layout params, and attachToRoot false leaves the
        // attaching to the adapter.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
        TextView tv = emptyView.findViewById(R.id.tv_text);
        tv.setText(R.string.account_not_found);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public ArrayList<Publiship> getAccountList() {
        // Type 12 and types 1 and 2 use filtered lists from the account. Other types get a new
        // copy of publiships, so inserting the -1 entry never changes the account's own list.
        if (type == 12) {
            return AccountHelper.getEvbevikAccount().getPublishipsExcludeMember();
        }
        if (type == 1
                || type == 2) {
            return AccountHelper.getEvbevikAccount().getPublishipsExcludeMember2();
        }
        return new ArrayList<>(AccountHelper.getEvbevikAccount().publiships);
    }

    @Override
    public void onRefresh() {
        // Fetches the account again, stores it with AccountHelper.updateAccount, then rebuilds the
        // list with the -1 entry in the same way init does.
        add(ApiService.get().retrofit()
                .create(EvbevikAccountApi.class)
                .evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Both the success and error paths stop the spinner and hide loading, which
                    // also ends the non-cancellable loading shown for request 2903.
                    refreshLayout.setRefreshing(false);
                    hideLoading();
                    AccountHelper.updateAccount(bean, false);
                    ArrayList<Publiship> arrayList = getAccountList();
                    arrayList.add(0, new Publiship(-1));
                    adapter.setNewData(arrayList);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message bean) {
                        refreshLayout.setRefreshing(false);
                        hideLoading();
                        showError(bean.message);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these modes record clickPosition before leaving, so only they redraw that one row
        // on return.
        if (type == 3
                || type == 10
                || type == 11 || type == 8) {
            adapter.notifyItemChanged(clickPosition);
        }
    }

    @Override
    public void onItemClick(int position, Publiship publiship, boolean isOn) {
        // Guards run before dispatch: type 9 rejects TikTok publishers, and types 1, 2, 5, 6 and 8
        // reject any publisher whose isInstagram() is false.
        if (type == 9 && publiship.publisher.isTikTok()) {
            showError(R.string.tiktok_not_support);
            return;
        }
        if (!publiship.publisher.isInstagram() && (type == 1 ||
                type == 2 ||
                type == 5 ||
                type == 6
                || type == 8)) {
            showError(R.string.ins_only);
            return;
        }
        // The numeric types are matched first; the later branches read the boolean extras
        // directly, not type.
        if (type == 12) {
            Bundle bundle = new Bundle();
            bundle.putInt("publisherId", publiship.publisher.id);
            // Opened with request 2903; a RESULT_OK coming back triggers a full reload in
            // onActivityResult.
            CommonActivity.startPage(this, 2903, 3, bundle);
        } else if (type == 11) {
            clickPosition = position;
            // The fetch helpers call the member endpoint when this id is positive, and the plain
            // one otherwise.
            getDefaultSocialAccount(publiship.getMemberIdWithCheck(), publiship.id, publiship.publisher.getSocialUsername());
        } else if (type == 10) {
            clickPosition = position;
            // The member id is passed only for member publiships; otherwise 0 is sent.
            PresetTimeActivity.startPage(this, 2901, publiship.id, publiship.publisher.id, publiship.publisher.getSocialUsername(), publiship.isMember(), publiship.isMember() ? publiship.memberId : 0);
        } else if (type == 9) {
            FavoriteScheduleActivity.startPage(this, publiship.publisher.id);
        } else if (type == 8) {
            clickPosition = position;
            getDefaultLocationList(publiship.getMemberIdWithCheck(), publiship.id, publiship.publisher.getSocialUsername());
        } else if (type == 7) {
            BulkDeleteActivity.startPage(this, publiship.publisher.id, publiship.publisher.getSocialUsername(), false);
        } else if (isDefaultTagPeople()) {
            getTagPeopleList(publiship.getMemberIdWithCheck(), publiship.id, publiship.publisher.getSocialUsername());
        } else if (isNotification()) {
            NotificationDetailActivity.startPage(this, publiship.id, publiship.publisher.getSocialUsername());
        } else if (isSearchRepost()) {
            RepostSettingActivity.startPage(this, publiship.publisher.getSocialUsername(), publiship.id);
        } else if (isManageCaptionComment()) {
            // Caption and comment data is updated from the server first, and the manage page opens
            // only from the callback.
            new UpdateCCHelper(this, publiship.id, true,
                    bean -> ManageCCActivity.startPage(this, publiship.publisher.id, publiship.publisher.getSocialUsername()))
                    .updateCCFromServer(UpdateCCHelper.UpdateType.ALL);
        } else if (isDefaultCaptionComment()) {
            // clickPosition is set only when the callback runs, just before the page opens.
            new UpdateCCHelper(this, publiship.id, true, bean -> {
                clickPosition = position;
                DefaultCCActivity.startPage(this, publiship.publisher.id, publiship.publisher.getSocialUsername());
            }).updateDefaultCCFromServer();
        }
    }

    @Override
    public void onSearchClick() {
        // Enters search mode: the toolbar is hidden and the search bar shown, and focus, keyboard
        // and the refresh disable are posted 100ms later.
        mToolbar.setVisibility(View.GONE);
        searchEtContainer.setVisibility(View.VISIBLE);
        searchEt.postDelayed(() -> {
            searchEt.requestFocus();
            UiUtils.toggleKeyboard(AddedInsActivity.this);
            refreshLayout.setEnabled(false);
        }, 100L);
    }

    private void onSearchCancel() {
        mToolbar.setVisibility(View.VISIBLE);
        searchEtContainer.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        // Refills the adapter's own list in place with the full account list and the -1 entry,
        // dropping whatever the filter left.
        adapter.getData().clear();
        adapter.getData().addAll(getAccountList());
        adapter.getData().add(0, new Publiship(-1));
        adapter.notifyDataSetChanged();
        UiUtils.hideKeyboard(AddedInsActivity.this, searchEt);
    }

    private void getTagPeopleList(int memberId, final int publiship, final String name) {
        UserContentApi api = ApiService.get().retrofit().create(UserContentApi.class);
        // A positive member id selects the member endpoint. The second subscribeOn makes the
        // doOnSubscribe loading call run on the main thread, while the request itself runs on io.
        add((memberId > 0 ? api.member_getDefaultTagPeople(memberId, publiship) : api.getDefaultTagPeople(publiship))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    hideLoading();
                    // Tags are cached to a file under the publiship id before the page opens with
                    // request 5802, whose result redraws the list.
                    Utility.saveDTPToFile(publiship, tags);
                    DefaultTagPeopleActivity.startPage(this, 5802, publiship, name);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message bean) {
                        hideLoading();
                        showError(bean.message);
                    }
                }));
    }

    private void getDefaultLocationList(int memberId, final int publiship, final String name) {
        UserContentApi api = ApiService.get().retrofit().create(UserContentApi.class);
        add((memberId > 0 ? api.member_getDefaultLocation(memberId, publiship) : api.getDefaultLocation(publiship))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    hideLoading();
                    // Each server item is converted with toLocation before the list is cached.
                    ArrayList<Location> data = new ArrayList<>();
                    for (UserContentBean bean : tags) {
                        data.add(bean.toLocation());
                    }
                    Utility.saveDLCToFile(publiship, data);
                    DefaultLocationActivity.startPage(this, publiship, name);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message bean) {
                        hideLoading();
                        showError(bean.message);
                    }
                }));
    }

    private void getDefaultSocialAccount(int memberId, final int publiship, final String name) {
        UserContentApi api = ApiService.get().retrofit().create(UserContentApi.class);
        add((memberId > 0 ? api.member_getDefaultSocialAccount(memberId, publiship) : api.getDefaultSocialAccount(publiship))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> {
                    hideLoading();
                    int id = 0;
                    // Only the first item is used. With none, nothing is saved and the page opens
                    // with id 0.
                    if (Utility.notEmpty(tags)) {
                        UserSettings.saveDefaultSocialAccount(this ,publiship, tags.get(0).content);
                        id = tags.get(0).id;
                    }
                    DefaultSocialAccountActivity.startPage(this, 2902, publiship, name, id, null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message bean) {
                        hideLoading();
                        showError(bean.message);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes simply redraw every row.
        if (requestCode == 5802
                || requestCode == 2801) {
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2903) {
            // Only a successful result from the 2903 page causes a reload. The loading shown here
            // cannot be cancelled and is hidden when the reload succeeds or fails.
            if (resultCode == Activity.RESULT_OK) {
                showLoadingCanNotCancel(null);
                onRefresh();
            }
        }
    }

    /**
     * Each flag getter reads its boolean extra on every call and defaults to false.
     */
    private boolean isDefaultCaptionComment() {
        return getIntent().getBooleanExtra("defaultCaptionComment", false);
    }

    private boolean isManageCaptionComment() {
        return getIntent().getBooleanExtra("manageCaptionComment", false);
    }

    private boolean isSearchRepost() {
        return getIntent().getBooleanExtra("searchRepost", false);
    }

    private boolean isNotification() {
        return getIntent().getBooleanExtra("notification", false);
    }

    private boolean isDefaultTagPeople() {
        return getIntent().getBooleanExtra("defaultTagPeople", false);
    }

    /**
     * Each starter except startPageNotification uses startActivityForResult. Each sets one boolean
     * flag and no type, so init derives the type from it.
     */
    public static void startPageForDefaultCaptionComment(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("defaultCaptionComment", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPageManageCaptionComment(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("manageCaptionComment", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPageSearchRepost(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("searchRepost", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPageNotification(Activity activity) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("notification", true);
        activity.startActivity(intent);
    }

    public static void startPageForDefaultTagPeople(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("defaultTagPeople", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets type directly. A nonzero value skips the flag mapping in init, and 0 behaves as if no
     * type was passed.
     */
    public static void startPage(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, AddedInsActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }
}
