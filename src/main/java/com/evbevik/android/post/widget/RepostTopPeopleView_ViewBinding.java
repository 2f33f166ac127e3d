/*
 * Looks up the two views that RepostTopPeopleView marks with @BindView, by id under a source view,
 * and stores them in its fields; unbind clears those fields again.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RepostTopPeopleView_ViewBinding implements Unbinder {
  private RepostTopPeopleView target;

  public RepostTopPeopleView_ViewBinding(RepostTopPeopleView target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType fails when an id is absent from source, so the inflated layout must
   * contain both ids.
   */
  public RepostTopPeopleView_ViewBinding(RepostTopPeopleView target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    RepostTopPeopleView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUserName = null;
  }
}
