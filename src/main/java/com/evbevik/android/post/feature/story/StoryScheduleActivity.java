/*
 * Schedules one or more story media items, with the behaviour picked by an integer editMode from
 * the launching intent. Mode 0 creates a new upload, either fresh, from a draft, or as a repost of
 * an existing post. Modes 1 and 2 open an existing scheduled post, mode 3 edits a DDItemBean
 * stored in Realm, and mode 4 edits one bulk item and hands the values back. init reads the
 * extras, builds the media list and toolbar, and leaves the time zone, upload time, interval,
 * delete time and repeat data in the presenter, which reports them back through the show*
 * callbacks. The upload time comes from a manual picker, a preset auto-fill time, the best-time
 * cell, or per-account times once setupPostTimes shows the second list. Output leaves through
 * presenter calls or setResult extras, and drafts and local items are written through the Realm
 * instance opened in init and closed in onDestroy.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.PostTimePublisher;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TimeData;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.photoview.PhotoViewActivity;
import com.evbevik.android.post.feature.schedulepost.RepeatActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.PostTimeAdapter;
import com.evbevik.android.post.feature.story.adapter.StoryItemAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.TimeHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.SpacesItemDecoration2;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Acts as the presenter's view and also as the listener for its own media list, the account
 * picker, the preset-time switch, the per-account time list and the best-time cell, so all of
 * these call back into this one activity.
 */
public class StoryScheduleActivity extends BaseActivity implements StoryScheduleContract.View, StoryItemAdapter.Callback, ItemAddAccountCell.AccountChangeListener, ItemAddAccountCell.Callback, ItemSwitchTextCell.OnCheckedChangedListener, PostTimeAdapter.Callback, BestTimeCell.Callback {
    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart only by these
     * values, so each must stay distinct.
     */
    private final static int REQ_PICK_TIME_ZONE = 1621;
    private final static int REQ_PREVIEW = 1622;
    private final static int REQ_REPEAT = 1623;
    private final static int REQ_LOGIN = 1625;
    private final static int REQ_PICK_TIME_ZONE_dt = 1721;
    private final static int REQ_SWIPE_UP_LINK = 1722;
    private final static int REQ_EDIT_MEDIA = 16221;


    /**
     * Built in init with the edit mode. It owns the time zone, upload time, interval, delete time
     * and repeat state that the cells only display.
     */
    private StoryScheduleContract.Presenter mPresenter;

    /**
     * Values 0 to 4 pick which extras are read and which cells appear. Any other value leaves the
     * media list null, so initRV finishes the activity.
     */
    private int editMode;
    private StoryItemAdapter adapter;
    /**
     * Set for modes 1 and 2, and for mode 0 when isStoryAgain is true; otherwise it stays null, so
     * code that reads it must only run in those modes.
     */
    private SchedulePost storyPost;
    /**
     * Registered only in mode 1 and unregistered in onDestroy when non-null.
     */
    private MyReceiver receiver;
    private boolean isStoryAgain;
    /**
     * Loaded only for a fresh mode 0 launch with a positive draftId. When present it seeds
     * accounts, preset state, zone, interval and delete time, and it is deleted from Realm just
     * before the upload starts.
     */
    private DraftBean draftBean;
    /**
     * Managed Realm object for mode 3; saveLocalPost changes it inside a transaction, as Realm
     * requires for managed objects.
     */
    private DDItemBean ddItemBean;
    private boolean fromFavoritePost;
    private Realm realm;

    @BindView(R.id.story_schedule_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.story_schedule_add_account_cell)
    ItemAddAccountCell addAccountCell;
    @BindView(R.id.story_schedule_rv)
    RecyclerView mRV;
    @BindView(R.id.story_action_area)
    View actionPart;
    @BindView(R.id.story_schedule_tz)
    ItemMoreTextCell timeZoneCell;
    /**
     * Index of the media item sent to the edit screen; the REQ_EDIT_MEDIA result replaces or
     * removes the item at this index.
     */
    private int editPosition;
    @BindView(R.id.story_schedule_upload_time)
    ItemMoreTextCell uploadTimeCell;
    @BindView(R.id.story_schedule_time_part)
    View timePart;
    @BindView(R.id.story_schedule_interval)
    ItemMoreTextCell intervalCell;
    @BindView(R.id.item_post_now)
    View postNowCell;
    @BindView(R.id.story_schedule_repeat)
    ItemMoreTextCell repeatTv;
    @BindView(R.id.story_schedule_video_time_note)
    View videoTimeNote;
    @BindView(R.id.item_ask_to_approve)
    View askToApproveCell;
    @BindView(R.id.item_view_on_ins)
    View viewOnInsCell;
    @BindView(R.id.item_remove_ins)
    View removeOnInsCell;
    @BindView(R.id.story_schedule_screenshot_iv)
    ImageView screenshotImageView;
    @BindView(R.id.story_schedule_screenshot_title)
    View screenshotTitleTv;
    @BindView(R.id.story_schedule_screenshot_div)
    View screenshotDiv;
    @BindView(R.id.item_post_again)
    View storyAgainCell;
    @BindView(R.id.item_add_to_fv)
    View addToFavoriteCell;
    @BindView(R.id.item_delete_schedule)
    View deleteStoryCell;
    @BindView(R.id.story_d_schedule)
    View scheduleCell;
    @BindView(R.id.story_schedule_preset_time)
    ItemSwitchTextCell presetTimeCell;
    @BindView(R.id.story_schedule_delete_time)
    ItemMoreTextCell deleteTimeCell;
    @BindView(R.id.story_schedule_best_time_cannot_use)
    ItemLeftTextCell bestTimeCannotUseCell;
    @BindView(R.id.story_schedule_best_time)
    BestTimeCell bestTimeCell;

    /**
     * Used in mode 1 only: the first toolbar tap sets it and unlocks the time rows, and the next
     * tap saves through the presenter.
     */
    private boolean isEditing;

    /**
     * Stored by setupBestTime; updateTimeView reads it only after bestTimeInited is set, so its
     * default false never picks a cell by itself.
     */
    private boolean hasBestTimePermission;

    /**
     * Created by setupPostTimes; it is null until the per-account list has been shown, and only
     * that mode reads it.
     */
    private PostTimeAdapter timeAdapter;
    @BindView(R.id.story_schedule_post_time_rv)
    RecyclerView postTimesRV;

    /**
     * Becomes true on the first user change and is never reset; checkSaveDraft finishes without
     * prompting while it is false.
     */
    private boolean hasChangeData;

    /**
     * Mode 4 inputs from startPageEdit. bulk_postTimeEditable defaults to true so that every other
     * mode binds the time pickers.
     */
    private int bulk_deleteTimeMinutesLater;
    private Media bulk_media;
    private Date bulk_postTime;
    private String bulk_tzName;
    /**
     * Reported back as the useBestTime extra: it starts at 0, becomes 1 after a best-time pick and
     * -1 after a manual pick.
     */
    private int bulk_useBestTime;
    private boolean bulk_postTimeEditable = true;

    private boolean useBestTime;

    /**
     * Set after a review link is sent; onBackPressed then returns reviewingStatus 4 with the
     * caller's list position.
     */
    private boolean hasSendReviewLink;
    /**
     * Preset auto-fill time and its zone, filled only when initPresetTime finds one; a null date
     * keeps isPresetTimeOn false.
     */
    private Date autoFillDate;
    private TimeZone autoFillTimeZone;
    /**
     * Stops updateTimeView from showing either best-time cell before setupBestTime has decided
     * which of them applies.
     */
    private boolean bestTimeInited;
    /**
     * Maps a publisher id to the time chosen for it in the per-account sheet. setupPostTimes
     * creates it lazily, and onAccountChange drops the entries of accounts that are no longer
     * selected.
     */
    private SparseArray<TimeData> customTimeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before init, because init and the helpers it calls touch the bound
        // cells right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_story_schedule);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the mode-specific extras first, then builds the toolbar, action area and media list in
     * that order. If initRV finished the activity, the adapter is null and the rest is skipped,
     * because hasVideo, updateRepeatState and the time setup all read the adapter.
     */
    private void init() {
        realm = Realm.getDefaultInstance();
        editMode = getIntent().getIntExtra("editMode", 0);
        isStoryAgain = getIntent().getBooleanExtra("isStoryAgain", false);
        fromFavoritePost = getIntent().getBooleanExtra("fromFavoritePost", false);
        mPresenter = new StorySchedulePresenter(this, editMode);
        // A repost runs in mode 0 but reuses the same storyPost extra that modes 1 and 2 read.
        if (this.editMode == 0 && isStoryAgain) {
            storyPost = getIntent().getParcelableExtra("storyPost");
        } else if (this.editMode == 1 || this.editMode == 2) {
            storyPost = getIntent().getParcelableExtra("storyPost");
        } else if (this.editMode == 3) {
            // A missing extra gives id 0. When no row matches, findFirst returns null, initRV then
            // has no media, and the activity finishes.
            long ddItemId = getIntent().getLongExtra("ddItemId", 0);
            ddItemBean = realm.where(DDItemBean.class).equalTo("id", ddItemId).findFirst();
        } else if (this.editMode == 4) {
            bulk_media = getIntent().getParcelableExtra("media");
            bulk_postTime = (Date) getIntent().getSerializableExtra("postTime");
            bulk_deleteTimeMinutesLater = getIntent().getIntExtra("deleteTimeMinutesLater", 0);
            bulk_tzName = getIntent().getStringExtra("tzName");
            bulk_postTimeEditable = getIntent().getBooleanExtra("postTimeEditable", true);
        }
        // A draftId of 0 or below, or an absent extra, leaves draftBean null and the screen starts
        // empty.
        if (editMode == 0 && !isStoryAgain) {
            long draftId = getIntent().getLongExtra("draftId", 0);
            if (draftId > 0) {
                draftBean = realm.where(DraftBean.class).equalTo("id", draftId).findFirst();
            }
        }

        initToolbar();
        initActionArea();
        initRV();
        if (adapter == null) {
            return;
        }
        bindClick();
        // A post opened from favorites shows only a schedule row that reposts through storyAgain,
        // and the whole time section is hidden.
        if (fromFavoritePost) {
            scheduleCell.setVisibility(View.VISIBLE);
            scheduleCell.setOnClickListener(v -> storyAgain());
            timePart.setVisibility(View.GONE);
        }
        mPresenter.start();

        // Index 1 of both resource arrays is used when any item is a video and index 0 otherwise.
        // The two arrays must stay aligned so the label shown matches the seconds given to the
        // presenter; a draft may still override both in initContent.
        boolean hasVideo = hasVideo();
        intervalCell.setRightText(getResources().getStringArray(R.array.upload_interval_items)[hasVideo ? 1 : 0]);
        mPresenter.setIntervalSeconds(getResources().getIntArray(R.array.interval_items_seconds)[hasVideo ? 1 : 0]);
        // Progress broadcasts are matched against storyPost.id, so the receiver is only needed
        // while an existing post is edited.
        if (this.editMode == 1) {
            initReceiver();
        }
        if (this.editMode == 0) {
            // A fresh upload preselects the current account; a draft restores the publisher list
            // it stored.
            if (draftBean == null) {
                addAccountCell.initAccountCurrent(1);
            } else {
                addAccountCell.initAccounts(Utility.getPublishipsFromEvbevik(SU.string2IntArr(draftBean.getSendPublishers())));
            }
            addAccountCell.setAccountChangeListener(this);

            initPresetTime();
        } else if (this.editMode == 4) {
            int[] pks = getIntent().getIntArrayExtra("pks");
            addAccountCell.initAccounts(Utility.getPublishipsFromEvbevik(pks));
            addAccountCell.setAccountChangeListener(this);
        } else {
            addAccountCell.setVisibility(View.GONE);
        }
        if (addAccountCell.getVisibility() == View.VISIBLE) {
            addAccountCell.setCallback(this);
            addAccountCell.setShowSocialNetwork(1);
        }
        // Runs after the adapter and the account cell exist, because it reads the media count and
        // may clear the presenter's repeat data.
        updateRepeatState();
        initContent();
        initBestTime();

        // Media already edited before arriving here counts as a change, so backing out offers to
        // save a draft even if nothing else is touched.
        if (getIntent().getBooleanExtra("hasEditImage", false)) {
            onDataChange();
        }
    }

    /**
     * Best time applies only when creating (mode 0) or bulk editing (mode 4); the other modes hide
     * both cells.
     */
    private void initBestTime() {
        if (editMode != 0 && editMode != 4) {
            bestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.GONE);
        } else {
            setupBestTime();
        }
    }

    /**
     * The assignment inside the condition stores the permission result, checked with code 20, for
     * later use by updateTimeView. With permission, the cell receives the best times, the current
     * zone and the minimum post time. Without it, a greyed row opens the permission dialog and a
     * note icon explains the feature. setEditMode also calls this method when mode 1 enters
     * editing.
     */
    private void setupBestTime() {
        if (hasBestTimePermission = Utility.checkPremiumPermission(20)) {
            bestTimeCell.setVisibility(View.VISIBLE);
            bestTimeCannotUseCell.setVisibility(View.GONE);
            bestTimeCell.setupTimes(Utility.getBestTime(this), mPresenter.getTimeZone(), getMinPostTime());
            bestTimeCell.setCallback(this);
            // initPresetTime runs before this, while bestTimeInited is still false, so it cannot
            // hide these cells; this check hides them when the preset switch is shown and on.
            if (presetTimeCell.getVisibility() == View.VISIBLE && presetTimeCell.isChecked()) {
                bestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
            }
        } else {
            bestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.VISIBLE);
            bestTimeCannotUseCell.setOnClickListener(v -> Utility.checkPremiumPermissionAndDialog(this, 20));
            bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
            bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, v -> showOK(R.string.best_time_desc));
        }
        bestTimeInited = true;
    }

    @Override
    public void onTimeChange(Date time) {
        onDataChange();
        uploadTimeCell.setRightText(DateUtils.convertDateToSchedule(time, mPresenter.getTimeZone()));
        mPresenter.setUploadTime(time);
        useBestTime = true;
        bulk_useBestTime = 1;
    }

    /**
     * Mode 0 only. The switch is hidden when Utility.s_initTime is set, when a minimum post time
     * was passed, when the preset setting is off for the current account, or when no auto-fill
     * time can be computed. Otherwise the switch state comes from the draft or from the
     * per-account saved setting.
     */
    private void initPresetTime() {
        if (Utility.s_initTime != null) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }

        if (getMinPostTime() != null) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }

        int pk = AccountHelper.getInstance().getCurrentUserPk();
        if (!SettingHelper.getInstance().getPresetTime(pk, 1)) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }

        PresetTimeBean presetTimeBean = realm.where(PresetTimeBean.class)
                .equalTo("pk", pk).equalTo("pageType", 1).findFirst();
        Calendar calendar = Utility.getAutoFillTime(pk, presetTimeBean);
        if (calendar == null) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        } else {
            autoFillDate = new Date(calendar.getTimeInMillis());
            autoFillTimeZone = calendar.getTimeZone();

        }

        presetTimeCell.setVisibility(View.VISIBLE);
        boolean isOn;
        if (draftBean == null) {
            isOn = SettingHelper.getInstance().getPresetTimeSchedulePage(pk, 1);
        } else {
            isOn = draftBean.isDefaultTimeOn();
        }
        // The listener is attached after setChecked and onCheckedChanged is then called directly,
        // so the initial state is applied exactly once: time rows hidden or shown and the label
        // set.
        presetTimeCell.setChecked(isOn);
        presetTimeCell.setOnCheckedChangedListener(this);
        onCheckedChanged(isOn);
    }

    /**
     * All three conditions are needed: the switch shown, the switch on, and an auto-fill date that
     * was actually computed.
     */
    private boolean isPresetTimeOn() {
        return presetTimeCell.getVisibility() == View.VISIBLE
                && presetTimeCell.isChecked()
                && autoFillDate != null;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        updateTimeView(!isChecked);

        if (isChecked) {
            String time = DateUtils.convertDateToString6(autoFillDate, autoFillTimeZone);
            String leftText = String.format(Locale.ENGLISH, getString(R.string.format_autofill_time), time);
            presetTimeCell.setLeftText(leftText);
        } else {
            presetTimeCell.setLeftText(getString(R.string.default_time));
        }

        if (draftBean == null) {
            SettingHelper.getInstance().setPresetTimeSchedulePage(AccountHelper.getInstance().getCurrentUserPk(), isChecked, 1);
        }
    }

    /**
     * Toggles the zone, upload time and repeat rows together; once best time is set up, it also
     * toggles whichever best-time cell the permission chose.
     */
    private void updateTimeView(boolean show) {
        if (show) {
            timeZoneCell.setVisibility(View.VISIBLE);
            uploadTimeCell.setVisibility(View.VISIBLE);
            repeatTv.setVisibility(View.VISIBLE);
            if (bestTimeInited){
                if (hasBestTimePermission){
                    bestTimeCell.setVisibility(View.VISIBLE);
                } else {
                    bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                }
            }
        } else {
            timeZoneCell.setVisibility(View.GONE);
            uploadTimeCell.setVisibility(View.GONE);
            repeatTv.setVisibility(View.GONE);
            if (bestTimeInited){
                bestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Right-hand action text depends on the mode: upload in mode 0, edit in mode 1 (hidden when
     * reviewingStatus is 2), none in mode 2, and save in modes 3 and 4.
     */
    private void initToolbar() {
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        mToolbar.setTitle(R.string.story_schedule);
        if (editMode == 0) {
            mToolbar.setRightText(R.string.text_upload);
        } else if (editMode == 1) {
            mToolbar.setRightText(R.string.text_edit);
            if (storyPost.reviewingStatus == 2) {
                mToolbar.hideRightTextView(true);
            }
        } else if (editMode == 2) {
            mToolbar.setRightText("");
        } else if (editMode == 3 || editMode == 4) {
            mToolbar.setRightText(R.string.text_save);
        }
        mToolbar.setRightTextOnClickListener(v -> {
            // Checks the auto-post allowance for the selected accounts against the media count
            // first; a non-null error string shows a dialog and stops the action.
            String error = AccountHelper.checkAutoPostCount(getSelectedAccounts(), getMedias().size());
            if (error != null) {
                UiUtils.showScheduleNoLeftDialog(this, error);
                return;
            }

            // Switching mode 1 into editing needs no valid time, and a favorite post skips the
            // check. Every other path needs checkUploadTime, which reads the presenter's upload
            // time, to pass or the time error is shown.
            if ((editMode == 1 && !isEditing) || (fromFavoritePost || checkUploadTime())) {
                if (editMode == 0) {
                    // The preset takes priority over the per-account list: the presenter gets the
                    // auto-fill time and zone and is told the time was filled automatically.
                    if (isPresetTimeOn()) {
                        mPresenter.setUploadTime(autoFillDate);
                        mPresenter.setTimeZone(autoFillTimeZone);
                        mPresenter.setAutoFillTime();
                    } else if (isDifferentTimeMode()) {
                        List<Date> times = new ArrayList<>();
                        List<TimeZone> timeZones = new ArrayList<>();
                        List<Integer> hasSetTime = new ArrayList<>();
                        for (PostTimePublisher data : timeAdapter.getData()) {
                            if (data.postTime == null) {
                                showError(getString(R.string.add_post_time_all));
                                timeAdapter.setRedColorForNone(true);
                                timeAdapter.notifyDataSetChanged();
                                return;
                            }
                            if (data.postTime.getTime() < System.currentTimeMillis()) {
                                showError(getString(R.string.text_time_invaild));
                                timeAdapter.notifyDataSetChanged();
                                return;
                            }
                            times.add(data.postTime);
                            timeZones.add(data.timeZone);
                            hasSetTime.add(customTimeMap.get(data.publisher.id) == null ? 1 : 0);
                        }
                        mPresenter.setDataForDADT(times, timeZones, hasSetTime);
                    }

                    createStory();
                } else if (editMode == 1) {
                    // Two-step action in mode 1: the first tap unlocks editing and relabels the
                    // button Save, and the second hides the keyboard and submits the edit.
                    if (!isEditing) {
                        isEditing = true;
                        mToolbar.setRightText(R.string.text_save);
                        setEditMode(true);
                    } else {
                        UiUtils.hideKeyboard(StoryScheduleActivity.this, v);
                        mPresenter.onEditPost(false, fromFavoritePost);
                    }
                } else if (editMode == 3) {
                    saveLocalPost();
                } else if (editMode == 4) {
                    bulkSaveEdit();
                }
            } else {
                showErrorTips(getString(R.string.text_time_invalid4));
            }
        });
    }

    /**
     * Runs only after the default-account guide calls back. A repost goes through onEditPost(true,
     * false); a new upload first deletes its source draft in a transaction, so the draft does not
     * stay listed after it has been posted.
     */
    private void createStory() {
        Utility.checkDefaultSocialAccountGuide(this, getSelectedAccounts(), () -> {
            if (isStoryAgain) {
                mPresenter.onEditPost(true, false);
            } else {
                if (draftBean != null) {
                    realm.executeTransaction(r ->
                            r.where(DraftBean.class).equalTo("id", draftBean.getId()).findAll().deleteAllFromRealm());
                }
                mPresenter.onUpload();
            }
        });
    }

    /**
     * Repeat is offered only in mode 0 with a single shared time. With more than one media item
     * the row is greyed and repeat is cleared, and the click handler refuses it as well. A preset
     * time hides the row and clears repeat, and every other case also hides and clears it.
     */
    private void updateRepeatState() {
        if (editMode == 0 && !isDifferentTimeMode()) {
            if (adapter.getData().size() > 1) {
                repeatTv.setLeftTextColor(R.color.disableColor);
                repeatTv.setRightTextColor(R.color.disableColor);
                mPresenter.clearRepeat();
            } else {
                repeatTv.setLeftTextColor(R.color.text_black);
                repeatTv.setRightTextColor(R.color.text_black);
            }

            if (isPresetTimeOn()) {
                repeatTv.setVisibility(View.GONE);
                mPresenter.clearRepeat();
            } else {
                repeatTv.setVisibility(View.VISIBLE);
            }
        } else {
            repeatTv.setVisibility(View.GONE);
            mPresenter.clearRepeat();
        }
    }

    @Override
    public void onAccountChange() {
        if (editMode != 0) {
            return;
        }

        onDataChange();
        updateRepeatState();

        if (customTimeMap != null) {
            int[] accIds = addAccountCell.getSelectedAccounts();
            // Iterate backwards so deletions don't shift the remaining indices
            for (int i = customTimeMap.size() - 1; i >= 0; i--) {
                int key = customTimeMap.keyAt(i);
                if (!Utility.arrayContains(accIds, key)) {
                    customTimeMap.delete(key);
                }
            }
        }
    }

    @Override
    public int[] getSelectedAccounts() {
        if (addAccountCell.getVisibility() != View.VISIBLE) {
            return new int[]{
                    AccountHelper.getInstance().getCurrentUserPk()
            };
        }
        return addAccountCell.getSelectedAccounts();
    }

    @Override
    public boolean fromIns() {
        return getIntent().getBooleanExtra("fromIns", false);
    }

    @Override
    public boolean useBestTime() {
        return useBestTime;
    }

    @Override
    public void cellOnClick() {

    }

    private void initActionArea() {
        // The action rows appear only for existing posts (modes 1 and 2) that were not opened from
        // favorites.
        if ((editMode == 1 || editMode == 2) && !fromFavoritePost) {
            actionPart.setVisibility(View.VISIBLE);

            if (editMode == 1) {
                viewOnInsCell.setVisibility(View.GONE);
                removeOnInsCell.setVisibility(View.GONE);

                // Post-now is hidden once the post is in or past review, or when it has a media
                // sticker from the schedule; the sticker case also hides the repost row.
                postNowCell.setVisibility(storyPost.inOrAfterReviewing() || storyPost.hasMediaStickerFromSchedule() ? View.GONE : View.VISIBLE);

                if (storyPost.hasMediaStickerFromSchedule()) {
                    storyAgainCell.setVisibility(View.GONE);
                }
            }
            // The view and remove rows survive only in mode 2, and only when the post's status is
            // not 21 and its mode is not 1.
            if (editMode != 2 || storyPost.status == 21 || storyPost.mode == 1) {
                removeOnInsCell.setVisibility(View.GONE);
                viewOnInsCell.setVisibility(View.GONE);
            }
            // Removal is also hidden when storyPost.postTime24hAgo() is true.
            if (editMode == 2 && storyPost.postTime24hAgo()) {
                removeOnInsCell.setVisibility(View.GONE);
            }

            // Ask-to-approve is hidden for mode 2 and whenever reviewingStatus is 1 or 2.
            if (editMode == 2 || storyPost.reviewingStatus == 1 ||
                    storyPost.reviewingStatus == 2) {
                askToApproveCell.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the media source by mode. A repost and modes 1 and 2 use the post's media. A launch
     * from story edit uses the medias extra, with an empty list if it is absent, and puts the
     * draft's first DD item media in front. Mode 3 converts the stored item, mode 4 wraps the
     * single bulk item, and a fresh mode 0 lets the presenter build the list from file paths and
     * types.
     */
    private void initRV() {
        mRV.addItemDecoration(new SpacesItemDecoration2(PxUtils.dp2px(this, 16)));
        List<Media> medias;
        if (editMode == 0) {
            if (isStoryAgain) {
                medias = storyPost.medias;
            } else if (getIntent().getBooleanExtra("fromStoryEdit", false)) {
                medias = getIntent().getParcelableArrayListExtra("medias");
                if (medias == null) {
                    medias = new ArrayList<>();
                }
                if (draftBean != null) {
                    // Reads the draft's first DD item; saveDraftToDB writes exactly one item per
                    // draft.
                    medias.addAll(0, Media2.media2To1(draftBean.getDdItems().get(0).getMediaList()));
                }
            } else {
                medias = mPresenter.initContent(getIntent().getStringArrayListExtra("filePaths"),
                        getIntent().getIntegerArrayListExtra("types"));
            }
        } else if (editMode == 1 || editMode == 2) {
            medias = storyPost.medias;
        } else if (editMode == 3) {
            medias = ddItemBean != null ? Media2.media2To1(ddItemBean.getMediaList()) : null;
        } else if (editMode == 4) {
            medias = new ArrayList<>();
            medias.add(bulk_media);
        } else {
            medias = null;
        }

        // No media means nothing to schedule, so the activity closes; init sees the null adapter
        // and stops.
        if (medias == null) {
            finish();
            return;
        }

        // The interval row matters only with two or more items; REQ_EDIT_MEDIA hides it again when
        // deletions leave one.
        if (medias.size() > 1) {
            intervalCell.setVisibility(View.VISIBLE);
        }

        for (Media media : medias) {
            if (media.type == 2) {
                videoTimeNote.setVisibility(View.VISIBLE);
                break;
            }
        }

        adapter = new StoryItemAdapter(this, medias, this);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
    }

    /**
     * Copies stored schedule values into the presenter for the current mode, then locks the rows
     * for existing posts. The delete-time row starts hidden here.
     */
    private void initContent() {
        deleteTimeCell.setVisibility(View.GONE);
        // Draft values override the defaults set in init. The delete time is copied only when
        // positive, and the interval is stored in minutes, so 5 becomes 300 seconds for the
        // presenter.
        if (editMode == 0 && draftBean != null) {
            mPresenter.setTimeZone(TimeZone.getTimeZone(draftBean.getTimeZoneId()));
            if (draftBean.getDeleteTimeMinutesLater() > 0) {
                mPresenter.setDeleteTimeMinutesLater(draftBean.getDeleteTimeMinutesLater());
            }

            int intervalMin = draftBean.getIntervalMinutes();
            mPresenter.setIntervalSeconds(intervalMin * 60);
            intervalCell.setRightText(getIntervalShow(intervalMin));
        }
        if (editMode == 1 || editMode == 2) {
            // For an existing post the delete offset is rebuilt from the two stored times. For
            // example, a post time of 10:00 and a delete time of 10:00 the next day differ by
            // 86,400,000 ms, which gives 1440 minutes.
            Date date = DateUtils.parseStringToDate(storyPost.postTime);
            mPresenter.setUploadTime(date);

            TimeZone tz = SimpleTimeZone.getTimeZone(storyPost.tzName);
            mPresenter.setTimeZone(tz);

            if (storyPost.deleteTime != null) {
                Date deleteDate = DateUtils.parseStringToDate(storyPost.deleteTime);
                int minutes = (int) ((deleteDate.getTime() - date.getTime()) / 1000 / 60);
                mPresenter.setDeleteTimeMinutesLater(minutes);
            } else {
                deleteTimeCell.setVisibility(View.GONE);
            }
            // With no story link type name, the divider under the last visible time row (delete
            // time if present, otherwise upload time) is hidden.
            if (storyPost.getStoryLinkTypeName(this) == null) {
                if (storyPost.deleteTime != null) {
                    deleteTimeCell.hideDivider(2);
                } else {
                    uploadTimeCell.hideDivider(2);
                }
            }
        } else if (editMode == 3) {
            mPresenter.setUploadTime(ddItemBean.getPostTime());

            TimeZone tz = TimeZone.getTimeZone(ddItemBean.getTimeZoneID());
            mPresenter.setTimeZone(tz);
        } else if (editMode == 4) {
            mPresenter.setUploadTime(bulk_postTime);
            mPresenter.setDeleteTimeMinutesLater(bulk_deleteTimeMinutesLater);

            TimeZone tz = TimeZone.getTimeZone(bulk_tzName);
            mPresenter.setTimeZone(tz);

            // When the bulk caller forbids time edits, both rows lose their arrow and are
            // disabled; bindClick also skipped their listeners.
            if (!bulk_postTimeEditable) {
                timeZoneCell.setEnabled(false);
                timeZoneCell.showArrow(false);
                uploadTimeCell.setEnabled(false);
                uploadTimeCell.showArrow(false);
            }
        }

        if ((editMode == 1 || editMode == 2)) {
            setEditMode(false);
        }

        // The screenshot section appears only for a mode 2 post with status 21, post mode 0 and a
        // non-empty proofUrl; the image falls back to the placeholder on load errors.
        if (editMode == 2 && storyPost.status == 21 &&
                storyPost.mode == 0 && !TextUtils.isEmpty(storyPost.proofUrl)) {
            screenshotTitleTv.setVisibility(View.VISIBLE);
            screenshotImageView.setVisibility(View.VISIBLE);
            screenshotDiv.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(storyPost.proofUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .dontAnimate()
                    .into(screenshotImageView);
        }
    }

    /**
     * Matches by seconds, so the minutes are multiplied by 60 first. For example, 30 minutes
     * matches the entry equal to 1800. A value with no match falls back to the first label.
     */
    private String getIntervalShow(int intervalMin) {
        String[] items = getResources().getStringArray(R.array.upload_interval_items);
        int[] values = getResources().getIntArray(R.array.interval_items_seconds);
        for (int i = 0; i < values.length; i++) {
            if (values[i] == intervalMin * 60) {
                return items[i];
            }
        }
        return items[0];
    }

    /**
     * Uses local broadcasts, so only upload progress and error events sent inside this app arrive
     * here.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadService.action.progress.update");
        filter.addAction("UploadService.action.progress.error");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    /**
     * The zone and time pickers are bound only while bulk_postTimeEditable is true. The
     * delete-time row first passes a permission check with code 6, and the repeat row opens
     * RepeatActivity with the presenter's current repeat state, but only when a single media item
     * is present.
     */
    private void bindClick() {
        if (bulk_postTimeEditable)  {
            timeZoneCell.setOnClickListener(v ->
                    TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE));

            uploadTimeCell.setOnClickListener(v -> showDateTimePickDialog());
        }

        deleteTimeCell.setOnClickListener(v -> {
            if (!Utility.checkPremiumPermissionAndDialog(this, 6)) {
                return;
            }
            deleteTimeDialog();
        });

        intervalCell.setOnClickListener(v -> showIntervalDialog());

        if (editMode == 1 || editMode == 2) {
            storyAgainCell.setOnClickListener(v -> storyAgain());

            // Deletion goes through a confirm dialog before the presenter removes the post.
            deleteStoryCell.setOnClickListener(v -> {
                DialogHelper.confirm(StoryScheduleActivity.this, R.string.text_delete, R.string.toolbar_cancel,
                        R.string.delete_story_dialog, () -> mPresenter.deletePost(storyPost));
            });

            if (editMode == 2) {
                removeOnInsCell.setOnClickListener(v -> {
                    showEnsureDeleteDialog();
                });

                viewOnInsCell.setOnClickListener(v -> {
                    Utility.viewOnSocialNetwork(StoryScheduleActivity.this, storyPost.web_link);
                });
            }

            if (editMode == 1) {
                postNowCell.setOnClickListener(v -> mPresenter.postNow(storyPost));
            }
        }

        if (editMode == 1) {
            askToApproveCell.setOnClickListener(v -> {
                // On a successful send, post-now is hidden and the flag is set so the review state
                // is reported back on exit.
                Utility.ensureSendReviewLink(StoryScheduleActivity.this,
                        2,
                        storyPost.id,
                        (reviewLink, reviewNote) -> {
                            hasSendReviewLink = true;
                            postNowCell.setVisibility(View.GONE);
                        });
            });
        }
        screenshotImageView.setOnClickListener(v -> {
            PhotoViewActivity.openPhotoView(getActivity(), v, storyPost.proofUrl);
        });
        repeatTv.setOnClickListener(v -> {
            if (adapter.getData().size() > 1) {
                showTips(R.string.repeat_not_available2);
                return;
            }

            RepeatActivity.startPage(StoryScheduleActivity.this, REQ_REPEAT,
                    mPresenter.getTimeZone().getID(),
                    mPresenter.getRepeatData(),
                    mPresenter.getUploadTime(),
                    mPresenter.getRepeatEnd(),
                    getSelectedAccounts(),
                    mPresenter.getCustomRepeat());
        });

        addToFavoriteCell.setOnClickListener(v -> mPresenter.addToFavorite(storyPost.id));
    }

    /**
     * Relaunches this screen as a mode 0 repost of the same post; startPage clears the first
     * media's countdown before passing the post on.
     */
    private void storyAgain() {
        startPage(this, 1169, null, null, 0, true, storyPost);
    }

    private void showEnsureDeleteDialog() {
        DialogHelper.confirm(StoryScheduleActivity.this, R.string.text_ok, R.string.toolbar_cancel,
                R.string.text_ensure_del_with_ins, () -> mPresenter.deletePostOnIns());
    }

    /**
     * Shows the interval choices and stores the picked seconds in the presenter.
     */
    private void showIntervalDialog() {
        String[] items = getResources().getStringArray(R.array.upload_interval_items);
        int[] values = getResources().getIntArray(R.array.interval_items_seconds);

        // Videos can't use the first interval option
        if (hasVideo()) {
            // Both arrays drop their first entry together so that which still indexes matching
            // pairs. For example, with five entries, choice 0 maps to original index 1.
            String[] temp = new String[items.length - 1];
            System.arraycopy(items, 1, temp, 0, temp.length);
            items = temp;
            int[] tempInt = new int[values.length - 1];
            System.arraycopy(values, 1, tempInt, 0, tempInt.length);
            values = tempInt;
        }

        // The lambda needs an effectively final reference to whichever array was chosen.
        int[] finalValues = values;
        DialogHelper.showItemsDialog(this, getString(R.string.upload_interval),
                (dialog, itemView, which, text) -> {
                    onDataChange();
                    intervalCell.setRightText(text.toString());
                    mPresenter.setIntervalSeconds(finalValues[which]);
                }, items);
    }

    @Override
    public boolean isDifferentTimeMode() {
        return postTimesRV.getVisibility() == View.VISIBLE;
    }

    /**
     * The first call switches the layout, hiding the preset switch, zone, time and repeat rows in
     * favour of the per-account list. Each call rebuilds the rows in the order of the selected
     * accounts: a custom time from the sheet is used first, then Utility.getDefaultTime for that
     * publisher, and otherwise the row has no time, which the toolbar check rejects.
     */
    public void setupPostTimes() {
        if (customTimeMap == null) {
            customTimeMap = new SparseArray<>();
        }

        if (postTimesRV.getVisibility() != View.VISIBLE) {
            presetTimeCell.setVisibility(View.GONE);

            postTimesRV.setVisibility(View.VISIBLE);

            timeZoneCell.setVisibility(View.GONE);
            uploadTimeCell.setVisibility(View.GONE);
            repeatTv.setVisibility(View.GONE);
        }

        List<Publiship> publiships = Utility.getPublishipsFromEvbevik(addAccountCell.getSelectedAccounts());

        List<PostTimePublisher> data = new ArrayList<>();
        for (Publiship publiship : publiships) {
            TimeData timeData = customTimeMap.get(publiship.publisher.id);
            if (timeData != null) {
                data.add(new PostTimePublisher(publiship.publisher, timeData.getPostTime(), timeData.getTimeZone()));
            } else {
                Calendar defaultTime = Utility.getDefaultTime(publiship.publisher.id, 1);
                if (defaultTime == null) {
                    data.add(new PostTimePublisher(publiship.publisher, null, null));
                } else {
                    data.add(new PostTimePublisher(publiship.publisher, defaultTime.getTime(), defaultTime.getTimeZone()));
                }
            }
        }
        timeAdapter = new PostTimeAdapter(this, data, this);
        timeAdapter.setSocialNetwork(1);
        postTimesRV.setAdapter(timeAdapter);

        bestTimeCell.setVisibility(View.GONE);
        bestTimeCannotUseCell.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(PostTimePublisher item, int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.sheet_dd_bulk_time, null);
        dialog.setContentView(view);

        dt_timeZoneCell = view.findViewById(R.id.bulk_time_tz);
        dt_postTimeCell = view.findViewById(R.id.bulk_time_post);
        ItemMoreTextCell deleteTimeCell = view.findViewById(R.id.bulk_time_delete);
        deleteTimeCell.setVisibility(View.GONE);
        View cancel = view.findViewById(R.id.bulk_time_close);
        View confirm = view.findViewById(R.id.bulk_time_done);

        // With no stored zone the device default is used, and a missing or past time starts at now
        // plus Constant.TIME_5_MINUTES.
        cur_timeZone = item.timeZone == null ? TimeZone.getDefault() : item.timeZone;

        long now = System.currentTimeMillis();
        cur_date = item.postTime == null || item.postTime.getTime() < now ?
                new Date(now + Constant.TIME_5_MINUTES) : item.postTime;


        dt_timeZoneCell.setRightText(cur_timeZone.getID());
        dt_postTimeCell.setRightText(DateUtils.convertDateToString3(cur_date, cur_timeZone));

        dt_timeZoneCell.setOnClickListener(view1 -> {
            TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE_dt);
        });
        dt_postTimeCell.setOnClickListener(view12 -> pickTimeDialog(cur_date, cur_timeZone));

        cancel.setOnClickListener(view13 -> dialog.dismiss());
        // Only confirm changes the row; the map entry stores no delete time, since the sheet hides
        // that row.
        confirm.setOnClickListener(view14 -> {
            dialog.dismiss();

            item.timeZone = cur_timeZone;
            item.postTime = cur_date;
            timeAdapter.notifyItemChanged(position);

            customTimeMap.put(item.publisher.id, new TimeData(cur_date, null, cur_timeZone));
        });

        dialog.show();
    }

    /**
     * State of the sheet currently open, replaced by each onItemClick. dt_timeZoneCell stays null
     * until the first sheet opens, which is why the REQ_PICK_TIME_ZONE_dt branch checks it.
     */
    private Date cur_date;
    private TimeZone cur_timeZone;
    private ItemMoreTextCell dt_postTimeCell;
    private ItemMoreTextCell dt_timeZoneCell;

    /**
     * The initial value is raised to now plus Constant.TIME_5_MINUTES when it lies in the past,
     * and the same bound is the picker's minimum. A result of "0" is ignored, and a time within
     * Constant.TIME_4_MINUTES of now is refused. Only the sheet's working time and label change
     * here; the row itself waits for confirm.
     */
    private void pickTimeDialog(Date date, TimeZone tz) {
        Calendar c = DateUtils.dateToCalendar(date, tz);
        if (c.getTimeInMillis() < System.currentTimeMillis()) {
            c.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        }

        Calendar minT = Calendar.getInstance(tz);
        minT.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, tz, c, false, minT, v -> {
            if ("0".equals(v)) {
                return;
            }
            Date postTime = DateUtils.parseStringToDate3(v, tz);
            if (postTime.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                showErrorTips(getString(R.string.text_time_invalid4));
                return;
            }

            cur_date = postTime;
            dt_postTimeCell.setRightText(DateUtils.convertDateToString3(postTime, tz));
        });
    }

    @Override
    public void onItemClick(Media item, int position) {
        if (editMode != 2 && (editMode != 1 || isEditing)) {
            editPosition = position;
            Utility.downloadMedia(this, item, true, (path, success) -> {
                boolean showDelete = false;
                if (editMode == 0 && adapter.getData().size() > 1) {
                    showDelete = true;
                }
                StoryEditActivity.startPageEditStoryMedia(this,
                        item, REQ_EDIT_MEDIA, showDelete);
            });
        } else {
            ArrayList<Media> medias = new ArrayList<>();
            medias.add(item);
            PicturePreviewActivity.startPageFromStory(this, REQ_PREVIEW, medias, position, false, false, false, false);
        }
    }


    /**
     * Outside favorites this toggles the arrows and clickability of the three time rows; for
     * favorites, entering edit hides the schedule row instead. Entering edit also hides the action
     * area and runs setupBestTime, except for favorites.
     */
    private void setEditMode(boolean edit) {
        if (!fromFavoritePost) {
            timeZoneCell.showArrow(edit);
            timeZoneCell.setClickable(edit);
            uploadTimeCell.showArrow(edit);
            uploadTimeCell.setClickable(edit);
            deleteTimeCell.showArrow(edit);
            deleteTimeCell.setClickable(edit);
        } else {
            if (edit) {
                scheduleCell.setVisibility(View.GONE);
            }
        }

        if (edit) {
            actionPart.setVisibility(View.GONE);
            uploadTimeCell.showDivider(2);

            if (!fromFavoritePost) {
                setupBestTime();
            }
        }
    }

    /**
     * Mode 4 with no upload time passes. Otherwise the time must lie more than
     * Constant.TIME_4_MINUTES milliseconds ahead of now.
     */
    private boolean checkUploadTime() {
        if (editMode == 4 && mPresenter.getUploadTime() == null) {
            return true;
        }

        return mPresenter.getUploadTime().getTime() - System.currentTimeMillis() > Constant.TIME_4_MINUTES;
    }

    /**
     * The picker starts from the cell's text parsed back in the presenter's zone, so that text
     * must stay in a format parseStringToDate2 accepts. The lower bound is the minimum post time
     * when one was passed, otherwise now plus Constant.TIME_5_MINUTES. A past time and a time
     * within four minutes get separate errors; an accepted pick becomes manual and clears any
     * best-time selection.
     */
    private void showDateTimePickDialog() {
        String timeStr = uploadTimeCell.getRightText();
        TimeZone tz = mPresenter.getTimeZone();
        Date date = DateUtils.parseStringToDate2(timeStr, tz);
        Calendar c = DateUtils.dateToCalendar(date, tz);

        Calendar minT = Calendar.getInstance(tz);
        if (getMinPostTime() != null) {
            minT.setTimeInMillis(getMinPostTime().getTime());
        } else {
            minT.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        }

        UiUtils.showDateTimePickerDialog(this, tz, c, false, minT, v -> {
            if ("0".equals(v)) {
                return;
            }

            Date postTime = DateUtils.parseStringToDate3(v, tz);
            if (postTime.getTime() < System.currentTimeMillis()) {
                showErrorTips(getString(R.string.text_time_invalid2));
                return;
            }

            if (postTime.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                showErrorTips(getString(R.string.text_time_invalid4));
                return;
            }

            onDataChange();
            uploadTimeCell.setRightText(DateUtils.convertDateToSchedule(postTime, tz));
            mPresenter.setUploadTime(postTime);

            useBestTime = false;
            bulk_useBestTime = -1;
            if (bestTimeCell.getVisibility() == View.VISIBLE) {
                bestTimeCell.clearSelectedTime();
            }

        });
    }

    /**
     * On the feature's first use, a confirm dialog is shown and either button marks the feature as
     * used, but only Yes applies the chosen minutes. Later uses apply the value directly.
     */
    private void deleteTimeDialog() {
        TimeHelper timeHelper = new TimeHelper(this, mPresenter.getDeleteTimeMinutesLater(), minute -> {
            if (SettingHelper.getInstance().isFeatureFirstUse("set_delete_time")) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                builder.content(R.string.ensure_set_del_time);
                builder.positiveText(R.string.dialog_text_yes).onPositive((dialog, which) -> {
                    SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                    onDataChange();
                    mPresenter.setDeleteTimeMinutesLater(minute);
                });
                builder.negativeText(R.string.toolbar_cancel).onNegative((dialog, which) -> {
                    SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                });
                builder.show();
            } else {
                onDataChange();
                mPresenter.setDeleteTimeMinutesLater(minute);
            }

        });
        timeHelper.showTimeDialog();
    }

    @Override
    public Date getMinPostTime() {
        return (Date) getIntent().getSerializableExtra("minPostTime");
    }

    @Override
    public void showTimeZone(TimeZone tz) {
        timeZoneCell.setRightText(tz.getID());
    }

    @Override
    public void showUploadTime(Date date, TimeZone tz) {
        if (date != null) {
            uploadTimeCell.setRightText(DateUtils.convertDateToSchedule(date, tz));
        } else {
            uploadTimeCell.setRightText("");
        }
    }

    @Override
    public void showDeleteTime(int minutes) {
        String showText = TimeHelper.getDeleteTimeShow(this, minutes);
        if (!showText.equals("")) {
            deleteTimeCell.setRightText(SU.format(getString(R.string.after_n), showText));
        } else {
            deleteTimeCell.setRightText("");
        }
    }

    public int getEditMode() {
        return editMode;
    }

    @Override
    public Map<String, String> getStoryLink() {
        if (editMode == 3) {
            Media media = getMedias().get(0);
            return media.storyLink;
        } else if (editMode == 4) {
            return bulk_media.storyLink;
        } else {
            if (storyPost != null) {
                return storyPost.medias.get(0).storyLink;
            } else {
                return null;
            }
        }
    }

    @Override
    public List<Media> getMedias() {
        if (adapter == null) return null;
        return adapter.getData();
    }

    @Override
    public SchedulePost getPostData() {
        return storyPost;
    }

    /**
     * True when any item reports isVideo; it reads the adapter, so it must run after initRV.
     */
    private boolean hasVideo() {
        List<Media> medias = adapter.getData();
        if (medias != null) {
            for (Media media : medias) {
                if (media.isVideo()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All writes to the managed DD item happen inside one transaction, with the media converted
     * against that transaction's Realm. The item is marked confirmed and its id is returned to the
     * caller before finishing.
     */
    private void saveLocalPost() {
        realm.executeTransaction(r -> {
            ddItemBean.setMediaList(Media2.media1To2(getMedias(), r));
            ddItemBean.setTimeZoneID(mPresenter.getTimeZone().getID());
            ddItemBean.setPostTime(mPresenter.getUploadTime());
            ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
            Intent intent = new Intent();
            intent.putExtra("id", ddItemBean.getId());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Returns every edited value under the same keys startPageEdit sent, plus useBestTime and the
     * selected accounts; postTime may be null.
     */
    private void bulkSaveEdit() {
        Intent intent = new Intent();
        intent.putExtra("pks", addAccountCell.getSelectedAccounts());
        intent.putExtra("media", adapter.getData().get(0));
        intent.putExtra("postTime", mPresenter.getUploadTime());
        intent.putExtra("deleteTimeMinutesLater", mPresenter.getDeleteTimeMinutesLater());
        intent.putExtra("tzName", mPresenter.getTimeZone().getID());
        intent.putExtra("useBestTime", bulk_useBestTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showRepeatText(ArrayList<Integer> selectedPosition, boolean needShowUnlimited) {
        Utility.showRepeatText(this, repeatTv, selectedPosition, needShowUnlimited);
    }

    /**
     * One-way flag: later calls change nothing.
     */
    private void onDataChange() {
        if (!hasChangeData) {
            hasChangeData = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode == 0 && getIntent().getBooleanExtra("fromStoryEdit", false) && !isStoryAgain && !fromIns()) {
            checkSaveDraft();
        } else {
            if (hasSendReviewLink) {
                Intent intent = new Intent();
                intent.putExtra("hasSendReviewLink", true);
                intent.putExtra("position", getItemPosition());
                intent.putExtra("reviewingStatus", 4);
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    }

    /**
     * With no changes it finishes without a result. An existing draft is overwritten silently
     * under its own id, and a new one first asks the user.
     */
    private void checkSaveDraft() {
        if (!hasChangeData) {
            finish();
            return;
        }

        if (draftBean != null) {
            showToast(R.string.changes_saved);
            saveDraftToDB(draftBean.getId());
            backAction();
        } else {
            saveDraftDialog();
        }
    }

    /**
     * Saving passes id 0, so saveDraftToDB assigns a fresh timestamp id; discarding finishes
     * without a result.
     */
    private void saveDraftDialog() {
        DialogHelper.showDialogTwoButton(this, R.string.save_draft, R.string.discard, R.string.save_draft_note,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        saveDraftToDB(0);
                        backAction();
                    }

                    @Override
                    public void onButtonNegaClick() {
                        finish();
                    }
                });
    }

    /**
     * Tells the caller a draft was saved, so it can react.
     */
    private void backAction() {
        Intent intent = new Intent();
        intent.putExtra("save_draft", true);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Builds an unmanaged draft holding exactly one DD item of type 1 that carries all the media.
     * It reuses the given id when positive, otherwise the current time in milliseconds, so
     * copyToRealmOrUpdate replaces an existing draft with the same id. The interval is stored in
     * whole minutes, so 90 seconds becomes 1. A delete time of 0 is not written. A local broadcast
     * then tells listeners that drafts changed.
     */
    private void saveDraftToDB(long id) {

        RealmList<DDItemBean> ddItemBeans = new RealmList<>();
        DDItemBean ddItemBean = new DDItemBean();
        ddItemBean.setId(System.currentTimeMillis());
        ddItemBean.setType(1);
        ddItemBean.setUploadStatus(DDItemBean.STATUS_DRAFT);

        ddItemBean.setMediaList(Media2.media1To2(adapter.getData(), null));
        ddItemBeans.add(ddItemBean);

        DraftBean draftBean = new DraftBean();
        draftBean.setId(id > 0 ? id : System.currentTimeMillis());
        draftBean.setType(2);
        draftBean.setPublisherId(AccountHelper.getCurrentPublisherId());
        draftBean.setDdItems(ddItemBeans);
        draftBean.setDefaultTimeOn(isPresetTimeOn());
        draftBean.setSendPublishers(SU.intArr2String(getSelectedAccounts()));
        draftBean.setTimeZoneId(mPresenter.getTimeZone().getID());
        draftBean.setIntervalMinutes(mPresenter.getIntervalSeconds() / 60);
        int deleteTimeMinutesLater = mPresenter.getDeleteTimeMinutesLater();
        if (deleteTimeMinutesLater > 0) {
            draftBean.setDeleteTimeMinutesLater(deleteTimeMinutesLater);
        }

        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(draftBean);
        });

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evbevik.action_update_draft"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_SWIPE_UP_LINK) {
                // Swipe-up link results need no handling here
            } else if (requestCode == REQ_PICK_TIME_ZONE) {
                onDataChange();
                TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
                mPresenter.setTimeZone(SimpleTimeZone.getTimeZone(timeZoneData.TimeZoneId));
                if (bestTimeCell.getVisibility() == View.VISIBLE) {
                    bestTimeCell.setTimeZone(mPresenter.getTimeZone());
                }
            } else if (requestCode == REQ_PICK_TIME_ZONE_dt) {
                TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
                if (dt_timeZoneCell != null) {
                    dt_timeZoneCell.setRightText(timeZoneData.TimeZoneId);

                    cur_timeZone = TimeZone.getTimeZone(timeZoneData.TimeZoneId);
                    dt_postTimeCell.setRightText(DateUtils.convertDateToString3(cur_date, cur_timeZone));
                }
            } else if (requestCode == REQ_EDIT_MEDIA) {
                onDataChange();
                if (data.getBooleanExtra("is_delete", false)) {
                    adapter.remove(editPosition);
                    showToast(R.string.delete_successful);
                    updateRepeatState();
                    if (adapter.getData().size() <= 1) {
                        intervalCell.setVisibility(View.GONE);
                    }
                } else {
                    Media media = data.getParcelableExtra("media");
                    if (media != null) {
                        mPresenter.setHasChangeMedia(true);
                        adapter.getData().set(editPosition, media);
                        adapter.notifyItemChanged(editPosition);
                    }
                }
            } else if (requestCode == REQ_REPEAT) {
                onDataChange();
                ArrayList<Integer> selectedPosition = data.getIntegerArrayListExtra("selectedPosition");
                CustomRepeatBean customRepeatBean = data.getParcelableExtra("customRepeat");
                Date end_date = (Date) data.getSerializableExtra("end_day");
                mPresenter.setRepeatData(selectedPosition, customRepeatBean, end_date);
                showRepeatText(selectedPosition, customRepeatBean != null && Utility.isEmpty(selectedPosition));

                if (addAccountCell != null) {
                    addAccountCell.setMustUnlimited(selectedPosition.size() > 0);
                }
            } else if (requestCode == REQ_LOGIN) {
                updateRepeatState();
            }
        }
    }

    @Override
    public int conformInstagramMedia() {
        return 0;
    }

    @Override
    public boolean conformFacebookMedia() {
        return false;
    }

    @Override
    public int conformTwitterMedia() {
        return 1;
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
    public boolean checkHasProduct() {
        return false;
    }

    @Override
    public int getItemPosition() {
        return getIntent().getIntExtra("position", -1);
    }

    @Override
    public void setPresenter(StoryScheduleContract.Presenter presenter) {
    }

    /**
     * Reacts only to events for storyPost's id. Progress 100 ends the loading state, then either
     * returns RESULT_OK to a favorites caller or opens the home screen; an error ends loading and
     * shows the upload failure.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (storyPost == null) return;
            switch (action) {
                case "UploadService.action.progress.update":
                    long id = intent.getLongExtra("UploadService.extra.item.id", -1);
                    int progress = intent.getIntExtra("UploadService.extra.item.progress", -1);
                    if (id == storyPost.id && progress == 100) {
                        hideLoading();
                        if (fromFavoritePost) {
                            StoryScheduleActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            HomeActivity.startHome(getActivity());
                        }
                    }
                    break;
                case "UploadService.action.progress.error": {
                    long errorId = intent.getLongExtra("UploadService.extra.item.id", -1);
                    if (errorId == storyPost.id) {
                        hideLoading();
                        showError(R.string.text_upload_fail);
                    }
                }
                break;
                default:
                    break;
            }

        }
    }

    // Start Activity

    public static void startPage(Activity activity, int requestCode, ArrayList<String> filePaths,
                                 ArrayList<Integer> types, int editMode, boolean isStoryAgain, SchedulePost storyPost) {
        // For a repost, the first media's countdown is cleared on the passed post itself before it
        // is parceled, so the caller's object is changed too, and the post must have at least one
        // media item. fromIns is always false on this path.
        Intent intent = new Intent(activity, StoryScheduleActivity.class);
        intent.putStringArrayListExtra("filePaths", filePaths);
        intent.putIntegerArrayListExtra("types", types);
        intent.putExtra("editMode", editMode);
        intent.putExtra("isStoryAgain", isStoryAgain);
        if (isStoryAgain) {
            storyPost.medias.get(0).storyCountDown = null;
            intent.putExtra("storyPost", storyPost);
        }
        intent.putExtra("fromIns", false);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens mode 0 with already edited media. A draftId of 0 means no draft, and a null
     * minPostTime leaves the default picker bound.
     */
    public static void startPageFromStoryEdit(Activity activity, ArrayList<Media> medias,
                                              boolean fromIns, boolean hasEditImage,
                                              long draftId, int reqCode, Date minPostTime) {
        Intent intent = new Intent(activity, StoryScheduleActivity.class);
        intent.putExtra("fromStoryEdit", true);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("editMode", 0);
        intent.putExtra("fromIns", fromIns);
        intent.putExtra("hasEditImage", hasEditImage);
        intent.putExtra("draftId", draftId);
        intent.putExtra("minPostTime", minPostTime);

        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Used for existing posts; the position is echoed back on exit so the caller can update that
     * list row.
     */
    public static void startPageFromPost(Fragment fragment, int requestCode,
                                         SchedulePost post, int position, int editMode, boolean fromFavoritePost) {
        Intent intent = new Intent(fragment.getActivity(), StoryScheduleActivity.class);
        intent.putExtra("editMode", editMode);
        intent.putExtra("storyPost", post);
        intent.putExtra("position", position);
        intent.putExtra("fromFavoritePost", fromFavoritePost);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only the mode and the DD item id; mode 3 is the one that looks the id up in Realm.
     */
    public static void startPageFromFailed(Fragment fragment, int requestCode,
                                           long ddItemId, int editMode) {
        Intent intent = new Intent(fragment.getActivity(), StoryScheduleActivity.class);
        intent.putExtra("editMode", editMode);
        intent.putExtra("ddItemId", ddItemId);

        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Forces mode 4; bulkSaveEdit returns the values under the same extra keys.
     */
    public static void startPageEdit(Activity activity, int requestCode, Media media,
                                     Date postTime, int deleteTimeMinutesLater,
                                     String tzName, boolean postTimeEditable, int[] pks) {
        Intent intent = new Intent(activity, StoryScheduleActivity.class);
        intent.putExtra("editMode", 4);
        intent.putExtra("media", media);
        intent.putExtra("postTime", postTime);
        intent.putExtra("deleteTimeMinutesLater", deleteTimeMinutesLater);
        intent.putExtra("tzName", tzName);
        intent.putExtra("postTimeEditable", postTimeEditable);
        intent.putExtra("pks", pks);
        activity.startActivityForResult(intent, requestCode);
    }
}
