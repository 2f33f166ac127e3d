/*
 * Binding class that ButterKnife.bind finds for AddSliderActivity. It copies views from the layout
 * into the activity's annotated fields and clears them again on unbind.
 */
package com.evbevik.android.post.feature.story.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.XEditText;

public class AddSliderActivity_ViewBinding implements Unbinder {
  private AddSliderActivity target;

  public AddSliderActivity_ViewBinding(AddSliderActivity target) {
    // With no source view given, lookups search the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSliderActivity_ViewBinding(AddSliderActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout, so a renamed or removed view fails
    // at bind time instead of later with a null field.
    target.changeColorIcon = Utils.findRequiredViewAsType(source, R.id.add_slider_color, "field 'changeColorIcon'", ImageView.class);
    target.doneTv = Utils.findRequiredView(source, R.id.add_slider_done, "field 'doneTv'");
    target.cancelTv = Utils.findRequiredView(source, R.id.add_slider_cancel, "field 'cancelTv'");
    target.toolbar = Utils.findRequiredView(source, R.id.add_slider_toolbar, "field 'toolbar'");
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.add_slider_question, "field 'questionEt'", XEditText.class);
    target.emojiRV = Utils.findRequiredViewAsType(source, R.id.add_slider_emoji_rv, "field 'emojiRV'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.add_slider_seekbar, "field 'seekBar'", SeekBar.class);
    target.thumbTv = Utils.findRequiredViewAsType(source, R.id.add_slider_seekbar_thumb, "field 'thumbTv'", TextView.class);
    target.boardContainer = Utils.findRequiredView(source, R.id.slider_ct, "field 'boardContainer'");
  }

  @Override
  public void unbind() {
    AddSliderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.changeColorIcon = null;
    target.doneTv = null;
    target.cancelTv = null;
    target.toolbar = null;
    target.questionEt = null;
    target.emojiRV = null;
    target.seekBar = null;
    target.thumbTv = null;
    target.boardContainer = null;
  }
}
