/*
 * Shows and edits the schedule time settings inside a ScheduleDialogFragment: a time zone, a post
 * time, an optional delete time and, when allowed, a best-time picker. initView pulls the starting
 * zone and dates from the parent and wires the cells. Date changes come from
 * showDateTimePickDialog or the best-time callback and all go through onTimeSet, which keeps the
 * delete time at least Constant.TIME_5_MINUTES after the post time. The parent reads the results
 * back through getTimeData and useBestTime. setTimeEditable must be called before initView, and
 * setAllowClearPostTime before the post-time picker opens, for either to take effect.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TimeData;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeFragment extends BaseFragment implements BestTimeCell.Callback {
    /**
     * Request code that onActivityResult matches to pick out the time-zone picker's reply.
     */
    public static final int REQ_PICK_TIME_ZONE = 2361;
    @BindView(R.id.dds_best_time)
    BestTimeCell mBestTimeCell;
    @BindView(R.id.dds_best_time_cannot_use)
    ItemLeftTextCell bestTimeCannotUseCell;
    @BindView(R.id.dd_schedule_time_zone)
    ItemMoreTextCell timeZoneCell;
    @BindView(R.id.dd_schedule_post_time)
    ItemMoreTextCell postTimeCell;
    @BindView(R.id.dd_schedule_delete_time)
    ItemMoreTextCell deleteTimeCell;
    @BindView(R.id.dd_time_bubble)
    View timeBubble;

    /**
     * Owning dialog fragment, set in initView from getParentFragment, so every method that uses it
     * needs initView to have run first.
     */
    private ScheduleDialogFragment parent;
    /**
     * The post and delete dates are stored as absolute instants; mTimeZone only changes how they
     * are shown and parsed, so switching zones never shifts them.
     */
    private TimeZone mTimeZone;
    private Date mPostDate;
    private Date mDeleteDate;
    private boolean showBestTime;
    private boolean isGridCrop;
    /**
     * When true the post-time picker offers a remove option; the delete-time picker always offers
     * one.
     */
    private boolean allowClearPostTime;
    /**
     * Defaults to false, so unless setTimeEditable(true) runs before initView the zone and
     * post-time cells stay disabled.
     */
    private boolean timeEditable;
    /**
     * 0 until the user acts, 1 after a best-time selection, -1 after a manual pick or after
     * clearing the post time.
     */
    private int useBestTime;
    /**
     * Lets getTimeData return null until initView has finished filling the fields.
     */
    private boolean createComplete = false;

    @Override
    public int getLayout() {
        return R.layout.dd_dialog_time;
    }

    /**
     * Reads the parent's flags, zone and dates, renders them, then wires the listeners; the zone
     * is resolved first because showPostTime and showDeleteTime format with it.
     */
    @Override
    public void initView(View handle) {
        initTextSize();
        parent = (ScheduleDialogFragment) getParentFragment();
        showBestTime = parent.showBestTime();
        isGridCrop = parent.isGridCrop();

        // A null id from the parent falls back to the device's default zone.
        String timeZoneId = parent.getTimeZoneId();
        if (timeZoneId != null) {
            mTimeZone = SimpleTimeZone.getTimeZone(timeZoneId);
        } else {
            mTimeZone = SimpleTimeZone.getDefault();
        }
        showTimeZone();

        // getTime(1) gives the post date and getTime(2) the delete date; a null date is shown as
        // empty text.
        mPostDate = parent.getTime(1);
        showPostTime();

        mDeleteDate = parent.getTime(2);
        showDeleteTime();

        if (timeEditable) {
            postTimeCell.setOnClickListener(view -> showDateTimePickDialog(1));
            timeZoneCell.setOnClickListener(view -> TimeZonePickerActivity.pickDateZone(TimeFragment.this, REQ_PICK_TIME_ZONE));
        } else {
            timeZoneCell.setEnabled(false);
            postTimeCell.setEnabled(false);
        }
        // This listener is set whether or not timeEditable is true, but each tap does nothing
        // unless Utility.checkPremiumPermissionAndDialog returns true.
        deleteTimeCell.setOnClickListener(view -> {
            if (!Utility.checkPremiumPermissionAndDialog(getActivity(), 6)) {
                return;
            }
            showDateTimePickDialog(2);
        });
        // The delete time is only clickable once a post time exists.
        updateDeleteTimeCell(mPostDate != null);
        createComplete = true;
    }

    /**
     * Runs after initView, so showBestTime and mTimeZone are already set; shows either the
     * best-time cell or the disabled placeholder, and hides both when the parent turns best time
     * off.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (showBestTime) {
            if (Utility.checkPremiumPermission(20)) {
                mBestTimeCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
                mBestTimeCell.setupTimes(Utility.getBestTime(getActivity()), mTimeZone);
                mBestTimeCell.setCallback(this);
            } else {
                mBestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setOnClickListener(view -> Utility.checkPremiumPermissionAndDialog(getActivity(), 20));
                bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
                bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, v -> showOK(R.string.best_time_desc));
            }
        } else {
            mBestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.GONE);
        }

        // Applies the delete-cell visibility rule for the platform already selected in the parent.
        onPlatformChange(parent.getCurrentSocialNetwork());
    }

    /**
     * A best-time pick sets the post time the same way a manual pick does, but marks useBestTime
     * as 1.
     */
    @Override
    public void onTimeChange(Date time) {
        onTimeSet(time, 1);
        useBestTime = 1;
    }

    /**
     * Only the zone changes and the stored instants stay the same, so the post and delete texts
     * are re-rendered in the new zone. A cancelled pick leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_TIME_ZONE && resultCode == Activity.RESULT_OK) {
            TimeZone newTimeZone = SimpleTimeZone.getTimeZone(((TimeZoneData) data.getParcelableExtra("result_data")).TimeZoneId);
            mTimeZone = newTimeZone;
            showTimeZone();
            showPostTime();
            showDeleteTime();
            if (mBestTimeCell.getVisibility() == View.VISIBLE) {
                mBestTimeCell.setTimeZone(mTimeZone);
            }
        }
    }

    public void setAllowClearPostTime(boolean allowClearPostTime) {
        this.allowClearPostTime = allowClearPostTime;
    }

    public void setTimeEditable(boolean timeEditable) {
        this.timeEditable = timeEditable;
    }

    private void showTimeZone() {
        timeZoneCell.setRightText(mTimeZone.getID());
    }

    /**
     * Also refreshes whether the delete cell is clickable, since that depends on a post time
     * existing.
     */
    private void showPostTime() {
        if (mPostDate == null) {
            postTimeCell.setRightText("");
        } else {
            postTimeCell.setRightText(DateUtils.convertDateToString2(mPostDate, mTimeZone));
        }
        updateDeleteTimeCell(mPostDate != null);
    }

    private void showDeleteTime() {
        if (mDeleteDate == null) {
            deleteTimeCell.setRightText("");
        } else {
            deleteTimeCell.setRightText(DateUtils.convertDateToString2(mDeleteDate, mTimeZone));
        }
    }

    private void updateDeleteTimeCell(boolean enable) {
        if (enable) {
            deleteTimeCell.setClickable(true);
            deleteTimeCell.setTextColor(1, baseGetColor(R.color.text_black));
        } else {
            deleteTimeCell.setClickable(false);
            deleteTimeCell.setTextColor(1, baseGetColor(R.color.disableColor));
        }
    }

    /**
     * which is 1 for the post time and 2 for the delete time. Clearing the post time also clears
     * the delete time. Setting it moves an existing delete time forward when the gap is too small:
     * with a five-minute constant, post 10:00 and delete 10:02 become delete 10:05.
     */
    private void onTimeSet(Date date, int which) {
        if (which == 1) {
            mPostDate = date;
            showPostTime();

            if (mPostDate == null) {
                mDeleteDate = null;
                showDeleteTime();
            } else if (mDeleteDate != null) {
                if (mDeleteDate.getTime() - mPostDate.getTime() < Constant.TIME_5_MINUTES) {
                    // Changes the existing Date object in place rather than replacing it.
                    mDeleteDate.setTime(mPostDate.getTime() + Constant.TIME_5_MINUTES);
                    showDeleteTime();
                }
            }
        } else if (which == 2) {
            mDeleteDate = date;
            showDeleteTime();
        }
    }

    /**
     * Builds the picker's start and minimum values, then validates whatever the user returns
     * before handing it to onTimeSet.
     */
    private void showDateTimePickDialog(final int which) {
        Calendar iniDate = null;
        // The start value is read back from the displayed text, and a time already in the past is
        // dropped so the picker does not open on it.
        String dateStr = (which == 1 ? postTimeCell.getRightText() : deleteTimeCell.getRightText());
        if (!dateStr.equals("")) {
            if (DateUtils.parseStringToDate4(dateStr, mTimeZone).getTime() < System.currentTimeMillis()) {
                dateStr = "";
            }
        }
        if (!TextUtils.isEmpty(dateStr)) {
            iniDate = DateUtils.dateToCalendar(DateUtils.parseStringToDate4(dateStr, mTimeZone), mTimeZone);
        } else {
            // Without usable text, the post time starts 600000 ms (10 minutes) from now and the
            // delete time starts Constant.TIME_5_MINUTES after the post time. The delete picker
            // does not open at all when there is no post time.
            if (which == 1 && dateStr.equals("")) {
                iniDate = Calendar.getInstance(mTimeZone);
                iniDate.setTimeInMillis(System.currentTimeMillis() + 600000L);
            } else if (which == 2 && dateStr.equals("")) {
                if (mPostDate == null) {
                    return;
                } else {
                    iniDate = Calendar.getInstance(mTimeZone);
                    iniDate.setTimeInMillis(mPostDate.getTime() + Constant.TIME_5_MINUTES);
                }
            }
        }
        // The lowest selectable time is TIME_5_MINUTES after now for the post time, and
        // TIME_5_MINUTES after the post time for the delete time.
        Calendar minDate = Calendar.getInstance(mTimeZone);
        if (which == 1) {
            minDate.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        } else {
            minDate.setTimeInMillis(mPostDate.getTime() + Constant.TIME_5_MINUTES);
        }
        boolean showRemove = which == 2 || allowClearPostTime;
        UiUtils.showDateTimePickerDialog(getActivity(), mTimeZone, iniDate, showRemove, minDate, value -> {
            // "-1" means remove and "0" means no change; any other value is a date string parsed
            // in mTimeZone.
            if ("-1".equals(value)) {
                onTimeSet(null, which);
                if (which == 1 && mBestTimeCell.getVisibility() == View.VISIBLE) {
                    mBestTimeCell.clearSelectedTime();
                }
                if (which == 1) {
                    useBestTime = -1;
                }
            } else if (!"0".equals(value)) {
                final Date selectedDate = DateUtils.parseStringToDate3(value, mTimeZone);
                // The picker's minimum is not relied on here. Past times are rejected, and so are
                // post times within Constant.TIME_4_MINUTES of now and delete times within
                // TIME_4_MINUTES of the post time; each shows an error and changes nothing.
                if (selectedDate.getTime() < System.currentTimeMillis()) {
                    showErrorTips(getString(R.string.text_time_invalid2));
                    return;
                }
                if (which == 1) {
                    long diff = selectedDate.getTime() - System.currentTimeMillis();
                    if (diff <= Constant.TIME_4_MINUTES) {
                        showErrorTips(getString(R.string.text_time_invalid4));
                        return;
                    }
                }
                if (which == 2) {
                    long diff = selectedDate.getTime() - mPostDate.getTime();
                    if (diff <= Constant.TIME_4_MINUTES) {
                        showErrorTips(getString(R.string.text_time_invalid3));
                        return;
                    }
                }
                // The first delete-time choice asks for confirmation. Either button marks the
                // feature as used, but only the positive one applies the date.
                if (which == 2 && SettingHelper.getInstance().isFeatureFirstUse("set_delete_time")) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(R.string.ensure_set_del_time);
                    builder.positiveText(R.string.dialog_text_yes)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which1) {
                                    SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                                    onTimeSet(selectedDate, which);
                                }
                            });
                    builder.negativeText(R.string.toolbar_cancel)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                                }
                            });
                    builder.show();
                } else {
                    onTimeSet(selectedDate, which);
                    if (which == 1) {
                        useBestTime = -1;
                    }
                }
                // A manual post-time change drops any best-time highlight, since the value no
                // longer comes from it.
                if (which == 1 && mBestTimeCell.getVisibility() == View.VISIBLE) {
                    mBestTimeCell.clearSelectedTime();
                }
            }
        });
    }

    /**
     * Hides the delete cell when currentSNS is 1, or when it is 2 and hasFacebookPageAccount finds
     * no such account among the parent's selected accounts; otherwise shows it.
     */
    void onPlatformChange(int currentSNS) {
        int visibility = (currentSNS == 1) || (currentSNS == 2 &&
                !AccountHelper.hasFacebookPageAccount(parent.getSelectedAccounts())) ? View.GONE : View.VISIBLE;
        deleteTimeCell.setVisibility(visibility);
    }

    int useBestTime() {
        return useBestTime;
    }

    /**
     * Sets the same pair of sizes on all three cells; it is called first in initView, before any
     * text is filled in.
     */
    private void initTextSize() {
        timeZoneCell.setTextSize(1, 15);
        timeZoneCell.setTextSize(2, 14);
        postTimeCell.setTextSize(1, 15);
        postTimeCell.setTextSize(2, 14);
        deleteTimeCell.setTextSize(1, 15);
        deleteTimeCell.setTextSize(2, 14);
    }

    /**
     * Returns null until initView completes, so callers must handle that case; otherwise packages
     * the current dates and zone.
     */
    TimeData getTimeData() {
        return createComplete ? new TimeData(mPostDate, mDeleteDate, mTimeZone) : null;
    }

    /**
     * The feature is marked as used before the delayed show, so the grid-crop hint appears at most
     * once. It fades in after 500 ms, and a tap fades it out.
     */
    void checkBubble() {
        if (isGridCrop && SettingHelper.getInstance().isFeatureFirstUse("dd_grid_crop_time_bubble")) {
            SettingHelper.getInstance().setFeatureHasUsed("dd_grid_crop_time_bubble");
            postTimeCell.postDelayed(() -> {
                timeBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.animation_soft_enter));
                timeBubble.setVisibility(View.VISIBLE);
                timeBubble.setOnClickListener(view -> {
                    if (timeBubble.getVisibility() == View.VISIBLE) {
                        timeBubble.setVisibility(View.INVISIBLE);
                        timeBubble.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.animation_soft_exit_fast));
                    }
                });
            }, 500);
        }
    }
}
