/*
 * ButterKnife binding for DefaultCCFragment: the constructor finds each bound view in the given
 * root view and assigns it to the fragment's package-private fields. findRequiredView and
 * findRequiredViewAsType throw if an id is missing from the layout, so the layout must contain all
 * seventeen ids. unbind sets every bound field back to null and can be called only once.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

public class DefaultCCFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; it is null afterwards, which marks the binding as cleared.
   */
  private DefaultCCFragment target;

  public DefaultCCFragment_ViewBinding(DefaultCCFragment target, View source) {
    this.target = target;

    // The description strings appear only in the exception thrown when a view is missing or has
    // the wrong type.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.default_cc_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
    target.switchNoteTv = Utils.findRequiredViewAsType(source, R.id.default_cc_switch_note, "field 'switchNoteTv'", TextView.class);
    target.ccTv = Utils.findRequiredViewAsType(source, R.id.default_cc_name, "field 'ccTv'", TextView.class);
    target.singlePostIcon = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_ic, "field 'singlePostIcon'", ImageView.class);
    target.singlePostTv = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post_tv, "field 'singlePostTv'", TextView.class);
    target.singlePostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_single_post, "field 'singlePostSwitch'", Switch.class);
    target.ddSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_dd, "field 'ddSwitch'", Switch.class);
    target.searchRepostSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_sr, "field 'searchRepostSwitch'", Switch.class);
    target.bulkSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_bulk, "field 'bulkSwitch'", Switch.class);
    target.igtvSwitch = Utils.findRequiredViewAsType(source, R.id.apply_on_igtv_des, "field 'igtvSwitch'", Switch.class);
    // The four containers are bound as plain View, so no type check is done for them.
    target.srContainer = Utils.findRequiredView(source, R.id.apply_on_sr_ct, "field 'srContainer'");
    target.bulkContainer = Utils.findRequiredView(source, R.id.apply_on_bulk_ct, "field 'bulkContainer'");
    target.applyDDContainer = Utils.findRequiredView(source, R.id.apply_on_dd_ct, "field 'applyDDContainer'");
    target.applyIGTVContainer = Utils.findRequiredView(source, R.id.apply_on_igtv_ct, "field 'applyIGTVContainer'");
    target.searchRepostSubTv = Utils.findRequiredViewAsType(source, R.id.apply_on_sr_sub, "field 'searchRepostSubTv'", TextView.class);
    target.searchRepostTv = Utils.findRequiredViewAsType(source, R.id.zd_100072, "field 'searchRepostTv'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.default_cc_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefaultCCFragment target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that touches them must run
    // before unbinding.
    target.mSwitch = null;
    target.switchNoteTv = null;
    target.ccTv = null;
    target.singlePostIcon = null;
    target.singlePostTv = null;
    target.singlePostSwitch = null;
    target.ddSwitch = null;
    target.searchRepostSwitch = null;
    target.bulkSwitch = null;
    target.igtvSwitch = null;
    target.srContainer = null;
    target.bulkContainer = null;
    target.applyDDContainer = null;
    target.applyIGTVContainer = null;
    target.searchRepostSubTv = null;
    target.searchRepostTv = null;
    target.mRV = null;
  }
}
