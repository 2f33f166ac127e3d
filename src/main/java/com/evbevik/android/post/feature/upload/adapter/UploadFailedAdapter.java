/*
 * Renders DDItemBean items as list rows with month and week headers, a cover image, a state label
 * and an optional hint bubble. Each row ends in either a retry or a delete action. convert draws
 * each row and routes taps to a Callback; whether an item counts as expired decides which action
 * its icon takes. Bubble kinds come from a LongSparseArray keyed by item id, passed in through
 * setBubbleMap; closing a bubble removes its entry from that shared map. retry updates the item in
 * Realm asynchronously, and only after the commit drops the row from mDatas and hands the id to
 * UploadService.
 */
package com.evbevik.android.post.feature.upload.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

public class UploadFailedAdapter extends CommonBaseAdapter<DDItemBean> {

    /**
     * Pixel radii converted from 4dp and 32dp in the constructor. Because they are static, every
     * instance shares the values computed last.
     */
    private static int CORNER_4DP;
    private static int CORNER_32DP;

    /**
     * Receiver of row actions. It may be null, and each call site checks it before use.
     */
    private Callback callback;

    /**
     * Maps item id to bubble kind: 1 selects the failed text and any other value the expired text.
     * Until setBubbleMap is called it is null and no bubble shows.
     */
    private LongSparseArray<Integer> bubbleMap;

    public UploadFailedAdapter(Context context) {
        super(context);
        CORNER_4DP = PxUtils.dp2px(context, 4);
        CORNER_32DP = PxUtils.dp2px(context, 32);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_upload_failed;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, DDItemBean itemBean, int position) {
        final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;

        Date date = itemBean.getPostTime();
        // The month header shows on row 0, or when this row's year-and-month text differs from the
        // previous row's. Later rows of the same month get GONE.
        if (!isSameAsBefore(date, itemBean.getTimeZoneID(), mDatas, position, 1)) {
            holder.mTvStickyDate.setText(DateUtils
                    .convertDateToYearAndMonth(date, itemBean.getTimeZoneID()));
            holder.mTvStickyDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTvStickyDate.setVisibility(View.GONE);
        }

        // The week label follows the same rule but hides with INVISIBLE, so the row keeps the
        // label's space.
        if (!isSameAsBefore(date, itemBean.getTimeZoneID(), mDatas, position, 2)) {
            // week show
            final SpannableString weekSS = new SpannableString(DateUtils.convertDateToWeek(date, itemBean.getTimeZoneID()));
            final TextAppearanceSpan weekTas = new TextAppearanceSpan(mContext, R.style.PostLeftWeekTextStyle);
            // Styles from the third character to the end with PostLeftWeekTextStyle, leaving the
            // first two characters in the view's default style.
            weekSS.setSpan(weekTas, 2, weekSS.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mTvDay.setText(weekSS);

            holder.mTvDay.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDay.setVisibility(View.INVISIBLE);
        }

        if (itemBean.outsideCoverUrl() != null) {
            Glide.with(mContext).load(itemBean.outsideCoverUrl())
                    .placeholder(R.mipmap.ic_dafelut_placeholder).error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()//不显示动画效果
                    .into(holder.mIvPostImage);
        } else {
            // With no cover URL, a fixed image is chosen by whether the current account is
            // Facebook.
            holder.mIvPostImage.setImageResource(AccountHelper.currentIsFacebook() ? R.mipmap.no_media_facebook : R.mipmap.no_media_twitter);
        }

        // Story items get the 32dp radius on both the image and the mMengban view and show
        // mCircle; other items use 4dp and hide it.
        if (itemBean.isStory()) {
            holder.mIvPostImage.setCornerRadius(CORNER_32DP);
            holder.mMengban.setCornerRadius(CORNER_32DP);
            holder.mCircle.setVisibility(View.VISIBLE);
        } else {
            holder.mIvPostImage.setCornerRadius(CORNER_4DP);
            holder.mMengban.setCornerRadius(CORNER_4DP);
            holder.mCircle.setVisibility(View.INVISIBLE);
        }

        final int mediaType = itemBean.outsideMediaType();
        holder.videoPlay.setVisibility(itemBean.showVideoPlay() ? View.VISIBLE : View.GONE);
        // media type 8 is an album
        holder.album.setVisibility(mediaType == 8 ? View.VISIBLE : View.INVISIBLE);


        holder.mTvPostItemDate.setText(itemBean.getTimeShow());

        // An item is expired when its failedReason equals "1001" or isTimePassed is true. This one
        // flag picks the label, the icon, what the icon tap does and where the bubble arrow sits.
        final boolean failExpired = "1001".equals(itemBean.realmGet$failedReason()) || itemBean.isTimePassed();

        // status icon & tv change
        if (failExpired) {
            holder.contentTv.setText(R.string.time_expired2);
            holder.retryIcon.setImageResource(R.mipmap.icon_delete);
        } else {
            holder.contentTv.setText(R.string.uploading_2);
            holder.retryIcon.setImageResource(R.mipmap.icon_retry);
        }

        // The listener captures failExpired and position from this bind. Non-expired items go to
        // retry; expired ones go to onDelete.
        holder.retryIcon.setOnClickListener(view -> {
            if (!failExpired) {
                retry(position);
            } else {
                if (callback != null) {
                    callback.onDelete(itemBean.getId());
                }
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (callback != null) {
                callback.onItemClick(itemBean.getId());
            }
        });

        // A long press also requests deletion. Returning true consumes the event, so no click
        // follows it.
        holder.itemView.setOnLongClickListener(view -> {
            if (callback != null) {
                callback.onDelete(itemBean.getId());
            }
            return true;
        });

        // Null when bubbleMap has no entry for this item's id.
        CharSequence bubbleText = getBubbleTextSS(itemBean.getId());
        if (bubbleText != null) {
            holder.bubbleContainer.setVisibility(View.VISIBLE);
            holder.bubbleArrow.setVisibility(View.VISIBLE);
            holder.bubbleTv.setText(bubbleText);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bubbleArrow.getLayoutParams();
            // Every bind adds one rule and removes the other, because a recycled arrow would
            // otherwise keep a rule from an earlier row.
            if (failExpired) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            holder.bubbleArrow.setLayoutParams(layoutParams);
        } else {
            holder.bubbleContainer.setVisibility(View.GONE);
            holder.bubbleArrow.setVisibility(View.GONE);
        }

        // Removing the entry means later rebinds of this item show no bubble.
        holder.bubbleCloseIv.setOnClickListener(view -> {
            bubbleMap.remove(itemBean.getId());
            holder.bubbleContainer.setVisibility(View.GONE);
            holder.bubbleArrow.setVisibility(View.GONE);
        });

    }

    public void setBubbleMap(LongSparseArray<Integer> bubbleMap) {
        this.bubbleMap = bubbleMap;
    }

    /**
     * Returns null when no map is set or the id has no entry; otherwise the stored value selects
     * the string.
     */
    private String getBubbleText(long id) {
        if (bubbleMap == null || bubbleMap.get(id) == null) {
            return null;
        }

        if (bubbleMap.get(id) == 1) {
            return mContext.getString(R.string.upload_failed_bubble);
        } else {
            return mContext.getString(R.string.upload_expired_bubble);
        }
    }

    private CharSequence getBubbleTextSS(long id) {
        String text = getBubbleText(id);

        if (text == null) return null;

        // The icon is bounded to an 18dp square before Utility.createSSForBubble combines it with
        // the text.
        Drawable drawable = mContext.getDrawable(R.mipmap.fin_up);
        drawable.setBounds(0, 0, PxUtils.dp2px(mContext, 18), PxUtils.dp2px(mContext, 18));
        return Utility.createSSForBubble(text, drawable, 6);
    }


    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int type) {
        return new SimpleViewHolder(itemView);
    }


    /**
     * Expired items are sent to onItemClick instead of being re-queued.
     */
    private void retry(int position) {
        if ("1001".equals(mDatas.get(position).realmGet$failedReason())
                || mDatas.get(position).isTimePassed()) {
            if (callback != null) {
                callback.onItemClick(mDatas.get(position).getId());
            }
        } else {
            // The id is read now because mDatas can change while the transaction runs in the
            // background.
            long itemId = mDatas.get(position).getId();
            Realm uiRealm = Realm.getDefaultInstance();
            // The transaction body runs on a Realm background thread and marks the stored item
            // STATUS_CONFIRMED. The success callback and the error callback both close uiRealm.
            uiRealm.executeTransactionAsync(realm -> {
                DDItemBean ddItemBean = realm.where(DDItemBean.class)
                        .equalTo("id", itemId)
                        .findFirst();
                ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
            }, () -> {
                uiRealm.close();
                // The row is looked up again by id rather than by the old position, since the list
                // may have shifted. If the row is gone, nothing is removed, queued or reported.
                int index = indexOfId(itemId);
                if (index < 0) {
                    return;
                }
                mDatas.remove(index);
                notifyDataSetChanged();
                // The id is queued for upload only after the status change has been committed.
                UploadService.addTask(mContext, new long[]{itemId});

                if (callback != null) {
                    callback.onRetry();
                }
            }, error -> uiRealm.close());
        }


    }

    /**
     * Linear search over mDatas by id, returning -1 when no item matches.
     */
    private int indexOfId(long id) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.uploading_item_sticky_date)
        TextView mTvStickyDate;
        @BindView(R.id.uploading_item_date)
        TextView mTvDay;
        @BindView(R.id.uploading_item_image)
        RoundedImageView mIvPostImage;
        @BindView(R.id.uploading_item_circle)
        RoundedImageView mCircle;
        @BindView(R.id.uploading_item_mb)
        RoundedImageView mMengban;
        @BindView(R.id.uploading_item_time)
        TextView mTvPostItemDate;
        @BindView(R.id.uploading_item_content)
        TextView contentTv;
        @BindView(R.id.uploading_failed_item_retry)
        ImageView retryIcon;

        @BindView(R.id.uploading_failed_item_bubble)
        View bubbleContainer;
        @BindView(R.id.uploading_failed_item_bubble_arrow)
        View bubbleArrow;
        @BindView(R.id.uploading_failed_item_bubble_tv)
        TextView bubbleTv;
        @BindView(R.id.uploading_failed_item_bubble_close)
        View bubbleCloseIv;

        @BindView(R.id.uploading_item_video_play)
        View videoPlay;
        @BindView(R.id.uploading_item_album)
        View album;

        SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Formats this row's date and the previous row's date in this item's time zone, then compares
     * them: type 1 compares year-and-month text and type 2 compares week text. Position 0 returns
     * false, so the first row always shows its headers. Any other type leaves both strings null,
     * and TextUtils.equals then returns true.
     */
    private boolean isSameAsBefore(Date date, String timeZoneID, List<DDItemBean> mDatas, int position, int type) {
        if (position == 0)
            return false;

        Date beforeDate = mDatas.get(position - 1).getPostTime();
        String before = null;
        String now = null;
        if (type == 1) {
            now = DateUtils.convertDateToYearAndMonth(date, timeZoneID);
            before = DateUtils.convertDateToYearAndMonth(beforeDate, timeZoneID);

        } else if (type == 2) {
            now = DateUtils.convertDateToWeek(date, timeZoneID);
            before = DateUtils.convertDateToWeek(beforeDate, timeZoneID);
        }

        return TextUtils.equals(now, before);
    }

    /**
     * True only when a next row exists and its year and month differ from this row's. For example,
     * with 3 rows, position 2 returns false.
     */
    public boolean notSameYMAsAfter(int position) {
        return position < (mDatas.size() - 1) && !Utility.isSameYearAndMonth(mDatas.get(position).getPostTime(), mDatas.get(position + 1).getPostTime());
    }


    /**
     * Implemented by the adapter's owner. Each id passed is a DDItemBean id.
     */
    public interface Callback {
        void onItemClick(long id);

        void onDelete(long id);

        void onRetry();
    }

}
