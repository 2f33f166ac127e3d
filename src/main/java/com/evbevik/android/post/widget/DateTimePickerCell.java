/*
 * A row of wheels for picking a day and, optionally, an hour, minute and AM/PM marker, bounded
 * below by a minimum time. setMinTime fills the day wheel with MAX_SHOW_DAYS days starting at the
 * minimum, and it must run before the wheels are moved, since every selection is checked against
 * that minimum. Any wheel change goes through CheckMinTimeListener, which rebuilds the selected
 * value as a "date hour:minute" string, snaps the wheels back to the minimum when the choice is
 * earlier, and reports the result to the listener. Hour wheels use 00 to 23 or 01 to 12 according
 * to the device's 24-hour setting.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.IWheelPicker;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimePickerCell extends RelativeLayout {
    @BindView(R.id.item_wheel_picker_div)
    View div;
    @BindView(R.id.item_wheel_picker_wmd)
    XWheelPicker weekMonthDayPicker;
    @BindView(R.id.item_wheel_picker_hour)
    XWheelPicker hourPicker;
    @BindView(R.id.item_wheel_picker_minute)
    XWheelPicker minutePicker;
    @BindView(R.id.item_wheel_picker_am_pm)
    XWheelPicker ampmPicker;
    /**
     * Time appended to the date when the time wheels are hidden.
     */
    private String defaultTimeStr = "23:59";
    private boolean showTime;

    private List<WMDBean> wmdData;
    private List<String> hourData;
    private List<String> minuteData;
    private OnTimeChangeListener onTimeChangeListener;
    private Calendar minTimeCal;
    /**
     * Number of days on the day wheel; a change through setMaxDays only applies at the next
     * setMinTime.
     */
    private int MAX_SHOW_DAYS = 366;
    private int wheelTextSize;
    private Context context;
    private boolean is24Hour;

    public DateTimePickerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.is24Hour = Utility.is24Hour();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateTimePickerCell);
        initialize(context, a);
        a.recycle();
    }

    private void initialize(Context context, TypedArray a) {
        LayoutInflater.from(context).inflate(R.layout.item_date_time_picker, this);
        ButterKnife.bind(this);

        // Text size comes from styleable index 0, defaulting to 18sp converted to pixels.
        wheelTextSize = a.getDimensionPixelSize(0, PxUtils.sp2px(context, 18));

        initWheel(weekMonthDayPicker, hourPicker, minutePicker, ampmPicker);

        // In 12-hour mode the list runs "01" to "12", so "12" is the last entry, which the hour
        // conversions below rely on.
        hourData = is24Hour ? getValues(0, 23) : getValues(1, 12);
        hourPicker.setData(hourData);

        minuteData = getValues(0, 59);
        minutePicker.setData(minuteData);

        CheckMinTimeListener listener = new CheckMinTimeListener();
        hourPicker.setOnItemSelectedListener(listener);
        minutePicker.setOnItemSelectedListener(listener);
        weekMonthDayPicker.setOnItemSelectedListener(listener);

        if (is24Hour) {
            ampmPicker.setVisibility(GONE);
        } else {
            List<String> ampmData = getAmPmString();
            ampmPicker.setData(ampmData);
            ampmPicker.setOnItemSelectedListener(listener);
        }
    }

    /**
     * Only the hour and minute wheels wrap round; the day list and AM/PM marker have real ends.
     */
    private void initWheel(IWheelPicker... wheels) {
        for (IWheelPicker wheel : wheels) {
            wheel.setVisibleItemCount(3);
            wheel.setItemTextSize(wheelTextSize);
            wheel.setAtmospheric(true);
            wheel.setSelectedItemTextColor(context.getColor(R.color.menuRedColor));

            //部分循环
            if (wheel != weekMonthDayPicker && wheel != ampmPicker) {
                wheel.setCyclic(true);
            }
        }
    }

    public void setMinTime(Calendar minTimeCal) {
        this.minTimeCal = minTimeCal;
        update();
    }

    public void setMaxDays(int maxDays) {
        this.MAX_SHOW_DAYS = maxDays;
    }

    /**
     * Copies minTimeCal into a new Calendar in the same zone, so adding days does not change the
     * caller's calendar. The first entry is the minimum day itself.
     */
    private void update() {
        if (wmdData == null) {
            wmdData = new ArrayList<>();
        } else {
            wmdData.clear();
        }

        Calendar calendar = Calendar.getInstance(minTimeCal.getTimeZone());
        calendar.setTimeInMillis(minTimeCal.getTimeInMillis());

        for (int i = 0; i < MAX_SHOW_DAYS; i++) {
            WMDBean dateBean = new WMDBean(calendar);
            wmdData.add(dateBean);
            calendar.add(Calendar.DATE, 1);
        }
        weekMonthDayPicker.setData(wmdData);
    }

    /**
     * month is zero-based, as Calendar and WMDBean store it. In 12-hour mode hour 0 becomes AM
     * with the last entry ("12"), hour 12 becomes PM with "12", and hour 15 becomes PM with "03".
     */
    public void setDefaultTime(int year, int month, int day, int hour, int minute) {
        // A day not on the wheel falls back to index 0, the minimum day.
        int wmdIndex = findIndex(year, month, day);
        weekMonthDayPicker.setSelectedItemPosition(wmdIndex);
        minutePicker.setSelectedItemPosition(minuteData.indexOf(SU.int2String(minute)));
        if (is24Hour) {
            hourPicker.setSelectedItemPosition(hourData.indexOf(SU.int2String(hour)));
        } else {
            if (hour < 12) {
                ampmPicker.setSelectedItemPosition(0);
                if (hour == 0) {
                    hourPicker.setSelectedItemPosition(hourData.size() - 1);
                } else {
                    hourPicker.setSelectedItemPosition(hourData.indexOf(SU.int2String(hour)));
                }
            } else {
                ampmPicker.setSelectedItemPosition(1);
                if (hour == 12) {
                    hourPicker.setSelectedItemPosition(hourData.size() - 1);
                } else {
                    hourPicker.setSelectedItemPosition(hourData.indexOf(SU.int2String(hour - 12)));
                }
            }
        }
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        hourPicker.setVisibility(showTime ? VISIBLE : GONE);
        minutePicker.setVisibility(showTime ? VISIBLE : GONE);
        ampmPicker.setVisibility(showTime && !is24Hour ? VISIBLE : GONE);
        div.setVisibility(showTime ? VISIBLE : GONE);
    }

    public void setDefaultTimeStr(String defaultTimeStr) {
        this.defaultTimeStr = defaultTimeStr;
    }

    public String getSelectedDateAndTime() {
        if (showTime) {
            String date = wmdData.get(weekMonthDayPicker.getCurrentItemPosition()).getFormattedDate();

            int hpIndex = hourPicker.getCurrentItemPosition();
            int mpIndex = minutePicker.getCurrentItemPosition();
            if (is24Hour) {
                return date + " " + hourData.get(hpIndex) + ":" + minuteData.get(mpIndex);
            } else {
                boolean isAm = ampmPicker.getCurrentItemPosition() == 0;

                String hour;
                if (isAm) {
                    // Converts back to 24-hour form: the last entry means "00" in AM and "12" in
                    // PM, and other PM hours add 12, so "03" PM gives 15.
                    hour = hpIndex == (hourData.size() - 1) ? "00" : hourData.get(hpIndex);
                } else {
                    hour = hpIndex == (hourData.size() - 1) ? "12" : String.valueOf(Integer.parseInt(hourData.get(hpIndex)) + 12);
                }
                return date + " " + hour + ":" + minuteData.get(mpIndex);
            }
        } else {
            String date = wmdData.get(weekMonthDayPicker.getCurrentItemPosition()).getFormattedDate();
            return date + " " + defaultTimeStr;
        }
    }

    /**
     * ex<br>
     * from 1<br>
     * to 12<br>
     * return ["01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"]
     */
    private List<String> getValues(int from, int to) {
        List<String> result = new ArrayList<>();
        for (; from <= to; from++) {
            result.add(SU.int2String(from));
        }
        return result;
    }

    /**
     * Formats two instants twelve hours apart, 10:00 and 22:00, with the "aa" pattern to get the
     * default locale's AM and PM markers in that order, matching positions 0 and 1 used above.
     */
    private List<String> getAmPmString() {
        SimpleDateFormat sdf = new SimpleDateFormat("aa", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.set(2019, 3, 16, 10, 0, 0);
        Date userDate = new Date(c.getTimeInMillis());
        String am = sdf.format(userDate);
        c.add(Calendar.HOUR_OF_DAY, 12);
        Date userDate2 = new Date(c.getTimeInMillis());

        String pm = sdf.format(userDate2);
        return Arrays.asList(am, pm);
    }

    private int findIndex(int year, int month, int day) {
        if (wmdData == null || wmdData.size() == 0) return 0;
        for (int i = 0; i < wmdData.size(); i++) {
            WMDBean bean = wmdData.get(i);
            if (bean.year == year && bean.month == month && bean.day == day) {
                return i;
            }
        }
        return 0;
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    public interface OnTimeChangeListener {

        void onTimeChange(String dateTime);
    }

    /**
     * Parses the selection in the minimum's zone, so the comparison with minTimeCal uses the same
     * zone it was built in.
     */
    private class CheckMinTimeListener implements WheelPicker.OnItemSelectedListener {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            String mDateTimeStr = getSelectedDateAndTime();

            long selectedTimeInMillis = DateUtils.parseStringToDate3(mDateTimeStr, minTimeCal.getTimeZone()).getTime();
            long minTimeInMillis = minTimeCal.getTimeInMillis();

            // An earlier choice is not reported; the wheels are reset to the minimum and the
            // minimum itself is sent, formatted by DateUtils.convertStandard.
            if (selectedTimeInMillis < minTimeInMillis) {
                setDefaultTime(minTimeCal.get(Calendar.YEAR),
                        minTimeCal.get(Calendar.MONTH),
                        minTimeCal.get(Calendar.DATE),
                        minTimeCal.get(Calendar.HOUR_OF_DAY),
                        minTimeCal.get(Calendar.MINUTE));
                if (onTimeChangeListener != null) {
                    onTimeChangeListener.onTimeChange(DateUtils.convertStandard(new Date(minTimeInMillis), minTimeCal.getTimeZone()));
                }
            } else if (onTimeChangeListener != null) {
                onTimeChangeListener.onTimeChange(mDateTimeStr);
            }
        }
    }

    /**
     * Snapshot of one day on the wheel: the calendar fields are taken when it is built, and the
     * instant and zone are kept so toString can format the day in that zone.
     */
    static class WMDBean {
        int year;
        int month;
        int day;
        int week;

        private long mTimeInMillis;
        private TimeZone timeZone;

        WMDBean(Calendar calendar) {
            this.mTimeInMillis = calendar.getTimeInMillis();
            this.timeZone = calendar.getTimeZone();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            week = calendar.get(Calendar.DAY_OF_WEEK);
        }

        @Override
        public String toString() {
            return DateUtils.convert8(new Date(mTimeInMillis), timeZone);
        }

        /**
         * Builds the date part of the selected-value string as year-month-day with month made
         * one-based; this is the text CheckMinTimeListener parses back.
         */
        String getFormattedDate() {
            return year + "-" + SU.int2String(month + 1) + "-" + SU.int2String(day);
        }
    }

}
