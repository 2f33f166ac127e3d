/*
 * Shows one row per filter, each with a small preview of the current cover image run through that
 * filter by the CGE native library. A downscaled copy of the cover is decoded once and kept in a
 * memory LRU cache under a key hashed from its path. Each filtered preview is cached beside it
 * under that key plus the row position, so updateCover only has to swap the key and rebind.
 * Tapping a row moves the selection highlight and reports the position, filter config string and
 * label to the callback set through setItemCallback.
 */
package com.evbevik.android.post.feature.gallery.gpu.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.cache.DiskLruCache
import com.evbevik.android.post.feature.gallery.gpu.filter.ImageFilter
import com.evbevik.android.post.helper.NonFatalException67
import com.evbevik.android.post.utils.BitmapUtils
import com.evbevik.android.post.utils.ImageUtils
import com.evbevik.android.post.utils.PackageUtils
import com.evbevik.android.post.utils.PxUtils
import com.evbevik.android.post.utils.Utility

import org.wysaid.nativePort.CGENativeLibrary

class FilterPreviewAdapter(context: Context, recyclerView: RecyclerView, imagePth: String) :
  RecyclerView.Adapter<ViewHolder>() {
  private val mContext: Context
  private val mRecyclerView: RecyclerView
  private var imagePath: String
  private var ORIGIN_BITMAP_KEY: String
  /**
   * Position whose label is drawn selected; it starts at 0, so the first filter is highlighted
   * before any tap.
   */
  private var mSelectPosition: Int
  private var bitmapSize = 0
  private val mCache: LruCache<String, Bitmap>
  private val mDiskCache: DiskLruCache

  init {
    mContext = context
    mRecyclerView = recyclerView
    imagePath = imagePth
    ORIGIN_BITMAP_KEY = ImageUtils.hashKeyForDisk(imagePth)
    mSelectPosition = 0
    // Target decode size of 90dp in pixels, for example 270 px on a density-3 screen.
    bitmapSize = PxUtils.dp2px(mContext, 90F)
    // sizeOf counts each bitmap's bytes, so the cache holds at most an eighth of the heap. A
    // 256 MB heap gives a limit of 33,554,432 bytes.
    mCache = object : LruCache<String, Bitmap>(
      Runtime.getRuntime().maxMemory().toInt() / 8
    ) {
      override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }
    // The cover is decoded eagerly here, so the first bind finds it already cached.
    mCache.put(ORIGIN_BITMAP_KEY, generatorOriginBitmap(imagePath))
    // The size limit is 60 * 1024 * 1024 = 62,914,560 bytes, and the app version code and a value
    // count of 1 are passed in.
    mDiskCache = DiskLruCache.open(
      mContext.cacheDir,
      PackageUtils.getAppVersionCode(mContext),
      1,
      60 * 1024 * 1024.toLong()
    )
  }

  fun updateCover(coverPath: String) {
    // With a new key, originBitmap and getBitmap miss the cache and decode and filter the new
    // cover on the next bind; entries under the old key stay until the LRU evicts them.
    imagePath = coverPath
    ORIGIN_BITMAP_KEY = ImageUtils.hashKeyForDisk(imagePath)
    notifyDataSetChanged()
  }

  private fun generatorOriginBitmap(imagePath: String): Bitmap {
    return try {
      BitmapUtils.decodeSampledBitmapFromFile(imagePath, bitmapSize, true)
    } catch (e: Exception) {
      e.printStackTrace()
      Utility.firebaseLog(
        NonFatalException67(
          "Add filter, decodeSampledBitmapFromFile failed.",
          e
        )
      )
      // If the sampled decode throws, the whole file is decoded at half width and half height, so
      // a 4000x3000 image becomes 2000x1500.
      val options = BitmapFactory.Options()
      options.inSampleSize = 2
      BitmapFactory.decodeFile(imagePath, options)
    }
  }

  private val originBitmap: Bitmap
    get() {
      // The downscaled cover is rebuilt if the LRU has evicted it, which can happen once enough
      // filtered previews fill the byte limit.
      return if (mCache[ORIGIN_BITMAP_KEY] == null) {
        val b = generatorOriginBitmap(imagePath)
        mCache.put(ORIGIN_BITMAP_KEY, b)
        b
      } else {
        mCache[ORIGIN_BITMAP_KEY]
      }
    }

  // Filtered previews are cached per origin image and filter position
  private fun getBitmap(position: Int): Bitmap {
    // For origin key k and position 3, the cache key is the string k+3.
    val key = "$ORIGIN_BITMAP_KEY+$position"
    var b = mCache[key]
    if (b == null) {
      // FILTER[position] selects the FILTER_LIST entry, which is the effect config applied to the
      // cached cover at full intensity 1.0.
      b = CGENativeLibrary.filterImage_MultipleEffects(
        originBitmap,
        ImageFilter.FILTER_LIST[ImageFilter.FILTER[position]], 1.0f
      )
      mCache.put(key, b)
    }
    return b
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    if (holder is ItemViewHolder) {
      // Labels are numbered from zero, so row 0 reads Filter 0.
      holder.mFilterName.text = "Filter $position"
      holder.mFilterName.isSelected = mSelectPosition == position
      holder.mIvFilterPreview.setImageBitmap(getBitmap(position))
      holder.itemView.setOnClickListener {
        // Deselect the previously selected item, or rebind it if it is off screen
        val lastHolder = mRecyclerView.findViewHolderForLayoutPosition(
          mSelectPosition
        ) as ItemViewHolder?
        if (lastHolder != null) {
          lastHolder.mFilterName.isSelected = false
        } else {
          if (mSelectPosition != -1) {
            notifyItemChanged(mSelectPosition)
          }
        }
        mSelectPosition = position
        holder.mFilterName.isSelected = true
        if (itemCallback != null) {
          // The reported name is the label text, so a tap on row 4 passes Filter 4.
          itemCallback!!.onItemClick(
            position,
            ImageFilter.FILTER_LIST[ImageFilter.FILTER[position]],
            holder.mFilterName.text.toString()
          )
        }
      }
    }
  }

  private var itemCallback: OnFilterItemCallback? = null

  fun setItemCallback(callback: OnFilterItemCallback) {
    this.itemCallback = callback
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ItemViewHolder(
      LayoutInflater.from(mContext)
        .inflate(
          R.layout.item_gpu_select_filters,
          parent,
          false
        )
    )
  }

  override fun getItemCount(): Int {
    // The row count follows FILTER, so every position bound above is an index that FILTER holds.
    return ImageFilter.FILTER.size
  }

  class ItemViewHolder(itemView: View) : ViewHolder(itemView) {
    var mFilterName: TextView
    var mIvFilterPreview: ImageView

    init {
      mFilterName = itemView.findViewById<View>(R.id.filter_name) as TextView
      mIvFilterPreview = itemView.findViewById<View>(R.id.iv_filter_preview) as ImageView
    }
  }

  interface OnFilterItemCallback {
    fun onItemClick(position: Int, filterConfig: String, filterName: String)
  }
}
