/*
 * Shared base for the app's activities: it collects Rx subscriptions and disposes them on destroy,
 * owns one reusable loading dialog plus toast and dialog helpers, and implements UiSupport so
 * other code can drive that UI. On resume, when the home activity exists and the application-wide
 * copy flag is set, it reads the clipboard after a short delay and routes new text through
 * parseUrl. There, Instagram short codes open a repost detail, share links are resolved first, and
 * other links get a popup that starts scheduling. For Facebook login, facebookLogin records an
 * action that the callback registered by initFacebook later acts on, including paging the user's
 * groups into a selection dialog. It also gates gallery access on media permissions by Android
 * version through BaseActivityPermissionsDispatcher.
 */
package com.evbevik.android.post.feature.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.ChooseGroupAdapter;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.schedulepost.PinFromWebsiteActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.feature.story.SwipeUpLinkActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.BindFacebookHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.SimpleRunnable;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.PinFromWebsiteHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.TkCopyLinkHelper;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.TopToast;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

@SuppressLint("CheckResult")
public class BaseActivity extends AppCompatActivity implements UiSupport {
    /**
     * Created lazily by add and disposed in onDestroy, so every subscription registered through
     * add is cut off when the activity is destroyed.
     */
    private CompositeDisposable mCompositeSubscription;

    /**
     * Permission names shared by facebookLogin and checkPagePermission; PAGE_SHOW_LIST is
     * requested by both the page login and the Instagram login.
     */
    private static final String INSTAGRAM_BASIC = "instagram_basic";
    private static final String INSTAGRAM_MANAGE_INSIGHTS = "instagram_manage_insights";
    private static final String PAGE_READ_ENGAGEMENT = "pages_read_engagement";
    private static final String PAGE_SHOW_LIST = "pages_show_list";
    private static final String INSTAGRAM_MANAGE_COMMENTS = "instagram_manage_comments";
    private static final String INSTAGRAM_CONTENT_PUBLISH = "instagram_content_publish";

    /**
     * Created by initFacebook; checkFacebookCallback forwards activity results into it only once
     * it exists.
     */
    private CallbackManager callbackManager;
    /**
     * Paging cursor for the groups request, written by parseGroups on the io thread and read by
     * the next getUserGroups call; null means a fresh listing or no further page.
     */
    private String after;
    /**
     * Publisher id given to initFacebook, used later when a group selection is confirmed in
     * chooseGroupDialog.
     */
    private int bindFacebookPublisherId;
    /**
     * Set by facebookLogin after it starts the login; the login callback acts only on 1, 2 or 3
     * and resets it to 0 after acting, and checkFacebookCallback forwards results only while it is
     * above 0.
     */
    private int action;//1:用户刷新三个权限,接口自动化,2:用户刷新一个权限

    /**
     * Callback from initFacebook, kept for the group binding started from the group dialog.
     */
    private BindFacebookHelper.SuccessCallback bindFacebookSuccessCallback;
    /**
     * Message view inside the loading dialog layout; assigned only when the dialog is first built,
     * so it stays null until then.
     */
    private TextView mProgressBarTv;
    /**
     * Clipboard-link popup; onStop dismisses and drops it so it does not stay up after the
     * activity stops.
     */
    private PopupWindow mPostURLPopupWindow;

    @Override
    public void add(Disposable s) {
        // Lazy creation lets subclasses register subscriptions at any point, even before onCreate
        // finishes.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because hideLoading does nothing once isDestroyed is true.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // When add was never called there is nothing to dispose; an empty container keeps the
        // dispose call below free of a null branch.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.dispose();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPostURLPopupWindow != null) {
            mPostURLPopupWindow.dismiss();
            mPostURLPopupWindow = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fade is set on the window before super.onCreate; status and navigation bar
        // backgrounds are excluded, so only the content fades between activities.
        Transition fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setExitTransition(fade);
        getWindow().setEnterTransition(fade);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume of any subclass may trigger the clipboard check; checkCopyUrl itself decides
        // whether to go on.
        checkCopyUrl();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context passes through Utility.setLanguage before the activity resolves any
        // resources from it.
        super.attachBaseContext(Utility.setLanguage(newBase));
    }

    /**
     * 检查复制的URL
     */
    private void checkCopyUrl() {
        // Both gates must pass: the home activity has been created and the application-wide flag
        // is set. Clearing the flag means one resume uses it up, so later resumes skip the check
        // until something sets it again, as checkNormalURL does in ignored activities.
        if (!CacheVars.homeActivityCreated) {
            return;
        }
        if (!InPostApplication.checkCopyURL) {
            return;
        }

        InPostApplication.checkCopyURL = false;
        // The read runs 1500 ms later on this thread's looper rather than inside onResume.
        new Handler().postDelayed(this::checkCopyUrl00, 1500);
    }

    private void checkCopyUrl00() {
        //判断剪切板是否有内容
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing happens when the clipboard service is missing or holds no clip.
        if (cmb == null || !cmb.hasPrimaryClip()) {
            return;
        }

        String url = null;
        try {
            ClipData clip = cmb.getPrimaryClip();
            if (clip == null || clip.getItemCount() <= 0) {
                return;
            }

            // Only the first clip item's text is used; an item without text ends the check.
            CharSequence charSequence = clip.getItemAt(0).getText();

            if (charSequence == null) {
                return;
            }

            url = charSequence.toString();
            // Text equal to the last handled text is dropped, so the same clipboard content is
            // offered once, not on every resume.
            if (url.equals(SettingHelper.getInstance().getLastCopyCode())) {
                return;
            }

            // Stored before parsing, so text whose parsing throws is still marked handled and not
            // retried on the next resume.
            SettingHelper.getInstance().setLastCopyCode(url);

            try {
                // Parse errors are only printed; the outer catch passes failures from reading the
                // clipboard to firebaseLog as a NonFatalException66 carrying the text.
                parseUrl(url, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            firebaseLog(new NonFatalException66("checkCopyUrl failed: " + e.getMessage() + "  url:" + url, e));
        }
    }

    private void parseUrl(String url, boolean autoParse) {
        // A link that the settings' Instagram short-code pattern matches opens its repost detail by
        // the code; a share link is first resolved to the address it leads to (once: the resolved
        // one comes back with autoParse false). Any other text goes on to the normal URL check.
        String regex = SettingHelper.getInstance().getInsShortCodeRegex();
        // A null pattern from settings skips the short-code branch; a pattern that matches must
        // have a capturing group, since group 1 is taken as the code.
        Matcher m = regex == null ? null : Pattern.compile(regex).matcher(url.trim());
        if (m != null && m.find()) {
            getUrlPost(m.group(1));
        } else if (autoParse && url.trim().matches("^https?://(?:www\\.)?instagram\\.com/share/.+")) {
            getRealPath(url.trim());
        } else {
            checkNormalURL(url);
        }
    }

    private void getUrlPost(String code) {
        // The request runs on the io scheduler; the later subscribeOn moves the subscription, and
        // with it the doOnSubscribe loading dialog, onto the main thread, and results come back on
        // main.
        add(ApiService.get().retrofit().create(InstagramApi.class)
                .getInsMediaByCode(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(q -> showLoading(getString(R.string.got_share_url), q))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posted -> {
                    hideLoading();
                    // A response without a mediaId only closes the loading dialog.
                    if (posted.mediaId != null) {
                        RepostDetailActivity.toRepostDetail(this, posted);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message m) {
                        hideLoading();
                        // Error code 9404 shows the server message as a toast; any other failure
                        // offers a retry of the same code.
                        if (m.errorCode == 9404) {
                            showErrorToast(m.message);
                        } else {
                            showTryAgainDialog(code);
                        }
                    }
                }));
    }

    private void getRealPath(String shortPath) {
        // Same threading as getUrlPost: loading dialog on main, request on io.
        add(ApiService.get().retrofit().create(InstagramApi.class)
                .getInsRealPath(shortPath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(q -> showLoading(getString(R.string.got_share_url), q))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    if (response != null) {
                        String realPath = "";
                        try {
                            // The URL of the request behind the final raw response, which after
                            // redirects is the address the share link leads to. It is parsed with
                            // autoParse false, so it cannot be resolved a second time.
                            realPath = response.raw().request().url().toString();
                            parseUrl(realPath, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Failures in reading the URL or in parseUrl are logged together with
                            // the original share link.
                            firebaseLog(new NonFatalException66("getRealPath failed: " + e.getMessage() + "  url:" + shortPath, e));
                        }
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message m) {
                        // A failed resolution only closes the dialog; no message is shown.
                        hideLoading();
                    }
                }));
    }

    private void showTryAgainDialog(String code) {
        // Confirming calls getUrlPost again with the same code, so a retry that fails again can
        // open another dialog.
        DialogHelper.showDialogTwoButtonSimple(this, 0,
                R.string.dialog_text_yes,
                R.string.dialog_text_no,
                R.string.copy_link_failed,
                () -> getUrlPost(code)
        );
    }

    /**
     * 正常url提示的pop
     */
    private void checkNormalURL(String url) {
        // In the listed activities no popup is shown and the check is re-armed: the stored text is
        // cleared and the flag set, so the next resume of an activity not in the list reads the
        // same clipboard again.
        if (ignoreURL()) {
            SettingHelper.getInstance().setLastCopyCode(null);
            InPostApplication.checkCopyURL = true;
            return;
        }

        if (SU.isURL(url)) {
            //如果是自家的posts链接就忽略
            if (url.matches("https://post.scheduler.example/posts/.+")) {
                return;
            }

            //ins账号不检测
            if (AccountHelper.getEvbevikAccount() == null
                    || AccountHelper.currentIsInstagram()
                    || AccountHelper.currentIsTikTok()) {
                if (!SU.isTiktokUrl(url)) {
                    return;
                }
            }

            // A new popup is built for each accepted link; the field keeps the latest one for
            // onStop.
            mPostURLPopupWindow = new PopupWindow(this);
            mPostURLPopupWindow.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_corner5));
            mPostURLPopupWindow.setElevation(PxUtils.dp2px(this, 8));

            // x serves as both side margin and horizontal offset, y lifts the popup above the
            // anchor's bottom edge; if dp2px gives 60 for 20 dp, the width is the screen width
            // minus 120.
            int x = PxUtils.dp2px(this, 20);
            int y = PxUtils.dp2px(this, 140);

            mPostURLPopupWindow.setWidth(PixelUtils.getScreenWidth(this) - (x * 2));
            View view = LayoutInflater.from(this).inflate(R.layout.view_post_url_popup, null);
            TextView popupUrl = view.findViewById(R.id.popup_url);

            View dismiss = view.findViewById(R.id.popup_dismiss);
            popupUrl.setText(url);
            dismiss.setOnClickListener(v -> mPostURLPopupWindow.dismiss());
            view.setOnClickListener(v -> {
                // Tapping anywhere on the popup acts; the flag for ItemAddAccountCell is taken
                // from the current publiship before any branch.
                ItemAddAccountCell.hasInstagram = getCurrentPubliship().publisher.isInstagram();
                //利用schedulePost发布
                if (SU.isTiktokUrl(url)) {
                    // The TikTok and Pin branches return early and leave the popup open; only the
                    // scheduling path below dismisses it.
                    new TkCopyLinkHelper(this).getMedia(url, 0);
                    return;
                }

                if (AccountHelper.getEvbevikAccount() != null
                        && AccountHelper.currentIsPin()) {
                    new PinFromWebsiteHelper(this).findImages(url);
                    return;
                }

                // Other links go to SchedulePostInputActivity as a text/plain ACTION_SEND with the
                // URL as EXTRA_TEXT.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setClass(BaseActivity.this, SchedulePostInputActivity.class);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(intent);
                mPostURLPopupWindow.dismiss();
            });

            mPostURLPopupWindow.setContentView(view);
            // Anchored to the content root; the negative y offset moves it up from the anchor's
            // bottom edge.
            mPostURLPopupWindow.showAsDropDown(findViewById(android.R.id.content), x, -y);
        }
    }

    private boolean ignoreURL() {
        // Checked with instanceof, so subclasses of these activities are ignored too.
        return this instanceof StoryEditActivity
                || this instanceof StoryScheduleActivity
                || this instanceof SwipeUpLinkActivity
                || this instanceof CheckAllAccountStatusActivity
                || this instanceof PinFromWebsiteActivity
                || this instanceof PicturePreviewActivity
                ;
    }

    /**
     * One loading dialog per activity, built on first use and reused by every showLoading call.
     */
    private AlertDialog mLoadingDialog;

    private AlertDialog showProgressDialog(boolean cancelable, DialogInterface.OnCancelListener listener) {
        // The message view is captured only here, when the dialog is first built.
        if (mLoadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ProgressHUD);
            View view = LayoutInflater.from(this).inflate(R.layout.view_loading_dialog, null);
            mProgressBarTv = view.findViewById(R.id.progressBar_message);
            builder.setView(view);
            mLoadingDialog = builder.create();
        }

        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(cancelable);
        // A cancel listener is only set for cancelable calls.
        if (cancelable) {
            mLoadingDialog.setOnCancelListener(listener);
        }

        // Showing is skipped on a destroyed activity or when the dialog is already up, so repeated
        // calls share one dialog.
        if (!isDestroyed() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }

        return mLoadingDialog;
    }

    public void updateLoadingMessage(int strId) {
        String str = getString(strId);
        updateLoadingMessage(str);
    }

    public void updateLoadingMessage(String str) {
        // Only a dialog that is currently showing is updated; the text view becomes visible on the
        // first update.
        if (mProgressBarTv != null
                && mLoadingDialog != null
                && mLoadingDialog.isShowing()) {
            mProgressBarTv.setVisibility(View.VISIBLE);
            mProgressBarTv.setText(str);
        }
    }

    /**
     * 更新裁剪进度
     *
     * @param progress 0.0f~1.0f
     */
    protected void updateLoadingCutMedia(final float progress, String msg) {
        // Example: 0.05 gives 5 and "    5%", 0.42 gives "  42%", and 1.3 gives 130, capped to
        // "100%"; the leading spaces bring short values close to the width of "100%".
        int intProgress = (int) (progress * 100.0f);
        intProgress = Math.min(100, intProgress);

        String per = intProgress + "%";
        if (intProgress < 10) {
            per = ("    " + per);
        } else if (intProgress < 100) {
            per = ("  " + per);
        }

        updateLoadingMessage(msg + per);
    }

    @Override
    public void showLoading(String message, final Disposable subscription) {
        // The subscription is wrapped in CancelSupport as the dialog's cancel listener; the
        // message is not passed on to the dialog.
        showProgressDialog(true, new CancelSupport(subscription));
    }

    @Override
    public AlertDialog showLoading(String message, DialogInterface.OnCancelListener listener) {
        return showProgressDialog(true, listener);
    }

    @Override
    public AlertDialog showLoadingCanNotCancel(String message) {
        // Not cancelable, so the dialog stays until hideLoading.
        return showProgressDialog(false, null);
    }

    @Override
    public void hideLoading() {
        // After destruction nothing is dismissed here; onDestroy handles the dialog itself.
        if (!isDestroyed()) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public void showErrorToast(int strId) {
        String string = getString(strId);
        showErrorToast(string);
    }

    @Override
    public void showErrorToast(String msg) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg))
            return;

        new TopToast(this).setText(msg).setTextSize(16).show();
    }

    public void showSuccessToast(int strId) {
        showSuccessToast(getString(strId));
    }

    @Override
    public void showSuccessToast(String msg) {
        // Unlike showErrorToast, no empty check is made here.
        new TopToast(this)
                .setText(msg)
                .setBackgroundColor(R.color.successColor_bg)
                .show();
    }

    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastLengthLong(String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToast(int strId) {
        String string = getString(strId);
        showToast(string);
    }

    /**
     * Shown only while the activity is not finishing; the button just dismisses.
     */
    public void showTips(int strId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(strId);
        builder.canceledOnTouchOutside(false);
        builder.positiveText(R.string.text_got_it);
        builder.onPositive((dialog, which) -> dialog.dismiss());
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    public void showOK(int strId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(strId);
        builder.canceledOnTouchOutside(false);

        builder.positiveText(R.string.text_ok);

        if (!BaseActivity.this.isFinishing()) {
            builder.build().show();
        }
    }

    public void showMaterialDialog(final String title, String content, boolean cancelable, String ok) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // A null title or null button text falls back to the note title and the OK label;
        // cancelable controls only dismissal by touching outside.
        builder.title(title == null ? getString(R.string.text_note) : title);
        builder.content(content);
        builder.canceledOnTouchOutside(cancelable);
        builder.positiveText(ok == null ? getString(R.string.text_ok) : ok);
        builder.onPositive((dialog, which) -> dialog.dismiss());

        if (!BaseActivity.this.isFinishing()) {
            builder.build().show();
        }
    }

    public void showError(String err, boolean cancelable, String ok) {
        // Every showError overload ends here with the error title; the overloads without ok pass
        // null, so the default OK label is used.
        showMaterialDialog(getString(R.string.dialog_error_title), err, cancelable, ok);
    }

    @Override
    public void showError(String err, boolean cancelable) {
        showError(err, cancelable, null);
    }

    @Override
    public void showError(String err) {
        showError(err, true);
    }

    @Override
    public void showError(int strId) {
        String err = getString(strId);
        showError(err, true);
    }

    public void showErrorTips(String err) {
        // The tips variants cannot be dismissed by touching outside and use a got-it button.
        showError(err, false, getString(R.string.text_got_it));
    }

    public void showErrorTips(int strId) {
        String err = getString(strId);
        showError(err, false, getString(R.string.text_got_it));
    }

    @Override
    public void showErrorWithExit(String err) {
        // Unlike the others, this dialog cannot be cancelled at all and finishes the activity on
        // OK; it is shown without an isFinishing check.
        new MaterialDialog.Builder(this).title(R.string.dialog_error_title)
                .content(err)
                .positiveText(R.string.text_ok)
                .cancelable(false)
                .onPositive((d, w) -> finish())
                .show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void firebaseLog(Throwable e) {
        Utility.firebaseLog(e);
    }

    public @Nonnull
    Publiship getCurrentPubliship() {
        // Whatever AccountHelper holds as current; callers such as the popup click rely on the
        // Nonnull annotation when reading its publisher.
        return AccountHelper.getCurrentPubliship();
    }

    public int getCurrentPublisherId() {
        return AccountHelper.getCurrentPublisherId();
    }

    public void initFacebook(final BindFacebookHelper.SuccessCallback successCallback, int publisherId) {
        // Must run before a facebookLogin result arrives, since checkFacebookCallback needs
        // callbackManager and the callback below uses the stored publisher and callback.
        bindFacebookSuccessCallback = successCallback;
        this.bindFacebookPublisherId = publisherId;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                if (token != null) {
                    // What happens depends on action: 1 binds pages only when checkPagePermission
                    // passes, 2 lists groups only when publish_to_groups was granted, and 3 binds
                    // Instagram through Facebook with no permission check. When a check fails,
                    // action is left unchanged and nothing else happens.
                    Set<String> permissions = token.getPermissions();
                    // 用户刷新三个权限,接口自动化
                    if (action == 1 && checkPagePermission(permissions)) {
                        action = 0;
                        new BindFacebookHelper(publisherId).bindFacebook(BaseActivity.this, token.getToken(), successCallback);
                    } else if (action == 2 && permissions.contains("publish_to_groups")) {
                        // 用户刷新一个权限
                        action = 0;
                        // Loads the first page of groups, which then opens the group selection
                        // dialog.
                        getUserGroups(false);
                    }
                    // 引导用户刷新权限
                    else if (action == 3) {
                        action = 0;
                        new BindFacebookHelper(publisherId).bindInstagramFB(BaseActivity.this, token.getToken(), successCallback);
                    }
                }
            }

            @Override
            public void onCancel() {
                LogUtils.v("------", "onCancel...");
            }

            @Override
            public void onError(FacebookException e) {
                // Login errors show the SDK message in an error dialog; a cancel only logs.
                e.printStackTrace();
                showError(e.getMessage());
            }
        });
    }

    private boolean checkPagePermission(Set<String> permissions) {
        // Only these three of the page-login permissions are required; business_management and
        // pages_manage_engagement may be declined.
        return permissions.contains(PAGE_SHOW_LIST)
                && permissions.contains("pages_manage_posts")
                && permissions.contains("pages_read_user_content");
    }

    public void facebookLogin(int action) {
        // Logging out first drops the current token, so the new login asks for its permissions
        // afresh.
        LoginManager.getInstance().logOut();
        if (action == 1) {
            LoginManager.getInstance().logInWithReadPermissions(BaseActivity.this, Arrays.asList("business_management"
                    , PAGE_READ_ENGAGEMENT, PAGE_SHOW_LIST, "pages_manage_posts", "pages_manage_engagement", "pages_read_user_content"));
        } else if (action == 2) {
            // The group path uses logIn rather than the read-permission call, asking for
            // business_management and publish_to_groups.
            LoginManager.getInstance().logIn(BaseActivity.this, Arrays.asList("business_management", "publish_to_groups"));
        } else {
            // Any action other than 1 or 2 requests the Instagram permission set; the callback
            // acts on the result only when action is 3.
            LoginManager.getInstance().logInWithReadPermissions(BaseActivity.this, Arrays.asList("business_management"
                    , INSTAGRAM_BASIC, INSTAGRAM_MANAGE_INSIGHTS, PAGE_SHOW_LIST
                    , PAGE_READ_ENGAGEMENT, INSTAGRAM_MANAGE_COMMENTS, INSTAGRAM_CONTENT_PUBLISH, "instagram_shopping_tag_products"
                    , "catalog_management"));
        }
        // Recorded after the login starts; the result arrives later through checkFacebookCallback,
        // which forwards it only while action is above 0.
        this.action = action;
    }

    /**
     * Replaced by each chooseGroupDialog; load-more results go into the latest one.
     */
    private ChooseGroupAdapter groupAdapter;

    private void getUserGroups(boolean loadMore) {
        // A load-more with no cursor tells the adapter there is nothing more by passing null.
        if (loadMore && after == null) {
            groupAdapter.setLoadMoreData(null);
            return;
        }
        if (!loadMore) {
            // A fresh listing starts from the first page.
            after = null;
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        String userId = accessToken.getUserId();
        List<Map<String, String>> list = new ArrayList<>();
        // Steps: the loading dialog is shown on main for the first page only; then, on io, one
        // request fetches up to 20 groups from the saved cursor, one picture request follows for
        // each group in order, and each finished map is collected on main.
        add(Observable.just(0)
                .doOnSubscribe(q -> {
                    if (!loadMore) {
                        showLoading(null, q);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(v -> {
                    GraphRequest request = new GraphRequest(accessToken, "/" + userId + "/groups", null, HttpMethod.GET);
                    Bundle parameters = new Bundle();
                    parameters.putString("limit", "20");
                    parameters.putString("after", after);
                    request.setParameters(parameters);
                    List<Map<String, String>> groups = parseGroups(request.executeAndWait());
                    // An empty page ends as an error with message "01", which shows the no-group
                    // message, also on load-more.
                    if (groups.size() == 0) {
                        return Observable.error(new Exception("01"));
                    }
                    return Observable.fromIterable(groups);
                })
                .map(map -> {
                    // redirect=0 makes the Graph API return JSON with data.url instead of the
                    // image itself, which parseGroupCover reads.
                    GraphRequest request = new GraphRequest(accessToken, "/" + map.get("id") + "/picture?redirect=0&type=large", null, HttpMethod.GET);
                    String cover = parseGroupCover(request.executeAndWait());
                    map.put("cover", cover);
                    return map;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Maps are collected here and handed over only on completion, so a failure
                    // part-way through delivers none of them.
                    list.add(s);
                }, e -> {
                    hideLoading();
                    if ("01".equals(e.getMessage())) {
                        showError(R.string.no_group);
                    } else {
                        showError(e.getMessage());
                    }
                }, () -> {
                    hideLoading();
                    // Load-more passes the page to the existing adapter; a first page opens a new
                    // dialog.
                    if (loadMore) {
                        groupAdapter.setLoadMoreData(list);
                    } else {
                        chooseGroupDialog(list);
                    }
                }));
    }

    /**
     * The paging cursor is updated here as a side effect. It is kept only when paging.next is
     * present; otherwise it becomes null and marks the last page. On a parse failure, the groups
     * read so far are returned, unless the response carries an error, which is thrown instead.
     */
    private List<Map<String, String>> parseGroups(GraphResponse response) {
        List<Map<String, String>> list = new ArrayList<>();
        try {
            JSONObject json = response.getJSONObject();
            JSONArray data = json.getJSONArray("data");
            // Each group map holds id and name; getUserGroups adds cover afterwards.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", jsonObject.getString("id"));
                    map.put("name", jsonObject.getString("name"));
                    list.add(map);
                }
            }
            JSONObject paging = json.optJSONObject("paging");
            if (paging == null) {
                after = null;
            } else {
                // The null fallback makes a missing next give null, so a page without next clears
                // the cursor.
                String next = paging.optString("next", null);
                if (next != null) {
                    JSONObject cursors = paging.getJSONObject("cursors");
                    after = cursors.optString("after", null);
                } else {
                    after = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (response.getError() != null) {
                throw new RuntimeException(response.getError().getErrorMessage(), e);
            }
        }
        return list;
    }

    private String parseGroupCover(GraphResponse response) {
        try {
            JSONObject json = response.getJSONObject();
            // Any parse failure returns null, so a group's cover may be null.
            return json.getJSONObject("data").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void chooseGroupDialog(List<Map<String, String>> data) {
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.view_choose_group, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(dialogContent, false);

        // The dialog is shown first, then the views of the inflated layout it holds are wired.
        MaterialDialog dialog = builder.show();
        RecyclerView recyclerView = dialogContent.findViewById(R.id.spi_d_rv);
        View selectAllTv = dialogContent.findViewById(R.id.spi_d_select_all_tv);
        final ImageView selectAllCb = dialogContent.findViewById(R.id.spi_d_select_all_cb);
        View cancel = dialogContent.findViewById(R.id.spi_d_cancel);
        View select = dialogContent.findViewById(R.id.spi_d_select);
        // The new adapter replaces the field, so later load-more calls from getUserGroups reach
        // this dialog's list.
        groupAdapter = new ChooseGroupAdapter(this, data);

        groupAdapter.setOnLoadMoreListener(v -> {
            getUserGroups(true);
        });
        groupAdapter.setLoadingView(R.layout.view_load_more_big);
        recyclerView.setAdapter(groupAdapter);
        selectAllCb.setSelected(groupAdapter.isSelectAll());
        // selectAll returns the new state, which the checkbox mirrors; tapping the checkbox acts
        // as a tap on the text.
        selectAllTv.setOnClickListener(v -> selectAllCb.setSelected(groupAdapter.selectAll()));
        selectAllCb.setOnClickListener(v -> selectAllTv.callOnClick());
        select.setOnClickListener(v -> {
            String ids = SU.listToString(groupAdapter.getSelectedIds());
            // Binding uses the publisher id and callback stored by initFacebook and the current
            // token's string; the dialog stays open after the call.
            new BindFacebookHelper(bindFacebookPublisherId).bindFacebookGroup(BaseActivity.this
                    , AccessToken.getCurrentAccessToken().getToken(), ids, bindFacebookSuccessCallback);
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    protected void checkFacebookCallback(int requestCode, int resultCode, Intent data) {
        // Subclasses call this from onActivityResult; nothing is forwarded before initFacebook or
        // once action is back to 0.
        if (action > 0 && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean hasMediaPermissionForAndroid14() {
        // Any one of these three counts, including access to user-selected media only.
        return PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)
                || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_VIDEO)
                || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    protected void prepareOpenGallery(SimpleRunnable request) {
        // Android 14+ 可能只授予部分媒体访问权限, 已有任一媒体权限时直接打开相册
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From Android 14, any held media permission opens the gallery at once; otherwise the
            // request is kept in mRequest for the denied path.
            if(hasMediaPermissionForAndroid14()) {
                request.run();
            } else {
                mRequest = request;
                BaseActivityPermissionsDispatcher.checkOpenGallery_android14WithPermissionCheck(this, request);
            }
            return;
        }

        // Android 13 takes the V2 check and older versions the V1 check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseActivityPermissionsDispatcher.checkOpenGalleryV2WithPermissionCheck(this, request);
        } else {
            BaseActivityPermissionsDispatcher.checkOpenGalleryV1WithPermissionCheck(this, request);
        }
    }

    /**
     * Runs the request directly; the gating happens in the dispatcher calls made by
     * prepareOpenGallery.
     */
    protected void checkOpenGalleryV1(SimpleRunnable request) {
        request.run();
    }

    protected void checkOpenGalleryV2(SimpleRunnable request) {
        request.run();
    }

    protected void checkOpenGallery_android14(SimpleRunnable request) {
        request.run();
    }

    /**
     * Set by prepareOpenGallery on Android 14 and later for onStoragePermDenied_android14, which
     * runs it at most once.
     */
    private SimpleRunnable mRequest;

    protected void onStoragePermDenied_android14() {
        // A denial can still leave one of the three media permissions held, such as selected media
        // only; then the kept request runs once and is cleared, otherwise a toast reports the
        // denial.
        if(hasMediaPermissionForAndroid14()) {
            if(mRequest != null) {
                mRequest.run();
                mRequest = null;
            }
        } else {
            showToast(getString(R.string.storage_permission_denied));
        }
    }

    protected void prepareSave2Gallery(SimpleRunnable request) {
        // Android 10 and later save without any permission check; older versions go through the
        // dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.run();
        } else {
            BaseActivityPermissionsDispatcher.checkSave2GalleryWithPermissionCheck(this, request);
        }
    }

    protected void checkSave2Gallery(SimpleRunnable request) {
        request.run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to BaseActivityPermissionsDispatcher after the default handling; a subclass
        // that overrides this must call super or the dispatcher never sees them.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


}
