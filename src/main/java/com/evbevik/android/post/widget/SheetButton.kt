/*
 * A clickable icon-and-label button. Attribute 1 gives the label and attribute 0 the icon
 * drawable, both read once at inflation.
 */
package com.evbevik.android.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evbevik.android.post.R

class SheetButton(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val buttonIcon: ImageView
    private val buttonText: TextView

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SheetButton)
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_sheet_button, this)
        buttonIcon  = rootView.findViewById(R.id.sheet_button_icon)
        buttonText  = rootView.findViewById(R.id.sheet_button_text)
        buttonText.text = typedArray.getString(1)
        // If the icon attribute is missing, getDrawable returns null, which leaves the image
        // empty.
        buttonIcon.setImageDrawable(typedArray.getDrawable(0))
        typedArray.recycle()
    }

    /**
     * The listener is attached to this layout itself, not to the icon or the label.
     */
    fun setButtonOnClickListener(c: OnClickListener) {
        setOnClickListener(c)
    }
}
