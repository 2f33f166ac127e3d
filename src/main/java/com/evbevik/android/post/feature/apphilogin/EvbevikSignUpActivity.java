/*
 * Runs the sign-up screen: it validates an email, a confirmation email and a password, then sends
 * a registration request carrying the device's ANDROID_ID. A successful response stores the
 * account and either opens home or closes the screen. The intent extras written by startPage
 * control two things: whether the login shortcut is shown, and where the user goes after success.
 * initTerms turns the agreement sentence into text with two tappable, coloured links that open web
 * pages.
 */
package com.evbevik.android.post.feature.apphilogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvbevikSignUpActivity extends BaseActivity {

    private static final String URL_TERMS = "https://company.example/tos.html";
    private static final String URL_PRIVACY = "https://company.example/privacy-policy.html";

    @BindView(R.id.evbevik_login_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.evbevik_login_un)
    EditText usernameEt;
    @BindView(R.id.evbevik_login_un_again)
    EditText emailConfirmEt;
    @BindView(R.id.evbevik_login_pwd)
    EditText passwordEt;
    @BindView(R.id.evbevik_login_show_pwd)
    TextView showPasswordTv;
    @BindView(R.id.evbevik_sign_up_button)
    Button signUpBtn;
    @BindView(R.id.evbevik_sign_up_terms)
    TextView termsTv;
    @BindView(R.id.evbevik_sign_up_login)
    Button loginBtn;
    @BindView(R.id.evbevik_sign_up_login_top)
    View loginTop;

    /**
     * Tracks whether the password is currently shown in plain text; false means the masked state
     * is assumed, and each tap on showPasswordTv flips it.
     */
    private boolean showPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_evbevik_sign_up);
        // Binding must follow setContentView so the annotated views exist; until this call every
        // bound field is null.
        ButterKnife.bind(this);

        // The login shortcut is only ever made visible here; a missing extra defaults to false and
        // leaves both views as the layout sets them.
        if (getIntent().getBooleanExtra("showLogin", false)) {
            loginTop.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.VISIBLE);
        }

        initTerms();

        bindClick();
    }

    private void initTerms() {
        termsTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so it never reaches the TextView's default
        // long-click handling.
        termsTv.setOnLongClickListener(v -> true);

        String terms = getString(R.string.terms);
        String privacyPolicy = getString(R.string.privacy_policy);
        String string = getString(R.string.agree_term_service_f, terms, privacyPolicy);
        // Span offsets are taken from this formatted string, so they match the text actually
        // displayed.
        string = SU.format(string);

        int termsStart = string.indexOf(terms);
        int termsEnd = termsStart + terms.length();
        int privacyStart = string.indexOf(privacyPolicy);
        int privacyEnd = privacyStart + privacyPolicy.length();

        SpannableString formattedString = new SpannableString(string);

        // Taps reach these spans only because LinkMovementMethod was installed on termsTv above.
        formattedString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PlanWebViewActivity.startPage(getActivity(), URL_TERMS);
            }
        }, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        formattedString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PlanWebViewActivity.startPage(getActivity(), URL_PRIVACY);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The colour spans cover exactly the same ranges as the click spans, so only the two link
        // words are tinted.
        formattedString.setSpan(new ForegroundColorSpan(getColor(R.color.disableColor)),
                termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        formattedString.setSpan(new ForegroundColorSpan(getColor(R.color.disableColor)),
                privacyStart, privacyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        termsTv.setText(formattedString);
    }

    private void bindClick() {
        mToolbar.setBackIconOnClickListener(v -> finish());
        // The password toggle switches between plain text (HideReturns) and masking (Password),
        // using the state before the flip.
        showPasswordTv.setOnClickListener(v -> {
            if(!showPassword){
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end of the text after the transformation changes.
            passwordEt.setSelection(passwordEt.getText().toString().length());
            showPassword = !showPassword;
            // The label names what the next tap will do: "hide" while the password is visible.
            showPasswordTv.setText(showPassword ? R.string.text_hide : R.string.text_show);
        });
        signUpBtn.setOnClickListener(v -> signUp());
        loginBtn.setOnClickListener(v -> EvbevikLoginActivity.startPage(this, false));
    }

    /**
     * Fields are checked top to bottom, and the first failure puts its error on that field,
     * focuses it and stops; the request is sent only when every check passes.
     */
    private void signUp() {
        String un = usernameEt.getText().toString().trim();
        if (un.equals("")) {
            usernameEt.setError(getString(R.string.email_empty));
            usernameEt.requestFocus();
            return;
        } else if (!SU.isEmail(un)) {
            usernameEt.setError(getString(R.string.email_invalid));
            usernameEt.requestFocus();
            return;
        }
        String confirmEmail = emailConfirmEt.getText().toString().trim();
        if (confirmEmail.equals("")) {
            emailConfirmEt.setError(getString(R.string.email_empty));
            emailConfirmEt.requestFocus();
            return;
        } else if (!un.equals(confirmEmail)) {
            emailConfirmEt.setError(getString(R.string.email_not_match));
            emailConfirmEt.requestFocus();
            return;
        }
        // Trimming happens before the length check and before sending, so "  abcde " becomes
        // "abcde", which has length 5 and counts as too short.
        String pwd = passwordEt.getText().toString().trim();
        if (pwd.equals("")) {
            passwordEt.setError(getString(R.string.password_empty));
            passwordEt.requestFocus();
            return;
        } else if (pwd.length() < 6) {
            passwordEt.setError(getString(R.string.password_too_short));
            passwordEt.requestFocus();
            return;
        }

        signUpAction(un, pwd);
    }

    @SuppressLint("CheckResult")
    private void signUpAction(String un, String pwd) {
        // The device's ANDROID_ID is sent with the credentials as the deviceId parameter.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The request runs on the io scheduler. Because a second subscribeOn(mainThread) comes
        // after doOnSubscribe, showLoading runs on the main thread, and both result handlers also
        // run on the main thread.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .evbevikRegister(un, pwd, deviceId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // On success the account is stored and the token sent before navigating.
                    // toHome defaults to true, so a missing extra opens home and finishAffinity
                    // closes the activities beneath this one in the task; false just finishes and
                    // returns to the caller.
                    AccountHelper.updateAccount(bean, true);
                    Utility.sendToken2Server();
                    if (getIntent().getBooleanExtra("toHome", true)) {
                        HomeActivity.startHomeFromEvbevikLogin(this);
                        finishAffinity();
                    } else {
                        finish();
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Loading is hidden on the error path too, so the indicator never outlives
                        // the response.
                        hideLoading();
                        if (message.errorCode == 11460) {// registration attempted too frequently
                            registerTooFrequent();
                        } else {
                            showError(message.message);
                        }
                    }
                }));
    }

    /**
     * Shows a confirm dialog with help and cancel buttons; confirming opens the help page.
     */
    public void registerTooFrequent() {
        DialogHelper.confirm(this,
                R.string.text_help, R.string.toolbar_cancel,
                R.string.register_too_frequent, () -> Utility.toHelpPageOld(this));
    }

    /**
     * Both extras are always written, so the getBooleanExtra defaults apply only when the activity
     * is started by some other route.
     */
    public static void startPage(Context context, boolean showLogin, boolean toHome) {
        Intent localIntent = new Intent(context, EvbevikSignUpActivity.class);
        localIntent.putExtra("showLogin", showLogin);
        localIntent.putExtra("toHome", toHome);
        context.startActivity(localIntent);
    }
}
