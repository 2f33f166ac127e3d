/*
 * A toolbar row with a centred title and a cancel icon. The title comes from the first styleable
 * attribute, and by default tapping the icon calls onBackPressed on the hosting Activity. Callers
 * may later replace the listener or the title.
 */
package com.evbevik.android.post.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evbevik.android.post.R

class CancelToolbar(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val titleTv: TextView
    private val cancelIcon: ImageView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CancelToolbar)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_cancel_toolbar, this)
        cancelIcon = rootView.findViewById(R.id.toolbar_tv_cancel)
        titleTv = rootView.findViewById(R.id.toolbar_tv_middle)
        titleTv.text = typedArray.getString(0)
        // Because of the as? cast, this default listener does nothing when the view's context is
        // not an Activity itself, for example a wrapped context.
        setBackIconOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        titleTv.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        // Resolves the resource and routes it through the String overload.
        context?.getString(titleRes)?.let { title -> setTitle(title) }
    }

    fun setBackIconOnClickListener(clickListener: OnClickListener?) {
        cancelIcon.setOnClickListener(clickListener)
    }
}
