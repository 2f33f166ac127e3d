/*
 * Binds prompt rows for a list whose first entry may be a header row, giving it two view types: a
 * header with an "ask" button, and content rows that show a prompt summary. Both row kinds check
 * canUseChatGPT to grey out their text, and they run their click callback only after
 * checkCanUseChatGPTAndDialog passes. getViewType, createHolder and getItemLayoutId must agree on
 * type 1 meaning the header. fromPromptsBottomSheet decides whether content rows show the
 * inspiration label or the top spacing.
 */
package com.evbevik.android.post.feature.chatgpt.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.PromptBean
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter
import com.evbevik.android.post.utils.canUseChatGPT
import com.evbevik.android.post.utils.checkCanUseChatGPTAndDialog
import com.evbevik.android.post.utils.tryParseColor

class PromptAdapter(context: Context, private val onAskGPTButtonClick: (() -> Unit)?, private val onInspirationItemClick: (PromptBean) -> Unit, private val fromPromptsBottomSheet: Boolean = false) : MultiBaseAdapter<PromptBean>(context, null, false) {

    /**
     * Returns 1 for the header and 2 for every other row; createHolder and getItemLayoutId compare
     * against the same value 1.
     */
    override fun getViewType(position: Int, data: PromptBean): Int {
        // A summary of "-1" marks the header row
        if (data.summary == "-1") {
            return 1
        }
        return 2
    }

    override fun convert(holder: RecyclerView.ViewHolder, data: PromptBean, viewType: Int, position: Int) {
        if (holder is HeaderViewHolder) {
            val canUseChatGPT = canUseChatGPT()

            holder.askChatGPTButton.setTextColor(if (canUseChatGPT) mContext.getColor(
                    R.color.text_black) else mContext.getColor(R.color.hex_be))
            // The check runs again at click time, so a row bound while access was allowed still
            // does nothing if the check now fails.
            holder.askChatGPTButton.setOnClickListener {
                val pass = checkCanUseChatGPTAndDialog(mContext)
                if (!pass) return@setOnClickListener
                onAskGPTButtonClick?.invoke()
            }
        } else if (holder is ItemViewHolder) {
            // Shows the label only on the first content row outside the bottom sheet; for [header,
            // a, b] getFirstContentItem() is 1, so only "a" shows it.
            holder.inspirationTv.visibility = if (fromPromptsBottomSheet || position != getFirstContentItem()) View.GONE else View.VISIBLE
            // Shows the spacer only in the bottom sheet, and only on the row at position 0.
            holder.topSpacing.visibility = if (!fromPromptsBottomSheet || position != 0) View.GONE else View.VISIBLE
            val canUseChatGPT = canUseChatGPT()
            // When access is denied, the item's own bgcolor is replaced by a fixed divider colour.
            holder.promptContainer.setBackgroundColor(if (canUseChatGPT) tryParseColor(data.bgcolor) else mContext.getColor(R.color.dividerColor0))
            holder.promptItemTv.setTextColor(if (canUseChatGPT) mContext.getColor(R.color.text_black) else mContext.getColor(R.color.hex_be))
            holder.promptItemTv.text = data.summary
            holder.promptContainer.setOnClickListener {
                val pass = checkCanUseChatGPTAndDialog(mContext)
                if (!pass) return@setOnClickListener
                onInspirationItemClick.invoke(data)
            }
        }
    }

    /**
     * Only index 0 is checked for the header marker, so a header is expected only at the top of
     * the list; an empty list gives 0.
     */
    private fun getFirstContentItem(): Int {
        return if (mDatas.isEmpty()) 0
        else {
            if (mDatas[0].summary == "-1") 1 else 0
        }
    }

    override fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return HeaderViewHolder(root)
        }
        return ItemViewHolder(root)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        if (viewType == 1) {
            return R.layout.item_prompt_header
        }
        return R.layout.item_prompt_content
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val askChatGPTButton: TextView = view.findViewById(R.id.ask_chatgpt_button)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val promptItemTv: TextView = view.findViewById(R.id.prompt_item)
        val promptContainer: View = view.findViewById(R.id.prompt_ct)
        val inspirationTv: TextView = view.findViewById(R.id.prompt_inspiration)
        val topSpacing: View = view.findViewById(R.id.prompt_top_spacing)
    }
}
