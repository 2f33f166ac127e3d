/*
 * Binds social accounts through one of three EvbevikAccountApi calls chosen by a type code. It
 * then merges the returned publiships into the cached account list and passes one chosen publiship
 * to the caller. The request runs on the io scheduler, a non-cancellable loading view appears on
 * subscribe, and results and errors are handled on the main thread. When publisherIdToVerify is
 * positive, the helper also checks that this publisher came back with status 1. A too-frequent
 * bind error opens a help dialog instead of showing a plain error message.
 */
package com.evbevik.android.post.helper;

import android.app.Activity;
import android.os.Handler;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.WrappedPubliships;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.FbGroupInstallNoteActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BindFacebookHelper {
    /**
     * 0 turns verification off; a positive value is the publisher id expected in the bind result.
     */
    private int publisherIdToVerify;

    public BindFacebookHelper() {
        this(0);
    }

    public BindFacebookHelper(int checkPublisher) {
        publisherIdToVerify = checkPublisher;
    }

    public void bindFacebook(BaseActivity activity, String accessToken, SuccessCallback callback) {
        bind(activity, accessToken, 2, null, callback);
    }

    public void bindFacebookGroup(BaseActivity activity, String accessToken, String groupId, SuccessCallback callback) {
        bind(activity, accessToken, 3, groupId, callback);
    }

    public void bindInstagramFB(BaseActivity activity, final String accessToken, SuccessCallback callback) {
        bind(activity, accessToken, 1, null, callback);
    }

    public void bind(BaseActivity activity, final String accessToken,
                                 final int type, final String groupId, SuccessCallback callback) {
        final EvbevikAccountApi evbevikAccountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // type: 1 = instagram, 2 = facebook page, 3 = facebook group
        Observable<WrappedPubliships> publiShips;
        if (type == 1) {
            publiShips = evbevikAccountApi.bindInstagramFB(accessToken);
        } else if (type == 2) {
            publiShips = evbevikAccountApi.bindFacebookPage(accessToken);
        } else {
            publiShips = evbevikAccountApi.bindFacebookGroup(accessToken, groupId);
        }
        // activity.add holds the subscription. The first subscribeOn decides where the request
        // runs (io), and the later mainThread subscribeOn makes the doOnSubscribe loading view
        // appear on the main thread.
        activity.add(publiShips
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> activity.showLoadingCanNotCancel(null))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(wrappedPubliships -> {
                    activity.hideLoading();
                    // A partial failure does not stop the handler: the message is shown, and any
                    // publiships that did bind are still merged below.
                    if (wrappedPubliships.failure_count > 0) {
                        activity.showError(wrappedPubliships.failure_message);
                    }

                    int publiShipId = 0;
                    int publisherId = 0;
                    List<Publiship> addedPubliShips = wrappedPubliships.publiships;

                    // A publisher missing from the result is treated like a status other than 1
                    // and shows the tip, and the merge still goes ahead.
                    if (publisherIdToVerify > 0) {
                        boolean addable = false;
                        for (Publiship publiship : addedPubliShips) {
                            if (publiship.publisher.id == publisherIdToVerify) {
                                addable = publiship.publisher.status == 1;
                                break;
                            }
                        }
                        if (!addable) {
                            activity.showError(R.string.check_fb);
                        }
                    }
                    // An empty result returns after any error or tip is shown, leaving the cached
                    // account untouched and the callback uncalled.
                    if (addedPubliShips.size() == 0) {
                        //add fail
                        return;
                    }

                    // Edits the cached account's list in place, so every later getEvbevikAccount
                    // call sees the merge.
                    ArrayList<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
                    // Walks backwards so remove(i) does not shift entries still to be visited. For
                    // example, old publisher ids [5, 7, 9] with returned [7] leave [5, 9] before
                    // the new entries are appended and the list is sorted.
                    for (int i = publiships.size() - 1; i >= 0; i--) {
                        Publiship old = publiships.get(i);
                        int oldPublisherId = old.publisher.id;
                        for (Publiship newPublish : addedPubliShips) {
                            if (oldPublisherId == newPublish.publisher.id) {
                                publiships.remove(i);
                                break;
                            }
                        }
                    }
                    publiships.addAll(addedPubliShips);
                    Collections.sort(publiships);

                    int currentPublisherId = AccountHelper.getCurrentPublisherId();
                    // Prefers the returned publiship that matches the currently selected
                    // publisher; if none matches, the first returned publiship is reported.
                    for (Publiship addedPubliship : addedPubliShips) {
                        final int addId = addedPubliship.publisher.id;
                        if (addId == currentPublisherId) {
                            publiShipId = addedPubliship.id;
                            publisherId = addedPubliship.publisher.id;
                            break;
                        }
                    }
                    if (publiShipId == 0) {
                        publiShipId = addedPubliShips.get(0).id;
                        publisherId = addedPubliShips.get(0).publisher.id;
                    }
                    if (type == 1 || type == 2) {
                        // allAdd is true only when the server reported no failures.
                        callback.onSuccess(publiShipId, publisherId, wrappedPubliships.failure_count == 0);
                    } else if (type == 3) {
                        // Copies the values into effectively final locals so the delayed lambda
                        // can capture them.
                        int pubId = publiShipId;
                        int publiId = publisherId;
                        FbGroupInstallNoteActivity.startPage(activity);
                        // The callback runs 200 ms after the note page is started, posted through
                        // a Handler on this thread.
                        new Handler().postDelayed(() -> callback.onSuccess(pubId, publiId, wrappedPubliships.failure_count == 0), 200);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        activity.hideLoading();
                        // The too-frequent code shows only the help dialog. Other errors show the
                        // server message and, when verification is on, the check tip as well.
                        if (message.errorCode == Message.ERROR_BIND_TOO_FREQUENT) {
                            bindTooFrequent(activity);
                        } else {
                            activity.showError(message.message);
                        //for fb bind, show check fb tip.
                            if (publisherIdToVerify > 0) {
                                activity.showError(R.string.check_fb);
                            }
                        }

                    }
                }));

    }

    /**
     * Confirming the dialog runs Utility.openIntercom for this activity.
     */
    private void bindTooFrequent(Activity context) {
        DialogHelper.confirm(context, R.string.text_help, R.string.toolbar_cancel,
                R.string.bind_too_frequent, () -> Utility.openIntercom(context));

    }

    /**
     * publiShipId and publisherId come from the selected publisher's entry if it was returned,
     * otherwise from the first returned entry.
     */
    public interface SuccessCallback {
        void onSuccess(int publiShipId, int publisherId, boolean allAdd);
    }
}
