/*
 * Receives TikTok SDK responses for account login and for sharing. startTiktokLogin sends an
 * authorization request with a random state and names this activity as the entry the SDK returns
 * to. onCreate passes the incoming intent to the SDK, which calls onResp. A successful login whose
 * state matches is bound on the server through bindTikTok, and the returned publiship is merged
 * into the cached account list. Share responses only close the screen or show an error.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.LogUtils;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class TikTokEntryActivity extends BaseActivity implements IApiEventHandler {

    /**
     * The field is static so the value set by startTiktokLogin in the calling activity is still
     * present in this new instance. If the process restarts in between, the value is null and the
     * response is dropped.
     */
    private static String s_authState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TikTokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(this);
        // The SDK parses the intent and calls onReq, onResp or onErrorIntent on this handler.
        tiktokOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // Only a toast is shown here, and the activity is not finished.
        Toast.makeText(this, "Intent Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.v("------", resp.errorCode + "," + resp.errorMsg);
        if (resp instanceof Authorization.Response) {
            Authorization.Response response = (Authorization.Response) resp;
            // Error code 0 with the state sent in the request exchanges the auth code with the
            // server. Code -2 closes without an
            // error message, and any other code shows the code and message.
            if (response.errorCode == 0) {
                // The expected state is cleared before the comparison, so each state can match
                // only one response. A missing or different state finishes the activity without
                // contacting the server.
                String expectedState = s_authState;
                s_authState = null;
                if (expectedState == null || !expectedState.equals(response.state)) {
                    finish();
                    return;
                }
                bindTikTok(response.authCode);
            } else if (resp.errorCode == -2) {
                finish();
            } else {
                showError(resp);
            }
        } else if (resp instanceof Share.Response) {
            // For shares, success (0) and cancel (-2) both just close the screen.
            if (resp.errorCode == 0 || resp.errorCode == -2) {
                finish();
            } else {
                showError(resp);
            }
        }
    }

    private void showError(BaseResp resp) {
        // Produces text such as "errorCode: -1, errorMsg: ..." for the base showError.
        showError("errorCode: " + resp.errorCode + ", errorMsg: " + resp.errorMsg);
    }

    // code is the auth code returned by the TikTok login
    private void bindTikTok(String code) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        add(api.bindTikTok(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoadingCanNotCancel(null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publiship -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    ArrayList<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
                    // Removes the first cached publiship with the same publisher id, so binding an
                    // account again replaces its entry instead of adding a duplicate.
                    for (int i = 0; i < publiships.size(); i++) {
                        if (publiships.get(i).publisher.id == publiship.publisher.id) {
                            publiships.remove(i);
                            break;
                        }
                    }
                    // The new entry is inserted and then the list is sorted, so its final position
                    // depends on Publiship's natural ordering, not on index 0.
                    publiships.add(0, publiship);
                    Collections.sort(publiships);
                    // The new ids are handed to AddSocialAccountActivity through its static
                    // fields.
                    AddSocialAccountActivity.s_publishipId = publiship.id;
                    AddSocialAccountActivity.s_publisherId = publiship.publisher.id;
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        // Server errors go to showErrorWithExit, while SDK errors use showError.
                        showErrorWithExit(message.message);
                    }
                }));
    }

    public static void startTiktokLogin(Activity context) {
        TikTokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(context);
        Authorization.Request request = new Authorization.Request();
        request.scope = "user.info.basic,video.publish,video.upload";
        // A new state is created for each attempt and replaces any pending one, so only the
        // response to the latest request can pass the check.
        s_authState = UUID.randomUUID().toString();
        request.state = s_authState;
        // The string must equal this class's fully qualified name, because it names the entry that
        // receives the response.
        request.callerLocalEntry = "com.evbevik.android.post.feature.account.TikTokEntryActivity";
        tiktokOpenApi.authorize(request);
    }
}
