/*
 * Fills each of the ten view fields of LinkedInsActivity by id and nulls them all on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * Fields declared as plain View use findRequiredView, which checks only that the view exists.
 * Typed fields use findRequiredViewAsType, which also casts to the declared class.
 */
package com.evbevik.android.post.feature.account.apphiaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

  public class LinkedInsActivity_ViewBinding implements Unbinder {
    private LinkedInsActivity target;

    public LinkedInsActivity_ViewBinding(LinkedInsActivity target) {
      this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if its id is absent from source. The quoted name identifies the field in
     * that failure message.
     */
    public LinkedInsActivity_ViewBinding(LinkedInsActivity target, View source) {
      this.target = target;

      target.mToolbar = Utils.findRequiredView(source, R.id.linked_ins_toolbar, "field 'mToolbar'");
      target.backTv = Utils.findRequiredView(source, R.id.linked_ins_back, "field 'backTv'");
      target.addIcon = Utils.findRequiredView(source, R.id.linked_ins_add, "field 'addIcon'");
      target.addToUAP = Utils.findRequiredViewAsType(source, R.id.linked_ins_add_to_uap, "field 'addToUAP'", TextView.class);
      target.searchEtContainer = Utils.findRequiredView(source, R.id.search_et_ct, "field 'searchEtContainer'");
      target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
      target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_et_clear, "field 'clearIcon'", ImageView.class);
      target.cancelTv = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'cancelTv'", TextView.class);
      target.mRV = Utils.findRequiredViewAsType(source, R.id.linked_ins_rv, "field 'mRV'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.linked_ins_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      LinkedInsActivity target = this.target;
      // A second unbind finds target already cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // From here on, any activity code that still reads these fields, such as the scroll listener
      // or the delayed focus in onSearchClick, gets null.
      target.mToolbar = null;
      target.backTv = null;
      target.addIcon = null;
      target.addToUAP = null;
      target.searchEtContainer = null;
      target.searchEt = null;
      target.clearIcon = null;
      target.cancelTv = null;
      target.mRV = null;
      target.refreshLayout = null;
    }
  }
