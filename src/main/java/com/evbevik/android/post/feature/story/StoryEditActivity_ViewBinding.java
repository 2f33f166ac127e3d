/*
 * Binds the story edit screen's views into StoryEditActivity fields by resource id, and nulls them
 * all on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup must succeed, and a second unbind throws.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.RectView;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class StoryEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind.
   */
  private StoryEditActivity target;

  @UiThread
  public StoryEditActivity_ViewBinding(StoryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryEditActivity_ViewBinding(StoryEditActivity target, View source) {
    this.target = target;

    // The toolbar, the back, done and delete views, the four tool icons and the bottom bar are
    // stored as plain View without a class check. The other fields are cast to their declared
    // class, and a mismatch throws while binding.
    target.mToolbar = Utils.findRequiredView(source, R.id.story_edit_toolbar, "field 'mToolbar'");
    target.backTv = Utils.findRequiredView(source, R.id.story_edit_back, "field 'backTv'");
    target.doneTv = Utils.findRequiredView(source, R.id.story_edit_done, "field 'doneTv'");
    target.rectView = Utils.findRequiredViewAsType(source, R.id.story_edit_rect, "field 'rectView'", RectView.class);
    target.addTextIcon = Utils.findRequiredView(source, R.id.story_edit_text, "field 'addTextIcon'");
    target.addStickerIcon = Utils.findRequiredView(source, R.id.story_edit_sticker, "field 'addStickerIcon'");
    target.storyLinkIcon = Utils.findRequiredView(source, R.id.story_edit_link, "field 'storyLinkIcon'");
    target.addEffectIcon = Utils.findRequiredView(source, R.id.story_edit_effect, "field 'addEffectIcon'");
    // A missing id makes Butter Knife throw with the quoted field name in its message, so the
    // layout must contain every id listed here.
    target.mTagLayoutViewPager = Utils.findRequiredViewAsType(source, R.id.story_edit_images, "field 'mTagLayoutViewPager'", TagLayoutViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.story_edit_progress, "field 'mProgress'", ProgressWheel.class);
    target.segmentsRV = Utils.findRequiredViewAsType(source, R.id.story_edit_segments, "field 'segmentsRV'", RecyclerView.class);
    target.deleteSegmentIcon = Utils.findRequiredViewAsType(source, R.id.story_edit_segment_delete, "field 'deleteSegmentIcon'", ImageView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.story_edit_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.story_edit_bottom, "field 'bottomBar'");
    target.deleteTv = Utils.findRequiredView(source, R.id.story_edit_delete, "field 'deleteTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    // Each bound field is reset so the activity stops referencing views after unbind.
    target.mToolbar = null;
    target.backTv = null;
    target.doneTv = null;
    target.rectView = null;
    target.addTextIcon = null;
    target.addStickerIcon = null;
    target.storyLinkIcon = null;
    target.addEffectIcon = null;
    target.mTagLayoutViewPager = null;
    target.mProgress = null;
    target.segmentsRV = null;
    target.deleteSegmentIcon = null;
    target.mViewSwitcher = null;
    target.bottomBar = null;
    target.deleteTv = null;
  }
}
