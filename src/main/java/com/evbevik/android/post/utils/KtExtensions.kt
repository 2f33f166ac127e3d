/*
 * These are extension helpers for null and empty checks, product option matching, view listeners
 * and RxJava network calls. Top-level functions marked @JvmName run the same logic under separate
 * names for Java callers. Each apiCommon2 variant does its work on the io scheduler and shows
 * loading on the main thread when subscribed. It then delivers results on the main thread and
 * passes any error to ErrorAction2.
 */
package com.evbevik.android.post.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.ViewPager2
import com.evbevik.android.post.bean.fb.Product
import com.evbevik.android.post.feature.base.BaseErrorUi
import com.evbevik.android.post.helper.SimpleTextWatcher
import com.evbevik.android.post.network.ErrorAction2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * Null counts as having no content, and so does an empty collection.
 */
fun <T> Collection<T>?.hasContent(): Boolean = this != null && this.isNotEmpty()

fun String?.hasContent(): Boolean = this != null && this.isNotEmpty()

@JvmName("hasContentOf") fun hasContent(s: String?): Boolean = s.hasContent()

/**
 * Null and "" both become null, so a caller needs only one ?: fallback.
 */
fun String?.checkEmpty(): String? {
    return if (this.isNullOrEmpty()) null else this
}

fun <T> Collection<T>?.checkEmpty(): Collection<T>? {
    return if (this.isNullOrEmpty()) null else this
}

/**
 * Every pair in map must match, either in otherFields or in a custom_data entry with the same key
 * and value; an empty map gives true. For example, {"size": "M"} matches if otherFields["size"] is
 * "M".
 */
fun Product.matchOption(map: Map<String, String>): Boolean {
    return map.all {
        otherFields[it.key] == it.value || custom_data.any { attr ->
            attr.key == it.key && attr.value == it.value
        }
    }
}

@JvmName("matchOptionOf") fun matchOption(product: Product, map: Map<String, String>): Boolean = product.matchOption(map)

/**
 * Only a lowercase first character is titlecased, using the default locale, so "apple" becomes
 * "Apple" and "1st" is unchanged; null and "" are returned as they are.
 */
fun String?.capitalizeFirstChar(): String? {
    this?.let {
        if (it.isNotEmpty()) {
            return it[0].run {
                if (isLowerCase()) titlecase(Locale.getDefault()) else toString()
            } + substring(1)
        }
    }
    return this
}

fun Context.getCompatDrawable(@DrawableRes resId: Int): Drawable? {
    return AppCompatResources.getDrawable(this, resId)
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(context.getColor(resId))
}

fun ViewPager2.setPageChangeCallback(callback: (position: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            callback.invoke(position)
        }
    })
}

fun Completable.apiCommon2(
        ui: BaseErrorUi,
        onComplete: () -> Unit
): Disposable {
    // The subscribeOn nearest the source puts the work on io. The later main-thread subscribeOn
    // makes the subscription, and so the showLoading call, run on the main thread.
    return this.subscribeOn(Schedulers.io())
            .doOnSubscribe { ui.showLoading(null, it) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { onComplete.invoke() },
                    ErrorAction2(ui)
            )
}

fun <T> Single<T>.apiCommon2(
        ui: BaseErrorUi,
        onSuccess: (T) -> Unit
): Disposable {
    return this.subscribeOn(Schedulers.io())
            .doOnSubscribe { ui.showLoading(null, it) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { onSuccess.invoke(it) },
                    ErrorAction2(ui)
            )
}


fun <T> Observable<T>.apiCommon2(
        ui: BaseErrorUi,
        onNext: (T) -> Unit
): Disposable {
    return this.subscribeOn(Schedulers.io())
            .doOnSubscribe { ui.showLoading(null, it) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { onNext.invoke(it) },
                    ErrorAction2(ui)
            )
}

@JvmName("apiCommon2Of") fun apiCommon2(source: Completable, ui: BaseErrorUi, onComplete: () -> Unit): Disposable = source.apiCommon2(ui, onComplete)
@JvmName("apiCommon2Of") fun <T> apiCommon2(source: Single<T>, ui: BaseErrorUi, onSuccess: (T) -> Unit): Disposable = source.apiCommon2(ui, onSuccess)
@JvmName("apiCommon2Of") fun <T> apiCommon2(source: Observable<T>, ui: BaseErrorUi, onNext: (T) -> Unit): Disposable = source.apiCommon2(ui, onNext)

/**
 * Colors with a luminance below 0.5 count as dark: opaque black (0) is dark and white (1) is not.
 */
fun Int.isDark(): Boolean {
    return ColorUtils.calculateLuminance(this) < 0.5
}

fun TextView.setTextChangeListener(callback: (editable: Editable) -> Unit) {
    this.addTextChangedListener(object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            callback.invoke(s)
        }
    })
}

/**
 * Nested bundles are walked recursively with only the immediate parent as prefix, so key c in
 * bundle b inside bundle a is logged as "b.c".
 */
fun Bundle.printData(parentKey: String? = null) {
    for (key in keySet()) {
        val value = get(key)
        if (value is Bundle) {
            value.printData(key)
        } else {
            LogUtils.v(
                if (parentKey == null) {
                    "$key:$value"
                } else {
                    "$parentKey.$key:$value"
                }
            )
        }
    }
}
