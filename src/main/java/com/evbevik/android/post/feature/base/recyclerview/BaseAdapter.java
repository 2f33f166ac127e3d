/*
 * Generic RecyclerView adapter base that keeps a list of items plus special rows. These are an
 * empty view for an empty list, a reload view or blank placeholder after the empty view is
 * removed, and a footer whose single child switches between loading, load-failed and load-end
 * views. When load-more is on, a scroll listener registered at attach time calls
 * OnLoadMoreListener.onLoadMore(true) once the last row is visible and the footer shows the
 * loading view. Data methods append pages, prepend or replace the list, and mark the end when a
 * page is empty. Subclasses supply getViewType for their own rows; onCreateViewHolder here builds
 * holders only for the special types.
 */
package com.evbevik.android.post.feature.base.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Special row types sit in the 1000xx range; subclass view types must avoid them, since
     * isCommonItemView treats these as non-data rows.
     */
    private static final int TYPE_FOOTER_VIEW = 100002;
    private static final int TYPE_EMPTY_VIEW = 100003;
    private static final int TYPE_NO_DATA_VIEW = 100004;
    private static final int TYPE_RELOAD_VIEW = 100005;
    static final int TYPE_COMMON_VIEW = 100001;

    private boolean mOpenLoadMore;
    private View mEmptyView;
    private View mLoadingView;
    private View mReloadView;
    private View mLoadFailedView;
    private View mLoadEndView;
    private RelativeLayout mFooterLayout;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean horizontalMode;

    /**
     * Starts in auto mode, where loading fires during scrolling. The first scroll that does not
     * reach the last row switches to idle mode for good, after which loading fires only when
     * scrolling stops.
     */
    private boolean isAutoLoadMore = true;

    protected Context mContext;
    protected List<T> mDatas;
    protected RecyclerView mRecyclerView;
    private boolean isRemoveEmptyView;

    /**
     * A null list is replaced by a new empty one. A given list is used directly and mutated by the
     * data methods.
     */
    BaseAdapter(Context context, List<T> datas, boolean openLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<>() : datas;
        this.mOpenLoadMore = openLoadMore;
    }

    /**
     * Returns null for any type not listed, so a subclass has to create holders for its own types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_EMPTY_VIEW:
                holder = ViewHolder.create(mEmptyView);
                break;

            case TYPE_NO_DATA_VIEW:
                // Blank zero-content row used when the list is empty and neither an empty view nor
                // a reload view applies.
                View view = new View(mContext);
                holder = ViewHolder.create(view);
                break;

            case TYPE_RELOAD_VIEW:
                holder = ViewHolder.create(mReloadView);
                break;

            case TYPE_FOOTER_VIEW:
                // The footer container is created lazily if no footer view was set before binding.
                if (mFooterLayout == null) {
                    mFooterLayout = new RelativeLayout(mContext);
                }
                holder = ViewHolder.create(mFooterLayout);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // An empty list with an empty view yields one row. Otherwise the count is the data plus
        // one footer when load-more is on and the list is not empty. For example, 10 items with
        // load-more give 11 rows, with the footer at position 10. An empty list without an empty
        // view gives 0.
        if (mDatas.isEmpty() && mEmptyView != null) {
            return 1;
        }
        return mDatas.size() + (mOpenLoadMore && !mDatas.isEmpty() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (mDatas.isEmpty()) {
            // The empty view wins until it is removed; after that the reload view is shown if set,
            // otherwise a blank row.
            if (mEmptyView != null && !isRemoveEmptyView) {
                return TYPE_EMPTY_VIEW;
            } else if (isRemoveEmptyView && mReloadView != null) {
                return TYPE_RELOAD_VIEW;
            } else {
                return TYPE_NO_DATA_VIEW;
            }
        }

        if (isFooterView(position)) {
            return TYPE_FOOTER_VIEW;
        }
        // Reached only with data, so the position here is a valid index for any non-footer row.
        return getViewType(position, mDatas.get(position));
    }

    private boolean isFooterView(int position) {
        // With load-more on, the last position is the footer; this also drives the grid span
        // lookup below.
        return mOpenLoadMore && position >= getItemCount() - 1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isFooterView(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Makes the footer span every column in a staggered grid.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mRecyclerView = recyclerView;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Gives the footer a full row in a grid. ignoreBaseSpanSizeLookup must be called
            // before attaching to take effect.
            if (! ignoreBaseSpanSizeLookup)
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isFooterView(position)) {
                            return gridManager.getSpanCount();
                        }
                        return 1;
                    }
                });
        }
        startLoadMore(recyclerView, manager);
    }

    private RecyclerView.OnScrollListener mScrollListener;

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregisters the load-more listener so a detached adapter no longer triggers loads.
        if (mScrollListener != null) {
            recyclerView.removeOnScrollListener(mScrollListener);
            mScrollListener = null;
        }
    }

    private boolean ignoreBaseSpanSizeLookup;

    public void ignoreBaseSpanSizeLookup() {
        ignoreBaseSpanSizeLookup = true;
    }

    private void startLoadMore(RecyclerView recyclerView, RecyclerView.LayoutManager manager) {
        // The listener is registered only if load-more is on and a listener is already set when
        // the adapter attaches.
        if (mOpenLoadMore && mLoadMoreListener != null) {
            mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && !isAutoLoadMore
                            && findLastVisibleItemPosition(manager) + 1 == getItemCount()) {
                        // More than one row means there is at least one data row besides the
                        // footer.
                        if (getItemCount() > 1) {
                            scrollLoadMore();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (isAutoLoadMore && (findLastVisibleItemPosition(manager) + 1) == getItemCount()) {
                        if (getItemCount() > 1) {
                            scrollLoadMore();
                        }
                    } else if (isAutoLoadMore){
                        // The last row is not visible, so the list is longer than the screen, and
                        // loading moves to the idle-state check above.
                        isAutoLoadMore = false;
                    }
                }

            };
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    /**
     * Loads only while the footer shows the loading view, so the failed and end states block
     * repeated requests.
     */
    private void scrollLoadMore() {
        if (mFooterLayout != null && mFooterLayout.getChildAt(0) == mLoadingView) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(true);
            }
        }
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager and is handled here. Other managers yield
        // -1, so the equality checks against getItemCount fail whenever there is at least one row.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) manager);
            // Staggered layouts report one position per span; the highest one is the last visible
            // row.
            return Util.findMax(layoutManager.findLastVisibleItemPositions(null));
        }
        return -1;
    }

    protected abstract int getViewType(int position, T t);

    boolean isCommonItemView(int viewType) {
        return viewType != TYPE_EMPTY_VIEW
                && viewType != TYPE_FOOTER_VIEW
                && viewType != TYPE_NO_DATA_VIEW
                && viewType != TYPE_RELOAD_VIEW;
    }

    public T getItem(int position) {
        // Returns null for an empty list. The footer position equals mDatas.size(), which List.get
        // rejects.
        if (mDatas.isEmpty()) {
            return null;
        }
        return mDatas.get(position);
    }

    public List<T> getData() {
        return mDatas;
    }

    private void removeFooterView() {
        // Footer holds one child at a time; it is cleared before each new view is added.
        mFooterLayout.removeAllViews();
    }

    private void addFooterView(View view) {
        if (view == null) {
            return;
        }

        // A vertical list gets a full-width footer, a horizontal one a full-height footer.
        if (mFooterLayout == null) {
            mFooterLayout = new RelativeLayout(mContext);
        }

        removeFooterView();

        RelativeLayout.LayoutParams params;
        if (horizontalMode) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mFooterLayout.addView(view, params);
    }

    /**
     * 加载更多数据
     * @param datas
     */
    public void setLoadMoreData(List<T> datas) {
        // A non-empty page is appended with a full refresh, and checkLoadMore then asks for the
        // next page at once if the footer is still visible, for example when the page was too
        // short to fill the screen. A null or empty page shows the end view, which stops further
        // loads.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyDataSetChanged();

            checkLoadMore();
        } else {
            setLoadEndView(R.layout.view_loading_end);
        }
    }

    public void setLoadMoreData2(List<T> datas) {
        if (datas != null && datas.size() > 0) {
            Iterator<T> iterator = datas.iterator();
            // Inserting at the old size animates only the new rows. For example, 20 items plus 5
            // give notifyItemRangeInserted(20, 5), and the footer moves to 25.
            int last = mDatas.size();
            while (iterator.hasNext()) {
                T next = iterator.next();
                mDatas.add(next);
            }
            notifyItemRangeInserted(last, datas.size());

            checkLoadMore();
        } else {
            setLoadEndView(R.layout.view_loading_end);
        }
    }

    /**
     * Prepends the given items ahead of the current ones; addAll throws on a null list.
     */
    public void setData(List<T> datas) {
        mDatas.addAll(0, datas);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> datas) {
        // Passing the adapter's own list is rejected, because clear() would empty it before the
        // copy.
        if (mDatas == datas) {
            throw new IllegalArgumentException("setNewData, param datas == mDatas.");
        }
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();

        // If paging had ended, the end view is dropped and the loading view restored so paging can
        // resume with the new data.
        if (mLoadEndView != null) {
            mLoadEndView = null;
            removeFooterView();
            if (mLoadingView != null) {
                addFooterView(mLoadingView);
            }
        }

        checkLoadMore();
    }

    private void checkLoadMore() {
        // Requests the next page when the footer is already visible without any scroll, as after a
        // refresh.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null &&
                getItemCount() > 1 &&
                findLastVisibleItemPosition(mRecyclerView.getLayoutManager()) + 1 == getItemCount()) {
            scrollLoadMore();
        }
    }

    public void checkLoadMore2() {
        // Unlike checkLoadMore, it has no more-than-one-row requirement and accepts a last visible
        // position at or past the end.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null &&
                (findLastVisibleItemPosition(mRecyclerView.getLayoutManager()) + 1) >= getItemCount()) {
            scrollLoadMore();
        }
    }


    public void remove(int location) {
        mDatas.remove(location);
        notifyDataSetChanged();
    }

    public void removeWithAnimation(int location) {
        // Removing the last item empties the list, which changes the special rows (the footer
        // goes, or the empty view appears), so a full refresh is used instead of a single removal.
        if (mDatas.size() == 1) {
            remove(location);
        } else {
            mDatas.remove(location);
            notifyItemRemoved(location);
        }
    }

    /**
     * Stores the view and shows it in the footer at once; it is also what later enables
     * scrollLoadMore.
     */
    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        addFooterView(mLoadingView);
    }

    public void setDefaultLoadingView() {
        View loadView = Util.inflate(mContext, R.layout.view_load_progress);
        setLoadingView(loadView);
    }

    public void setLoadingView(int resId) {
        View loadView = Util.inflate(mContext, resId);
        setLoadingView(loadView);
    }

    /**
     * Shows the failure view in the footer. Tapping it restores the loading view and retries;
     * addFooterView ignores a null loading view.
     */
    private void setLoadFailedView(View loadFailedView) {
        if (loadFailedView == null) {
            return;
        }
        mLoadFailedView = loadFailedView;
        addFooterView(mLoadFailedView);
        mLoadFailedView.setOnClickListener(view -> {
            addFooterView(mLoadingView);

            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(true);
            }
        });
    }

    public void setLoadFailedView(int resId) {
        View loadFailedView = Util.inflate(mContext, resId);
        setLoadFailedView(loadFailedView);
    }

    private void setLoadEndView(View loadEndView) {
        // Kept so setNewData can tell that paging had ended and undo it.
        mLoadEndView = loadEndView;
        addFooterView(mLoadEndView);
    }

    private void setLoadEndView(int resId) {
        View loadEndView = Util.inflate(mContext, resId);
        setLoadEndView(loadEndView);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void removeEmptyView() {
        // Keeps the empty view but stops showing it; an empty list then shows the reload view if
        // set, otherwise a blank row.
        isRemoveEmptyView = true;
        notifyDataSetChanged();
    }

    public void setReloadView(View reloadView) {
        mReloadView = reloadView;
        isRemoveEmptyView = true;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Must be set before the adapter attaches, since the scroll listener is only created at
        // attach time.
        mLoadMoreListener = listener;
    }

    public void setHorizontalMode(boolean horizontalMode) {
        this.horizontalMode = horizontalMode;
    }

}
