/*
 * Fills the activity's @BindView fields by looking each id up in a view tree and casting it to the
 * field's type, and clears them all again on unbind. The target reference is the only state; it is
 * set once in the constructor and dropped in unbind.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class TagPeopleSearchActivity_ViewBinding implements Unbinder {
  private TagPeopleSearchActivity target;

  public TagPeopleSearchActivity_ViewBinding(TagPeopleSearchActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TagPeopleSearchActivity_ViewBinding(TagPeopleSearchActivity target, View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup fail, and the quoted field text is
    // used in that error message.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // Looked up without a cast because the field is a plain View.
    target.catalogContainer = Utils.findRequiredView(source, R.id.search_product_catalog_ct, "field 'catalogContainer'");
    target.catalogNameTv = Utils.findRequiredViewAsType(source, R.id.search_catalog_name, "field 'catalogNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagPeopleSearchActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mEdSearch = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mViewSwitcher = null;
    target.emptyTv = null;
    target.catalogContainer = null;
    target.catalogNameTv = null;
  }
}
