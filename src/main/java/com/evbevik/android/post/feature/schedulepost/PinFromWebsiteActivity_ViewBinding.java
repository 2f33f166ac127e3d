/*
 * Finds the toolbar, the search field and its clear icon by id under a root view and stores them
 * in PinFromWebsiteActivity's fields. The one-argument constructor uses the activity's decor view
 * as that root. unbind clears all three fields. A view that is missing or of the wrong type makes
 * the lookup fail when binding.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class PinFromWebsiteActivity_ViewBinding implements Unbinder {
  private PinFromWebsiteActivity target;

  public PinFromWebsiteActivity_ViewBinding(PinFromWebsiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PinFromWebsiteActivity_ViewBinding(PinFromWebsiteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_et_clear, "field 'clearIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PinFromWebsiteActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.searchEt = null;
    target.clearIcon = null;
  }
}
