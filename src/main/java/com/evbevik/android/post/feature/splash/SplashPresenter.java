/*
 * Runs the startup sequence as a chain of RxJava calls: auto cache clean, settings fetch, guide
 * GIF download, then login check. Each step starts the next only on success, and every
 * subscription is registered through add(). A forced update stops the chain at the dialog. Without
 * a stored token it opens login, but not before DELAYED_TIME since start(). With a token it logs
 * in to the server and goes home, or to the account-check page when a publisher's status isn't 1
 * or 2.
 */
package com.evbevik.android.post.feature.splash;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.SettingApi;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashPresenter extends Presenter implements SplashContract.Presenter {

    private SplashContract.View mView;
    private SettingApi mSettingApi;
    private long mStartTimePoint;
    /**
     * Minimum time in milliseconds the splash stays up before the no-token path opens login.
     */
    private static final int DELAYED_TIME = 1400;

    SplashPresenter(SplashContract.View view) {
        mView = view;
        // Registers itself with the view at construction, so the view's mPresenter is set to this
        // same object.
        mView.setPresenter(this);
        mSettingApi = ApiService.get().retrofit().create(SettingApi.class);
    }


    @Override
    public void start() {
        mStartTimePoint = System.currentTimeMillis();
        int seconds = (int) (mStartTimePoint / 1000);
        checkAutoClearCache(seconds);
        checkUpdate();
    }

    private void checkAutoClearCache(int nowSeconds) {
        // The threshold is 172800 seconds, or two days. For example, a last clean at 1000 and now
        // at 173801 gives 172801, so the cache is cleaned. The new time is stored before cleaning
        // starts.
        if (nowSeconds - SettingHelper.getInstance().getLastAutoCleanCache() > 24 * 60 * 60 * 2) {
            SettingHelper.getInstance().setLastAutoCleanCache(nowSeconds);
            Utility.cleanCache(mView.getActivity(), false);
        }
    }

    private void checkUpdate() {
        add(mSettingApi.settings("com.evbevik.android.post")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setting -> {
                    // Settings are saved before branching, so later screens see them even when a
                    // forced update stops startup here.
                    SettingHelper.getInstance().save(setting);
                    // A forced update never reaches the login check, and the non-cancelable dialog
                    // is the end of the startup path.
                    if (setting.forceUpdate) {
                        mView.showUpdateDialog(setting);
                    } else {
                        List<String> list = new ArrayList<>();
                        if (setting.guide_ig_post_reel != null) {
                            list.add(setting.guide_ig_post_reel);
                        }
                        if (setting.guide_tiktok_repost != null) {
                            list.add(setting.guide_tiktok_repost);
                        }

                        checkDownloadFile(list);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // A failed settings fetch ends startup with an error and exit.
                        mView.showErrorWithExit(message.message);
                    }
                }));
    }

    private void checkDownloadFile(List<String> list) {
        // Each guide URL is handled on the io scheduler. An empty list completes at once and goes
        // straight to checkLogin.
        add(Observable.fromIterable(list)
                .map(s -> {
                    // The file name is the MD5 of the URL plus ".gif", so the same URL maps to the
                    // same cached file and is downloaded only when that file is missing.
                    String name = MD5Utils.stringMD5(s) + ".gif";
                    File staticFile = new File(FileUtils.getFileDir(mView.getActivity(), "Static"), name);
                    if (!staticFile.exists()) {
                        CacheUtils.downloadFile(s, staticFile.getAbsolutePath());
                    }
                    return staticFile.getAbsolutePath();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Any failed download ends startup, and checkLogin is never reached.
                        mView.hideLoading();
                        mView.showErrorWithExit(message.message);
                    }
                }, () -> {
                    // Runs only after every file is in place, and is the only way into the login
                    // check.
                    mView.hideLoading();
                    checkLogin();
                })
        );
    }

    private void checkLogin() {
        String token = SettingHelper.getInstance().getEvbevikToken();
        // Only a missing token skips the server login; a rejected one is handled by the 401 branch
        // in evbevikLogin.
        if (token != null) {
            evbevikLogin();
        } else {
            toEvbevikStartPage(mStartTimePoint);
        }
    }

    private void evbevikLogin() {
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class).evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evbevikAccountBean -> {
                    // The account is stored before the status check, and that check, along with
                    // CheckAllAccountStatusActivity, reads the publishers from this account.
                    AccountHelper.updateAccount(evbevikAccountBean, false);
                    checkInsStatus(evbevikAccountBean);
                    Utility.sendToken2Server();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // A 401 sends the user to login, prefilled with the stored account's email
                        // when there is one. Other errors are shown with an exit.
                        if (message.errorCode == 401) {
                            String email = null;
                            EvbevikAccountBean evbevikAccount = AccountHelper.getEvbevikAccount();
                            if (evbevikAccount != null) {
                                email = evbevikAccount.email;
                            }
                            EvbevikStartActivity.startPage(mView.getActivity(), email);
                            mView.getActivity().finish();
                        } else {
                            mView.showErrorWithExit(message.message);
                        }
                    }
                }));
    }

    private void checkInsStatus(EvbevikAccountBean evbevikAccountBean) {
        boolean isAll = true;
        // An account with no publishers goes straight home.
        if (evbevikAccountBean.publiships.size() == 0) {
            toHomePage();
            return;
        }
        for (Publiship publiship : evbevikAccountBean.publiships) {
            // Statuses 1 and 2 both count as fine here. For example, [1, 2] goes home, while [1,
            // 0] opens the account-check page at the 0.
            if (publiship.publisher.status != 1 && publiship.publisher.status != 2) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            toHomePage();
        } else {
            mView.toCheckAccountPage();
        }
    }

    private void toHomePage() {
        HomeActivity.startHomeFromEvbevikLogin(mView.getActivity());
        // Finishing removes the splash from the back stack, so pressing Back from home doesn't
        // return to it.
        mView.getActivity().finish();
    }

    private void toEvbevikStartPage(long startTimePoint) {
        // Uses only the time still left of DELAYED_TIME. For example, a start 500 ms ago gives
        // 1400 - 500 = 900 ms, and a start 2000 ms ago gives -600, which is clamped to 0.
        long delay = DELAYED_TIME - (System.currentTimeMillis() - startTimePoint);
        if (delay < 0) {
            delay = 0;
        }

        // The timer result is moved to the main thread before the view opens a new activity.
        add(Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> mView.toEvbevikStartPage()));
    }

}
