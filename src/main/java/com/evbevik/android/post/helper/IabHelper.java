/*
 * Runs a Google Play subscription purchase for an activity and, after repeated failures, falls
 * back to a one-time product. start() connects a BillingClient, queries the subscription SKU and
 * launches the billing flow. Results come back through onPurchasesUpdated, which passes the first
 * purchase to confirmPurchase. That method acknowledges a subscription or consumes a product, then
 * updateUserSubscription reports the token to the server and back() closes the activity with
 * RESULT_OK. The goingOn flag gates this chain: the first confirmed purchase clears it, and so
 * does release(). After that, the callbacks that check isReleased stop acting.
 */
package com.evbevik.android.post.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.IabPlan;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PlanApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IabHelper implements PurchasesUpdatedListener {

    private BillingClient mBillingClient;
    private BaseActivity mAct;
    private ProgressDialog loadingDialog;

    private String productId;
    /**
     * True once the fallback to the one-time product has started. It decides whether
     * confirmPurchase consumes or acknowledges, and it stops a second fallback from starting.
     */
    private boolean productBuy;

    /**
     * Static, so failures are counted across every IabHelper instance in the process, not per
     * purchase attempt. Nothing in this class resets it.
     */
    public static int subsPayFailedCount = 0;

    public IabHelper(BaseActivity act) {
        mAct = act;
        goingOn = true;
    }
    
    /**
     * Starts true in the constructor. confirmPurchase clears it so only the first purchase update
     * is processed, and release() clears it too.
     */
    private boolean goingOn;
    /**
     * newPlan.play_plan_id is the subscription SKU queried here, while newPlan.play_sale_plan_id
     * is kept as the fallback product id. oldPlan may be null for a first subscription.
     */
    public void start(final IabPlan newPlan, final IabPlan oldPlan) {
        SettingHelper.getInstance().setFeatureHasUsed("google_play_iap");
        productId = newPlan.play_sale_plan_id;
        productBuy = false;
        // Registers this object as the purchases-updated listener, so the outcome of
        // launchBillingFlow arrives in onPurchasesUpdated rather than in the query callback below.
        mBillingClient = BillingClient.newBuilder(mAct).setListener(this).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // The connection can finish after release(), when mAct is null; returning here
                // keeps the code from touching an activity that is gone.
                if (isReleased()) {
                    return;
                }
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> itemList = new ArrayList<>();
                    itemList.add(newPlan.play_plan_id);
                    SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
                    skuDetailsParamsBuilder.setSkusList(itemList).setType(BillingClient.SkuType.SUBS);
                    mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                skuDetailsList != null && skuDetailsList.size() > 0) {
                            // Only the first returned SKU is used, since exactly one id was
                            // queried.
                            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0));
                            // With an old plan and canUpgrade true, the new subscription replaces
                            // the old purchase token and the prorated price is charged
                            // immediately. Otherwise a separate subscription flow is launched.
                            if (oldPlan != null && canUpgrade()) {
                                flowParams.setSubscriptionUpdateParams(
                                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                .setOldSkuPurchaseToken(oldPlan.purchase_token)
                                                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE)
                                                .build());
                            }
                            BillingResult resp = mBillingClient.launchBillingFlow(mAct, flowParams.build());
                            int code = resp.getResponseCode();
                            // A non-OK code here means the purchase screen did not open. The
                            // outcome of the purchase itself comes later through
                            // onPurchasesUpdated.
                            if (code != BillingClient.BillingResponseCode.OK) {
                                errorToast("Subs_buy_" + code);
                            }
                        } else {
                            errorToast("Subs_query_" + billingResult.getResponseCode());
                        }
                    });
                } else {
                    errorToast("Subs_connect_" + result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (isReleased()) {
                    return;
                }
                errorToast("Billing Service Disconnected");
            }
        });
    }

    /**
     * Repeats the query-and-launch steps of start(), but for an INAPP product. It is only reached
     * from onPurchasesUpdated, so mBillingClient is already connected.
     */
    private void startProductBuy(String id) {
        List<String> itemList = new ArrayList<>();
        itemList.add(id);
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(itemList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null && skuDetailsList.size() > 0) {
                BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0));
                BillingResult resp = mBillingClient.launchBillingFlow(mAct, flowParams.build());
                int code = resp.getResponseCode();
                if (code != BillingClient.BillingResponseCode.OK) {
                    errorToast("Product_buy_" + code);
                }
            } else {
                errorToast("Product_query_" + billingResult.getResponseCode());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (isReleased()) {
            return;
        }
        int code = billingResult.getResponseCode();
        // Only the first purchase in the list is confirmed. An OK code with a null or empty list
        // falls to the next branch and counts as a failure.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
            confirmPurchase(purchases.get(0));
        } else if (code != BillingClient.BillingResponseCode.USER_CANCELED &&
                code != BillingClient.BillingResponseCode.ITEM_UNAVAILABLE &&
                code != BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE &&
                code != BillingClient.BillingResponseCode.DEVELOPER_ERROR &&
                code != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // after repeated subscription failures, fall back to a one-time product purchase
            int c = ++IabHelper.subsPayFailedCount;
            // On the first counted failure c becomes 1 and nothing happens. On the second, c
            // becomes 2 and the flow switches to productId, and productBuy keeps that switch from
            // happening again. Codes such as USER_CANCELED never raise the count.
            if (productId != null && !productBuy && c >= 2) {
                productBuy = true;
                startProductBuy(productId);
            }
        }
    }

    private void updateUserSubscription(final Purchase purchase) {
        // Sends the first SKU and the purchase token to the server off the main thread. Both
        // callbacks run on the main thread, so they may touch the activity.
        Disposable disposable = ApiService.get().retrofit().create(PlanApi.class).purchaseVerify(purchase.getSkus().get(0), purchase.getPurchaseToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            SettingHelper.getInstance().setLastPurchaseTime(purchase.getPurchaseTime());
                            back();
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message error) {
                                hideLoading();
                                mAct.showError(error.message);
                                // For this server error code the purchase time is still stored, as
                                // on success, but the activity stays open.
                                if (error.errorCode == 8401) {
                                    SettingHelper.getInstance().setLastPurchaseTime(purchase.getPurchaseTime());
                                }
                                Utility.firebaseLog(new NonFatalException66("uploadPurchaseToken failed-0. " + error.message +
                                        ", originMessage: " + error.originMessage + ", getPurchaseToken: " + purchase.getPurchaseToken()));
                            }
                        }
                );
        // The subscription is handed to the activity's add method along with its other
        // disposables.
        mAct.add(disposable);
    }

    /**
     * The synchronized modifier and the goingOn check let only one purchase through even if
     * updates arrive twice. Afterwards isReleased() is true, so later updates and disconnects are
     * ignored.
     */
    private synchronized void confirmPurchase(Purchase purchase) {
        if (!goingOn) {
            return;
        }
        goingOn = false;
        showLoading();
        // A fallback product is consumed, which lets it be bought again; a subscription is
        // acknowledged instead.
        if (productBuy) {
            consumePurchase(purchase);
        } else {
            acknowledgePurchase(purchase);
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Any state other than PURCHASED, such as a pending purchase, skips acknowledgement and
        // the server call and goes straight to back().
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // A purchase that is already acknowledged goes straight to the server report.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        updateUserSubscription(purchase);
                    } else {
                        hideLoading();
                        errorToast("acknowledge_" + result.getResponseCode());
                    }
                });
            } else {
                updateUserSubscription(purchase);
            }
        } else {
            back();
        }
    }

    private void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // Only after an OK consume result is the purchase reported to the server; a failure
            // hides the dialog and shows an error.
            mBillingClient.consumeAsync(consumeParams, (result, purchaseToken) -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    updateUserSubscription(purchase);
                } else {
                    hideLoading();
                    errorToast("consume_" + result.getResponseCode());
                }
            });
        } else {
            back();
        }
    }

    /**
     * Shows the success toast and finishes with RESULT_OK. It is also reached for non-PURCHASED
     * states, where no server verification has run.
     */
    private void back() {
        hideLoading();
        mAct.showToast(R.string.text_success);
        mAct.setResult(Activity.RESULT_OK);
        mAct.finish();
    }

    /**
     * Appends the step-and-code tag, such as "Subs_query_" followed by the response code, to the
     * localized failure text, and logs it as a non-fatal exception.
     */
    private void errorToast(String msg) {
        mAct.showToastLengthLong(mAct.getString(R.string.iap_start_failed) + " err: " + msg);
        Utility.firebaseLog(new NonFatalException66("Google Play purchase failed: " + msg));
    }

    private boolean isReleased() {
        return !goingOn || mAct == null;
    }

    /**
     * Call this when the activity goes away. Clearing goingOn and mAct makes isReleased true, so
     * pending callbacks return early.
     */
    public void release() {
        goingOn = false;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
        }
        mAct = null;
    }


    /**
     * Skips when the activity is null or destroyed. It hides any existing dialog first, so at most
     * one is shown, and the user cannot cancel it.
     */
    private void showLoading() {
        if (mAct == null || mAct.isDestroyed())
            return;
        hideLoading();
        loadingDialog = new ProgressDialog(mAct);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(mAct.getString(R.string.sync_data));
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Reads payment_method from the current account's subscription; only the value 4 allows the
     * in-place upgrade.
     */
    private boolean canUpgrade() {
        return AccountHelper.getEvbevikAccount().subscription.payment_method == 4;
    }

}
