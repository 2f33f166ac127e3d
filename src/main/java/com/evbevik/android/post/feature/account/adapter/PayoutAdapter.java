/*
 * Shows payouts in a RecyclerView where position 0 is always a header row and every later position
 * is a payout row. getViewType, getItemLayoutId and createHolder all rely on the same mapping:
 * type 0 is the header and type 1 is a payout. convert fills only payout rows. It shows a year
 * label only where the year changes from the row above, and the payout status decides whether a
 * cash-out button or a pending/paid label is visible. Taps on either control go to the listener
 * with a type code that tells them apart.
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
import com.evbevik.android.post.bean.referral.PayoutBean;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.SU;

public class PayoutAdapter extends MultiBaseAdapter<PayoutBean> {

    private OnItemClickListener onItemClick;

    public PayoutAdapter(Context context, OnItemClickListener listener) {
        super(context, null, false);
        this.onItemClick = listener;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, final PayoutBean o, int viewType, int position) {
        // The header row at position 0 is type 0, so it is left exactly as its layout was
        // inflated.
        if (viewType == 1) {
            final ViewHolder holder = (ViewHolder) baseHolder;
            // Rows are shown grouped by year label. For labels A, A, B at positions 1, 2 and 3,
            // the label appears on rows 1 and 3 and is hidden on row 2.
            String tempYear = checkShowYear(position);
            if (tempYear != null) {
                holder.yearTv.setVisibility(View.VISIBLE);
                holder.yearTv.setText(tempYear);
            } else {
                holder.yearTv.setVisibility(View.GONE);
            }
            holder.monthTv.setText(o.monthShow());
            holder.amountTv.setText(o.displayAmount);
            // Statuses 0 and 1 use the cash-out button and hide the pending label. The button
            // shows only for a positive amount, and INVISIBLE keeps its space so rows stay
            // aligned.
            if (o.status == 0 || o.status == 1) {
                holder.cashOutTv.setVisibility(o.amount > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.pendingTv.setVisibility(View.INVISIBLE);

                // Status 0 shows the button disabled, with a note built from the can_cash_out_time
                // format and the bean's cash-out time.
                if (o.status == 0) {
                    holder.cashOutTv.setEnabled(false);
                    holder.availableToCashOutTv.setText(
                            SU.format(mContext.getString(R.string.can_cash_out_time),
                                    o.canCashOutTimeShow())
                    );
                } else {
                    holder.cashOutTv.setEnabled(true);
                    // Holders are recycled, so the note is cleared explicitly or a previous row's
                    // text would remain.
                    holder.availableToCashOutTv.setText("");
                }
            } else {
                holder.cashOutTv.setVisibility(View.INVISIBLE);
                holder.pendingTv.setVisibility(o.amount > 0 ? View.VISIBLE : View.INVISIBLE);
                holder.availableToCashOutTv.setText("");
                // Status 2 reads as pending, and every other status outside 0 and 1 reads as paid.
                holder.pendingTv.setText(o.status == 2
                        ? R.string.pending
                        : R.string.paid);
            }
            // The position is read when the tap happens, not when the row was bound, so it stays
            // correct after items move.
            holder.cashOutTv.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(1, o.status, o.id, holder.getAdapterPosition());
                }
            });

            // Type 2 taps send -1 as the position because no row position is passed for them.
            holder.pendingTv.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(2, o.status, o.id, -1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(view);
        } else {
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }

    /**
     * Expects pos of 1 or more. Position 1 is the first payout row and always shows its year,
     * because the row above it is the header and not a payout. Any later row shows its year only
     * when it differs from the previous row's year.
     */
    private String checkShowYear(int pos) {
        if (pos == 1) {
            return mDatas.get(pos).yearShow(mContext);
        } else {
            String nowYear = mDatas.get(pos).yearShow(mContext);
            String lastYear = mDatas.get(pos - 1).yearShow(mContext);
            if (nowYear.equals(lastYear)) {
                return null;
            } else {
                return nowYear;
            }
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_payout_header;
        }
        return R.layout.item_payout;
    }

    @Override
    protected int getViewType(int position, PayoutBean payoutBean) {
        // Only the position decides the type; the bean's content is not looked at.
        return position == 0 ? 0 : 1;
    }

    /**
     * Fields are package-visible so the binding class can assign them in the constructor's bind
     * call.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.payout_item_year)
        TextView yearTv;
        @BindView(R.id.payout_item_month)
        TextView monthTv;
        @BindView(R.id.payout_item_money)
        TextView amountTv;
        @BindView(R.id.payout_item_cashOut)
        TextView cashOutTv;
        @BindView(R.id.payout_item_note)
        TextView availableToCashOutTv;
        @BindView(R.id.payout_item_pending)
        TextView pendingTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {

        /**
         * type is 1 for the cash-out button and 2 for the pending/paid label; pos is -1 when type
         * is 2.
         */
        void onItemClick(int type, int status, int payoutId, int pos);
    }
}
