/*
 * Butter Knife binding that looks up each @BindView view in the activity's layout and assigns it
 * to the matching field, then clears those fields again on unbind. The one-argument constructor
 * uses the window's decor view as the root, so the layout must be set first, as onCreate does
 * before calling ButterKnife.bind.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

public class DefaultTagPeopleActivity_ViewBinding implements Unbinder {
  private DefaultTagPeopleActivity target;

  public DefaultTagPeopleActivity_ViewBinding(DefaultTagPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultTagPeopleActivity_ViewBinding(DefaultTagPeopleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type; the
    // quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dtp_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.default_cc_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
    target.singlePostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post, "field 'singlePostSwitch'", Switch.class);
    target.ddSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_dd, "field 'ddSwitch'", Switch.class);
    target.searchRepostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_sr, "field 'searchRepostSwitch'", Switch.class);
    target.bulkSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_bulk, "field 'bulkSwitch'", Switch.class);
    target.tagAreaCell = Utils.findRequiredViewAsType(source, R.id.tag_area, "field 'tagAreaCell'", ItemMoreTextCell.class);
    target.tagPeopleCountTv = Utils.findRequiredViewAsType(source, R.id.dtp_p_count, "field 'tagPeopleCountTv'", TextView.class);
    // This field is a plain View, so the lookup needs no type check.
    target.tagPeopleCountContainer = Utils.findRequiredView(source, R.id.tag_p_count_ct, "field 'tagPeopleCountContainer'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.default_cc_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefaultTagPeopleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind is caught by the check above.
    this.target = null;

    target.mToolbar = null;
    target.mSwitch = null;
    target.singlePostSwitch = null;
    target.ddSwitch = null;
    target.searchRepostSwitch = null;
    target.bulkSwitch = null;
    target.tagAreaCell = null;
    target.tagPeopleCountTv = null;
    target.tagPeopleCountContainer = null;
    target.mRecyclerView = null;
  }
}
