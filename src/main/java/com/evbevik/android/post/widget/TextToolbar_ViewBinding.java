/*
 * Finds the six views that TextToolbar marks with @BindView, by id under a source view, and writes
 * them into its fields; unbind clears them and may run only once.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TextToolbar_ViewBinding implements Unbinder {
  private TextToolbar target;

  /**
   * The toolbar doubles as the lookup root, since its layout is inflated into itself.
   */
  public TextToolbar_ViewBinding(TextToolbar target) {
    this(target, target);
  }

  /**
   * A missing id makes the lookup fail at bind time rather than leaving a null field. bottomLine
   * is fetched as a plain View.
   */
  public TextToolbar_ViewBinding(TextToolbar target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'backIcon'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'titleTv'", TextView.class);
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'doneTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_cancel, "field 'cancelTv'", TextView.class);
    target.middleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_middle, "field 'middleTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.toolbar_bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    TextToolbar target = this.target;
    // target is cleared before the fields, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.titleTv = null;
    target.doneTv = null;
    target.cancelTv = null;
    target.middleTv = null;
    target.bottomLine = null;
  }
}
