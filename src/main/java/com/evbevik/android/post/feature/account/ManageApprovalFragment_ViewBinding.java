/*
 * Connects the @BindView fields of ManageApprovalFragment to their views. The constructor looks up
 * each field's view by id in the given root view and assigns it, and unbind sets every field and
 * the held target back to null. Each lookup fails with an exception naming the field if the id is
 * missing or the view has the wrong type.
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

public class ManageApprovalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ManageApprovalFragment target;

  public ManageApprovalFragment_ViewBinding(ManageApprovalFragment target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.msa_back, "field 'backIcon'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.msa_un, "field 'usernameTv'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.msa_platform, "field 'platformIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msa_rv, "field 'recyclerView'", RecyclerView.class);
    // The container fields are typed View, so these lookups do no cast.
    target.switchContainer = Utils.findRequiredView(source, R.id.msa_switch_ct, "field 'switchContainer'");
    target.postSwitch = Utils.findRequiredViewAsType(source, R.id.review_content_post, "field 'postSwitch'", Switch.class);
    target.storySwitch = Utils.findRequiredViewAsType(source, R.id.review_content_story, "field 'storySwitch'", Switch.class);
    target.igtvSwitch = Utils.findRequiredViewAsType(source, R.id.review_content_igtv, "field 'igtvSwitch'", Switch.class);
    target.storyContainer = Utils.findRequiredView(source, R.id.msa_switch_story, "field 'storyContainer'");
    target.igtvContainer = Utils.findRequiredView(source, R.id.msa_switch_igtv, "field 'igtvContainer'");
  }

  @Override
  public void unbind() {
    ManageApprovalFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.usernameTv = null;
    target.platformIcon = null;
    target.recyclerView = null;
    target.switchContainer = null;
    target.postSwitch = null;
    target.storySwitch = null;
    target.igtvSwitch = null;
    target.storyContainer = null;
    target.igtvContainer = null;
  }
}
