/*
 * Binds a list of SeriesTemBean items to card rows through CommonBaseAdapter, which takes the row
 * layout from getItemLayoutId, builds holders with createHolder and hands each item to convert.
 * convert sets the card margins, rebuilds the category chips, and fills the block types, title,
 * summary and cover image. It also wires a tap on the card to the constructor callback. Each
 * holder hides a fixed set of decorations once, when it is created, and because convert never
 * touches those views they stay hidden across recycling.
 */
package com.evbevik.android.post.feature.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.bean.SeriesTemBean
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.widget.BlockTypeView
import com.evbevik.android.post.widget.CategoryView
import com.bumptech.glide.Glide

class SeriesTemAdapter(
  context: Context, datas: List<SeriesTemBean>,
  private val mCallback: (SeriesTemBean, Int) -> Unit
) :
  CommonBaseAdapter<SeriesTemBean>(context, datas) {
  /**
   * Pixel margins are computed once per adapter, not on every bind.
   */
  private val margin10dp = PxUtils.dp2px(context, 10f)
  private val margin20dp = PxUtils.dp2px(context, 20f)

  override fun convert(
    holder: RecyclerView.ViewHolder,
    data: SeriesTemBean,
    position: Int
  ) {
    if (holder is ItemViewHolder) {
      val params =
        holder.cardView.layoutParams as ViewGroup.MarginLayoutParams
      // The first card gets 20dp above it and every later card 10dp, so the list opens with a
      // wider gap than sits above each later card.
      params.topMargin = if (position == 0) margin20dp else margin10dp
      params.bottomMargin = margin10dp

      holder.showCategory(data)

      holder.btView.setupBlockTypes(data.block_types)

      holder.nameTv.text = data.title
      holder.descTv.text = data.summary

      // The same placeholder drawable shows while loading and on failure, and dontAnimate drops
      // the transition so a recycled row switches images without fading.
      Glide.with(mContext)
        .load(data.featured_image)
        .placeholder(com.evbevik.android.post.R.mipmap.ic_dafelut_placeholder)
        .error(com.evbevik.android.post.R.mipmap.ic_dafelut_placeholder)
        .centerCrop()
        .dontAnimate()
        .into(holder.image)
      // bindingAdapterPosition is read at tap time, so the callback gets the row's current
      // position rather than the one at bind time; it is RecyclerView.NO_POSITION if the row has
      // been removed since.
      holder.cardView.setOnClickListener { mCallback(data, holder.bindingAdapterPosition) }
    }
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val categoryContainer: LinearLayout
    val image: ImageView
    val nameTv: TextView
    val descTv: TextView
    val btView: BlockTypeView
    val cardView: View
    private val view3: View
    private val view4: View
    private val view5: View
    private val bottomSpacing: View

    fun showCategory(category: SeriesTemBean) {
      // Holders are recycled, so the previous item's chips are cleared before any new ones are
      // added.
      categoryContainer.removeAllViews()
      val hidden = !category.hasCategoryShopify()
      // Without the Shopify category the whole strip is hidden, even when the Instagram or
      // Facebook flags are set.
      if (hidden) {
        categoryContainer.visibility = View.GONE
        return
      }
      categoryContainer.visibility = View.VISIBLE
      val context = categoryContainer.context

      // Chips are added in the order Shopify, Instagram, Facebook, so an item with Shopify and
      // Facebook shows two chips.
      if (category.hasCategoryShopify()) {
        val categoryView = CategoryView(context, null)
        categoryView.setCategoryData(
          com.evbevik.android.post.R.mipmap.icon_shopify, context.getString(
            com.evbevik.android.post.R.string.shopify
          )
        )
        categoryContainer.addView(categoryView)
      }
      if (category.hasCategoryIG()) {
        val categoryView = CategoryView(context, null)
        categoryView.setCategoryData(
          com.evbevik.android.post.R.mipmap.ig_tiny, context.getString(
            com.evbevik.android.post.R.string.text_instagram
          )
        )
        categoryContainer.addView(categoryView)
      }
      if (category.hasCategoryFB()) {
        val categoryView = CategoryView(context, null)
        categoryView.setCategoryData(
          com.evbevik.android.post.R.mipmap.fb_tiny, context.getString(
            com.evbevik.android.post.R.string.facebook
          )
        )
        categoryContainer.addView(categoryView)
      }
    }

    init {
      image = itemView.findViewById<View>(com.evbevik.android.post.R.id.igc_img) as ImageView
      nameTv = itemView.findViewById<View>(com.evbevik.android.post.R.id.igc_title) as TextView
      descTv = itemView.findViewById<View>(com.evbevik.android.post.R.id.igc_content) as TextView
      categoryContainer =
        itemView.findViewById<View>(com.evbevik.android.post.R.id.igc_series_category_ct) as LinearLayout
      btView = itemView.findViewById(com.evbevik.android.post.R.id.igc_bt_view)
      view3 = itemView.findViewById(com.evbevik.android.post.R.id.zd_1056)
      view4 = itemView.findViewById(com.evbevik.android.post.R.id.zd_1060)
      view5 = itemView.findViewById(com.evbevik.android.post.R.id.igc_dot)
      bottomSpacing = itemView.findViewById(com.evbevik.android.post.R.id.zd_1061)
      cardView = itemView.findViewById(com.evbevik.android.post.R.id.igc_card)

      view3.visibility = View.GONE
      view4.visibility = View.GONE
      view5.visibility = View.GONE
      bottomSpacing.visibility = View.VISIBLE
    }
  }

  override fun createHolder(root: View, viewType: Int): RecyclerView.ViewHolder {
    return ItemViewHolder(root)
  }

  override fun getItemLayoutId(): Int {
    return com.evbevik.android.post.R.layout.item_guide2_content
  }
}
