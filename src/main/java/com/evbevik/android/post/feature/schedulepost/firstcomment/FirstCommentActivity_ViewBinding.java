/*
 * Binds the activity's annotated view fields and clears them again. The constructor looks up each
 * required view by id in the given root, which defaults to the window's decor view, and assigns it
 * to the matching field. A view that is missing or of the wrong type fails in
 * Utils.findRequiredViewAsType, with the field name used in the message. unbind nulls every field
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class FirstCommentActivity_ViewBinding implements Unbinder {
  private FirstCommentActivity target;

  public FirstCommentActivity_ViewBinding(FirstCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirstCommentActivity_ViewBinding(FirstCommentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.add_first_comment_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.add_first_comment_content, "field 'contentEt'", XEditText.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.add_first_comment_content_pre, "field 'contentTv'", TextView.class);
    target.leftTopicsTv = Utils.findRequiredViewAsType(source, R.id.add_first_comment_topics_left, "field 'leftTopicsTv'", TextView.class);
    target.historyRb = Utils.findRequiredViewAsType(source, R.id.add_first_comment_history, "field 'historyRb'", RadioButton.class);
    target.savedRb = Utils.findRequiredViewAsType(source, R.id.add_first_comment_saved, "field 'savedRb'", RadioButton.class);
    target.suggestRb = Utils.findRequiredViewAsType(source, R.id.add_first_comment_suggest, "field 'suggestRb'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.add_first_comment_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FirstCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentEt = null;
    target.contentTv = null;
    target.leftTopicsTv = null;
    target.historyRb = null;
    target.savedRb = null;
    target.suggestRb = null;
    target.viewPager = null;
  }
}
