/*
 * Hooks the seven view fields of AddCommentActivity to the views with matching ids in the given
 * root, and clears them again on unbind.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is missing or has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.add_first_comment_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.add_first_comment_content, "field 'contentEt'", XEditText.class);
    target.leftTopicsTv = Utils.findRequiredViewAsType(source, R.id.add_first_comment_topics_left, "field 'leftTopicsTv'", TextView.class);
    target.historyRb = Utils.findRequiredViewAsType(source, R.id.add_first_comment_history, "field 'historyRb'", RadioButton.class);
    target.suggestRb = Utils.findRequiredViewAsType(source, R.id.add_first_comment_suggest, "field 'suggestRb'", RadioButton.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.add_comment_history_tv, "field 'historyTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.add_first_comment_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on.
    target.mToolbar = null;
    target.contentEt = null;
    target.leftTopicsTv = null;
    target.historyRb = null;
    target.suggestRb = null;
    target.historyTv = null;
    target.viewPager = null;
  }
}
