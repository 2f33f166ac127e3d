/*
 * Binds a grid of day cells, in rows of seven, for one month in a RecyclerView. The init block
 * finds the span of positions that belong to the month itself; cells before and after it are from
 * neighbouring months and are drawn dimmed and inert. Each in-month cell shows its day number, a
 * red or gray highlight for today and for the selected day, and up to three event slots. Events
 * come from the callback's month map, keyed by a date string. A click stores the new selection
 * through the callback and rebinds every cell.
 */
package com.evbevik.android.post.feature.calendar.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.DayBean
import com.evbevik.android.post.bean.MonthBean
import com.evbevik.android.post.bean.MonthDayBean
import com.evbevik.android.post.bean.cal.CalendarEvent
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter
import com.evbevik.android.post.feature.calendar.CalendarFragment
import com.evbevik.android.post.feature.calendar.DayCallback
import com.evbevik.android.post.utils.SU
import com.evbevik.android.post.utils.formatInt
import com.evbevik.android.post.utils.getCompatDrawable
import com.evbevik.android.post.utils.setTextColorRes

import java.util.Calendar

class DayAdapter(context: Context, datas: List<DayBean>,
                 private val month: MonthBean,
                 private val callback: DayCallback)
    : CommonBaseAdapter<DayBean>(context, datas, false) {

    /**
     * A 35-cell grid has five rows; the spacer view is shown under each row except the last.
     */
    private val showBottomMargin = datas.size == 35
    private val monthStart: Int
    private val monthEnd: Int

    private val isCurrentMonth: Boolean
    private val today: Int

    // Fifth row of the 7-column grid
    private fun isLastLine(position: Int): Boolean {
        // Row index 4 holds positions 28 to 34, the last row of a 35-cell grid.
        return position / 7 == 4
    }

    init {
        // The first day 1 starts this month; a later day 1 starts the next month
        monthStart = datas.indexOfFirst { it.day == 1 }
        // Walks backwards; after previous() returns a day 1, nextIndex() is that element's own
        // index, so this is the position of the last day 1 in the grid.
        val lastOffset = datas.listIterator(datas.size).run {
            while (hasPrevious()) {
                if (previous().day == 1) {
                    return@run nextIndex()
                }
            }
            -1
        }
        // If the only day 1 is the month's own, the month runs to the end of the grid. Otherwise
        // it ends just before the next month's day 1. For example, with 31 at position 2, day 1 at
        // 3 and the next day 1 at 34, monthEnd is 33.
        monthEnd = if (lastOffset == monthStart) datas.size - 1 else lastOffset - 1

        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so month.month is compared as zero-based too.
        isCurrentMonth = calendar.get(Calendar.YEAR) == month.year
                && calendar.get(Calendar.MONTH) == month.month

        today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    override fun getItemLayoutId() = R.layout.item_cal_cell

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder = DayViewHolder(root)

    override fun convert(holder: RecyclerView.ViewHolder, data: DayBean, position: Int) {
        if (holder !is DayViewHolder) {
            return
        }

        val isGrayMode = CalendarFragment.isGrayMode(3)

        holder.dayTv.text = "${data.day}"
        holder.bottomMargin.visibility = if (showBottomMargin && !isLastLine(position)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Holders are recycled, so out-of-month cells must clear the click listener, the selection
        // outline and all three event slots.
        if (position < monthStart || position > monthEnd) {
            holder.dayTv.setTextAppearance(R.style.DayText)
            holder.dayTv.setTextColorRes(R.color.summaryTextColor)
            holder.dayTv.setBackgroundColor(mContext.getColor(R.color.transparent))
            holder.contentPart.foreground = null
            holder.contentPart.setOnClickListener(null)
            holder.event1Tv.showEventItem(null)
            holder.event2Tv.showEventItem(null)
            holder.event3Tv.showEventItem(null)
        } else {
            holder.dayTv.setTextAppearance(R.style.DayText_Bold)
            // Today and the selected day can be the same cell. Today's white text then wins over
            // the selection colour, while the outline is still drawn.
            val isToday = isToday(data)
            val isCurrentSelect = isCurrentSelect(data)
            if (isToday) {
                if (isGrayMode) {
                    holder.dayTv.setBackgroundColor(mContext.getColor(R.color.summaryTextColor))
                } else {
                    holder.dayTv.setBackgroundColor(mContext.getColor(R.color.menuRedColor))
                }
            } else {
                holder.dayTv.setBackgroundColor(mContext.getColor(R.color.transparent))
            }

            if (isCurrentSelect) {
                holder.contentPart.foreground = mContext.getCompatDrawable(R.drawable.shape_red_stroke5)
            } else {
                holder.contentPart.foreground = null
            }

            // The tint also applies when the foreground is null; it is reset otherwise so that
            // recycled cells drop it.
            if (isGrayMode) {
                holder.contentPart.foregroundTintList = ColorStateList.valueOf(mContext.getColor(R.color.summaryTextColor))
            } else {
                holder.contentPart.foregroundTintList = null
            }

            if (isToday){
                holder.dayTv.setTextColorRes(R.color.white)
            } else if (isCurrentSelect) {
                if (isGrayMode) {
                    holder.dayTv.setTextColorRes(R.color.summaryTextColor)
                } else {
                    holder.dayTv.setTextColorRes(R.color.menuRedColor)
                }
            } else {
                holder.dayTv.setTextColorRes(R.color.black)
            }

            // The month index is zero-based, so 1 is added for the key. The key must match the
            // date format used by the map returned from getMonthEvents.
            val date = "${month.year}-${formatInt(month.month + 1)}-${formatInt(data.day)}"
            val events = callback.getMonthEvents()?.get(date) ?: emptyList<CalendarEvent>()

            holder.event1Tv.showEventItem(events.getOrNull(0))
            holder.event2Tv.showEventItem(events.getOrNull(1))
            // The third slot gets the count of events past the first two. With five events it
            // shows "+3"; with three it shows the third event, since the count is 1; with two or
            // fewer the slot is cleared.
            holder.event3Tv.showEventItem(events.getOrNull(2),
                    events.size - 2)

            holder.contentPart.setOnClickListener {
                callback.setCurrentSelect(MonthDayBean(month.year, month.month, data.day))
                // The whole grid is rebound so that the previously selected cell loses its
                // outline.
                this.notifyDataSetChanged()
            }
        }

    }

    private fun TextView.showEventItem(event: CalendarEvent?,
                                       moreCount: Int = 0) {
        // A count above 1 takes priority over the event, so the slot shows the overflow label.
        if (moreCount > 1) {
            this.text = SU.format("+%d", moreCount)
            this.background = mContext.getCompatDrawable(R.drawable.shape_gray_stroke12)
        } else if (event != null) {
            this.text = event.getText4Cell(mContext)
            this.background = event.getBackground4Cell(mContext)
        } else {
            this.text = null
            this.background = null
        }

        // In gray mode only real event backgrounds are tinted. The overflow label and empty slots
        // keep no tint, so that recycled views drop it.
        if (CalendarFragment.isGrayMode(3)) {
            if (moreCount > 1 || event == null) {
                this.backgroundTintList = null
            } else {
                this.backgroundTintList = ColorStateList.valueOf(mContext.getColor(R.color.dialogRateBgColor))
            }
        } else {
            this.backgroundTintList = null
        }
    }

    private fun isCurrentSelect(day: DayBean): Boolean {
        val select = callback.getCurrentSelect()
        // The year and month must match, so a day selected in another month does not highlight
        // this month's cell with the same number.
        return select.year == month.year && select.month == month.month && select.day == day.day
    }

    private fun isToday(day: DayBean): Boolean {
        // Only cells in the month that matches the current year and month at construction time can
        // be today.
        return isCurrentMonth && day.day == today
    }

    /**
     * Looks up the cell's views once per holder. Each `!!` fails at creation if the item layout
     * lacks that id.
     */
    class DayViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val dayTv = root.findViewById<TextView>(R.id.day_text)!!
        val bottomMargin = root.findViewById<View>(R.id.day_bottom_margin)!!
        val contentPart = root.findViewById<View>(R.id.day_content_part)!!

        val event1Tv = root.findViewById<TextView>(R.id.day_event1)!!
        val event2Tv = root.findViewById<TextView>(R.id.day_event2)!!
        val event3Tv = root.findViewById<TextView>(R.id.day_event3)!!
    }
}
