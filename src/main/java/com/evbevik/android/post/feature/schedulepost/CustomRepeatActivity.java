/*
 * Screen for editing a custom repeat rule held in one CustomRepeatBean, which it receives and
 * returns under the intent extra "customRepeat". The frequency index, 0 to 2 in the order of
 * strsFrequency, decides which controls updateExtraView shows: an interval only, interval plus
 * weekday list, or the month modes "each" (day grid) and "on the" (two wheels). Every picker,
 * dialog and adapter callback writes straight into mData and then rewrites the summary line subTv.
 * Views must be bound in onCreate before init runs, and save is the only path that sets a result.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.feature.account.adapter.MonthDayAdapter;
import com.evbevik.android.post.feature.account.adapter.WeekDayAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nonnull;

public class CustomRepeatActivity extends BaseActivity implements WeekDayAdapter.Callback, MonthDayAdapter.Callback {

    /**
     * Opens the screen for a result; the edited bean comes back in onActivityResult under the same
     * requestCode and extra key.
     */
    public static void startPage(Activity context, CustomRepeatBean data, int requestCode) {
        Intent intent = new Intent(context, CustomRepeatActivity.class);
        intent.putExtra("customRepeat", data);
        context.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.custom_repeat_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.custom_repeat_fr)
    ItemMoreTextCell frequencyTv;
    @BindView(R.id.custom_repeat_every)
    View everyContainer;
    @BindView(R.id.custom_repeat_every_right)
    TextView rightTv;
    @BindView(R.id.custom_repeat_every_sub)
    TextView subTv;
    @BindView(R.id.custom_repeat_tv)
    View repeatTv;
    @BindView(R.id.custom_repeat_week_rv)
    RecyclerView weekdayRV;
    @BindView(R.id.custom_repeat_week_rv_div)
    View weekdayRVDiv;
    @BindView(R.id.month_each_ct)
    View eachContainer;
    @BindView(R.id.month_on_the_ct)
    View onTheContainer;
    @BindView(R.id.month_each_cb)
    TextView eachTv;
    @BindView(R.id.month_on_the_cb)
    TextView onTheTv;
    @BindView(R.id.custom_repeat_month_rv)
    RecyclerView monthRV;
    @BindView(R.id.custom_repeat_onThe_picker1)
    WheelPicker onThePicker1;
    @BindView(R.id.custom_repeat_onThe_picker2)
    WheelPicker onThePicker2;
    @BindView(R.id.custom_repeat_onThe_picker_ct)
    View pickerContainer;

    /**
     * The single rule being edited, shared by every handler and returned unchanged in identity by
     * save.
     */
    private CustomRepeatBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_custom_repeat);
        // Binding has to happen before init, because init and every step after it touch the bound
        // view fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mData = getIntent().getParcelableExtra("customRepeat");
        // With no incoming rule, it starts as frequency 0 with a day and week interval of 1, so
        // the wheel position dayCount - 1 and the week label are valid.
        if (mData == null) {
            mData = new CustomRepeatBean();
            mData.realmSet$frequencyType(0);
            mData.realmSet$dayCount(1);
            mData.realmSet$weekCount(1);
        }

        bindClick();
        // Routing the stored frequency through frequencyUpdate builds the initial visibility and
        // summary the same way a user choice does.
        frequencyUpdate(mData.realmGet$frequencyType());
    }

    private void bindClick() {
        mToolbar.setBackIconOnClickListener(v -> finish());

        mToolbar.setRightTextOnClickListener(v -> save());

        frequencyTv.setOnClickListener(v -> chooseFrequency());

        everyContainer.setOnClickListener(v -> chooseEvery());

        // Selecting month mode 0 shows the day grid, creates its adapter on first use and
        // recomputes the summary from the stored days.
        eachContainer.setOnClickListener(v -> {
            mData.realmSet$monthRepeatMode(0);
            eachTv.setSelected(true);
            onTheTv.setSelected(false);
            monthRV.setVisibility(View.VISIBLE);
            pickerContainer.setVisibility(View.GONE);
            setupMonthRV();
            // setupMonthRV has already made monthDays non-null, so the summary never sees a null
            // list.
            onMonthDayChange(mData.monthDays);
        });

        // Selecting month mode 1 swaps the grid for the wheel pair, which is configured once, and
        // summarises the stored wheel positions.
        onTheContainer.setOnClickListener(v -> {
            mData.realmSet$monthRepeatMode(1);
            eachTv.setSelected(false);
            onTheTv.setSelected(true);
            monthRV.setVisibility(View.GONE);
            pickerContainer.setVisibility(View.VISIBLE);

            setupMonthWheel();
            updateByWheelIndex();
        });
    }

    private void chooseFrequency() {
        DialogHelper.showItemsDialog(this, getString(R.string.frequency), (dialog, itemView, position, text) -> {
            // Choosing the frequency that is already active is ignored, so existing visibility and
            // summary stay untouched.
            if (position != mData.realmGet$frequencyType()) {
                frequencyUpdate(position);
            }
        }, strsFrequency());
    }

    /**
     * The index must be 0, 1 or 2 because it indexes the three-entry strsFrequency array.
     */
    private void frequencyUpdate(int index) {
        mData.realmSet$frequencyType(index);
        frequencyTv.setRightText(strsFrequency()[index]);
        updateExtraView();
    }

    private void chooseEvery() {
        // Only frequencies 0 and 1 have an interval picker; for 2 the tap does nothing.
        switch (mData.realmGet$frequencyType()) {
            case 0: {
                every_dayWheel();
                break;
            }
            case 1: {
                every_weekWheel();
                break;
            }
        }
    }

    private void every_dayWheel() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.positiveText(R.string.text_ok);
        builder.negativeText(R.string.toolbar_cancel);

        View view = LayoutInflater.from(this).inflate(R.layout.view_day_picker, null);
        WheelPicker picker = view.findViewById(R.id.day_wheel);
        picker.setItemTextSize(PxUtils.sp2px(this, 22));
        picker.setAtmospheric(true);
        picker.setSelectedItemTextColor(getColor(R.color.text_black));
        picker.setCyclic(true);

        List<String> days = new ArrayList<>();
        // The wheel offers intervals 1 to 30 days, and list position equals dayCount - 1.
        for (int i = 1; i <= 30; i++) {
            days.add(String.valueOf(i));
        }

        picker.setData(days);
        // For example, a dayCount of 5 selects position 4, and confirming position 9 later stores
        // 10.
        picker.setSelectedItemPosition(mData.realmGet$dayCount() - 1);

        builder.onPositive((dialog, which) -> {
            int index = picker.getCurrentItemPosition();
            mData.realmSet$dayCount(index + 1);
            updateRightTv(0, mData.realmGet$dayCount());
        });

        builder.customView(view, false);
        builder.show();
    }

    private void every_weekWheel() {
        List<String> weeks = new ArrayList<>();
        weeks.add(getString(R.string.one_week));
        // Builds four entries: the singular label, then the n_weeks label for 2, 3 and 4.
        for (int i = 2; i <= 4; i++) {
            weeks.add(SU.format(getString(R.string.n_weeks), i));
        }
        String[] days = new String[weeks.size()];
        weeks.toArray(days);

        DialogHelper.showItemsDialog(this, getString(R.string.every), (dialog, itemView, position, text) -> {
            // Position 0 means every week and position 3 means every 4 weeks. The weekday summary
            // is rebuilt afterwards because its wording depends on weekCount.
            mData.realmSet$weekCount(position + 1);
            updateRightTv(1, mData.realmGet$weekCount());
            onWeekDayChange(mData.weekRepeatDays);
        }, days);
    }

    /**
     * Mode 0 sets both the right label and the summary, using singular wording when num is 1. Mode
     * 1 sets only the right label and leaves the summary to onWeekDayChange. Any other mode shows
     * the month label.
     */
    private void updateRightTv(int repeat, int num) {
        if (repeat == 0) {
            if (num == 1) {
                subTv.setText(strEveryDay());
                rightTv.setText(R.string.day);
            } else {
                subTv.setText(SU.format(getString(R.string.day_sub_2), num));
                rightTv.setText(SU.format(getString(R.string.n_days), num));
            }
        } else if (repeat == 1) {
            if (num == 1) {
                rightTv.setText(R.string.week);
            } else {
                rightTv.setText(SU.format(getString(R.string.n_weeks), num));
            }
        } else {
            rightTv.setText(R.string.month);
        }
    }

    /**
     * Each frequency sets visibility for its own controls, then refreshes the interval label and
     * the summary.
     */
    private void updateExtraView() {
        switch (mData.realmGet$frequencyType()) {
            case 0: {
                repeatTv.setVisibility(View.GONE);
                weekdayRV.setVisibility(View.GONE);
                weekdayRVDiv.setVisibility(View.GONE);
                eachContainer.setVisibility(View.GONE);
                onTheContainer.setVisibility(View.GONE);
                monthRV.setVisibility(View.GONE);
                pickerContainer.setVisibility(View.GONE);
                updateRightTv(0, mData.realmGet$dayCount());
                break;
            }
            case 1: {
                repeatTv.setVisibility(View.VISIBLE);
                weekdayRV.setVisibility(View.VISIBLE);
                weekdayRVDiv.setVisibility(View.VISIBLE);
                eachContainer.setVisibility(View.GONE);
                onTheContainer.setVisibility(View.GONE);
                monthRV.setVisibility(View.GONE);
                pickerContainer.setVisibility(View.GONE);
                updateRightTv(1, mData.realmGet$weekCount());
                setupWeekRV();
                onWeekDayChange(mData.weekRepeatDays);
                break;
            }
            case 2: {
                repeatTv.setVisibility(View.VISIBLE);
                weekdayRV.setVisibility(View.GONE);
                weekdayRVDiv.setVisibility(View.GONE);
                eachContainer.setVisibility(View.VISIBLE);
                onTheContainer.setVisibility(View.VISIBLE);
                // The monthly interval is always shown as 1.
                updateRightTv(2, 1);

                // Simulating a click on the stored month mode reuses its handler to set grid or
                // wheel visibility and the summary. Any mode other than 0 is treated as "on the".
                if (mData.realmGet$monthRepeatMode() == 0) {
                    eachContainer.callOnClick();
                } else {
                    onTheContainer.callOnClick();
                }
                break;
            }
        }
    }

    /**
     * *******************Weekday******************
     */

    private void setupWeekRV() {
        // A new adapter is built on every call. A missing weekday list defaults to today as a
        // zero-based index, since Calendar weekdays run 1 to 7, so 3 becomes 2.
        String[] weeks = Utility.getWeekString(false, "");
        List<String> items = Arrays.asList(weeks);
        WeekDayAdapter adapter = new WeekDayAdapter(this, items, this);

        if (mData.weekRepeatDays == null) {
            mData.weekRepeatDays = new ArrayList<>();
            mData.weekRepeatDays.add(currentWeekDay() - 1);
        }
        adapter.initSelected(mData.weekRepeatDays);

        weekdayRV.setHasFixedSize(true);
        weekdayRV.setAdapter(adapter);
    }

    @Override
    public void onWeekDayChange(@Nonnull ArrayList<Integer> daysNum) {
        mData.weekRepeatDays = daysNum;

        String[] strs = Utility.getWeekString(false, "");
        String prefix = "";
        if (mData.realmGet$weekCount() == 1) {
            prefix = strEveryWeek();
        } else {
            prefix = SU.format(getString(R.string.week_sub_2), mData.realmGet$weekCount());
        }

        if (daysNum.size() == 1 && daysNum.get(0) == (currentWeekDay() - 1)) {
            subTv.setText(prefix);
        } else {
            if (daysNum.size() == strs.length && mData.realmGet$weekCount() == 1) {
                subTv.setText(strEveryDay());
            } else {
                List<String> sub = new ArrayList<>();
                // Names are taken in array order, not selection order. For example, a selection of
                // [4, 1] at weekCount 2 lists index 1 then index 4 in the sub_event_3 text.
                for (int i = 0; i < strs.length; i++) {
                    if (daysNum.contains(i)) {
                        sub.add(strs[i]);
                    }
                }

                if (mData.realmGet$weekCount() == 1) {
                    prefix = SU.format(getString(R.string.sub_event_2), SU.combineItems(sub, getString(R.string.and)));
                } else {
                    prefix = SU.format(getString(R.string.sub_event_3), mData.realmGet$weekCount(), SU.combineItems(sub, getString(R.string.and)));
                }
                subTv.setText(prefix);
            }
        }
    }

    private String strEveryDay() {
        return SU.format(getString(R.string.sub_event), getString(R.string.day_dan));
    }

    private String strEveryWeek() {
        return SU.format(getString(R.string.sub_event), getString(R.string.week_dan));
    }

    private String strEveryMonth() {
        return SU.format(getString(R.string.sub_event_no_translate), getString(R.string.month_dan_no_translate));
    }

    private int currentWeekDay() {
        // One-based Calendar value (1 to 7); callers subtract 1 for list indexes.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private int currentMonthDay() {
        // One-based day of the month, 1 to 31, matching the values stored in monthDays.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * *******************Each Month******************
     */

    private void setupMonthRV() {
        // The adapter is created only once, so later mode switches keep the existing grid and its
        // selection. There are 35 cells, and the adapter is given 31 as its valid count. A missing
        // day list defaults to today's day of the month.
        if (monthRV.getAdapter() != null)
            return;

        List<Integer> items = new ArrayList<>();
        for (int i = 1; i <= 35; i++) {
            items.add(i);
        }

        MonthDayAdapter adapter = new MonthDayAdapter(this, items, this);
        adapter.setValidCount(31);

        if (mData.monthDays == null) {
            mData.monthDays = new ArrayList<>();
            mData.monthDays.add(currentMonthDay());
        }
        adapter.setSelected(mData.monthDays);

        monthRV.setHasFixedSize(true);
        monthRV.setAdapter(adapter);
    }

    @Override
    public void onMonthDayChange(ArrayList<Integer> day) {
        // A lone selection equal to today's date uses the every-month text; otherwise the days 1
        // to 31 are listed in ascending order, so {15, 3} reads 3 then 15.
        mData.monthDays = day;
        if (day.size() == 1 && day.contains(currentMonthDay())) {
            subTv.setText(strEveryMonth());
        } else {
            List<String> days = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
                if (day.contains(i)) {
                    days.add(SU.getIndexShort(i));
                }
            }
            String str = SU.format(getString(R.string.sub_event_4), SU.combineItems(days, getString(R.string.and_no_translate)));
            subTv.setText(str);
        }
    }

    /**
     * ******************* On the Month******************
     */
    private boolean picker1Init;

    /**
     * picker1Init guards both wheels, so their data, starting positions and listeners are set up
     * only once per screen. Each wheel writes its position into the rule and refreshes the
     * summary.
     */
    private void setupMonthWheel() {
        if (picker1Init) {
            return;
        }
        picker1Init = true;

        onThePicker1.setItemTextSize(PxUtils.sp2px(this, 22));
        onThePicker1.setAtmospheric(true);
        onThePicker1.setSelectedItemTextColor(getColor(R.color.text_black));
        onThePicker1.setData(strsIndexs());
        onThePicker1.setSelectedItemPosition(mData.realmGet$wheelIndex1());

        onThePicker2.setItemTextSize(PxUtils.sp2px(this, 22));
        onThePicker2.setAtmospheric(true);
        onThePicker2.setSelectedItemTextColor(getColor(R.color.text_black));
        onThePicker2.setData(strsWeekdays());
        onThePicker2.setSelectedItemPosition(mData.realmGet$wheelIndex2());

        onThePicker1.setOnItemSelectedListener((picker, data, position) -> {
            mData.realmSet$wheelIndex1(position);
            updateByWheelIndex();
        });

        onThePicker2.setOnItemSelectedListener((picker, data, position) -> {
            mData.realmSet$wheelIndex2(position);
            updateByWheelIndex();
        });
    }

    private void updateByWheelIndex() {
        // The stored wheel indexes must lie within the two resource arrays, since they are used
        // directly as list positions.
        String str1 = strsIndexs().get(mData.realmGet$wheelIndex1());
        String str2 = strsWeekdays().get(mData.realmGet$wheelIndex2());
        String str = SU.format(getString(R.string.sub_event_5), str1, str2);
        subTv.setText(str);
    }

    private List<String> strsIndexs() {
        return Arrays.asList(getResources().getStringArray(R.array.str_indexs));
    }

    private List<String> strsWeekdays() {
        return Arrays.asList(getResources().getStringArray(R.array.str_weekdays));
    }

    /**
     * *******************Other******************
     */

    private String[] strsFrequency() {
        // Array position is the stored frequencyType, so the order of these three entries defines
        // the meaning of 0, 1 and 2.
        return new String[]{getString(R.string.daily), getString(R.string.weekly), getString(R.string.monthly)};
    }

    private void save() {
        // Returns the edited rule with RESULT_OK. Leaving via the back icon finishes without
        // setting a result, so the caller sees a cancelled result.
        Intent data = new Intent();
        data.putExtra("customRepeat", mData);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
