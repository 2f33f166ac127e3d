/*
 * One-method contract; BaseBottomSheet implements add with a lazily created CompositeDisposable.
 */
package com.evbevik.android.post.feature.base

import io.reactivex.disposables.Disposable

/**
 * 帮助开发者管理rx任务的disposable，能在销毁时全部一起销毁掉。
 */
interface BaseRxUi : BaseUi {
    fun add(task: Disposable)
}
