/*
 * Binds SearchHashtagActivity's seven view fields by id and clears them again. Each
 * findRequiredViewAsType throws if the id is missing or the view has another type. unbind nulls
 * the fields and throws if called a second time.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class SearchHashtagActivity_ViewBinding implements Unbinder {
  private SearchHashtagActivity target;

  public SearchHashtagActivity_ViewBinding(SearchHashtagActivity target) {
    // Uses the window's decor view as the root, so after setContentView every id in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field names passed here appear only in the exception message when a lookup fails.
   */
  public SearchHashtagActivity_ViewBinding(SearchHashtagActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ss_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.ss_et, "field 'mSearchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ss_rv, "field 'recyclerView'", RecyclerView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.ss_view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.saveCaptionSwitch = Utils.findRequiredViewAsType(source, R.id.ss_saved_caption, "field 'saveCaptionSwitch'", Switch.class);
    target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.ss_select_all, "field 'selectAllTv'", TextView.class);
    target.selectAllCB = Utils.findRequiredViewAsType(source, R.id.ss_select_all_cb, "field 'selectAllCB'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHashtagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchEt = null;
    target.recyclerView = null;
    target.mViewSwitcher = null;
    target.saveCaptionSwitch = null;
    target.selectAllTv = null;
    target.selectAllCB = null;
  }
}
