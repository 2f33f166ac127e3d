/*
 * Shows each membership's member email in an ItemMoreTextCell row and reports taps to an optional
 * listener, with the membership and its current adapter position.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.widget.ItemMoreTextCell;

import java.util.List;

public class MemberAdapter extends CommonBaseAdapter<Membership> {
    private ItemOnClickListener listener;

    public MemberAdapter(Context context, List<Membership> mDatas, ItemOnClickListener listener) {
        super(context, mDatas);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_member;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Membership membership, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        viewHolder.memberTv.setLeftText(membership.memberEmail);
        // The click listener is set on the cell, not on itemView. The position is read at tap
        // time, so it follows moves made after binding; with a null listener, taps do nothing.
        viewHolder.memberTv.setOnClickListener(v->{
            if (listener != null) listener.onItemClick(membership, viewHolder.getAdapterPosition());
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        return new SimpleViewHolder(v);
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found by id in the row layout; setLeftText puts the email into it.
         */
        ItemMoreTextCell memberTv;

        SimpleViewHolder(View view) {
            super(view);
            memberTv = view.findViewById(R.id.item_member_m);
        }
    }

    public interface ItemOnClickListener {
        void onItemClick(Membership membership, int position);
    }
}
