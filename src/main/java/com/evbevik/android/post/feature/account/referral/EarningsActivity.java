/*
 * Shows the user's earnings as a paged list of rows grouped by month, with a sticky header above
 * the list that names the month of the first visible row and that month's transaction count and
 * total. Pull-to-refresh, the first load and a filter change all go through onRefresh, which
 * clears the paging cursor `next` and replaces the list. Load-more requests reuse `next` and
 * append to it. Each response's month summaries are kept in monthList for the header text and
 * flattened by itemList into adapter rows. The scroll listener keeps curPosition on the first
 * visible row and slides the header when the next row starts a new month.
 */
package com.evbevik.android.post.feature.account.referral;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.referral.EarningsBean;
import com.evbevik.android.post.bean.referral.MonthEarnings;
import com.evbevik.android.post.feature.account.adapter.EarningsAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PlanApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class EarningsActivity extends BaseActivity implements EarningsAdapter.GetTransactionListener,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.earnings_back) View backTv;
    @BindView(R.id.earnings_right_tv) TextView rightTv;
    @BindView(R.id.earnings_right_arrow) View arrow;
    @BindView(R.id.earnings_sticky_ct) View stickyContainer;
    @BindView(R.id.earnings_sticky_date) TextView mStickyDateTv;
    @BindView(R.id.earnings_sticky_trans) TextView mStickyTransTv;
    @BindView(R.id.earnings_swipeRefresh) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.earnings_rv) RecyclerView mRV;

    private EarningsAdapter adapter;
    private PlanApi api;
    /**
     * Paging cursor taken from the last response and sent with the next request; null asks for the
     * first page, and null or empty blocks load-more.
     */
    private String next = null;
    /**
     * Filters sent with every earnings request, where null means no filter; showLevelPopup sets
     * them.
     */
    private String mLevel;
    private String mIsDisputed;
    /**
     * Month summaries from every loaded page, replaced on refresh and appended on load-more;
     * getTransactionText searches it.
     */
    private List<MonthEarnings> monthList;

    /**
     * Adapter position of the first visible row, whose month the sticky header shows.
     */
    private int curPosition = 0;
    /**
     * Height of the sticky header, read on each scroll-state change; it stays 0 until the first
     * one.
     */
    private int mSuspensionHeight;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_earnings);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        backTv.setOnClickListener(v -> finish());
        rightTv.setOnClickListener(view -> showLevelPopup());

        adapter = new EarningsAdapter(EarningsActivity.this, EarningsActivity.this);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);
        mRV.setAdapter(adapter);
        addEmptyView();
        LinearLayoutManager manager = ((LinearLayoutManager)mRV.getLayoutManager());
        swipeLayout.setColorSchemeResources(Utility.getSwipeColors());
        swipeLayout.setOnRefreshListener(this);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The height is read here, after layout, so the push-up offset in onScrolled uses
                // the header's real size.
                mSuspensionHeight = stickyContainer.getHeight();
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter.getData().size() > 0) {
                    stickyContainer.setVisibility(View.VISIBLE);
                    // When the next row belongs to another month, the header is pushed up by how
                    // far that row overlaps it. For example, with a height of 40 and a next-row
                    // top of 25, Y becomes -15; any top of 40 or more clamps Y to 0.
                    if (curPosition + 1 < adapter.getData().size()) {
                        if (!adapter.getItem(curPosition).monthShow().equals(adapter.getItem(curPosition + 1).monthShow())) {
                            View view = manager.findViewByPosition(curPosition + 1);
                            if (view != null) {
                                stickyContainer.setY(Math.min(0, view.getTop() - mSuspensionHeight));
                            }
                        }
                    }

                    // Once a new row becomes first visible, the header snaps back to Y 0 and takes
                    // that row's month.
                    int firstPos = manager.findFirstVisibleItemPosition();
                    if (curPosition != firstPos) {
                        curPosition = firstPos;
                        stickyContainer.setY(0);
                        updateSuspensionBar();
                    }
                } else {
                    // Without rows there is no month to show, so the header is hidden but keeps
                    // its space.
                    stickyContainer.setVisibility(View.INVISIBLE);
                }
            }
        });

        api = ApiService.get().retrofit().create(PlanApi.class);

        // The first load shows the spinner and takes the same path as a pull-to-refresh.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_text)).setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Flattens month summaries into adapter rows, in order. A month with earnings contributes all
     * of its rows, and an empty month contributes one placeholder row. Null data gives an empty
     * list.
     */
    @Nonnull private List<EarningsBean> itemList(List<MonthEarnings> data) {
        List<EarningsBean> list = new ArrayList<>();
        if (data != null) {
            for (MonthEarnings earnings : data) {
                if (earnings.earningList.size() > 0) {
                    list.addAll(earnings.earningList);
                } else {
                    EarningsBean earningsBean = new EarningsBean();
                    earningsBean.emptyContent = true;
                    // The placeholder's time starts with the month string, so its first seven
                    // characters match what getTransactionText compares for that month.
                    earningsBean.time = earnings.month + "T" + "00:00:01+00:00";
                    list.add(earningsBean);
                }
            }
        }
        return list;
    }

    @Override public void onRefresh() {
        // Clearing the cursor makes the request fetch the first page, so the response replaces the
        // list.
        next = null;
        getEarningsData(false);
    }

    /**
     * isReload is ignored; every call asks for the next page.
     */
    @Override public void onLoadMore(boolean isReload) {
        getEarningsData(true);
    }

    private void getEarningsData(boolean isLoadMore) {
        // With no cursor left there is nothing to request, so the adapter gets the same null
        // load-more data used below for a short first page.
        if (isLoadMore && TextUtils.isEmpty(next)) {
            adapter.setLoadMoreData(null);
            return;
        }
        add(api.getEarnings(next, mLevel, mIsDisputed).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            swipeLayout.setRefreshing(false);
            // The cursor is stored before the rows are applied, so the next load-more continues
            // from this page.
            next = resp.next;
            if (isLoadMore) {
                // Appending keeps header totals available for months on later pages.
                monthList.addAll(resp.data);
                List<EarningsBean> list = itemList(resp.data);
                adapter.setLoadMoreData(list);
            } else {
                monthList = resp.data;
                List<EarningsBean> list = itemList(resp.data);
                adapter.setNewData(list);
                // A new list starts scrolled to the top, so the header is reset to row 0 and
                // relabelled.
                curPosition = 0;
                stickyContainer.setY(0);
                updateSuspensionBar();
                // A first page with fewer than 10 rows is treated as the end, and load-more is
                // closed at once.
                if (list.size() < 10) {
                    adapter.setLoadMoreData(null);
                }
            }
        }, new ErrorAction() {
            @Override public void handle(Message message) {
                // On error only the spinner stops; rows and cursor already shown are kept.
                swipeLayout.setRefreshing(false);
            }
        }));
    }

    /**
     * Compares the first seven characters of each month summary with `month` and formats the count
     * and display total of the first match. It returns an empty string when none matches. The
     * adapter calls this through GetTransactionListener, as does updateSuspensionBar.
     */
    @Override public String getTransactionText(String month) {
        for (MonthEarnings earnings : monthList) {
            if (earnings.month.substring(0, 7).equals(month)) {
                return SU.format(getString(R.string.transaction_format), earnings.count, earnings.display_total_amount);
            }
        }
        return "";
    }

    /**
     * Labels the header from the row at curPosition: its monthShow text and the transaction text
     * for the first seven characters of its time. Both are cleared when the list is empty.
     */
    public void updateSuspensionBar() {
        if (adapter.getData().size() > 0) {
            mStickyDateTv.setText(adapter.getItem(curPosition).monthShow());
            String month = adapter.getItem(curPosition).time.substring(0, 7);
            mStickyTransTv.setText(getTransactionText(month));
        } else {
            mStickyDateTv.setText("");
            mStickyTransTv.setText("");
        }
    }

    /**
     * "All" clears both filters, level 1 or 2 sets only the level, and the dispute entry sets only
     * mIsDisputed to "true". Each choice relabels the button and refetches from the first page.
     * The arrow turns to 180 degrees over 200 ms when the menu opens and back to 0 when it is
     * dismissed.
     */
    private void showLevelPopup() {
        PopupMenu popup = new PopupMenu(this, rightTv);
        popup.inflate(R.menu.menu_levels);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
            case R.id.level_all:
                mLevel = null;
                mIsDisputed = null;
                break;
            case R.id.level_1:
                mLevel = "1";
                mIsDisputed = null;
                break;
            case R.id.level_2:
                mLevel = "2";
                mIsDisputed = null;
                break;
            case R.id.level_dispute:
                mLevel = null;
                mIsDisputed = "true";
                break;
            }
            rightTv.setText(item.getTitle());
            swipeLayout.setRefreshing(true);
            onRefresh();
            return true;
        });
        popup.show();
        popup.setOnDismissListener(view -> {
            ObjectAnimator reverseAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 180F, 0F);
            reverseAnimator.setDuration(200);
            reverseAnimator.start();
        });

        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0F, 180F);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Opens this screen from any Context with no extras.
     */
    public static void startPage(Context context) {
        Intent intent = new Intent(context, EarningsActivity.class);
        context.startActivity(intent);
    }
}
