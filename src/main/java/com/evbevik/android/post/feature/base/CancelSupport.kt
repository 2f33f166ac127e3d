/*
 * Cancel listener that disposes the held Disposable and then dismisses the cancelled dialog;
 * mDisposable can be reassigned to target another task.
 */
package com.evbevik.android.post.feature.base

import android.content.DialogInterface
import io.reactivex.disposables.Disposable

class CancelSupport(disposable: Disposable) : DialogInterface.OnCancelListener {

    var mDisposable: Disposable = disposable

    override fun onCancel(dialog: DialogInterface?) {
        mDisposable.dispose()
        dialog?.dismiss()
    }
}
