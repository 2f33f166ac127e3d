/*
 * Lets the user choose how a scheduled post repeats: a 12-hour or daily interval, one or more
 * weekdays, or a custom rule edited in CustomRepeatActivity, plus an end date. Intent extras
 * supply the time zone, start and end days, preselected list positions, a custom rule and account
 * keys. A missing start day turns on preset mode, which hides both dates and the custom option and
 * returns its result on back. Otherwise the save button validates the choice and returns it in the
 * "end_day", "selectedPosition" and "customRepeat" extras.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.RepeatAdapter;
import com.evbevik.android.post.helper.RepeatHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RepeatActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, RepeatAdapter.Callback {

    /**
     * Request code for CustomRepeatActivity; onActivityResult only acts on a RESULT_OK reply
     * carrying this code.
     */
    private static final int REQ_CUSTOM_REPEAT = 3081;
    @BindView(R.id.repeat_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.repeat_start)
    ItemMoreTextCell startTv;

    @BindView(R.id.repeat_end)
    ItemMoreTextCell endTv;

    @BindView(R.id.repeat_rv)
    RecyclerView mRV;
    @BindView(R.id.repeat_custom)
    View customContainer;
    @BindView(R.id.repeat_custom_cb)
    TextView customCB;

    private RepeatAdapter adapter;
    /**
     * Start of the repeat window; it is never changed here and is null only in preset mode.
     */
    private Date mStartDay;
    /**
     * End of the repeat window; initDate fills it in when absent and onDateSet replaces it, always
     * at 23:59:59 of a day.
     */
    private Date mEndDay;
    /**
     * Selected list positions; in non-preset mode 0 is every 12 hours, 1 is every day and weekdays
     * begin at 2.
     */
    private ArrayList<Integer> repeatData;
    private TimeZone mTimeZone;
    private CustomRepeatBean mCustomRepeat;

    /**
     * True when no start day was passed, as in the Fragment startPage overload, which sends only
     * repeatData.
     */
    private boolean isPresetTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_repeat);
        // Binding must come before init, because init reads and configures the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        String timeZoneId = getIntent().getStringExtra("timeZoneId");
        if (timeZoneId != null) {
            mTimeZone = TimeZone.getTimeZone(timeZoneId);
        } else {
            mTimeZone = TimeZone.getDefault();
        }
        mStartDay = (Date) getIntent().getSerializableExtra("startDay");
        mEndDay = (Date) getIntent().getSerializableExtra("endDay");
        // 预设有情况 startDay为空
        repeatData = getIntent().getIntegerArrayListExtra("repeatData");
        mCustomRepeat = getIntent().getParcelableExtra("customRepeat");

        isPresetTime = mStartDay == null;

        initDate();
        initRV();
        // The custom cell starts selected only when no list item is preselected and a custom rule
        // was passed in.
        if (Utility.isEmpty(repeatData) && mCustomRepeat != null) {
            customCB.setSelected(true);
        }
        initToolbar();

        endTv.setOnClickListener(v -> pickEndDate());
        customContainer.setOnClickListener(v -> {
            CustomRepeatActivity.startPage(this, mCustomRepeat, REQ_CUSTOM_REPEAT);
        });
    }


    private void initToolbar() {
        if(isPresetTime){
            mToolbar.hideRightTextView(true);
            customContainer.setVisibility(View.GONE);
        }else{
            mToolbar.setRightText(R.string.text_save);
        }
        mToolbar.setBackIconOnClickListener(view -> onBackPressed());
        mToolbar.setRightTextOnClickListener(v -> saveRepeat());
    }

    private void initDate() {
        if (isPresetTime) {
            startTv.setVisibility(View.GONE);
            endTv.setVisibility(View.GONE);
        } else {
            startTv.invisibleArrow();
            if (mEndDay == null) {
                // Default end is the day after the start at 23:59:59 in mTimeZone; a start of day
                // D at 14:00 gives D+1 at 23:59:59, and milliseconds are kept from the start.
                Calendar startDayCalendar = Calendar.getInstance(mTimeZone);
                startDayCalendar.setTime(mStartDay);
                startDayCalendar.add(Calendar.DAY_OF_MONTH, 1);
                startDayCalendar.set(Calendar.HOUR_OF_DAY, 23);
                startDayCalendar.set(Calendar.MINUTE, 59);
                startDayCalendar.set(Calendar.SECOND, 59);
                mEndDay = new Date(startDayCalendar.getTimeInMillis());
            }
            startTv.setRightText(DateUtils.convert5(mStartDay, mTimeZone));
            endTv.setRightText(DateUtils.convert5(mEndDay, mTimeZone));
        }
    }

    private void initRV() {
        // The two interval entries are prepended only outside preset mode, which shifts every
        // weekday by two positions.
        String[] items = Utility.getWeekString(false, getString(R.string.every));
        if (!isPresetTime) {
            String[] copy = new String[items.length + 2];
            copy[0] = getString(R.string.every_12_hours);
            copy[1] = getString(R.string.every_day);
            System.arraycopy(items, 0, copy, 2, items.length);
            items = copy;
        }
        adapter = new RepeatAdapter(this, Arrays.asList(items), isPresetTime);
        // A null repeatData leaves the adapter with nothing selected.
        if (repeatData != null) {
            adapter.initSelected(repeatData);
        }
        if (!isPresetTime) {
            // Needs the adapter built above, since it passes the enabled weekdays to it.
            setupEnabledWeekdays();
        }
        adapter.setCallback(this);
        mRV.setHasFixedSize(true);
        mRV.setAdapter(adapter);
    }

    private void setupEnabledWeekdays() {
        if (mStartDay == null || mEndDay == null) {
            return;
        }
        // Day numbers are whole days since the epoch in UTC, not in mTimeZone; a start on day 100
        // and an end on day 104 give inter 4, so five weekdays are enabled.
        int start = (int) (mStartDay.getTime() / 1000 / 24 / 60 / 60);
        int end = (int) (mEndDay.getTime() / 1000 / 24 / 60 / 60);
        int inter = end - start;
        // A gap of six or more days covers seven calendar days, so every weekday can occur and
        // null is passed.
        if (inter >= 6) {
            adapter.setEnabledWeekdays(null);
            return;
        }
        Calendar calendar = Calendar.getInstance(mTimeZone);
        List<Integer> enabledList = new ArrayList<>();
        for (int i = 0; i < inter + 1; i++) {
            // Because inter is at most 5 here, i stays at 5 or below and the int product stays at
            // most 432,000,000, so it cannot overflow.
            calendar.setTimeInMillis(mStartDay.getTime() + 24 * 60 * 60 * i * 1000);
            enabledList.add(calendar.get(Calendar.DAY_OF_WEEK));
        }
        adapter.setEnabledWeekdays(enabledList);
    }

    @Override
    public void onItemClick(int pos, boolean checked) {
        if (checked) {
            customCB.setSelected(false);
        }
    }

    private void saveRepeat() {
        // Premium and account checks apply only outside preset mode; a preset save skips them.
        if(!isPresetTime){
            if(!Utility.checkPremiumPermission(3)){
                Utility.onlyPlusCanUse(this);
                return;
            }
            if(!Utility.isAllUnlimited(getIntent().getIntArrayExtra("pks"))){
                showError(R.string.repeat_require_unlimited);
                return;
            }
        }

        ArrayList<Integer> selectedPosition = adapter.getSelectedPosition();
        // The custom rule is returned only while its cell is selected, even if mCustomRepeat is
        // set.
        CustomRepeatBean customRepeat = customCB.isSelected() ? mCustomRepeat : null;
        if (!isPresetTime) {
            if (!checkRepeatValid(selectedPosition, customRepeat)) {
                showError(R.string.error_invalid_repeat);
                return;
            }
        }
        Intent intent = new Intent();
        // In preset mode mEndDay was never set, so this extra is null.
        intent.putExtra("end_day", mEndDay);
        intent.putExtra("selectedPosition", selectedPosition);
        intent.putExtra("customRepeat", customRepeat);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true when nothing is chosen or when position 0 or 1 is chosen; otherwise it builds
     * the post times with RepeatHelper and fails when none fall in the window. The parameter hides
     * the field of the same name.
     */
    private boolean checkRepeatValid(ArrayList<Integer> selectedPosition, CustomRepeatBean mCustomRepeat) {
        if(Utility.isEmpty(selectedPosition) && mCustomRepeat == null)   // 没选
            return true;
        if(selectedPosition != null && (selectedPosition.contains(0) || selectedPosition.contains(1))){
            return true;
        }else{
            RepeatHelper helper = new RepeatHelper(mStartDay, mEndDay, selectedPosition, mCustomRepeat, mTimeZone);
            List<Date> dates = helper.createPostTimes();
            if(dates.size() <= 0)
                return false;
        }
        return true;
    }

    /**
     * Opens on the current end day; reached only from endTv, which is hidden in preset mode, so
     * both dates are set.
     */
    private void pickEndDate() {
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.setTimeInMillis(mEndDay.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        // The earliest end is one TIME_24_HOURS after the start; the latest is 92 days after it,
        // 7,948,800,000 ms, computed in long because of 60L.
        datePickerDialog.getDatePicker().setMinDate(mStartDay.getTime() + Constant.TIME_24_HOURS);
        datePickerDialog.getDatePicker().setMaxDate(mStartDay.getTime() + 60L * 60 * 24 * 92 * 1000);
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The calendar starts from the current time, and then year, zero-based month and day from
        // the picker are applied before the time is moved to 23:59:59.
        Calendar calendar = Calendar.getInstance(mTimeZone);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        mEndDay = new Date(calendar.getTimeInMillis());
        endTv.setRightText(DateUtils.convert5(mEndDay, mTimeZone));
        // A new end can change which weekdays fall in the window, so the enabled set is recomputed
        // and the adapter refreshes its selection before redrawing.
        if (!isPresetTime) {
            setupEnabledWeekdays();
            adapter.updateSelectedMap();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Full launch for editing an existing schedule; a non-null startTime keeps the screen out of
     * preset mode.
     */
    public static void startPage(Activity context, int reqCode, String timeZoneId, ArrayList<Integer> repeatData, Date startTime, Date endDate, int[] pks, CustomRepeatBean mCustomRepeat) {
        Intent intent = new Intent(context, RepeatActivity.class);
        intent.putExtra("timeZoneId", timeZoneId);
        intent.putExtra("repeatData", repeatData);
        intent.putExtra("startDay", startTime);
        intent.putExtra("endDay", endDate);
        intent.putExtra("pks", pks);
        intent.putExtra("customRepeat", mCustomRepeat);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Preset launch: only list positions are sent, so the screen shows weekdays alone and saves on
     * back.
     */
    public static void startPage(Fragment fragment, int reqCode, ArrayList<Integer> repeatData) {
        Intent intent = new Intent(fragment.getActivity(), RepeatActivity.class);
        intent.putExtra("repeatData", repeatData);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onBackPressed() {
        if (isPresetTime) {
            saveRepeat();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_CUSTOM_REPEAT: {
                    // A returned custom rule replaces the old one, selects the custom cell and
                    // clears list selections, which keeps the choices exclusive from this side.
                    mCustomRepeat = data.getParcelableExtra("customRepeat");
                    customCB.setSelected(true);  // 清除前面
                    adapter.clearSelected();
                }
                break;
            }
        }
    }
}
