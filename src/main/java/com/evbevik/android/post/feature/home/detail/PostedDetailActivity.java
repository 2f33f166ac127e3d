/*
 * Shows the details of one already-published post and lets the user act on it. postDetail starts
 * it with a Posted parcel and a list position. onCreate binds the views, reads the current social
 * network code, creates a PostedDetailPresenter and hands it the post, then wires the toolbar and
 * click handlers and may open a failure dialog. The overridden PostedDetailContract.View methods
 * fill in or hide individual rows. Two fields are shared across those methods: socialNetwork
 * changes icons, counts and labels, and findBottom lets only the first advertising-contact row
 * that claims it take the flush bottom divider.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.feature.account.FbGroupInstallNoteActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FocusTextView;
import com.evbevik.android.post.widget.IItemCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemNoteTextCell;
import com.evbevik.android.post.widget.ShareLinkView;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.TimeZone;

public class PostedDetailActivity extends BaseActivity implements PostedDetailContract.View {
    @BindView(R.id.pd_desc_website)
    TextView descWebsiteTv;
    @BindView(R.id.pd_desc_website_ct)
    View descWebsiteContainer;

    @BindView(R.id.container_ide)
    View mLikeCommentContainer;
    @BindView(R.id.ide_line)
    View mDivLine;
    @BindView(R.id.container_prev_inner)
    RelativeLayout mContainerAdvContact;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_likes_num)
    TextView mTvLikesNum;
    @BindView(R.id.tv_comments_num)
    TextView mTvCommentsNum;
    @BindView(R.id.post_detail_board)
    ItemMoreTextCell mBoardCell;
    @BindView(R.id.item_post_again)
    ItemCenterTextCell mItemPostAgain;
    @BindView(R.id.post_detail_firstComment)
    ItemMoreTextCell firstCommentCell;
    @BindView(R.id.post_detail_tag_product)
    ItemMoreTextCell mTagProductCell;
    @BindView(R.id.tag_people)
    ItemMoreTextCell mTagPeople;
    @BindView(R.id.schedule_detail_who_can_reply)
    ItemMoreTextCell whoCanReplyCell;
    @BindView(R.id.post_d_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.iv_prev_img)
    ImageView mIvPrevImg;
    @BindView(R.id.div_t)
    View titleDiv;
    @BindView(R.id.posted_detail_title)
    TextView titleTv;
    @BindView(R.id.post_d_t_add)
    View titleTv_add;
    @BindView(R.id.post_d_t_adv)
    TextView mTvAdvContact;
    @BindView(R.id.item_view_on_ins)
    ItemCenterTextCell mItemViewOnIns;
    @BindView(R.id.item_post_time)
    ItemMoreTextCell mItemPostTime;
    @BindView(R.id.item_time_zone)
    ItemMoreTextCell mItemTimeZone;
    @BindView(R.id.item_delete_time)
    ItemMoreTextCell mItemDeleteTime;
    @BindView(R.id.item_delete_schedule)
    ItemCenterTextCell mItemDeleteSchedule;
    @BindView(R.id.item_remove_ins)
    ItemCenterTextCell mItemRemoveIns;
    @BindView(R.id.item_share_2_story)
    ItemCenterTextCell mShare2StoryCell;
    @BindView(R.id.item_add_to_fv)
    ItemCenterTextCell addToFavoriteCell;
    @BindView(R.id.item_post_adv_email)
    ItemMoreTextCell mItemPostAdvEmail;
    @BindView(R.id.item_post_adv_email_notify)
    ItemMoreTextCell mItemPostAdvEmailNotify;
    @BindView(R.id.item_post_adv_payment)
    ItemMoreTextCell mItemPostAdvPayment;
    @BindView(R.id.item_post_adv_paypal)
    ItemMoreTextCell mItemPostAdvPaypal;
    @BindView(R.id.item_post_adv_name)
    ItemMoreTextCell mItemPostAdvName;
    @BindView(R.id.item_post_adv_ins)
    ItemMoreTextCell mItemPostAdvIns;
    @BindView(R.id.item_post_adv_kik)
    ItemMoreTextCell mItemPostAdvKik;
    @BindView(R.id.item_post_adv_sna)
    ItemMoreTextCell mItemPostAdvSna;
    @BindView(R.id.item_post_adv_note)
    ItemNoteTextCell mItemPostAdvNote;
    @BindView(R.id.container_left_prev_img)
    FrameLayout mPrevImgContainer;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R.id.container_video_play)
    FrameLayout mContainerVideoPlay;
    @BindView(R.id.iv_posted_big_img)
    RoundedImageView mScreenshotIv;
    @BindView(R.id.posted_detail_content_tv)
    TextView captionTv;
    @BindView(R.id.add_location_layout)
    RelativeLayout mAddLocationLayout;
    @BindView(R.id.posted_d_link_card)
    ShareLinkView shareLinkView;
    @BindView(R.id.tv_location_title)
    FocusTextView mLocationTitle;
    @BindView(R.id.tv_location_text)
    TextView mLocationText;
    @BindView(R.id.post_d_loc_div)
    View mLocationDiv;
    @BindView(R.id.tv_play_num)
    TextView mTvPlayNum;

    /**
     * Created in bindData rather than injected, so every click handler and every view callback
     * that reads getData() depends on bindData having run first.
     */
    private PostedDetailContract.Presenter mPresenter;
    /**
     * Caption taken from the parcel in bindData; the caption row's click handler passes this value
     * to the editor, not whatever text captionTv currently shows.
     */
    private String caption;
    /**
     * Becomes true once one advertising-contact row has taken the flush bottom divider, or once a
     * non-empty note row is shown; after that, checkBottomDivider leaves the other rows alone.
     */
    private boolean findBottom;
    /**
     * Social network code read once in initialize; the values 4 and 5 switch the comment icon, the
     * count source, the title row and the video overlay.
     */
    private int socialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_detail);
        // Binding must come before initialize, because initialize and everything it calls touch
        // the @BindView fields.
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void setPresenter(PostedDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The order matters: socialNetwork must be set before bindData uses it for the title row and
     * platform labels, and checkFbFailedNote reads mPresenter.getData(), which exists only after
     * bindData.
     */
    private void initialize() {
        socialNetwork = AccountHelper.currentSocialNetwork();
        // For code 4 the comment counter gets the repost icon, which matches setCommentNum showing
        // the reply count instead of the comment count for the same code.
        if (socialNetwork == 4) {
            mTvCommentsNum
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_posted_detail_repost),
                            null, null, null);
        }
        bindData();
        setupToolbar();
        bindClick();
        checkFbFailedNote();
    }

    /**
     * Each listener reads the presenter's data lazily at click time, so they see the post as it is
     * when the user taps, not as it was when the listener was attached.
     */
    private void bindClick() {
        // Tapping the media preview, the tag-people row or the tag-product row all open the same
        // MultiPreviewActivity for the whole post.
        mPrevImgContainer.setOnClickListener(v -> MultiPreviewActivity.previewPost(this, mPresenter.getData()));
        captionTv.setOnClickListener(v -> {
            CaptionInputActivity.startPage4Result(getActivity(), caption, 0, null, null, null, 1,
                    0, false, false, socialNetwork);
        });
        mTagPeople.setOnClickListener(v -> MultiPreviewActivity.previewPost(this, mPresenter.getData()));
        mTagProductCell.setOnClickListener(v -> MultiPreviewActivity.previewPost(this, mPresenter.getData()));
        mItemPostAgain.setOnClickListener(v -> mPresenter.postAgain(this));
        mShare2StoryCell.setOnClickListener(v -> mPresenter.share2Story());
        mItemDeleteSchedule.setOnClickListener(
                v -> DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel,
                        R.string.delete_schedule_dialog,
                        () -> mPresenter.deleteSchedule(this)));
        // Removing from the platform goes through showEnsureDeleteDialog, so the presenter's
        // deletePostOnIns runs only after the user confirms with OK.
        mItemRemoveIns.setOnClickListener(v -> {
            showEnsureDeleteDialog();
        });
        addToFavoriteCell.setOnClickListener(view -> mPresenter.addToFavorite());
        mItemViewOnIns.setOnClickListener(v -> Utility.viewOnSocialNetwork(this,
                mPresenter.getData().web_link));
        mScreenshotIv.setOnClickListener(view -> mPresenter.onCropClick(view));
        firstCommentCell.setOnClickListener(
                view -> FirstCommentActivity.startPage4Result(getActivity(), 0, mPresenter.getData().firstComment, 1002, 1));
    }

    @Override
    public void showScheduleAgain(boolean showSchedule) {
        mItemPostAgain.setVisibility(showSchedule ? View.VISIBLE : View.GONE);
        addToFavoriteCell.setVisibility(showSchedule ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRemoveOnIns(boolean showDelete) {
        mItemRemoveIns.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.text_post));
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    private void bindData() {
        // The presenter is created before the extra is read, so setData below always has a
        // presenter to receive the post.
        mPresenter = new PostedDetailPresenter(this);
        // The key "flag_data" must match the key the postDetail launchers use when putting the
        // parcel.
        Posted posted = getIntent().getParcelableExtra("flag_data");
        // With no media at all, the preview thumbnail container is hidden; showLinkPreview may
        // hide it as well later.
        if (Utility.isEmpty(posted.medias)) {
            mPrevImgContainer.setVisibility(View.GONE);
        }
        mPresenter.setData(posted);
        caption = posted.caption();
        String comment = posted.firstComment;
        // An empty or null first comment hides the row; otherwise the comment text is shown as the
        // row's right-hand value.
        if (TextUtils.isEmpty(comment)) {
            firstCommentCell.setVisibility(View.GONE);
        } else {
            firstCommentCell.setVisibility(View.VISIBLE);
            firstCommentCell.setRightText(comment);
        }
        // Only network code 5 shows the title row; for every other code the title and its divider
        // are hidden.
        if (socialNetwork == 5) {
            titleTv.setText(posted.title);
        } else {
            titleTv.setVisibility(View.GONE);
            titleDiv.setVisibility(View.GONE);
        }
        // The board row and titleTv_add appear only when the post carries Pinterest extra data;
        // updateDiv4Add may hide titleTv_add again later.
        if (posted.extraData != null && posted.extraData.pinterest != null) {
            mBoardCell.setRightText(posted.extraData.pinterest.board_name);
            titleTv_add.setVisibility(View.VISIBLE);
        } else {
            mBoardCell.setVisibility(View.GONE);
        }
        // The website row needs both Pinterest extra data and a non-empty link; without either,
        // the whole container is hidden.
        if (posted.extraData != null && posted.extraData.pinterest != null && !TextUtils.isEmpty(posted.extraData.pinterest.link)) {
            descWebsiteTv.setText(posted.extraData.pinterest.link);
        } else {
            descWebsiteContainer.setVisibility(View.GONE);
        }
        // The reply-control setting is turned into a display name by
        // ThreadsSettings.getOptionName; with no threads settings the row is hidden.
        if (posted.getThreadsSettings() != null) {
            whoCanReplyCell
                    .setRightText(ThreadsSettings.getOptionName(this, posted.getThreadsSettings().reply_control));
        } else {
            whoCanReplyCell.setVisibility(View.GONE);
        }
        // Both labels insert the platform name, taken with the flag true, into a format string, so
        // the same rows read correctly for any network.
        mItemViewOnIns.setText(SU.format(getString(R.string.view_on_platform), SU.getPlatformName(this, socialNetwork, true)));
        mItemRemoveIns.setText(
                SU.format(getString(R.string.remove_on_platform), SU.getPlatformName(this, socialNetwork, true)));
        // Share-to-story is always hidden here, whatever the presenter might later do with its
        // click handler.
        mShare2StoryCell.setVisibility(View.GONE);
    }

    @Override
    public void showAdvContactContainer(boolean visible) {
        mContainerAdvContact.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrevAdvEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            mItemPostAdvEmail.setVisibility(View.GONE);
            mItemPostAdvEmailNotify.setVisibility(View.GONE);
            mItemPostAdvEmail.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvEmail.setVisibility(View.VISIBLE);
            mItemPostAdvEmailNotify.setVisibility(View.VISIBLE);
            mItemPostAdvEmail.setRightText(email);
            checkBottomDivider(mItemPostAdvEmail);
        }
    }

    @Override
    public void showPrevAdvEmailNotify(boolean show) {
        mItemPostAdvEmailNotify.setRightText(getString(show ? R.string.text_on : R.string.text_off));
        if (show) {
            checkBottomDivider(mItemPostAdvEmailNotify);
        }
    }

    @Override
    public void showPrevAdvPayment(String payment) {
        if (TextUtils.isEmpty(payment)) {
            mItemPostAdvPayment.setVisibility(View.GONE);
            mItemPostAdvPayment.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvPayment.setRightText(payment);
            mItemPostAdvPayment.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvPayment);
        }
    }

    @Override
    public void showPrevPaypal(String payment) {
        if (TextUtils.isEmpty(payment)) {
            mItemPostAdvPaypal.setVisibility(View.GONE);
            mItemPostAdvPaypal.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvPaypal.setRightText(payment);
            mItemPostAdvPaypal.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvPaypal);
        }
    }

    @Override
    public void showAdvName(String name) {
        if (TextUtils.isEmpty(name)) {
            mItemPostAdvName.setVisibility(View.GONE);
            mItemPostAdvName.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvName.setRightText(name);
            mItemPostAdvName.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvName);
        }
    }

    @Override
    public void showAdvIns(String ins) {
        if (TextUtils.isEmpty(ins)) {
            mItemPostAdvIns.setVisibility(View.GONE);
            mItemPostAdvIns.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvIns.setRightText(ins);
            mItemPostAdvIns.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvIns);
        }
    }

    @Override
    public void showAdvKik(String kik) {
        if (TextUtils.isEmpty(kik)) {
            mItemPostAdvKik.setVisibility(View.GONE);
            mItemPostAdvKik.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvKik.setRightText(kik);
            mItemPostAdvKik.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvKik);
        }
    }

    @Override
    public void showAdvSna(String sna) {
        if (TextUtils.isEmpty(sna)) {
            mItemPostAdvSna.setVisibility(View.GONE);
            mItemPostAdvSna.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvSna.setRightText(sna);
            mItemPostAdvSna.setVisibility(View.VISIBLE);
            checkBottomDivider(mItemPostAdvSna);
        }
    }

    @Override
    public void showAdvNote(String note) {
        if (TextUtils.isEmpty(note)) {
            mItemPostAdvNote.setVisibility(View.GONE);
            mItemPostAdvNote.setRightText(getString(R.string.text_none));
        } else {
            mItemPostAdvNote.setRightText(note);
            mItemPostAdvNote.setVisibility(View.VISIBLE);
            findBottom = true;
        }
    }

    /**
     * Only the first caller wins. For example, if the sna row claims the divider first and the kik
     * row calls next, findBottom is already true, so the kik row keeps its inset divider. Which
     * row wins depends on the order of the show calls.
     */
    private void checkBottomDivider(ItemMoreTextCell itemMoreTextCell) {
        if (!findBottom) {
            findBottom = true;
            itemMoreTextCell.bottomDivAddMargin(false);
        }
    }

    @Override
    public void setTagItem(int tagNum, String someOneTag) {
        // A count of 1 shows the single tagged name. Any other non-zero count, for example 3,
        // shows tag_people_format filled with 3. A count of 0 clears the text and hides the row.
        if (tagNum != 0) {
            mTagPeople.setVisibility(View.VISIBLE);
            if (tagNum == 1) {
                mTagPeople.setRightText(someOneTag);
            } else { // total tag
                mTagPeople.setRightText(SU.format(getString(R.string.tag_people_format), tagNum));
            }
        } else {
            mTagPeople.setRightText("");
            mTagPeople.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProductItem(int count, String firstName) {
        if (count != 0) {
            mTagProductCell.setVisibility(View.VISIBLE);
            // The product row picks the singular format for exactly one product and the plural
            // format otherwise. For example, a count of 2 shows tag_product_format with 2.
            mTagProductCell.setRightText(
                    SU.format(count == 1 ? getString(R.string.tag_product_format_1) : getString(R.string.tag_product_format), count));
        } else {
            mTagProductCell.setRightText("");
            mTagProductCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLocationItem(Location location) {
        // A null location hides the whole location block. With a location, the address line shows
        // only when the address is non-empty, so a name-only location shows just the title.
        if (location != null) {
            mAddLocationLayout.setVisibility(View.VISIBLE);
            mLocationTitle.setText(location.realmGet$name());
            if (!TextUtils.isEmpty(location.realmGet$address())) {
                mLocationText.setVisibility(View.VISIBLE);
                mLocationText.setText(location.realmGet$address());
            } else {
                mLocationText.setVisibility(View.GONE);
            }
        } else {
            mAddLocationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDiv4Add() {
        // The indices refer to this array: 0 is tag people, 1 is first comment, 2 is tag product
        // and 3 is who can reply. The first matching rule picks the row whose bottom divider loses
        // its margin.
        IItemCell cells[] = new IItemCell[]{mTagPeople, firstCommentCell, mTagProductCell, whoCanReplyCell};
        int divAt = -1;
        Posted posted = mPresenter.getData();
        // Threads settings take priority, then products. For example, a post with no threads
        // settings, no product and the first comment "hi" reaches the final else branch, so divAt
        // is 1 and the first comment row gets the flush divider.
        if (posted.getThreadsSettings() != null) {
            divAt = 3;
        } else if (posted.hasProduct()) {
            divAt = 2;
        } else if (TextUtils.isEmpty(posted.firstComment)) {
            // With no first comment but a location, the location divider's start margin is zeroed
            // instead, and the method returns early, so titleTv_add keeps whatever visibility
            // bindData gave it.
            if (posted.location != null) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLocationDiv.getLayoutParams();
                rlp.setMarginStart(0);
                return;
            }
            if (posted.hasTag()) {
                divAt = 0;
            } else {
                divAt = -1;
            }
        } else {
            divAt = 1;
        }
        // A negative index means none of the rows apply, so the titleTv_add view is hidden instead
        // of adjusting any divider.
        if (divAt >= 0) {
            cells[divAt].bottomDivAddMargin(false);
        } else {
            titleTv_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void isVideo(boolean isVideo) {
        if (isVideo) {
            mIvVideoPlay.setVisibility(View.VISIBLE);
            // For a video, the play icon is shown, but the play-count container stays hidden for
            // network code 4.
            mContainerVideoPlay.setVisibility(socialNetwork == 4 ? View.GONE : View.VISIBLE);
        } else {
            mIvVideoPlay.setVisibility(View.GONE);
            mContainerVideoPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showImg(String url, boolean isAlbum) {
        // The thumbnail uses the same placeholder for loading and for errors, so a failed load
        // looks like an empty preview instead of a blank view.
        Glide.with(this).load(url)
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .crossFade()
                .into(mIvPrevImg);
        mIvAlbum.setVisibility(isAlbum ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCaption(String caption) {
        captionTv.setText(caption);
        // For LinkedIn the plain caption set above is then rewritten by SU.updateLinkedInCaption
        // using the post's mentions, so the order of these two steps matters.
        if (Utility.isLinkedIn(socialNetwork)) {
            SU.updateLinkedInCaption(this, captionTv, mPresenter.getData().getLinkedInMention(1));
        }
    }

    @Override
    public void setPlayTime(long playTime) {
        mTvPlayNum.setText(SU.format("%s", playTime));
    }

    @Override
    public void setCommentNum(int commentNum, int replyNum) {
        // Network code 4 shows the reply count; every other code shows the comment count.
        if (socialNetwork == 4) {
            mTvCommentsNum.setText(SU.format("%s", replyNum));
        } else {
            mTvCommentsNum.setText(SU.format("%s", commentNum));
        }
    }

    @Override
    public void setLikeNum(long likeNum) {
        mTvLikesNum.setText(SU.format("%s", likeNum));
    }

    @Override
    public void hideLikeCommentContainer() {
        mLikeCommentContainer.setVisibility(View.GONE);
        mDivLine.setVisibility(View.GONE);
    }

    @Override
    public void showAdvContact(boolean visible) {
        mTvAdvContact.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPostTime(Date date, TimeZone zone) {
        mItemPostTime.setRightText(DateUtils.convertDateToSchedule(date, zone));
    }

    @Override
    public void showTimeZone(String timezone) {
        mItemTimeZone.setRightText(timezone);
    }

    @Override
    public void showDeleteTime(String date, TimeZone zone) {
        // With no delete date, the delete row is hidden and the post time row takes the flush
        // divider. Otherwise, the date string is parsed and shown in the given time zone, and the
        // delete row takes it.
        if (TextUtils.isEmpty(date)) {
            mItemDeleteTime.setVisibility(View.GONE);
            mItemDeleteTime.setRightText(getString(R.string.text_none));
            mItemPostTime.bottomDivAddMargin(false);
        } else {
            mItemDeleteTime.setVisibility(View.VISIBLE);
            mItemDeleteTime.setRightText(DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(date), zone));
            mItemDeleteTime.bottomDivAddMargin(false);
        }
    }

    @Override
    public void showEnsureDeleteDialog() {
        String socialName = SU.getPlatformName(this, socialNetwork, false);
        String ensureContent = SU.format(getString(R.string.remove_on_platform_ensure), socialName);

        new MaterialDialog.Builder(this)
                .title(R.string.text_warning)
                .content(ensureContent)
                .positiveText(R.string.text_ok)
                .negativeText(R.string.toolbar_cancel)
                .onPositive((dialog, which) -> {
                    // The presenter's delete runs before the dialog is dismissed; Cancel only
                    // dismisses the dialog.
                    mPresenter.deletePostOnIns(this);
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    private void checkFbFailedNote() {
        // The failure dialog is posted through the toolbar with a 100 ms delay, so it opens after
        // onCreate has returned. Failure code 142 instead shows the fixed-layout dialog right
        // away, and any other code shows nothing.
        if (mPresenter.getData().failureCode == 4) { // show fb group failed dialog
            mToolbar.postDelayed(() -> {
                DialogHelper.confirm(this, R.string.learn_more, R.string.toolbar_cancel,
                        R.string.fb_group_failed_t, () -> FbGroupInstallNoteActivity.startPage(this));
            }, 100);
        } else if (mPresenter.getData().failureCode == 142) {
            showIns25Dialog();
        }
    }

    private void showIns25Dialog() {
        // The dialog has only an OK button and a custom layout, with no action attached, so it
        // just explains the failure.
        MaterialDialog.Builder b = new MaterialDialog.Builder(this);
        b.title(R.string.why_failed)
                .customView(R.layout.view_ins25_dialog_failed, false)
                .positiveText(R.string.text_ok);
        b.show();
    }

    @Override
    public void showViewOnIns(boolean visible) {
        mItemViewOnIns.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScreenShot(String url) {
        // With a screenshot URL, the view-on and remove rows are forced hidden. A later call to
        // showViewOnIns or showRemoveOnIns would show them again, so the order of calls decides
        // what the user sees.
        if (TextUtils.isEmpty(url)) {
            mScreenshotIv.setVisibility(View.GONE);
        } else {
            mScreenshotIv.setVisibility(View.VISIBLE);
            mItemViewOnIns.setVisibility(View.GONE);
            mItemRemoveIns.setVisibility(View.GONE);
            Glide.with(this).load(url)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(mScreenshotIv);
        }
    }

    @Override
    public void showLinkPreview(String url) {
        // Returns without changing anything when the URL is empty or the network does not support
        // link previews. Otherwise, the link card replaces the media preview and is shown
        // read-only, with its delete control hidden.
        if (TextUtils.isEmpty(url) || !Utility.showLinkPreview(socialNetwork)) {
            return;
        }
        shareLinkView.setVisibility(View.VISIBLE);
        mPrevImgContainer.setVisibility(View.GONE);
        shareLinkView.showDelete(false);
        shareLinkView.showLinkPreview(url, null, true);
    }

    @Override
    public int getItemPosition() {
        // Returns -1 when the launcher put no "position" extra.
        return getIntent().getIntExtra("position", -1);
    }

    /**
     * The fragment launcher puts the post under "flag_data" and the list position under
     * "position", the same keys bindData and getItemPosition read. The result goes back to the
     * fragment. With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task receives the
     * intent instead of a new one being created.
     */
    public static void postDetail(Fragment fragment, Posted posted, int position, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PostedDetailActivity.class);
        intent.putExtra("flag_data", posted);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The same extras and flag as the fragment launcher, but the result is delivered to the
     * calling activity.
     */
    public static void postDetail(Activity activity, Posted posted, int position, int requestCode) {
        Intent intent = new Intent(activity, PostedDetailActivity.class);
        intent.putExtra("flag_data", posted);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }
}
