/*
 * Connects ManuPostNowTipsFragment's four view fields to views in an inflated layout and clears
 * them again. The constructor looks up each view by id and type, failing with a message naming the
 * field if one is missing or of the wrong type. unbind nulls all four fields and may be called
 * only once.
 */
package com.evbevik.android.post.feature.home.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ManuPostNowTipsFragment_ViewBinding implements Unbinder {
  private ManuPostNowTipsFragment target;

  public ManuPostNowTipsFragment_ViewBinding(ManuPostNowTipsFragment target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'mTvTitle'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mButtonGotIt = Utils.findRequiredViewAsType(source, R.id.button_got_it, "field 'mButtonGotIt'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ManuPostNowTipsFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mTvSummary = null;
    target.mButtonGotIt = null;
  }
}
