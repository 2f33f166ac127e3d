/*
 * Binds a list of Posted records into rows of item_posted_list for a RecyclerView, in two modes
 * chosen by OnItemCallback.isHome(). In home mode, rows show month and day headers, and clicks and
 * long clicks go to the callback. Otherwise, rows show a day header and a selection checkbox, and
 * a click toggles the post's id in deletePostIds, which selectAll, removeSelectedPost and
 * clearSelected also read and change. convert resets every view's state on each bind, because
 * holders are reused. It chooses thumbnails, icons, corner radius, margins, caption and status
 * text from the post's fields and from the socialNetwork value given through setSocialNetwork.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.home.AbsPostFragment;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.GetLinkSummaryHelper;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.FocusTextView;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class PostedAdapter2 extends CommonBaseAdapter<Posted> implements AbsPostFragment.IPostAdapter {
    /**
     * Stored statically but recomputed in every constructor from the given context, so the last
     * adapter built sets the radii that all instances use.
     */
    private static int CORNER_4DP, CORNER_32DP;
    /**
     * Shown when captionIncludeSuffix() is empty, except when socialNetwork is 5, where
     * titleShow() is used instead.
     */
    private String NO_CAPTION;
    private OnItemCallback mCallback;

    /**
     * Zero until setSocialNetwork is called. It picks the empty-media image, whether link previews
     * load, whether the delete-now button can show and which caption source is used, so set it
     * before rows are bound.
     */
    private int socialNetwork;
    /**
     * Top margins in pixels for mTimeTv and the story icons, converted from dp once in the
     * constructor; story rows use the larger values, and other rows reset to normalTimeMargin.
     */
    private int normalTimeMargin;
    private int storyTimeMarginWithIcons;
    private int storyIconTopMargin;
    private int storyTimeMargin;

    private Drawable dr_forward;
    private Drawable dr_comment;

    /**
     * Fetches link summaries for story URLs. Its callback can run after the holder has been
     * rebound, which is why convert tags the image view with the URL it asked for.
     */
    private GetLinkSummaryHelper summaryHelper;

    /**
     * Owner-side hooks. The adapter calls them without a null check everywhere except the proof
     * image click, so the callback passed to the constructor must be non-null.
     */
    public interface OnItemCallback {

        /**
         * Receives true while at least one post id is selected for deletion.
         */
        void onSelectedCountChange(boolean toDel);

        void onItemClickCallback(int pos, Posted post);

        boolean onItemLongClick();

        void onManualDelNow(int pos, Posted post);

        void onPreviewScreenshot(View view, String url);

        boolean isHome();
    }

    /**
     * Ids of the posts selected outside home mode; keyed by Posted.id, so a selection follows the
     * post and not its row position.
     */
    private Set<Integer> deletePostIds;

    /**
     * Converts the fixed dp sizes to pixels for this context and starts with an empty selection.
     */
    public PostedAdapter2(Context context, OnItemCallback callback) {
        super(context);
        mCallback = callback;
        NO_CAPTION = context.getString(R.string.text_no_caption);

        CORNER_4DP = PxUtils.dp2px(context, 4);
        CORNER_32DP = PxUtils.dp2px(context, 32);

        normalTimeMargin = PxUtils.dp2px(context, 4);
        storyTimeMarginWithIcons = PxUtils.dp2px(context, 14);
        storyIconTopMargin = PxUtils.dp2px(context, 44);
        storyTimeMargin = PxUtils.dp2px(context, 24);

        dr_comment = context.getDrawable(R.mipmap.ic_posted_detail_comments);
        dr_forward = context.getDrawable(R.mipmap.ic_posted_detail_repost);

        deletePostIds = new HashSet<>();
        summaryHelper = new GetLinkSummaryHelper();
    }

    public void setSocialNetwork(int socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_posted_list;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Posted post, int pos) {
        // The cast holds because createHolder builds only SimpleViewHolder instances.
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

        // Parsed once for the header text; the comparisons with the previous row use the raw
        // postTime string instead.
        Date postTime = DateUtils.parseStringToDate(post.postTime, post.tzName);
        if (mCallback.isHome()) {
            viewHolder.mCheckbox.setVisibility(View.INVISIBLE);
            // Type 1 compares the first 7 characters of postTime with the previous row's, so a
            // month header shows on the first row and wherever that prefix changes.
            if (!isSameAsBefore(post.postTime, mDatas, pos, 1)) {
                viewHolder.mTvStickyDate.setText(DateUtils.convertDateToYearAndMonth(postTime, post.tzName));
                viewHolder.mTvStickyDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvStickyDate.setVisibility(View.GONE);
            }
            // Type 2 compares the first 10 characters. INVISIBLE rather than GONE keeps the day
            // column's width on rows that repeat the day.
            if (!isSameAsBefore(post.postTime, mDatas, pos, 2)) {
                String weekday = DateUtils.convertDateToWeek(postTime, post.tzName);
                SpannableString span = new SpannableString(weekday);
                // Styles from the third character to the end: for a 5-character weekday string,
                // characters 2 to 4 get PostLeftWeekTextStyle. The string must have at least 2
                // characters or setSpan throws.
                span.setSpan(new TextAppearanceSpan(mContext, R.style.PostLeftWeekTextStyle), 2, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.mTvDay.setText(span);
                viewHolder.mTvDay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvDay.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.mTvDay.setVisibility(View.INVISIBLE);
            // Outside home, the sticky header changes per day rather than per month, formatted by
            // convert5 in the post's own time zone.
            if (!isSameAsBefore(post.postTime, mDatas, pos, 2)) {
                viewHolder.mTvStickyDate.setText(DateUtils.convert5(postTime, TimeZone.getTimeZone(post.tzName)));
                viewHolder.mTvStickyDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvStickyDate.setVisibility(View.GONE);
            }

            // Reflects whether this post is selected; the item click below rebinds the row, so
            // this line refreshes the checkbox after each toggle.
            viewHolder.mCheckbox.setSelected(deletePostIds.contains(post.id));
        }

        viewHolder.mPlay.setVisibility(post.showVideoPlay() ? View.VISIBLE : View.GONE);
        // The link flag is true only when previews are enabled for socialNetwork and the post has
        // a storyUrl.
        viewHolder.showAlbum(post.mediaType == 8, post.hasProduct(), post.isReel(),
                Utility.showLinkPreview(socialNetwork) && !TextUtils.isEmpty(post.storyUrl));
        // Stories show the mention image when they have a mention; other posts show the people
        // image when tagged, so one view serves both cases.
        viewHolder.mIvTagIcon.setVisibility((post.isStory() ? post.hasStoryMention() : post.hasTag()) ? View.VISIBLE : View.GONE);
        viewHolder.mIvTagIcon.setImageResource(post.isStory() ? R.mipmap.story_memtion : R.mipmap.ic_people);
        viewHolder.mIvLocationIcon.setVisibility(post.location != null ? View.VISIBLE : View.GONE);
        viewHolder.firstCommentIcon.setVisibility(TextUtils.isEmpty(post.firstComment) ? View.GONE : View.VISIBLE);
        viewHolder.productIcon.setVisibility(post.hasProduct() ? View.VISIBLE : View.GONE);
        viewHolder.storyHashtagIcon.setVisibility(post.hasStoryHashtag() ? View.VISIBLE : View.GONE);
        viewHolder.storyLinkIcon.setVisibility(post.isStory() && post.getStoryLinkTypeName(mContext) != null ? View.VISIBLE : View.GONE);

        // Delete-now appears only for mode 1, status 1, a passed delete time and a socialNetwork
        // other than 2.
        if (post.mode == 1 && post.status == 1 && post.isDeleteTimePassed() && socialNetwork != 2) {
            viewHolder.deleteNowBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteNowBtn.setVisibility(View.GONE);
        }
        // Set on every bind, even while hidden, and reads the position at click time so it stays
        // correct after rows move; getAdapterPosition can return RecyclerView.NO_POSITION during
        // layout changes.
        viewHolder.deleteNowBtn.setOnClickListener((v) -> {
            mCallback.onManualDelNow(viewHolder.getAdapterPosition(), post);
        });

        if (mCallback.isHome()) {
            viewHolder.mContainerContent.setOnClickListener(v -> mCallback.onItemClickCallback(viewHolder.getAdapterPosition(), post));
            viewHolder.mContainerContent.setOnLongClickListener(v -> mCallback.onItemLongClick());
        } else {
            // Removes a selected post's id or adds an unselected one. The row is then rebound and
            // the owner learns whether any selection remains.
            viewHolder.itemView.setOnClickListener((v) -> {
                if (deletePostIds.contains(post.id)) {
                    deletePostIds.remove(post.id);
                } else {
                    deletePostIds.add(post.id);
                }
                notifyItemChanged(viewHolder.getAdapterPosition());
                mCallback.onSelectedCountChange(deletePostIds.size() > 0);
            });
        }

        // Cleared on every bind, so a summary callback started for an earlier post on this
        // recycled holder finds no matching URL and leaves the image alone.
        viewHolder.mIvPostImage.setTag(R.id.post_link_url, null);
        if (Utility.isEmpty(post.medias)) {
            viewHolder.mIvPostImage.setBorderColor(mContext.getColor(R.color.dividerColor0));

            int defRes;
            // With no media, the default image depends on the network: socialNetwork 4 gets its
            // own image, and any value not matched here gets the last default.
            if (Utility.isThreads(socialNetwork)) {
                defRes = R.mipmap.empty_threads;
            } else if (Utility.isMyBusiness(socialNetwork)){
                defRes = R.mipmap.empty_my_business;
            } else if (Utility.isLinkedIn(socialNetwork)) {
                defRes = R.mipmap.no_media_linkedin;
            } else if (socialNetwork == 4) {
                defRes = R.mipmap.no_media_twitter;
            } else {
                defRes = R.mipmap.no_media_facebook;
            }

            // Cancels any pending Glide load into this view, so a request from a previous post
            // cannot replace the default image set next.
            Glide.clear(viewHolder.mIvPostImage);
            viewHolder.mIvPostImage.setImageResource(defRes);

            // The tag is set before the request so the callback can check it still names this
            // post's URL; the default image stays as placeholder until the preview loads.
            if (!TextUtils.isEmpty(post.storyUrl) && Utility.showLinkPreview(socialNetwork)) {
                viewHolder.mIvPostImage.setTag(R.id.post_link_url, post.storyUrl);
                int finalDefRes = defRes;
                summaryHelper.getSummary(post.storyUrl, bean -> {
                    String imageUrl = bean == null ? null : bean.getValidImageURL();
                    // With no summary or no usable image, the default image stays in place.
                    if (imageUrl == null) {
                        return;
                    }
                    // the view may have been rebound to another post meanwhile
                    String oldTag = (String) (viewHolder.mIvPostImage.getTag(R.id.post_link_url));
                    if (oldTag == null || !oldTag.equals(post.storyUrl)) {
                        return;
                    }
                    Glide.with(mContext)
                            .load(imageUrl)
                            .crossFade()
                            .placeholder(finalDefRes)
                            .error(R.mipmap.ic_dafelut_placeholder)
                            .dontAnimate()
                            .into(viewHolder.mIvPostImage);
                });
            }
        } else {
            // Media posts load coverUrl with a transparent border, whereas the empty-media branch
            // draws a divider-coloured border around its default image.
            viewHolder.mIvPostImage.setBorderColor(mContext.getColor(R.color.transparent));

            Glide.with(mContext)
                    .load(post.coverUrl)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.mIvPostImage);
        }
        if (post.isStory()) {
            viewHolder.mIvPostImage.setCornerRadius(CORNER_32DP);
            viewHolder.mCircle.setVisibility(View.VISIBLE);

            // Must run after the visibility lines above. showIcon becomes true if any of the five
            // story icons is visible, and each icon is moved from vertical centring to a fixed top
            // margin.
            boolean showIcon = false;
            View[] views = new View[]{viewHolder.productIcon,
                    viewHolder.mIvTagIcon, viewHolder.storyHashtagIcon,
                    viewHolder.mIvLocationIcon, viewHolder.storyLinkIcon};
            for (View view : views) {
                if (view.getVisibility() == View.VISIBLE) {
                    showIcon = true;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.topMargin = storyIconTopMargin;
                view.setLayoutParams(lp);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.mTimeTv.getLayoutParams();
            // With at least one icon visible, the time uses the 14 dp margin, otherwise 24 dp,
            // both converted to pixels in the constructor.
            lp.topMargin = showIcon ? storyTimeMarginWithIcons : storyTimeMargin;
            viewHolder.mTimeTv.setLayoutParams(lp);

            viewHolder.captionTv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvPostImage.setCornerRadius(CORNER_4DP);
            viewHolder.mCircle.setVisibility(View.INVISIBLE);

            // Non-story rows undo the story layout, since a recycled holder may still carry story
            // margins and removed centring rules.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.mTimeTv.getLayoutParams();
            lp.topMargin = normalTimeMargin;
            viewHolder.mTimeTv.setLayoutParams(lp);

            View[] views = new View[]{viewHolder.productIcon,
                    viewHolder.mIvTagIcon, viewHolder.firstCommentIcon,
                    viewHolder.mIvLocationIcon};
            for (View view : views) {
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp2.addRule(RelativeLayout.CENTER_VERTICAL);
                lp2.topMargin = 0;
                view.setLayoutParams(lp2);
            }

            viewHolder.captionTv.setVisibility(View.VISIBLE);
        }

        viewHolder.mTimeTv.setText(post.getTimeShow());

        if (socialNetwork == 5) {
            viewHolder.captionTv.setText(post.titleShow(mContext));
        } else {
            // Empty captions fall back to the text_no_caption string loaded in the constructor.
            viewHolder.captionTv.setText(TextUtils.isEmpty(post.captionIncludeSuffix()) ? NO_CAPTION : post.captionIncludeSuffix());
        }
        viewHolder.divider.setVisibility(post.isStory() ? View.GONE : View.VISIBLE);

        // Both views are hidden on every bind, whatever the post.
        viewHolder.likeContainer.setVisibility(View.GONE);
        viewHolder.blankView.setVisibility(View.GONE);

        // Status 30 drives both the label and the help button: help shows unless failureCode is 5,
        // the case setupStatusTv labels with R.string.declined.
        setupStatusTv(viewHolder.statusTv, post.status, post.failureCode);
        if (post.status == 30 && post.failureCode != 5) {
            viewHolder.buttonHelp.setVisibility(View.VISIBLE);
            viewHolder.helpDiv.setVisibility(View.VISIBLE);
            viewHolder.buttonHelp.setOnClickListener((view) -> {
                Utility.openIntercom(mContext, true);
            });
        } else {
            viewHolder.buttonHelp.setVisibility(View.GONE);
            viewHolder.helpDiv.setVisibility(View.GONE);
        }

        // Shown for status 21 in mode 0 with a proof URL. It displays the first media item (its
        // cover if it is a video), or proofUrl when there is no media. A click always previews
        // proofUrl.
        if (post.status == 21 && post.mode == 0 && !TextUtils.isEmpty(post.proofUrl)) {
            viewHolder.proofIv.setVisibility(View.VISIBLE);
            String imgUrl;
            if (Utility.isEmpty(post.medias)) {
                imgUrl = post.proofUrl;
            } else {
                Media media = post.medias.get(0);
                imgUrl = media.isVideo() ? media.coverUrl : media.url;
            }
            Glide.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.proofIv);

            viewHolder.proofIv.setOnClickListener((view) -> {
                if (mCallback != null && !TextUtils.isEmpty(post.proofUrl)) {
                    mCallback.onPreviewScreenshot(view, post.proofUrl);
                }
            });
        } else {
            viewHolder.proofIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectAll() {
        // Works as a toggle: with 3 rows and 3 ids selected, it clears all; with 2 of 3 selected,
        // it adds every id, giving 3. It then rebinds all rows and reports the new state.
        if (deletePostIds.size() == mDatas.size()) {
            deletePostIds.clear();
        } else {
            for (Posted item : mDatas) {
                deletePostIds.add(item.id);
            }
        }
        notifyDataSetChanged();
        mCallback.onSelectedCountChange(deletePostIds.size() > 0);
    }

    @Override
    public Set<Integer> getDeletePostIds() {
        // Returns the set itself, so changes made by the caller change the selection the adapter
        // shows.
        return deletePostIds;
    }

    @Override
    public void removeSelectedPost() {
        // Walks from the end so removing index i does not shift rows still to be checked: with 5
        // rows, removing index 3 leaves indices 0 to 2 in place.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (deletePostIds.contains(mDatas.get(i).id)) {
                mDatas.remove(i);
            }
        }
        deletePostIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and tells the owner without rebinding rows; checkbox states refresh on
     * their next bind.
     */
    public void clearSelected() {
        deletePostIds.clear();
        mCallback.onSelectedCountChange(false);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new SimpleViewHolder(view);
    }

    /**
     * Returns false for the first row, so it always gets a header. Otherwise it compares a prefix
     * of both postTime strings, which must each be at least 10 characters long or substring
     * throws.
     */
    private boolean isSameAsBefore(String time, List<Posted> posteds, int pos, int type) {
        if (pos == 0) {
            return false;
        }
        Posted post = posteds.get(pos - 1);
        if (type == 1) {
            return time.substring(0, 7).equals(post.postTime.substring(0, 7));
        }
        return time.substring(0, 10).equals(post.postTime.substring(0, 10));
    }

    /**
     * Shows the label only for statuses 30, 21 and 31. Status 30 picks R.string.declined when
     * failureCode is 5 and R.string.item_posted_missed for any other code.
     */
    private void setupStatusTv(TextView tv, int status, int failureCode) {
        if (status == 30 || status == 21 || status == 31) {
            tv.setVisibility(View.VISIBLE);
            if (status == 30) {
                if (failureCode == 5) {
                    tv.setText(R.string.declined);
                } else {
                    tv.setText(R.string.item_posted_missed);
                }
            } else if (status == 21){
                tv.setText(R.string.text_deleted);
            } else {
                tv.setText(R.string.text_delfail);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views. The generated binding fills its fields when ButterKnife.bind runs in
     * the constructor, so every id must exist in item_posted_list.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_sticky_date)
        TextView mTvStickyDate;
        @BindView(R.id.posted_item_date)
        TextView mTvDay;
        @BindView(R.id.posted_item_cb)
        ImageView mCheckbox;
        @BindView(R.id.iv_post_image)
        RoundedImageView mIvPostImage;
        @BindView(R.id.uploading_item_circle)
        RoundedImageView mCircle;
        @BindView(R.id.posted_item_time)
        FocusTextView mTimeTv;
        @BindView(R.id.tv_post_content)
        TextView captionTv;
        @BindView(R.id.container_content)
        RelativeLayout mContainerContent;
        @BindView(R.id.iv_video_play)
        ImageView mPlay;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.button_delete_now)
        TextView  deleteNowBtn;
        @BindView(R.id.posted_item_tag)
        ImageView mIvTagIcon;
        @BindView(R.id.posted_item_loc)
        ImageView mIvLocationIcon;
        @BindView(R.id.posted_item_fc)
        ImageView  firstCommentIcon;
        @BindView(R.id.posted_item_pd)
        ImageView  productIcon;
        @BindView(R.id.posted_item_hashtag)
        ImageView  storyHashtagIcon;
        @BindView(R.id.posted_item_story_url)
        ImageView  storyLinkIcon;
        @BindView(R.id.zd_100004)
        View divider;

        @BindView(R.id.posted_item_like_container)
        View likeContainer;

        @BindView(R.id.posted_play_num)
        TextView playCountTv;

        @BindView(R.id.posted_play_num_ct)
        View playCountContainer;

        @BindView(R.id.posted_likes_num)
        TextView likeCountTv;

        @BindView(R.id.posted_comments_num)
        TextView commentCountTv;

        @BindView(R.id.posted_item_blank)
        View  blankView;

        @BindView(R.id.posted_item_status)
        TextView statusTv;
        @BindView(R.id.button_missed_help)
        TextView buttonHelp;
        @BindView(R.id.button_missed_help_div)
        View  helpDiv;

        @BindView(R.id.posted_item_proof)
        ImageView proofIv;

        SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Shows at most one type badge, checked in the order reel, album, link, and hides it when
         * none applies; with reel and album both true, the reel badge wins.
         */
        void showAlbum(boolean album, boolean producted, boolean reel, boolean link) {
            if (reel) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.type_reel);
            } else if (album) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_post_album);
            } else if (link) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_post_link);
            } else {
                mIvAlbum.setVisibility(View.GONE);
            }
        }
    }
}
