/*
 * Binds saved posts from the base adapter's list to rows that show a cover image or placeholder, a
 * caption, and badges for video, album, tags, location, first comment and products. In select
 * mode, taps toggle post ids in a set, optionally limited to one, and report the count to the
 * callback; getSelectedPost then maps those ids back to posts. Outside select mode, taps and long
 * presses go straight to the callback with the row's current position. convert reads socialNetwork
 * and mustHasMedia on every bind, so changes to them show on the next bind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkSummaryBean;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.GetLinkSummaryHelper;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FavoritePostAdapter extends CommonBaseAdapter<SchedulePost> {
    /**
     * Receives clicks, long presses and selection counts. It is called without a null check, so it
     * must be set.
     */
    private OnItemCallback mCallback;
    private boolean singleChoose;
    private boolean selectMode;
    /**
     * Shown for posts with no caption; read once from resources in the constructor.
     */
    private String NO_CAPTION;

    /**
     * Fetches link previews for posts that have no media but do have a storyUrl.
     */
    private GetLinkSummaryHelper summaryHelper;
    /**
     * Chooses the no-media placeholder and whether link previews are fetched; it is 0 until set.
     */
    private int socialNetwork;

    /**
     * Ids of the chosen posts. It is created only in select mode and stays null otherwise, so it
     * is only read behind selectMode or a null check.
     */
    private Set<Integer> selectedSet;
    /**
     * When true, posts with empty medias cannot be chosen in select mode and show the uncheckable
     * checkbox image.
     */
    private boolean mustHasMedia;

    public FavoritePostAdapter(Context context, OnItemCallback callback, boolean select, boolean single) {
        super(context);
        mCallback = callback;
        selectMode = select;
        singleChoose = single;
        NO_CAPTION = context.getString(R.string.text_no_caption);

        summaryHelper = new GetLinkSummaryHelper();

        if (select) {
            selectedSet = new HashSet<>();
        }
    }


    public void setSocialNetwork(int socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public void setMustHasMedia(boolean mustHasMedia) {
        this.mustHasMedia = mustHasMedia;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final SchedulePost post, int position) {
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

        // icon
        viewHolder.mPlay.setVisibility(post.showVideoPlay() ? View.VISIBLE : View.GONE);
        // mediaType 8 is passed as the album flag. The link flag needs both the current account
        // network to equal 2 and a non-empty storyUrl.
        viewHolder.showAlbum(post.mediaType == 8, post.hasProduct(), post.isReel(),
                AccountHelper.currentSocialNetwork() == 2 && !TextUtils.isEmpty(post.storyUrl));

        // Stories use the mention check and the mention icon; other posts use the tag check and
        // the people icon.
        viewHolder.mIvTagIcon.setVisibility(post.isStory() ? (post.hasStoryMention() ? View.VISIBLE : View.GONE) : (post.hasTag() ? View.VISIBLE : View.GONE));
        viewHolder.mIvTagIcon.setImageResource(post.isStory() ? R.mipmap.story_memtion : R.mipmap.ic_people);

        viewHolder.mIvLocationIcon.setVisibility(post.location != null ? View.VISIBLE : View.GONE);

        viewHolder.firstCommentIcon.setVisibility(TextUtils.isEmpty(post.firstComment) ? View.GONE : View.VISIBLE);

        viewHolder.productIcon.setVisibility(post.hasProduct() ? View.VISIBLE : View.GONE);

        // Clearing the tag first means that a preview still pending for this holder's previous
        // post no longer matches, and is dropped.
        viewHolder.mIvPostImage.setTag(R.id.post_link_url, null);
        if (Utility.isEmpty(post.medias)) {
            // Chooses the placeholder: LinkedIn, value 4, or the default for any other value,
            // including the initial 0.
            int holderResId = R.mipmap.no_media_facebook;
            if (Utility.isLinkedIn(socialNetwork)) {
                holderResId = R.mipmap.no_media_linkedin;

            } else if (socialNetwork == 4) {
                holderResId = R.mipmap.no_media_twitter;
            }
            // Cancels any Glide load still pending on this recycled view, so it cannot replace the
            // placeholder later.
            Glide.clear(viewHolder.mIvPostImage);
            viewHolder.mIvPostImage.setImageResource(holderResId);
            if (!TextUtils.isEmpty(post.storyUrl) && Utility.showLinkPreview(socialNetwork)) {
                // Tags the view with the URL this row wants, so the asynchronous callback can
                // check that the holder still shows the same post.
                viewHolder.mIvPostImage.setTag(R.id.post_link_url, post.storyUrl);
                // Copied into an effectively final local so the anonymous callback can capture it.
                int finalHolderResId = holderResId;
                summaryHelper.getSummary(post.storyUrl, new GetLinkSummaryHelper.Callback() {
                    @Override
                    public void onComplete(LinkSummaryBean bean) {
                        String url = null;
                        if (bean != null) {
                            url = bean.getValidImageURL();
                        }
                        // Without a usable preview image, the placeholder stays.
                        if (url == null) return;
                        // the holder may have been recycled for another post meanwhile
                        String postUrl = (String) viewHolder.mIvPostImage.getTag(R.id.post_link_url);
                        // Example: the row is recycled for a post with link B before the preview
                        // for link A returns. The tag now holds B or null, so A's image is
                        // discarded.
                        if (postUrl == null || !postUrl.equals(post.storyUrl)) {
                            return;
                        }
                        Glide.with(mContext)
                                .load(url)
                                .crossFade()
                                .placeholder(finalHolderResId)
                                .error(R.mipmap.ic_dafelut_placeholder)
                                .dontAnimate()
                                .into(viewHolder.mIvPostImage);
                    }
                });
            }
        } else
            Glide.with(mContext)
                    .load(post.coverUrl)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(viewHolder.mIvPostImage);


        // A null or empty caption shows the no-caption text in normal summary colour, while a real
        // caption is bold and black. Both branches set text, colour and typeface, because a
        // recycled holder keeps what the previous post set.
        if (TextUtils.isEmpty(post.caption)) {
            viewHolder.captionTv.setText(NO_CAPTION);
            viewHolder.captionTv.setTextColor(mContext.getColor(R.color.summaryTextColor));
            viewHolder.captionTv.setTypeface(null, Typeface.NORMAL);
        } else {
            viewHolder.captionTv.setText(post.caption);
            viewHolder.captionTv.setTextColor(mContext.getColor(R.color.text_black));
            viewHolder.captionTv.setTypeface(null, Typeface.BOLD);
        }


        // In select mode the arrow is hidden and the checkbox shows one of three images: checked,
        // uncheckable, or plain unchecked.
        if (selectMode) {
            viewHolder.arrowIcon.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            if (selectedSet.contains(post.id)) {
                viewHolder.checkBox.setImageResource(R.mipmap.common_cb_checked);
            } else {
                if (mustHasMedia && Utility.isEmpty(post.medias)) {
                    viewHolder.checkBox.setImageResource(R.mipmap.common_cb_uncheckable);
                } else {
                    viewHolder.checkBox.setImageResource(R.mipmap.common_cb_gray);
                }

            }
            // Toggles this post's id. Deselecting always works, even for a post that mustHasMedia
            // would keep from being selected. In single choice the set is cleared before the add,
            // so at most one id remains. notifyDataSetChanged redraws every row, because the clear
            // can uncheck any of them.
            viewHolder.itemView.setOnClickListener(v -> {
                if (selectedSet.contains(post.id)) {
                    selectedSet.remove(post.id);
                } else {
                    if (mustHasMedia && Utility.isEmpty(post.medias)) {
                        // A blocked post changes nothing: there is no redraw and no callback.
                        return;
                    }
                    if (singleChoose) selectedSet.clear();
                    selectedSet.add(post.id);
                }
                notifyDataSetChanged();
                mCallback.onSelectedChange(selectedSet.size());
            });
        } else {
            // The position is read at click time, so the callback gets the row's current position
            // after inserts or removals, not the one it was bound with.
            viewHolder.itemView.setOnClickListener(v -> mCallback.onItemClick(viewHolder.getAdapterPosition(), post));
            viewHolder.itemView.setOnLongClickListener(v -> mCallback.onItemLongClick(viewHolder.getAdapterPosition(), post));
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        return new SimpleViewHolder(v);
    }

    /**
     * Walks the data list in order and keeps the posts whose id is in the set, so the result
     * follows list order, not tap order. Ids no longer in the list are skipped, and outside select
     * mode the result is empty.
     */
    public ArrayList<SchedulePost> getSelectedPost() {
        ArrayList<SchedulePost> selected = new ArrayList<>();
        if (selectedSet != null) {
            for (SchedulePost post : mDatas) {
                if (selectedSet.contains(post.id)) {
                    selected.add(post);
                }
            }
        }
        return selected;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_fv_schedule_post;
    }


    /**
     * Holds the row's views; ButterKnife.bind fills the annotated fields when the holder is built.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_post_image)
        ImageView mIvPostImage;
        @BindView(R.id.posted_item_caption)
        TextView captionTv;

        @BindView(R.id.iv_video_play)
        ImageView mPlay;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.posted_item_tag)
        ImageView mIvTagIcon;
        @BindView(R.id.posted_item_loc)
        ImageView mIvLocationIcon;
        @BindView(R.id.posted_item_fc)
        ImageView firstCommentIcon;
        @BindView(R.id.posted_item_pd)
        ImageView productIcon;

        @BindView(R.id.zd_100065)
        ImageView arrowIcon;
        @BindView(R.id.fv_post_item_cb)
        ImageView checkBox;


        SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Shows at most one badge in the shared view, checking IGTV, then product, then album,
         * then link. For example, an album post with products shows the product icon. Hiding the
         * view when none apply clears a badge left over from a recycled row.
         */
        void showAlbum(boolean isAlbum, boolean hasProduct, boolean isIGTV, boolean hasLink) {
            if (isIGTV) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_igtv);
            } else if (hasProduct) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_product_white);
            } else if (isAlbum) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_post_album);
            } else if (hasLink) {
                mIvAlbum.setVisibility(View.VISIBLE);
                mIvAlbum.setImageResource(R.mipmap.ic_post_link);
            } else {
                mIvAlbum.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The value returned by onItemLongClick becomes the long-click result, so returning true
     * consumes the press.
     */
    public interface OnItemCallback {
        void onItemClick(int position, SchedulePost schedulePost);

        boolean onItemLongClick(int position, SchedulePost schedulePost);

        void onSelectedChange(int count);
    }
}
