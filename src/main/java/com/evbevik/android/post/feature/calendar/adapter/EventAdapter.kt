/*
 * Binds calendar events into row layouts chosen by each event's object_type, with extra holder
 * subclasses for note and post rows. MultiBaseAdapter asks getViewType for the type,
 * getItemLayoutId for the layout and createHolder for the holder, then convert fills the holder
 * in. convert reads a gray-mode flag from CalendarFragment once per bind and applies it to text
 * colors, image desaturation, the row background and icon tints. Holders are recycled, so each
 * visibility, filter and image it touches is set on both branches. Row taps go to the owner's
 * Callback.
 */
package com.evbevik.android.post.feature.calendar.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.cal.CalendarEvent
import com.evbevik.android.post.bean.cal.ObjectFeatures
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter
import com.evbevik.android.post.feature.calendar.CalendarFragment
import com.evbevik.android.post.helper.AccountHelper
import com.evbevik.android.post.utils.hasContent
import com.evbevik.android.post.utils.setTextColorRes
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.utils.createColorShape
import com.evbevik.android.post.utils.tryParseColor
import com.bumptech.glide.Glide

class EventAdapter(
    context: Context,
    private val callback: EventAdapter.Callback,
) : MultiBaseAdapter<CalendarEvent>(context) {
    /**
     * object_type is used unchanged as the view type, so one value picks both the layout in
     * getItemLayoutId and the holder class in createHolder.
     */
    override fun getViewType(position: Int, data: CalendarEvent) = data.object_type

    /**
     * This must agree with getItemLayoutId. Type 2 pairs the note layout with NoteViewHolder and
     * type 3 pairs the post layout with PostViewHolder. Type 1 (the holiday layout) and any
     * unlisted type (which falls back to the post layout) get a plain BaseVH.
     */
    override fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            3 -> PostViewHolder(root)
            2 -> NoteViewHolder(root)
            else -> BaseVH(root)
        }
    }

    override fun convert(holder: RecyclerView.ViewHolder, data: CalendarEvent, viewType: Int, position: Int) {
        val isGray = CalendarFragment.isGrayMode(3)
        if (holder is BaseVH) {
            holder.titleTv.text = data.titleShow
            val descTv = holder.descTv
            if (descTv != null) {
                // Story posts hide the description. All other events set it visible again, because
                // the reused holder may have hidden it.
                if (data.isPost() && data.object_features.isStory()) {
                    descTv.isGone = true
                } else {
                    descTv.isVisible = true
                }
                when {
                    // A non-empty description wins; otherwise posts and notes each get their own
                    // placeholder string.
                    hasContent(data.description) -> descTv.text = data.description
                    data.isPost() -> descTv.setText(R.string.text_no_caption)
                    data.isNote() -> descTv.setText(R.string.no_description)
                }
            }
            // Story posts in a PostViewHolder draw into storyImageView. Everything else uses
            // event_image, which may be absent.
            val imageView = if (holder is PostViewHolder && (data.object_features.isStory())) {
                holder.storyImageView
            } else {
                holder.imageView
            }
            if (imageView != null) {
                // Cancels any load still pending from the holder's previous item, so a late image
                // cannot land on this row.
                Glide.clear(imageView)
                // With no image_url, the current account type picks a bundled no-media picture,
                // checked in the order Facebook, Twitter, LinkedIn. Any other account, or any
                // event that has an image_url, goes to Glide, which shows the placeholder while
                // loading and on error.
                when {
                    !hasContent(data.image_url) && AccountHelper.currentIsFacebook() -> {
                        imageView.isInvisible = false
                        imageView.setImageResource(R.mipmap.no_media_facebook)
                    }
                    !hasContent(data.image_url) && AccountHelper.currentIsTwitter() -> {
                        imageView.isInvisible = false
                        imageView.setImageResource(R.mipmap.no_media_twitter)
                    }
                    !hasContent(data.image_url) && AccountHelper.currentIsLinkedIn() -> {
                        imageView.isInvisible = false
                        imageView.setImageResource(R.mipmap.no_media_linkedin)
                    }
                    else -> {
                        imageView.isInvisible = false
                        Glide.with(mContext)
                                .load(data.image_url)
                                .placeholder(R.mipmap.ic_dafelut_placeholder)
                                .error(R.mipmap.ic_dafelut_placeholder)
                                .centerCrop()
                                .dontAnimate()
                                .into(imageView)
                    }
                }
            }
            if (imageView != null) {
                if (isGray) {
                    // Saturation 0 makes the image grayscale. The other branch clears the filter
                    // so a recycled view gets its color back.
                    val cm = ColorMatrix()
                    cm.setSaturation(0f)
                    imageView.colorFilter = ColorMatrixColorFilter(cm)
                } else {
                    imageView.clearColorFilter()
                }
            }

            if (isGray) {
                val disableColor = mContext.getColor(R.color.disableColor)
                holder.titleTv.setTextColor(disableColor)
                holder.descTv?.setTextColor(disableColor)
                holder.itemView.setBackgroundColor(mContext.getColor(R.color.grayColor5))
            } else {
                holder.titleTv.setTextColorRes(R.color.text_black)
                holder.descTv?.setTextColorRes(R.color.summaryTextColor)
                // 0 is fully transparent ARGB, which undoes a gray background left from a previous
                // bind.
                holder.itemView.setBackgroundColor(0)
            }
            if (holder is NoteViewHolder) {
                if (isGray) {
                    // In gray mode the note swatch ignores data.color and uses fixed divider and
                    // summary colors.
                    holder.typeIcon.background = createColorShape(mContext.getColor(R.color.dividerColor2), PxUtils.dp2px(mContext, 4f))
                    holder.typeIcon.setColorFilter(mContext.getColor(R.color.summaryTextColor))
                } else {
                    // The note's own color fills the shape, and getNoteIconColor supplies the
                    // matching icon tint.
                    val color = tryParseColor(data.color)
                    holder.typeIcon.background = createColorShape(color, PxUtils.dp2px(mContext, 4f))
                    holder.typeIcon.setColorFilter(getNoteIconColor(color))
                }
            } else if (holder is PostViewHolder) {
                if (isGray) {
                    val disableColor = mContext.getColor(R.color.disableColor)
                    // iconArray lets the four tag icons be tinted or reset together.
                    for (iconView in holder.iconArray) {
                        iconView.setColorFilter(disableColor)
                    }
                } else {
                    for (iconView in holder.iconArray) {
                        iconView.clearColorFilter()
                    }
                }
                // Unmatched post types use isInvisible, so the icon keeps its space instead of
                // collapsing (INVISIBLE rather than GONE).
                when (data.object_features.post_type) {
                    2 -> {
                        holder.mediaTypeIcon.isVisible = true
                        holder.mediaTypeIcon.setImageResource(R.mipmap.ic_video2)
                    }
                    8 -> {
                        holder.mediaTypeIcon.isVisible = true
                        holder.mediaTypeIcon.setImageResource(R.mipmap.ic_post_album)
                    }
                    222 -> {
                        holder.mediaTypeIcon.isVisible = true
                        holder.mediaTypeIcon.setImageResource(R.mipmap.type_reel)
                    }
                    else -> {
                        holder.mediaTypeIcon.isInvisible = true
                    }
                }
                // Story posts show the ring and the story image and hide the regular image while
                // keeping its space. Non-story posts reverse this.
                if (data.object_features.isStory()) {
                    holder.storyCircle.isVisible = true
                    holder.imageView?.isInvisible = true
                    holder.storyImageView.isVisible = true
                } else {
                    holder.storyCircle.isInvisible = true
                    holder.imageView?.isVisible = true
                    holder.storyImageView.isInvisible = true
                }
                if (data.object_features.isStory() && data.object_features.isVideo()) {
                    holder.storyVideoIcon.isVisible = true
                } else {
                    holder.storyVideoIcon.isInvisible = true
                }
                holder.checkTags(data.object_features)
            }

            holder.itemView.setOnClickListener {
                callback.onItemClick(data, position)
            }
        }
    }

    /**
     * Compares the resolved color int against note_1 through note_6 in order and returns the
     * paired note_s color. For example, a color equal to R.color.note_3 yields note_s_3. Any color
     * outside that set, including whatever tryParseColor returned, yields note_s_7.
     */
    private fun getNoteIconColor(color: Int): Int {
        return when (color) {
            mContext.getColor(R.color.note_1) -> mContext.getColor(R.color.note_s_1)
            mContext.getColor(R.color.note_2) -> mContext.getColor(R.color.note_s_2)
            mContext.getColor(R.color.note_3) -> mContext.getColor(R.color.note_s_3)
            mContext.getColor(R.color.note_4) -> mContext.getColor(R.color.note_s_4)
            mContext.getColor(R.color.note_5) -> mContext.getColor(R.color.note_s_5)
            mContext.getColor(R.color.note_6) -> mContext.getColor(R.color.note_s_6)
            else ->  mContext.getColor(R.color.note_s_7)
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return when(viewType) {
            1 -> R.layout.item_event_holiday
            2 -> R.layout.item_event_note
            else -> R.layout.item_event_post
        }
    }

    /**
     * descTv and imageView are nullable so this holder can wrap layouts that lack those views;
     * convert null-checks both before use.
     */
    open class BaseVH(root: View) : RecyclerView.ViewHolder(root) {
        val titleTv: TextView = root.findViewById(R.id.event_title)
        val descTv: TextView? = root.findViewById(R.id.event_desc)
        val imageView: ImageView? = root.findViewById(R.id.event_image)
    }

    class NoteViewHolder(root: View) : BaseVH(root) {
        val typeIcon: ImageView = root.findViewById(R.id.note_type_icon)
    }

    class PostViewHolder(root: View) : BaseVH(root) {
        val mediaTypeIcon: ImageView = root.findViewById(R.id.post_type_icon)
        val storyCircle: View = root.findViewById(R.id.event_story_circle)
        val storyVideoIcon: View = root.findViewById(R.id.post_video_play)
        val storyImageView: ImageView = root.findViewById(R.id.event_image_story)
        private val tagPeopleIcon: ImageView = root.findViewById(R.id.post_item_tag_people)
        private val tagLocIcon: ImageView = root.findViewById(R.id.post_item_tag_loc)
        private val commentIcon: ImageView = root.findViewById(R.id.post_item_comment)
        private val tagProductIcon: ImageView = root.findViewById(R.id.post_item_tag_product)
        val iconArray = arrayListOf(tagPeopleIcon, tagLocIcon, commentIcon, tagProductIcon)

        fun checkTags(bean: ObjectFeatures) {
            // The tag icons share one row; hide the whole row when no tag applies
            val parent = tagPeopleIcon.parent as View
            if (!bean.user_tag && !bean.product_tag && !bean.location && !bean.first_comment) {
                parent.isGone = true
            } else {
                // Each icon follows its own flag. isVisible = false sets GONE, so missing tags
                // close up within the row.
                parent.isVisible = true
                tagPeopleIcon.isVisible = bean.user_tag
                tagProductIcon.isVisible = bean.product_tag
                tagLocIcon.isVisible = bean.location
                commentIcon.isVisible = bean.first_comment
            }
        }
    }

    interface Callback {
        fun onItemClick(data: CalendarEvent, position: Int)
    }
}
