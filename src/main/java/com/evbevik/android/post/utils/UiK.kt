/*
 * Helpers for post, media-tag, color, clipboard, error and prompt screens, compiled into a class
 * named UiK for Java callers. Most are pure transforms on beans: copying owner data onto media
 * rows, reading paging cursors, merging product variant options, counting tags and reordering
 * boards. A few start asynchronous work through Retrofit and RxJava; these show loading on the
 * given UI, register the Disposable with it and deliver results on the main thread. The prompt
 * list lives in a file-level cache that getCachedPrompts fills on success and refreshAllCache
 * empties.
 */
@file:JvmName("UiK")

package com.evbevik.android.post.utils

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.DDItemBean
import com.evbevik.android.post.bean.DraftBean
import com.evbevik.android.post.bean.Media
import com.evbevik.android.post.bean.Message
import com.evbevik.android.post.bean.PinBoard
import com.evbevik.android.post.bean.PinImage
import com.evbevik.android.post.bean.PostExtraData
import com.evbevik.android.post.bean.evbevik.Publiship
import com.evbevik.android.post.bean.chatgpt.PromptBean
import com.evbevik.android.post.bean.fb.FBBaseModel
import com.evbevik.android.post.bean.fb.FBMessage
import com.evbevik.android.post.bean.fb.IGUser
import com.evbevik.android.post.bean.fb.IGUser2
import com.evbevik.android.post.bean.fb.IGUserResult
import com.evbevik.android.post.bean.fb.Product
import com.evbevik.android.post.bean.fb.ProductGroup
import com.evbevik.android.post.bean.fb.Variant
import com.evbevik.android.post.feature.base.BaseActivity
import com.evbevik.android.post.feature.base.BaseErrorUi
import com.evbevik.android.post.feature.base.UiSupport
import com.evbevik.android.post.feature.schedulepost.KeygoAdBottomSheetFragment
import com.evbevik.android.post.helper.AccountHelper
import com.evbevik.android.post.helper.SettingHelper
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.ApiService4ChatGPT
import com.evbevik.android.post.network.FBErrorAction
import com.evbevik.android.post.network.api.EvbevikAccountApi
import com.evbevik.android.post.network.api.ChatgptApi
import com.evbevik.android.post.network.api.InstagramApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.play.core.review.ReviewManagerFactory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import okhttp3.Response

import permissions.dispatcher.PermissionUtils

// UI相关工具方法, 全是static的方法

fun setupData4Media(bean: IGUserResult) {
    // Copies the owner's username and profile picture onto every media item so each item can be
    // shown on its own; if the user, media or data level is null, nothing is changed.
    bean.igUser?.let { igUser ->
        igUser.media?.let { rootMedia ->
            rootMedia.data?.let { medias ->
                for (media in medias) {
                    media.username = igUser.username
                    media.profile_pic_url = igUser.profile_picture_url
                }
            }
        }
    }
}

/**
 * Returns null as soon as any link in the media, paging or cursors chain is missing.
 */
fun getCursorAfter(user: IGUser): String? {
    return user.media?.paging?.cursors?.after
}

fun <T> getCursorAfter(user: FBBaseModel<T>): String? {
    return user.paging?.cursors?.after
}


fun ensureStartHttp(str: String): String {
    val alreadyHasHttp = str.startsWith("http://", ignoreCase = true) || str.startsWith("https://", ignoreCase = true)
    if (alreadyHasHttp) {
        return str
    } else {
        return "http://" + str
    }
}

/**
 * Produces JSON shaped like {"options":{"url":...}}; if SU.objToJson yields null, an empty string
 * is returned instead.
 */
fun createQueryData(url: String): String {
    val map = hashMapOf<String, Any>()
    map["options"] = hashMapOf("url" to url)
    return SU.objToJson(map) ?: ""
}

/**
 * Drops items whose url is null or empty; a null bean or any missing level gives an empty list
 * rather than null.
 */
fun getImageList(bean: PinImage?): List<String> {
    return bean?.resource_response?.data?.items
        ?.mapNotNull { it.url }
        ?.filter { it.isNotEmpty() }
        ?: arrayListOf()
}


/**
 * With inJustDecodeBounds only the header is read and no pixels are allocated; the result is
 * [width, height], and BitmapFactory sets both to -1 when the file cannot be decoded.
 */
fun getImageSize(path: String): IntArray {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    return intArrayOf(options.outWidth, options.outHeight)
}


/**
 * Moves the selected board to the front in place; index 0 is already first and -1 means not found,
 * so only index > 0 causes a move.
 */
fun sortBoards(boards: ArrayList<PinBoard>?, selectedBoardId: String?) {
    if (boards == null || selectedBoardId == null) {
        return
    }

    val index = boards.indexOfFirst { it.id == selectedBoardId }
    if (index > 0) {
        val board = boards.removeAt(index)
        boards.add(0, board)

    }
}


/**
 * Requests review info first and launches the in-app review flow only if that request succeeds; on
 * failure the exception is only printed.
 */
fun showRating(activity: BaseActivity) {
    val reviewManager = ReviewManagerFactory.create(activity)
    val requestTask = reviewManager.requestReviewFlow()
    requestTask.addOnCompleteListener { it2 ->
        if (it2.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = it2.result
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                // The flow has finished. The API does not indicate whether the user
                // reviewed or not, or even whether the review dialog was shown. Thus, no
                // matter the result, we continue our app flow.

            }
        } else {
            it2.exception?.printStackTrace()
            // There was some problem, log or handle the error code.

        }
    }
}


fun getVersionNameInt(versionName: String): Int {
    //将版本号转换成数字: 2.7.13-->20713
    return versionName.split(".").map { it.toInt() }.mapIndexed { index, value ->
        when (index) {
            0 -> {
                value * 10000
            }

            1 -> {
                value * 100
            }

            else -> {
                value
            }
        }
    }.sum()
}


/**
 * Type 1 reads the "guide_ig_post_reel" setting and any other type reads "guide_tiktok_repost";
 * the setting value is hashed with MD5Utils.stringMD5 to name a .gif inside the "Static"
 * directory.
 */
fun getGifFilePath(context: Context, type: Int): String {
    return FileUtils.getFileDir(context, "Static") + "/" + MD5Utils.stringMD5(
        if (type == 1) SettingHelper.getInstance()
            .getString("guide_ig_post_reel") else SettingHelper.getInstance()
            .getString("guide_tiktok_repost")
    ) + ".gif"
}

/**
 * Removes every tag with a matching productId, not just the first; a null products list is left
 * untouched.
 */
fun removeProductId(media: Media, productId: String) {
    media.products?.removeAll {
        it.productId == productId
    }
}

fun removeUsername(media: Media, username: String) {
    media.userTags?.removeAll {
        it.username == username
    }
}

/**
 * False for a null list; true if at least one media item's products list passes hasContent.
 */
fun hasTagProduct(list: List<Media>?): Boolean {
    return list?.any { it.products.hasContent() } ?: false
}

fun hasTagPeople(list: List<Media>?): Boolean {
    return list?.any { it.userTags.hasContent() } ?: false
}

fun hasTagProduct4DD(ddItemBean: DDItemBean): Boolean {
    return ddItemBean.mediaList?.any { it.products.hasContent() } ?: false
}

fun hasTagPeople4DD(ddItemBean: DDItemBean): Boolean {
    return ddItemBean.mediaList?.any { it.userTags.hasContent() } ?: false
}


//是否是URL
fun isUrlPath(s: String): Boolean {
    return s.startsWith("http", true)
}

//去除空的product group
fun removeEmptyGroup(datas: ArrayList<ProductGroup>): ArrayList<ProductGroup> {
    // Returns a new list keeping only groups whose nested products data passes hasContent; the
    // input list is not modified.
    return datas.filter { it.products?.data.hasContent() }.toCollection(arrayListOf())
}

/**
 * Null tag lists count as zero; media with 1 person and 2 products plus media with no tags gives
 * 3.
 */
fun allTagsCount(mediaList: List<Media>?): Int {
    return mediaList?.sumOf {
        val peopleCount = it.userTags?.size ?: 0
        val productCount = it.products?.size ?: 0
        peopleCount + productCount
    } ?: 0
}


/**
 * Merges option values per option name across all products without duplicates, then trims the set
 * down; for example, products with Color=Red, Color=Blue and Size=M yield Color [Blue, Red], while
 * Size is removed because it has only one value.
 */
fun getOptionsFromProducts(products: ArrayList<Product>): ArrayList<Variant> {
    val result = arrayListOf<Variant>()
    for (product in products) {
        val optionMap = product.getOptionMap()
        for ((key, value) in optionMap.entries) {
            val hasTagName = result.firstOrNull { it.name == key }
            if (hasTagName != null) {
                if (!hasTagName.options.contains(value)) {
                    hasTagName.options.add(value)
                }
            } else {
                val v = Variant()
                v.name = key
                v.options = arrayListOf(value)
                result.add(v)
            }
        }
    }
    // 去除空的option和只有一个option的
    result.forEach {
        // Blank or whitespace-only values are dropped before the size check, so a name with "M"
        // and " " counts as having one option and is removed.
        it.options.removeAll { option ->
            option.trim().isEmpty()
        }
    }
    result.removeAll {
        it.options.size <= 1
    }
    //排序
    result.forEach {
        val list = it.options
        if (list.size > 1) {
            // Natural String ordering is case-sensitive, so uppercase values sort before lowercase
            // ones.
            list.sortWith(compareBy<String> { it })
        }
    }
    return result
}

fun checkCanTagProduct(ui: UiSupport, publisherId: Int, callback: (Boolean) -> Unit) {
    // Resolution order is: no publisher gives false; a publisher whose socialUid equals the fixed
    // literal gives true; a stored canTagProducts flag gives true; only otherwise does it query
    // the server.
    val account = AccountHelper.getEvbevikAccount().getPublishipById(publisherId)
    val publisher = account.publisher
    if (publisher == null) {
        callback.invoke(false)
        return
    }
    if ("17841409453790722" == publisher.socialUid) {
        callback.invoke(true)
        return
    }
    if (publisher.canTagProducts) {
        callback.invoke(true)
        return
    }
    //check again
    ApiService.get().retrofit().create(InstagramApi::class.java).getUserDetail(publisher.socialUid, publisher.social_user_token)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe {
            // The outer subscribeOn(mainThread) makes this doOnSubscribe run on the main thread,
            // while the inner subscribeOn(io) keeps the network call on the IO scheduler.
            ui.showLoading(null, it)
        }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ user: IGUser2 ->
            ui.hideLoading()
            // Storing the fetched flag on the publisher object lets later calls return early
            // without another request while that object stays in memory.
            publisher.canTagProducts = user.canTagProduct
            callback.invoke(user.canTagProduct)
        }, object : FBErrorAction() {
            // On error only a dialog is shown and the callback is never invoked, so callers get no
            // result in that case.
            override fun handle(message: FBMessage) {
                ui.hideLoading()
                message.showErrorDialog(ui.activity)
            }
        }).let {
            ui.add(it)
        }

}


fun menuRed(): Int {
    return Color.parseColor("#E10040")
}

//保留两位整数
fun formatInt(number: Int): String {
    // Pads to at least two digits: 5 gives "05", while 123 stays "123"; Locale.US keeps the digits
    // ASCII.
    return String.format(Locale.US, "%02d", number)
}

fun createColorShapeCircle(color: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(color)
    // Sets a 200 by 200 pixel intrinsic size so the oval has dimensions even where the view does
    // not give it bounds.
    drawable.setSize(200, 200)
    return drawable
}

fun createColorShape(color: Int, cornerRadius: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.cornerRadius = cornerRadius.toFloat()
    drawable.setColor(color)
    return drawable
}

/**
 * Any string Color.parseColor rejects, for example "red1", falls back to light gray after the
 * stack trace is printed.
 */
fun tryParseColor(color: String): Int {
    return try {
        val result = Color.parseColor(color)
        result
    } catch (e: Exception) {
        e.printStackTrace()
        Color.LTGRAY
    }
}


/**
 * Resolves the seven note color resources in order, from note_1 to note_7, to color ints using the
 * context's theme.
 */
fun getNoteColors(context: Context): List<Int> {
    return listOf(
        R.color.note_1,
        R.color.note_2,
        R.color.note_3,
        R.color.note_4,
        R.color.note_5,
        R.color.note_6,
        R.color.note_7
    ).map { context.getColor(it) }
}

fun copyText2Clipboard(context: Context, text: String?) {
    // A null text is a no-op, so no clipboard change and no toast happen.
    text ?: return

    val myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    myClipboard?.let { clipboardManager ->
        val clipData = ClipData.newPlainText("EM", text)
        clipboardManager.setPrimaryClip(clipData)

        // The "copied" toast appears only when the context itself implements UiSupport; other
        // contexts copy silently.
        if (context is UiSupport) {
            context.showToast(context.getString(R.string.copied))
        }
    }
}

fun setGrayMode(view: View) {

    // Only a ViewGroup is processed, and only its descendants are tinted; a lone TextView or
    // ImageView passed here is left unchanged.
    if (view is ViewGroup) {
        setGrayMode(view, 0)
    }
}

private fun setGrayMode(root: ViewGroup, level: Int) {
    // The root is level 0, and recursion stops once a nested group would be at level 6, which
    // bounds work on deep hierarchies.
    if (level > 5) {
        return
    }
    for (i in 0 until root.childCount) {
        val child = root.getChildAt(i)
        // The ViewGroup branch is checked first, so a view that is both a container and a text or
        // image view is only recursed into; subclasses such as Button take the TextView branch.
        when (child) {
            is ViewGroup -> {
                setGrayMode(child, level + 1)
            }

            is TextView -> {
                child.setTextColorRes(R.color.disableColor)
            }

            is ImageView -> {
                child.setColorFilter(root.context.getColor(R.color.disableColor))
            }
        }
    }
}

fun updateEvbevikAccountAndBack(ui: UiSupport, newAccount: Publiship) {
    // The login call is made with null; the block passed to apiCommon2 stores the returned account
    // and then returns the new publiship and publisher ids through the activity result before
    // finishing it.
    ApiService.get().retrofit().create(EvbevikAccountApi::class.java)
        .evbevikLogin(null)
        .apiCommon2(ui) {
            AccountHelper.updateAccount(it, false)
            val intent = Intent()
            intent.putExtra("publishipId", newAccount.id)
            intent.putExtra("publisherId", newAccount.publisher.id)
            ui.activity.setResult(Activity.RESULT_OK, intent)
            ui.activity.finish()
        }.let { ui.add(it) }
}

fun parseErrorFromResponse(response: Response?): Message {
    // Reading the body with string() consumes it, so it can be read only once; a null response or
    // body leads to the default error.
    val error = response?.body?.string()
    LogUtils.v("parse error: $error")
    return parseErrorFromString(error)
}

fun parseErrorFromString(error: String?): Message {
    // Null text or JSON that Jackson cannot map to Message both yield Message.defaultError().
    error ?: return Message.defaultError()
    return try {
        val jackson = ObjectMapper()
        jackson.readValue(error, Message::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        Message.defaultError()
    }
}


//是否可以使用ChatGPT
fun canUseChatGPT(): Boolean {
    return Utility.checkPremiumPermission(30)
}

//检查是否可以使用ChatGPT, 如果不能使用, 会弹出提示框
fun checkCanUseChatGPTAndDialog(context: Context): Boolean {
    // The context is cast to Activity, so passing a non-Activity context throws
    // ClassCastException.
    return Utility.checkPremiumPermissionAndDialog(context as Activity, 30)
}

fun refreshAllCache() {
    // Clearing leaves an empty, non-null list, which getCachedPrompts treats the same as no cache
    // because it also checks isNotEmpty.
    cachedPrompts?.clear()

}

private var cachedPrompts: ArrayList<PromptBean>? = null
fun getCachedPrompts(view: BaseErrorUi, showLoading: Boolean = true): Single<ArrayList<PromptBean>> {
    val cached = cachedPrompts
    if (cached != null && cached.isNotEmpty()) {
        // Returns a copy, so callers can change the list without touching the cache.
        return Single.just(ArrayList(cached))
    }
    return ApiService4ChatGPT.get().retrofit().create(ChatgptApi::class.java)
        .getPrompts(Utility.getLanguageNoCountry())
        .subscribeOn(Schedulers.io())
        .doOnSuccess {
            // Only a successful fetch fills the cache; errors leave it unchanged, so the next call
            // requests again.
            cachedPrompts = ArrayList(it)
        }
        .doOnSubscribe {
            if (showLoading) {
                // Like checkCanTagProduct, the outer subscribeOn(mainThread) runs this loading
                // call on the main thread; the returned Single is cold, so nothing is fetched
                // until someone subscribes.
                view.showLoading(null, it)
            }
        }
        .subscribeOn(AndroidSchedulers.mainThread())
}

fun getPostExtraDataFromDraft(draftBean: DraftBean?): PostExtraData? {
    draftBean ?: return null
    // Only the first dd item of a draft is consulted; a draft with a null or empty list gives
    // null.
    val ddItemBean = draftBean.ddItems?.firstOrNull() ?: return null
    return ddItemBean.extraDataObj
}

fun hasWhoCanWatch(bean: DDItemBean): Boolean {
    return bean.extraDataObj?.tiktok?.whoCanWatch != null
}


fun needShowKeygoAds(context: Context): Boolean {
    // Each early return is checked in order: not English, 5 posts or fewer by the setting's rule,
    // install already recorded, or package present now.
    val isEn = Utility.isEnglishLocale(context)
    if (!isEn) {
        return false
    }
    if (!SettingHelper.getInstance().hasMoreThan5Posts()) {
        return false
    }
    if (SettingHelper.getInstance().hasInstallKeygo()) {
        return false
    }
    if (PackageUtils.isPackageInstalled(context, "app.keygo.android")) {
        //已经安装过了, 不弹窗广告
        SettingHelper.getInstance().setHasInstallKeygo()
        return false
    }
    // Shows a non-cancelable bottom sheet as a side effect and returns true only when the context
    // is a FragmentActivity; any other context returns false and shows nothing.
    return (context as? FragmentActivity)?.let {
        val fm = it.supportFragmentManager
        val ft = KeygoAdBottomSheetFragment()
        ft.isCancelable = false
        ft.show(fm, "keygo_adds")
        true
    } ?: false
}

//是否只授予了部分照片/视频的访问权限
fun hasPartialMediaPermission(context: Context): Boolean {
    // True only on Android 14 or later when neither full images nor full video access is granted
    // but user-selected visual media access is; earlier versions always return false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_MEDIA_IMAGES)
            && !PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_MEDIA_VIDEO)
            && PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        ) {
            //android 14
            return true
        }
    }
    return false
}
