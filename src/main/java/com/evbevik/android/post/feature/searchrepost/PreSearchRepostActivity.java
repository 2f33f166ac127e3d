/*
 * Hosts a single PreSearchRepostFragment in a ViewPager below a header with back, saved-groups,
 * search and title controls. The title opens a dialog built from four description strings. On
 * first use, tracked by the SettingHelper key search_repost_pre, that dialog opens automatically.
 * checkSavedBubble shows a tip bubble over the saved-groups icon until that icon is tapped. The
 * two static openers differ only in whether CLEAR_TOP is added.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.feature.searchrepost.main.SearchRepostActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PreSearchRepostActivity extends BaseActivity {

    @BindView(R.id.pre_sr_back)
    View backTv;
    @BindView(R.id.pre_sr_collect)
    ImageView collectIv;
    @BindView(R.id.pre_sr_title)
    TextView titleTv;
    @BindView(R.id.pre_sr_search)
    TextView mSearchTv;
    @BindView(R.id.pre_sr_view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presearch_repost);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        initViewPager();
        bindClick();
        // The feature is marked as used before the dialog is shown, so it opens automatically at
        // most once. callOnClick runs the listener set in bindClick, which is why bindClick must
        // run first.
        if (SettingHelper.getInstance().isFeatureFirstUse("search_repost_pre")) {
            SettingHelper.getInstance().setFeatureHasUsed("search_repost_pre");
            titleTv.callOnClick();
        }
    }

    private void initViewPager() {
        Bundle bundle = new Bundle();
        // The fragment receives type 1 as its argument.
        bundle.putInt("type", 1);

        PreSearchRepostFragment searchRepostFragment = new PreSearchRepostFragment();
        searchRepostFragment.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(searchRepostFragment);

        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void bindClick() {
        backTv.setOnClickListener(view -> {
            // finishAfterTransition plays a shared-element return transition when one is set up,
            // and otherwise finishes normally.
            ActivityCompat.finishAfterTransition(this);
        });

        collectIv.setOnClickListener(view -> {
            // Opening saved groups also marks bubble_sr_saved as used, which makes
            // checkSavedBubble return early from then on.
            PostGroupActivity.startPage(PreSearchRepostActivity.this, 2, 0);
            SettingHelper.getInstance().setFeatureHasUsed("bubble_sr_saved");
        });

        mSearchTv.setOnClickListener(view -> {
            SearchRepostActivity.openSearchRepost(this);
        });

        titleTv.setOnClickListener(view -> {
            // SU.addBulletSpan combines the four description strings into one CharSequence, which
            // becomes the dialog body.
            CharSequence message = SU.addBulletSpan(new String[]{
                    getString(R.string.sr_desc1),
                    getString(R.string.sr_desc2),
                    getString(R.string.sr_desc3),
                    getString(R.string.sr_desc4)}, this);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.allowed_usage)
                    .content(message)
                    .positiveText(R.string.text_ok);
            builder.show();
        });
    }

    public void checkSavedBubble() {
        // Showing the bubble does not clear this flag. Only tapping the saved icon does, so the
        // tip can appear on every call until then.
        if (!SettingHelper.getInstance().isFeatureFirstUse("bubble_sr_saved")) return;
        // Runs one second later through the icon's message queue.
        collectIv.postDelayed(() -> {

            String msg = getString(R.string.sr_saved_bubble);
            int screenW = PixelUtils.getScreenWidth(this);
            // Example: on a 1080 px screen, realW is (int) 928.8 = 928. If dp2px(24) returns 72,
            // imageW is 856.
            int realW = (int) (screenW * 0.86f);
            int imageW = realW - PxUtils.dp2px(this, 24);
            UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenW, realW, msg, 1, imageW);
            bean.setLineCount(1);
            bean.setGravity(GravityCompat.END);
            bean.setxOffset(-PxUtils.dp2px(this, 12));
            bean.setHideCloseIcon(true);

            UiUtils.showBubblePopup(collectIv, this, bean);

        }, 1000);
    }

    public static void openPreSearchRepost(Context activity) {
        Intent intent = new Intent(activity, PreSearchRepostActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void openPreSearchRepostClearTop(Context activity) {
        Intent intent = new Intent(activity, PreSearchRepostActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, any activities above an existing instance are finished,
        // and that instance receives the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(activity, intent, null);
    }

}
