/*
 * Shows a dialog with day, hour and minute wheels for picking a delay in minutes, and formats such
 * a delay as text. A caller builds a TimeHelper with a start value and a listener, may set the
 * title, the day limit and whether a clear button shows, then calls showTimeDialog; the setters
 * only affect dialogs shown after them. While the user scrolls, the listeners push the minute
 * wheel to 10 whenever days, hours and minutes would all be zero. OK reports the total in minutes,
 * with -1 meaning no time, and getDeleteTimeShow turns a minute count into joined day, hour and
 * minute phrases.
 */
package com.evbevik.android.post.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class TimeHelper {

    private OnTimeSetListener onTimeSetListener;
    private Context context;
    private String mTitle;
    /**
     * Starting value in minutes; zero or less makes the wheels open at 10 minutes.
     */
    private int minutesLater;
    private boolean showClear;
    /**
     * Highest day the day wheel offers; zero or less leaves the day wheel untouched, and days then
     * count as 0 on OK.
     */
    private int mDays;

    public TimeHelper(Context context, int minutesLater, OnTimeSetListener onTimeSetListener) {
        this.context = context;
        this.minutesLater = minutesLater;
        this.onTimeSetListener = onTimeSetListener;
        // The neutral clear button is on unless showClear(false) is called before showTimeDialog.
        showClear = true;
    }

    public void showClear(boolean b) {
        showClear = b;
    }

    public void setTitle(String s) {
        mTitle = s;
    }

    public void setDays(int days) {
        this.mDays = days;
    }

    /**
     * Builds a new dialog on each call from the current fields, so repeated calls show independent
     * dialogs that report to the same listener.
     */
    public void showTimeDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.positiveText(R.string.text_ok);
        builder.negativeText(R.string.toolbar_cancel);
        if (showClear) {
            builder.neutralText(R.string.main_clear);
        }

        int initDay, initHour, initMinute;
        if (minutesLater <= 0) {// 默认10分钟
            initDay = 0;
            initHour = 0;
            initMinute = 10;
        } else {
            // Splits minutesLater into wheel values, for example 1590 gives 1590/60/24 = 1 day,
            // 1590/60 - 24 = 2 hours and 1590 % 60 = 30 minutes.
            initDay = minutesLater / 60 / 24;
            initHour = (minutesLater / 60 - (initDay * 24));
            initMinute = (minutesLater % 60);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_story_delete_time, null);
        WheelPicker pickerDay = view.findViewById(R.id.sdt_picker_day);
        WheelPicker pickerHour = view.findViewById(R.id.sdt_picker_hour);
        WheelPicker pickerMinute = view.findViewById(R.id.sdt_picker_minute);
        TextView tvTitle = view.findViewById(R.id.sdt_picker_title);
        TextView tvDay = view.findViewById(R.id.sdt_picker_day_tv);
        TextView tvHour = view.findViewById(R.id.sdt_picker_hour_tv);
        TextView tvMinute = view.findViewById(R.id.sdt_picker_minute_tv);

        if (mTitle != null) {
            tvTitle.setText(mTitle);
        }

        // 控制天数选择器
        // 设置字号的单位为 px （相对于dp、sp）
        if (mDays > 0) {
            pickerDay.setVisibility(View.VISIBLE);
            tvDay.setVisibility(View.VISIBLE);
            pickerDay.setItemTextSize(PxUtils.sp2px(context, 22));
            pickerDay.setAtmospheric(true);// 设置是否开启围栏(就是一种半透明的感觉，用于区分被选中与未被选中的状态)
            pickerDay.setSelectedItemTextColor(context.getColor(R.color.text_black));
            pickerDay.setCyclic(true);// 设置是否开启无限滚动
            List<String> dataDays = new ArrayList<>();
            // Uses <= so the list holds mDays + 1 entries, 0 through mDays, and each position
            // equals its day count.
            for (int i = 0; i <= mDays; i++) {
                dataDays.add(String.valueOf(i));
            }
            pickerDay.setData(dataDays);// 设置数据
            pickerDay.setSelectedItemPosition(initDay);
        }

        // 设置字号的单位为 px （相对于dp、sp）
        pickerHour.setItemTextSize(PxUtils.sp2px(context, 22));
        pickerHour.setAtmospheric(true);// 设置是否开启围栏(就是一种半透明的感觉，用于区分被选中与未被选中的状态)
        pickerHour.setSelectedItemTextColor(context.getColor(R.color.text_black));
        pickerHour.setCyclic(true);// 设置是否开启无限滚动
        List<String> dataHours = new ArrayList<>();
        // The position of each hour entry equals its hour, which OK relies on when it reads
        // positions as hours.
        for (int i = 0; i < 24; i++) {
            dataHours.add(String.valueOf(i));
        }
        pickerHour.setData(dataHours);// 设置数据
        pickerHour.setSelectedItemPosition(initHour);

        // 设置字号的单位为 px （相对于dp、sp）
        pickerMinute.setItemTextSize(PxUtils.sp2px(context, 22));
        pickerMinute.setAtmospheric(true);// 设置是否开启围栏(就是一种半透明的感觉，用于区分被选中与未被选中的状态)
        pickerMinute.setSelectedItemTextColor(context.getColor(R.color.text_black));
        pickerMinute.setCyclic(true);// 设置是否开启无限滚动
        List<String> dataMinutes = new ArrayList<>();
        // Minutes are offered in steps of 10 (0 to 50), so a minute position times 10 is the
        // minute value.
        for (int i = 0; i < 6; i++) {
            dataMinutes.add(String.valueOf(i * 10));
        }
        pickerMinute.setData(dataMinutes);// 设置数据
        // Integer division drops the units, so a start of 25 minutes selects the 20 entry.
        pickerMinute.setSelectedItemPosition(initMinute / 10);

        // Choosing day 0 while hour and minute are both at 0 would make a zero total, so the
        // minute wheel jumps to 10.
        pickerDay.setOnItemSelectedListener((picker, o, position) -> {
            if (position == 0) {
                if (pickerHour.getCurrentItemPosition() == 0
                        && pickerMinute.getCurrentItemPosition() == 0) {
                    pickerMinute.setSelectedItemPosition(1);
                    tvMinute.setText(R.string.minutes);
                }
            }

            // Positions 0 and 1 use the singular label, every larger count the plural one.
            tvDay.setText(position <= 1 ? R.string.day_space : R.string.days);
        });

        pickerHour.setOnItemSelectedListener((picker, o, position) -> {
            if (position == 0) {
                if (pickerMinute.getCurrentItemPosition() == 0) {
                    // A hidden day wheel counts as zero days, matching how OK computes the total.
                    if (pickerDay.getVisibility() != View.VISIBLE
                            || pickerDay.getCurrentItemPosition() == 0) {
                        pickerMinute.setSelectedItemPosition(1);
                        tvMinute.setText(R.string.minutes);
                    }
                }
            }

            tvHour.setText(position <= 1 ? R.string.hour_space : R.string.hours);
        });

        pickerMinute.setOnItemSelectedListener((picker, o, position) -> {
            if (position == 0) {
                if (pickerHour.getCurrentItemPosition() == 0) {
                    if (pickerDay.getVisibility() != View.VISIBLE
                            || pickerDay.getCurrentItemPosition() == 0) {
                        // Moves the minute wheel back to 10 and returns early so the singular
                        // label below is not applied to the forced value.
                        picker.setSelectedItemPosition(1);
                        tvMinute.setText(R.string.minutes);
                        return;
                    }
                }
            }

            tvMinute.setText(position == 0 ? R.string.minute_space : R.string.minutes);
        });

        builder.onPositive((dialog, which) -> {
            int days = pickerDay.getVisibility() == View.VISIBLE
                    ? pickerDay.getCurrentItemPosition() : 0;
            int hours = pickerHour.getCurrentItemPosition();
            int minutes = pickerMinute.getCurrentItemPosition();
            // Converts wheel positions to minutes, for example day 1, hour 2, minute position 3
            // gives 1440 + 120 + 30 = 1590.
            int total = days * 24 * 60 + hours * 60 + minutes * 10;
            // A zero total is reported as -1, the same value the clear button sends.
            if (total == 0) {
                total = -1;
            }
            onTimeSetListener.onTimeSet(total);
        });
        if (showClear) {
            builder.onNeutral((dialog, which) -> onTimeSetListener.onTimeSet(-1));
        }

        builder.customView(view, false);
        builder.show();
    }

    /**
     * Builds a display string such as a day phrase, hour phrase and minute phrase joined by single
     * spaces, leaving out zero parts and picking singular or plural resources for a count of 1 or
     * more. For example 1500 minutes gives 25 hours, so 1 day, 1 hour and 0 minutes, and the
     * result is the day phrase, a space, then the hour phrase. Zero or negative input returns an
     * empty string.
     */
    @Nonnull
    public static String getDeleteTimeShow(Context context, int minutesLater) {
        if (minutesLater <= 0) {
            return "";
        }

        int minutes = minutesLater;
        int hourTotal = minutes / 60;
        int days = hourTotal / 24;
        int hours = hourTotal - (days * 24);
        int minute = minutes % 60;

        String day = "";
        String hour = "";
        String minute1 = "";
        if (days > 0) {
            String format = context.getString(days == 1 ? R.string.n_days_dan : R.string.n_days_fu);
            day = SU.format(format, days);
        }
        if (hours > 0) {
            String format = context.getString(hours == 1 ?
                    R.string.n_hours_dan : R.string.n_hours_fu);
            hour = SU.format(format, hours);
        }
        if (minute > 0) {
            String format = context.getString(minute == 1 ?
                    R.string.n_minutes_dan : R.string.n_minutes_fu);
            minute1 = SU.format(format, minute);
        }
        String result;
        // The space is added only when both hour and minute parts exist, so a lone part gets no
        // stray space.
        if (!hour.equals("") && !minute1.equals("")) {
            result = hour + " " + minute1;
        } else {
            result = hour + minute1;
        }
        if (!day.equals("")) {
            // With no hour or minute part the day phrase stands alone.
            result = result.equals("") ? day : day + " " + result;
        }

        return result;
    }

    /**
     * Receives the chosen delay in minutes, or -1 when the user cleared it or picked zero.
     */
    public interface OnTimeSetListener {
        void onTimeSet(int minutes);
    }
}
