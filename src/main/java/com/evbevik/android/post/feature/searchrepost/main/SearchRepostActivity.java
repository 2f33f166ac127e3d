/*
 * Hosts two search tabs, users and hashtags, in a ViewPager, and runs the chosen search against
 * the Instagram API with the current publisher's social id and token. setCurrentTab keeps the tab
 * row and the pager in step. The search box's IME search action sends the trimmed text to search
 * with the active tab index, and the fragments call search when a saved entry is tapped. A user
 * search saves the found account and opens its media detail; a hashtag search resolves the tag id,
 * loads its top media, saves the tag and opens the tag detail.
 */
package com.evbevik.android.post.feature.searchrepost.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.bean.fb.Hashtag;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.PeopleMediaDetailActivity;
import com.evbevik.android.post.feature.searchrepost.detail.TagMediaDetailActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchRepostActivity extends BaseActivity {
    @BindView(R.id.sr_back)
    ImageView mTvCancel;

    @BindView(R.id.sr_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.sr_search)
    EditText mEdSearch;

    @BindView(R.id.sr_search_clear)
    ImageView clearIcon;

    @BindView(R.id.sr_top_user)
    ViewGroup tabUser;

    @BindView(R.id.sr_top_hashtag)
    ViewGroup tabHashtag;


    /**
     * 0 means users and 1 means hashtags; it matches the pager page and picks the search type.
     */
    private int tabIndex = 0;
    private PeopleFragment mPeopleFragment;
    private TagsFragment mTagsFragment;

    private InstagramApi mInstagramApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_repost);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        mPeopleFragment = new PeopleFragment();
        mTagsFragment = new TagsFragment();
        setupTabLayout();
        bindClick();
    }

    private void setupTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mPeopleFragment);
        fragments.add(mTagsFragment);
        // Page order follows this list: page 0 is the people fragment and page 1 the tags
        // fragment, which the tab indices rely on.
        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes false so a swipe restyles the tabs without setting the pager item again.
                setCurrentTab(position, false);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabUser.setOnClickListener(v -> setCurrentTab(0, true));
        tabHashtag.setOnClickListener(v -> setCurrentTab(1, true));
    }

    private void setCurrentTab(int index, boolean scroll) {
        // The early return stops a loop with the pager: a tab tap sets tabIndex before
        // setCurrentItem, so the onPageSelected call it triggers returns here. Since tabIndex
        // starts at 0, a call for tab 0 before any switch changes nothing.
        if(index==tabIndex) return;
        tabIndex = index;
        mEdSearch.setHint(index==0?R.string.search_username : R.string.search_hashtag2);
        final ViewGroup[] tabs = {tabUser, tabHashtag};
        // Each tab group must hold its icon ImageView as child 0 and its underline view as child
        // 1, or the cast and styling fail.
        for(int i = 0; i<2; i++) {
            ViewGroup tab = tabs[i];
            ImageView icon = (ImageView) tab.getChildAt(0);
            View bottomView = tab.getChildAt(1);
            if(i==index) {
                icon.setColorFilter(getColor(R.color.menuRedColor));
                bottomView.setBackgroundColor(getColor(R.color.menuRedColor));
            } else {
                icon.setColorFilter(0); // clear color filter
                bottomView.setBackgroundColor(getColor(R.color.transparent));
            }
        }
        if(scroll) mViewPager.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void bindClick() {
        // ActivityCompat falls back to a plain finish where exit transitions are unsupported.
        mTvCancel.setOnClickListener(view -> ActivityCompat.finishAfterTransition(this));

        // Only the IME search action starts a query, and text that is empty after trimming is
        // ignored. Returning false leaves the event to default handling.
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideKeyboard(this, v);
                String s = mEdSearch.getText().toString().trim();
                if (!s.isEmpty()) {
                    search(s, tabIndex);
                }
            }
            return false;
        });
        mEdSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // when text appears.
                clearIcon.setVisibility(editable.toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            }
        });
        clearIcon.setOnClickListener(v -> mEdSearch.setText(""));
    }

    /**
     * Carries the resolved hashtag id from the flatMap step to the success handler, which receives
     * only the top-media result.
     */
    private String hashtagId;
    /**
     * Type 0 looks up a user by name and type 1 a hashtag; other values do nothing. Each
     * subscription is passed to add, and showLoading receives the disposable.
     */
    public void search(final String s, int type) {
        // The current publisher supplies the social user id and the access token sent with both
        // lookups.
        Publisher fb = AccountHelper.getCurrentPubliship().publisher;
        String userId = fb.socialUid;
        String token = fb.social_user_token;
        if(type==0) {
            // Requests the named account's profile fields and its media, including child items of
            // each media, in one business_discovery expansion; s is inserted as typed.
            final String fields = "business_discovery.username("+s+"){username,profile_picture_url,name,media_count,followers_count,follows_count,media{id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}}}";
            // The trailing subscribeOn makes showLoading run on the main thread, while the request
            // itself runs on io.
            add(mInstagramApi.getIGUser(userId, token, fields).subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> showLoading(null, disposable))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(igUserResult -> {
                                        hideLoading();
                                        UiK.setupData4Media(igUserResult);

                                        // Builds the history entry from the returned account and
                                        // saves it before opening the detail screen;
                                        // PeopleFragment re-reads its saved list on resume.
                                        UserSearch userSearch = new UserSearch();
                                        userSearch.id = igUserResult.igUser.id;
                                        userSearch.userName = igUserResult.igUser.username;
                                        userSearch.fullName = igUserResult.igUser.name;
                                        userSearch.profilePicUrl = igUserResult.igUser.profile_picture_url;
                                        // save
                                        Utility.saveSearchUser(userSearch);

                                        PeopleMediaDetailActivity.openUserDetail(this, 1, igUserResult.igUser);
                                    },
                                    new FBErrorAction() {
                                        @Override
                                        public void handle(FBMessage fbMessage) {
                                            hideLoading();
                                            // A login error that checkLoginError recognises gets
                                            // its sign-in dialog instead of the generic error
                                            // dialog.
                                            if(!checkLoginError(fbMessage.error)) {
                                                fbMessage.showErrorDialog(getActivity());
                                            }
                                        }
                                    }));
        } else if(type==1) {
            add(mInstagramApi.searchHashtag(userId, token, s)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(ids -> {
                        // Only the first matching hashtag is used; an empty data list makes get(0)
                        // throw, which ends the chain through the error callback.
                        Hashtag hashtag = ids.data.get(0);
                        hashtagId = hashtag.id;
                        // The top-media request starts only after the id search succeeds, and its
                        // result is what reaches the subscriber.
                        return mInstagramApi.getHashtagTopMedia(hashtag.id, userId, token);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(iGMediaResult -> {
                                        hideLoading();

                                        Tag tag = new Tag();
                                        tag.id = hashtagId;
                                        tag.name = s;
                                        // save
                                        Utility.saveSearchTag(tag);
                                        TagMediaDetailActivity.openTagMediaDetail(SearchRepostActivity.this, s, hashtagId, iGMediaResult);
                                    },
                                    new FBErrorAction() {
                                        @Override
                                        public void handle(FBMessage fbMessage) {
                                            hideLoading();
                                            // Unlike the user branch, hashtag errors always show
                                            // the generic error dialog.
                                            fbMessage.showErrorDialog(getActivity());
                                        }
                                    }));
        }
    }

    /**
     * Returns true and offers a Facebook sign-in dialog when the error type is OAuthException with
     * code 10. The dialog's action re-initialises Facebook for the current publisher and calls
     * facebookLogin(3). Any other error returns false.
     */
    private boolean checkLoginError(FBMessage.Error error) {
        if ("OAuthException".equals(error.type) && error.code == 10) {
            DialogHelper.showDialogTwoButtonSimple(this,
                    R.string.perm_required, R.string.sign_in_fb, R.string.toolbar_cancel, R.string.fb_perm_required,
                    () -> {
                        initFacebook((requestCode, resultCode, bundle) -> {
                        }, getCurrentPublisherId());
                        facebookLogin(3);
                    });
            return true;
        }
        return false;
    }

    public static void openSearchRepost(Context context) {
        Intent intent = new Intent(context, SearchRepostActivity.class);
        // SINGLE_TOP reuses this activity when it is already on top instead of stacking a second
        // copy; setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(context, intent, null);
    }
}
