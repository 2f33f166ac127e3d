/*
 * Lists payouts under a sticky year header, with an empty PayoutBean inserted at index 0 as the
 * list's header row. The scroll listener tracks the first visible position in curPosition and
 * hides the sticky header while that is the header row. A row click either starts a cash-out,
 * remembering the row in mPosition, or shows the pending dialog. A successful cash-out marks that
 * row pending and shows a success dialog.
 */
package com.evbevik.android.post.feature.account.referral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.referral.PayoutBean;
import com.evbevik.android.post.feature.account.adapter.PayoutAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PlanApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayoutActivity extends BaseActivity implements PayoutAdapter.OnItemClickListener {

    @BindView(R.id.payout_back) View backTv;
    @BindView(R.id.payout_title) TextView titleTv;
    @BindView(R.id.payout_sticky_date) TextView mStickyDateTv;
    @BindView(R.id.payout_rv) RecyclerView mRV;

    private PayoutAdapter adapter;
    private PlanApi api;

    /**
     * Adapter position of the first visible row; 0 means the inserted header row.
     */
    private int curPosition = 0;
    private int mSuspensionHeight;
    /**
     * Row whose cash-out is in flight, set in onItemClick and reset to -1 once its status is
     * updated.
     */
    private int mPosition = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payout);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        backTv.setOnClickListener(v -> finish());
        titleTv.setOnClickListener(v -> DialogHelper.showSimpleDialog(this, null, getString(R.string.payout_note3), getString(R.string.text_ok)));

        adapter = new PayoutAdapter(PayoutActivity.this, PayoutActivity.this);
        mRV.setAdapter(adapter);
        LinearLayoutManager manager = ((LinearLayoutManager)mRV.getLayoutManager());
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read on scroll-state changes, after layout, for the push-up offset below.
                mSuspensionHeight = mStickyDateTv.getHeight();
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position 0 is the inserted header row, which has no year to show.
                if (curPosition == 0) {
                    mStickyDateTv.setVisibility(View.INVISIBLE);
                } else {
                    mStickyDateTv.setVisibility(View.VISIBLE);
                    if (curPosition + 1 < adapter.getData().size()) {
                        // When the year differs between the current and next rows, the header
                        // slides up by the overlap of the row below, clamped to 0.
                        if (!adapter.getItem(curPosition).yearShow(getActivity()).equals(adapter.getItem(curPosition + 1).yearShow(getActivity()))) {
                            View view = manager.findViewByPosition(curPosition + 1);
                            if (view != null) {
                                mStickyDateTv.setY(Math.min(0, view.getTop() - mSuspensionHeight));
                            }
                        }
                    }
                }

                // When the first visible row changes, the header snaps back to Y 0 and takes the
                // new row's year.
                int firstPos = manager.findFirstVisibleItemPosition();
                if (curPosition != firstPos) {
                    curPosition = firstPos;
                    mStickyDateTv.setY(0);
                    updateSuspensionBar();
                }
            }
        });

        api = ApiService.get().retrofit().create(PlanApi.class);
        // The payout list is fetched once, when the screen is created; nothing here reloads it.
        getPayout();
    }

    public void updateSuspensionBar() {
        // The header row at index 0 is excluded, so the label is empty while it is first visible.
        if (adapter.getData().size() > 0 && curPosition > 0) {
            mStickyDateTv.setText(adapter.getItem(curPosition).yearShow(this));
        } else {
            mStickyDateTv.setText("");
        }
    }

    /**
     * Only two combinations act. An id and kind of 1 start a cash-out of `cost` for that row, and
     * an id and kind of 2 show the pending dialog without the help button. Any other pair is
     * ignored.
     */
    @Override
    public void onItemClick(int id, int kind, int cost, int position) {
        if (id == 1 && kind == 1) {
            mPosition = position;
            cashOut(cost);
        } else if (id == 2 && kind == 2) {
            pendingDialog(2);
        }
    }

    private void getPayout() {
        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) makes the doOnSubscribe above it, which shows the loading view,
        // run on the main thread.
        add(api.getPayout()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideLoading();
                    resp.add(0, new PayoutBean()); // empty first item serves as the list header
                    adapter.setNewData(resp);
                }, new ErrorAction() {
                    @Override public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * onItemClick passes its cost argument here, and it is sent to api.cashOut as is.
     */
    private void cashOut(int id) {
        add(api.cashOut(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();

                    // The row is updated only if one was remembered; status 2 is the value the
                    // existing comment calls pending.
                    if (mPosition >= 0) {
                        adapter.getData().get(mPosition).status = 2; // change it to pending
                        adapter.notifyDataSetChanged();
                        mPosition = -1;
                    }
                    pendingDialog(1);
                }, new ErrorAction() {
                    @Override public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * A value of 1 gives the success title and a help button. Any other value gives the pending
     * title with only OK. The content is the same in both cases.
     */
    private void pendingDialog(int position) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(position == 1 ? R.string.text_success : R.string.pending);
        builder.content(R.string.pending_note);
        builder.positiveText(R.string.text_ok);
        if (position == 1) {
            builder.negativeText(R.string.text_help);
            builder.onNegative((materialDialog, dialogAction) -> Utility.openIntercom(PayoutActivity.this));
        }
        builder.show();
    }

    public static void startPage(Context context) {
        Intent intent = new Intent(context, PayoutActivity.class);
        context.startActivity(intent);
    }
}
