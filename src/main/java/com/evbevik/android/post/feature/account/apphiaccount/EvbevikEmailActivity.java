/*
 * Shows the email of the stored account and offers a password change. onCreate inflates the layout
 * and binds the views before init runs, since init uses the bound fields. Tapping the
 * change-password cell opens a confirm dialog. Confirming opens the reset URL from settings in a
 * web page, and nothing happens if that URL is null. startPage opens the screen for a result using
 * the caller's request code.
 */
package com.evbevik.android.post.feature.account.apphiaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.PlanWebViewActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class EvbevikEmailActivity extends BaseActivity {

  @BindView(R.id.evbevik_email_toolbar)
  TextToolbar mToolbar;
  @BindView(R.id.evbevik_email_tv)
  TextView emailTv;
  @BindView(R.id.evbevik_email_change_password)
  ItemMoreTextCell changePasswordTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_evbevik_email);
    // Must follow setContentView, because the binding looks the views up in the layout that call
    // inflates.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mToolbar.setBackIconOnClickListener(v -> finish());

    EvbevikAccountBean bean = AccountHelper.getEvbevikAccount();
    emailTv.setText(bean.email);

    // changePassword runs only from the dialog's confirm button. Cancelling does nothing.
    changePasswordTv.setOnClickListener(v -> DialogHelper.confirm(this, R.string.dialog_text_yes, R.string.toolbar_cancel,
        R.string.change_password_ensure, this::changePassword));
  }

  private void changePassword() {
    // open change pass page
    String url = SettingHelper.getInstance().getPasswordResetUrl();
    if (url != null) {
      PlanWebViewActivity.startPage(this, url);
    }
  }

  /**
   * The request code is passed through unchanged, so the caller matches it in its own
   * onActivityResult.
   */
  public static void startPage(Activity activity, int req) {
    Intent intent = new Intent(activity, EvbevikEmailActivity.class);
    activity.startActivityForResult(intent, req);
  }
}
