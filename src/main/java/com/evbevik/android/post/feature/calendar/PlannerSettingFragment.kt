/*
 * Shows one switch for the holiday tag setting and writes each toggle straight into UserSettings.
 * The shared hasChange flag records whether the setting now differs from its value when the view
 * was made.
 */
package com.evbevik.android.post.feature.calendar

import android.os.Bundle
import android.view.View
import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.helper.UserSettings
import com.evbevik.android.post.widget.ItemSwitchTextCell

class PlannerSettingFragment : BaseFragment() {

    private lateinit var holidaySw: ItemSwitchTextCell

    override fun initView(root: View) {
        holidaySw = root.findViewById(R.id.holiday_sw)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isHoliday = UserSettings.isHolidayTagOn(mContext)
        holidaySw.setChecked(isHoliday)
        holidaySw.setOnCheckedChangedListener { isChecked ->
            UserSettings.setHolidayTagOn(mContext, isChecked)
            // Toggling off and back on sets this to false again, because it compares with the
            // starting value.
            hasChange = isChecked != isHoliday
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_setting_planner
    }

    companion object {
        /**
         * This flag lives in the companion object, so it outlives the fragment, and only the
         * switch listener changes it.
         */
        var hasChange = false
    }
}
