/*
 * Shows a wrapping row of labelled, iconed chips, one per distinct display type derived from a
 * list of integer object types. setupBlockTypes clears the FlexboxLayout, maps each input code
 * through a fixed table, drops unknown codes and duplicates, and hides the whole view when nothing
 * remains. Each surviving type becomes a TextView built by createTextView, which tags the view
 * with its type. setTint later walks those children and reads the tag back to recolour the text
 * and, for types other than 5 and 6, the icon.
 */
package com.evbevik.android.post.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.evbevik.android.post.R
import com.evbevik.android.post.utils.PxUtils
import com.google.android.flexbox.FlexboxLayout

class BlockTypeView : RelativeLayout {

    private val flexboxLayout: FlexboxLayout
    /**
     * Read from the first styleable attribute, defaulting to 1; only the value 2 changes anything,
     * switching to filled icons and the summary text colour.
     */
    private val iconMode: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.BlockTypeView)
        val view = LayoutInflater.from(context).inflate(R.layout.view_block_type, this)
        flexboxLayout = view.findViewById(R.id.bt_flexbox)

        iconMode = typeArray.getInt(0, 1)
        typeArray.recycle()
    }

    fun setupBlockTypes(objectTypes: List<Int>?) {
        flexboxLayout.removeAllViews()
        // On null or empty input the children are cleared but visibility is left as it was, so the
        // view may stay visible with no chips.
        if (objectTypes == null || objectTypes.isEmpty()) return

        // Map object types to the block types that are displayed
        val types = objectTypes.mapNotNull {
            // Several object types collapse to one display type. For example, [7, 9, 8] maps to
            // [4, 4, 3], and toSet keeps {4, 3} in first-seen order, giving two chips. Codes
            // outside the table are dropped.
            when (it) {
                3 -> 1
                7, 9 -> 4
                8, 10 -> 3
                11 -> 2
                12 -> 5
                13 -> 6
                else -> null
            }
        }.toSet()
        if (types.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val ctx = context ?: return
            types.forEach { type ->
                val textView = createTextView(type, ctx)
                flexboxLayout.addView(textView)
            }
        }
    }

    /**
     * 图标着色
     *
     * @param tint 意向着色
     */
    fun setTint(@ColorInt tint: Int) {
        val childCount = flexboxLayout.childCount
        for (i in 0 until childCount) {
            val v = flexboxLayout.getChildAt(i) as TextView
            // The cast relies on every child having been added by setupBlockTypes, which sets this
            // tag in createTextView.
            val type = v.getTag(R.id.block_type) as Int
            v.setTextColor(tint)
            // Types 5 and 6 keep their own icon colours; only their text takes the tint.
            if (!ignoreTint(type)) {
                TextViewCompat.setCompoundDrawableTintList(v, ColorStateList.valueOf(tint))
            }

        }
    }

    private fun createTextView(type: Int, context: Context): TextView {
        val textView = TextView(context)
        textView.textSize = 13f
        textView.setTextColor(context.getColor(R.color.text_black))
        textView.compoundDrawablePadding = PxUtils.dp2px(context, 4f)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.includeFontPadding = false
        textView.layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setTag(R.id.block_type, type)

        if (iconMode == 2) {
            val summaryColor = context.getColor(R.color.summaryTextColor)
            textView.setTextColor(summaryColor)
            if (!ignoreTint(type)) {
                TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(summaryColor))
            }
        }

        // Types 5 and 6 share a label, and type 4 falls through to text_comment together with any
        // other value.
        val strRes = when (type) {
            1 -> R.string.email
            2 -> R.string.sms
            3 -> R.string.text_message
            5 -> R.string.text_post
            6 -> R.string.text_post
            else -> R.string.text_comment
        }
        textView.setText(strRes)

        // Types 5 and 6 always use fixed icons, whatever iconMode is. The other types pick from
        // the filled set in mode 2 and the outline set otherwise, and types 3 and 4 share the
        // fallback icon.
        val res = when {
            type == 5 -> R.drawable.vd_instagram
            type == 6 -> R.drawable.vd_facebook
            iconMode == 2 -> when (type) {
                1 -> R.drawable.vd_email_filled
                2 -> R.drawable.vd_sms_filled
                else -> R.drawable.vd_dm
            }
            else -> when (type) {
                1 -> R.drawable.vd_email_outline_b
                2 -> R.drawable.vd_sms_outline_b
                else -> R.drawable.vd_message_outline_b
            }
        }
        // Bounds must be set before setCompoundDrawablesRelative, which draws at the drawable's
        // own bounds; here they are a 13dp square. If the drawable cannot be loaded, a text-only
        // view is returned.
        val drawable = ContextCompat.getDrawable(context, res)?.also {
            val size = PxUtils.dp2px(context, 13f)
            it.setBounds(0, 0, size, size)
        } ?: return textView

        textView.setCompoundDrawablesRelative(drawable, null, null, null)
        return textView
    }

    private fun ignoreTint(type: Int): Boolean {
        return type == 5 || type == 6
    }
}
