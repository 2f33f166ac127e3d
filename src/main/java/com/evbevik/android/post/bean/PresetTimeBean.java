/*
 * Stores one preset posting schedule in Realm, keyed by pk: a time zone id, a comma-separated
 * repeat string, a list of daily times and, for the custom frequency type, per-week lists of
 * times. toDefaultTimeBean and fromDefaultTimeBean convert between this stored form and the
 * DefaultTimeBean shape. The enabled flag is not a field here; it lives in SettingHelper under pk
 * and pageType, read on export and written on import, so both keys must match for the flag to
 * round-trip.
 */
package com.evbevik.android.post.bean;

import android.text.TextUtils;

import com.evbevik.android.post.bean.json.JsCustomFrequencyBean;
import com.evbevik.android.post.bean.json.JsTimeBean;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.SU;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nonnull;

public class PresetTimeBean extends RealmObject {

    @PrimaryKey
    private int pk;

    @Required
    private String timeZoneId; //time zone of this preset time

    @Required
    private String repeat; //just like ins buiz repeat date
    //["{"hour":"10","min":"45","sec":"0","enable":1}"]
    private RealmList<PresetTimeItem> timeList;

    private int frequencyType;//0: default, currently most; 1: custom
    private RealmList<CustomFrequencyBean> customFrequency;

    /**
     * Together with pk, this keys the enabled flag kept in SettingHelper.
     */
    private int pageType;

    public PresetTimeBean() {
    }

    public PresetTimeBean(int pk, String timeZoneId, String repeat, RealmList<PresetTimeItem> timeList) {
        this.pk = pk;
        this.timeZoneId = timeZoneId;
        this.repeat = repeat;
        this.timeList = timeList;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public int getPk() {
        return pk;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown id does not
     * fail here.
     */
    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(timeZoneId);
    }

    public String getRepeat() {
        return repeat;
    }

    public List<PresetTimeItem> getTimeList() {
        return timeList;
    }

    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public RealmList<CustomFrequencyBean> getCustomFrequency() {
        return customFrequency;
    }

    public void setCustomFrequency(RealmList<CustomFrequencyBean> customFrequency) {
        this.customFrequency = customFrequency;
    }

    private int getSelectedTimeCount() {
        if (timeList == null) return 0;
        int count = 0;
        for (PresetTimeItem item : timeList) {
            if (item.isSelected())
                count++;
        }
        return count;
    }

    private int getCustomSelectedTimeCount() {
        if (customFrequency == null) return 0;
        int count = 0;
        for (CustomFrequencyBean bean : customFrequency) {
            count += bean.getSelectedTimeCount();
        }
        return count;
    }

    /**
     * Only the list matching the frequency type is checked: type 0 counts selected items in
     * timeList, and type 1 sums selected times across customFrequency. Any other type gives false,
     * and so does a type whose list is null.
     */
    public boolean hasSelectedTime() {
        return (getFrequencyType() == 0 && getSelectedTimeCount() > 0)
                || (getFrequencyType() == 1 && getCustomSelectedTimeCount() > 0);
    }

    /**
     * get repeat array which is saved with comma.
     *
     * @return the repeat values parsed from the comma-separated string
     */
    @Nonnull
    public ArrayList<Integer> getRepeatData() {
        // An empty or null repeat gives an empty list, and "1,3,5" gives [1, 3, 5].
        // Integer.parseInt throws NumberFormatException on any part that is not a plain integer,
        // including a space after a comma.
        ArrayList<Integer> data = new ArrayList<>();
        if (!TextUtils.isEmpty(repeat)) {
            String[] array = repeat.split(",");
            for (String s : array) {
                data.add(Integer.parseInt(s));
            }
        }
        return data;
    }

    /**
     * Both time lists in the result are always created, empty when the stored list is null, and
     * each entry copies its time and its selected state as enabled.
     */
    public DefaultTimeBean toDefaultTimeBean() {
        DefaultTimeBean dtb = new DefaultTimeBean();
        dtb.enabled = SettingHelper.getInstance().getPresetTime(pk, pageType);
        dtb.timezone = timeZoneId;

        dtb.times = new ArrayList<>();
        if (timeList != null) {
            JsTimeBean time;
            for (PresetTimeItem item : timeList) {
                time = new JsTimeBean();
                time.enabled = item.isSelected();
                time.time = item.getTime();
                dtb.times.add(time);
            }
        }

        // Uses SU's conversion rather than getRepeatData; fromDefaultTimeBean writes the string
        // back with the matching SU.intArrayList2String.
        dtb.repeat = SU.string2IntArrayList(getRepeat());
        dtb.frequencyType = getFrequencyType();

        dtb.customFrequency = new ArrayList<>();
        if (customFrequency != null) {

            JsCustomFrequencyBean bean;
            for (CustomFrequencyBean item : customFrequency) {
                bean = new JsCustomFrequencyBean();
                bean.week = item.getWeek();
                bean.times = new ArrayList<>();
                if (item.getTimes() != null) {
                    for (PresetTimeItem ti : item.getTimes()) {
                        bean.times.add(new JsTimeBean(ti.getTime(), ti.isSelected()));
                    }
                }

                dtb.customFrequency.add(bean);
            }
        }

        return dtb;
    }

    /**
     * A null input returns null and leaves settings untouched. Otherwise dtb.enabled is written
     * into SettingHelper at once, before the caller stores the preset. The returned object is a
     * new, unmanaged Realm object whose lists are fresh and empty when the source lists are null.
     */
    public static PresetTimeBean fromDefaultTimeBean(DefaultTimeBean dtb, int pk, int pageType) {
        if (dtb == null) return null;
        PresetTimeBean preset = new PresetTimeBean();
        preset.pk = pk;
        preset.setPageType(pageType);
        preset.timeZoneId = dtb.timezone;
        SettingHelper.getInstance().setPresetTime(pk, dtb.enabled, pageType);

        preset.timeList = new RealmList<>();
        if (dtb.times != null) {
            for (JsTimeBean time : dtb.times) {
                preset.getTimeList().add(new PresetTimeItem(time.time, time.enabled));
            }
        }


        preset.repeat = SU.intArrayList2String(dtb.repeat);

        preset.setFrequencyType(dtb.frequencyType);
        preset.setCustomFrequency(new RealmList<>());
        if (dtb.customFrequency != null) {
            for (JsCustomFrequencyBean cfb : dtb.customFrequency) {
                CustomFrequencyBean bean = new CustomFrequencyBean();
                bean.setWeek(cfb.week);

                RealmList<PresetTimeItem> list = new RealmList<>();
                if (cfb.times != null) {
                    for (JsTimeBean time : cfb.times) {
                        list.add(new PresetTimeItem(time.time, time.enabled));
                    }
                }
                bean.setTimes(list);

                preset.getCustomFrequency().add(bean);
            }
        }
        return preset;
    }
}
