/*
 * Shows a list of strings as plain text rows and passes each tap to the supplied callback,
 * together with the tapped string and its adapter position.
 */
package com.evbevik.android.post.feature.calendar.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter

class SimpleMonthAdapter(
    context: Context,
    datas: List<String>,
    private val callback: ((String, Int) -> Unit)
) : CommonBaseAdapter<String>(context, datas) {

    override fun getItemLayoutId(): Int = R.layout.item_simple_tv

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(root)

    override fun convert(holder: RecyclerView.ViewHolder, data: String, position: Int) {
        if (holder is ItemViewHolder) {
            holder.textView.text = data
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after inserts or removals; RecyclerView returns NO_POSITION (-1) while
            // the row is being removed.
            holder.itemView.setOnClickListener { callback(data, holder.bindingAdapterPosition) }
        }
    }

    private class ItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val textView: TextView = root.findViewById(R.id.item_tv)
    }
}
