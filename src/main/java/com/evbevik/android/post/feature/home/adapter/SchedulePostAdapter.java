/*
 * Binds scheduled posts to the rows of a RecyclerView list and tracks a multi-selection of post
 * ids for bulk removal. convert fills one SimpleViewHolder per position: it sets icon visibilities
 * from the post, chooses the bubble, post-now, help and review controls, and applies gray styling.
 * It also wires clicks to the callback, shows month and day headers by comparing with the previous
 * post's time, loads the cover or a link preview through Glide, and lays out story rows
 * differently from other rows. The callback's isHome answer picks the mode: taps either go to the
 * callback or toggle ids in deletePostIds, which selectAll, removeSelectedPost and clearSelected
 * also change. socialNetwork and isBusiness are read on every bind, so they should be set before
 * rows are bound.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.home.AbsPostFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.GetLinkSummaryHelper;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FocusTextView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Rows come from mDatas in CommonBaseAdapter; removeSelectedPost removes entries from that list in
 * place.
 */
public class SchedulePostAdapter extends CommonBaseAdapter<SchedulePost> implements AbsPostFragment.IPostAdapter {

    /**
     * Corner radii in pixels. Because they are static, every constructor call recomputes them, and
     * all instances share the values from the latest context.
     */
    private static int CORNER_4DP;
    private static int CORNER_32DP;
    /**
     * Ids selected for deletion on the non-home list. Being a set, adding an id twice has no
     * effect, and toggling an id twice leaves it unselected.
     */
    private Set<Integer> deletePostIds;
    /**
     * Network code compared with the fixed values 1, 4 and 5 and passed to Utility checks to pick
     * captions, placeholders and link preview behaviour. It stays 0 until setSocialNetwork is
     * called.
     */
    private int socialNetwork;
    private boolean isBusiness;

    private OnSchedulePostClickCallback mCallback;
    private GetLinkSummaryHelper summaryHelper;
    /**
     * Pixel offsets converted from dp: margin0 is 4dp for the date on non-story rows, margin1 is
     * 14dp and margin12 is 24dp for the date on story rows with or without visible icons, and
     * margin2 is a 44dp top margin for story icons.
     */
    private int margin0, margin1, margin2, margin12;

    public void setSocialNetwork(int socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public void setBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    /**
     * Supplied by the host. convert calls isHome and currentIsNotReviewer while binding, so they
     * must answer synchronously and cheaply.
     */
    public interface OnSchedulePostClickCallback {
        void onPostItemClick(int pos, SchedulePost post);

        void onShowNote(int pos, SchedulePost post);

        void onManualPostNowClick(int pos, SchedulePost post);

        boolean onItemLongClick();

        void onSelectedCountChange(boolean hasSelect);

        boolean isHome();

        void onApproveOrDecline(int pos, SchedulePost post, boolean isAccept);

        boolean currentIsNotReviewer();
    }

    public SchedulePostAdapter(Context context, OnSchedulePostClickCallback callback) {
        super(context);
        this.mCallback = callback;
        CORNER_4DP = PxUtils.dp2px(context, 4);
        CORNER_32DP = PxUtils.dp2px(context, 32);
        margin0 = PxUtils.dp2px(context, 4);
        margin1 = PxUtils.dp2px(context, 14);
        margin2 = PxUtils.dp2px(context, 44);
        margin12 = PxUtils.dp2px(context, 24);
        deletePostIds = new HashSet<>();

        // One summary helper per adapter, reused for every link preview request made during
        // binding.
        summaryHelper = new GetLinkSummaryHelper();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_schedule_list;
    }

    @Override
    protected void convert(final RecyclerView.ViewHolder viewHolder, SchedulePost post, final int position) {
        SimpleViewHolder holder = (SimpleViewHolder) viewHolder;

        // media type
        holder.showPlay(post.showVideoPlay());
        // The album icon prefers a reel, then mediaType 8, then a story link on a network that
        // allows link previews.
        holder.showAlbum(
                post.mediaType == 8,
                post.hasProduct(),
                post.isReel(),
                Utility.showLinkPreview(socialNetwork) && !TextUtils.isEmpty(post.storyUrl));

        // tag and location
        boolean showTag = post.isStory()
                ? post.hasStoryMention()
                : post.hasTag();
        // Story rows show the mention icon when the post has story mentions; other rows show the
        // people icon when the post is tagged.
        holder.showTagIcon(showTag, post.isStory());
        holder.showLocationIcon(post.location != null);
        holder.firstCommentIcon.setVisibility(TextUtils.isEmpty(post.firstComment) ? View.GONE : View.VISIBLE);
        holder.productIcon.setVisibility(post.hasProduct() ? View.VISIBLE : View.GONE);
        holder.storyHashtagIcon.setVisibility(post.hasStoryHashtag() ? View.VISIBLE : View.GONE);
        // The link icon needs both a story and a non-null link type name.
        holder.storyLinkIcon.setVisibility(post.isStory() && post.getStoryLinkTypeName(mContext) != null
                ? View.VISIBLE : View.GONE);

        // status bubble
        if (post.getItemType() == 1 && (!post.isGrayMode())) {
            // The bubble shows only for item type 1 outside gray mode, with text taken from the
            // current publisher's status. hideBubble sets the type to 0, so later binds skip this
            // branch.
            holder.bubbleContainer.setVisibility(View.VISIBLE);
            holder.bubbleArrow.setVisibility(View.VISIBLE);
            holder.bubbleTv.setText(getBubbleTextResId());
        } else {
            holder.bubbleContainer.setVisibility(View.GONE);
            holder.bubbleArrow.setVisibility(View.GONE);
        }

        //post now button and note
        if (post.isGrayMode() || post.mode == 0) {
            // In gray mode, or when mode is 0, none of the post-now, note or help controls is
            // shown.
            holder.mButtonPostNow.setVisibility(View.GONE);
            holder.mIvAutoNote.setVisibility(View.GONE);
            holder.buttonHelp.setVisibility(View.GONE);
            holder.helpDiv.setVisibility(View.GONE);
        } else {
            // For any other mode, showBlackNote picks between the gray and the red note
            // background.
            boolean isBlack = showBlackNote(post);
            if (isBlack) {
                holder.mIvAutoNote.setBackground(mContext.getDrawable(R.drawable.shape_gray_corner));
            } else {
                holder.mIvAutoNote.setBackground(mContext.getDrawable(R.drawable.shape_red_corner9));
            }
            boolean isTimePassed = post.isTimePassed();
            // Once the scheduled time has passed, the post-now button replaces the note icon. Help
            // shows only for such overdue posts whose note is not black.
            holder.mButtonPostNow.setVisibility(isTimePassed ? View.VISIBLE : View.GONE);
            holder.mIvAutoNote.setVisibility(isTimePassed ? View.GONE : View.VISIBLE);
            if (isTimePassed && !isBlack) {
                holder.buttonHelp.setVisibility(View.VISIBLE);
                holder.helpDiv.setVisibility(View.VISIBLE);
                holder.buttonHelp.setOnClickListener(v -> Utility.openIntercom(mContext, true));
            } else {
                holder.buttonHelp.setVisibility(View.GONE);
                holder.helpDiv.setVisibility(View.GONE);
            }
        }
        // Review mode hides the note icon whatever the branch above chose, so this check must stay
        // after it.
        if (SettingHelper.getInstance().isReviewMode()) {
            holder.mIvAutoNote.setVisibility(View.GONE);
        }

        //review
        if (!post.isGrayMode() &&
                post.mode == 0 &&
                (post.reviewingStatus == 1
                        || post.reviewingStatus == 2
                        || post.reviewingStatus == 4)) {
            // Reached only for non-gray, mode-0 posts with reviewingStatus 1, 2 or 4. Status 4, or
            // status 1 when the user is not a reviewer, shows the reviewing label. Status 1 for a
            // reviewer shows the approve/decline row (the parent of approveTv). Status 2 shows the
            // approved label, and every other case hides both.
            if (post.reviewingStatus == 1
                    || post.reviewingStatus == 4) {
                if (post.reviewingStatus == 4
                        || mCallback.currentIsNotReviewer()) {
                    ((View) holder.approveTv.getParent()).setVisibility(View.GONE);
                    holder.statusTv.setVisibility(View.VISIBLE);
                    holder.statusTv.setText(R.string.reviewing);
                } else {
                    ((View) holder.approveTv.getParent()).setVisibility(View.VISIBLE);
                    holder.statusTv.setVisibility(View.GONE);
                }
            } else {
                ((View) holder.approveTv.getParent()).setVisibility(View.GONE);
                holder.statusTv.setVisibility(View.VISIBLE);
                holder.statusTv.setText(R.string.approved);
            }
        } else {
            ((View) holder.approveTv.getParent()).setVisibility(View.GONE);
            holder.statusTv.setVisibility(View.GONE);
        }

        //gray mode
        holder.setGrayMode(post.isGrayMode());

        // On the home list, gray posts send taps on contentPart to the payment dialog and make the
        // other controls non-clickable. Active posts clear that listener and forward clicks to the
        // callback with the holder's adapter position, read at click time rather than at bind
        // time.
        if (mCallback.isHome()) {
            if (post.isGrayMode()) {
                holder.contentPart.setOnClickListener(view -> showPaymentNote());
                holder.mContainerContent.setClickable(false);
                holder.mContainerContent.setLongClickable(false);
                holder.mButtonPostNow.setClickable(false);
                holder.approveTv.setClickable(false);
                holder.declineTv.setClickable(false);
            } else {
                holder.contentPart.setOnClickListener(null);
                holder.mContainerContent.setOnClickListener(
                        view -> mCallback.onPostItemClick(holder.getBindingAdapterPosition(), post));
                holder.mContainerContent.setOnLongClickListener(view -> mCallback.onItemLongClick());
                holder.mButtonPostNow.setOnClickListener(
                        view -> mCallback.onManualPostNowClick(holder.getBindingAdapterPosition(), post));
                holder.approveTv.setOnClickListener(v -> mCallback.onApproveOrDecline(holder.getBindingAdapterPosition(), post, true));
                holder.declineTv.setOnClickListener(v -> mCallback.onApproveOrDecline(holder.getBindingAdapterPosition(), post, false));
            }
        } else {
            // Off the home list, a tap toggles the post's id, redraws this row so the checkbox
            // updates, and reports whether any selection remains. Tapping the only selected row
            // again removes its id and ends with onSelectedCountChange(false).
            holder.itemView.setOnClickListener(view -> {
                if (deletePostIds.contains(post.id)) {
                    deletePostIds.remove(post.id);
                } else {
                    deletePostIds.add(post.id);
                }
                notifyItemChanged(holder.getBindingAdapterPosition());
                mCallback.onSelectedCountChange(deletePostIds.size() > 0);
            });
        }
        // Unlike the listeners above, this one passes the position captured when the row was
        // bound.
        holder.mIvAutoNote.setOnClickListener(
                view -> mCallback.onShowNote(position, post));
        holder.bubbleCloseIv.setOnClickListener(view -> hideBubble(post, holder));

        //日期显示
        Date postDate = DateUtils.parseStringToDate(post.postTime, post.tzName);

        // Home list: the month header (type 1) shows only when the year-month differs from the
        // previous post's, and the weekday label (type 2) only when the day differs. The checkbox
        // is INVISIBLE, so it keeps its space.
        if (mCallback.isHome()) {
            holder.mCheckbox.setVisibility(View.INVISIBLE);
            if (!isSameAsBefore(post.postTime, mDatas, position, 1)) {
                holder.mTvStickyDate.setText(DateUtils.convertDateToYearAndMonth(postDate, post.tzName));
                holder.mTvStickyDate.setVisibility(View.VISIBLE);
            } else {
                holder.mTvStickyDate.setVisibility(View.GONE);
            }

            if (!isSameAsBefore(post.postTime, mDatas, position, 2)) {
                SpannableString spannableString = new SpannableString(DateUtils.convertDateToWeek(postDate, post.tzName));
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(mContext, R.style.PostLeftWeekTextStyle);
                // The style covers index 2 to the end; for a 6-character string, that is indexes 2
                // to 5. The string needs at least 2 characters, or setSpan throws
                // IndexOutOfBoundsException.
                spannableString.setSpan(textAppearanceSpan, 2, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.mTvDay.setText(spannableString);
                holder.mTvDay.setVisibility(View.VISIBLE);
            } else {
                holder.mTvDay.setVisibility(View.INVISIBLE);
            }
        } else {
            // Selection list: the weekday column stays INVISIBLE but keeps its width. A per-day
            // header is formatted in the post's time zone, and the checkbox's selected state
            // mirrors deletePostIds.
            holder.mTvDay.setVisibility(View.INVISIBLE);
            if (!isSameAsBefore(post.postTime, mDatas, position, 2)) {
                holder.mTvStickyDate.setText(DateUtils.convert5(postDate, TimeZone.getTimeZone(post.tzName)));
                holder.mTvStickyDate.setVisibility(View.VISIBLE);
            } else {
                holder.mTvStickyDate.setVisibility(View.GONE);
            }

            holder.mCheckbox.setSelected(deletePostIds.contains(post.id));
        }

        int defIcon;
        // Clearing the tag first means that a preview request started for an earlier post on this
        // recycled holder finds a mismatch and does not load.
        holder.mIvPostImage.setTag(R.id.post_link_url, null);
        //封面显示
        if (Utility.isEmpty(post.medias)) {
            // The no-media placeholder is chosen by the three Utility network checks in order,
            // then by code 4, with a fixed default for anything else.
            holder.mIvPostImage.setBorderColor(mContext.getColor(R.color.dividerColor0));
            if (Utility.isThreads(socialNetwork)) {
                defIcon = R.mipmap.empty_threads;
            } else if (Utility.isMyBusiness(socialNetwork)) {
                defIcon = R.mipmap.empty_my_business;
            } else if (Utility.isLinkedIn(socialNetwork)) {
                defIcon = R.mipmap.no_media_linkedin;
            } else if (socialNetwork == 4) {
                defIcon = R.mipmap.no_media_twitter;
            } else {
                defIcon = R.mipmap.no_media_facebook;
            }
            // Glide.clear cancels any pending load into this view, so a load started for a
            // previous post cannot finish and replace the placeholder.
            Glide.clear(holder.mIvPostImage);
            holder.mIvPostImage.setImageResource(defIcon);

            if (!TextUtils.isEmpty(post.storyUrl) && Utility.showLinkPreview(socialNetwork)) {
                holder.mIvPostImage.setTag(R.id.post_link_url, post.storyUrl);
                // The lookup is asynchronous. On return, it loads only when a valid image URL
                // exists and the view's tag still equals this post's storyUrl, which skips the
                // load if the holder was rebound meanwhile.
                summaryHelper.getSummary(post.storyUrl, bean -> {
                    String imgUrl = bean == null ? null : bean.getValidImageURL();
                    if (imgUrl == null) return;
                    String viewUrl = (String) holder.mIvPostImage.getTag(R.id.post_link_url);
                    if (viewUrl != null && viewUrl.equals(post.storyUrl)) {
                        Glide.with(mContext)
                                .load(imgUrl).crossFade()
                                .placeholder(defIcon)
                                .error(R.mipmap.ic_dafelut_placeholder)
                                .dontAnimate()
                                .into(holder.mIvPostImage);
                    }
                });
            }
        } else {
            holder.mIvPostImage.setBorderColor(mContext.getColor(R.color.transparent));
            // Posts with media load coverUrl, using the same placeholder while loading and on
            // error.
            Glide.with(mContext)
                    .load(post.coverUrl).crossFade()
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .dontAnimate()
                    .into(holder.mIvPostImage);
        }

        // Story rows get 32dp corners, a ring whose colour follows gray mode, and icons moved off
        // vertical centre to a 44dp top margin. The caption is hidden but keeps its space.
        if (post.isStory()) {
            holder.mIvPostImage.setCornerRadius(CORNER_32DP);
            holder.mCircle.setVisibility(View.VISIBLE);
            holder.mCircle.setBorderColor(mContext.getColor(
                    post.isGrayMode() ? R.color.disableColor : R.color.menuRedColor));

            View[] viewArr = new View[]{
                    holder.productIcon,
                    holder.mIvTagIcon,
                    holder.storyHashtagIcon,
                    holder.mIvLocationIcon,
                    holder.storyLinkIcon};
            // isNoteShow becomes true if any of the five icons is visible, and it picks the date
            // margin: 14dp when at least one icon shows, 24dp otherwise. This loop reads
            // visibilities set earlier in convert, so it must run after them.
            boolean isNoteShow = false;
            for (View view : viewArr) {
                if (view.getVisibility() == View.VISIBLE && !isNoteShow) {
                    isNoteShow = true;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.topMargin = margin2;
                view.setLayoutParams(lp);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTvPostItemDate.getLayoutParams();
            lp.topMargin = isNoteShow ? margin1 : margin12;
            holder.mTvPostItemDate.setLayoutParams(lp);

            holder.captionTv.setVisibility(View.INVISIBLE);
        } else {
            // Non-story rows undo the story layout: 4dp corners, the ring hidden, the date at a
            // 4dp margin, and the listed icons re-centred with no top margin.
            holder.mIvPostImage.setCornerRadius(CORNER_4DP);
            holder.mCircle.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTvPostItemDate.getLayoutParams();
            lp.topMargin = margin0;
            holder.mTvPostItemDate.setLayoutParams(lp);
            View[] viewArr = new View[]{
                    holder.productIcon,
                    holder.mIvTagIcon,
                    holder.firstCommentIcon,
                    holder.mIvLocationIcon};
            for (View view : viewArr) {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                lp1.topMargin = 0;
                view.setLayoutParams(lp1);
            }
            holder.captionTv.setVisibility(View.VISIBLE);
        }

        //显示文案和时间
        if (socialNetwork == 5) {
            // Network 5 shows titleShow. Other networks show the caption with its suffix, or the
            // no-caption string when that is empty.
            holder.captionTv.setText(post.titleShow(mContext));
        } else {
            holder.captionTv.setText(TextUtils.isEmpty(post.captionIncludeSuffix())
                    ? mContext.getString(R.string.text_no_caption) : post.captionIncludeSuffix());
        }
        holder.mTvPostItemDate.setText(post.getTimeShow());
    }

    /**
     * For example, socialNetwork 1 with a story post and isBusiness false returns true, which
     * gives the gray note background and no help button.
     */
    private boolean showBlackNote(SchedulePost post) {
        // story of a non-business account on network 1
        return socialNetwork == 1 && post.isStory() && !isBusiness;
    }

    /**
     * Builds the platform characters, "@" and the username of the current publisher. mContext is
     * cast to Activity, so the adapter must be built with an Activity context.
     */
    private void showPaymentNote() {
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        String name = AccountHelper.platformChars(publisher.getSocialNetwork())
                + "@" + publisher.getSocialUsername();
        UiUtils.showScheduleNoLeftDialog((Activity) mContext, name);
    }

    //multiple
    @Override
    public void selectAll() {
        // Acts as a toggle: when the set size equals the list size, the selection is cleared;
        // otherwise every id is added. With 5 posts and 2 selected, one call selects all 5, and
        // the next call clears them.
        if (deletePostIds.size() == mDatas.size()) {
            deletePostIds.clear();
        } else {
            for (SchedulePost schedulePost : mDatas) {
                deletePostIds.add(schedulePost.id);
            }
        }
        notifyDataSetChanged();
        mCallback.onSelectedCountChange(deletePostIds.size() > 0);
    }

    @Override
    public Set<Integer> getDeletePostIds() {
        // Returns the live set, so changes made by the caller change the adapter's selection
        // directly.
        return deletePostIds;
    }

    @Override
    public void removeSelectedPost() {
        // Walks backwards so that removing index i does not shift entries still to be checked; a
        // forward walk would skip the element after each removal.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (deletePostIds.contains(mDatas.get(i).id)) {
                mDatas.remove(i);
            }
        }
        // The selection is emptied after removal, but no selection-count callback is fired here.
        deletePostIds.clear();
        notifyDataSetChanged();
    }

    public void clearSelected() {
        // Unlike selectAll, this does not refresh the rows, so checkboxes update only when rows
        // are next bound.
        deletePostIds.clear();
        mCallback.onSelectedCountChange(false);
    }

    private void hideBubble(SchedulePost post, SimpleViewHolder holder) {
        // Acts only while the post is still type 1, so repeated taps do nothing. Changing the post
        // itself keeps the bubble hidden on rebind, and a non-zero latest created post id is saved
        // for the current user.
        if (post.getItemType() == 1) {
            post.setItemType(0);
            holder.bubbleContainer.setVisibility(View.GONE);
            holder.bubbleArrow.setVisibility(View.GONE);
            if (CacheVars.latestCreatePostId != 0) {
                SettingHelper.getInstance().setLatestManuPost(CacheVars.latestCreatePostId, AccountHelper.getInstance().getCurrentUserPk());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new SimpleViewHolder(view);
    }

    /**
     * Fields are filled through ButterKnife when the holder is constructed, and are null after the
     * binding is released.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zd_100005)
        View contentPart;
        @BindView(R.id.tv_sticky_date)
        TextView mTvStickyDate;
        @BindView(R.id.schedule_item_man_day)
        TextView mTvDay;
        @BindView(R.id.schedule_item_cb)
        ImageView mCheckbox;
        @BindView(R.id.iv_post_image)
        RoundedImageView mIvPostImage;
        @BindView(R.id.uploading_item_circle)
        RoundedImageView mCircle;
        @BindView(R.id.tv_post_item_date)
        FocusTextView mTvPostItemDate;
        @BindView(R.id.tv_post_content)
        TextView captionTv;
        @BindView(R.id.container_content)
        RelativeLayout mContainerContent;
        @BindView(R.id.button_post_now)
        TextView mButtonPostNow;
        @BindView(R.id.button_help)
        TextView buttonHelp;
        @BindView(R.id.button_help_div)
        View helpDiv;
        @BindView(R.id.iv_video_play)
        ImageView mPlay;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.iv_post_item_tag_icon)
        ImageView mIvTagIcon;
        @BindView(R.id.iv_post_item_loction_icon)
        ImageView mIvLocationIcon;
        @BindView(R.id.iv_post_item_fc_icon)
        ImageView firstCommentIcon;
        @BindView(R.id.schedule_item_pd)
        ImageView productIcon;
        @BindView(R.id.iv_post_item_hashtag)
        ImageView storyHashtagIcon;
        @BindView(R.id.schedule_item_story_url)
        ImageView storyLinkIcon;
        @BindView(R.id.schedule_post_item_iv2)
        ImageView mIvAutoNote;
        @BindView(R.id.schedule_post_item_bubble)
        LinearLayout bubbleContainer;
        @BindView(R.id.schedule_post_item_bubble_arrow)
        View bubbleArrow;
        @BindView(R.id.schedule_post_item_bubble_close)
        ImageView bubbleCloseIv;
        @BindView(R.id.schedule_post_item_bubble_tv)
        TextView bubbleTv;
        @BindView(R.id.button_decline)
        TextView declineTv;
        @BindView(R.id.button_approve)
        TextView approveTv;
        @BindView(R.id.schedule_post_item_status)
        TextView statusTv;

        SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Gray mode applies the disabled colour to the caption, the date and three icons, makes
         * the cover grayscale (saturation 0), and tints contentPart. The other branch restores the
         * normal colours.
         */
        void setGrayMode(boolean isGray) {
            Context context = captionTv.getContext();
            if (isGray) {
                int textColor = context.getColor(R.color.disableColor);
                captionTv.setTextColor(textColor);
                mTvPostItemDate.setTextColor(textColor);

                mIvTagIcon.setColorFilter(textColor);
                firstCommentIcon.setColorFilter(textColor);
                mIvLocationIcon.setColorFilter(textColor);

                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                mIvPostImage.setColorFilter(filter);

                ColorStateList colorStateList = ColorStateList.valueOf(context.getColor(R.color.dividerColor));
                contentPart.setBackgroundTintList(colorStateList);
            } else {
                captionTv.setTextColor(context.getColor(R.color.summaryTextColor));
                mTvPostItemDate.setTextColor(context.getColor(R.color.text_black));

                // setColorFilter(0) installs a fully transparent tint, replacing any gray tint or
                // grayscale filter left by an earlier bind.
                mIvTagIcon.setColorFilter(0);
                firstCommentIcon.setColorFilter(0);
                mIvLocationIcon.setColorFilter(0);
                mIvPostImage.setColorFilter(0);
                contentPart.setBackgroundTintList(null);
            }
        }

        void showPlay(boolean showPlay) {
            mPlay.setVisibility(showPlay ? View.VISIBLE : View.GONE);
        }

        /**
         * Priority is reel, then album, then link; drawable stays 0 when none applies, which hides
         * the view. The image set below repeats the same priority.
         */
        void showAlbum(boolean showAlbum, boolean hasProduct, boolean isReel, boolean showLink) {
            int drawable = 0;
            if (isReel) {
                drawable = R.mipmap.type_reel;
            } else if (showAlbum) {
                drawable = R.mipmap.ic_post_album;
            } else if (showLink) {
                drawable = R.mipmap.ic_post_link;
            }
            if (drawable > 0) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(isReel ? R.mipmap.type_reel : (showAlbum
                        ? R.mipmap.ic_post_album : R.mipmap.ic_post_link));
            } else {
                mIvAlbum.setVisibility(View.GONE);
            }
        }

        void showTagIcon(boolean visible, boolean isStory) {
            // The icon is set on every call, so a recycled row switching between story and
            // non-story gets the right one.
            int drawable = isStory ? R.mipmap.story_memtion : R.mipmap.ic_people;
            mIvTagIcon.setImageResource(drawable);
            mIvTagIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void showLocationIcon(boolean showLocation) {
            mIvLocationIcon.setVisibility(showLocation ? View.VISIBLE : View.GONE);
        }
    }

    private int getBubbleTextResId() {
        // Casts mContext to BaseActivity. Publisher status 1 gives the activate text; any other
        // status gives the verify text.
        boolean require = ((BaseActivity) mContext).getCurrentPubliship().publisher.status != 1;
        return require ? R.string.verify_to_autopost : R.string.activate_post2;
    }

    //if the day is same like last post
    private boolean isSameAsBefore(String displayTime, List<SchedulePost> posts, int position, int type) {
        // The first row has no predecessor, so it always shows its headers.
        if (position == 0) return false;
        String timeBefore = posts.get(position - 1).postTime;
        // Type 1 compares the first 7 characters (year and month); any other type compares the
        // first 10 (year, month and day). Both strings must be at least that long, or substring
        // throws StringIndexOutOfBoundsException.
        if (type == 1) {
            // 分为年，月
            return displayTime.substring(0, 7).equals(timeBefore.substring(0, 7));
        } else {
            //年，月，日
            return displayTime.substring(0, 10).equals(timeBefore.substring(0, 10));
        }
    }
}
