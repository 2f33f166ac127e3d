/*
 * Connects each annotated view field of the activity to its view in the layout. The constructor
 * finds each view by id in the source view, checks that it exists and has the expected type, and
 * stores it in the field. unbind sets all those fields back to null.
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

public class DefaultSocialAccountActivity_ViewBinding implements Unbinder {
  private DefaultSocialAccountActivity target;

  public DefaultSocialAccountActivity_ViewBinding(DefaultSocialAccountActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DefaultSocialAccountActivity_ViewBinding(DefaultSocialAccountActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dtp_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.default_cc_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
    target.singlePostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post, "field 'singlePostSwitch'", Switch.class);
    target.storySwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_story, "field 'storySwitch'", Switch.class);
    target.igtvSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_igtv, "field 'igtvSwitch'", Switch.class);
    target.ddSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_dd, "field 'ddSwitch'", Switch.class);
    target.searchRepostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_sr, "field 'searchRepostSwitch'", Switch.class);
    target.bulkSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_bulk, "field 'bulkSwitch'", Switch.class);
    target.reelSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_reel, "field 'reelSwitch'", Switch.class);
    target.singlePostIcon = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_ic, "field 'singlePostIcon'", ImageView.class);
    target.singlePostTv = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_tv, "field 'singlePostTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.default_cc_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefaultSocialAccountActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitch = null;
    target.singlePostSwitch = null;
    target.storySwitch = null;
    target.igtvSwitch = null;
    target.ddSwitch = null;
    target.searchRepostSwitch = null;
    target.bulkSwitch = null;
    target.reelSwitch = null;
    target.singlePostIcon = null;
    target.singlePostTv = null;
    target.mRecyclerView = null;
  }
}
