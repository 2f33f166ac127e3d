/*
 * Shows an Instagram account's profile header (avatar, post, follower and following counts) and a
 * one-page pager with its posts. It starts from either an IGUser serialized to JSON under
 * "igUser_json" or a UserSearch under "data". In the second case it first fetches the account
 * through the business_discovery request, then re-enters initialize with the JSON stored in its
 * own intent. The same JSON string is handed to PeoplePostFragment, which reads the first page of
 * media and the paging cursor from it, and the static open methods decide which of the two extras
 * is sent.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.bean.fb.IGUser;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.draganddrop.schedule.adapter.CommonPagerAdapter;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PeopleMediaDetailActivity extends BaseActivity {

    @BindView(R.id.people_media_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.people_media_vp)
    ViewPager mViewPager;

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;

    @BindView(R.id.tv_posted_num)
    TextView mTvPostedNum;

    @BindView(R.id.tv_follower_num)
    TextView mTvFollowerNum;

    @BindView(R.id.tv_following_num)
    TextView mTvFollowingNum;

    @BindView(R.id.layout_private)
    RelativeLayout mLayoutPrivate;

    private IGUser igUser;
    private String igUser_json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_media);
        ButterKnife.bind(this);

        initialize();
    }

    /**
     * igUser must be parsed before the toolbar and pager are set up, because both read it. When
     * only a UserSearch ("data") was passed, the user is first looked up by username, the same
     * business_discovery request the search screen makes, and set up from that answer.
     */
    private void initialize() {
        igUser_json = getIntent().getStringExtra("igUser_json");
        // Precondition: when "igUser_json" is missing, "data" must hold a UserSearch, because its
        // userName is read with no null check.
        if (igUser_json == null) {
            UserSearch userSearch = getIntent().getParcelableExtra("data");
            Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
            // No media cursor is given, so the answer carries the first page of media, and its
            // cursor is where PeoplePostFragment later continues from.
            final String fields = "business_discovery.username(" + userSearch.userName + "){username,profile_picture_url,name,media_count,followers_count,follows_count,media{id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}}}";
            add(ApiService.get().retrofit().create(InstagramApi.class)
                    .getIGUser(publisher.socialUid, publisher.social_user_token, fields)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(igUserResult -> {
                        UiK.setupData4Media(igUserResult);
                        // Writing the result into the intent makes the recursive call below take
                        // the parse branch instead of fetching again.
                        getIntent().putExtra("igUser_json", SU.objToJson(igUserResult.igUser));
                        initialize();
                    }, new FBErrorAction() {
                        @Override
                        public void handle(FBMessage fbMessage) {
                            fbMessage.showErrorDialog(PeopleMediaDetailActivity.this);
                        }
                    }));
            return;
        }
        igUser = SU.jsonToObject(igUser_json, IGUser.class);

        setupToolbar();
        setupViewPager();

        setUserAvatar(igUser.profile_picture_url);
        // Each count goes through SU.numberFormatIntValue to a display string, and that string's
        // length sets where the styled span ends in the show methods.
        showPostNum(SU.numberFormatIntValue(igUser.media_count));
        showFollowerNum(SU.numberFormatIntValue(igUser.followers_count));
        showFollowingNum(SU.numberFormatIntValue(igUser.follows_count));
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        PeoplePostFragment peoplePostFragment = new PeoplePostFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the raw JSON string, not the parsed object, and parses it again in its
        // own initData.
        bundle.putString("igUser_json", igUser_json);
        peoplePostFragment.setArguments(bundle);
        fragments.add(peoplePostFragment);

        // One fragment and one title, so the pager has a single page.
        String[] titles = new String[]{getString(R.string.text_post)};
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
    }

    public void setUserAvatar(String url) {
        Glide.with(this)
                .load(url)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(mIvAvatar);
    }

    public void showPostNum(String num) {
        // The number goes on the first line and the lowercased label on the second. For num "12"
        // the span covers offsets 0 to 2, the two digits, and leaves the newline and the label in
        // the view's default style.
        String str = num + "\n" + getString(R.string.text_posts).toLowerCase();
        SpannableString spannableString = new SpannableString(str);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.DashNumTextStyle);
        // INCLUSIVE_EXCLUSIVE would stretch the span over text inserted at its start but not at
        // its end; this string is not edited after the span is set.
        spannableString.setSpan(span, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvPostedNum.setText(spannableString);
    }

    public void showFollowingNum(String num) {
        // Unlike the posts and followers labels, this label is used exactly as the resource gives
        // it, without lowercasing.
        String str = num + "\n" + getString(R.string.text_following);
        SpannableString spannableString = new SpannableString(str);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.DashNumTextStyle);
        spannableString.setSpan(span, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvFollowingNum.setText(spannableString);
    }

    public void showFollowerNum(String num) {
        String str = num + "\n" + getString(R.string.text_followers).toLowerCase();
        SpannableString spannableString = new SpannableString(str);
        TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.DashNumTextStyle);
        spannableString.setSpan(span, 0, num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvFollowerNum.setText(spannableString);
    }

    /**
     * Exactly one of the private notice and the pager is visible; the hidden one is GONE and takes
     * no space.
     */
    public void showPrivate(boolean isPrivate) {
        if (isPrivate) {
            mLayoutPrivate.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        } else {
            mLayoutPrivate.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        mToolbar.setTitle("@" + igUser.username);
        mToolbar.setRightText(R.string.toolbar_close);
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        // Utility.s_fromAccount is a static flag read at setup time. When it is true the close
        // text is hidden; otherwise tapping it calls
        // PreSearchRepostActivity.openPreSearchRepostClearTop.
        if (Utility.s_fromAccount) {
            mToolbar.hideRightTextView(true);
        } else {
            mToolbar.setRightTextOnClickListener(v -> PreSearchRepostActivity.openPreSearchRepostClearTop(PeopleMediaDetailActivity.this));
        }
    }

    public static void openPeopleMediaDetail(Fragment fragment, UserSearch userSearch, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PeopleMediaDetailActivity.class);
        intent.putExtra("data", userSearch);
        // SINGLE_TOP reuses this activity when it is already on top of the task instead of
        // stacking a second copy. Both result-returning overloads send only the "data" extra, so
        // the screen always fetches the user first.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openPeopleMediaDetail(Activity activity, UserSearch userSearch, int requestCode) {
        Intent intent = new Intent(activity, PeopleMediaDetailActivity.class);
        intent.putExtra("data", userSearch);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPeopleMediaDetail(Context context, String insUser) {
        // Builds a UserSearch that carries only the username, with a null id, which is all
        // initialize reads from it. The activity starts without a request code, so no result comes
        // back.
        UserSearch userSearch = new UserSearch();
        userSearch.realmSet$id(null);
        userSearch.realmSet$userName(insUser);

        Intent intent = new Intent(context, PeopleMediaDetailActivity.class);
        intent.putExtra("data", userSearch);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(context, intent, null);
    }

    public static void openUserDetail(Activity activity, int requestCode, IGUser igUser) {
        Intent intent = new Intent(activity, PeopleMediaDetailActivity.class);
        // Passes the already loaded user as JSON, so initialize skips the network lookup; no
        // SINGLE_TOP flag is set here.
        intent.putExtra("igUser_json", SU.objToJson(igUser));
        activity.startActivityForResult(intent, requestCode);
    }
}
