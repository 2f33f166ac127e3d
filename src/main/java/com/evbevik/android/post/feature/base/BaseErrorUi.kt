/*
 * Contract for showing errors, with or without exiting, and a loading state tied to a Disposable.
 */
package com.evbevik.android.post.feature.base

import io.reactivex.disposables.Disposable

interface BaseErrorUi : BaseUi {
    fun showErrorWithExit(message: String?)
    fun showError(msg: String?)
    fun showError(resId: Int)

    fun showLoading(msg: String? = null, disposable: Disposable)
    fun hideLoading()
}
