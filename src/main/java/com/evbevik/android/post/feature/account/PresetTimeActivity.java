/*
 * Shows three PresetTimeFragment pages (indices 0, 1 and 2) for one publisher and keeps the pager
 * and the post, story and IGTV radio buttons in step with each other. Leaving the screen asks each
 * fragment to save, which sets the three changed flags. Then a fixed chain runs:
 * uploadPostDefaultTime, then uploadStoryDefaultTime, then uploadIGTVDefaultTime. Each step reads
 * its stored PresetTimeBean from Realm and, if it changed, sends it before calling the next step.
 * The chain ends in back(), which returns RESULT_OK to the caller that used startPage. An upload
 * error stops the chain and leaves the activity open.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class PresetTimeActivity extends BaseActivity {

    @BindView(R.id.preset_time_toolbar)
    UsernameToolbar mToolbar;
    @BindView(R.id.pst_post_story_rg)
    RadioGroup radioGroup;
    @BindView(R.id.pst_button_post)
    RadioButton postRB;
    @BindView(R.id.pst_button_story)
    RadioButton storyRB;
    @BindView(R.id.pst_button_igtv)
    RadioButton igtvRB;
    @BindView(R.id.pst_vp)
    NoFlipViewPager viewPager;

    /**
     * Set true while onPageSelected checks a radio button, so that the button's checked listener
     * does not call setCurrentItem back into the pager.
     */
    private boolean ignore;
    private int publishipId;
    private int publisherId;
    private boolean isMember;
    private int memberId;
    private CommentPagerAdapter<Fragment> pagerAdapter;

    private EvbevikAccountApi api;

    /**
     * Each flag holds what the matching fragment's saveData returned in onBackPressed. It decides
     * whether that page's upload step sends a request or passes straight to the next step.
     */
    private boolean postChanged;
    private boolean storyChanged;
    private boolean igtvChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preset_time0);
        ButterKnife.bind(this);
        api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        init();
    }

    /**
     * Reads the extras written by startPage. A missing numeric extra becomes 0 and a missing
     * isMember becomes false.
     */
    private void init() {
        publishipId = getIntent().getIntExtra("publishipId", 0);
        publisherId = getIntent().getIntExtra("publisherId", 0);
        isMember = getIntent().getBooleanExtra("isMember", false);
        memberId = getIntent().getIntExtra("memberId", 0);
        mToolbar.setTitle(getIntent().getStringExtra("insUsername"));
        // The platform type styles the toolbar and, further down, decides whether the three pages
        // can be switched at all.
        int platformType = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        mToolbar.setPlatformType(platformType);
        mToolbar.setBackIconOnClickListener((v) -> onBackPressed());
        List<Fragment> fragments = new ArrayList<>();
        // The fragment index matches both the pageType used in the Realm queries of the upload
        // steps and the order of the radio buttons (post 0, story 1, IGTV 2).
        fragments.add(PresetTimeFragment.newInstance(0, publisherId));
        fragments.add(PresetTimeFragment.newInstance(1, publisherId));
        fragments.add(PresetTimeFragment.newInstance(2, publisherId));
        pagerAdapter = new CommentPagerAdapter<>(getSupportFragmentManager(), fragments);
        // With three pages, a limit of 2 keeps both other pages alive beside the shown one, so no
        // page is torn down while switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 checks storyRB; its listener sees ignore as true and
                // does not call setCurrentItem(1) a second time.
                ignore = true;
                if (position == 0) {
                    postRB.setChecked(true);
                } else if (position == 1) {
                    storyRB.setChecked(true);
                } else {
                    igtvRB.setChecked(true);
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Only platform type 1 wires the radio buttons to the pager. Other types hide the group
        // and call setFlipEnabled(false), and no listener moves the pager off its first page.
        if (platformType == 1) {
            postRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) {
                    viewPager.setCurrentItem(0);
                }
            });
            storyRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) {
                    viewPager.setCurrentItem(1);
                }
            });
            igtvRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) {
                    viewPager.setCurrentItem(2);
                }
            });
        } else {
            radioGroup.setVisibility(View.GONE);
            viewPager.setFlipEnabled(false);
        }
    }

    /**
     * Also reached from the toolbar back icon. All three saveData calls run even when an earlier
     * one returns true. On this path super.onBackPressed is not called: the activity is closed by
     * back() at the end of the upload chain, or it stays open if an upload fails.
     */
    @Override
    public void onBackPressed() {
        if (pagerAdapter != null) {
            postChanged = ((PresetTimeFragment) pagerAdapter.getItem(0)).saveData();
            storyChanged = ((PresetTimeFragment) pagerAdapter.getItem(1)).saveData();
            igtvChanged = ((PresetTimeFragment) pagerAdapter.getItem(2)).saveData();
            uploadPostDefaultTime();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * First step of the chain. The loading dialog shown here stays up through the later steps
     * until back() or an error handler hides it.
     */
    private void uploadPostDefaultTime() {
        showLoading(null, dialog -> {});
        if (!postChanged) {
            uploadStoryDefaultTime();
            return;
        }
        // Example: with publisherId 42 and pageType 0 the query picks the saved post times for
        // publisher 42. If no row is found, the step is skipped even though postChanged is true.
        Realm realm = Realm.getDefaultInstance();
        PresetTimeBean presetTimeBean = realm.where(PresetTimeBean.class).equalTo("pk"
                , publisherId).equalTo("pageType", 0).findFirst();
        if (presetTimeBean != null) {
            // The bean is turned into JSON before realm.close(), because a managed Realm object
            // can no longer be read once its instance is closed.
            String data = SU.objToJson(presetTimeBean.toDefaultTimeBean());
            realm.close();
            // isMember selects the member endpoint, which also takes memberId. The first
            // subscribeOn runs the request on the io scheduler. The second makes doOnSubscribe
            // show the loading dialog on the main thread. Success moves on to the story step;
            // failure hides the loading dialog and shows the server message, ending the chain.
            add((isMember ? api.updateMemberPostDT(memberId, publishipId, data)
                    : api.updatePostDT(publishipId, data))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> showLoading(null, d))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> uploadStoryDefaultTime(), new ErrorAction() {
                        @Override
                        public void handle(Message m) {
                            hideLoading();
                            showError(m.message);
                        }
                    }));
        } else {
            realm.close();
            uploadStoryDefaultTime();
        }
    }

    /**
     * Same shape as the post step, for pageType 1, continuing to the IGTV step.
     */
    private void uploadStoryDefaultTime() {
        if (!storyChanged) {
            uploadIGTVDefaultTime();
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        PresetTimeBean presetTimeBean = realm.where(PresetTimeBean.class).equalTo("pk"
                , publisherId).equalTo("pageType", 1).findFirst();
        if (presetTimeBean != null) {
            String data = SU.objToJson(presetTimeBean.toDefaultTimeBean());
            realm.close();
            add((isMember ? api.updateMemberStoryDT(memberId, publishipId, data)
                    : api.updateStoryDT(publishipId, data))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> showLoading(null, d))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> uploadIGTVDefaultTime(), new ErrorAction() {
                        @Override
                        public void handle(Message m) {
                            hideLoading();
                            showError(m.message);
                        }
                    }));
        } else {
            realm.close();
            uploadIGTVDefaultTime();
        }
    }

    /**
     * Last step, for pageType 2. Every path here that is not an error ends in back().
     */
    private void uploadIGTVDefaultTime() {
        if (!igtvChanged) {
            back();
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        PresetTimeBean presetTimeBean = realm.where(PresetTimeBean.class).equalTo("pk"
                , publisherId).equalTo("pageType", 2).findFirst();
        if (presetTimeBean != null) {
            String data = SU.objToJson(presetTimeBean.toDefaultTimeBean());
            realm.close();
            add((isMember ? api.updateMemberIGTVDT(memberId, publishipId, data)
                    : api.updateIGTVDT(publishipId, data))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(d -> showLoading(null, d))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> back(), new ErrorAction() {
                        @Override
                        public void handle(Message m) {
                            hideLoading();
                            showError(m.message);
                        }
                    }));
        } else {
            realm.close();
            back();
        }
    }

    /**
     * Hides the dialog left from uploadPostDefaultTime and reports RESULT_OK before closing.
     */
    private void back() {
        hideLoading();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The username is stored under the "insUsername" key, which init shows as the toolbar title.
     * The result from back() reaches the calling activity with this requestCode.
     */
    public static void startPage(Activity activity, int requestCode, int publishipId, int publisherId, String username
            , boolean isMember, int memberId) {
        Intent intent = new Intent(activity, PresetTimeActivity.class);
        intent.putExtra("publishipId", publishipId);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("insUsername", username);
        intent.putExtra("isMember", isMember);
        intent.putExtra("memberId", memberId);
        activity.startActivityForResult(intent, requestCode);
    }
}
