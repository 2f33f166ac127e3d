/*
 * Links a Twitter account by triggering the Twitter SDK login button from code, then sending the
 * session's token and secret to the server's bind endpoint. The returned Publiship replaces any
 * entry for the same publisher in the cached account's list, the list is sorted again, and the
 * publiship and publisher ids are returned as a result. A too-frequent error opens a help dialog;
 * other errors are shown before the screen exits.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class BindTwitterActivity extends BaseActivity {

    /**
     * Kept in a field because SDK login results must be forwarded to it in onActivityResult.
     */
    private TwitterLoginButton twitterLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bind_twitter);

        twitterLoginButton = findViewById(R.id.bind_twitter_login);
        twitterLoginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The token is read from the session manager's active session, not from the result
                // argument.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                bindTwitter(token, secret);
            }

            @Override
            public void failure(TwitterException exception) {
                showErrorWithExit(exception.getMessage());
            }
        });
        // Clicking in code starts the login right away, so the user never has to press the button.
        twitterLoginButton.callOnClick();
    }

    private void bindTwitter(String token, String secret) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        Disposable disposable = api.evbevikBindPublisher(token, secret)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> showLoadingCanNotCancel(null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    ArrayList<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
                    // Removes at most the first entry with the same publisher id, so binding an
                    // account again replaces it instead of adding a duplicate.
                    for (int i = 0; i < publiships.size(); i++) {
                        if (publiships.get(i).publisher.id == result.publisher.id) {
                            publiships.remove(i);
                            break;
                        }
                    }
                    // Inserted at the front and then sorted, so its final place follows
                    // Publiship's natural order.
                    publiships.add(0, result);
                    Collections.sort(publiships);
                    Intent intent = new Intent();
                    intent.putExtra("publishipId", result.id);
                    intent.putExtra("publisherId", result.publisher.id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message m) {
                        hideLoading();
                        // Only the too-frequent error code gets the dialog; every other error
                        // shows its message and exits.
                        if (m.errorCode == Message.ERROR_BIND_TOO_FREQUENT) {
                            bindTooFrequent();
                        } else {
                            showErrorWithExit(m.message);
                        }
                    }
                });
        add(disposable);
    }

    private void bindTooFrequent() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_error_title)
                .content(R.string.bind_too_frequent)
                .positiveText(R.string.text_help)
                .onPositive((dialog, which) -> {
                    Utility.openIntercom(this);
                    finish();
                })
                .negativeText(R.string.toolbar_cancel)
                .onNegative((dialog, which) -> finish())
                .show();
    }

    public static void startPage(Activity activity, int request) {
        Intent intent = new Intent(activity, BindTwitterActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to the login button so the SDK can
        // finish the login.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }
}
