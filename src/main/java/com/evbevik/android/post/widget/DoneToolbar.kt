/*
 * A toolbar with a centred title and a right-hand slot that shows either a text action or a "more"
 * icon, never both. Attribute 1 supplies the title, and attribute 0 (default false) chooses at
 * inflation which of the two right-hand views is visible. Separate setters attach listeners, text
 * and an enabled look to the text action.
 */
package com.evbevik.android.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.evbevik.android.post.R
import com.evbevik.android.post.utils.setTextColorRes

class DoneToolbar(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val titleTv: TextView
    private val doneTv: TextView
    private val moreIcon: ImageView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoneToolbar)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_done_toolbar, this)
        titleTv = rootView.findViewById(R.id.toolbar_tv_middle)
        doneTv = rootView.findViewById(R.id.tv_right)
        moreIcon = rootView.findViewById(R.id.fd2_more)
        titleTv.text = typedArray.getString(1)
        showMoreIcon(typedArray.getBoolean(0, false))
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        context?.getString(titleRes)?.let { title -> setTitle(title) }
    }

    fun setRightOnClickListener(clickListener: OnClickListener?) {
        doneTv.setOnClickListener(clickListener)
    }

    /**
     * Colour and clickability change together, so a disabled action also looks grey.
     * View.setOnClickListener sets clickable back to true, so call this after
     * setRightOnClickListener, or the disabled state is undone.
     */
    fun setRightClickable(clickable: Boolean) {
        doneTv.setTextColorRes(if (clickable) R.color.menuRedColor else R.color.disableColor)
        doneTv.isClickable = clickable
    }

    fun setRightText(text: String) {
        doneTv.text = text
    }

    fun setRightText(@StringRes textRes: Int) {
        setRightText(context.getString(textRes))
    }

    /**
     * Keeps the two right-hand views mutually exclusive. Showing the icon hides the done text, and
     * hiding it shows the text again.
     */
    fun showMoreIcon(show: Boolean) {
        if (show) {
            moreIcon.visibility = VISIBLE
            doneTv.visibility = GONE
        } else {
            moreIcon.visibility = GONE
            doneTv.visibility = VISIBLE
        }
    }

    fun setMoreOnClickListener(clickListener: OnClickListener?) {
        moreIcon.setOnClickListener(clickListener)
    }

}
