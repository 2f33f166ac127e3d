/*
 * Shows an email-and-password login form, checks the input, and sends the credentials as an HTTP
 * Basic header to the account API. On success it stores the account, calls
 * Utility.sendToken2Server, then opens the home screen or an account-status check depending on
 * every publisher's status, and finishes the task's activities. Intent extras decide whether
 * sign-up controls appear and what email is prefilled; startPage builds that intent. ButterKnife
 * binds the views in onCreate before any listener is attached.
 */
package com.evbevik.android.post.feature.apphilogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvbevikLoginActivity extends BaseActivity {

    /**
     * Fields are package-private so the generated binding class can assign them.
     */
    @BindView(R.id.evbevik_login_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.evbevik_login_un)
    EditText usernameEt;
    @BindView(R.id.evbevik_login_pwd)
    EditText passwordEt;
    @BindView(R.id.evbevik_login_show_pwd)
    TextView showPasswordTv;
    @BindView(R.id.evbevik_login_forgot_pwd)
    TextView forgotPasswordTv;
    @BindView(R.id.evbevik_login_login)
    Button loginBtn;
    @BindView(R.id.evbevik_login_sign_up)
    Button signUpBtn;
    @BindView(R.id.evbevik_login_sign_up_top)
    View signUpTop;

    //true: show password
    private boolean showPassword = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_evbevik_login);
        ButterKnife.bind(this);
        // Sign-up views keep their layout visibility unless this extra is true.
        if (getIntent().getBooleanExtra("showSignUp", false)) {
            signUpTop.setVisibility(View.VISIBLE);
            signUpBtn.setVisibility(View.VISIBLE);
        }
        // startPage always puts this extra, even as null, so the null check is what leaves the
        // field empty.
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            usernameEt.setText(username);
        }
        bindClick();
    }

    private void bindClick() {
        mToolbar.setBackIconOnClickListener(view -> finish());
        showPasswordTv.setOnClickListener(view -> {
            if (!showPassword) {
                // HideReturnsTransformationMethod shows the characters as typed, and
                // PasswordTransformationMethod masks them.
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text.
            passwordEt.setSelection(passwordEt.getText().toString().length());
            showPassword = !showPassword;
            showPasswordTv.setText(showPassword ? R.string.text_hide : R.string.text_show);
        });
        loginBtn.setOnClickListener(view -> login());
        signUpBtn.setOnClickListener(view -> EvbevikSignUpActivity.startPage(EvbevikLoginActivity.this, false, true));
        forgotPasswordTv.setOnClickListener(view -> {
            // Nothing opens when no reset URL is set.
            String url = SettingHelper.getInstance().getPasswordResetUrl();
            if (url != null) {
                PlanWebViewActivity.startPage(EvbevikLoginActivity.this, url);
            }
        });
    }

    private void login() {
        String username = usernameEt.getText().toString().trim();
        // Checks run in the order empty email, email format, empty password; the first failure
        // marks its field, focuses it and stops.
        if (username.equals("")) {
            usernameEt.setError(getString(R.string.email_empty));
            usernameEt.requestFocus();
            return;
        }
        if (!SU.isEmail(username)) {
            usernameEt.setError(getString(R.string.email_invalid));
            usernameEt.requestFocus();
            return;
        }
        // The password is trimmed as well, so leading and trailing spaces are never sent.
        String password = passwordEt.getText().toString().trim();
        if (password.equals("")) {
            passwordEt.setError(getString(R.string.password_empty));
            passwordEt.requestFocus();
            return;
        }
        UiUtils.hideKeyboard(this, usernameEt);
        loginAction(username, password);
    }

    private void loginAction(String username, String password) {
        // Username a and password b give "Basic " plus the base64 of "a:b". The first subscribeOn
        // puts the request on the io scheduler; the later subscribeOn(mainThread) makes
        // doOnSubscribe run on the main thread, so showLoading can touch views.
        add(
                ApiService.get().retrofit().create(EvbevikAccountApi.class)
                        .evbevikLogin(SU.format("Basic %s", SU.stringBase64(username + ":" + password)))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showLoading(getString(R.string.login_on), disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                evbevikAccountBean -> {
                                    // The loading dialog is hidden and the account saved before
                                    // the next screen starts; finishAffinity then closes this
                                    // activity and those below it in the task with the same
                                    // affinity.
                                    hideLoading();
                                    AccountHelper.updateAccount(evbevikAccountBean, true);
                                    Utility.sendToken2Server();
                                    checkInsStatus(evbevikAccountBean);
                                    finishAffinity();
                                },
                                new ErrorAction() {
                                    @Override
                                    public void handle(Message msg) {
                                        hideLoading();
                                        showError(msg.message);
                                    }
                                }
                        )
        );
    }

    /**
     * A publisher passes only with status 1 or 2, and the first other value ends the scan; an
     * empty publiships list counts as all OK and leads to home.
     */
    private void checkInsStatus(EvbevikAccountBean account) {
        boolean allStatusOK = true;
        for (Publiship one : account.publiships) {
            if (one.publisher.status != 1 && one.publisher.status != 2) {
                allStatusOK = false;
                break;
            }
        }
        if (allStatusOK) {
            HomeActivity.startHomeFromEvbevikLogin(EvbevikLoginActivity.this);
        } else {
            CheckAllAccountStatusActivity.toCheckAccountPage(EvbevikLoginActivity.this);
        }
    }

    /**
     * Passes a null username, so the email field starts empty.
     */
    public static void startPage(Context context, boolean showSignUp) {
        startPage(context, showSignUp, null);
    }

    public static void startPage(Context context, boolean showSignUp, String username) {
        Intent intent = new Intent(context, EvbevikLoginActivity.class);
        intent.putExtra("showSignUp", showSignUp);
        intent.putExtra("username", username);
        context.startActivity(intent);
    }
}
