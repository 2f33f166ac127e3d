/*
 * Connects DefaultLocationActivity's view fields to the layout by resource id when
 * ButterKnife.bind(this) runs in onCreate. The constructor sets all twelve fields, each lookup
 * failing with an error that names the field if the view is missing or has another type, and
 * unbind sets the same twelve fields back to null. An instance can be unbound once; a second
 * unbind throws.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

public class DefaultLocationActivity_ViewBinding implements Unbinder {
  private DefaultLocationActivity target;

  public DefaultLocationActivity_ViewBinding(DefaultLocationActivity target) {
    // An activity binds against its window's decor view, so every id must exist in the layout set
    // just before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DefaultLocationActivity_ViewBinding(DefaultLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up under source and casts it; the field name in the
    // string appears only in the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dtp_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.default_cc_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
    target.singlePostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post, "field 'singlePostSwitch'", Switch.class);
    target.ddSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_dd, "field 'ddSwitch'", Switch.class);
    target.searchRepostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_sr, "field 'searchRepostSwitch'", Switch.class);
    target.bulkSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_bulk, "field 'bulkSwitch'", Switch.class);
    target.reelSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_reel, "field 'reelSwitch'", Switch.class);
    // These two containers are only shown or hidden, so they are bound as plain View without a
    // type check.
    target.applyDDContainer = Utils.findRequiredView(source, R.id.def_loc_dd_ct, "field 'applyDDContainer'");
    target.applyReelContainer = Utils.findRequiredView(source, R.id.apply_on_reel_ct, "field 'applyReelContainer'");
    target.singlePostIcon = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_ic, "field 'singlePostIcon'", ImageView.class);
    target.singlePostTv = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_tv, "field 'singlePostTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.default_loc_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefaultLocationActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first lets the instance release the activity even while the fields are
    // being cleared.
    this.target = null;

    target.mToolbar = null;
    target.mSwitch = null;
    target.singlePostSwitch = null;
    target.ddSwitch = null;
    target.searchRepostSwitch = null;
    target.bulkSwitch = null;
    target.reelSwitch = null;
    target.applyDDContainer = null;
    target.applyReelContainer = null;
    target.singlePostIcon = null;
    target.singlePostTv = null;
    target.mRecyclerView = null;
  }
}
