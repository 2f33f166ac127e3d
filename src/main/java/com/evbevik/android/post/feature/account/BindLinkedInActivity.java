/*
 * Links a LinkedIn account on a blank screen. It asks the server for an authorization URL, opens
 * it in PlanWebViewActivity, and on return exchanges the received code through BindLinkedinHelper,
 * passing the isPage flag from the launch intent. The helper reports back through onSuccess. That
 * method either stores the new publisher id in a shared static field and closes, or returns the
 * publiship and publisher ids as an activity result.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.BindLinkedinHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindLinkedInActivity extends BaseActivity implements BindLinkedinHelper.SuccessCallback {

    private boolean isPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_empty);

        isPage = getIntent().getBooleanExtra("isPage", false);

        startLinkedinLogin();
    }

    protected void startLinkedinLogin() {
        // The same redirect address is sent to the server when it builds the authorization URL.
        String REDIRECT_URI = "https://localhost/linkedin_auth_code";
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The loading dialog receives the subscription so it can dispose it; the response is read
        // as a map, and its auth_url entry is opened in the web view.
        Disposable disposable = api.getLinkedinAuthorizationUrl(REDIRECT_URI)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> showLoading(null, disposable1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    String url = response.get("auth_url");
                    PlanWebViewActivity.startPage4ResultMode2(this, url, "", true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message m) {
                        hideLoading();
                        showError(m.message);
                    }
                });
        add(disposable);
    }

    @Override
    public void onSuccess(int publishipId, int s_newAddedPublisherId, boolean loginPublisher) {
        // Nothing happens when loginPublisher is false, so the screen stays open.
        if (loginPublisher) {
            // When launched with fromAddCountCell, the new id is passed through a static field
            // instead of a result; startPage here never sets that extra.
            if (fromAddCountCell()) {
                Utility.s_newAddedPublisherId = s_newAddedPublisherId;
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("publishipId", publishipId);
                intent.putExtra("publisherId", s_newAddedPublisherId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    private boolean fromAddCountCell() {
        return getIntent().getBooleanExtra("fromAddCountCell", false);
    }

    public static void startPage(Activity activity, int request, boolean isPage) {
        Intent intent = new Intent(activity, BindLinkedInActivity.class);
        intent.putExtra("isPage", isPage);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only web-view results are handled, and any result other than OK closes the screen. An OK
        // result without the get_linkedin_auth_code flag is ignored and leaves the screen open. A
        // flagged result that has no code shows the returned error and exits.
        if (requestCode == PlanWebViewActivity.REQ_PLAN_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("get_linkedin_auth_code", false)) {
                    String code = data.getStringExtra("code");
                    if (code != null) {
                        BindLinkedinHelper helper = new BindLinkedinHelper(this, isPage, this);
                        helper.getLinkedinAccessToken(code);
                    } else {
                        showErrorWithExit(data.getStringExtra("error"));
                    }
                }
            } else {
                finish();
            }
        }
    }
}
