/*
 * Fills the view fields of ScheduleDialogFragment from a source view and clears them on unbind.
 * The constructor looks up each field by resource id. It requires a typed match for the images,
 * texts, caption editors, tab layout, pager and account cell, and accepts a plain View for the
 * containers, lines, bubble and add icon. unbind may run at most once per instance: it drops the
 * target reference first, then nulls each field it set, in the same order as the constructor.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BadeTabLayout;
import com.evbevik.android.post.widget.CCEditText;
import com.evbevik.android.post.widget.ItemAddAccountCell;

public class ScheduleDialogFragment_ViewBinding implements Unbinder {
  private ScheduleDialogFragment target;

  public ScheduleDialogFragment_ViewBinding(ScheduleDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or, for typed lookups, if the view is of
    // another class. The quoted field name labels that error, so a layout change shows up at bind
    // time rather than as a later null.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.dd_toolbar_back, "field 'backTv'", TextView.class);
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.dd_toolbar_done, "field 'doneTv'", TextView.class);
    // Looked up untyped, so the container may be any View subclass in the layout.
    target.mPreImageContainer = Utils.findRequiredView(source, R.id.schedule_dialog_iv_container, "field 'mPreImageContainer'");
    target.mPreImageView = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_iv, "field 'mPreImageView'", ImageView.class);
    target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_video_play, "field 'mVideoPlay'", ImageView.class);
    target.albumIcon = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_album, "field 'albumIcon'", ImageView.class);
    // contentEt and the six other caption editors are bound as CCEditText, so the layout must
    // declare that widget class at each of these ids.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption, "field 'contentEt'", CCEditText.class);
    target.captionEtFb = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_fb, "field 'captionEtFb'", CCEditText.class);
    target.captionEtTw = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_tw, "field 'captionEtTw'", CCEditText.class);
    target.captionEtLk = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_lk, "field 'captionEtLk'", CCEditText.class);
    target.captionEtPin = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_pin, "field 'captionEtPin'", CCEditText.class);
    target.captionEtGb = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_gb, "field 'captionEtGb'", CCEditText.class);
    target.captionEtThreads = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_caption_threads, "field 'captionEtThreads'", CCEditText.class);
    target.captionPinCt = Utils.findRequiredView(source, R.id.schedule_dialog_caption_pin_ct, "field 'captionPinCt'");
    // Typed as TextView, so any TextView subclass placed at this id passes the check.
    target.titleEtPin = Utils.findRequiredViewAsType(source, R.id.schedule_input_title5, "field 'titleEtPin'", TextView.class);
    // The counter text views below are each bound to their own id, one per editor field name.
    target.leftHashTv = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_hash_left, "field 'leftHashTv'", TextView.class);
    target.leftHashTv_fb = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_hash_left_fb, "field 'leftHashTv_fb'", TextView.class);
    target.twitterLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_tw_left_ch, "field 'twitterLeftChars'", TextView.class);
    target.linkedinLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_lk_left_ch, "field 'linkedinLeftChars'", TextView.class);
    target.pinLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_char_left_pin, "field 'pinLeftChars'", TextView.class);
    target.gbLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_gb_left_ch, "field 'gbLeftChars'", TextView.class);
    target.threadsLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_threads_left_ch, "field 'threadsLeftChars'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_tab_layout, "field 'mTabLayout'", BadeTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_vp, "field 'viewPager'", ViewPager.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_delete_schedule, "field 'deleteIcon'", ImageView.class);
    target.addAccountCell = Utils.findRequiredViewAsType(source, R.id.schedule_dialog_add_account_cell, "field 'addAccountCell'", ItemAddAccountCell.class);
    target.bubbleView = Utils.findRequiredView(source, R.id.dd_schedule_bubble, "field 'bubbleView'");
    // bubbleTv is found in the same source as bubbleView by its own id; it is not searched for
    // inside the bubble.
    target.bubbleTv = Utils.findRequiredViewAsType(source, R.id.pop_text, "field 'bubbleTv'", TextView.class);
    target.addPlatformIcon = Utils.findRequiredView(source, R.id.spi_title_platform_add, "field 'addPlatformIcon'");
    // The platform header rows follow one pattern from here: an icon and an underline for each
    // numbered id, using the numbers 1 to 5, then 7 and 8.
    target.insIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform1, "field 'insIcon'", ImageView.class);
    target.insLine = Utils.findRequiredView(source, R.id.spi_title_platform1_line, "field 'insLine'");
    target.fbIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform2, "field 'fbIcon'", ImageView.class);
    target.fbLine = Utils.findRequiredView(source, R.id.spi_title_platform2_line, "field 'fbLine'");
    target.twIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform3, "field 'twIcon'", ImageView.class);
    target.twLine = Utils.findRequiredView(source, R.id.spi_title_platform3_line, "field 'twLine'");
    target.lkIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform4, "field 'lkIcon'", ImageView.class);
    target.lkLine = Utils.findRequiredView(source, R.id.spi_title_platform4_line, "field 'lkLine'");
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform5, "field 'pinIcon'", ImageView.class);
    target.pinLine = Utils.findRequiredView(source, R.id.spi_title_platform5_line, "field 'pinLine'");
    target.gbIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform7, "field 'gbIcon'", ImageView.class);
    target.gbLine = Utils.findRequiredView(source, R.id.spi_title_platform7_line, "field 'gbLine'");
    target.threadsIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform8, "field 'threadsIcon'", ImageView.class);
    target.threadsLine = Utils.findRequiredView(source, R.id.spi_title_platform8_line, "field 'threadsLine'");
    // The error badges use the same numbering as the icons above, so badge n pairs with icon n.
    target.insErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform1_error, "field 'insErrorIcon'", ImageView.class);
    target.fbErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform2_error, "field 'fbErrorIcon'", ImageView.class);
    target.twErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform3_error, "field 'twErrorIcon'", ImageView.class);
    target.lkErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform4_error, "field 'lkErrorIcon'", ImageView.class);
    target.pinErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform5_error, "field 'pinErrorIcon'", ImageView.class);
    target.gbErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform7_error, "field 'gbErrorIcon'", ImageView.class);
    target.threadsErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform8_error, "field 'threadsErrorIcon'", ImageView.class);
    // The containers are plain Views with the same numbering, and they are the last fields the
    // constructor sets.
    target.insContainer = Utils.findRequiredView(source, R.id.spi_title_platform1_ct, "field 'insContainer'");
    target.fbContainer = Utils.findRequiredView(source, R.id.spi_title_platform2_ct, "field 'fbContainer'");
    target.twContainer = Utils.findRequiredView(source, R.id.spi_title_platform3_ct, "field 'twContainer'");
    target.lkContainer = Utils.findRequiredView(source, R.id.spi_title_platform4_ct, "field 'lkContainer'");
    target.pinContainer = Utils.findRequiredView(source, R.id.spi_title_platform5_ct, "field 'pinContainer'");
    target.gbContainer = Utils.findRequiredView(source, R.id.spi_title_platform7_ct, "field 'gbContainer'");
    target.threadsContainer = Utils.findRequiredView(source, R.id.spi_title_platform8_ct, "field 'threadsContainer'");
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the fields be cleared after this.target has been dropped.
    ScheduleDialogFragment target = this.target;
    // Calling unbind twice ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment drop its references to the old view tree. Any code that
    // reads these fields after unbind sees null.
    target.backTv = null;
    target.doneTv = null;
    target.mPreImageContainer = null;
    target.mPreImageView = null;
    target.mVideoPlay = null;
    target.albumIcon = null;
    target.contentEt = null;
    target.captionEtFb = null;
    target.captionEtTw = null;
    target.captionEtLk = null;
    target.captionEtPin = null;
    target.captionEtGb = null;
    target.captionEtThreads = null;
    target.captionPinCt = null;
    target.titleEtPin = null;
    target.leftHashTv = null;
    target.leftHashTv_fb = null;
    target.twitterLeftChars = null;
    target.linkedinLeftChars = null;
    target.pinLeftChars = null;
    target.gbLeftChars = null;
    target.threadsLeftChars = null;
    target.mTabLayout = null;
    target.viewPager = null;
    target.deleteIcon = null;
    target.addAccountCell = null;
    target.bubbleView = null;
    target.bubbleTv = null;
    target.addPlatformIcon = null;
    // The header icons, lines, badges and containers are cleared in the same order they were
    // bound.
    target.insIcon = null;
    target.insLine = null;
    target.fbIcon = null;
    target.fbLine = null;
    target.twIcon = null;
    target.twLine = null;
    target.lkIcon = null;
    target.lkLine = null;
    target.pinIcon = null;
    target.pinLine = null;
    target.gbIcon = null;
    target.gbLine = null;
    target.threadsIcon = null;
    target.threadsLine = null;
    target.insErrorIcon = null;
    target.fbErrorIcon = null;
    target.twErrorIcon = null;
    target.lkErrorIcon = null;
    target.pinErrorIcon = null;
    target.gbErrorIcon = null;
    target.threadsErrorIcon = null;
    target.insContainer = null;
    target.fbContainer = null;
    target.twContainer = null;
    target.lkContainer = null;
    target.pinContainer = null;
    target.gbContainer = null;
    target.threadsContainer = null;
  }
}
