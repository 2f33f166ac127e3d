/*
 * Turns Firebase data messages into system notifications and uploads refreshed device tokens to
 * the backend. onMessageReceived drops pushes until a user token is stored. Otherwise
 * checkNotification may fetch a thumbnail with Glide and passes the payload to buildNotification.
 * buildNotification picks the tap target from click_action and posts through the
 * NotificationManager obtained in onCreate. The detail and earnings targets get a back stack
 * rooted at a fresh HomeActivity task via makeIntentStack, while onNewToken feeds
 * sendToken2Server, whose Rx subscription is kept in mDisposable.
 */
package com.evbevik.android.post.feature.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings

import androidx.core.app.NotificationCompat

import com.evbevik.android.post.R
import com.evbevik.android.post.feature.account.referral.EarningsActivity
import com.evbevik.android.post.feature.home.HomeActivity
import com.evbevik.android.post.feature.photoview.PhotoViewActivity
import com.evbevik.android.post.helper.SettingHelper
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.api.DevicesApi
import com.evbevik.android.post.utils.LogUtils
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * "click_action": check the action when click the push
 * "proof_url": it will be given when ACTION_DETAIL, which means should go to PhotoViewActivity
 * "publisher_id": for locate the exact publisher account
 */

class InpostFirebaseMessagingService : FirebaseMessagingService() {

    val TAG = InpostFirebaseMessagingService::class.java.simpleName
    /**
     * Assigned in onCreate, so buildNotification relies on onCreate having run first.
     */
    private lateinit var mNotifyManager: NotificationManager
    /**
     * Holds only the most recent token upload subscription; a later upload overwrites it.
     */
    private var mDisposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        mNotifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtils.d(TAG, "token=$token")
        sendToken2Server(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogUtils.d(TAG, "Message data payload: ${remoteMessage.data}")
        // Pushes are dropped while evbevikToken is null.
        if (SettingHelper.getInstance().evbevikToken == null) {
            return
        }
        checkNotification(remoteMessage.data)

    }

    /**
     * Builds the array for PendingIntent.getActivities. The first entry restarts the task with
     * HomeActivity as root and carries publisher_id as push_publisher_id, and the last entry is
     * the screen actually shown, so pressing back from it lands on HomeActivity.
     */
    private fun makeIntentStack(context: Context, intent: Intent, publisher_id : String?): Array<Intent> {
        val backIntent = Intent.makeRestartActivityTask(ComponentName(context, HomeActivity::class.java))
        backIntent.putExtra("push_publisher_id", publisher_id)
        return arrayOf(backIntent, intent)
       }
    /**
     * A missing or empty image_url skips the download. Any failure while loading, such as a bad
     * URL or a network error, still posts the notification, just without a large icon.
     */
    private fun checkNotification(data: Map<String, String>?) {
        if (data == null) {
            return
        }

        if (data["image_url"].isNullOrEmpty()) {
            buildNotification(data, null)
            return
        }

        try {
            // get() blocks the calling thread until the bitmap is decoded and center-cropped to
            // 160 by 160 pixels.
            val image = Glide.with(this)
                    .load(data["image_url"])
                    .asBitmap()
                    .centerCrop()
                    .into(80 * 2, 80 * 2)
                    .get()
            buildNotification(data, image)
        } catch (e: Throwable) {
            e.printStackTrace()
            buildNotification(data, null)
            return
        }
    }

    private fun buildNotification(data: Map<String, String>, image: Bitmap?) {
        // requestId should be unique, otherwise old notification be covered by new one
        val requestId = 1000000 + (System.currentTimeMillis() % 1000000) .toInt()
        // The request id always lies in 1000000..1999999; a clock reading ending in 123456 ms
        // gives 1123456. The same value serves as the PendingIntent request code and the
        // notification id.
        val click_action = data["click_action"]
        // The photo screen is chosen only when click_action is exactly ACTION_DETAIL and proof_url
        // is non-empty. ACTION_DETAIL without proof_url falls through to the home branch.
        val intent = if(!click_action.isNullOrEmpty() && click_action == "ACTION_DETAIL" && !data["proof_url"].isNullOrEmpty()) {
            Intent(this, PhotoViewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("data_img_url", data["proof_url"])
            }.let { detailIntent ->
                PendingIntent.getActivities(this,requestId, makeIntentStack(this, detailIntent, data["publisher_id"]), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        } else if(!click_action.isNullOrEmpty() && click_action == "ACTION_EARNINGS") {
            // ACTION_EARNINGS needs no extra payload field; publisher_id reaches only the
            // HomeActivity root of the stack.
            Intent(this, EarningsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }.let { detailIntent ->
                PendingIntent.getActivities(this,requestId, makeIntentStack(this, detailIntent, data["publisher_id"]), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        } else {
            // Fallback for any other or missing click_action: a single HomeActivity intent with no
            // extra back stack.
            Intent(this, HomeActivity::class.java).apply {
                putExtra("push_publisher_id", data["publisher_id"])
            }.let{detailIntent ->
                PendingIntent.getActivity(this, requestId, detailIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }
        }

        // Title and body are taken straight from the payload, so a missing key leaves that text
        // null. BigTextStyle lets a long body expand instead of being cut to one line.
        val builder = NotificationCompat.Builder(this, "evbevik-notification-chan1")
                .setSmallIcon(R.mipmap.ic_push_white)
                .setContentTitle(data["title"])
                .setContentText(data["body"])
                .setStyle(NotificationCompat.BigTextStyle().bigText(data["body"]))
                .setOngoing(false)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)


        image?.let{
            builder.setLargeIcon(it)
        }

        // A sound is set only when is_sound is exactly the string "true"; any other value sets no
        // explicit sound.
        if (!data["is_sound"].isNullOrEmpty() && data["is_sound"] == "true") {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        }

        (mNotifyManager).notify(requestId, builder.build())
    }

    /**
     * Sends the token together with the package name string through DevicesApi on the io
     * scheduler. Success and error are only logged on the main thread, with no retry.
     */
    private fun sendToken2Server(token: String) {
        // No upload happens while evbevikToken is null, so this token is never sent later by this
        // path.
        if (SettingHelper.getInstance().evbevikToken == null) {
            return
        }
        mDisposable = ApiService.get().retrofit()
                .create(DevicesApi::class.java)
                .sendToken2Server(token, "com.evbevik.android.post")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogUtils.d(TAG, "Firebase token upload success.")
                }, {
                    it.printStackTrace()
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A token upload that is still in flight is left to finish after the service is destroyed.
        mDisposable = null
    }
}
