/*
 * Displays a category as an icon beside its name, both set together through setCategoryData. The
 * styleable array is obtained and recycled without any attribute being read.
 */
package com.evbevik.android.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.evbevik.android.post.R

class CategoryView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val categoryIcon: ImageView
    private val categoryNameTv: TextView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryView)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_category, this)
        categoryIcon = rootView.findViewById(R.id.series_category_icon)
        categoryNameTv = rootView.findViewById(R.id.series_category_name)
        typedArray.recycle()
    }

    /**
     * A null name clears the label. The icon must be a valid drawable resource id.
     */
    fun setCategoryData(@DrawableRes icon: Int, name: String?) {
        categoryNameTv.text = name
        categoryIcon.setImageResource(icon)
    }
}
