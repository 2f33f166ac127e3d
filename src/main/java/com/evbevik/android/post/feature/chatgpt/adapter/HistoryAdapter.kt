/*
 * Binds a conversation history list that mixes three row kinds, chosen from each item's id: a
 * header with an ask-ChatGPT button, a "more" footer and ordinary conversation rows. Each bind
 * queries canUseChatGPT() to gray out rows and color the footer and header text. Clicks on rows
 * and the header re-check through checkCanUseChatGPTAndDialog before calling the supplied
 * callbacks. Long-pressing a conversation row passes its id and current position to
 * onConfirmDelete. The view type from getViewType drives both getItemLayoutId and createHolder, so
 * the three mappings must stay consistent.
 */
package com.evbevik.android.post.feature.chatgpt.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.ConversationItem
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter
import com.evbevik.android.post.utils.canUseChatGPT
import com.evbevik.android.post.utils.checkCanUseChatGPTAndDialog

/**
 * onMoreClick and onAskChatGPTClick are optional. When one is null, the matching click does
 * nothing.
 */
class HistoryAdapter(
    context: Context,
    private val onHistoryItemClick: (ConversationItem, position: Int) -> Unit,
    private val onConfirmDelete: (id: Int, position: Int) -> Unit,
    private val onMoreClick: (() -> Unit)? = null,
    private val onAskChatGPTClick: (() -> Unit)? = null,
) :
    MultiBaseAdapter<ConversationItem>(context, null, false) {

    override fun convert(
        holder: RecyclerView.ViewHolder,
        data: ConversationItem,
        viewType: Int,
        position: Int
    ) {
        if (holder is ItemVH) {
            holder.titleTv.text = data.title
            // Gray mode reflects availability at bind time. It changes only when the row is bound
            // again.
            holder.setGrayMode(!canUseChatGPT())
            holder.itemView.setOnClickListener {
                if (!checkCanUseChatGPTAndDialog(mContext)) {
                    return@setOnClickListener
                }
                // bindingAdapterPosition is read at click time rather than taken from the bound
                // position, so the callback gets the row's current index after inserts or
                // removals. It can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                onHistoryItemClick(data, holder.bindingAdapterPosition)
            }
            holder.itemView.setOnLongClickListener {
                onConfirmDelete(data.id, holder.bindingAdapterPosition)
                // Returning true consumes the long press, so a normal click is not delivered after
                // it.
                true
            }
        } else if (holder is MoreVH) {
            // Unlike rows and the header, the footer fixes availability when it is bound. It shows
            // no dialog when disabled, and the click is simply ignored until the footer is
            // rebound.
            val enable = canUseChatGPT()
            holder.moreTv.setTextColor(mContext.getColor(if (enable) R.color.menuRedColor else R.color.hex_be))
            holder.moreTv.setOnClickListener {
                if (enable) {
                    onMoreClick?.invoke()
                }
            }
        } else if (holder is HeaderViewHolder) {
            val enable = canUseChatGPT()
            holder.askChatGPTButton.setTextColor(mContext.getColor(if (enable) R.color.text_black else R.color.hex_be))
            holder.askChatGPTButton.setOnClickListener {
                if (!checkCanUseChatGPTAndDialog(mContext)) {
                    return@setOnClickListener
                }
                onAskChatGPTClick?.invoke()
            }
        }
    }

    override fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These checks must match getViewType. For example, an item with id -2 gets type 11, the
        // item_chat_history_header layout and a HeaderViewHolder. Any type other than 10 or 11,
        // normally 20, becomes a conversation row.
        return if (viewType == 11) {
            HeaderViewHolder(root)
        } else if (viewType == 10) {
            MoreVH(root)
        } else {
            ItemVH(root)
        }
    }

    // id -1 marks the "more" footer, id -2 the header; everything else is a history item
    override fun getViewType(position: Int, data: ConversationItem): Int {
        return if (data.id == -1) {
            10
        } else if (data.id == -2) {
            11
        } else {
            20
        }
    }

    /**
     * Layouts are keyed by the same view types. An unknown type falls back to the conversation row
     * layout, matching createHolder's default branch.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            11 -> R.layout.item_chat_history_header
            10 -> R.layout.item_chat_history_more
            else -> R.layout.item_chat_history
        }
    }

    private class ItemVH(view: View) : RecyclerView.ViewHolder(view) {
        val titleTv = view.findViewById<TextView>(R.id.chat_history_title)
        private val startIcon = view.findViewById<ImageView>(R.id.chat_history_start_icon)

        /**
         * Both branches set the title color, icon tint and background, so a recycled holder never
         * keeps colors from the other mode.
         */
        fun setGrayMode(gray: Boolean) {
            val context = titleTv.context
            if (gray) {
                titleTv.setTextColor(context.getColor(R.color.hex_be))
                startIcon.setColorFilter(context.getColor(R.color.dividerColor))
                itemView.setBackgroundColor(context.getColor(R.color.dividerColor0))
            } else {
                titleTv.setTextColor(context.getColor(R.color.text_black))
                startIcon.setColorFilter(context.getColor(R.color.black))
                itemView.setBackgroundColor(context.getColor(R.color.white))
            }
        }
    }

    private class MoreVH(view: View) : RecyclerView.ViewHolder(view) {
        val moreTv = view.findViewById<TextView>(R.id.footer_more)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val askChatGPTButton = view.findViewById<TextView>(R.id.ask_chatgpt_button)
    }
}
