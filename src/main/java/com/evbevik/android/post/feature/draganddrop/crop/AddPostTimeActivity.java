/*
 * Lets the user pick a time zone and a start time for a post, then returns them to the caller as
 * the "startTime" and "timeZoneId" extras of a RESULT_OK intent. Launch it with startPage so the
 * result comes back through startActivityForResult. The defaults are the device time zone and ten
 * minutes from now. The zone cell opens TimeZonePickerActivity, whose reply arrives in
 * onActivityResult, and the time cell opens a date-time dialog whose picks are checked against the
 * current clock. Skip returns a null start time and keeps the zone.
 */
package com.evbevik.android.post.feature.draganddrop.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AddPostTimeActivity extends BaseActivity {

    /**
     * Request code that singles out the time zone picker's reply in onActivityResult.
     */
    private static final int REQ_PICK_TIME_ZONE = 6061;

    /**
     * Chosen start instant. It is null after skip, and saveData passes it on as a null extra.
     */
    private Date mStartTime;
    /**
     * Zone id used both to display mStartTime and to interpret the strings the dialog returns.
     */
    private String mTimeZoneId;

    @BindView(R.id.add_pt_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.add_pt_tz)
    ItemMoreTextCell timeZoneCell;

    @BindView(R.id.add_pt_start_time)
    ItemMoreTextCell startTimeCell;

    @BindView(R.id.add_pt_skip)
    ItemCenterTextCell skipCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_post_time);
        // Binding must come before init, because init writes text into the bound cells.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initData();
        bindClick();
    }

    private void initData() {
        mTimeZoneId = TimeZone.getDefault().getID();
        // 10 * 60 * 1000 = 600000 ms, ten minutes ahead, which is above the four-minute minimum
        // the dialog enforces.
        mStartTime = new Date(System.currentTimeMillis() + 10 * 60 * 1000);
        timeZoneCell.setRightText(mTimeZoneId);
        // The same instant is re-rendered whenever the zone changes; the Date itself is never
        // shifted.
        startTimeCell.setRightText(DateUtils.convertDateToString3(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
    }

    private void bindClick() {
        timeZoneCell.setOnClickListener(v -> {
            TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE);
        });
        startTimeCell.setOnClickListener(v -> {
            showDateTimePickDialog(mStartTime, mTimeZoneId);
        });
        skipCell.setOnClickListener(v -> {
            // Clearing the time first lets the null pass the past-time check in saveData.
            mStartTime = null;
            saveData();
        });

        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> {
            saveData();
        });
    }

    private void showDateTimePickDialog(Date startTime, String timeZoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        // When no time is set, the initial calendar is null and the dialog chooses its own
        // starting point.
        Calendar initCalendar = startTime != null? DateUtils.dateToCalendar(startTime, timeZone): null;

        // The earliest selectable moment is five minutes from now, expressed in the chosen zone.
        Calendar minCal = Calendar.getInstance(timeZone);
        minCal.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, timeZone, initCalendar,
                false, minCal, result -> {
                    // A result of "0" returns with no change, and "-1" also changes nothing. Any
                    // other string is parsed as a date in the chosen zone.
                    if ("0".equals(result)){
                        return;
                    } else if ("-1".equals(result)){
                    } else {
                        Date date = DateUtils.parseStringToDate3(result, timeZone);
                        // Two checks run in order: a past time, then a time no more than
                        // Constant.TIME_4_MINUTES ahead. Each shows its own tip and keeps the old
                        // value. For example, a pick three minutes ahead passes the first check
                        // and fails the second.
                        if (date.getTime() < System.currentTimeMillis()) {
                            showErrorTips(getString(R.string.text_time_invalid2));
                            return;
                        }
                        if (date.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES){
                            showErrorTips(getString(R.string.text_time_invalid4));
                            return;
                        }
                        mStartTime = date;
                        startTimeCell.setRightText(DateUtils.convertDateToString3(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
                    }
                });
    }

    private void saveData() {
        // Catches a default or picked time that passed while the screen stayed open. A null time
        // from skip always passes.
        if (mStartTime != null && mStartTime.getTime() < System.currentTimeMillis()){
            showError(getString(R.string.text_time_invaild));
            return;
        }
        Intent intent = new Intent();
        // Date is Serializable, so it travels as a serializable extra; ImageCropActivity reads it
        // back with getSerializableExtra.
        intent.putExtra("startTime", mStartTime);
        intent.putExtra("timeZoneId", mTimeZoneId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    public static void startPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddPostTimeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQ_PICK_TIME_ZONE) {
                // The picker replies with a TimeZoneData parcelable under "result_data", and only
                // its zone id is kept.
                final TimeZoneData result = data.getParcelableExtra("result_data");
                mTimeZoneId = result.TimeZoneId;
                timeZoneCell.setRightText(mTimeZoneId);
                // Re-renders the unchanged start instant in the newly chosen zone.
                startTimeCell.setRightText(DateUtils.convertDateToString3(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
            }
        }
    }
}
