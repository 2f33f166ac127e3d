/*
 * Shows one item per month, each holding its own nested RecyclerView of days. Every bind installs
 * a fresh DayAdapter built from the month's day list, the month itself and the shared DayCallback.
 */
package com.evbevik.android.post.feature.calendar.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.MonthBean
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter
import com.evbevik.android.post.feature.calendar.DayCallback

class MonthAdapter(
    context: Context,
    datas: MutableList<MonthBean>,
    private val dayCallback: DayCallback,
): CommonBaseAdapter<MonthBean>(context, datas, false) {
    override fun getItemLayoutId() = R.layout.item_cal

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(root)
    }

    override fun convert(holder: RecyclerView.ViewHolder, data: MonthBean, position: Int) {
        if (holder is ItemViewHolder) {
            // Raises the pool cap for myViewType from RecyclerView's default of 5 to 45, so more
            // day views are kept for reuse.
            holder.dayRv.recycledViewPool.setMaxRecycledViews(myViewType, 45)
            holder.dayRv.adapter = DayAdapter(mContext, data.days, data, dayCallback)
        }
    }

    class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val dayRv: RecyclerView = root.findViewById(R.id.rv_root)
    }
}
