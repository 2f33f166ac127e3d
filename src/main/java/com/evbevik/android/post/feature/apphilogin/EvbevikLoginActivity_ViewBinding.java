/*
 * Assigns the eight login-screen views to EvbevikLoginActivity's fields from a root view, throwing
 * if any id is missing or has the wrong class, and nulls them in unbind. The one-argument form
 * roots the lookup at the window's decor view, so setContentView must already have run.
 */
package com.evbevik.android.post.feature.apphilogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * Binds the views of EvbevikLoginActivity into its fields and clears them again on unbind.
 */
public class EvbevikLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which reads null here as already cleared.
   */
  private EvbevikLoginActivity target;

  public EvbevikLoginActivity_ViewBinding(EvbevikLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvbevikLoginActivity_ViewBinding(EvbevikLoginActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.evbevik_login_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.evbevik_login_un, "field 'usernameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.evbevik_login_pwd, "field 'passwordEt'", EditText.class);
    target.showPasswordTv = Utils.findRequiredViewAsType(source, R.id.evbevik_login_show_pwd, "field 'showPasswordTv'", TextView.class);
    target.forgotPasswordTv = Utils.findRequiredViewAsType(source, R.id.evbevik_login_forgot_pwd, "field 'forgotPasswordTv'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.evbevik_login_login, "field 'loginBtn'", Button.class);
    target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.evbevik_login_sign_up, "field 'signUpBtn'", Button.class);
    // signUpTop is bound as a plain View, with no class check.
    target.signUpTop = Utils.findRequiredView(source, R.id.evbevik_login_sign_up_top, "field 'signUpTop'");
  }

  @Override
  public void unbind() {
    EvbevikLoginActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references into the view tree.
    target.mToolbar = null;
    target.usernameEt = null;
    target.passwordEt = null;
    target.showPasswordTv = null;
    target.forgotPasswordTv = null;
    target.loginBtn = null;
    target.signUpBtn = null;
    target.signUpTop = null;
  }
}
