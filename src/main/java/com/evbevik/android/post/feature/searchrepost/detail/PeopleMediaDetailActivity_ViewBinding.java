/*
 * Fills the seven view fields of PeopleMediaDetailActivity from its layout and clears them on
 * unbind. The one-argument constructor searches the activity's whole window, starting from the
 * decor view, while the two-argument one searches any given root. Each lookup throws, naming the
 * field, when the id is missing or the view's class does not match, so activity_people_media must
 * contain all seven ids with those types.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PeopleMediaDetailActivity_ViewBinding implements Unbinder {
  private PeopleMediaDetailActivity target;

  public PeopleMediaDetailActivity_ViewBinding(PeopleMediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleMediaDetailActivity_ViewBinding(PeopleMediaDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.people_media_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.people_media_vp, "field 'mViewPager'", ViewPager.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvPostedNum = Utils.findRequiredViewAsType(source, R.id.tv_posted_num, "field 'mTvPostedNum'", TextView.class);
    target.mTvFollowerNum = Utils.findRequiredViewAsType(source, R.id.tv_follower_num, "field 'mTvFollowerNum'", TextView.class);
    target.mTvFollowingNum = Utils.findRequiredViewAsType(source, R.id.tv_following_num, "field 'mTvFollowingNum'", TextView.class);
    target.mLayoutPrivate = Utils.findRequiredViewAsType(source, R.id.layout_private, "field 'mLayoutPrivate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PeopleMediaDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call; after unbind the
    // activity's view fields are all null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mIvAvatar = null;
    target.mTvPostedNum = null;
    target.mTvFollowerNum = null;
    target.mTvFollowingNum = null;
    target.mLayoutPrivate = null;
  }
}
