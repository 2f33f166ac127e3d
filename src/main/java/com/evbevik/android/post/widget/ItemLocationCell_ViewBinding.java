/*
 * Looks up every @BindView field of ItemLocationCell by id in a source view, casting where the
 * field's type is narrower than View, and nulls all of them on unbind. Each id must exist in the
 * inflated layout, because a required lookup throws when the view is missing.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemLocationCell_ViewBinding implements Unbinder {
  private ItemLocationCell target;

  public ItemLocationCell_ViewBinding(ItemLocationCell target) {
    // The one-argument form searches the cell itself, which is how the cell binds its own inflated
    // children.
    this(target, target);
  }

  public ItemLocationCell_ViewBinding(ItemLocationCell target, View source) {
    this.target = target;

    // A failed lookup or cast throws with the quoted field name in its message, so that text names
    // the culprit.
    target.mLayoutAddLocation = Utils.findRequiredViewAsType(source, R.id.container_add_location, "field 'mLayoutAddLocation'", RelativeLayout.class);
    target.mLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'mLayoutRecommend'", RelativeLayout.class);
    target.mSwitcherLocation = Utils.findRequiredViewAsType(source, R.id.switcher_location_layout, "field 'mSwitcherLocation'", ViewSwitcher.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", FocusTextView.class);
    target.mLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'mLocationTitle'", FocusTextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'mLocationText'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mClose'", ImageView.class);
    target.mIvLayerRight = Utils.findRequiredViewAsType(source, R.id.iv_layer_right, "field 'mIvLayerRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Divider and container fields are plain View, so no cast is needed; divMiddle comes from
    // loc_div_bottom1 and divBottom from loc_div_bottom3.
    target.divTop = Utils.findRequiredView(source, R.id.loc_div_top, "field 'divTop'");
    target.divMiddle = Utils.findRequiredView(source, R.id.loc_div_bottom1, "field 'divMiddle'");
    target.divBottom = Utils.findRequiredView(source, R.id.loc_div_bottom3, "field 'divBottom'");
    target.mLayAddLocation = Utils.findRequiredViewAsType(source, R.id.lay_add_location, "field 'mLayAddLocation'", RelativeLayout.class);
    target.mLayShowLocation = Utils.findRequiredViewAsType(source, R.id.lay_show_location, "field 'mLayShowLocation'", RelativeLayout.class);
    target.addressContainer = Utils.findRequiredView(source, R.id.loc_cell_address_container, "field 'addressContainer'");
  }

  @Override
  public void unbind() {
    ItemLocationCell target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any cell method that touches a view, such as setEditLocation, throws
    // NullPointerException, so unbind only fits at teardown.
    target.mLayoutAddLocation = null;
    target.mLayoutRecommend = null;
    target.mSwitcherLocation = null;
    target.mTvLeft = null;
    target.mLocationTitle = null;
    target.mLocationText = null;
    target.mClose = null;
    target.mIvLayerRight = null;
    target.mRecyclerView = null;
    target.divTop = null;
    target.divMiddle = null;
    target.divBottom = null;
    target.mLayAddLocation = null;
    target.mLayShowLocation = null;
    target.addressContainer = null;
  }
}
