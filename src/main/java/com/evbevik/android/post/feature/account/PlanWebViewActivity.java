/*
 * Shows a web page in a WebView with a JavaScript bridge, so the page can drive account, purchase
 * and login steps in the app. Callers choose a mode through the start helpers. In mode 1, each
 * finished page sends its HTML back through the bridge, where a configured pattern can set a
 * payment failure flag that the page reads later. URL loading is intercepted for mailto links and
 * for localhost auth-code callbacks; the callbacks end the activity with the code or error as its
 * result. The bridge can also refresh the account and close, start an in-app purchase through
 * IabHelper, or open an external browser.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.IabPlan;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.IabHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlanWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private IabHelper iapHelper;
    /**
     * 1 turns on the HTML callback after each page load, and 2 is what every other start helper
     * passes; a missing extra gives 0, which behaves like 2.
     */
    private int mode;
    /**
     * Set only by onHtmlContentChange when the pattern matches, and read by the page through the
     * bridge; once true, it is only set back to false in onDestroy.
     */
    private boolean paypalFailed;
    /**
     * Request code used by both result-returning starters, so callers can match it when the result
     * arrives.
     */
    public static int REQ_PLAN_WEB = 5101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_plan_webview);
        mode = getIntent().getIntExtra("mode", 0);
        // Resets the shared failure counter each time this activity is created, so counting starts
        // again from zero.
        IabHelper.subsPayFailedCount = 0;
        mWebView = findViewById(R.id.plan_webview);
        final ProgressBar progressBar = findViewById(R.id.plan_progressBar);
        TextToolbar webToolbar = findViewById(R.id.web_toolbar);
        String toolbarTitle = getIntent().getStringExtra("toolbarTitle");
        // The toolbar is only set up and shown when a title is given; otherwise it keeps its
        // layout visibility.
        if (toolbarTitle != null) {
            webToolbar.setVisibility(View.VISIBLE);
            webToolbar.setTitle(toolbarTitle);
            webToolbar.setBackIcon(R.mipmap.dialog_close);
            webToolbar.setBackIconOnClickListener(v -> finish());
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page script reaches the JSObject methods as window.AndroidWebView, which depends on
        // JavaScript being enabled just above.
        mWebView.addJavascriptInterface(new JSObject(), "AndroidWebView");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links are handed to an email app instead of being loaded; if no app can
                // send, a hint to install one is shown.
                if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    if (mt.getTo() != null) {
                        if (!ShareUtils.launchEmailSendPage(getActivity(), mt.getTo(), mt.getSubject(), mt.getBody()))
                            showError(PlanWebViewActivity.this.getString(R.string.install_email));
                    } else {
                        showErrorToast("email is null.");
                    }
                    return true;
                }
                else if(url.startsWith("https://localhost/linkedin_auth_code")
                        || url.startsWith("https://localhost/threads_auth_code")
                        || url.startsWith("https://localhost/pinterest_auth_code")
                        || url.startsWith("https://localhost/google_auth_code")){
                    // Each provider sets its own boolean flag so the caller can tell which login
                    // returned. Then either the code or an error text is attached, and the result
                    // is RESULT_OK in both cases.
                    Intent data = new Intent();
                    if(url.startsWith("https://localhost/pinterest_auth_code"))
                        data.putExtra("get_pin_auth_code", true);
                    else if(url.startsWith("https://localhost/threads_auth_code"))
                        data.putExtra("get_threads_auth_code", true);
                    else if(url.startsWith("https://localhost/google_auth_code"))
                        data.putExtra("get_google_auth_code", true);
                    else
                        data.putExtra(url.startsWith("https://localhost/linkedin_auth_code") ? "get_linkedin_auth_code" : "get_ins_auth_code", true);
                    String code = Uri.parse(url).getQueryParameter("code");
                    if(code != null)
                        data.putExtra("code", code);
                    else {
                        // Joins error and description with a newline; for example,
                        // error=access_denied and error_description=User denied give
                        // "access_denied\nUser denied". A missing parameter becomes the text null
                        // through string concatenation.
                        code = Uri.parse(url).getQueryParameter("error") + "\n";
                        code += Uri.parse(url).getQueryParameter("error_description");
                        data.putExtra("error", code);
                    }
                    setResult(RESULT_OK, data);
                    finish();
                    return true;
                }
                // All other URLs load in this same WebView, so navigation stays inside the
                // activity and back can step through its history.
                view.loadUrl(url);
                return true;
            }

            // mode 1: pass the loaded page's HTML back to onHtmlContentChange
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(mode == 1) {
                    // The injected script wraps the document's inner HTML in html tags and passes
                    // it as a single-quoted string literal to onHtmlContentChange.
                    webView.loadUrl("javascript:window.AndroidWebView.onHtmlContentChange('" +
                            "<html>" +
                            "'+document.getElementsByTagName('html')[0].innerHTML+'" +
                            "</html>" + "');");
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and updates the
                // progress, so it reappears for each new load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        boolean clearCache = getIntent().getBooleanExtra("clearCache", false);
        if (clearCache) {
            mWebView.clearCache(true);
            // The URL is loaded only in the callback after all cookies are removed, so the page
            // starts without an earlier session; flush writes the cleared cookie state to storage.
            CookieManager.getInstance().removeAllCookies(value -> loadURL());
            CookieManager.getInstance().flush();
        } else {
            loadURL();
        }
    }

    private void loadURL() {
        // Relies on the url extra that every start helper sets.
        String url = getIntent().getStringExtra("url");
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing helper so it does not outlive the activity.
        paypalFailed = false;
        releaseIap();
        super.onDestroy();
    }

    private void releaseIap() {
        if (iapHelper != null) {
            iapHelper.release();
            iapHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, and closes the activity only when there is
        // no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void getEvbevikAccountInfo() {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // Fetches the account from the server, stores it through AccountHelper and finishes with
        // RESULT_OK. The loading dialog is shown on the main thread and the results are handled
        // there. On failure the message is shown and the activity stays open.
        add(api.evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        accountBean -> {
                            hideLoading();
                            AccountHelper.updateAccount(accountBean, false);
                            setResult(Activity.RESULT_OK);
                            finish();
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message m) {
                                hideLoading();
                                showError(m.message);
                            }
                        }
                ));
    }

    public static void startPage(Context context, String url){
        startPage(context, url, null);
    }

    /**
     * Starts without waiting for a result, in mode 2; a null title skips the toolbar setup.
     */
    public static void startPage(Context context, String url, String toolbarTitle){
        Intent intent = new Intent(context, PlanWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", 2);
        intent.putExtra("toolbarTitle", toolbarTitle);
        context.startActivity(intent);
    }

    /**
     * Like startPage in mode 2, but returns a result under REQ_PLAN_WEB; clearCache wipes the
     * cache and cookies before the first load.
     */
    public static void startPage4ResultMode2(Activity activity, String url, String toolbarTitle, boolean clearCache){
        Intent intent = new Intent(activity, PlanWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", 2);
        intent.putExtra("toolbarTitle", toolbarTitle);
        intent.putExtra("clearCache", clearCache);
        activity.startActivityForResult(intent, REQ_PLAN_WEB);
    }

    /**
     * The only starter that uses mode 1, which turns on the HTML check after each page load; no
     * toolbar title is passed.
     */
    public static void startPage4Result(Activity activity, String url){
        Intent intent = new Intent(activity, PlanWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", 1);
        activity.startActivityForResult(intent, REQ_PLAN_WEB);
    }

    /**
     * Methods marked with JavascriptInterface are called by page script on a WebView background
     * thread, not on the main thread.
     */
    class JSObject {
        @JavascriptInterface
        public void closeWebView(int type) {
            if(type == 1) {
                getEvbevikAccountInfo();
            }
            else
                finish();
        }
        @JavascriptInterface
        public void iap(String iabProductInfo, String oldIabPlanInfo) {
            LogUtils.v("---iap_new---", iabProductInfo);
            LogUtils.v("---iap_old---", oldIabPlanInfo);
            releaseIap();
            IabPlan iabPlan = SU.jsonToObject(iabProductInfo, IabPlan.class);
            if (iabPlan != null) {
                IabPlan oldPlan = null;
                if (oldIabPlanInfo != null)
                    oldPlan = SU.jsonToObject(oldIabPlanInfo, IabPlan.class);

                iapHelper = new IabHelper(PlanWebViewActivity.this);
                iapHelper.start(iabPlan, oldPlan);
            } else {
                showToast(R.string.err_empty_plan);
            }
        }

        @JavascriptInterface
        public void startBrowser(String url) {
            // Opens the URL in whichever app handles it, outside this WebView.
            Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(t);
        }

        @JavascriptInterface
        public void onHtmlContentChange(String content) {
            // With no pattern configured, the page content is ignored; a match anywhere in the
            // HTML sets the flag.
            String regex = SettingHelper.getInstance().get_paypal_unable_subscribe_regex();
            if(regex != null) {
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(content);
                if(matcher.find()){
                    paypalFailed = true;
                }
            }
        }

        @JavascriptInterface
        public boolean paypalFailed() {
            LogUtils.v("----paypalFailed----","paypalFailed="+paypalFailed);
            return paypalFailed;
        }
    }
}
