/*
 * Connects GPUVideoActivity1's view fields to its inflated layout. The constructor looks up each
 * id, checks the view's type and stores it in the matching field, and unbind clears every field
 * again. ButterKnife.bind(activity) in onCreate creates it through the one-argument constructor,
 * which searches the window's decor view. The activity's bound fields must stay non-private
 * because they are assigned from here.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GPUVideoActivity1_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so a second unbind throws IllegalStateException.
   */
  private GPUVideoActivity1 target;

  public GPUVideoActivity1_ViewBinding(GPUVideoActivity1 target) {
    // Searches the whole window, so setContentView must already have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GPUVideoActivity1_ViewBinding(GPUVideoActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error. Lookups run in order, so the first failing view
    // stops the rest.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.gpu_video_back, "field 'backIcon'", ImageView.class);
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.gpu_video_right, "field 'doneTv'", TextView.class);
    target.soundIcon = Utils.findRequiredViewAsType(source, R.id.gpu_video_sound, "field 'soundIcon'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gpu_video_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.coverLayout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mChooseCoverContainer = Utils.findRequiredViewAsType(source, R.id.coverBg, "field 'mChooseCoverContainer'", LinearLayout.class);
    target.mTabFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTabFilter'", ImageView.class);
    target.mTabCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'mTabCover'", ImageView.class);
    target.changeMediaTv = Utils.findRequiredViewAsType(source, R.id.tv_change_media, "field 'changeMediaTv'", ImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.cover_tips, "field 'mTips'", TextView.class);
    target.mImageView0 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mImageView0'", ImageView.class);
    target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mImageView1'", ImageView.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'mImageView2'", ImageView.class);
    target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'mImageView3'", ImageView.class);
    target.mImageView4 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'mImageView4'", ImageView.class);
    target.mImageView5 = Utils.findRequiredViewAsType(source, R.id.iv6, "field 'mImageView5'", ImageView.class);
    target.mImageView6 = Utils.findRequiredViewAsType(source, R.id.iv7, "field 'mImageView6'", ImageView.class);
    target.coverMovingIv = Utils.findRequiredViewAsType(source, R.id.gpu_video_cover_moving, "field 'coverMovingIv'", ImageView.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.gpu_video_cover_preview, "field 'mPreviewIv'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.gpu_video_duration, "field 'durationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GPUVideoActivity1 target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this activity's references to its views, so the activity must not
    // touch them after unbind.
    target.backIcon = null;
    target.doneTv = null;
    target.soundIcon = null;
    target.mRecyclerView = null;
    target.mCoverLayout = null;
    target.mChooseCoverContainer = null;
    target.mTabFilter = null;
    target.mTabCover = null;
    target.changeMediaTv = null;
    target.mTips = null;
    target.mImageView0 = null;
    target.mImageView1 = null;
    target.mImageView2 = null;
    target.mImageView3 = null;
    target.mImageView4 = null;
    target.mImageView5 = null;
    target.mImageView6 = null;
    target.coverMovingIv = null;
    target.mPreviewIv = null;
    target.durationTv = null;
  }
}
