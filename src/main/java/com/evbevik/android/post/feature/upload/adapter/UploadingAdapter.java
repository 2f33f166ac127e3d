/*
 * Renders in-progress DDItemBean uploads as rows with month and week headers, a cover, a progress
 * bar and a cancel button. Progress arrives from outside through updateProgress, is stored in
 * progressMap by item id, and is read back by convert during the full refresh that follows.
 * Reaching 100 removes the row through removeItem, which notifies UploadingCallback once the list
 * is empty. uploadError removes a row without that notice.
 */
package com.evbevik.android.post.feature.upload.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;
import java.util.List;

public class UploadingAdapter extends CommonBaseAdapter<DDItemBean> {

    /**
     * Pixel radii computed from 4dp and 32dp in the constructor. They are static, so each new
     * instance overwrites the shared values.
     */
    private static int CORNER_4DP;
    private static int CORNER_32DP;

    private UploadingCallback mCallback;

    /**
     * Last reported progress per item id. Entries are added by updateProgress and are not removed
     * here.
     */
    private LongSparseArray<Integer> progressMap = new LongSparseArray<>();

    public UploadingAdapter(Context context) {
        super(context);
        CORNER_4DP = PxUtils.dp2px(context, 4);
        CORNER_32DP = PxUtils.dp2px(context, 32);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_uploading;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, DDItemBean itemBean, int position) {
        final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;

        Date date = itemBean.getPostTime();
        if (!isSameAsBefore(date, itemBean.getTimeZoneID(), mDatas, position, 1)) {
            holder.mTvStickyDate.setText(DateUtils
                    .convertDateToYearAndMonth(date, itemBean.getTimeZoneID()));
            holder.mTvStickyDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTvStickyDate.setVisibility(View.GONE);
        }

        // The week label is hidden with INVISIBLE rather than GONE, so the row keeps its layout
        // space. Styling starts at the third character of the week text.
        if (!isSameAsBefore(date, itemBean.getTimeZoneID(), mDatas, position, 2)) {
            // week show
            final SpannableString weekSS = new SpannableString(DateUtils.convertDateToWeek(date, itemBean.getTimeZoneID()));
            final TextAppearanceSpan weekTas = new TextAppearanceSpan(mContext, R.style.PostLeftWeekTextStyle);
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
            holder.mIvPostImage.setImageResource(AccountHelper.currentIsFacebook() ? R.mipmap.no_media_facebook : R.mipmap.no_media_twitter);
        }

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

        // Uses the stored progress for this id, or 2 when none has been reported yet.
        Integer upProgress = progressMap.get(itemBean.getId());
        if (upProgress != null) {
            holder.progressBar.setProgress(upProgress);
        } else {
            holder.progressBar.setProgress(2);
        }

        // Cancel only reports the id. Removing the row is left to the callback's owner, for
        // example through removeItem.
        holder.cancelView.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onCancel(itemBean.getId());
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int type) {
        return new SimpleViewHolder(itemView);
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
        @BindView(R.id.uploading_item_progressBar)
        ProgressBar progressBar;
        @BindView(R.id.uploading_item_cancel)
        View cancelView;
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
     * Compares this row's date with the previous row's, both formatted in this item's time zone:
     * type 1 compares year-and-month text and type 2 compares week text. Position 0 returns false
     * so the first row shows its headers. Any other type leaves both strings null, which
     * TextUtils.equals treats as equal.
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
     * A value of exactly 100 removes the row instead of storing it. Any other value is stored and
     * triggers a full refresh, for example updateProgress(7, 40) redraws row 7 at 40.
     */
    public void updateProgress(long id, int progress) {
        if (progress == 100) {
            removeItem(id);
        } else {
            progressMap.put(id, progress);
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the row if the id is present. Unlike removeItem, it never calls onItemAllRemoved, even
     * when the list becomes empty.
     */
    public void uploadError(long id) {
        int position = findPosition(id);
        if (position >= 0) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 for a null or empty list, or when no item has the id.
     */
    private int findPosition(long id) {
        if (mDatas == null || mDatas.size() == 0) {
            return -1;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns whether a row was removed. When that removal empties the list, onItemAllRemoved
     * fires once.
     */
    public boolean removeItem(long id) {
        int position = findPosition(id);
        if (position >= 0) {
            mDatas.remove(position);
            notifyDataSetChanged();

            if (mDatas.size() == 0 && mCallback != null) {
                mCallback.onItemAllRemoved();
            }
            return true;
        }
        return false;
    }

    /**
     * True only when a next row exists and its year and month differ from this row's. The last
     * position always returns false.
     */
    public boolean notSameYMAsAfter(int position) {
        return position < (mDatas.size() - 1) && !Utility.isSameYearAndMonth(mDatas.get(position).getPostTime(), mDatas.get(position + 1).getPostTime());
    }


    public void setCallback(UploadingCallback callback) {
        this.mCallback = callback;
    }

    /**
     * onCancel receives the tapped row's item id; onItemAllRemoved fires only from removeItem.
     */
    public interface UploadingCallback {
        void onCancel(long id);
        void onItemAllRemoved();
    }
}
