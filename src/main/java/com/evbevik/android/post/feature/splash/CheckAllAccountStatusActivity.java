/*
 * Lists every linked social account after sign-in so the user can re-authorize any account that
 * isn't in a good state. Rows come from AccountHelper's stored account and are reloaded on each
 * resume and after a Facebook login succeeds. A row's login tap lands in onLogin, which starts the
 * bind flow for that platform. The bottom button reads Done when every account passes isStatusOK
 * and Skip otherwise, but it always opens the home screen.
 */
package com.evbevik.android.post.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.BindMyBusinessActivityKt;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.BindTwitterActivity;
import com.evbevik.android.post.feature.account.TikTokEntryActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.BindFacebookHelper;

import java.util.ArrayList;

public class CheckAllAccountStatusActivity extends BaseActivity implements CheckAccountAdapter.OnLoginCallback, BindFacebookHelper.SuccessCallback {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.button_skip_or_done)
    AppCompatButton mButtonSkipOrDone;

    private CheckAccountAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_all_account);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        setupRecyclerView();
        // Whatever its label says, the button always continues to the home screen.
        mButtonSkipOrDone.setOnClickListener(view -> HomeActivity.startHomeFromEvbevikLogin(CheckAllAccountStatusActivity.this));
    }

    /**
     * Chooses the re-login route by checking the cases in order. Members are only told to ask
     * their admin. Otherwise the first platform check that matches decides the flow, and a
     * publisher matching none of them does nothing.
     */
    @Override
    public void onLogin(int pos, final Publiship bean) {
        if (bean.isMember()) {
            //member
            showOK(R.string.ask_admin_to_verify);
        } else if (bean.publisher.isInstagram()) {
            initFacebook(this, bean.publisher.id);//actually login facebook
            // Instagram is re-authorized through the Facebook login with type 3.
            facebookLogin(3);
        } else if (bean.publisher.isTwitter()) {
            BindTwitterActivity.startPage(this, 1007);
        } else if (bean.publisher.isFacebook()) {
            initFacebook(this, bean.publisher.id);
            // Facebook pages use login type 1, and other Facebook publishers use type 2.
            facebookLogin(bean.publisher.isFacebookPage() ? 1 : 2);
        } else if (bean.publisher.isLinkedin()) {
            // The numbers passed to the bind screens are request codes. onActivityResult here
            // forwards results only to checkFacebookCallback.
            BindLinkedInActivity.startPage(this, 1009, bean.publisher.isLinkedinPage());
        } else if (bean.publisher.isTikTok()) {
            TikTokEntryActivity.startTiktokLogin(this);
        } else if (bean.publisher.isPinterest()) {
            BindPinActivity.startPage(this, 1010);
        } else if (bean.publisher.isMyBusiness()) {
            BindMyBusinessActivityKt.startPage(this,1011);
        }
    }

    private void setupRecyclerView() {
        adapter = new CheckAccountAdapter(this);
        adapter.setOnLoginCallback(this);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(int loginType, int publishStatus, boolean isNew) {
        refreshView();
    }

    /**
     * Reloading on resume redraws the list when the user returns from a bind screen, so any status
     * change made there shows up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Done needs every publisher to pass isStatusOK, and the loop stops at the first one that
     * fails. For example, statuses [OK, OK] give Done, while [OK, failing] give Skip. An empty
     * list also gives Done.
     */
    private void refreshView() {
        ArrayList<Publiship> list = AccountHelper.getEvbevikAccount().publiships;
        boolean isAll = true;
        for (Publiship publiship : list) {
            if (!publiship.publisher.isStatusOK()) {
                isAll = false;
                break;
            }
        }
        mButtonSkipOrDone.setText(isAll ? R.string.text_done : R.string.text_skip);
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the Facebook login come back here and are handed on, which eventually
        // triggers onSuccess.
        checkFacebookCallback(requestCode, resultCode, data);
    }

    public static void toCheckAccountPage(Context context) {
        Intent intent = new Intent(context, CheckAllAccountStatusActivity.class);
        context.startActivity(intent);
    }
}
