package com.evbevik.android.post.feature.push

import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.api.DevicesApi
import com.evbevik.android.post.utils.LogUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class InpostFirebaseInstanceIdService : FirebaseInstanceIdService() {
    private val tag = "InpostFirebaseInstanceIdService"
    private var mDisposable: Disposable? = null
    private val intercomPushClient = IntercomPushClient()

    override fun onTokenRefresh() {
        super.onTokenRefresh()

        // Get updated InstanceID token.
        val refreshedToken: String? = FirebaseInstanceId.getInstance().token
        LogUtils.d(tag, "token=$refreshedToken")
        // A null or empty token is sent to neither Intercom nor the server.
        if (refreshedToken != null && refreshedToken.isNotEmpty()) {
            intercomPushClient.sendTokenToIntercom(application, refreshedToken)
            sendToken2Server(refreshedToken)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A token upload that is still in flight is left to finish after the service is destroyed.
        mDisposable = null
    }

    private fun sendToken2Server(token: String) {
        val call = ApiService.get().retrofit().create(DevicesApi::class.java)
                .sendToken2Server(token, "com.evbevik.android.post")

        // The request runs on the io scheduler, and its result is logged on the main thread.
        mDisposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action { LogUtils.d(tag, "upload success") },
                        Consumer { it.printStackTrace() })
    }
}
