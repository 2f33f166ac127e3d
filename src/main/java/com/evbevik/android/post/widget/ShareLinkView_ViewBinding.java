/*
 * Looks up the seven views that ShareLinkView marks with @BindView, by id under a source view, and
 * assigns them to its fields; unbind sets those fields back to null.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ShareLinkView_ViewBinding implements Unbinder {
  private ShareLinkView target;

  /**
   * Uses the view itself as the lookup root, since ShareLinkView inflates its layout into itself.
   */
  public ShareLinkView_ViewBinding(ShareLinkView target) {
    this(target, target);
  }

  /**
   * Each lookup fails if its id is missing from source. linkContentView and linkLoadingView are
   * plain Views, so they are fetched without a type cast.
   */
  public ShareLinkView_ViewBinding(ShareLinkView target, View source) {
    this.target = target;

    target.linkPrevIcon = Utils.findRequiredViewAsType(source, R.id.link_prev_img_fb, "field 'linkPrevIcon'", ImageView.class);
    target.linkTitleTv = Utils.findRequiredViewAsType(source, R.id.link_prev_title, "field 'linkTitleTv'", TextView.class);
    target.linkDesTv = Utils.findRequiredViewAsType(source, R.id.link_prev_des, "field 'linkDesTv'", TextView.class);
    target.linkDomainTv = Utils.findRequiredViewAsType(source, R.id.link_prev_domain, "field 'linkDomainTv'", TextView.class);
    target.linkDeleteIv = Utils.findRequiredViewAsType(source, R.id.link_prev_del, "field 'linkDeleteIv'", ImageView.class);
    target.linkContentView = Utils.findRequiredView(source, R.id.link_prev_content, "field 'linkContentView'");
    target.linkLoadingView = Utils.findRequiredView(source, R.id.link_prev_loading, "field 'linkLoadingView'");
  }

  @Override
  public void unbind() {
    ShareLinkView target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkPrevIcon = null;
    target.linkTitleTv = null;
    target.linkDesTv = null;
    target.linkDomainTv = null;
    target.linkDeleteIv = null;
    target.linkContentView = null;
    target.linkLoadingView = null;
  }
}
