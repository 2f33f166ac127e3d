/*
 * Connects AddFragment's fifteen @BindView fields to the views of an inflated layout and
 * disconnects them again. The constructor looks up each id in source and assigns the view to the
 * matching target field. unbind reverses this by nulling the same fields, and it may be called
 * only once per binding.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;

public class AddFragment_ViewBinding implements Unbinder {
  private AddFragment target;

  /**
   * Each lookup throws if source lacks the id or the view is not of the stated class. The quoted
   * field name appears in that error message.
   */
  public AddFragment_ViewBinding(AddFragment target, View source) {
    this.target = target;

    target.tagPeopleCell = Utils.findRequiredViewAsType(source, R.id.add_tag_people, "field 'tagPeopleCell'", ItemMoreTextCell.class);
    target.locationCell = Utils.findRequiredViewAsType(source, R.id.add_add_location, "field 'locationCell'", ItemLocationCell.class);
    target.firstCommentCell = Utils.findRequiredViewAsType(source, R.id.add_add_first_comment, "field 'firstCommentCell'", ItemMoreTextCell.class);
    target.tagProductCell = Utils.findRequiredViewAsType(source, R.id.add_tag_product, "field 'tagProductCell'", ItemMoreTextCell.class);
    target.insContainer = Utils.findRequiredView(source, R.id.add_ins_ct, "field 'insContainer'");
    target.firstCommentCellFb = Utils.findRequiredViewAsType(source, R.id.add_add_first_comment_fb, "field 'firstCommentCellFb'", ItemMoreTextCell.class);
    target.firstCommentCellTw = Utils.findRequiredViewAsType(source, R.id.add_first_comment_tw, "field 'firstCommentCellTw'", ItemMoreTextCell.class);
    target.twContainer = Utils.findRequiredView(source, R.id.add_tw_ct, "field 'twContainer'");
    target.firstCommentCellLk = Utils.findRequiredViewAsType(source, R.id.add_add_first_comment_lk, "field 'firstCommentCellLk'", ItemMoreTextCell.class);
    target.pinContainer = Utils.findRequiredView(source, R.id.tag_container_platform5, "field 'pinContainer'");
    target.descWebsiteEt = Utils.findRequiredViewAsType(source, R.id.spi_desc_website, "field 'descWebsiteEt'", EditText.class);
    target.boardCell = Utils.findRequiredViewAsType(source, R.id.spi_boards, "field 'boardCell'", ItemMoreTextCell.class);
    target.threadsContainer = Utils.findRequiredView(source, R.id.tag_container_platform8, "field 'threadsContainer'");
    target.firstCommentCellThreads = Utils.findRequiredViewAsType(source, R.id.spi_first_comment8, "field 'firstCommentCellThreads'", ItemMoreTextCell.class);
    target.whoCanReplyCell = Utils.findRequiredViewAsType(source, R.id.spi_who_can_reply, "field 'whoCanReplyCell'", ItemMoreTextCell.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of nulling again. Afterwards the fragment holds no views, and code still running must
    // null-check them, as updateFirstCommentTextColor does.
    AddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagPeopleCell = null;
    target.locationCell = null;
    target.firstCommentCell = null;
    target.tagProductCell = null;
    target.insContainer = null;
    target.firstCommentCellFb = null;
    target.firstCommentCellTw = null;
    target.twContainer = null;
    target.firstCommentCellLk = null;
    target.pinContainer = null;
    target.descWebsiteEt = null;
    target.boardCell = null;
    target.threadsContainer = null;
    target.firstCommentCellThreads = null;
    target.whoCanReplyCell = null;
  }
}
