/*
 * Fills the toolbar, email text and change-password cell fields of EvbevikEmailActivity by id, and
 * nulls them on unbind. The one-argument constructor searches the activity window's decor view, so
 * it must run after the content view is set. The two-argument form searches whatever root it is
 * given.
 */
package com.evbevik.android.post.feature.account.apphiaccount;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

  public class EvbevikEmailActivity_ViewBinding implements Unbinder {
    private EvbevikEmailActivity target;

    public EvbevikEmailActivity_ViewBinding(EvbevikEmailActivity target) {
      this(target, target.getWindow().getDecorView());
    }

    public EvbevikEmailActivity_ViewBinding(EvbevikEmailActivity target, View source) {
      this.target = target;

      // The lookup fails if the id is missing or the view has another type. The quoted field name
      // is used in that failure message.
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.evbevik_email_toolbar, "field 'mToolbar'", TextToolbar.class);
      target.emailTv = Utils.findRequiredViewAsType(source, R.id.evbevik_email_tv, "field 'emailTv'", TextView.class);
      target.changePasswordTv = Utils.findRequiredViewAsType(source, R.id.evbevik_email_change_password, "field 'changePasswordTv'", ItemMoreTextCell.class);
    }

    @Override
    public void unbind() {
      EvbevikEmailActivity target = this.target;
      // A second unbind reaches this check after target was cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mToolbar = null;
      target.emailTv = null;
      target.changePasswordTv = null;
    }
  }
