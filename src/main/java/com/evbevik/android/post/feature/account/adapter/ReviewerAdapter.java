/*
 * Lists reviewers together with an add row. A bean whose id is -1 is drawn as the add row, and any
 * other bean as a reviewer row showing its email and type name. A long press on a reviewer reports
 * its id and current position, and a tap on the add row calls onAdd. getViewType, getItemLayoutId
 * and createHolder must agree on the same mapping. The last two treat any type other than
 * TYPE_NORMAL as the add row.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ReviewerBean;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;

import java.util.List;

public class ReviewerAdapter extends MultiBaseAdapter<ReviewerBean> {

    /**
     * Type codes returned by getViewType and checked by the layout, holder and convert methods.
     */
    private final static int TYPE_NORMAL = 1;
    private final static int TYPE_ADD = 2;

    private Callback callback;

    public ReviewerAdapter(Context context, List<ReviewerBean> data, Callback callback) {
        super(context, data);
        this.callback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, final ReviewerBean reviewer, int viewType, int position) {
        if (viewType == TYPE_NORMAL) {
            ViewHolderNormal holder = (ViewHolderNormal) baseHolder;
            holder.emailTv.setText(reviewer.email);
            holder.typeTv.setText(reviewer.getTypeName());
            holder.itemView.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so it is not also handled as a click.
                // callback has no null check, so one must be passed to the constructor.
                callback.onLongClick(reviewer.id, holder.getAdapterPosition());
                return true;
            });
        } else if (viewType == TYPE_ADD) {
            ViewHolderAdd holder = (ViewHolderAdd) baseHolder;
            holder.itemView.setOnClickListener(v -> callback.onAdd());
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL gets the add holder, matching the layout choice in
        // getItemLayoutId.
        return viewType == TYPE_NORMAL ? new ViewHolderNormal(view) : new ViewHolderAdd(view);
    }

    @Override
    protected int getViewType(int position, ReviewerBean reviewerBean) {
        // Only the id decides the row kind, so an add row is a bean whose id is -1 placed in the
        // data.
        return reviewerBean.id == -1 ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_NORMAL ? R.layout.item_reviewer : R.layout.item_preset_add;
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.reviewer_email)
        TextView emailTv;
        @BindView(R.id.reviewer_type)
        TextView typeTv;

        ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {
        @BindView(R.id.preset_item_add)
        TextView tv;

        ViewHolderAdd(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The label is the same on every add row, so it is set once here and convert never
            // sets it.
            tv.setText(R.string.add_reviewer);
        }
    }

    public interface Callback {
        void onAdd();

        /**
         * id is the reviewer's id, and pos is its adapter position at the time of the press.
         */
        void onLongClick(int id, int pos);
    }
}
