/*
 * Backs the account detail screen: it loads the account from the server and stores it through
 * AccountHelper, turns on premium autoposting for chosen publiships and adjusts the local
 * remaining counts, and passes on share, contact, logout and cache actions. Each account load also
 * reconciles Google Play purchases. A BillingClient, kept in a field and released in onDestroy,
 * queries subscription and in-app purchases together and picks the newest. That purchase is
 * acknowledged or consumed and then verified with the server. The last verified purchase time,
 * kept in SettingHelper, keeps an already verified purchase from being sent again.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.PlanApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AccountDetailPresenter extends Presenter implements AccountDetailContract.Presenter {
    private final AccountDetailContract.View mView;
    /**
     * Created on the first purchase check and reused after that; onDestroy ends its connection and
     * sets it to null, so a later check builds a new one.
     */
    private BillingClient client;

    /**
     * Registers itself with the view here, so the view has its presenter as soon as this is built.
     */
    AccountDetailPresenter(AccountDetailContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getEvbevikAccountInfo(boolean isRefresh) {
        // Calls the login endpoint with a null argument to fetch the current account; on success
        // the stored account is replaced and the view is rebuilt.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The later subscribeOn puts this hook on the main thread so the dialog can be
                    // shown; only a refresh shows it, and cancelling it dismisses it, disposes the
                    // request and stops the refresh indicator.
                    if (isRefresh) {
                        mView.showLoading(null, dialog -> {
                            dialog.dismiss();
                            disposable.dispose();
                            mView.hideRefreshing();
                        });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evbevikAccountBean -> {
                    mView.hideLoading();
                    mView.hideRefreshing();
                    AccountHelper.updateAccount(evbevikAccountBean, false);
                    mView.setupView();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        mView.hideLoading();
                        mView.hideRefreshing();
                        // HTTP 401 logs the user out instead of showing the message.
                        if (msg.errorCode == 401) {
                            Utility.logoutEvbevik((BaseActivity) mView, false);
                        } else {
                            mView.showError(msg.message);
                        }
                    }
                }));
        // Runs on every load, refresh or not, whether or not the account request succeeds.
        checkPlayPurchaseToken();
    }

    // Looks up the newest Google Play purchase and confirms it with the server if it is newer than the last one recorded
    private void checkPlayPurchaseToken() {
        // While the "google_play_iap" feature still reports first use, no billing connection is
        // made.
        if (SettingHelper.getInstance().isFeatureFirstUse("google_play_iap")) {
            return;
        }

        if (client == null) {
            // The view is cast to Context, so it must be one; the update listener is empty because
            // purchases are only read back by query.
            client = BillingClient.newBuilder((Context) mView)
                    .setListener((billingResult, list) -> {
                    })
                    .enablePendingPurchases()
                    .build();
        }
        // Connects on every call even if the client exists; the disconnect callback is empty, so
        // nothing reconnects until the next account load.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The BillingClient is ready. You can query purchases here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Observable<List<Purchase>> one = queryPurchases(client, true);
                    Observable<List<Purchase>> two = queryPurchases(client, false);

                    // zip waits for both queries, each emitting one list, and pairs their newest
                    // purchases into a two-element array.
                    Disposable disposable = Observable.zip(one, two, (subsPurchases, inAppPurchases) -> {
                        return new Purchase[]{getNewestPurchase(subsPurchases), getNewestPurchase(inAppPurchases)};
                    }).subscribe(purchases -> {
                        Purchase subsPurchase = purchases[0];
                        Purchase inAppPurchase = purchases[1];
                        // The subscription wins when present and not older than the in-app one:
                        // subscription at 1000 and in-app at 900 confirms the subscription; with
                        // no subscription the in-app one is used, which may itself be null.
                        if (subsPurchase != null && (inAppPurchase == null || inAppPurchase.getPurchaseTime() <= subsPurchase.getPurchaseTime())) {
                            confirmPurchase(subsPurchase, true);
                        } else {
                            confirmPurchase(inAppPurchase, false);
                        }
                    }, Throwable::printStackTrace);
                    add(disposable);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private Observable<List<Purchase>> queryPurchases(BillingClient client, boolean isSubs) {
        // Emits exactly one list and completes; a failed query emits an empty list, so the zip
        // still fires.
        return Observable.create(emitter -> {
            client.queryPurchasesAsync(isSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, (billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(list);
                } else {
                    emitter.onNext(new ArrayList<>());
                }
                emitter.onComplete();
            });
        });
    }

    /**
     * Keeps the largest purchase time; on equal times the earlier entry stays, and null or empty
     * input gives null.
     */
    private Purchase getNewestPurchase(List<Purchase> purchases) {
        Purchase newestPurchase = null;
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (newestPurchase == null || newestPurchase.getPurchaseTime() < purchase.getPurchaseTime()) {
                    newestPurchase = purchase;
                }
            }
        }
        return newestPurchase;
    }

    private void confirmPurchase(Purchase purchase, boolean isSubs) {
        if (purchase == null) {
            return;
        }
        long purchaseTime = purchase.getPurchaseTime();
        long lastTime = SettingHelper.getInstance().getLastPurchaseTime();
        Utility.firebaseLog(new NonFatalException66("confirmPurchase. isSubs=" + isSubs + ". purchaseTime=" + purchaseTime + ", last=" + lastTime + ", currentTime:" + System.currentTimeMillis() + ", getPurchaseToken=" + purchase.getPurchaseToken()));
        // Only purchases newer than the last verified time go on; subscriptions are acknowledged,
        // in-app purchases consumed.
        if (purchaseTime > lastTime) {
            if (isSubs) {
                acknowledgePurchase(purchase);
            } else {
                consumePurchase(purchase);
            }
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Non-purchased states such as pending are skipped; an already acknowledged subscription
        // goes straight to verification, and a failed acknowledge records nothing, so the next
        // check retries.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                client.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        updateUserSubscription(purchase);
                    }
                });
            } else {
                updateUserSubscription(purchase);
            }
        }
    }

    private void consumePurchase(Purchase purchase) {
        // A failed consume leaves the last purchase time unchanged, so the purchase is retried on
        // the next check.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            client.consumeAsync(consumeParams, (billingResult, s) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    updateUserSubscription(purchase);
                }
            });
        }
    }

    private void updateUserSubscription(Purchase purchase) {
        Utility.firebaseLog(new NonFatalException66("Try updateUserSubscription. getPurchaseToken=" + purchase.getPurchaseToken()));
        long purchaseTime = purchase.getPurchaseTime();
        // Sends the first SKU and the token; only success records the purchase time, which then
        // makes confirmPurchase skip this purchase.
        add(ApiService.get().retrofit().create(PlanApi.class)
                .purchaseVerify(purchase.getSkus().get(0), purchase.getPurchaseToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> SettingHelper.getInstance().setLastPurchaseTime(purchaseTime),
                        new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                // Error code 8401 also records the time, so that purchase is not
                                // resent; other errors leave it to be retried.
                                if (msg.errorCode == 8401) {
                                    SettingHelper.getInstance().setLastPurchaseTime(purchaseTime);
                                }
                                Utility.firebaseLog(new NonFatalException66("uploadPurchaseToken failed. " + msg.message + ", originMessage: " + msg.originMessage + ", getPurchaseToken: " + purchase.getPurchaseToken()));
                            }
                        }));
    }

    @Override
    public void setUnlimitedAutopost(Set<Integer> set) {
        // Sends the chosen publiship ids as one string with flag "1"; the response lists the
        // publiships that changed.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .setPublishipPremium(SU.setToString(set), "1")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publiships -> {
                    mView.hideLoading();
                    mView.showToast(mView.getActivity().getString(R.string.text_success));
                    ArrayList<Publiship> currentPubliships = AccountHelper.getEvbevikAccount().publiships;
                    // Marks each cached publiship premium when its id is in the response, editing
                    // the stored account in place.
                    for (Publiship currentPubliship : currentPubliships) {
                        for (Publiship publiship : publiships) {
                            if (publiship.id == currentPubliship.id) {
                                currentPubliship.isPremium = true;
                                break;
                            }
                        }
                    }
                    // Flags the schedule for reload when the activity's current publiship was
                    // among those sent; the view must be a BaseActivity.
                    if (set.contains(((BaseActivity) mView).getCurrentPubliship().id)) {
                        InPostApplication.refreshSchedule = true;
                    }
                    Collections.sort(currentPubliships);

                    int ins_change = 0;
                    int fb_change = 0;
                    // Remaining counts drop per network by the changed publiships: two Instagram
                    // and one Facebook in the response lower them by 2 and 1; other networks
                    // change neither.
                    for (Publiship publiship : publiships) {
                        if (publiship.publisher.isInstagram()) {
                            ins_change++;
                        } else if (publiship.publisher.isFacebook()) {
                            fb_change++;
                        }
                    }
                    AccountHelper.getEvbevikAccount().premium_instagram_remaining -= ins_change;
                    AccountHelper.getEvbevikAccount().premium_facebook_remaining -= fb_change;
                    mView.setupView();
                    mView.checkGoToLinkedInsActivity();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        mView.hideLoading();
                        mView.showError(msg.message);
                    }
                }));
    }

    @Override
    public void toShare(Context context) {
        String shareString = "❤️ Schedule your Instagram posts and publish them automatically on your account: Download for free: https://postplanner.example";
        ShareUtils.shareText(context, shareString);
    }

    @Override
    public void contactUs() {
        Utility.openIntercom(mView.getActivity());
    }

    @Override
    public void logout() {
        Utility.logoutEvbevik((BaseActivity) mView, true);
    }

    @Override
    public void clearCache(Context context) {
        Utility.firebaseEventUseCount("clear_cache_data");
        Utility.cleanCache(context, true);
    }

    @Override
    public void onDestroy() {
        // Ends the billing connection after base cleanup and clears the field so no later billing
        // call uses it.
        super.onDestroy();
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }
}
