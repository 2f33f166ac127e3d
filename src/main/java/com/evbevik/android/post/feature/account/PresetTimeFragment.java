/*
 * Lets the user edit the preset posting times for one publisher and page type, stored in Realm as
 * a PresetTimeBean. init reads the arguments and the on/off flag, then initData loads the daily
 * time list, repeat weekdays, time zone and per-weekday custom list into two adapters and the
 * cells. Clicks, the time picker and picker-activity results change that in-memory state and set
 * hasChange. saveData compares it with values captured at load time and, if anything differs,
 * replaces the stored bean. frequencyType picks which list is shown: the daily list or the
 * seven-day custom list.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomFrequencyBean;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.PresetTimeItem;
import com.evbevik.android.post.feature.account.adapter.PresetTimeCustomAdapter;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.schedulepost.BestTimeAdapter;
import com.evbevik.android.post.feature.schedulepost.RepeatActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class PresetTimeFragment extends BaseFragment implements PresetTimeAdapter.Callback,
        TimePickerDialog.OnTimeSetListener, BestTimeAdapter.Callback, PresetTimeCustomAdapter.Callback {


    @BindView(R.id.preset_time_switch)
    ItemSwitchTextCell mSwitch;
    @BindView(R.id.preset_time_frequency)
    ItemLeftTextCell mFrequencyCell;
    @BindView(R.id.preset_time_rv_custom)
    RecyclerView mCustomRV;
    @BindView(R.id.preset_time_rv)
    RecyclerView mRV;
    @BindView(R.id.zd_100093)
    TextView bestTimeTv;
    @BindView(R.id.preset_time_best_time_rv)
    RecyclerView bestTimeRV;
    @BindView(R.id.preset_time_best_cell)
    ItemLeftTextCell bestTimeCell;
    @BindView(R.id.div_1005)
    View div;
    @BindView(R.id.best_time_ct)
    View bestTimeContainer;
    @BindView(R.id.preset_time_tz)
    ItemMoreTextCell timeZoneCell;
    @BindView(R.id.preset_time_repeat)
    ItemMoreTextCell repeatCell;
    @BindView(R.id.repeat_ct)
    View repeatContainer;

    /**
     * Daily time list; its data always ends with the "add-preset-time" placeholder, so every loop
     * over real times stops at size() - 1.
     */
    private PresetTimeAdapter adapter;
    private PresetTimeCustomAdapter customAdapter;

    /**
     * Set by every edit; saveData writes only when this is true or a backed-up value differs.
     */
    private boolean hasChange;
    /**
     * editPosition, isAdd and isSelected carry the pending edit from pickTime or onTimeItemClick
     * to addOrEditTime, because the time picker reports back through a callback.
     */
    private int editPosition;
    private boolean isAdd;
    private boolean isSelected;

    private int dayOfWeek;
    private ArrayList<Integer> repeatData;
    private String timeZoneId;
    private int pageType;

    private int currentPublisherId;
    /**
     * Backed up in frequencyType_bak once loading is done, so saveData can tell a switch between
     * Daily and Custom apart from the stored mode.
     */
    private int frequencyType;//0-Daily 1-Custom
    private boolean isOpen;
    private int frequencyType_bak;
    private boolean isOpen_bak;
    /**
     * Row of the custom list opened in AddTimeActivity; the REQ_CUSTOM_TIME_EDIT result is written
     * back into this row.
     */
    private int week_position;

    private BestTimeAdapter bestTimeAdapter;
    private static final int REQ_CUSTOM_TIME_EDIT = 3323;
    private boolean isInstagram;



    /**
     * Values go both into the arguments and into the fields; init reads them again from the
     * arguments, which the framework keeps when it recreates the fragment.
     */
    static PresetTimeFragment newInstance(int pageType, int publisherId){
        PresetTimeFragment fragment = new PresetTimeFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("publisherId", publisherId);
        fragment.setArguments(args);
        fragment.pageType = pageType;
        fragment.currentPublisherId = publisherId;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SettingHelper.getInstance().setFeatureHasUsed("preset_time");
        init();
    }

    @Override
    public int getLayout() {
        return R.layout.ac_preset_time;
    }

    @Override
    public void initView(View parent) {

    }

    @Override
    public boolean isExpired(String packageName) {
        return false;
    }


    /**
     * Order matters: updateView runs while both adapters are still null, so it only enables or
     * disables the cells; initData then sets the open state on the new adapters itself.
     */
    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getInt("pageType");
            currentPublisherId = args.getInt("publisherId");
        }
        // The stored switch state is kept twice so saveData can see whether the switch was
        // flipped.
        isOpen_bak = isOpen = SettingHelper.getInstance().getPresetTime(currentPublisherId, pageType);
        isInstagram = AccountHelper.getEvbevikAccount().getPublishipById(currentPublisherId).publisher.isInstagram();

        int titleResId;
        // pageType 2 and 0 have their own titles; any other value uses the add_time_s title.
        if(pageType == 2){
            titleResId = R.string.add_time_reel;
        }else if(pageType == 0){
            titleResId = R.string.add_time_p;
        }else{
            titleResId = R.string.add_time_s;
        }
        mSwitch.setLeftText(getString(titleResId));
        mSwitch.setChecked(isOpen);
        updateView();
        initData();
        bindClick();
    }


    /**
     * With no stored bean, the list starts as 10:00 and 16:00, both selected. For example, the
     * data becomes ["10:00", "16:00", "add-preset-time"].
     */
    private void initData() {
        List<String> data = new ArrayList<>();
        Set<String> selectedSet = new HashSet<>();
        repeatData = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        PresetTimeBean bean = realm.where(PresetTimeBean.class)
                .equalTo("pk", currentPublisherId)
                .equalTo("pageType", pageType)
                .findFirst();
        if(bean == null){
            data.add("10:00");
            data.add("16:00");
            selectedSet.add("10:00");
            selectedSet.add("16:00");
        }else{
            List<PresetTimeItem> times = bean.getTimeList();
            if(times != null){
                for (PresetTimeItem item : times) {
                    data.add(item.getTime());
                    if (item.isSelected()) {
                        selectedSet.add(item.getTime());
                    }
                }
            }
            // Realm objects become unusable after realm.close(), so all reads from bean, including
            // the custom-frequency copy and the frequency type, happen before the close further
            // down.
            repeatData.addAll(bean.getRepeatData());
            timeZoneId = bean.getTimeZoneId();
        }

        // The placeholder goes last; it stays last after Collections.sort because 'a' sorts after
        // every digit.
        data.add("add-preset-time");

        if(timeZoneId == null){
            timeZoneId = TimeZone.getDefault().getID();
        }

        // No stored weekdays means all seven days, 0 to 6. repeatToString depends on this list not
        // being empty.
        if (repeatData.size() == 0){
            for (int i = 0; i < 7; i++){
                repeatData.add(i);
            }
        }

        adapter = new PresetTimeAdapter(mActivity, data, selectedSet, this);
        adapter.setOpen(isOpen);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
        mRV.setNestedScrollingEnabled(false);


        Utility.showRepeatTextPresetTime(mActivity, repeatCell, repeatData, null);
        timeZoneCell.setLeftText(timeZoneId);


        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        updateBestTimeState(true);

        List<CustomFrequencyBean> customFrequencyBeans = null;
        if(bean != null && Utility.notEmpty(bean.getCustomFrequency())){
            // copyFromRealm detaches the custom rows, so the adapter can still use and edit them
            // after the realm is closed.
            customFrequencyBeans = realm.copyFromRealm(bean.getCustomFrequency());
        }

        customAdapter = new PresetTimeCustomAdapter(mActivity, customFrequencyBeans, this);
        customAdapter.setOpen(isOpen);
        mCustomRV.setAdapter(customAdapter);
        mCustomRV.setHasFixedSize(true);
        mCustomRV.setNestedScrollingEnabled(false);

        // If a custom mode was stored but its list is empty, changeToCustom seeds it from the
        // daily list and sets hasChange, so that seeded list will be saved.
        if(bean != null && bean.getFrequencyType() == 1){
            changeToCustom();
        }
        realm.close();

        // keep the initial value so saveData can detect a change
        frequencyType_bak = frequencyType;
    }


    /**
     * Both adapters are passed the open state and redrawn, so their rows follow the switch.
     */
    private void updateView(){
        mFrequencyCell.setEnabled(isOpen);
        timeZoneCell.setEnabled(isOpen);
        repeatCell.setEnabled(isOpen);
        if (adapter != null){
            adapter.setOpen(isOpen);
            adapter.notifyDataSetChanged();
        }
        if(customAdapter != null){
            customAdapter.setOpen(isOpen);
            customAdapter.notifyDataSetChanged();
        }
    }


    private void bindClick() {
        // The on/off state is written through SettingHelper at once, not when saveData runs;
        // saveData still compares isOpen with isOpen_bak.
        mSwitch.setOnCheckedChangedListener(isChecked -> {
            isOpen = isChecked;
            SettingHelper.getInstance().setPresetTime(currentPublisherId, isChecked, pageType);
            updateView();
            updateBestTimeState(false);
        });

        mFrequencyCell.setOnClickListener(v -> {
            // 只有在open的能够设置frequency
            if(!isOpen){
                return;
            }

            // Item 0 is Daily and any other item is Custom, matching the order of the two labels
            // passed last.
            DialogHelper.showItemsDialog(getActivity(), getString(R.string.frequency), (dialog, itemView, which, text) -> {
                if (which == 0) {
                    changeToDaily();
                } else {
                    changeToCustom();
                }
            }, getString(R.string.daily), getString(R.string.custom));
        });
        timeZoneCell.setOnClickListener(v -> {
            if(!isOpen){
                return;
            }

            TimeZonePickerActivity.pickDateZone(PresetTimeFragment.this, REQ_TIME_ZONE);
        });
        repeatCell.setOnClickListener(v -> {
            if(!isOpen){
                return;
            }

            RepeatActivity.startPage(PresetTimeFragment.this, REQ_REPEAT, repeatData);
        });
    }

    /**
     * Builds seven weekday rows, weeks 0 to 6. Days in repeatData each get their own copy of the
     * daily times, with their selected flags; other days get an empty list. Example: repeatData
     * [0, 2] with times 10:00 and 16:00 gives two items on weeks 0 and 2 and none on the other
     * five days.
     */
    private void copyData2CustomFrequency(){
        List<String> times = adapter.getData();
        Set<String> selectedTimes = adapter.getSelectedSet();

        List<CustomFrequencyBean> customFrequencyBeans = new ArrayList<>();

        for(int i = 0; i < 7; i ++){
            CustomFrequencyBean bean = new CustomFrequencyBean();
            bean.setWeek(i);

            RealmList<PresetTimeItem> timeList = new RealmList<>();
            if(repeatData.contains(i)){
                for(int index = 0; index < times.size() -1; index ++){
                    String time = times.get(index);
                    timeList.add(new PresetTimeItem(time, selectedTimes.contains(time)));
                }
            }
            bean.setTimes(timeList);

            customFrequencyBeans.add(bean);
        }

        customAdapter.setNewData(customFrequencyBeans);
    }
    /**
     * The custom list is only hidden, not cleared, so its edits are kept and are still saved in
     * daily mode.
     */
    private void changeToDaily(){
        frequencyType = 0;
        mFrequencyCell.setLeftText(getString(R.string.daily));
        mRV.setVisibility(View.VISIBLE);
        mCustomRV.setVisibility(View.GONE);

        bestTimeContainer.setVisibility(View.VISIBLE);
        repeatContainer.setVisibility(View.VISIBLE);

    }

    private void changeToCustom(){
        frequencyType = 1;

        mFrequencyCell.setLeftText(getString(R.string.custom));
        mRV.setVisibility(View.GONE);
        mCustomRV.setVisibility(View.VISIBLE);
        bestTimeContainer.setVisibility(View.GONE);
        repeatContainer.setVisibility(View.GONE);

        // Seeds the custom list only when it is empty, so switching Daily to Custom and back does
        // not overwrite edits already made to the weekday rows.
        if(customAdapter.getData().size() == 0){
            hasChange = true;
            copyData2CustomFrequency();
        }
    }

    /**
     * When the publisher is not Instagram, the best-time views are hidden once, during loading,
     * and later calls return at once. For Instagram, the live best-time list is shown only when
     * the premium check for 20 passes and presets are on; otherwise the disabled cell is shown
     * instead.
     */
    private void updateBestTimeState(boolean isInit) {
        if(!isInit && !isInstagram){
            return;
        }

        if(!isInstagram){
            bestTimeTv.setVisibility(View.GONE);
            bestTimeRV.setVisibility(View.GONE);
            bestTimeCell.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
            return;
        }

        if (Utility.checkPremiumPermission(20) && isOpen) {

            bestTimeTv.setVisibility(View.VISIBLE);
            bestTimeRV.setVisibility(View.VISIBLE);
            bestTimeCell.setVisibility(View.GONE);

            // A new adapter is made on each call, and it is loaded with best times for today's
            // weekday in the chosen time zone.
            bestTimeAdapter = new BestTimeAdapter(mActivity, false, this);
            bestTimeRV.setAdapter(bestTimeAdapter);

            ArrayList<String> bestTimes = Utility.getBestTime(mActivity)
                    .getTimes4TimeZone(dayOfWeek, TimeZone.getTimeZone(timeZoneId));
            bestTimeAdapter.setNewData(bestTimes);

            //after init adapter
            bestTimeTv.setOnClickListener(v->{
                showOK(R.string.best_time_desc);
            });

        } else {

            bestTimeTv.setVisibility(View.GONE);
            bestTimeRV.setVisibility(View.GONE);
            bestTimeCell.setVisibility(View.VISIBLE);

            // When presets are on, a tap on the disabled cell runs the premium dialog; when they
            // are off, the cell is inert.
            if(isOpen){
                bestTimeCell.setOnClickListener(view -> {
                    Utility.checkPremiumPermissionAndDialog(mActivity, 20);
                });
            }else{
                bestTimeCell.setOnClickListener(null);
                bestTimeCell.setEnabled(false);
            }

            bestTimeCell.setLeftTextColor(R.color.disableColor);
            bestTimeCell.setNoteIcon(R.mipmap.icon_note_small, view -> {
                showOK(R.string.best_time_desc);
            });
        }
    }

    @Override
    public void onItemSelectedStateChange() {
        hasChange = true;
    }

    @Override
    public void onItemClick(String time, int position) {

        // Reads fixed positions of an "HH:mm" string: for example, "09:30" gives hour 9 and minute
        // 30.
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));
        // Remembered so an edited time keeps its selected state.
        isSelected = adapter.getSelectedSet().contains(time);
        pickTime(false, position, hour, minute);
    }

    @Override
    public void onItemLongClick(String time, int position) {
        DialogHelper.confirm(mActivity, R.string.text_ok, R.string.toolbar_cancel, R.string.delete_time, () -> deleteItem(time, position));
    }

    @Override
    public void onAddClick() {
        // The picker opens at 10:00; position is not used when adding.
        pickTime(true, 0, 10, 0);
    }

    private void deleteItem(String time, int position){
        // Removes the row by position and its time from the selected set, so a later time with the
        // same value does not start out selected.
        adapter.remove(position);
        adapter.getSelectedSet().remove(time);
        hasChange = true;
    }

    private void pickTime(boolean isAdd, int position, int hour, int minute) {
        this.isAdd = isAdd;
        this.editPosition = position;
        new TimePickerDialog(mActivity, this, hour, minute, Utility.is24Hour()).show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        String time = SU.int2String(hourOfDay) + ":" + SU.int2String(minute);
        addOrEditTime(time);
    }

    /**
     * A time already in the list is rejected with an error tip and nothing changes. When adding,
     * the time is inserted at size - 1, just before the placeholder, and marked selected. When
     * editing, it replaces the row at editPosition. Example: adding "12:30" to [10:00, 16:00,
     * placeholder] inserts it at index 2, and sorting gives [10:00, 12:30, 16:00, placeholder].
     */
    private void addOrEditTime(String time){
        if (adapter.getData().contains(time)) {
            showErrorTips(mActivity.getString(R.string.error_duplicated_time));
            return;
        }

        if (isAdd) {
            adapter.getSelectedSet().add(time);

            int lastIndex = adapter.getData().size();
            adapter.getData().add(lastIndex - 1, time);
        } else {
            if (isSelected) {
                adapter.getSelectedSet().add(time);
            }
            adapter.getData().set(editPosition, time);
        }
        // The sort compares strings, which matches clock order for two-digit "HH:mm" values such
        // as "09:30" before "16:00".
        Collections.sort(adapter.getData());
        adapter.notifyDataSetChanged();
        hasChange = true;
    }

    @Override
    public void onItemClick(CustomFrequencyBean bean, int position) {
        if(!isOpen){
            return;
        }

        week_position = position;

        int network = AccountHelper.getEvbevikAccount().getPublishipById(currentPublisherId).publisher.getSocialNetwork();
        // Opens the weekday editor with that row's times; the result comes back in
        // onActivityResult under REQ_CUSTOM_TIME_EDIT.
        AddTimeActivity.startPage(this, REQ_CUSTOM_TIME_EDIT, position, bean.combineTimes(), network, timeZoneId);
    }

    /**
     * Comes from the best-time list. Deselecting removes the matching daily time, if there is one;
     * the search skips the placeholder. Selecting adds the time as a new selected entry unless it
     * is already present.
     */
    @Override
    public void onTimeItemClick(String time, boolean selected) {
        if(!selected){
            // delete
            List<String> times = adapter.getData();
            int index = -1;
            for(int i = 0; i < times.size() - 1 ; i ++){
                String value = times.get(i);
                if(value.equals(time)){
                    index = i;
                    break;
                }
            }
            if(index >= 0){
                deleteItem(time, index);
            }
            return;
        }

        showToast(R.string.text_success);

        if(adapter.getData().contains(time)){
            return;
        }
        // Forces add mode, because addOrEditTime otherwise follows whatever mode the last picker
        // call left behind.
        isAdd = true;
        addOrEditTime(time);
    }

    /** Writes the current settings to Realm if anything changed; returns true when saved. **/
    boolean saveData(){
        // A flipped switch or a changed frequency mode counts as a change even if no list was
        // edited.
        if(isOpen_bak != isOpen){
            hasChange = true;
        }
        if(frequencyType_bak != frequencyType){
            hasChange = true;
        }
        // adapter is null until initData has run, so nothing is written before loading.
        if (adapter != null && hasChange) {
            Realm realm = Realm.getDefaultInstance();
            try {
            realm.beginTransaction();
            PresetTimeBean bean = realm.where(PresetTimeBean.class)
                    .equalTo("pk", currentPublisherId)
                    .equalTo("pageType", pageType)
                    .findFirst();
            // The stored bean is deleted and a new one inserted, rather than updated field by
            // field.
            if (bean != null) {
                bean.deleteFromRealm();
            }
            List<String> data = adapter.getData();
            Set<String> selectedSet = adapter.getSelectedSet();
            RealmList<PresetTimeItem> realmList = new RealmList<>();
            // Stops before the last entry so the placeholder is not saved.
            for (int i = 0; i < data.size() - 1; i ++){
                String time = data.get(i);
                realmList.add(new PresetTimeItem(time, selectedSet.contains(time)));
            }
            PresetTimeBean item = new PresetTimeBean(currentPublisherId,
                    timeZoneCell.getLeftText(),
                    repeatToString(),
                    realmList);
            item.setPageType(pageType);
            item.setFrequencyType(frequencyType);

            RealmList<CustomFrequencyBean> customRealmList = new RealmList<>();
            // The custom rows are saved whatever frequencyType is, so they come back when the user
            // switches to Custom again.
            customRealmList.addAll(customAdapter.getData());
            item.setCustomFrequency(customRealmList);

            realm.insert(item);
            realm.commitTransaction();
            } finally {
                // Reached in a transaction only if something threw before the commit; cancelling
                // drops the partial delete and insert.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
            return true;
        }
        return false;
    }

    private static final int REQ_REPEAT = 3325;
    private static final int REQ_TIME_ZONE = 3326;



    /**
     * Joins the weekdays with commas, so [0, 2, 4] gives "0,2,4". The last character, a trailing
     * comma, is cut off, which needs at least one entry.
     */
    private String repeatToString() {
        String str = "";
        for (Integer i : repeatData) {
            str += i + ",";
        }
        return str.substring(0, str.length() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_TIME_ZONE) {
                TimeZoneData data = intent.getParcelableExtra("result_data");
                timeZoneId = data.TimeZoneId;
                timeZoneCell.setLeftText(timeZoneId);
                // Best times are reloaded for the new zone only when the live list is showing, and
                // any selection in it is cleared.
                if(bestTimeRV.getVisibility()== View.VISIBLE){
                    ArrayList<String> bestTimes = Utility.getBestTime(mActivity)
                            .getTimes4TimeZone(dayOfWeek, TimeZone.getTimeZone(data.TimeZoneId));
                    bestTimeAdapter.setNewData(bestTimes);
                    bestTimeAdapter.clearSelected();
                }

                hasChange = true;
            } else if (requestCode == REQ_REPEAT) {
                // The returned list replaces repeatData; the custom rows are not rebuilt from it.
                repeatData = intent.getIntegerArrayListExtra("selectedPosition");

                Utility.showRepeatTextPresetTime(mActivity, repeatCell, repeatData, null);
                hasChange = true;
            }else if(requestCode == REQ_CUSTOM_TIME_EDIT){
                String timeStr = intent.getStringExtra("times");
                // The returned string is split into an ordered list of times and the set of
                // selected ones.
                Pair<List<String>, Set<String>> pair = SU.parseTimes(timeStr);

                // The times of the edited weekday row are replaced in place inside the adapter's
                // own data, so saveData picks them up.
                RealmList<PresetTimeItem> list = customAdapter.getData().get(week_position).getTimes();
                list.clear();
                for(String time : pair.first){
                    list.add(new PresetTimeItem(time, pair.second.contains(time)));
                }
                customAdapter.notifyDataSetChanged();
                hasChange = true;
            }
        }
    }
}
