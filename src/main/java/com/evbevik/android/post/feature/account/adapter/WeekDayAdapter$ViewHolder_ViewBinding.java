/*
 * Looks up the text view and the selectable marker view of one WeekDayAdapter row by id and stores
 * them in the holder's fields. unbind() nulls both fields again.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

  public class WeekDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WeekDayAdapter.ViewHolder target;

    public WeekDayAdapter$ViewHolder_ViewBinding(WeekDayAdapter.ViewHolder target, View source) {
      this.target = target;

      target.tv = Utils.findRequiredViewAsType(source, R.id.repeat_item_text, "field 'tv'", TextView.class);
      target.cb = Utils.findRequiredViewAsType(source, R.id.repeat_item_cb, "field 'cb'", TextView.class);
    }

    @Override
    public void unbind() {
      WeekDayAdapter.ViewHolder target = this.target;
      // Unbinding works only once. The first call clears target, so a second call reaches this
      // check and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tv = null;
      target.cb = null;
    }
  }
