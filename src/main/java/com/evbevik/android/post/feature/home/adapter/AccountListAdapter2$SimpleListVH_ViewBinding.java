/*
 * Puts the image and text views of one account row into SimpleListVH, looking each up by id inside
 * the source view, and releases them again in unbind. The lookups run in field order, and the row
 * adapter reads these fields in convert, so they must be set before the holder is bound. unbind
 * copies the target into a local and nulls the field first, so a repeated call raises
 * IllegalStateException rather than clearing a holder twice.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountListAdapter2$SimpleListVH_ViewBinding implements Unbinder {
  private AccountListAdapter2.SimpleListVH target;

  public AccountListAdapter2$SimpleListVH_ViewBinding(AccountListAdapter2.SimpleListVH target, View source) {
    this.target = target;

    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.ica_iv_avatar, "field 'avatarIcon'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.ica_platform_icon, "field 'platformIcon'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    // The view under tv_account_status is held as subContentTv; the adapter hides it or fills it
    // from the item's subContent.
    target.subContentTv = Utils.findRequiredViewAsType(source, R.id.tv_account_status, "field 'subContentTv'", TextView.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.ica_button_login, "field 'mButtonLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountListAdapter2.SimpleListVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIcon = null;
    target.platformIcon = null;
    target.mTvUserName = null;
    target.subContentTv = null;
    target.mButtonLogin = null;
  }
}
