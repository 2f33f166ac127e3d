/*
 * Binding class for AddTextActivity, used by ButterKnife. It looks up each annotated view by id
 * and assigns it to the activity's field, casting where a concrete type is needed, and unbind
 * nulls those fields again. Binding has to happen after the activity's layout is set. The object
 * can be unbound once, and it holds the activity only until then.
 */
package com.evbevik.android.post.feature.story.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.XEditText;
import com.google.android.flexbox.FlexboxLayout;

public class AddTextActivity_ViewBinding implements Unbinder {
  private AddTextActivity target;

  public AddTextActivity_ViewBinding(AddTextActivity target) {
    // With no explicit source, views are looked up in the window's decor view, which covers the
    // whole content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public AddTextActivity_ViewBinding(AddTextActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws IllegalStateException, naming the field in the
    // message, instead of leaving a null field.
    target.doneTv = Utils.findRequiredView(source, R.id.add_text_done, "field 'doneTv'");
    target.cancelTv = Utils.findRequiredView(source, R.id.add_text_back, "field 'cancelTv'");
    target.toolsContainer = Utils.findRequiredView(source, R.id.add_text_tools_ct, "field 'toolsContainer'");
    // The typed lookups also check the view's class; if the layout declares a different widget
    // type under this id, binding fails here.
    target.doneTv2 = Utils.findRequiredViewAsType(source, R.id.add_text_done2, "field 'doneTv2'", TextView.class);
    target.alignIcon = Utils.findRequiredViewAsType(source, R.id.add_text_align, "field 'alignIcon'", ImageView.class);
    target.bgIcon = Utils.findRequiredViewAsType(source, R.id.add_text_bg, "field 'bgIcon'", ImageView.class);
    target.mentionIcon = Utils.findRequiredViewAsType(source, R.id.add_text_at, "field 'mentionIcon'", ImageView.class);
    target.hashtagIcon = Utils.findRequiredViewAsType(source, R.id.add_text_hashtag, "field 'hashtagIcon'", ImageView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.add_text_loc, "field 'locationIcon'", ImageView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.add_text_product, "field 'productIcon'", ImageView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.add_text_container, "field 'containerView'", RelativeLayout.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.add_text_et, "field 'inputEt'", XEditText.class);
    target.mentionHashtagInputEt = Utils.findRequiredViewAsType(source, R.id.add_text_mh_et, "field 'mentionHashtagInputEt'", XEditText.class);
    target.mhHintTv = Utils.findRequiredViewAsType(source, R.id.add_text_mh_hint, "field 'mhHintTv'", TextView.class);
    target.mhEtHeadTv = Utils.findRequiredViewAsType(source, R.id.add_text_mh_et_head, "field 'mhEtHeadTv'", TextView.class);
    target.mhContainer = Utils.findRequiredView(source, R.id.add_text_mh_et_ct, "field 'mhContainer'");
    target.colorRV = Utils.findRequiredViewAsType(source, R.id.add_text_color_rv, "field 'colorRV'", RecyclerView.class);
    target.suggestRV = Utils.findRequiredViewAsType(source, R.id.add_text_suggest_rv, "field 'suggestRV'", RecyclerView.class);
    target.suggestionsTv = Utils.findRequiredViewAsType(source, R.id.add_text_suggestion_tv, "field 'suggestionsTv'", TextView.class);
    // flexboxLayout needs the FlexboxLayout widget in the layout, matching the import above.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.add_text_flexbox, "field 'flexboxLayout'", FlexboxLayout.class);
    target.flexboxNoteTv = Utils.findRequiredViewAsType(source, R.id.add_text_flexbox_note, "field 'flexboxNoteTv'", TextView.class);
    target.mentionLoadingView = Utils.findRequiredView(source, R.id.add_text_loading1, "field 'mentionLoadingView'");
    target.hashtagLoadingView = Utils.findRequiredView(source, R.id.add_text_loading2, "field 'hashtagLoadingView'");
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.add_text_seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AddTextActivity target = this.target;
    // Guards against a second unbind; this.target is nulled right after, so only the first call
    // passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding is released.
    target.doneTv = null;
    target.cancelTv = null;
    target.toolsContainer = null;
    target.doneTv2 = null;
    target.alignIcon = null;
    target.bgIcon = null;
    target.mentionIcon = null;
    target.hashtagIcon = null;
    target.locationIcon = null;
    target.productIcon = null;
    target.containerView = null;
    target.inputEt = null;
    target.mentionHashtagInputEt = null;
    target.mhHintTv = null;
    target.mhEtHeadTv = null;
    target.mhContainer = null;
    target.colorRV = null;
    target.suggestRV = null;
    target.suggestionsTv = null;
    target.flexboxLayout = null;
    target.flexboxNoteTv = null;
    target.mentionLoadingView = null;
    target.hashtagLoadingView = null;
    target.seekBar = null;
  }
}
