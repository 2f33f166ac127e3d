/*
 * Wires PostReadyActivity's ten view fields to views found by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView
 * has installed the layout; the two-argument constructor searches any given root. Each lookup
 * fails with an error naming the field if the id is absent or, for typed lookups, the view has the
 * wrong class. unbind may be called once and then leaves every bound field null.
 */
package com.evbevik.android.post.feature.home.manual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class PostReadyActivity_ViewBinding implements Unbinder {
  private PostReadyActivity target;

  @UiThread
  public PostReadyActivity_ViewBinding(PostReadyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostReadyActivity_ViewBinding(PostReadyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mIvPrevImg = Utils.findRequiredViewAsType(source, R.id.iv_prev_img, "field 'mIvPrevImg'", ImageView.class);
    // The container field is a plain View, so it uses the untyped lookup with no class check.
    target.mPrevImgContainer = Utils.findRequiredView(source, R.id.container_left_prev_img, "field 'mPrevImgContainer'");
    target.mCaptionTv = Utils.findRequiredViewAsType(source, R.id.ed_input_content, "field 'mCaptionTv'", TextView.class);
    target.mPostButton = Utils.findRequiredViewAsType(source, R.id.button_schedule_reminder, "field 'mPostButton'", Button.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLayTips = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'mLayTips'", LinearLayout.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.post_ready_gif, "field 'gifImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostReadyActivity target = this.target;
    // The first unbind clears target, so a repeated call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views, and any later use of these fields meets
    // null.
    target.mToolbar = null;
    target.mIvPrevImg = null;
    target.mPrevImgContainer = null;
    target.mCaptionTv = null;
    target.mPostButton = null;
    target.mTvTips = null;
    target.mLayTips = null;
    target.mIvAlbum = null;
    target.mIvVideoPlay = null;
    target.gifImageView = null;
  }
}
