/*
 * Shows a scrollable strip of 60 day tabs starting from a minimum time and, below it, a horizontal
 * list of suggested times for the weekday of the selected tab. setupTimes must run first: it
 * stores the bean, zone and minimum, builds the tabs and loads the first day's times. Switching
 * tabs or calling setTimeZone reloads the list. A time tapped in the list becomes a Date on the
 * selected day and goes to the registered Callback, unless it is within five minutes of the
 * minimum on the first tab.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.BestTimeBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.BestTimeAdapter;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BestTimeCell extends RelativeLayout implements BestTimeAdapter.Callback {
    @BindView(R.id.best_time_dates)
    TabLayout tabLayout;
    @BindView(R.id.best_time_times)
    RecyclerView timeRV;
    @BindView(R.id.bt_divider_top)
    View dividerTop;
    @BindView(R.id.bt_divider_bottom)
    View dividerBottom;
    /**
     * Adapter for the time list; it calls back into this cell through onTimeItemClick and
     * isExpired.
     */
    private BestTimeAdapter timeAdapter;
    /**
     * Calendar weekday of the first tab, 1 for Sunday up to 7 for Saturday, computed in timeZone.
     */
    private int startDayOfWeek;
    private BestTimeBean bestTimeBean;
    private TimeZone timeZone;

    /**
     * Last tab position reported by the tab listener, reused by setTimeZone to reload the same
     * day.
     */
    private int tabPosition;
    private Callback callback;
    /**
     * Earliest time on offer; when null, the current clock time is used instead.
     */
    private Date minTime;

    public BestTimeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BestTimeCell);
        initialize(context, a);
        a.recycle();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initialize(Context context, TypedArray a) {
        LayoutInflater.from(context).inflate(R.layout.view_best_time, this);
        ButterKnife.bind(this);

        // Divider flags are read by styleable index (1 for top, 0 for bottom) and default to
        // shown; INVISIBLE keeps the divider's space in the layout.
        boolean isShowTopDivider = a.getBoolean(1, true);
        if (isShowTopDivider) {
            dividerTop.setVisibility(VISIBLE);
        } else {
            dividerTop.setVisibility(INVISIBLE);
        }

        boolean isShowBottomDivider = a.getBoolean(0, true);
        if (isShowBottomDivider) {
            dividerBottom.setVisibility(VISIBLE);
        } else {
            dividerBottom.setVisibility(INVISIBLE);
        }

        timeRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        timeAdapter = new BestTimeAdapter(getContext(), true, this);
        timeRV.setAdapter(timeAdapter);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                // The previous selection belongs to another day, so it is cleared before the new
                // day's times replace the list.
                timeAdapter.clearSelected();
                timeAdapter.setNewData(bestTimeBean.getTimes4TimeZone(getDayOfWeek(tabPosition), timeZone));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The view with this id shows the best-time description dialog, but only when the hosting
        // context is a BaseActivity.
        findViewById(R.id.zd_100092).setOnClickListener(view -> {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showOK(R.string.best_time_desc);
            }
        });
    }

    /**
     * Hides only one divider per call: the top one when true, otherwise the bottom one.
     */
    public void hideDivider(boolean isHideTop) {
        if (isHideTop) {
            dividerTop.setVisibility(INVISIBLE);
        } else {
            dividerBottom.setVisibility(INVISIBLE);
        }
    }

    private long getMinTime() {
        return minTime != null ? minTime.getTime() : System.currentTimeMillis();
    }

    /**
     * The weekday depends on the zone, so this must rerun whenever timeZone or the minimum
     * changes.
     */
    private void calStartDayOfWeek() {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getMinTime());
        // 1:星期天，7:星期六
        startDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    private void createTabs() {
        calStartDayOfWeek();
        Date tempDate = new Date();
        int tabNum = 60;
        for (int i = 0; i < tabNum; i++) {
            // Tab i is labelled with the minimum time plus i times Constant.TIME_24_HOURS,
            // formatted in timeZone.
            tempDate.setTime(getMinTime() + i * Constant.TIME_24_HOURS);
            tabLayout.addTab(tabLayout.newTab().setText(DateUtils.convert16(tempDate, timeZone)));
        }
    }

    /**
     * Relabels the existing tabs in place for a new zone instead of adding tabs, and recomputes
     * the start weekday first.
     */
    private void updateTabText() {
        calStartDayOfWeek();
        Date tempDate = new Date();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tempDate.setTime(getMinTime() + i * Constant.TIME_24_HOURS);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(DateUtils.convert16(tempDate, timeZone));
            }
        }
    }

    /**
     * 获取Tab对应的星期
     */
    private int getDayOfWeek(int tabPosition) {
        // Wraps the weekday round the week; for example a Friday start (6) with tab 3 gives (6 - 1
        // + 3) % 7 + 1 = 2, a Monday.
        return (startDayOfWeek - 1 + tabPosition) % 7 + 1;
    }

    @Override
    public void onTimeItemClick(String timeStr, boolean isShowBg) {
        // Expired times on the first tab are ignored, so the callback only gets times at least
        // five minutes past the minimum.
        if (callback != null) {
            if (!isExpired(timeStr)) {
                callback.onTimeChange(getTime(timeStr));
            }
        }
    }

    @Override
    public boolean isExpired(String timeStr) {
        // Only the first tab can hold expired times, since later tabs are whole days after the
        // minimum.
        if (tabLayout.getSelectedTabPosition() > 0) return false;
        Date time = getTime(timeStr);
        return time.getTime() - getMinTime() < Constant.TIME_5_MINUTES;
    }

    /**
     * Starts from the minimum time, moves forward by the selected tab's day count in timeZone,
     * then sets the parsed hour and minute with zero seconds; for example tab 2 and "09:15" give
     * 09:15:00.000 two days after the minimum.
     */
    private Date getTime(String timeStr) {
        int[] hm = SU.getHourMinute(timeStr);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(getMinTime());
        calendar.add(Calendar.DATE, tabLayout.getSelectedTabPosition());
        calendar.set(Calendar.HOUR_OF_DAY, hm[0]);
        calendar.set(Calendar.MINUTE, hm[1]);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setupTimes(BestTimeBean bestTime, TimeZone timeZone) {
        setupTimes(bestTime, timeZone, null);
    }

    /**
     * The fields are set before createTabs because adding the first tab to an empty TabLayout
     * selects it, and the tab listener reads bestTimeBean and timeZone.
     */
    public void setupTimes(BestTimeBean bestTime, TimeZone timeZone, Date minTime) {
        this.bestTimeBean = bestTime;
        this.timeZone = timeZone;
        this.minTime = minTime;
        createTabs();
        timeAdapter.setNewData(bestTime.getTimes4TimeZone(getDayOfWeek(0), timeZone));
    }

    /**
     * Needs setupTimes to have run, since it reads bestTimeBean.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        updateTabText();

        timeAdapter.clearSelected();
        timeAdapter.setNewData(bestTimeBean.getTimes4TimeZone(getDayOfWeek(tabPosition), timeZone));
    }

    public void clearSelectedTime() {
        if (timeAdapter != null) {
            timeAdapter.clearSelected();
        }
    }

    public interface Callback {

        void onTimeChange(Date date);
    }

}
