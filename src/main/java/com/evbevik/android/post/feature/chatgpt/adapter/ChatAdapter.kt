/*
 * Binds chat messages into a list and renders each message's text as Markdown through one shared
 * Markwon instance. Angle brackets are escaped before parsing, and bullets use a fixed dp width.
 * When fromGPT() is true, a message gets the ChatGPT avatar, a top/bottom stroke background and a
 * visible share button that shares the rendered text. Other messages get the user avatar, no
 * background and a hidden share button.
 */
package com.evbevik.android.post.feature.chatgpt.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.chatgpt.MessageItem
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.utils.ShareUtils
import com.evbevik.android.post.utils.getCompatDrawable
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme

class ChatAdapter(context: Context, datas: List<MessageItem>) :
    CommonBaseAdapter<MessageItem>(context, datas, false) {

    /**
     * The Markwon instance is built once per adapter and reused for every bind. processMarkdown
     * rewrites each input string before Markwon parses it, so "a<b" is passed on as "a&lt;b".
     */
    private val markwon: Markwon = Markwon.builder(context)
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun processMarkdown(markdown: String): String {
                // escape angle brackets so they are shown as text instead of parsed as HTML
                return markdown.replace("<", "&lt;").replace(">", "&gt;")
            }

            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.bulletWidth(PxUtils.dp2px(mContext, 5))
            }
        }
        )
        .build()

    fun setMarkdownText(textView: TextView, markdown: String) {
        markwon.setMarkdown(textView, markdown)
    }

        override fun convert(holder: RecyclerView.ViewHolder, data: MessageItem, position: Int) {
        if (holder is ItemViewHolder) {
            // A GPT message with null or empty text shows the hang_on string instead. User
            // messages pass their text through unchanged.
            val content = if (data.fromGPT()) {
                if (data.text.isNullOrEmpty()) mContext.getString(R.string.hang_on) else data.text
            } else {
                data.text
            }
            setMarkdownText(holder.contentTv, content)
            // Both branches set the avatar, background and share visibility because holders are
            // recycled. If one branch skipped a property, a previous message's styling would stay
            // on the reused view.
            if (data.fromGPT()) {
                holder.avatarIcon.setImageResource(R.mipmap.avatar_chatgpt)
                holder.itemView.background = mContext.getCompatDrawable(R.drawable.shape_stroke_top_bottom)
                holder.shareIcon.visibility = View.VISIBLE
                holder.shareIcon.setOnClickListener {
                    // The TextView's text is read at click time. What gets shared is the rendered
                    // output without Markdown syntax, or the hang_on placeholder if that is what
                    // is showing.
                    ShareUtils.shareText(mContext, holder.contentTv.text.toString())
                }
            } else {
                holder.avatarIcon.setImageResource(R.mipmap.chatgpt_user)
                holder.itemView.background = null
                holder.shareIcon.visibility = View.GONE
            }
        }
    }

    override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(root)
    }

    override fun getItemLayoutId(): Int = R.layout.item_chat_message

    /**
     * Child views are looked up once per holder and reused across every bind.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarIcon = view.findViewById<ImageView>(R.id.chatgpt_avatar)
        val contentTv = view.findViewById<TextView>(R.id.chatgpt_content)
        val shareIcon = view.findViewById<ImageView>(R.id.chatgpt_share)
    }
}
