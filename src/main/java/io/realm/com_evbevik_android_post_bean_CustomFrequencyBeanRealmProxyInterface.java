/*
 * Declares Realm accessors for a frequency record that holds an int week and a to-many RealmList
 * of PresetTimeItem objects.
 */
package io.realm;

import com.evbevik.android.post.bean.PresetTimeItem;

public interface com_evbevik_android_post_bean_CustomFrequencyBeanRealmProxyInterface {
    public RealmList<PresetTimeItem> realmGet$times();
    public void realmSet$times(RealmList<PresetTimeItem> value);
    public int realmGet$week();
    public void realmSet$week(int value);
}
