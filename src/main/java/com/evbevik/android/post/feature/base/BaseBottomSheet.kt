/*
 * Bottom sheet dialog fragment that applies a dialog theme, inflates the layout a subclass names,
 * and keeps the host context between attach and detach. When the keyboard appears, onImeChange
 * grows an optional spacer view to the keyboard height. After a short delay it scrolls the
 * ScrollView so the focused view sits above the keyboard. Error, loading and toast calls go to the
 * host only when it is a BaseActivity. Disposables passed to add are disposed together in
 * onDestroy.
 */
package com.evbevik.android.post.feature.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import com.evbevik.android.post.R
import com.evbevik.android.post.utils.LogUtils
import com.evbevik.android.post.utils.PixelUtils
import com.evbevik.android.post.utils.PxUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

private const val TAG = "BaseBottomSheet"

abstract class BaseBottomSheet : BottomSheetDialogFragment(), BaseErrorRxUi {

    /**
     * Set in onAttach and cleared in onDetach, so it is null while detached; showToast and every
     * forwarded error or loading call reads it.
     */
    protected var mContext: Context? = null

    open fun getDialogTheme() = R.style.RoundedBottomSheetDialog

    abstract fun getLayout(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the theme from getDialogTheme, which subclasses may override; it is set in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, getDialogTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both lookups are optional; if the layout lacks either id, the field stays null and
        // onImeChange logs and returns without adjusting anything.
        return inflater.inflate(getLayout(), container, false).also { view ->
            bottomSpacing = view.findViewById(R.id.base_bs_bottom_spacing)
            scrollView = view.findViewById(R.id.base_bs_sv)
        }
    }

    /**
     * Does nothing when the dialog or its design_bottom_sheet view is missing; height goes through
     * PxUtils.dp2px before it becomes the layout height, and the sheet is expanded and made
     * non-draggable so the user cannot drag it down.
     */
    protected fun setFixedHeight4BottomSheet(dialog: Dialog?, height: Int) {
        dialog?.let { dlg ->
            val bottomSheet = dlg.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                it.layoutParams.height = PxUtils.dp2px(it.context, height.toFloat())
                val behavior = BottomSheetBehavior.from(it)
                behavior.peekHeight = 3000
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.isDraggable = false
            }
        }
    }

    /**
     * Returns false before the dialog exists or after it is gone.
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * Last keyboard height seen by onImeChange; moveEditText uses it as its default.
     */
    private var mImeHeight = 0
    private var bottomSpacing: View? = null
    private var scrollView: ScrollView? = null

    open fun onImeChange(imeVisible: Boolean, imeHeight: Int) {
        if (bottomSpacing == null) {
            LogUtils.e(TAG, "bottomSpacing's id must be R.id.base_bs_bottom_spacing.")
            return
        }
        if (scrollView == null) {
            LogUtils.e(TAG, "scrollView's id must be R.id.base_bs_sv.")
            return
        }
        // Stored only after both views are found, so a layout without them leaves the value at 0
        // and moveEditText then does nothing.
        mImeHeight = imeHeight
        if (imeVisible) {
            showBottomSpacing(true, imeHeight)
            // The focused view is looked up in the dialog window, and the move runs 100 ms later
            // on that view's queue instead of right after the spacer is resized.
            dialog?.window?.decorView?.findFocus()?.let { editText ->
                editText.postDelayed({
                    moveEditText(editText, imeHeight)
                }, 100L)
            }
        } else {
            showBottomSpacing(false, 0)
        }
    }

    /**
     * The spacer takes the keyboard height while shown and is GONE otherwise, so it takes no space
     * when hidden.
     */
    private fun showBottomSpacing(show: Boolean, imeHeight: Int) {
        bottomSpacing?.let { v ->
            if (show) {
                v.visibility = View.VISIBLE
                v.layoutParams.height = imeHeight
                v.requestLayout()
            } else {
                v.visibility = View.GONE
            }
        }
    }

    fun moveEditText(editText: View, imeHeight: Int = mImeHeight) {
        // Zero means no keyboard height is known, so no scroll is attempted.
        if (imeHeight == 0) return

        val ints = IntArray(2)
        //获取editText在当前窗口内的绝对坐标
        editText.getLocationInWindow(ints)
        val dp3 = PxUtils.dp2px(editText.context, 3f)

        // Overshoot of the view's bottom past the keyboard top plus a 3dp margin: for example,
        // view top 1500, height 100, keyboard 800, screen 2000, dp3 9 gives 409 px of scroll; a
        // negative result means the view is already clear.
        val temp = ints[1] + editText.height + imeHeight - PixelUtils.getScreenHeight(editText.context) + dp3
        if (temp > 0) {
            scrollView?.smoothScrollBy(0, temp)
        }
    }

    /**
     * Uses mContext, which is null once the fragment is detached.
     */
    protected fun showToast(text: String) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * This and the next four overrides act only when the host is a BaseActivity; with any other
     * host the call is silently dropped.
     */
    override fun showErrorWithExit(message: String?) {
        (mContext as? BaseActivity)?.showErrorWithExit(message)
    }

    override fun showError(msg: String?) {
        (mContext as? BaseActivity)?.showError(msg)
    }

    override fun showError(resId: Int) {
        (mContext as? BaseActivity)?.showError(resId)
    }

    override fun showLoading(msg: String?, disposable: Disposable) {
        (mContext as? BaseActivity)?.showLoading(msg, disposable)
    }

    override fun hideLoading() {
        (mContext as? BaseActivity)?.hideLoading()
    }

    /**
     * Created lazily on the first add call.
     */
    private var compositeDisposable: CompositeDisposable? = null

    override fun add(task: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(task)
    }

    override fun onDestroy() {
        // Disposes every task added so far before the fragment is torn down.
        compositeDisposable?.dispose()
        super.onDestroy()
    }
}
