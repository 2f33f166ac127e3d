/*
 * Screen for changing a scheduled post's delete time and time zone and then publishing the post at
 * once. The activity passes each click to a presenter that holds the post, the chosen zone and
 * both dates, and the presenter calls back through the View methods to refresh the two rows and
 * the post-now button. The presenter must receive the post through setData before initView reads
 * it. A picked zone comes back through onActivityResult and goes to the presenter's setTimeZone.
 */
package com.evbevik.android.post.feature.home.detail.changedeletetime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ChangeDeleteTimeActivity extends BaseActivity implements ChangeDeleteTimeContract.View {

    /**
     * Request code that the presenter passes when it opens the zone picker; onActivityResult
     * matches the same constant, so the two stay in step.
     */
    public static final int REQ_PICK_TIME_ZONE = 0x8AE;

    /**
     * The presenter's constructor calls setPresenter with itself, and initialize then stores that
     * same object here a second time.
     */
    private ChangeDeleteTimeContract.Presenter mPresenter;

    @BindView(R.id.toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.item_time_zone_selector)
    ItemMoreTextCell mItemTimeZoneSelector;

    @BindView(R.id.item_delete_time_selector)
    ItemMoreTextCell mItemDeleteTimeSelector;

    /**
     * Row that triggers postNow; showPostNowBtn switches its clickability and the presenter's
     * gating flag together.
     */
    @BindView(R.id.item_post_now)
    ItemCenterTextCell postNowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_delete_time);
        // The views must exist before binding, so this runs after setContentView and before
        // initialize touches any bound field.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        mPresenter = new ChangeDeleteTimePresenter(this);
        // The "flag_data" extra is required, because initView reads the post's tzName, postTime
        // and deleteTime without a null check.
        SchedulePost post = getIntent().getParcelableExtra("flag_data");
        mPresenter.setData(post);
        initToolbar();
        initView();
        bindClick();
    }

    private void bindClick() {
        mItemTimeZoneSelector.setOnClickListener(v -> mPresenter.toTimeZoneSelector(ChangeDeleteTimeActivity.this));
        mItemDeleteTimeSelector.setOnClickListener((v) -> showDateTimePickDialog());
        postNowBtn.setOnClickListener(v -> mPresenter.postNow());
    }

    private void showDateTimePickDialog() {
        // The picker opens on the time the row already shows, parsed back from its text in the
        // current zone; an empty row gives no default.
        String time = mItemDeleteTimeSelector.getRightText();
        TimeZone timeZone = mPresenter.getTimeZone();
        Calendar defaultDateTime = TextUtils.isEmpty(time) ? null :
                DateUtils.dateToCalendar(DateUtils.parseStringToDate2(time, timeZone), timeZone);
        // Earliest selectable instant is the post time plus Constant.TIME_5_MINUTES, expressed in
        // the current zone.
        Calendar minTime = Calendar.getInstance(timeZone);
        minTime.setTimeInMillis(mPresenter.getPostTime().getTime() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, timeZone, defaultDateTime,
                false, minTime, dateTime -> {
                    // A result of "0" is skipped, so the row and the presenter keep their old
                    // values.
                    if (!"0".equals(dateTime)) {
                        Date selectedDate = DateUtils.parseStringToDate3(dateTime, timeZone);
                        // A past time is rejected even when it falls after the post time, for
                        // example when the post time itself has already passed.
                        if (selectedDate.getTime() < System.currentTimeMillis()) {
                            showErrorTips(getString(R.string.text_time_invalid2));
                            return;
                        } else if (selectedDate.getTime() - mPresenter.getPostTime().getTime() <= Constant.TIME_4_MINUTES) {
                            showErrorTips(getString(R.string.text_time_invalid3));
                            return;
                        }
                        mItemDeleteTimeSelector.setRightText(DateUtils.convertDateToSchedule
                                (selectedDate, timeZone));
                        // setTime repaints the row again and decides whether the post-now button
                        // is enabled.
                        mPresenter.setTime(selectedDate);
                    }
                });
    }

    private void initView() {
        mPresenter.initView();
    }

    private void initToolbar() {
        mToolbar.setBackIconOnClickListener(view -> {
            ActivityCompat.finishAfterTransition(this);
        });
        // After 50 ms the button is turned off; the presenter turns it on again once the zone or
        // the delete time differs from the post's.
        mToolbar.postDelayed(() -> showPostNowBtn(false), 50);
    }

    @Override
    public void showPostNowBtn(boolean show) {
        // The presenter's flag is what postNow checks, so the flag matters even if the row's
        // clickability changes.
        mPresenter.setRightClickable(show);
        postNowBtn.setClickable(show);
    }

    @Override
    public void setPresenter(ChangeDeleteTimeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTimeZone(String timezoneId) {
        mItemTimeZoneSelector.setRightText(timezoneId);
    }

    @Override
    public void showDeleteTime(String deleteTime, String timeZone) {
        // At load the raw deleteTime string is parsed without a zone and then formatted for
        // display in the named zone.
        mItemDeleteTimeSelector.setRightText(DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(deleteTime),
                SimpleTimeZone.getTimeZone(timeZone)));
    }

    @Override
    public void showDeleteTime(Date date, TimeZone timeZone) {
        mItemDeleteTimeSelector.setRightText(DateUtils.convertDateToSchedule(date,
                timeZone));
    }

    @Override
    public void showError(String msg) {
        showError(msg, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request code is handled, and it expects a non-null data
        // intent carrying "result_data"; super is called in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_PICK_TIME_ZONE) {
            TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
            mPresenter.setTimeZone(SimpleTimeZone.getTimeZone(timeZoneData.TimeZoneId));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point; the post travels as a Parcelable under "flag_data", the key that initialize
     * reads.
     */
    public static void toChangeDeleteTimeActivity(Context context, SchedulePost post) {
        Intent intent = new Intent(context, ChangeDeleteTimeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", post);
        ActivityCompat.startActivity(context, intent, null);
    }
}
