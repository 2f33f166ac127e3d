/*
 * Renders EarningsBean entries with one row layout that can show a month header, an entry body, or
 * both. checkShowMonth compares each entry's monthShow with the previous entry's, so the header
 * appears only on the first row of each run of equal months; mDatas must keep entries of one month
 * next to each other. The header's earnings text comes from the GetTransactionListener passed in,
 * keyed by the first seven characters of the entry's time. Entries flagged emptyContent hide the
 * body, leaving at most the header. The amount colours come from three colour resources read once
 * in the constructor.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.referral.EarningsBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;

import javax.annotation.Nonnull;

public class EarningsAdapter extends CommonBaseAdapter<EarningsBean> {
    private GetTransactionListener transactionListener;
    /**
     * Resolved once in the constructor so that convert does not look the colours up on every bind.
     */
    private int COLOR_GREEN;
    private int COLOR_RED;
    private int COLOR_NORMAL;

    public EarningsAdapter(Context mContext, @Nonnull GetTransactionListener transactionListener) {
        super(mContext);
        this.transactionListener = transactionListener;
        COLOR_GREEN = mContext.getColor(R.color.successColor);
        COLOR_RED = mContext.getColor(R.color.colorAccent);
        COLOR_NORMAL = mContext.getColor(R.color.text_black);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, EarningsBean item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String month = checkShowMonth(position);
        if (month != null) {
            viewHolder.monthContainer.setVisibility(View.VISIBLE);
            viewHolder.monthTv.setText(month);
            // The key is the first seven characters of time, for example the yyyy-MM part of a
            // yyyy-MM-dd value, so time must be at least seven characters long.
            viewHolder.earningsTv.setText(transactionListener.getTransactionText(item.time.substring(0, 7)));
        } else {
            viewHolder.monthContainer.setVisibility(View.GONE);
        }
        if (!item.emptyContent) {
            viewHolder.content.setVisibility(View.VISIBLE);
            String planNameText = SU.format(mContext.getString(R.string.plan_name_format),
                    mContext.getString(item.level == 1 ? R.string.level_1 : R.string.level_2),
                    item.planName);
            Spannable sb = new SpannableString(planNameText);
            // The bold span ends one character before the first '|'. For example, for "Ab | Cd",
            // indexOf gives 3 and the span covers [0, 2), which is "Ab", leaving the space and bar
            // plain. The formatted text must contain a '|' at index 1 or later.
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, planNameText.indexOf("|") - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.planNameTv.setText(sb);
            viewHolder.dateTv.setText(item.dateShow());
            viewHolder.amountTv.setText(item.display_amount);
            if(TextUtils.isEmpty(item.remark)){
                viewHolder.remarkTv.setVisibility(View.GONE);
            }else{
                viewHolder.remarkTv.setVisibility(View.VISIBLE);
                viewHolder.remarkTv.setText(item.remark);
            }
            // Negative amounts put the plan name and date in the selected state; zero and positive
            // amounts clear it on a reused holder.
            viewHolder.planNameTv.setSelected(item.amount < 0);
            viewHolder.dateTv.setSelected(item.amount < 0);
            // The disputed text shows only for a positive disputed_amount; zero or negative hides
            // it.
            if (item.disputed_amount > 0) {
                viewHolder.disputedAmountTv.setVisibility(View.VISIBLE);
                viewHolder.disputedAmountTv.setText(item.display_disputed_amount);
            } else {
                viewHolder.disputedAmountTv.setVisibility(View.GONE);
            }
            // Negative amounts are COLOR_RED. Otherwise the colour is COLOR_NORMAL when a disputed
            // part exists and COLOR_GREEN when it does not: for example, amount 5 with disputed 2
            // is normal, and amount 5 with disputed 0 is green.
            if (item.amount < 0) {
                viewHolder.amountTv.setTextColor(COLOR_RED);
            } else {
                viewHolder.amountTv.setTextColor(item.disputed_amount > 0 ? COLOR_NORMAL : COLOR_GREEN);
            }
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }
    }


    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Returns the row's month label when it starts a new month, or null when it matches the row
     * above; row 0 always returns its label. For example, months A, A, B give A, null, B.
     */
    private String checkShowMonth(int position) {
        String month = mDatas.get(position).monthShow();
        if (position == 0) {
            return month;
        }
        return month.equals(mDatas.get(position - 1).monthShow()) ? null : month;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_earning;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.earning_item_month)
        TextView monthTv;
        @BindView(R.id.earning_item_earnings)
        TextView earningsTv;
        @BindView(R.id.earning_item_month_ct)
        View monthContainer;
        @BindView(R.id.earning_item_content_ct)
        View content;
        @BindView(R.id.earning_item_plan_name)
        TextView planNameTv;
        @BindView(R.id.earning_item_plan_time)
        TextView dateTv;
        @BindView(R.id.earning_item_amount)
        TextView amountTv;
        @BindView(R.id.earning_item_disputed_amount)
        TextView disputedAmountTv;
        @BindView(R.id.earning_item_remark)
        TextView remarkTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, so every disputed amount shown is struck through; the OR keeps
            // the paint flags already set.
            disputedAmountTv.setPaintFlags(disputedAmountTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

    /**
     * Supplies the header's earnings text for a seven-character time prefix, and is called on
     * every bind of a row that starts a month.
     */
    public interface GetTransactionListener {
        String getTransactionText(String date);
    }
}
