/*
 * An AppCompatEditText that lets a listener claim the Back key before the input method handles it.
 * When a listener is set, its return value alone decides whether Back is consumed and super is
 * skipped; with no listener, normal handling applies.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class XEditText extends AppCompatEditText {

  private BackPressListener listener;

  public XEditText(Context context) {
    super(context);
  }

  public XEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // The key action is not checked, so the listener runs for both the down and the up event of
    // one Back press.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (listener != null) {
        return listener.onBackPressed();
      }
    }
    return super.onKeyPreIme(keyCode, event);
  }

  public void setBackPressListener(BackPressListener listener) {
    this.listener = listener;
  }

  public interface BackPressListener {
    boolean onBackPressed();
  }
}
