/*
 * Builds a full-screen dialog that shows one text message on a coloured background. The Builder
 * collects the text, colour resources, a tap-to-dismiss flag and an optional dismiss listener.
 * build inflates dialog_full_screen, applies these values, and sets window elevation and
 * animation. The constructor is private, so dialogs can only be made through the Builder.
 */
package com.evbevik.android.post.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evbevik.android.post.R

class FullScreenDialog private constructor(context: Context, style: Int) : Dialog(context, style) {

    /**
     * The context passed at construction; anyone can read it, but only this class can reassign it.
     */
    var mContext: Context = context
        private set

    class Builder(private val mContext: Context) {

        private var mText: String? = null
        /**
         * This and mBackground hold colour resource ids, not ARGB values. textColor and background
         * must therefore be given R.color ids, which build resolves with getColor.
         */
        private var mTextColor = R.color.text_black
        private var mBackground = R.color.white
        private var tapDismiss = true
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun build(): FullScreenDialog {
            val dialog = FullScreenDialog(mContext, R.style.FullDialogStyle)
            // Inflated with no parent, so the layout's root layout_ attributes are not applied
            // until setContentView attaches it.
            val root = LayoutInflater.from(mContext).inflate(R.layout.dialog_full_screen, null)
            root.setBackgroundColor(mContext.resources.getColor(mBackground))

            val tvContent = root.findViewById<TextView>(R.id.tv_content)
            tvContent.text = mText
            tvContent.setTextColor(mContext.resources.getColor(mTextColor))
            // With tapDismiss off, tapping the content does nothing, but touches outside and the
            // back key still cancel the dialog because of the cancel settings below.
            if (tapDismiss) {
                root.findViewById<LinearLayout>(R.id.container).setOnClickListener {
                    if (dialog.isShowing) dialog.dismiss()
                }
            }
            dialog.setContentView(root)

            dialog.window?.setElevation(4f)
            dialog.window?.setWindowAnimations(R.style.DialogAnimation_Default)

            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            // The listener is attached only if one was given; otherwise the dialog has no dismiss
            // listener.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener)
            }
            return dialog
        }

        fun text(text: String): Builder {
            mText = text
            return this
        }

        fun textColor(color: Int): Builder {
            mTextColor = color
            return this
        }

        fun background(color: Int): Builder {
            mBackground = color
            return this
        }

        fun dismissListener(dismissListener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        fun tapDismiss(dismiss: Boolean): Builder {
            tapDismiss = dismiss
            return this
        }

    }
}
