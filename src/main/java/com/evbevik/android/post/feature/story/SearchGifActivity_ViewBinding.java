/*
 * Finds the activity's six views by id in a root view and assigns them to its annotated fields;
 * unbind later nulls those fields and may run only once.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchGifActivity_ViewBinding implements Unbinder {
  private SearchGifActivity target;

  public SearchGifActivity_ViewBinding(SearchGifActivity target) {
    // Uses the window's decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGifActivity_ViewBinding(SearchGifActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.gif_grid_back, "field 'backIcon'", ImageView.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.gif_search_et, "field 'inputEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gif_grid_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.trendingTv = Utils.findRequiredViewAsType(source, R.id.gif_trending_tv, "field 'trendingTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.gif_progress, "field 'progressBar'", ProgressWheel.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.gif_progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchGifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws.
    this.target = null;

    target.backIcon = null;
    target.inputEt = null;
    target.mRecyclerView = null;
    target.trendingTv = null;
    target.progressBar = null;
    target.progressTv = null;
  }
}
