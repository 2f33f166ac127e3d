/*
 * Fills the detail activity's view fields by looking each id up in a root view, and unbind nulls
 * them all again. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content view must already be set; the two-argument form takes any root. Each lookup
 * goes through Butter Knife's required-view helpers, which fail if the id is missing, and the
 * typed form also fails if the view has a different class. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.FixTouchConflictScrollView;
import com.evbevik.android.post.widget.RepostTopPeopleView;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RepostDetailActivity_ViewBinding implements Unbinder {
    private RepostDetailActivity target;

    public RepostDetailActivity_ViewBinding(RepostDetailActivity target) {
        // Delegates with the decor view, which holds the whole window, as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public RepostDetailActivity_ViewBinding(RepostDetailActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view cannot be found or
        // cast.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.repost_d_user, "field 'usernameTv'", RepostTopPeopleView.class);
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
        target.mTagLayoutViewPager = Utils.findRequiredViewAsType(source, R.id.layout_top_images, "field 'mTagLayoutViewPager'", TagLayoutViewPager.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.repost_d_indicator, "field 'mPageIndicator'", PageIndicator.class);
        target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.layout_play_num, "field 'mPlayLayout'", LinearLayout.class);
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'mTvPlayCount'", TextView.class);
        target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        // Bound as a plain View with no type check, like countLine and countDivider below.
        target.mCommentContainer = Utils.findRequiredView(source, R.id.tv_comment_count_ct, "field 'mCommentContainer'");
        target.mCaptionTv = Utils.findRequiredViewAsType(source, R.id.et_preview, "field 'mCaptionTv'", TextView.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", FixTouchConflictScrollView.class);
        target.countLine = Utils.findRequiredView(source, R.id.repost_d_count_l, "field 'countLine'");
        target.countDivider = Utils.findRequiredView(source, R.id.repost_d_count_div, "field 'countDivider'");
        target.mTvRepost = Utils.findRequiredViewAsType(source, R.id.repost_detail_repost, "field 'mTvRepost'", TextView.class);
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.repost_detail_collect, "field 'collectIv'", TextView.class);
    }

    @Override
    public void unbind() {
        RepostDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        // Each field set in the constructor is reset here, so the activity holds no stale views
        // after unbinding.
        target.mToolbar = null;
        target.usernameTv = null;
        target.mViewSwitcher = null;
        target.mTagLayoutViewPager = null;
        target.mProgress = null;
        target.mPageIndicator = null;
        target.mPlayLayout = null;
        target.mTvPlayCount = null;
        target.mTvLikeCount = null;
        target.mTvCommentCount = null;
        target.mCommentContainer = null;
        target.mCaptionTv = null;
        target.mScroll = null;
        target.countLine = null;
        target.countDivider = null;
        target.mTvRepost = null;
        target.collectIv = null;
    }
}
