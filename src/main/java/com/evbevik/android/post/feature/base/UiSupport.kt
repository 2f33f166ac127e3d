/*
 * Extends the error and Rx contract with toasts, an error display with an outside-touch flag, and
 * two loading dialogs returned as AlertDialog. One loading dialog can be cancelled through an
 * optional listener such as CancelSupport, and the other cannot.
 */
package com.evbevik.android.post.feature.base

import android.app.AlertDialog
import android.content.DialogInterface

interface UiSupport : BaseErrorRxUi {
    fun showToast(msg: String?)
    fun showErrorToast(error: String?)
    fun showSuccessToast(success: String?)

    fun showError(msg: String?, cancelTouchOutside: Boolean)

    fun showLoading(msg: String? = null, onCancelListener: DialogInterface.OnCancelListener? = null): AlertDialog    // 可以取消进度条
    fun showLoadingCanNotCancel(msg: String? = null): AlertDialog
}
