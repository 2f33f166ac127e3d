/*
 * Links a Threads account the same way as the Pinterest screen. It builds the authorize URL from
 * the Threads app id with basic, publish and reply-management scopes, opens it in
 * PlanWebViewActivity, and passes the returned code to BindPinHelper with the "threads" source.
 * Success either sets the static new-publisher id or returns the ids as a result.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseUi;
import com.evbevik.android.post.helper.BindPinHelper;
import com.evbevik.android.post.utils.Utility;

public class BindThreadsActivity extends BaseActivity implements BindPinHelper.SuccessCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_empty);

        startLogin();
    }

    protected void startLogin() {
        String REDIRECT_URI = "https://localhost/threads_auth_code";
        String scope = "threads_basic,threads_content_publish,threads_manage_replies";
        // The parameter order differs from the Pinterest URL, but it carries the same client id,
        // redirect, scope and response_type fields.
        String url = "https://threads.net/oauth/authorize?client_id=" + getString(R.string.threads_app_id)
                + "&redirect_uri=" + REDIRECT_URI + "&scope=" + scope + "&response_type=code";
        PlanWebViewActivity.startPage4ResultMode2(this, url, "", true);
    }

    @Override
    public void onSuccess(int publishipId, int s_newAddedPublisherId, boolean loginPublisher) {
        // A false loginPublisher leaves the screen open.
        if (loginPublisher) {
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

    /**
     * Takes BaseUi so either an activity or a fragment can launch it: its activity supplies the
     * context and its startActivityForResult receives the result.
     */
    public static void startPage(BaseUi ui, int request) {
        Intent intent = new Intent(ui.getActivity(), BindThreadsActivity.class);
        ui.startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PlanWebViewActivity.REQ_PLAN_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                // The web view must flag the result with get_threads_auth_code; without that flag
                // an OK result is ignored, and a flagged result with no code exits with the
                // returned error.
                if (data != null && data.getBooleanExtra("get_threads_auth_code", false)) {
                    String code = data.getStringExtra("code");
                    if (code != null) {
                        BindPinHelper helper = new BindPinHelper(this, this);
                        helper.bindEvbevik(code, "threads");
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
