/*
 * Lets the user edit the list of posting times for one weekday and hands the edited list back to
 * the caller as a result. The caller opens it through startPage with a weekday index, a times
 * string, a network code and a time-zone id. init parses the times into a list and a set of
 * checked entries, then gives both to a PresetTimeAdapter whose last row is an add placeholder.
 * Adapter callbacks, the time-picker dialog and the best-time list all lead to addOrEditTime or
 * deleteItem, which change the adapter's list and set in place and raise hasChange. On back, any
 * change is serialised by combineTimes and returned with RESULT_OK.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.BestTimeAdapter;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class AddTimeActivity extends BaseActivity implements PresetTimeAdapter.Callback, TimePickerDialog.OnTimeSetListener, BestTimeAdapter.Callback {

    @BindView(R.id.add_time_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_time_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.preset_time_best_cell)
    ItemLeftTextCell bestTimeCell;
    @BindView(R.id.preset_time_best_time_rv)
    RecyclerView bestTimeRV;
    @BindView(R.id.zd_100093)
    TextView bestTimeTv;
    @BindView(R.id.div_1005)
    View div;

    /**
     * Holds the working data: this activity changes its list and selected set directly, so the
     * placeholder row must stay the last list element.
     */
    private PresetTimeAdapter adapter;
    /**
     * isAdd decides whether addOrEditTime inserts or replaces; isSelected records whether the
     * entry being edited was checked, so its replacement keeps that state.
     */
    private boolean isAdd, isSelected;
    /**
     * Row index that a picker edit writes back to; only pickTime sets it.
     */
    private int editPosition;

    /**
     * onBackPressed returns a result only when this is true; every add, edit, delete and selection
     * toggle sets it.
     */
    private boolean hasChange;

    /**
     * weekIndex picks the weekday title and, plus one, the best-time day; socialNetwork value 1 is
     * the only one that shows the best-time section.
     */
    private int weekIndex, socialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_time);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // Defaults of 1 and 0 apply when the caller omits these extras.
        socialNetwork = getIntent().getIntExtra("socialNetwork", 1);
        weekIndex = getIntent().getIntExtra("weekIndex", 0);
        mToolbar.setTitle(Utility.getWeekString(false, "")[weekIndex]);
        mToolbar.setBackIconOnClickListener(view -> onBackPressed());
        Pair<List<String>, Set<String>> pair = SU.parseTimes(getIntent().getStringExtra("times"));
        List<String> list = pair.first;
        Set<String> selectedSet = pair.second;
        // last entry is a placeholder for the "add" row
        list.add("add-preset-time");
        adapter = new PresetTimeAdapter(this, list, selectedSet, this);
        adapter.setOpen(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        updateBestTimeState();
    }

    private void updateBestTimeState() {
        // Best-time suggestions exist only for network code 1; for any other value the whole
        // section and its divider are hidden.
        if (socialNetwork != 1) {
            bestTimeTv.setVisibility(View.GONE);
            bestTimeRV.setVisibility(View.GONE);
            bestTimeCell.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
            return;
        }

        View.OnClickListener listener = view -> showOK(R.string.best_time_desc);
        // Without premium permission 20, a greyed cell replaces the suggestion list; tapping it
        // runs the premium check with its dialog, and its note icon shows the same description as
        // bestTimeTv.
        if (!Utility.checkPremiumPermission(20)) {
            bestTimeTv.setVisibility(View.GONE);
            bestTimeRV.setVisibility(View.GONE);
            bestTimeCell.setVisibility(View.VISIBLE);
            bestTimeCell.setOnClickListener(view -> Utility.checkPremiumPermissionAndDialog(this, 20));
            bestTimeCell.setLeftTextColor(R.color.disableColor);
            bestTimeCell.setNoteIcon(R.mipmap.icon_note_small, listener);
            return;
        }

        bestTimeTv.setVisibility(View.VISIBLE);
        bestTimeRV.setVisibility(View.VISIBLE);
        bestTimeCell.setVisibility(View.GONE);
        // The callback is this activity, so tapping a suggested time arrives at onTimeItemClick.
        BestTimeAdapter adapter = new BestTimeAdapter(this, false, this);
        bestTimeRV.setAdapter(adapter);

        String timeZoneId = getIntent().getStringExtra("timeZoneId");
        // The lookup uses weekIndex + 1, so index 0 asks for day 1, with times converted into the
        // caller's time zone.
        adapter.setNewData(Utility.getBestTime(this)
                .getTimes4TimeZone(weekIndex + 1, TimeZone.getTimeZone(timeZoneId)));
        bestTimeTv.setOnClickListener(listener);
    }

    @Override
    public void onTimeItemClick(String time, boolean isChecked) {
        // Unchecking removes the time if it is listed; the scan stops before size - 1, so the
        // placeholder can never match.
        if (!isChecked) {
            int position = -1;
            List<String> list = adapter.getData();
            for (int i = 0; i < list.size() - 1; i++) {
                if (list.get(i).equals(time)) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                deleteItem(time, position);
            }
        } else {
            showToast(R.string.text_success);
            List<String> list = adapter.getData();
            // A time that is already listed is ignored quietly here, while addOrEditTime reports
            // it as an error.
            if (list.contains(time)) {
                return;
            }
            // Forces add mode, because no picker dialog runs on this path to set it.
            isAdd = true;
            addOrEditTime(time);
        }
    }

    @Override
    public void onItemClick(String time, int position) {
        // Reads the hour from characters 0-1 and the minute from 3-4, so entries must be HH:mm;
        // "09:30" gives 9 and 30, and a shorter string throws.
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));
        // Remembered so an edited time stays checked if the original was.
        isSelected = adapter.getSelectedSet().contains(time);
        pickTime(false, position, hour, minute);
    }

    @Override
    public boolean isExpired(String selectedTime) {
        return false;
    }

    @Override
    public void onItemLongClick(String time, int position) {
        DialogHelper.confirm(this, R.string.text_ok, R.string.toolbar_cancel, R.string.delete_time, () -> {
            deleteItem(time, position);
        });
    }

    @Override
    public void onAddClick() {
        // New entries open the picker at 10:00; the position is unused in add mode.
        pickTime(true, 0, 10, 0);
    }

    @Override
    public void onItemSelectedStateChange() {
        hasChange = true;
    }

    private void pickTime(boolean isAdd, int editPosition, int hour, int minute) {
        // These fields outlive the call because the chosen time arrives later in onTimeSet.
        this.isAdd = isAdd;
        this.editPosition = editPosition;
        TimePickerDialog dialog = new TimePickerDialog(this, this, hour, minute, Utility.is24Hour());
        dialog.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        String time = SU.int2String(hour) + ":" + SU.int2String(minute);
        addOrEditTime(time);
    }

    private void addOrEditTime(String time) {
        List<String> list = adapter.getData();
        // Rejects any equal entry already present, including an edit that keeps the same value.
        if (list.contains(time)) {
            showErrorTips(getString(R.string.error_duplicated_time));
            return;
        }

        if (isAdd) {
            // Newly added times start out checked.
            adapter.getSelectedSet().add(time);
            // The size counts the placeholder, so inserting at size - 1 puts the time just before
            // it: with [09:00, add row] the new time goes to index 1.
            int position = adapter.getData().size();
            adapter.getData().add(position - 1, time);
        } else {
            if (isSelected) {
                adapter.getSelectedSet().add(time);
            }
            adapter.getData().set(editPosition, time);
        }
        // Plain string order is chronological for HH:mm, and the placeholder sorts after them
        // because a letter orders above any digit, so it stays last.
        Collections.sort(adapter.getData());
        adapter.notifyDataSetChanged();
        hasChange = true;
    }

    /**
     * Removes the row by position and the time from the selected set; the position must be the
     * time's current row or the two get out of step.
     */
    private void deleteItem(String time, int position) {
        adapter.remove(position);
        adapter.getSelectedSet().remove(time);
        hasChange = true;
    }

    /**
     * Builds comma-separated time@flag pairs for every row except the placeholder, with flag 1
     * when checked: [09:00, 18:30, add row] with 09:00 checked gives "09:00@1,18:30@0". With no
     * times it returns null.
     */
    private String combineTimes() {
        List<String> list = adapter.getData();
        Set<String> selectedSet = adapter.getSelectedSet();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size() - 1; i++) {
            String time = list.get(i);
            builder.append(time).append("@")
                    .append(selectedSet.contains(time) ? "1" : "0")
                    .append(",");
        }
        if (builder.length() > 0)
            return builder.substring(0, builder.length() - 1);
        return null;
    }

    @Override
    public void onBackPressed() {
        if (hasChange) {
            Intent intent = new Intent();
            intent.putExtra("times", combineTimes());
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Launches from a fragment so that fragment's onActivityResult receives the times extra; the
     * extra keys must match those read in init.
     */
    public static void startPage(Fragment fragment, int request, int weekIndex, String times, int socialNetwork, String timeZoneId) {
        Intent intent = new Intent(fragment.getActivity(), AddTimeActivity.class);
        intent.putExtra("weekIndex", weekIndex);
        intent.putExtra("times", times);
        intent.putExtra("socialNetwork", socialNetwork);
        intent.putExtra("timeZoneId", timeZoneId);
        fragment.startActivityForResult(intent, request);
    }
}
