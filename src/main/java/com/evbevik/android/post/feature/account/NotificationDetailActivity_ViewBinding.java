/*
 * Binds each view field of NotificationDetailActivity to its view by resource id, and clears the
 * fields again on unbind. The one-argument constructor searches the activity's decor view, while
 * the two-argument one searches any given root. Utils.findRequiredViewAsType fails with the quoted
 * field name when a view is absent or of the wrong type.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; null means the bindings have been cleared.
   */
  private NotificationDetailActivity target;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.notification_d_back, "field 'backIcon'", ImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.notification_d_platform, "field 'platformIcon'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.notification_d_un, "field 'usernameTv'", TextView.class);
    target.emailNF2 = Utils.findRequiredViewAsType(source, R.id.email_nf_2, "field 'emailNF2'", ItemSwitchTextCell.class);
    target.emailNF3 = Utils.findRequiredViewAsType(source, R.id.email_nf_3, "field 'emailNF3'", ItemSwitchTextCell.class);
    target.emailNF6 = Utils.findRequiredViewAsType(source, R.id.email_nf_4, "field 'emailNF6'", ItemSwitchTextCell.class);
    target.pushNF1 = Utils.findRequiredViewAsType(source, R.id.push_nf_1, "field 'pushNF1'", ItemSwitchTextCell.class);
    target.pushNF2 = Utils.findRequiredViewAsType(source, R.id.push_nf_2, "field 'pushNF2'", ItemSwitchTextCell.class);
    target.pushNF3 = Utils.findRequiredViewAsType(source, R.id.push_nf_3, "field 'pushNF3'", ItemSwitchTextCell.class);
    target.pushNF4 = Utils.findRequiredViewAsType(source, R.id.push_nf_4, "field 'pushNF4'", ItemSwitchTextCell.class);
    target.pushNF5 = Utils.findRequiredViewAsType(source, R.id.push_nf_5, "field 'pushNF5'", ItemSwitchTextCell.class);
    target.pushNF6 = Utils.findRequiredViewAsType(source, R.id.push_nf_6, "field 'pushNF6'", ItemSwitchTextCell.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding no longer refers to the
    // activity.
    this.target = null;

    // Nulling each field removes the activity's references to the bound views.
    target.backIcon = null;
    target.platformIcon = null;
    target.usernameTv = null;
    target.emailNF2 = null;
    target.emailNF3 = null;
    target.emailNF6 = null;
    target.pushNF1 = null;
    target.pushNF2 = null;
    target.pushNF3 = null;
    target.pushNF4 = null;
    target.pushNF5 = null;
    target.pushNF6 = null;
  }
}
