/*
 * Defines a contract for reading and replacing a shared selected day and for fetching a nullable
 * map of event lists keyed by string.
 */
package com.evbevik.android.post.feature.calendar

import com.evbevik.android.post.bean.MonthDayBean
import com.evbevik.android.post.bean.cal.CalendarEvent

import java.util.ArrayList
import java.util.HashMap

interface DayCallback {

    fun getCurrentSelect(): MonthDayBean
    fun setCurrentSelect(bean: MonthDayBean)

    fun getMonthEvents() : HashMap<String, ArrayList<CalendarEvent>>?
}
