/*
 * Drives a three-column draggable grid that previews pending posts before upload. The list mData
 * merges type 1 items read from Realm (current user, not confirmed) with items the presenter
 * delivers through onNewData and onLoadMoreData, and each rebuild ends with sort(), so
 * DDItemBean's own ordering decides positions. Two modes change what the toolbar and bottom bar
 * do: delete mode parks the full list in tempData and shows only type 1 and 2 items, while
 * add-time mode backs up local times so Cancel or Back can restore them. Results of picker and
 * editor screens return through onActivityResult, keyed by the REQ_ constants, and are merged into
 * mData and Realm.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.draganddrop.SelectMediaResActivity;
import com.evbevik.android.post.feature.draganddrop.schedule.ScheduleDialogFragment;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.TimeHelper;
import com.evbevik.android.post.helper.UserSettings;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SettingApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.evbevik.android.post.widget.TextToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Serves as the presenter's view and DDAdapter's callback target. The presenter is created inside
 * initToolbar, so initToolbar must run before any code that calls mPresenter.
 */
public class DragAndDropActivity extends BaseActivity implements DragAndDropContract.View, DDAdapter.Callback, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.dd_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.dd_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.dd_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.dd_bottom_bar)
    View bottomBar;
    @BindView(R.id.dd_add)
    ImageView addTv;
    @BindView(R.id.dd_delete)
    ImageView deleteTv;
    @BindView(R.id.dd_swap)
    ImageView swapIv;
    @BindView(R.id.dd_add_time)
    TextView addTimeTv;
    @BindView(R.id.dd_clear_time)
    TextView clearTimeTv;
    @BindView(R.id.dd_time)
    ImageView addTimeIcon;
    @BindView(R.id.dd_bottom_switcher)
    ViewSwitcher bottomSwitcher;
    @BindView(R.id.dd_bottom_bar_div)
    View bottomBarDiv;
    @BindView(R.id.dd_ins_switch)
    ImageView showInsSwitch;
    @BindView(R.id.dd_ins_switch2)
    ImageView showInsSwitch2;
    @BindView(R.id.dd_blank)
    ImageView blankIv;

    /**
     * Grid column count; together with DIV_HEIGHT_DP it also divides the screen width in
     * getItemWidth.
     */
    private static final int COLUMN_COUNT = 3;
    private static final int DIV_HEIGHT_DP = 3;
    /**
     * The request code tells onActivityResult which flow returned. The two _BLANK_ codes fill the
     * blank item at blackClickPosition, the others append new items, and the _REEL variants also
     * mark the results as IGTV.
     */
    private static final int REQ_SELECT_MEDIA = 3101;
    private static final int REQ_BLANK_SELECT_MEDIA = 3102;
    private static final int REQ_SELECT_MEDIA_REEL = 3103;
    private static final int REQ_BLANK_SELECT_MEDIA_REEL = 3104;
    /**
     * Time zone picker for the bulk time sheet; its result only updates the sheet's cells once the
     * sheet has been opened.
     */
    private static final int REQ_PICK_TIME_ZONE = 3201;
    /**
     * Editors for IGTV items: REQ_EDIT_IGTV is used for type 2 items and REQ_EDIT_IGTV_LOCAL for
     * local ones, matching the branch in toDetail.
     */
    private static final int REQ_EDIT_IGTV = 3202;
    private static final int REQ_EDIT_IGTV_LOCAL = 3203;

    private DragAndDropContract.Presenter mPresenter;
    private RecyclerViewDragDropManager dragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private DDAdapter mAdapter;

    /**
     * Opened in onCreate and closed in onDestroy; every synchronous transaction in this class runs
     * on it on the main thread.
     */
    private Realm mRealm;
    /**
     * Backing list of DDAdapter, shared by reference, so it is only changed in place (clear,
     * addAll, set, remove) and never reassigned after initDragDrop; each change must be followed
     * by a notify call on the adapter.
     */
    private List<DDItemBean> mData;
    /**
     * Shared list with more than one use. While mIsDeleteMode is true it holds the full list
     * hidden behind the filtered view. refreshDBContent also uses it as scratch space and clears
     * it when it finishes.
     */
    private List<DDItemBean> tempData;

    private boolean mIsDeleteMode = false;
    private boolean isAddTimeMode;
    /**
     * Set when a type 2 item is removed; backAction then returns RESULT_OK to the caller.
     */
    private boolean hasDeletePost;
    /**
     * True when the current publiship's repostContentPosition is 2; passed to appendCaption in
     * setupDefault.
     */
    private boolean keepOnBottom;
    /**
     * Prevents overlapping loads: set before each loadData call and cleared in onNewData and
     * onLoadMoreData.
     */
    private boolean isLoadingMore;
    /**
     * Goes false once the presenter reports no more data and only goes back to true in onRefresh;
     * while false, checkLoadMore requests nothing.
     */
    private boolean hasMoreData = true;
    /**
     * Hint popup handed over by the presenter; the first scroll state change dismisses it and
     * drops the reference.
     */
    private PopupWindow dragBubblePopup;

    /**
     * Position of the blank item whose add sheet was opened; -1 when none, and reset after its
     * result is applied.
     */
    private int blackClickPosition = -1;
    /**
     * Position of the IGTV item sent to an editor; -1 when none.
     */
    private int igtvPosition = -1;
    /**
     * Position of the type 2 item shown in the schedule dialog; updateContent replaces it there
     * and resets it to -1.
     */
    private int schedulePostPosition = -1;
    /**
     * Time of the last end-of-list toast, so checkLoadMore shows at most one every five seconds.
     */
    private long lastToast;

    /**
     * Cells and values of the bulk time sheet. They stay set after the sheet closes, and the
     * chosen time zone is kept only as the text of bulkTime_timeZoneCell.
     */
    private ItemMoreTextCell bulkTime_timeZoneCell, bulkTime_postTimeCell, bulkTime_intervalCell;
    private Date bulkTime_postTime;
    private int bulkTime_intervalMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        setContentView(R.layout.ac_dd_main);

        ButterKnife.bind(this);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, COLUMN_COUNT, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(COLUMN_COUNT, PxUtils.dp2px(this, DIV_HEIGHT_DP)));
        mRecyclerView.addOnScrollListener(new MyScrollListener());
        keepOnBottom = AccountHelper.getCurrentPubliship().repostContentPosition == 2;
        // initDragDrop must run before refreshDBContent, because it creates mData, tempData and
        // the wrapped adapter that refreshDBContent fills and notifies.
        initToolbar();
        initDragDrop();
        bindClick();

        // The id order saved in the last onPause goes into the static DDItemBean.orderByIds before
        // the first sort; an empty setting sets it to null.
        String orders = SettingHelper.getInstance().getMediaOrder();
        if (!TextUtils.isEmpty(orders)) {
            DDItemBean.orderByIds = SU.string2List(orders);
        } else {
            DDItemBean.orderByIds = null;
        }
        // Local items are shown at once from Realm with their backed-up times restored; onRefresh
        // then asks the presenter for the rest.
        refreshDBContent(true);
        updateDelTvState();
        onRefresh();

        mPresenter.checkAddBubble(addTv);
    }

    private void initToolbar() {
        setTitleTextNormal();
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());

        mToolbar.setRightText(getString(R.string.text_upload));
        // The right button has three jobs by mode: in delete mode it deletes the selected items,
        // in add-time mode it confirms the new times behind Utility.checkPremiumPermission(18),
        // and otherwise it uploads mData or asks a temporary account to sign up.
        mToolbar.setRightTextOnClickListener(v -> {
            if (mIsDeleteMode) {
                Set<Long> localSet = mAdapter.getSelectedSetLocal();
                Set<Long> timeSet = mAdapter.getSelectedSetSchedulePost();
                // Selected local ids leave tempData at once so they do not come back when delete
                // mode ends; ids in timeSet are removed later, in onDeleteComplete.
                removeFromTemp(localSet);
                mPresenter.deleteItem(localSet, timeSet);
            } else if (isAddTimeMode) {
                if (!Utility.checkPremiumPermission(18)) {
                    Utility.onlyPlusCanUse(this);
                } else {
                    // Confirming drops the backup kept since enterAddTimeMode, reports the
                    // feature, then checks the upload hint.
                    clearBakTime();
                    exitAddTimeMode();
                    featureReport();
                    checkUploadBubble4BulkTime();
                }
            } else {
                if (AccountHelper.getEvbevikAccount().isTemp) {
                    Utility.showSignUp(this);
                } else {
                    mPresenter.onDone(mData);
                }
            }
        });

        boolean showIns = SettingHelper.getInstance().getDDShowIns(AccountHelper.getInstance().getCurrentUserPk());
        showInsSwitch.setSelected(showIns);
        showInsSwitch2.setSelected(showIns);
        // The presenter is created after both switches take the stored show setting, and it
        // receives that setting right away.
        mPresenter = new DragAndDropPresenter(this);
        mPresenter.setShowIns(showIns);

        // Cancel only acts in add-time mode: times come back from the backup and the list is
        // re-sorted to match them before the mode ends.
        mToolbar.setCancelClickListener(v -> {
            if (isAddTimeMode) {
                restoreTime();
                sort();
                exitAddTimeMode();
            }
        });
    }

    /**
     * Offers post or reel selection. When forStory is true the request codes route the result to
     * filling the blank item at blackClickPosition instead of adding new items.
     */
    private void showBottomSheet(boolean forStory) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dd_add_bottom_sheet, null);
        dialog.setContentView(view);
        View addPost = view.findViewById(R.id.add_post);
        View addReel = view.findViewById(R.id.add_reel);
        addPost.setOnClickListener(v -> {
            if (forStory) {
                SelectMediaResActivity.startPage(this, REQ_BLANK_SELECT_MEDIA, true);
            } else {
                SelectMediaResActivity.startPage(this, REQ_SELECT_MEDIA, false);
            }
            dialog.dismiss();
        });
        addReel.setOnClickListener(v -> {
            openStoryGallery(forStory);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void openStoryGallery(boolean forStory) {
        // Only the request code depends on forStory; the result goes to the reel branches of
        // onActivityResult.
        StoryGalleryActivity.openGallery(this, 2, false, true, true, forStory ? REQ_BLANK_SELECT_MEDIA_REEL : REQ_SELECT_MEDIA_REEL);
    }

    /**
     * Restores each local item's time fields from the backup in one transaction. Items in mData
     * can be unmanaged objects, because saveToDB stores copies, so those are written back with
     * copyToRealmOrUpdate; managed ones are saved by the transaction itself.
     */
    private void restoreTime() {
        mRealm.executeTransaction(realm -> {
            for (DDItemBean item : mData) {
                if (item.isTypeLocal()) {
                    item.restoreTimeData();
                    if (!item.isManaged()) {
                        realm.copyToRealmOrUpdate(item);
                    }
                }
            }
        });
    }

    /**
     * Drops the time backup of each local item, writing unmanaged items back the same way as
     * restoreTime.
     */
    private void clearBakTime() {
        mRealm.executeTransaction(realm -> {
            for (DDItemBean item : mData) {
                if (item.isTypeLocal()) {
                    item.clearBakTime();
                    if (!item.isManaged()) {
                        realm.copyToRealmOrUpdate(item);
                    }
                }
            }
        });
    }

    /**
     * Title depends on locale; delete mode blanks it and exitAddTimeMode calls this to put it
     * back.
     */
    private void setTitleTextNormal() {
        if (Utility.isEnglishLocale(this)) {
            mToolbar.setTitle(R.string.hs_drag_drop_preview);
        } else {
            mToolbar.setTitle(R.string.hs_drag_drop);
        }
    }

    private void initDragDrop() {
        dragDropManager = new RecyclerViewDragDropManager();

        // Drags start only on a long press held 50 ms beyond the system long-press timeout, never
        // on a plain move.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setLongPressTimeout(ViewConfiguration.getLongPressTimeout() + 50);
        // With this on, the manager asks the adapter whether a drop position is allowed before
        // moving an item.
        dragDropManager.setCheckCanDropEnabled(true);
        dragDropManager.setDragStartItemAnimationDuration(250);

        // setup dragging item effects (NOTE: DraggableItemAnimator is required)
        dragDropManager.setDraggingItemAlpha(0.8f);
        dragDropManager.setDraggingItemScale(1.3f);
        dragDropManager.setDraggingItemRotation(15.0f);

        //adapter
        mData = new ArrayList<>();
        // The adapter gets the same list object as mData, so edits to mData show after a notify
        // call.
        mAdapter = new DDAdapter(this, mData);
        mAdapter.setItemWidth(getItemWidth());
        mAdapter.setCallback(this);

        // The RecyclerView uses the wrapper; mWrappedAdapter and mAdapter are both notified in
        // this class.
        mWrappedAdapter = dragDropManager.createWrappedAdapter(mAdapter);      // wrap for dragging

        mRecyclerView.setAdapter(mWrappedAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        mRecyclerView.setItemAnimator(animator);
        dragDropManager.attachRecyclerView(mRecyclerView);
        // tempData exists only from here on, so any method that uses it depends on initDragDrop
        // having run.
        tempData = new ArrayList<>();

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
    }

    /**
     * Splits the screen width into three cells minus two gaps. Example: width 1080 px with 3 dp =
     * 9 px gives (1080 − 18) / 3 = 354 px.
     */
    private int getItemWidth() {
        return (PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, DIV_HEIGHT_DP) * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode or add-time mode (restoring times). Outside a mode, if any
        // type 1 item has a post time, it asks whether to upload before leaving; otherwise, or for
        // a temporary account, it just returns.
        if (mIsDeleteMode) {
            setDeleteMode(false);
        } else if (isAddTimeMode) {
            restoreTime();
            sort();
            exitAddTimeMode();
        } else if (AccountHelper.getEvbevikAccount().isTemp) {
            backAction();
        } else {
            boolean hasTimeSet = false;
            for (DDItemBean item : mData) {
                if (item.getType() == 1 && item.getPostTime() != null) {
                    hasTimeSet = true;
                    break;
                }
            }
            if (hasTimeSet) {
                DialogHelper.showDialogTwoButton(this, R.string.text_upload, R.string.toolbar_cancel, R.string.upload_note, new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        mPresenter.onDone(mData);
                    }

                    @Override
                    public void onButtonNegaClick() {
                        backAction();
                    }
                });
            } else {
                backAction();
            }
        }
    }

    private void bindClick() {
        addTv.setOnClickListener(v -> showBottomSheet(false));
        deleteTv.setOnClickListener(v -> setDeleteMode(true));
        addTimeIcon.setOnClickListener(v -> enterAddTimeMode());
        showInsSwitch.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            showIns(v.isSelected());
        });
        showInsSwitch2.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            showIns(v.isSelected());
        });
        // Inserts a blank placeholder at the top. It is type 1 and not confirmed with the current
        // time in ms as id, so refreshDBContent loads it again later. It is saved asynchronously
        // and, unlike other additions, placed without sort.
        blankIv.setOnClickListener(v -> {
            DDItemBean item = new DDItemBean();
            item.setId(System.currentTimeMillis());
            item.setBlank(true);
            item.setType(1);
            item.setUserPK(AccountHelper.getCurrentPublisherId());
            item.setUploadStatus(DDItemBean.STATUS_NOT_CONFIRMED);
            item.setEditType(10);
            mData.add(0, item);
            saveToDB(item);
            mWrappedAdapter.notifyDataSetChanged();
            // The list now has a local item, so the delete and time buttons are switched on
            // directly.
            deleteTv.setSelected(true);
            deleteTv.setClickable(true);
            addTimeIcon.setEnabled(true);
            // Hint choice: the drag hint while swap mode is off, otherwise the swap hint, which
            // needs two untimed local items.
            if (!swapIv.isSelected()) {
                mPresenter.checkDragBubble(mToolbar, getItemWidth(), 2);
            } else {
                checkSwapBubble();
            }
        });
        swapIv.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            // Toggles between swapping two items and the default shifting move in both the adapter
            // and the drag manager.
            int flag = v.isSelected() ? RecyclerViewDragDropManager.ITEM_MOVE_MODE_SWAP : RecyclerViewDragDropManager.ITEM_MOVE_MODE_DEFAULT;
            mAdapter.setSwapMode(v.isSelected());
            dragDropManager.setItemMoveMode(flag);
            checkSwapBubble();
        });
        addTimeTv.setOnClickListener(v -> {
            // Bulk time needs at least one item selected in the adapter's add-time set.
            Set<Long> selectSet = mAdapter.getAddTimeSet();
            if (selectSet.size() == 0) {
                showError(R.string.media_null);
            } else {
                addTimeSheet(selectSet);
            }
        });
        // After confirmation, removes post and delete times from selected local items, re-sorts,
        // clears the selection and disables the button until onSelectedCountChange enables it
        // again.
        clearTimeTv.setOnClickListener(v -> DialogHelper.confirm(this, R.string.dialog_text_yes, R.string.toolbar_cancel, R.string.clear_time2, () -> {
            Set<Long> selectSet = mAdapter.getAddTimeSet();
            mRealm.executeTransaction(realm -> {
                for (DDItemBean item : mData) {
                    if (item.isTypeLocal() && selectSet.contains(item.getId())) {
                        item.setPostTime(null);
                        item.setDeleteTime(null);
                        if (!item.isManaged()) {
                            realm.copyToRealmOrUpdate(item);
                        }
                    }
                }
            });
            sort();
            mAdapter.clearAddTimeSet();
            clearTimeTv.setEnabled(false);
        }));
    }

    /**
     * Bulk scheduling sheet. Defaults are the device time zone, a first post 10 minutes from now
     * (600000 ms) and a 10-minute interval. The cells write choices into the bulkTime_ fields, and
     * Done passes them to applyTimes with the zone id read back from the time zone cell.
     */
    private void addTimeSheet(Set<Long> selectSet) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.sheet_dd_bulk_time, null);
        dialog.setContentView(view);
        bulkTime_timeZoneCell = view.findViewById(R.id.bulk_time_tz);
        bulkTime_postTimeCell = view.findViewById(R.id.bulk_time_post);
        bulkTime_intervalCell = view.findViewById(R.id.bulk_time_delete);
        View closeTv = view.findViewById(R.id.bulk_time_close);
        View doneTv = view.findViewById(R.id.bulk_time_done);
        TimeZone timeZone = TimeZone.getDefault();
        bulkTime_postTime = new Date(System.currentTimeMillis() + 10 * 60 * 1000L);
        bulkTime_intervalMinutes = 10;
        bulkTime_timeZoneCell.setRightText(timeZone.getID());
        bulkTime_postTimeCell.setRightText(DateUtils.convertDateToString3(bulkTime_postTime, timeZone));
        bulkTime_intervalCell.setRightText(TimeHelper.getDeleteTimeShow(this, bulkTime_intervalMinutes));
        bulkTime_timeZoneCell.setOnClickListener(v -> TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE));
        bulkTime_postTimeCell.setOnClickListener(v -> pickTimeDialog());
        bulkTime_intervalCell.setOnClickListener(v -> chooseIntervalDialog());
        closeTv.setOnClickListener(v -> dialog.dismiss());
        doneTv.setOnClickListener(v -> {
            // After times are applied the list is re-sorted and the selection cleared before the
            // sheet closes.
            applyTimes(selectSet, bulkTime_timeZoneCell.getRightText(), bulkTime_postTime, bulkTime_intervalMinutes);
            sort();
            mAdapter.clearAddTimeSet();
            dialog.dismiss();
            Toast.makeText(this, R.string.text_success, Toast.LENGTH_SHORT).show();
        });
        dialog.show();
    }

    /**
     * Opens the picker in the chosen zone, starting at the current bulk time with a lower bound
     * five minutes from now. A "0" result is ignored; a time four minutes or less from now is
     * rejected. Example: at 12:00, 12:03 is rejected and 12:05 is accepted.
     */
    private void pickTimeDialog() {
        TimeZone timeZone = TimeZone.getTimeZone(bulkTime_timeZoneCell.getRightText());
        Calendar cal = DateUtils.dateToCalendar(bulkTime_postTime, timeZone);
        Calendar min = Calendar.getInstance(timeZone);
        min.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, timeZone, cal, false, min, date -> {
            if (!"0".equals(date)) {
                long time = DateUtils.parseStringToDate3(date, timeZone).getTime();
                if (time - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                    showErrorTips(getString(R.string.text_time_invalid4));
                    return;
                }
                bulkTime_postTime = new Date(time);
                bulkTime_postTimeCell.setRightText(DateUtils.convertDateToString3(bulkTime_postTime, timeZone));
            }
        });
    }

    private void chooseIntervalDialog() {
        // The chosen minutes replace bulkTime_intervalMinutes and are shown in the interval cell;
        // the dialog has no clear option.
        TimeHelper helper = new TimeHelper(this, bulkTime_intervalMinutes, minutes -> {
            bulkTime_intervalMinutes = minutes;
            bulkTime_intervalCell.setRightText(TimeHelper.getDeleteTimeShow(this, minutes));
        });
        helper.showClear(false);
        helper.setTitle(getString(R.string.post_interval));
        helper.setDays(7);
        helper.showTimeDialog();
    }

    /**
     * Gives selected local items times spaced by the interval. The loop runs from the end, so the
     * last selected item in list order gets startTime. Example: start 10:00, 10 minutes, selected
     * positions 0, 2 and 5 get 10:20, 10:10 and 10:00.
     */
    private void applyTimes(Set<Long> selectSet, String tz, Date startTime, int minutes) {
        mRealm.executeTransaction(realm -> {
            int offset = 0;
            for (int i = mData.size() - 1; i >= 0; i--) {
                DDItemBean item = mData.get(i);
                if (item.isTypeLocal() && selectSet.contains(item.getId())) {
                    item.setTimeZoneID(tz);
                    // offset * minutes * 60 is int math before the 1000L factor; offset 2 with 10
                    // minutes gives 1200 × 1000 = 1200000 ms, that is 20 minutes.
                    item.setPostTime(new Date(startTime.getTime() + offset * minutes * 60 * 1000L));
                    item.setDeleteTime(null);
                    offset++;
                    if (!item.isManaged()) {
                        realm.copyToRealmOrUpdate(item);
                    }
                }
            }
        });
    }

    /**
     * Switches the bottom bar to the time controls and the toolbar to Cancel and Done, then backs
     * up every local item's times so restoreTime can bring them back.
     */
    private void enterAddTimeMode() {
        isAddTimeMode = true;
        bottomSwitcher.showNext();
        clearTimeTv.setEnabled(false);
        mToolbar.hideTitle(true);
        mToolbar.hideMiddleTv(false);
        mToolbar.setMiddleText(R.string.bulk_schedule);
        mToolbar.hideBackIcon(true);
        mToolbar.hideCancelTv(false);
        mToolbar.setRightText(R.string.text_done);
        mToolbar.setDarkMode(true);
        bottomBarDiv.setVisibility(View.GONE);
        mAdapter.setAddTimeMode(true);
        mRealm.executeTransaction(realm -> {
            for (DDItemBean item : mData) {
                if (item.isTypeLocal()) {
                    item.bakTimeData();
                }
            }
        });
        mPresenter.checkBulkTimeBubble(addTimeTv);
    }

    /**
     * Resets the views only; the backup is handled by the caller, restoreTime on cancel and
     * clearBakTime on confirm.
     */
    private void exitAddTimeMode() {
        isAddTimeMode = false;
        bottomSwitcher.showPrevious();
        mToolbar.hideTitle(false);
        mToolbar.hideMiddleTv(true);
        setTitleTextNormal();
        mToolbar.hideBackIcon(false);
        mToolbar.hideCancelTv(true);
        mToolbar.setRightText(R.string.text_upload);
        mToolbar.setDarkMode(false);
        bottomBarDiv.setVisibility(View.VISIBLE);
        mAdapter.setAddTimeMode(false);
    }

    /**
     * Stores the switch per user and tells the presenter. Hiding removes only the unbroken run of
     * type 3 items at the end of mData, stopping at the first other type found from the end.
     */
    private void showIns(boolean show) {
        mPresenter.setShowIns(show);
        SettingHelper.getInstance().setDDShowIns(AccountHelper.getInstance().getCurrentUserPk(), show);
        if (!show) {
            if (mData == null) {
                return;
            }
            //refresh data
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i).getType() != 3) {
                    break;
                }
                mData.remove(i);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // refresh view
            mAdapter.setHasMoreData(true);
            // Showing marks the adapter as having more data, and if the list was exhausted it
            // requests loadData(2); isLoadingMore is set first so checkLoadMore cannot start a
            // second request.
            mAdapter.notifyDataSetChanged();
            if (!hasMoreData) {
                isLoadingMore = true;
                mPresenter.loadData(2);
            }
        }
    }

    private void setDeleteMode(boolean isDelete) {
        mIsDeleteMode = isDelete;
        // Entering disables refresh, hides the bottom bar, and keeps Delete inactive until
        // something is selected; the full list is copied into tempData and mData keeps only types
        // 1 and 2.
        if (isDelete) {
            mRefreshLayout.setEnabled(false);
            mAdapter.setDeleteMode(true);
            bottomBar.setVisibility(View.GONE);
            mToolbar.setRightText(R.string.text_delete);
            mToolbar.setTitle(" ");
            mToolbar.setRightClickable(false);
            tempData.clear();
            tempData.addAll(mData);
            mData.clear();
            for (DDItemBean item : tempData) {
                if (item.getType() == 1 || item.getType() == 2) {
                    mData.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Leaving rebuilds mData from tempData, which has lost deleted ids via removeFromTemp,
            // then sorts and empties tempData for its other uses.
            mRefreshLayout.setEnabled(true);
            mAdapter.setDeleteMode(false);
            bottomBar.setVisibility(View.VISIBLE);
            mToolbar.setRightText(R.string.text_upload);
            setTitleTextNormal();
            mToolbar.setRightClickable(true);
            mData.clear();
            mData.addAll(tempData);
            sort();
            tempData.clear();
            updateDelTvState();
        }
    }

    @Override
    public void onDeleteComplete(Set<Long> localSet, Set<Long> timeSet) {
        if (timeSet != null) {
            removeFromTemp(timeSet);
        }
        setDeleteMode(false);
        checkLoadMore(false);
    }

    private void removeFromTemp(Set<Long> set) {
        // Iterates backward so removing index i cannot shift entries not yet checked. Example: ids
        // [5, 7, 9] with set {5, 9}: i = 2 removes 9, i = 1 keeps 7, i = 0 removes 5, leaving [7].
        for (int i = tempData.size() - 1; i >= 0; i--) {
            DDItemBean item = tempData.get(i);
            if (set.contains(item.getId())) {
                tempData.remove(i);
            }
        }
    }

    private void updateDelTvState() {
        // Delete works only when mData is non-empty and its first item is not type 3; add-time
        // needs at least one local item. A null mData disables both.
        boolean enable = mData != null && mData.size() > 0 && mData.get(0).getType() != 3;
        deleteTv.setSelected(enable);
        deleteTv.setClickable(enable);
        if (mData != null) {
            boolean hasLocal = false;
            for (DDItemBean item : mData) {
                if (item.isTypeLocal()) {
                    hasLocal = true;
                    break;
                }
            }
            addTimeIcon.setEnabled(hasLocal);
        } else {
            addTimeIcon.setEnabled(false);
        }
    }

    /**
     * Reloads local type 1 items from Realm and keeps the others shown: non-type-1 items are
     * parked in tempData, mData is refilled from the query, parked items are appended, and all is
     * sorted. Because it clears tempData, it must not run while delete mode holds the full list
     * there.
     */
    private void refreshDBContent(boolean checkBakTime) {
        tempData.clear();
        for (DDItemBean item : mData) {
            if (item.getType() != 1) {
                tempData.add(item);
            }
        }
        mData.clear();
        // The query results are managed objects, so the items loaded here are managed, unlike
        // newly added items kept as unmanaged objects.
        RealmResults<DDItemBean> datas = mRealm.where(DDItemBean.class)
                .equalTo("userPK", AccountHelper.getInstance().getCurrentUserPk())
                .equalTo("uploadStatus", DDItemBean.STATUS_NOT_CONFIRMED)
                .equalTo("type", 1)
                .findAll();
        mData.addAll(datas);
        // Only onCreate passes true, restoring backed-up times into the freshly loaded items.
        if (checkBakTime) {
            restoreTime();
        }
        mData.addAll(tempData);
        sort();
        mWrappedAdapter.notifyDataSetChanged();
        tempData.clear();
    }

    @Override
    public void refreshView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewData(List<DDItemBean> newDatas, boolean hasMoreData) {
        if (mAdapter == null) return;
        if (!hasMoreData) {
            this.hasMoreData = false;
        }
        List<DDItemBean> keep = new ArrayList<>();
        for (DDItemBean item : mData) {
            if (item.getType() == 1) {
                keep.add(item);
            }
        }
        mData.clear();
        mData.addAll(keep);
        mData.addAll(newDatas);
        sort();
        mAdapter.setHasMoreData(this.hasMoreData);
        mAdapter.notifyDataSetChanged();
        isLoadingMore = false;
        mRefreshLayout.setRefreshing(false);
        updateDelTvState();
    }

    @Override
    public void onLoadMoreData(List<DDItemBean> newDatas, boolean hasMoreData) {
        if (mAdapter == null) return;
        if (!hasMoreData) {
            this.hasMoreData = false;
        }
        if (mIsDeleteMode) {
            tempData.addAll(newDatas);
            for (DDItemBean item : newDatas) {
                if (item.getType() == 2) {
                    mData.add(item);
                }
            }
        } else {
            mData.addAll(newDatas);
        }

        sort();
        mAdapter.setHasMoreData(this.hasMoreData);
        mAdapter.notifyDataSetChanged();
        updateDelTvState();
        isLoadingMore = false;
    }

    @Override
    public void onDragStarted() {
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onDragFinished() {
        bottomBar.setVisibility(View.VISIBLE);
        DDItemBean.orderByIds = getNoTimeMediaOrder();
    }

    @Override
    public void onSelectedCountChange(int count) {
        // The count enables Delete in delete mode and Clear time in add-time mode; elsewhere it is
        // ignored.
        if (mIsDeleteMode) {
            mToolbar.setRightClickable(count > 0);
        } else if (isAddTimeMode) {
            clearTimeTv.setEnabled(count > 0);
        }
    }

    @Override
    public void onItemClick(int position, boolean isBlank) {
        // Negative positions and type 3 items do nothing. Blank items open the add sheet in fill
        // mode, gray items show the no-schedule-left dialog for the current publisher, and others
        // open their editor.
        if (position < 0 || mData.get(position).getType() == 3) {
            return;
        }
        if (isBlank) {
            blackClickPosition = position;
            showBottomSheet(true);
        } else {
            DDItemBean item = mData.get(position);
            if (item.isGrayMode()) {
                Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
                UiUtils.showScheduleNoLeftDialog(this, AccountHelper.platformChars(publisher.getSocialNetwork()) + "@" + publisher.getSocialUsername());
            } else {
                // For the first timed local item tapped, an explanatory dialog comes first and its
                // OK opens the editor. The feature is marked used before showing, so the dialog
                // appears only once even if dismissed another way.
                if (item.isTypeLocal() && item.getPostTime() != null && SettingHelper.getInstance().isFeatureFirstUse("dd_white_time_view")) {
                    SettingHelper.getInstance().setFeatureHasUsed("dd_white_time_view");
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                    View view = LayoutInflater.from(this).inflate(R.layout.view_white_time_dialog, null);
                    builder.customView(view, false);
                    MaterialDialog dialog = builder.build();
                    view.findViewById(R.id.dialog_white_time_ok).setOnClickListener(v -> {
                        toDetail(mData.get(position), position);
                        dialog.dismiss();
                    });
                    dialog.show();

                } else {
                    toDetail(mData.get(position), position);
                }
            }
        }
    }

    private void toDetail(DDItemBean ddItemBean, int position) {
        // IGTV items open an IGTV editor: type 2 items are passed as a SchedulePost, local items
        // by id; igtvPosition remembers where the result goes.
        if (ddItemBean.isIGTV()) {
            igtvPosition = position;
            if (ddItemBean.getType() == 2) {
                IGTVDetailActivity.startPageFromDD(this, SchedulePost.fromDDItemBean(ddItemBean), position, REQ_EDIT_IGTV);
            } else {
                IGTVScheduleActivity.startPageEditContent(this, REQ_EDIT_IGTV_LOCAL, ddItemBean.getId(), true, false);
            }
        } else {
            showDialogFragment(ddItemBean, position);
        }
    }

    /**
     * Replaces any fragment tagged "dialog" in the same transaction and adds it to the back stack.
     * The fragment only receives the item id, so a type 2 item is written to Realm first and its
     * position stored; updateContent later reads it back by id and type 2.
     */
    private void showDialogFragment(DDItemBean ddItemBean, int position) {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        Fragment prev = ft.findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        if (ddItemBean.getType() == 2) {
            schedulePostPosition = position;
            mRealm.executeTransaction(realm -> {
                realm.copyToRealmOrUpdate(ddItemBean);
            });
        }
        ScheduleDialogFragment dialogFragment = new ScheduleDialogFragment();
        dialogFragment.setArguments(ScheduleDialogFragment.createArguments(1, ddItemBean.getId(), true));
        dialogFragment.show(transaction, "dialog");
    }

    /**
     * Applies an edit result. A pending type 2 edit replaces the item at schedulePostPosition with
     * its Realm version; ddItemId 0 skips this. Without deletion, local items reload and saveOrder
     * checks the upload hint; after a deletion a full refresh runs with the spinner shown.
     */
    public void updateContent(boolean deletePost, boolean saveOrder, long ddItemId) {
        if (schedulePostPosition >= 0 && ddItemId > 0) {
            DDItemBean modifiedItem = mRealm.where(DDItemBean.class).equalTo("id", ddItemId).equalTo("type", 2).findFirst();
            if (modifiedItem != null) {
                mData.set(schedulePostPosition, modifiedItem);
            }
            schedulePostPosition = -1;
        }
        if (!deletePost) {
            refreshDBContent(false);
            if (saveOrder) {
                mPresenter.checkUploadBubble(mToolbar.getTvRight());
            }
        } else {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void setHasDeletePost() {
        hasDeletePost = true;
    }

    /**
     * Removes the first item with this id and marks hasDeletePost for a type 2 item; Realm is
     * untouched, so callers delete the record themselves when needed.
     */
    public void removeItem(long ddItemId) {
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == ddItemId) {
                DDItemBean removeObj = mData.remove(i);
                mAdapter.notifyDataSetChanged();
                if (removeObj.getType() == 2) {
                    setHasDeletePost();
                }
                break;
            }
        }
    }

    private void featureReport() {
        // Reports first bulk-time use only while the account has no ddBulkTime value; success and
        // errors are both ignored.
        if (TextUtils.isEmpty(AccountHelper.getEvbevikAccount().ddBulkTime)) {
            add(ApiService.get().retrofit().create(SettingApi.class).featureReport("drag_and_drop_bulk_time")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {

                        }
                    }));
        }
    }

    @Override
    public void showLogin() {
        // Confirming starts a Facebook login; its result arrives in onActivityResult through
        // checkFacebookCallback.
        DialogHelper.confirm(this, R.string.text_login, R.string.toolbar_cancel, R.string.need_login, () -> {
            initFacebook((i, s, throwable) -> {
            }, getCurrentPublisherId());
            facebookLogin(3);
        });
    }

    private void checkUploadBubble4BulkTime() {
        // The upload hint is checked only when at least one non-blank local item has a post time.
        for (DDItemBean item : mData) {
            if (item.isTypeLocal() && !item.isBlank() && item.getPostTime() != null) {
                mPresenter.checkUploadBubble(mToolbar.getTvRight());
                return;
            }
        }
    }

    private void checkSwapBubble() {
        // Runs only in swap mode, and shows the swap hint only when at least two local items have
        // no post time; counting stops at 2.
        if (!swapIv.isSelected() || mData == null) {
            return;
        }
        int count = 0;
        for (DDItemBean item : mData) {
            if (item.getType() == 1 && item.getPostTime() == null) {
                count++;
                if (count == 2) {
                    break;
                }
            }
        }
        if (count == 2) {
            mPresenter.checkDragBubble(mToolbar, getItemWidth(), 3);
        }
    }

    @Override
    public void onPause() {
        // Any drag in progress is cancelled before the order of untimed items is saved.
        dragDropManager.cancelDrag();
        saveNoTimeMediaOrder();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The RecyclerView and adapters are released before the presenter and Realm; Realm closes
        // last because managed items in mData cannot be used after it is closed.
        releaseRecyclerView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRealm != null) {
            mRealm.close();
        }
        super.onDestroy();
    }

    private void releaseRecyclerView() {
        // Releases the drag manager, detaches animator and adapter, then releases the wrapper
        // chain. mAdapter becomes null, so later onNewData or onLoadMoreData calls return early.
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
    }

    private void sort() {
        // Sorts mData in place by DDItemBean's natural order; called after each change that adds
        // items or edits times.
        Collections.sort(mData);
    }

    private String getDefaultSocialAccounts() {
        // Returns the stored default account ids only if the feature is on for the publiship, its
        // apply_on mask has the bit of value 8 set and the stored string is non-empty; otherwise
        // null. Example: mask 12 passes, mask 4 does not.
        Publiship publiship = getCurrentPubliship();
        if (!Utility.isDefaultSocialAccountOn(publiship)) {
            return null;
        }
        if ((publiship.default_social_account_apply_on & 8) > 0) {
            String defaultSocialAccounts = UserSettings.getDefaultSocialAccount(this, publiship.id);
            if (!TextUtils.isEmpty(defaultSocialAccounts)) {
                return defaultSocialAccounts;
            }
        }
        return null;
    }

    private void setupDefault(DDItemBean item, Realm realm) {
        // Fills defaults into a new or freshly filled item: random caption and first comment,
        // tagged people on the first media, default location and default target accounts. realm is
        // null for unmanaged items; inside a transaction the location is copied into Realm first.
        String[] captionAndComment = Utility.getRandomCaptionComment(AccountHelper.getCurrentPublisherId(), 2);
        String caption = captionAndComment[0];
        item.appendCaption(caption, keepOnBottom, getString(R.string.caption_div));
        item.setFirstComment(captionAndComment[1]);
        List<UserTag> tags = Utility.generateTagPeople(2);
        Utility.addTagForFirstMedia2(item.getMediaList(), tags, realm);
        Location p2Location = Utility.getDefaultLocation(2);
        if (p2Location != null) {
            item.setLocation(realm != null ? realm.copyToRealm(p2Location) : p2Location);
        }
        String defaultSocialAccounts = getDefaultSocialAccounts();
        // With default accounts, caption and first comment also go into the Facebook and Twitter
        // fields, each at most once, when any target id belongs to that network.
        if (defaultSocialAccounts != null) {
            int[] sendTo = SU.string2IntArr(defaultSocialAccounts);
            item.setAccountPKs(sendTo);
            item.setSendPublishers(defaultSocialAccounts);
            for (int publisherId : sendTo) {
                if (AccountHelper.isFacebook(publisherId)) {
                    //facebook
                    item.setCaptionFb(item.getCaption());
                    item.setFirstCommentFb(item.getFirstComment());
                    break;
                }
            }
            for (int publisherId : sendTo) {
                if (AccountHelper.isTwitter(publisherId)) {
                    //twitter
                    item.setCaptionTw(item.getCaption());
                    item.setFirstCommentTw(item.getFirstComment());
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled here; other results and unknown request codes go to
        // checkFacebookCallback.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SELECT_MEDIA || requestCode == REQ_SELECT_MEDIA_REEL) {
                List<DDItemBean> addList = null;
                ArrayList<FileData> fileDatas = data.getParcelableArrayListExtra("fileDataList");
                ArrayList<SchedulePost> schedulePosts = data.getParcelableArrayListExtra("posts");
                // New items are built from schedule posts if present, else from saved file data
                // with captions, else from raw picked paths with types and covers.
                if (schedulePosts != null) {
                    addList = Utility.createDD4Schedule(schedulePosts, false, requestCode == REQ_SELECT_MEDIA_REEL);
                } else if (fileDatas != null) {
                    ArrayList<String> captions = data.getStringArrayListExtra("captionList");
                    addList = Utility.createDD4Saved(fileDatas, captions, false);
                } else {
                    ArrayList<String> pathsArray = data.getStringArrayListExtra("result_data");
                    ArrayList<Integer> types = data.getIntegerArrayListExtra("result_type");
                    ArrayList<String> covers = data.getStringArrayListExtra("cover_path");
                    ArrayList extraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                    boolean isGridCrop = data.getBooleanExtra("isGridCrop", false);
                    addList = Utility.createLocalDDItems(pathsArray, types, extraDatas, DDItemBean.STATUS_NOT_CONFIRMED);
                    // A first media of media type 2 takes its cover from the covers list at the
                    // same index as the item.
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).getMediaList().get(0).getMediaType() == 2) {
                            addList.get(i).getMediaList().get(0).setCoverUrl(covers.get(i));
                        }
                        if (isGridCrop) {
                            addList.get(i).setGridCrop(true);
                        }
                    }
                    // With a start time, items are spaced 180000 ms (3 minutes) apart: item 0 at
                    // start, item 1 at +3 min, item 2 at +6 min, all in the returned zone.
                    Date startTime = (Date) data.getSerializableExtra("startTime");
                    if (startTime != null) {
                        String timeZoneId = data.getStringExtra("timeZoneId");
                        for (int i = 0; i < addList.size(); i++) {
                            addList.get(i).setPostTime(new Date(startTime.getTime() + 180000 * i));
                            addList.get(i).setTimeZoneID(timeZoneId);
                        }
                    }
                }
                // Defaults are applied without Realm because these items are still unmanaged;
                // reels also get IGTV flags and the device time zone.
                for (DDItemBean ddItemBean : addList) {
                    setupDefault(ddItemBean, null);
                    if (requestCode == REQ_SELECT_MEDIA_REEL) {
                        ddItemBean.setIGTV(true);
                        ddItemBean.setIgtvFeedPreview(true);
                        ddItemBean.setTimeZoneID(TimeZone.getDefault().getID());
                    }
                }
                deleteTv.setSelected(true);
                deleteTv.setClickable(true);
                addTimeIcon.setEnabled(true);
                // Items join mData, are sorted and are saved asynchronously. mData keeps the
                // unmanaged objects, which is why later transactions copy unmanaged items back.
                mData.addAll(addList);
                sort();
                saveToDB(addList);
                mWrappedAdapter.notifyDataSetChanged();
                if (!swapIv.isSelected()) {
                    mPresenter.checkDragBubble(mToolbar, getItemWidth(), 1);
                } else {
                    checkSwapBubble();
                }
            } else if (requestCode == REQ_BLANK_SELECT_MEDIA || requestCode == REQ_BLANK_SELECT_MEDIA_REEL) {
                // The blank's position must still be known; -1 means there is nothing to fill.
                if (blackClickPosition < 0) {
                    return;
                }
                ArrayList<FileData> fileDatas = data.getParcelableArrayListExtra("fileDataList");
                ArrayList<SchedulePost> schedulePosts = data.getParcelableArrayListExtra("posts");

                List<Media> mediaList = null;
                String caption = null;
                // Only the first post or first file data is used, as one blank is filled; the
                // caption stays null for posts and raw paths.
                if (schedulePosts != null) {
                    mediaList = schedulePosts.get(0).medias;
                } else if (fileDatas != null) {
                    List<String> captions = data.getStringArrayListExtra("captionList");
                    mediaList = Utility.createMedias4Saved(fileDatas.get(0));
                    caption = captions.get(0);
                } else {
                    ArrayList<String> pathsArray = data.getStringArrayListExtra("result_data");
                    ArrayList<Integer> types = data.getIntegerArrayListExtra("result_type");
                    ArrayList<String> covers = data.getStringArrayListExtra("cover_path");
                    ArrayList extraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                    mediaList = Media.createFromPaths(pathsArray, covers, types, extraDatas);
                }
                List<Media> finalMediaList = mediaList;
                String finalCaption = caption;

                // One transaction converts the media into Realm objects and updates the blank
                // item, which may already be managed.
                mRealm.executeTransaction(realm -> {
                    RealmList<Media2> media2List = Media2.media1To2(finalMediaList, realm);
                    DDItemBean item = mData.get(blackClickPosition);
                    item.setMediaList(media2List);
                    item.setBlank(false);
                    item.setCaption(finalCaption);
                    setupDefault(item, realm);
                    if (requestCode == REQ_BLANK_SELECT_MEDIA_REEL) {
                        item.setIGTV(true);
                        item.setIgtvFeedPreview(true);
                        item.setTimeZoneID(TimeZone.getDefault().getID());
                        // Reels drop the first comment that setupDefault just set.
                        item.setFirstComment(null);
                    }
                    if (!item.isManaged()) {
                        realm.copyToRealmOrUpdate(item);
                    }
                });
                mWrappedAdapter.notifyItemChanged(blackClickPosition);
                blackClickPosition = -1;
                checkUploadBubble4BulkTime();
            } else if (requestCode == REQ_PICK_TIME_ZONE) {
                TimeZoneData timeZoneData = (TimeZoneData) data.getParcelableExtra("result_data");
                if (bulkTime_timeZoneCell != null) {
                    // The instant in bulkTime_postTime is unchanged; only its text is re-rendered
                    // in the new zone.
                    bulkTime_timeZoneCell.setRightText(timeZoneData.TimeZoneId);
                    bulkTime_postTimeCell.setRightText(DateUtils.convertDateToString3(bulkTime_postTime, TimeZone.getTimeZone(timeZoneData.TimeZoneId)));
                }
            } else if (requestCode == REQ_EDIT_IGTV) {
                if (igtvPosition >= 0) {
                    // A deleted item is removed and marks hasDeletePost; an edited post not shared
                    // to feed is removed from the grid, otherwise it replaces the old item.
                    if (data.getBooleanExtra("isDelete", false)) {
                        mData.remove(igtvPosition);
                        setHasDeletePost();
                    } else {
                        SchedulePost post = data.getParcelableExtra("post_data");
                        if (post.share2Feed) {
                            mData.set(igtvPosition, post.toDDItemBean());
                        } else {
                            mData.remove(igtvPosition);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    igtvPosition = -1;
                }
            } else if (requestCode == REQ_EDIT_IGTV_LOCAL) {
                long ddItemId = 0;
                // A returned delete id removes the item from mData and from Realm; otherwise local
                // items are reloaded from Realm.
                if (data != null) {
                    ddItemId = data.getLongExtra("delete_ddItemId", 0);
                }
                if (ddItemId > 0) {
                    removeItem(ddItemId);
                    RealmUtils.deleteData(DDItemBean.class, "id", ddItemId);
                } else {
                    updateContent(false, false, 0);
                }
            } else {
                checkFacebookCallback(requestCode, resultCode, data);
            }
        } else {
            checkFacebookCallback(requestCode, resultCode, data);
        }

    }

    @Override
    public void setDragPopup(PopupWindow popupWindow) {
        dragBubblePopup = popupWindow;
    }

    private void saveToDB(DDItemBean clone) {
        List<DDItemBean> array = new ArrayList<>();
        array.add(clone);
        saveToDB(array);
    }

    /**
     * Copies the given unmanaged items into Realm on a background thread; the objects in mData
     * stay unmanaged. A null or empty list does nothing, and the outcome is only logged.
     */
    private void saveToDB(List<DDItemBean> clone) {
        if (Utility.isEmpty(clone)) {
            return;
        }
        mRealm.executeTransactionAsync(
                realm -> {
                    realm.copyToRealmOrUpdate(clone);
                },
                () -> LogUtils.v("------saveToDB------", "success! count=" + clone.size()),
                throwable -> {
                    LogUtils.v("------saveToDB------", "failed! count=" + clone.size());
                    throwable.printStackTrace();
                });
    }

    @Override
    public void backAction() {
        // The caller sees RESULT_OK only when a type 2 item was removed during this visit.
        if (hasDeletePost) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Saves the order of the leading untimed items, or clears the setting when mData is null.
     */
    private void saveNoTimeMediaOrder() {
        if (mData == null) {
            SettingHelper.getInstance().setMediaOrder(null);
        } else {
            SettingHelper.getInstance().setMediaOrder(SU.list2String(getNoTimeMediaOrder()));
        }
    }

    /**
     * Collects ids from the start of mData up to the first item with a post time. Example: [A, B
     * untimed, C timed, D untimed] gives [A, B].
     */
    private List<Long> getNoTimeMediaOrder() {
        List<Long> ids = new ArrayList<>();
        for (DDItemBean item : mData) {
            if (item.getPostTime() != null) {
                break;
            }
            ids.add(item.getId());
        }
        return ids;
    }

    @Override
    public void setPresenter(DragAndDropContract.Presenter presenter) {
    }

    public static void startPage4Result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DragAndDropActivity.class), requestCode);
    }

    @Override
    public void onRefresh() {
        if (isLoadingMore) {
            mRefreshLayout.setRefreshing(false);
        } else {
            hasMoreData = true;
            isLoadingMore = true;
            mPresenter.loadData(1);
        }

    }

    /**
     * Any scroll state change dismisses the drag hint; when the list cannot scroll further down,
     * checkLoadMore runs with the end-of-list toast allowed.
     */
    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (dragBubblePopup != null && dragBubblePopup.isShowing()) {
                dragBubblePopup.dismiss();
                dragBubblePopup = null;
            }
            if (!recyclerView.canScrollVertically(1)) {
                checkLoadMore(true);
            }
        }
    }

    private void checkLoadMore(boolean showHint) {
        // The toast shows only outside delete mode, when data is exhausted and the show switch is
        // on, at most every 5 s. Example: toasts at t, none at t + 3 s, another at t + 6 s.
        if (showHint &&
                !mIsDeleteMode && !hasMoreData && showInsSwitch.isSelected() && System.currentTimeMillis() - lastToast > 5_000) {
            lastToast = System.currentTimeMillis();
            Toast.makeText(getActivity(), R.string.ins_only_9, Toast.LENGTH_SHORT).show();
        }
        // Another page is requested only when none is loading and more data remains.
        if (!isLoadingMore && hasMoreData) {
            isLoadingMore = true;
            mPresenter.loadData(2);
        }
    }

}
