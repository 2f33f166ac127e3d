/*
 * Fills and clears the four view fields that CaptionCommentSaveActivity reads, matching each field
 * to its layout id. Lookups go through the window's decor view unless a source view is given, and
 * each lookup throws if the id is missing or the view has another type. Both edit fields are
 * always bound, even though the activity later hides one of them. unbind can run only once: it
 * drops the target first, so a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

public class CaptionCommentSaveActivity_ViewBinding implements Unbinder {
  private CaptionCommentSaveActivity target;

  @UiThread
  public CaptionCommentSaveActivity_ViewBinding(CaptionCommentSaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptionCommentSaveActivity_ViewBinding(CaptionCommentSaveActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.cc_new_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.contentEtCaption = Utils.findRequiredViewAsType(source, R.id.cc_new_content, "field 'contentEtCaption'", XEditText.class);
    target.contentEtComment = Utils.findRequiredViewAsType(source, R.id.cc_new_content_comment, "field 'contentEtComment'", XEditText.class);
    target.leftHashTv = Utils.findRequiredViewAsType(source, R.id.cc_new_hash_left, "field 'leftHashTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptionCommentSaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentEtCaption = null;
    target.contentEtComment = null;
    target.leftHashTv = null;
  }
}
