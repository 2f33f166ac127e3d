/*
 * Wires the activity's recycler view and its skip/done button to their fields. The one-argument
 * constructor searches the activity's whole window, and unbind clears both fields once.
 */
package com.evbevik.android.post.feature.splash;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CheckAllAccountStatusActivity_ViewBinding implements Unbinder {
  private CheckAllAccountStatusActivity target;

  public CheckAllAccountStatusActivity_ViewBinding(CheckAllAccountStatusActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CheckAllAccountStatusActivity_ViewBinding(CheckAllAccountStatusActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mButtonSkipOrDone = Utils.findRequiredViewAsType(source, R.id.button_skip_or_done, "field 'mButtonSkipOrDone'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CheckAllAccountStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mButtonSkipOrDone = null;
  }
}
