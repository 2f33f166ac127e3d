/*
 * Sends an auth code to one of two bind endpoints, chosen by fragmentType, and merges the single
 * returned publiship into the cached account's list before reporting its ids to the callback.
 * Loading is shown while the request runs, and errors go through the host-dependent
 * showErrorWithExit.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.BindThreadsActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class BindPinHelper {
    private final BaseActivity activity;
    private final SuccessCallback successCallback;

    public BindPinHelper(BaseActivity activity, SuccessCallback successCallback) {
        this.activity = activity;
        this.successCallback = successCallback;
    }

    /**
     * fragmentType must be non-null, since equals is called on it. "threads" selects
     * bindThreadsUser with a fixed second argument, and any other value uses bindPinUser. The
     * threading is the same as in the LinkedIn helper: io for the request, main thread for loading
     * and results.
     */
    public void bindEvbevik(String code, String fragmentType) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        boolean isThreads = fragmentType.equals("threads");
        Disposable bindDisposable = (isThreads ? api.bindThreadsUser(code, "https://localhost/threads_auth_code")
                : api.bindPinUser(code)).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publiship -> {
                            activity.hideLoading();
                            // At most one cached entry is replaced, because the scan breaks on the
                            // first matching publisher id. Example: cached publishers [2, 7] and
                            // returned 7 give [2], then [2, 7] after append and sort.
                            ArrayList<Publiship> existPubliships = AccountHelper.getEvbevikAccount().publiships;
                            int size = existPubliships.size();
                            for (int i = size - 1; i >= 0; i--) {
                                if (existPubliships.get(i).publisher.id == publiship.publisher.id) {
                                    existPubliships.remove(i);
                                    break;
                                }
                            }
                            existPubliships.add(publiship);
                            Collections.sort(existPubliships);
                            int publishId = publiship.id;
                            int publisherId = publiship.publisher.id;
                            // allSelected is always true because exactly one account is bound.
                            successCallback.onSuccess(publishId, publisherId, true);
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message errorMessage) {
                                activity.hideLoading();
                                showErrorWithExit(errorMessage.message);
                            }
                        });
        activity.add(bindDisposable);
    }

    /**
     * Both bind activities use the exiting error display; other hosts only show the message.
     */
    private void showErrorWithExit(String message) {
        if (activity instanceof BindPinActivity || activity instanceof BindThreadsActivity) {
            activity.showErrorWithExit(message);
        } else {
            activity.showError(message);
        }
    }

    public interface SuccessCallback {
        void onSuccess(int publishId, int publisherId, boolean allSelected);
    }
}
