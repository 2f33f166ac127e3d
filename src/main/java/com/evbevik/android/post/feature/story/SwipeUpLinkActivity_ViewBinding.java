/*
 * Binds each view field of SwipeUpLinkActivity to its layout view by id, then clears those fields
 * on unbind. ButterKnife.bind in the activity's onCreate creates this binding before init reads
 * any of the fields.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class SwipeUpLinkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SwipeUpLinkActivity target;

  public SwipeUpLinkActivity_ViewBinding(SwipeUpLinkActivity target) {
    // The activity form searches from the window's decor view, so every id in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeUpLinkActivity_ViewBinding(SwipeUpLinkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name goes into that exception's message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.asu_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.removeTv = Utils.findRequiredViewAsType(source, R.id.asu_remove, "field 'removeTv'", TextView.class);
    target.productTv = Utils.findRequiredViewAsType(source, R.id.asu_product, "field 'productTv'", LinearLayout.class);
    target.profileShopTv = Utils.findRequiredViewAsType(source, R.id.asu_profile_shop, "field 'profileShopTv'", LinearLayout.class);
    target.igtvVideoTv = Utils.findRequiredViewAsType(source, R.id.asu_igtv_video, "field 'igtvVideoTv'", LinearLayout.class);
    target.webLinkTv = Utils.findRequiredViewAsType(source, R.id.asu_web_link, "field 'webLinkTv'", LinearLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.asu_desc, "field 'descTv'", TextView.class);
    target.chooseProductCell = Utils.findRequiredViewAsType(source, R.id.asu_choose_product, "field 'chooseProductCell'", ItemMoreTextCell.class);
    // Fields declared as plain View use findRequiredView, which needs no type check or cast.
    target.igtvVideoPart = Utils.findRequiredView(source, R.id.asu_igtv_video_part, "field 'igtvVideoPart'");
    target.igtvVideoRV = Utils.findRequiredViewAsType(source, R.id.asu_igtv_video_rv, "field 'igtvVideoRV'", RecyclerView.class);
    target.igtvVideoLoading = Utils.findRequiredView(source, R.id.asu_igtv_video_loading, "field 'igtvVideoLoading'");
    target.igtvVideoEmpty = Utils.findRequiredView(source, R.id.asu_igtv_video_empty, "field 'igtvVideoEmpty'");
    target.webLinkInputPart = Utils.findRequiredView(source, R.id.asu_web_link_input_part, "field 'webLinkInputPart'");
    target.webLinkEt = Utils.findRequiredViewAsType(source, R.id.asu_web_link_input_et, "field 'webLinkEt'", EditText.class);
    target.webLinkNote = Utils.findRequiredView(source, R.id.asu_web_link_note, "field 'webLinkNote'");
  }

  @Override
  public void unbind() {
    SwipeUpLinkActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.mToolbar = null;
    target.removeTv = null;
    target.productTv = null;
    target.profileShopTv = null;
    target.igtvVideoTv = null;
    target.webLinkTv = null;
    target.descTv = null;
    target.chooseProductCell = null;
    target.igtvVideoPart = null;
    target.igtvVideoRV = null;
    target.igtvVideoLoading = null;
    target.igtvVideoEmpty = null;
    target.webLinkInputPart = null;
    target.webLinkEt = null;
    target.webLinkNote = null;
  }
}
