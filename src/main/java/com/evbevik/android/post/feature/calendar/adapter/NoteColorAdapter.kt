/*
 * Shows a row of color circles and keeps one selection in checkedPos, which starts at the first
 * entry. convert shows the check mark and border only on the selected item. A tap moves the
 * selection and redraws just the old and new items, and getSelectedColor reads the chosen color
 * back.
 */
package com.evbevik.android.post.feature.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter
import com.evbevik.android.post.utils.isDark
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.utils.createColorShapeCircle

class NoteColorAdapter(
    context: Context,
    datas: MutableList<Int>,
) : CommonBaseAdapter<Int>(context, datas) {
    var checkedPos = 0
    private val itemW = PxUtils.dp2px(context, 32)

    override fun getItemLayoutId() = R.layout.item_note_color

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder {
        // Forces every item to a 32dp square, whatever size the layout sets.
        root.layoutParams.width = itemW
        root.layoutParams.height = itemW
        return ItemViewHolder(root)
    }

    override fun convert(holder: RecyclerView.ViewHolder, data: Int, position: Int) {
        if (holder is ItemViewHolder) {
            holder.contentIv.setImageDrawable(createColorShapeCircle(data))
            // The check text is white on dark colors and black otherwise, so the mark stays
            // readable.
            val checkedTextColor = mContext.getColor(if (data.isDark()) R.color.white else R.color.text_black)
            holder.checkedTv.setTextColor(checkedTextColor)
            holder.checkedTv.isInvisible = checkedPos != position
            holder.boarderIv.isInvisible = checkedPos != position

            // Move the check mark to the tapped color
            holder.itemView.setOnClickListener {
                val old = checkedPos
                // The position is read at tap time through bindingAdapterPosition. For example,
                // tapping item 4 while item 1 is checked rebinds item 1 without the mark and item
                // 4 with it.
                checkedPos = holder.bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(checkedPos)
            }
        }
    }

    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val boarderIv: ImageView = view.findViewById(R.id.color_boarder)
        val contentIv: ImageView = view.findViewById(R.id.color_content)
        val checkedTv: TextView = view.findViewById(R.id.color_checked_tv)

        init {
            // The black border circle is drawn once per holder; convert only toggles its
            // visibility.
            boarderIv.setImageDrawable(createColorShapeCircle(Color.BLACK))
        }
    }


    fun getSelectedColor(): Int {
        return mDatas[checkedPos] as Int
    }
}
