package com.evbevik.android.post.utils

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One text row per item for [ItemsBottomSheet]: white on black in dark mode, black on white
 * otherwise. A tap hands the row's position to [onItemClick].
 */
class ItemsAdapter(
    private val context: Context,
    private val items: List<CharSequence>,
    private val darkMode: Boolean,
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<ItemsAdapter.ItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
        val tv = TextView(context)
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(context, 52))
        tv.gravity = Gravity.CENTER
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        tv.setTextColor(if (darkMode) Color.WHITE else Color.BLACK)
        tv.setBackgroundColor(if (darkMode) Color.BLACK else Color.WHITE)
        return ItemVH(tv)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        holder.textTv.text = items[position]
        holder.textTv.setOnClickListener {
            // Read at click time, so the position stays right if rows moved; NO_POSITION is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemClick.invoke(pos)
        }
    }

    override fun getItemCount() = items.size

    class ItemVH(val textTv: TextView) : RecyclerView.ViewHolder(textTv)
}
