/*
 * Lets the user choose how reposts for one publiship treat the caption, with options coded 0 to 3,
 * and saves the choice to the server only when it changed. init reads the publiship's current
 * caption choice and tag options from the cached account in AccountHelper, checks the matching
 * radio button and keeps both values as backups. onBackPressed rebuilds the values from the views
 * and compares them with the backups. If nothing changed it closes at once; otherwise it sends a
 * request and closes only after the request succeeds. Callers open it through startPage, which
 * supplies the intent extras that init reads.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RepostSettingActivity extends BaseActivity {

    @BindView(R.id.repost_setting_toolbar)
    UsernameToolbar mToolbar;

    @BindView(R.id.repost_s_0)
    RadioButton keepRepostButton;
    @BindView(R.id.repost_s_1)
    RadioButton keepOriginButton;
    @BindView(R.id.repost_s_2)
    RadioButton keepRepostAndOriginButton;
    @BindView(R.id.repost_s_3)
    RadioButton emptyButton;
    @BindView(R.id.repost_keep_people)
    ItemSwitchTextCell keepPeopleSwitch;
    @BindView(R.id.repost_keep_loc)
    ItemSwitchTextCell keepLocationSwitch;

    /**
     * Read from the "publishipId" extra, or 0 when the extra is absent.
     */
    private int publishipId;
    private int memberId;
    private int socialNetwork;
    /**
     * setting_bak and tagsOptions_bak keep the values found when the screen opened; onBackPressed
     * compares against them to decide whether a request is needed.
     */
    private int setting_bak;
    private int tagsOptions_bak;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_repost_setting);

        // Binding must happen before init, because init calls methods on the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        publishipId = getIntent().getIntExtra("publishipId", 0);
        String insUsername = getIntent().getStringExtra("insUsername");
        mToolbar.setTitle(insUsername);
        socialNetwork = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).publisher.getSocialNetwork();
        mToolbar.setPlatformType(socialNetwork);
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        memberId = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).getMemberIdWithCheck();
        setting_bak = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).repostCaptionChoice;
        tagsOptions_bak = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).getRepostTagsOptions();
        // A stored value outside 0 to 3 leaves no button checked, and onBackPressed then reads the
        // choice as 0, so for example a stored 5 is sent back as 0.
        switch (setting_bak) {
            case 0:
                keepRepostButton.setChecked(true);
                break;
            case 1:
                keepOriginButton.setChecked(true);
                break;
            case 2:
                keepRepostAndOriginButton.setChecked(true);
                break;
            case 3:
                emptyButton.setChecked(true);
                break;
        }

        // Tag options are hidden
        keepPeopleSwitch.setVisibility(View.GONE);
        keepLocationSwitch.setVisibility(View.GONE);
        findViewById(R.id.zd_100096).setVisibility(View.GONE);
        findViewById(R.id.zd_100097).setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // Starts at 0, so keepRepostButton being checked, or no button at all, both give option 0.
        int captionOption = 0;
        int tagsOptions = 0;
        if (keepOriginButton.isChecked()) {
            captionOption = 1;
        } else if (keepRepostAndOriginButton.isChecked()) {
            captionOption = 2;
        } else if (emptyButton.isChecked()) {
            captionOption = 3;
        }
        // tagsOptions is a sum of flags: people adds 1 and location adds 2, so both switches on
        // gives 3.
        // While the switches are hidden the stored tag options are kept as they are.
        if (keepPeopleSwitch.getVisibility() != View.VISIBLE) {
            tagsOptions = tagsOptions_bak;
        } else {
            if(keepPeopleSwitch.isChecked()){
                tagsOptions += 1;
            }
            if(keepLocationSwitch.isChecked()){
                tagsOptions += 2;
            }
        }

        // A request is needed when the caption option differs, or, only for socialNetwork 1, when
        // the tag options differ. For example, a backup of 0 and emptyButton checked gives 3 != 0,
        // so a request is sent. Tag changes on other networks never start a request.
        if (captionOption != setting_bak || (socialNetwork == 1 && tagsOptions != tagsOptions_bak)) {
            EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
            Completable apiCompletable;
            // These copies let the success lambda write the sent values into the cache.
            int saveCaptionOpt = captionOption, saveTagsOpt = tagsOptions;
            // A positive memberId selects the member endpoint; otherwise only the publiship id
            // identifies the setting.
            if (memberId > 0) {
                apiCompletable = api.member_updateRepostSetting(memberId, publishipId, captionOption, tagsOptions);
            } else {
                apiCompletable = api.updateRepostSetting(publishipId, captionOption, tagsOptions);
            }

            // The first subscribeOn runs the network call on the io scheduler. The later
            // subscribeOn(mainThread) makes the doOnSubscribe callback, which shows the loading
            // indicator, run on the main thread. The subscription is handed to add.
            add(apiCompletable
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        hideLoading();
                        // The cache is updated only after the server accepts the change. After a
                        // failure the backups still differ from the views, so pressing back again
                        // sends the request again.
                        AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).repostCaptionChoice = saveCaptionOpt;
                        AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).repostTagsOptions = saveTagsOpt;
                        // finish is used here rather than super.onBackPressed because the back
                        // press was consumed to start the save.
                        finish();
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            // On error the screen stays open with the message, and nothing is
                            // written to the cache.
                            hideLoading();
                            showError(message.message);
                        }
                    }));

        } else {
            super.onBackPressed();
        }
    }

    /**
     * The extra keys must match the ones init reads; insUsername becomes the toolbar title.
     */
    public static void startPage(Context context, String insUsername, int publishipId) {
        Intent intent = new Intent(context, RepostSettingActivity.class);
        intent.putExtra("insUsername", insUsername);
        intent.putExtra("publishipId", publishipId);
        context.startActivity(intent);
    }
}
