/*
 * Binds the six views of a tagged-user row to a ViewHolderNormal by id: the avatar, a verified
 * mark, two text views, and two plain views for delete and divider. Each id must exist in the row
 * layout, otherwise construction throws with the field name. Unbind nulls all six fields and can
 * run only once.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TagListAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private TagListAdapter.ViewHolderNormal target;

  public TagListAdapter$ViewHolderNormal_ViewBinding(TagListAdapter.ViewHolderNormal target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mIvVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'mIvVerified'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserFullName = Utils.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'mTvUserFullName'", TextView.class);
    // Plain findRequiredView skips the type check, since these fields are declared as View.
    target.deleteIcon = Utils.findRequiredView(source, R.id.tv_user_remove, "field 'deleteIcon'");
    target.div = Utils.findRequiredView(source, R.id.tv_user_div, "field 'div'");
  }

  @Override
  public void unbind() {
    TagListAdapter.ViewHolderNormal target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mIvVerified = null;
    target.mTvUserName = null;
    target.mTvUserFullName = null;
    target.deleteIcon = null;
    target.div = null;
  }
}
