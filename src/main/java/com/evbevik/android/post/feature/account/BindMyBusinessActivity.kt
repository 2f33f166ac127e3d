package com.evbevik.android.post.feature.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.Message
import com.evbevik.android.post.bean.WrappedPubliships
import com.evbevik.android.post.feature.base.BaseActivity
import com.evbevik.android.post.helper.AccountHelper
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.ErrorAction
import com.evbevik.android.post.network.api.EvbevikAccountApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Google sends the web view back to this address with the code; PlanWebViewActivity catches it
 * and answers with the get_google_auth_code flag.
 */
internal const val GOOGLE_REDIRECT_URI = "https://localhost/google_auth_code"

/**
 * Has no UI of its own. It opens Google's authorization page for Business Profile in the web view
 * and binds the returned code. One authorization can bring several locations.
 */
class BindMyBusinessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_empty)
        startGoogleLogin("https://www.googleapis.com/auth/business.manage")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onGoogleAuthResult(requestCode, resultCode, data) { code ->
            ApiService.get().retrofit().create(EvbevikAccountApi::class.java).bindMyBusiness(code)
        }
    }
}

fun startPage(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(Intent(activity, BindMyBusinessActivity::class.java), requestCode)
}

/**
 * Opens Google's consent page for the space-separated scopes. Offline access with forced consent
 * makes Google issue a code the server can redeem for a lasting token.
 */
internal fun BaseActivity.startGoogleLogin(scope: String) {
    val url = "https://accounts.google.com/o/oauth2/v2/auth?client_id=" + getString(R.string.google_client_id) +
            "&redirect_uri=" + GOOGLE_REDIRECT_URI + "&response_type=code&access_type=offline&prompt=consent" +
            "&scope=" + Uri.encode(scope)
    PlanWebViewActivity.startPage4ResultMode2(this, url, "", true)
}

/**
 * As in the other bind screens: a non-OK result closes the screen, an OK one without the Google
 * flag leaves it open, and a missing code shows the error and exits. The bound accounts replace
 * cached ones of the same publisher; the current publisher, if among them, or else the first goes
 * back as the result.
 */
internal fun BaseActivity.onGoogleAuthResult(requestCode: Int, resultCode: Int, data: Intent?,
                                             bind: (String) -> Observable<WrappedPubliships>) {
    if (requestCode != PlanWebViewActivity.REQ_PLAN_WEB) return
    if (resultCode != Activity.RESULT_OK) return finish()
    if (data == null || !data.getBooleanExtra("get_google_auth_code", false)) return
    val code = data.getStringExtra("code") ?: return showErrorWithExit(data.getStringExtra("error"))
    add(bind(code)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ wrapped ->
            hideLoading()
            val bound = wrapped.publiships.orEmpty()
            if (bound.isEmpty()) return@subscribe showErrorWithExit(wrapped.failure_message)
            if (wrapped.failure_count > 0) showErrorToast(wrapped.failure_message)
            val cached = AccountHelper.getEvbevikAccount().publiships
            cached.removeAll { old -> bound.any { it.publisher.id == old.publisher.id } }
            cached.addAll(bound)
            cached.sort()
            val chosen = bound.firstOrNull { it.publisher.id == AccountHelper.getCurrentPublisherId() } ?: bound[0]
            setResult(Activity.RESULT_OK, Intent().putExtra("publishipId", chosen.id)
                .putExtra("publisherId", chosen.publisher.id))
            finish()
        }, object : ErrorAction() {
            override fun handle(message: Message) {
                hideLoading()
                showErrorWithExit(message.message)
            }
        }))
}
