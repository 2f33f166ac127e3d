/*
 * Wires the seven views of one account row into a CheckAccountAdapter.CheckAccountViewHolder and
 * later releases them. The constructor resolves each view id inside the row's root view and stores
 * it in the matching holder field. unbind() clears those fields and can run only once per binding.
 */
package com.evbevik.android.post.feature.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckAccountAdapter$CheckAccountViewHolder_ViewBinding implements Unbinder {
  private CheckAccountAdapter.CheckAccountViewHolder target;

  public CheckAccountAdapter$CheckAccountViewHolder_ViewBinding(
      CheckAccountAdapter.CheckAccountViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only inside source, checks the view's type, and fails if the id is
    // missing. The quoted field name identifies which field failed in that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.ica_platform_icon, "field 'platformIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.memberEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_user_member, "field 'memberEmailTv'", TextView.class);
    target.mTvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'mTvSuccess'", TextView.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButtonLogin'", TextView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
  }

  @Override
  public void unbind() {
    CheckAccountAdapter.CheckAccountViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.platformIcon = null;
    target.mTvUserName = null;
    target.memberEmailTv = null;
    target.mTvSuccess = null;
    target.mButtonLogin = null;
    target.mViewSwitcher = null;
  }
}
