package com.evbevik.android.post.feature.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.WrappedPubliships
import com.evbevik.android.post.feature.base.BaseActivity
import com.evbevik.android.post.network.ApiService
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The YouTube bind call, which EvbevikAccountApi does not declare; same form as bindMyBusiness:
 * the server redeems the one-time code.
 */
internal interface YoutubeBindApi {
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/youtube")
    fun bindYoutube(@Field("publisher_auth_code") publisherAuthCode: String): Observable<WrappedPubliships>
}

/**
 * Has no UI of its own. It opens Google's authorization page for YouTube in the web view and binds
 * the returned code, as BindMyBusinessActivity does.
 */
class BindYoutubeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_empty)
        startGoogleLogin("https://www.googleapis.com/auth/youtube.upload https://www.googleapis.com/auth/youtube.readonly")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onGoogleAuthResult(requestCode, resultCode, data) { code ->
            ApiService.get().retrofit().create(YoutubeBindApi::class.java).bindYoutube(code)
        }
    }
}

fun toBindYoutube(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(Intent(activity, BindYoutubeActivity::class.java), requestCode)
}
