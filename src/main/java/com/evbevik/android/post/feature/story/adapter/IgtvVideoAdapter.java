/*
 * Shows IGTV posts as covers in a single-selection strip. The selection is held as a media id
 * string rather than an index, so it stays with the post if rows move. convert compares each row's
 * id with it to show or hide the border and title. A tap moves the selection and redraws only the
 * old and new rows, and getSelectedPosition turns the id back into the first matching index by a
 * linear scan.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PxUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class IgtvVideoAdapter extends CommonBaseAdapter<Posted> {

    /**
     * Null means nothing is selected: equals against null is false for every row, and
     * getSelectedPosition returns -1.
     */
    private String selectedId;

    /**
     * Only stores the id and does not notify, so the caller must refresh the affected rows itself.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public IgtvVideoAdapter(Context context, List<Posted> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, Posted data, int position) {
        ViewHolder viewHolder = (ViewHolder) baseHolder;

        // Uses the preview of the first media only, so a post with an empty medias list throws
        // here.
        Glide.with(mContext)
                .load(data.medias.get(0).getPreviewUrl())
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.iv);
        boolean selected = data.getMediaIdSub().equals(selectedId);
        viewHolder.border.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        viewHolder.titleTv.setText(data.title);
        // INVISIBLE rather than GONE keeps the title's space, so the cell layout does not shift
        // when the selection moves.
        viewHolder.titleTv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        viewHolder.itemView.setOnClickListener(v -> {
            // The old position must be found before selectedId changes, or the scan would find the
            // new row instead. For example, moving from row 2 to row 5 notifies 5 and then 2, and
            // tapping the already selected row notifies it twice.
            int p = getSelectedPosition();
            selectedId = data.getMediaIdSub();
            notifyItemChanged(viewHolder.getAdapterPosition());
            if (p >= 0)
                notifyItemChanged(p);
        });
    }

    private int getSelectedPosition() {
        for (int i = 0; i < mDatas.size(); i++) {
            Posted posted = mDatas.get(i);
            if (posted.getMediaIdSub().equals(selectedId))
                return i;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        itemView.getLayoutParams().height = PxUtils.dp2px(mContext, 180);
        // The width follows the height: with a height of 540 pixels and a ratio of 0.6 the width
        // is 324, and the cast drops any fraction.
        itemView.getLayoutParams().width = (int) (Constant.IGTV_COVER_RATIO * itemView.getLayoutParams().height);
        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_igtv_video;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.story_item_iv)
        RoundedImageView iv;

        @BindView(R.id.story_item_iv_border)
        RoundedImageView border;

        @BindView(R.id.igtv_video_title)
        TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
