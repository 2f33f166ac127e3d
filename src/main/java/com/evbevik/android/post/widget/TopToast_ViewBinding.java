/*
 * Fills TopToast's three bound view fields from the inflated view and clears them again on unbind.
 * Each lookup is required, so a missing id or a view of the wrong type fails at binding time
 * rather than later.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TopToast_ViewBinding implements Unbinder {
  private TopToast target;

  public TopToast_ViewBinding(TopToast target, View source) {
    this.target = target;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.top_toast_root, "field 'mContainer'", LinearLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.top_toast_content, "field 'mTextView'", TextView.class);
    target.mTextViewBottom = Utils.findRequiredViewAsType(source, R.id.top_toast_summary, "field 'mTextViewBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    TopToast target = this.target;
    // unbind works only once: the first call nulls target, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mContainer = null;
    target.mTextView = null;
    target.mTextViewBottom = null;
  }
}
