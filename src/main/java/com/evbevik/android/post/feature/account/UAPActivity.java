/*
 * Lists the account's premium publiships and lets the user take one out of premium. The list comes
 * from getPremiumPublishipsExcludeMember(1000) on the cached account. The adapter calls onRemove,
 * and after confirmation removeFromUnlimited sends the request and, on success, updates the cached
 * account and removes the row. onBackPressed returns RESULT_OK only when at least one removal
 * succeeded.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.UapAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UAPActivity extends BaseActivity implements UapAdapter.Callback {
    @BindView(R.id.uap_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.uap_rv)
    RecyclerView mRV;

    private UapAdapter adapter;
    /**
     * Set after a successful removal and read by onBackPressed.
     */
    private boolean hasChangeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_uap);

        ButterKnife.bind(this);

        mToolbar.setBackIconOnClickListener(v -> onBackPressed());

        adapter = new UapAdapter(this, AccountHelper.getEvbevikAccount().getPremiumPublishipsExcludeMember(1000), this, 1);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
    }

    @Override
    public void onRemove(Publiship publiship, int position) {
        // The request runs only if the user confirms the dialog.
        DialogHelper.confirm(this, R.string.text_remove, R.string.toolbar_cancel, R.string.remove_uap_confirm, () -> {
            removeFromUnlimited(publiship.id, position, publiship.publisher.getSocialNetwork());
        });
    }

    //0 取消， 1 启用
    private void removeFromUnlimited(int publishipId, int position, int socialNetwork) {
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The publiship id is sent as a string.
        add(api.setPublishipPremium(String.valueOf(publishipId), "0")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> {
                    hideLoading();
                    // An empty response hides the loading indicator but leaves the cache, the row
                    // and hasChangeData unchanged.
                    if(Utility.isEmpty(datas)) return;
                    EvbevikAccountBean evbevikAccount = AccountHelper.getEvbevikAccount();
                    // Freeing a premium slot adds one to the remaining counter for that network;
                    // for example, 3 becomes 4 for network 2. Networks other than 1, 2 and 4
                    // change no counter.
                    if (socialNetwork == 1) {
                        evbevikAccount.premium_instagram_remaining += 1;
                    } else if (socialNetwork == 2) {
                        evbevikAccount.premium_facebook_remaining += 1;
                    } else if (socialNetwork == 4) {
                        evbevikAccount.premium_twitter_remaining += 1;
                    }
                    Publiship publiship = evbevikAccount.getPublishipByIdOuter(publishipId);
                    publiship.isPremium = false;
                    // Only the first element of the response is used.
                    publiship.autopostRemain = datas.get(0).autopostRemain;
                    // position is the index the adapter passed to onRemove.
                    adapter.removeWithAnimation(position);

                    hasChangeData = true;
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        if(hasChangeData){
            // Without setResult the caller receives RESULT_CANCELED, meaning nothing changed.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public static void startPage(Activity activity, int requestCode){
        Intent intent = new Intent(activity, UAPActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
