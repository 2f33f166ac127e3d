/*
 * Fills the sign-up activity's nine view fields by looking up each id under a root view, and nulls
 * them all again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Every lookup is required: a missing id or a view of the wrong type makes construction
 * fail, and the error message names the quoted field. The binding keeps the activity in target
 * until unbind, and unbind can succeed only once.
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

public class EvbevikSignUpActivity_ViewBinding implements Unbinder {
    private EvbevikSignUpActivity target;

    public EvbevikSignUpActivity_ViewBinding(EvbevikSignUpActivity target) {
        // The decor view is the window's root, so ids anywhere in the content view can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public EvbevikSignUpActivity_ViewBinding(EvbevikSignUpActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.evbevik_login_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.evbevik_login_un, "field 'usernameEt'", EditText.class);
        target.emailConfirmEt = Utils.findRequiredViewAsType(source, R.id.evbevik_login_un_again, "field 'emailConfirmEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.evbevik_login_pwd, "field 'passwordEt'", EditText.class);
        target.showPasswordTv = Utils.findRequiredViewAsType(source, R.id.evbevik_login_show_pwd, "field 'showPasswordTv'", TextView.class);
        target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.evbevik_sign_up_button, "field 'signUpBtn'", Button.class);
        target.termsTv = Utils.findRequiredViewAsType(source, R.id.evbevik_sign_up_terms, "field 'termsTv'", TextView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.evbevik_sign_up_login, "field 'loginBtn'", Button.class);
        // loginTop is declared as a plain View, so this lookup needs no type cast.
        target.loginTop = Utils.findRequiredView(source, R.id.evbevik_sign_up_login_top, "field 'loginTop'");
    }

    @Override
    public void unbind() {
        EvbevikSignUpActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even an interrupted unbind cannot be repeated.
        this.target = null;

        target.mToolbar = null;
        target.usernameEt = null;
        target.emailConfirmEt = null;
        target.passwordEt = null;
        target.showPasswordTv = null;
        target.signUpBtn = null;
        target.termsTv = null;
        target.loginBtn = null;
        target.loginTop = null;
    }
}
