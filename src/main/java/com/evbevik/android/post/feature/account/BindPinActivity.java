/*
 * Links a Pinterest account. It builds the OAuth authorize URL locally from the app's client id, a
 * fixed redirect and the board, pin and account scopes, then opens it in PlanWebViewActivity. The
 * returned code goes to BindPinHelper with the "pinterest" source. On success, the new publisher
 * id is stored in a static field when fromAddCountCell is set; otherwise the ids come back as a
 * result.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.BindPinHelper;
import com.evbevik.android.post.utils.Utility;

public class BindPinActivity extends BaseActivity implements BindPinHelper.SuccessCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_empty);

        startLogin();
    }

    protected void startLogin() {
        String REDIRECT_URI = "https://localhost/pinterest_auth_code";
        String scope = "boards:read,boards:write,pins:read,pins:write,user_accounts:read";
        // Unlike the LinkedIn flow, no server call is needed to get this URL; the client id comes
        // from a string resource.
        String url = "https://www.pinterest.com/oauth/?client_id=" + getString(R.string.pin_client_id) + "&redirect_uri=" + REDIRECT_URI + "&response_type=code" + "&scope=" + scope;
        PlanWebViewActivity.startPage4ResultMode2(this, url, "", true);
    }

    @Override
    public void onSuccess(int publishipId, int s_newAddedPublisherId, boolean loginPublisher) {
        // A false loginPublisher leaves the screen open with no result.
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
     * There are two launchers so the result can go back to either an activity or a fragment.
     */
    public static void startPage(Activity activity, int request) {
        Intent intent = new Intent(activity, BindPinActivity.class);
        activity.startActivityForResult(intent, request);
    }

    public static void startPage(Fragment fragment, int request) {
        Intent intent = new Intent(fragment.getActivity(), BindPinActivity.class);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the same cases as the other bind screens: a result other than OK finishes, a
        // missing get_pin_auth_code flag is ignored, and a flagged result without a code exits
        // with its error.
        if (requestCode == PlanWebViewActivity.REQ_PLAN_WEB) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("get_pin_auth_code", false)) {
                    String code = data.getStringExtra("code");
                    if (code != null) {
                        BindPinHelper helper = new BindPinHelper(this, this);
                        helper.bindEvbevik(code, "pinterest");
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
