/*
 * Offers one button per social network for linking a new account, each opening that network's bind
 * screen for a result under its own request code. Successful results from those screens go
 * straight back to the caller with RESULT_OK. TikTok instead reports through the static
 * s_publishipId and s_publisherId fields. Instagram and Facebook pages go through the Facebook
 * login flow set up in onCreate, with Instagram success arriving in onSuccess.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.BindFacebookHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

public class AddSocialAccountActivity extends BaseActivity implements BindFacebookHelper.SuccessCallback {

    @BindView(R.id.asa_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.asa_ins)
    View addIns;

    @BindView(R.id.asa_fb_page)
    View addFacebookPage;

    @BindView(R.id.asa_twitter)
    View addTwitter;

    @BindView(R.id.asa_linkedin_profile)
    View addLinkedinProfile;

    @BindView(R.id.asa_linkedin_page)
    View addLinkedinPage;

    @BindView(R.id.asa_tiktok)
    View buttonTiktok;

    @BindView(R.id.asa_pin)
    View buttonPin;

    @BindView(R.id.asa_youtube)
    View buttonYoutube;

    @BindView(R.id.asa_my_business)
    View buttonMyBusiness;

    @BindView(R.id.asa_threads)
    View buttonThreads;

    /**
     * Both LinkedIn buttons share 1603; onActivityResult treats every listed code alike, so the
     * two need not differ.
     */
    private static final int REQ_ADD_LINKEDIN = 1603;
    private static final int REQ_ADD_TWITTER = 1602;
    private static final int REQ_ADD_PIN = 1604;
    private static final int REQ_ADD_YOUTUBE = 1605;
    private static final int REQ_ADD_MY_BUSINESS = 1606;
    private static final int REQ_ADD_THREADS = 1607;

    /**
     * Static, so they outlive the TikTok login screens; a positive s_publishipId is what
     * onActivityResult takes as a finished TikTok login.
     */
    public static int s_publishipId = 0;
    public static int s_publisherId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_social_account);

        ButterKnife.bind(this);

        init();

        // Passes this activity, which implements the success callback; Facebook results later
        // reach checkFacebookCallback.
        initFacebook(this, 0);
    }

    private void init() {
        mToolbar.setBackIconOnClickListener(v -> finish());
        addIns.setOnClickListener(v -> bindIG());
        addFacebookPage.setOnClickListener(v -> facebookLogin(1));
        addTwitter.setOnClickListener(v -> BindTwitterActivity.startPage(this, REQ_ADD_TWITTER));
        addLinkedinProfile.setOnClickListener(v -> BindLinkedInActivity.startPage(this, REQ_ADD_LINKEDIN, false));
        addLinkedinPage.setOnClickListener(v -> BindLinkedInActivity.startPage(this, REQ_ADD_LINKEDIN, true));
        buttonTiktok.setOnClickListener(v -> {
            // Cleared first so ids left from an earlier login cannot be taken for this one.
            s_publishipId = 0;
            s_publisherId = 0;
            TikTokEntryActivity.startTiktokLogin(this);
        });
        buttonPin.setOnClickListener(v -> BindPinActivity.startPage(this, REQ_ADD_PIN));
        buttonYoutube.setOnClickListener(v -> BindYoutubeActivityKt.toBindYoutube(this, REQ_ADD_YOUTUBE));
        buttonMyBusiness.setOnClickListener(v -> BindMyBusinessActivityKt.startPage(this, REQ_ADD_MY_BUSINESS));
        buttonThreads.setOnClickListener(v -> BindThreadsActivity.startPage(this, REQ_ADD_THREADS));
    }

    private void bindIG() {
        // Instagram is linked through Facebook login; this dialog explains that first, and only
        // its positive button starts login, passing 3 where the page button passes 1.
        DialogHelper.showDialogTwoButton(this,
                getString(R.string.authenticate_with_fb),
                getString(R.string.authenticate_with_fb),
                getString(R.string.toolbar_cancel),
                getString(R.string.authenticate_with_fb_note) + "\n\n" + getString(R.string.select_ig_business_creator),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        facebookLogin(3);
                    }

                    @Override
                    public void onButtonNegaClick() {

                    }
                });
    }

    @Override
    public void onSuccess(int publishipId, int publisherId, boolean isInstagram) {
        // Only Instagram results are handled; from the add-account cell the new publisher id goes
        // to Utility.s_newAddedPublisherId and no result is set, otherwise both ids are returned.
        if (isInstagram) {
            if (fromAddCountCell()) {
                Utility.s_newAddedPublisherId = publisherId;
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("publishipId", publishipId);
                intent.putExtra("publisherId", publisherId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private boolean fromAddCountCell() {
        return getIntent().getBooleanExtra("fromAddCountCell", false);
    }

    public static void startPage(Activity activity, int requestCode, boolean allowNoPassword) {
        // Defaults fromAddCountCell to false.
        startPage(activity, requestCode, allowNoPassword, false);
    }

    public static void startPage(Activity activity, int requestCode, boolean allowNoPassword, boolean fromAddCountCell) {
        Intent intent = new Intent(activity, AddSocialAccountActivity.class);
        intent.putExtra("allowNoPassword", allowNoPassword);
        intent.putExtra("fromAddCountCell", fromAddCountCell);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with a positive id marks a finished TikTok login; the ids go into the
        // result before the statics are reset.
        if (requestCode == 100 && s_publishipId > 0) {
            // tiktok login success;
            Intent intent = new Intent();
            intent.putExtra("publishipId", s_publishipId);
            intent.putExtra("publisherId", s_publisherId);
            setResult(RESULT_OK, intent);
            finish();
            s_publishipId = 0;
            s_publisherId = 0;
        } else if (resultCode == RESULT_OK && (requestCode == REQ_ADD_TWITTER ||
                requestCode == REQ_ADD_LINKEDIN ||
                requestCode == REQ_ADD_PIN ||
                requestCode == REQ_ADD_MY_BUSINESS ||
                requestCode == REQ_ADD_YOUTUBE ||
                requestCode == REQ_ADD_THREADS)) {
            // The bind screen's data is passed on unchanged.
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Everything else, including cancelled bind screens, goes to the Facebook result
            // handling.
            checkFacebookCallback(requestCode, resultCode, data);
        }
    }
}
