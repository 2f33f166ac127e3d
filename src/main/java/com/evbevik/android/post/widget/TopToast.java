/*
 * Builds a short, full-width toast pinned to the top of the screen from an inflated layout, with a
 * main line, an optional summary line and a settable background. The constructor inflates and
 * binds the views, and each setter returns the same instance so calls can be chained before
 * show(). The one-argument setText hides the summary and the two-argument one shows it, so
 * whichever runs last decides whether the summary appears.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;

public class TopToast {

  private Context mContext;
  private Toast mToast;
  @BindView(R.id.top_toast_content) TextView mTextView;
  @BindView(R.id.top_toast_summary) TextView mTextViewBottom;
  @BindView(R.id.top_toast_root) LinearLayout mContainer;

  public TopToast(Context context) {
    this.mContext = context;
    initialize();
  }

  private void initialize() {
    // The toast, not a view hierarchy, owns this view, hence the null parent; ButterKnife.bind
    // must follow so the bound fields are filled before any setter runs.
    View view = LayoutInflater.from(mContext).inflate(R.layout.view_top_toast, null);
    ButterKnife.bind(this, view);
    mToast = new Toast(mContext);
    mToast.setView(view);
    mToast.setDuration(Toast.LENGTH_SHORT);
    // TOP with FILL_HORIZONTAL stretches the toast across the screen width at the top edge, with
    // zero offsets.
    mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
  }

  public TopToast setDuration(int duration) {
    mToast.setDuration(duration);
    return this;
  }

  public TopToast setText(String text) {
    mTextView.setText(text);
    mTextViewBottom.setVisibility(View.GONE);
    return this;
  }

  /**
   * Resolves the string resource and goes through the one-line path, so the summary is hidden as
   * well.
   */
  public TopToast setText(@StringRes int id) {
    return setText(mContext.getString(id));
  }

  public TopToast setTextSize(int size) {
    mTextView.setTextSize(size);
    return this;
  }

  /**
   * Makes the summary visible.
   */
  public TopToast setText(String text, String textBottom) {
    mTextView.setText(text);
    mTextViewBottom.setText(textBottom);
    mTextViewBottom.setVisibility(View.VISIBLE);
    return this;
  }

  public TopToast setBackgroundColor(int color) {
    // color is a color resource id, resolved through the context, not a raw color value.
    mContainer.setBackgroundColor(mContext.getColor(color));
    return this;
  }

  public void show() {
    if (mToast != null) {
      mToast.show();
    }
  }
}
