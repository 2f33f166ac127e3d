/*
 * Shows a ready-to-post screen for a manual post: caption, cover, media badges, tips and a post
 * button labelled by the current social network code. Callers start it through readyManualPost
 * with a SchedulePost under "flag_data" and a raw share string. onCreate binds the views, then
 * initView fills them from that post, setupToolbar wires back navigation, and bindClick wires the
 * post button. The button first checks that the app for the network code is installed. For code 1
 * it shows ManuPostNowTipsFragment until that sheet's preference flag is set. In every other
 * passing case it finishes with RESULT_OK, returning the post and the share string.
 */
package com.evbevik.android.post.feature.home.manual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.dialog.ManuPostNowTipsFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class PostReadyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.iv_prev_img)
    ImageView mIvPrevImg;
    @BindView(R.id.container_left_prev_img)
    View mPrevImgContainer;
    @BindView(R.id.ed_input_content)
    TextView mCaptionTv;
    @BindView(R.id.button_schedule_reminder)
    Button mPostButton;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.lay_tips)
    LinearLayout mLayTips;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R.id.post_ready_gif)
    ImageView gifImageView;

    /**
     * Post taken from the intent's "flag_data" extra and put back unchanged into the result
     * intent.
     */
    private SchedulePost mSchedulePost;
    /**
     * Network code read once in initView; the same numeric codes select the button label, the tip
     * text and the app-install check.
     */
    private int socialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_manual_ready);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        initView();
        setupToolbar();
        bindClick();
    }

    private void initView() {
        mSchedulePost = getIntent().getParcelableExtra("flag_data");
        socialNetwork = AccountHelper.currentSocialNetwork();
        // The caption and cover are filled only when the extra is present.
        if(mSchedulePost != null) {
            mCaptionTv.setText(mSchedulePost.caption());
            // With no cover URL the whole preview container leaves the layout; otherwise Glide
            // loads it center-cropped, showing the placeholder while loading and on error.
            if (mSchedulePost.coverUrl == null) {
                mPrevImgContainer.setVisibility(View.GONE);
            } else {
                Glide.with(this)
                        .load(mSchedulePost.coverUrl)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .centerCrop()
                        .into(mIvPrevImg);
            }
        }
        // Codes other than 2, 4, 5 and 9 keep the layout's button text. The label must be set
        // before getTips runs, because the code 9 tip embeds the button's current text.
        if (socialNetwork == 2) {
            mPostButton.setText(R.string.post_on_fb);
        } else if (socialNetwork == 4) {
            mPostButton.setText(R.string.post_on_tw);
        } else if (socialNetwork == 5) {
            mPostButton.setText(getString(R.string.post_on_app_name, getString(R.string.text_pinterest)));
        } else if (socialNetwork == 9) {
            mPostButton.setText(getString(R.string.post_on_app_name, getString(R.string.tiktok)));
        }

        // getTips is evaluated twice, once for visibility and once for the text; an empty tip
        // hides the whole tips row.
        mLayTips.setVisibility(TextUtils.isEmpty(getTips(mSchedulePost)) ? View.GONE : View.VISIBLE);
        mTvTips.setText(getTips(mSchedulePost));
        mIvAlbum.setVisibility(mSchedulePost.mediaType == 8 ? View.VISIBLE : View.GONE);
        boolean flag = false;
        // The play overlay appears only for exactly one media item that is a video; two videos,
        // for example, leave it hidden.
        if (mSchedulePost.medias != null && mSchedulePost.medias.size() == 1 && mSchedulePost.medias.get(0).isVideo()) {
            flag = true;
        }
        mIvVideoPlay.setVisibility(flag ? View.VISIBLE : View.GONE);

        // For reels a GIF is read from UiK.getGifFilePath(this, 1); on a read failure, and for
        // non-reels, the view becomes INVISIBLE, which still keeps its space in the layout, unlike
        // GONE.
        if(mSchedulePost.isReel()) {
            try {
                GifDrawable gifFromFile = new GifDrawable(UiK.getGifFilePath(this, 1));
                gifImageView.setImageDrawable(gifFromFile);
            } catch (IOException e) {
                e.printStackTrace();
                gifImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            gifImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void setupToolbar() {
        // Back finishes with the exit transition, the same way a successful post does, but without
        // setting a result.
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(PostReadyActivity.this));
        mToolbar.setTitle(getString(R.string.toolbar_post_ready));
    }

    private void bindClick() {
        mPostButton.setOnClickListener(view -> {
            // Each check returns early with an error message when the app for its code is missing;
            // codes with no check pass straight through.
            if (socialNetwork == 1 && !PackageUtils.isPackageInstalled(PostReadyActivity.this, "com.instagram.android")) {
                showError(getString(R.string.install_instagram));
                return;
            }
            if (socialNetwork == 2 && !PackageUtils.isPackageInstalled(PostReadyActivity.this, "com.facebook.katana")) {
                showError(getString(R.string.install_facebook));
                return;
            }
            if (socialNetwork == 4 && !PackageUtils.isPackageInstalled(PostReadyActivity.this, "com.twitter.android")) {
                showError(getString(R.string.install_twitter));
                return;
            }
            if (socialNetwork == 5 && !PackageUtils.isPackageInstalled(PostReadyActivity.this, "com.pinterest")) {
                showError(getString(R.string.install_platform, getString(R.string.text_pinterest)));
                return;
            }
            if (socialNetwork == 9 && !PackageUtils.isPackageInstalled(PostReadyActivity.this, "com.zhiliaoapp.musically")) {
                showError(getString(R.string.install_app_name, getString(R.string.tiktok)));
                return;
            }

            // While checkFirst is true for code 1, pressing only opens the tips sheet; the sheet
            // does not finish this activity, so the user presses again after tapping its button to
            // reach the else branch.
            if (socialNetwork == 1 && checkFirst()) {
                ManuPostNowTipsFragment manuPostNowTipsFragment = new ManuPostNowTipsFragment();
                manuPostNowTipsFragment.show(getSupportFragmentManager(), "fullScreenDialog");
            } else {
                Intent intent = new Intent();
                // The share string is returned under "share_raw", a different key from the
                // "flag_share_raw" it arrived under.
                intent.putExtra("share_raw", getIntent().getStringExtra("flag_share_raw"));
                intent.putExtra("flag_data", mSchedulePost);
                setResult(Activity.RESULT_OK, intent);
                ActivityCompat.finishAfterTransition(PostReadyActivity.this);
            }
        });
    }


    /**
     * Builds the tip text. It is empty when there is no media and gives the reel note for reels.
     * Code 2 gets a fixed note, and code 9 gets a note that embeds the button label. Code 4 joins
     * the album and tag/location notes. Any other code gets the tag/location note if a media item
     * has user tags or the post has a location or first comment. The media list is read from the
     * field and the rest from the argument; both calls pass the field itself.
     */
    private String getTips(SchedulePost post) {
        if (Utility.isEmpty(mSchedulePost.medias)) {
            return "";
        }
        if(post.isReel()) {
            return getString(R.string.manu_post_reel_note);
        }
        if (socialNetwork == 2) {
            return getString(R.string.facebook_manu_note);
        } else if (socialNetwork == 9) {
            return getString(R.string.manu_note_tiktok, mPostButton.getText().toString());
        } else if (socialNetwork == 4) {
            String tips = "";
            // Example for code 4: an album with a location yields the album note, a newline, then
            // the tag/location note; an album with neither location nor first comment ends with
            // the trailing newline.
            if (!mSchedulePost.medias.isEmpty() && post.mediaType == 8) {
                tips += getString(R.string.text_album_image_first_tw);
                tips  += "\n";
            }
            if (post.location != null || !TextUtils.isEmpty(post.firstComment)) {
                tips += getString(R.string.text_post_ready_tag_location_tw);
            }
            return tips;
        }
        boolean flag = false;
        // Stops at the first media item with at least one user tag; flag stays false only when no
        // item has tags, and a null tag list counts as none.
        for (Media media : post.medias) {
            if (media.userTags == null || media.userTags.size() <= 0) {
                flag = false;
            } else {
                flag = true;
                break;
            }
        }
        String tips = "";
        if ((flag || post.location != null || !TextUtils.isEmpty(post.firstComment))) {
            tips += getString(R.string.text_post_ready_tag_location);
        }
        return tips;
    }

    /**
     * True until the tips sheet has stored its flag; a missing key reads as false, so a first-time
     * user sees the sheet.
     */
    private boolean checkFirst() {
        SharedPreferences preferences = getSharedPreferences(ManuPostNowTipsFragment.FLAG_REMINDER_SP, Context.MODE_PRIVATE);
        return !preferences.getBoolean(ManuPostNowTipsFragment.FLAG_REMINDER_KEY, false);
    }

    /**
     * Activity overload; the result comes back to that activity with the given requestCode.
     */
    public static void readyManualPost(Activity fragment, SchedulePost post, String shareRaw, int requestCode) {
        Intent intent = new Intent(fragment, PostReadyActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", post);
        intent.putExtra("flag_share_raw", shareRaw);
        ActivityCompat.startActivityForResult(fragment, intent, requestCode, null);
    }

    /**
     * Fragment overload; it starts through the fragment so the result is delivered to the
     * fragment, and it uses getActivity() for the context, so the fragment must be attached.
     */
    public static void readyManualPost(Fragment fragment, SchedulePost post, String shareRaw, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PostReadyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", post);
        intent.putExtra("flag_share_raw", shareRaw);
        fragment.startActivityForResult(intent, requestCode, null);
    }

}
