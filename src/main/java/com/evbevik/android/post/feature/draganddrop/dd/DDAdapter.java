/*
 * Backs a drag-and-drop grid in which each DDItemBean becomes a tile, followed by one footer row
 * that shows while more data is expected. External mode flags (delete, add-time, swap) decide
 * which badges, checkboxes and masks onBindViewHolder shows, and each mode setter rebinds every
 * row. Tile checkboxes fill id sets whose sizes are reported through Callback. The draggable-item
 * library drives moves through the onCheck, onMove and onItemDrag methods. Swap mode exchanges two
 * tiles but keeps their post time, delete time and time zone in place, writing them through Realm.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import io.realm.Realm;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.Nonnull;

/**
 * Tiles and the footer share one holder type parameter; onBindViewHolder tells them apart with
 * instanceof.
 */
public class DDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableItemAdapter<RecyclerView.ViewHolder> {

    /**
     * The footer type belongs only to the position equal to mData.size(); every lower position is
     * a normal tile.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Starts true, so the footer shows until setHasMoreData(false) is called.
     */
    private boolean hasMoreData = true;
    private boolean isDeleteMode;
    private boolean isAddTimeMode;
    private boolean swapMode;
    /**
     * Tile width in pixels, read only in onCreateViewHolder to derive row height, so it must be
     * set before the first rows are created.
     */
    private int itemWidth;

    private Context context;
    private List<DDItemBean> mData;
    private DDAdapter.Callback mCallback;
    /**
     * Ids ticked in delete mode, split by item type: type 1 goes to setLocal, every other type to
     * setSchedulePost.
     */
    private Set<Long> setLocal, setSchedulePost;
    /**
     * Ids ticked with the second checkbox in add-time mode; only local items show that checkbox.
     */
    private Set<Long> addTimeSet;

    /**
     * True during a library drag or after a long click in swap mode; it turns on the cannot-move
     * masks, and the next tile click clears it instead of acting.
     */
    private boolean isDragging;

    /**
     * Host hooks; each call site checks mCallback for null, so with no callback set the events are
     * dropped.
     */
    interface Callback {

        void onDragStarted();

        void onDragFinished();

        void onItemClick(int position, boolean isBlank);

        /**
         * Receives either the combined size of both delete sets or the addTimeSet size, depending
         * on which checkbox changed.
         */
        void onSelectedCountChange(int size);
    }

    DDAdapter(Context context, List<DDItemBean> data) {
        this.context = context;
        this.mData = data;
        // Stable ids (bean ids, and -2 for the footer) let RecyclerView match views to items
        // across the many notifyDataSetChanged calls.
        setHasStableIds(true);
        setLocal = new HashSet<>();
        setSchedulePost = new HashSet<>();
        addTimeSet = new HashSet<>();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 5 beans give 6 rows with the footer at position 5, and a
        // null list gives 0 rows.
        return mData == null ? 0 : mData.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        if (position < mData.size()) {
            return mData.get(position).getId();
        } else {
            return -2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_FOOTER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only tile holders take this branch; any other holder is treated as the footer.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final DDItemBean bean = mData.get(position);
            //cover image
            if (bean.isBlank()) {
                viewHolder.imageView.setImageResource(R.drawable.shape_blank_view);
                viewHolder.albumIcon.setVisibility(View.INVISIBLE);
                viewHolder.videoPlay.setVisibility(View.INVISIBLE);
            } else {
                // Requests a thumbnail at 1% of full size first, with the same placeholder for the
                // loading and error states.
                Glide.with(context)
                        .load(bean.outsideCoverUrl())
                        .crossFade()
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .into(viewHolder.imageView);
                //video flag
                viewHolder.videoPlay.setVisibility(
                    (bean.outsideMediaType() == 2) ? View.VISIBLE : View.INVISIBLE);
                // Saturation 0 draws the cover in grayscale; the else branch sets a transparent
                // tint so that a recycled view is not left gray.
                if (bean.isGrayMode()) {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                    viewHolder.imageView.setColorFilter(colorMatrixColorFilter);
                } else {
                    viewHolder.imageView.setColorFilter(0);
                }
                //type
                if (bean.outsideMediaType() == 8) {
                    viewHolder.albumIcon.setVisibility(View.VISIBLE);
                    viewHolder.albumIcon.setImageResource(R.mipmap.ic_post_album);
                } else if (bean.outsideMediaType() == 222) {
                    viewHolder.albumIcon.setVisibility(View.VISIBLE);
                    viewHolder.albumIcon.setImageResource(R.mipmap.type_reel);
                } else {
                    viewHolder.albumIcon.setVisibility(View.INVISIBLE);
                }
            }
            //ig flag & time
            if (bean.isTypeLocal() || bean.isTypeSchedulePost()) {
                viewHolder.insIcon.setVisibility(View.INVISIBLE);
                // The time label is hidden in delete mode and when there is no post time; in swap
                // mode it is also hidden on local tiles during a drag.
                if (isDeleteMode || bean.getPostTime() == null) {
                    viewHolder.timeTv.setVisibility(View.INVISIBLE);
                } else if (swapMode && bean.isTypeLocal() && isDragging) {
                    viewHolder.timeTv.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.timeTv.setVisibility(View.VISIBLE);
                    if (bean.getType() == 2) {
                        viewHolder.timeTv.setBackground(context.getDrawable(R.drawable.shape_gray_corner_all));
                        viewHolder.timeTv.setTextColor(context.getColor(R.color.white));
                    } else {
                        viewHolder.timeTv.setBackground(context.getDrawable(R.drawable.shape_gray_corner2));
                        viewHolder.timeTv.setTextColor(context.getColor(R.color.text_black));
                    }
                    // An expired time shows a fixed string. Otherwise the date is formatted in the
                    // item's stored time zone rather than the device zone.
                    if (bean.isTimePassed()) {
                        viewHolder.timeTv.setText(R.string.time_expired);
                    } else {
                        viewHolder.timeTv.setText(DateUtils.convertDateToString3(
                                bean.getPostTime(), TimeZone.getTimeZone(bean.getTimeZoneID())));
                    }
                }
            } else {
                // Items that are neither local nor scheduled show insIcon and never a time.
                viewHolder.timeTv.setVisibility(View.INVISIBLE);
                viewHolder.insIcon.setVisibility(View.VISIBLE);
            }
            //swap
            if (!swapMode || isDeleteMode || isAddTimeMode || !bean.isTypeLocal()) {
                // The swap badge appears only in swap mode, outside delete and add-time modes, and
                // only on local items.
                viewHolder.swapIcon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.swapIcon.setVisibility(View.VISIBLE);
            }
            //drag mask
            if (isDragging && !isDeleteMode) {
                // Matches onCheckCanStartDrag. In swap mode any local item can move; otherwise
                // only local items with no post time can. For example, a local item with a post
                // time is masked in reorder mode but movable in swap mode.
                boolean cannotMove = swapMode ? !bean.isTypeLocal() : !bean.isTypeLocal() || bean.getPostTime() != null;
                changeCoverVisible(viewHolder.cannotMoveCover, cannotMove);
            } else {
                changeCoverVisible(viewHolder.cannotMoveCover, false);
            }
            //delete mode
            viewHolder.checkBox.setVisibility(isDeleteMode ? View.VISIBLE : View.INVISIBLE);
            viewHolder.checkBox.setChecked(setLocal.contains(bean.getId()) || setSchedulePost.contains(bean.getId()));
            // Reads the item through the holder's current adapter position rather than the
            // captured bean, then reports the combined size of both delete sets.
            viewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                long id = mData.get(viewHolder.getAdapterPosition()).getId();
                int type = mData.get(viewHolder.getAdapterPosition()).getType();
                if (isChecked) {
                    // This type split mirrors how getSelectedSetLocal and
                    // getSelectedSetSchedulePost are read by the host.
                    if (type == 1) setLocal.add(id);
                    else setSchedulePost.add(id);
                } else {
                    if (type == 1) setLocal.remove(id);
                    else setSchedulePost.remove(id);
                }
                if (mCallback != null) {
                    mCallback.onSelectedCountChange(setLocal.size() + setSchedulePost.size());
                }
            });
            //add time mode
            viewHolder.addTimeCB.setVisibility(isAddTimeMode && bean.isTypeLocal() ? View.VISIBLE : View.INVISIBLE);
            // detach the recycled listener so it does not update the set with the previous item's id
            viewHolder.addTimeCB.setOnCheckedChangeListener(null);
            // Non-local items always bind unchecked.
            viewHolder.addTimeCB.setChecked(bean.isTypeLocal() && addTimeSet.contains(bean.getId()));
            // The id rides in the tag, so the listener toggles the id of the item bound now.
            viewHolder.addTimeCB.setTag(bean.getId());
            viewHolder.addTimeCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
                long id = (long) buttonView.getTag();
                if (isChecked) {
                    addTimeSet.add(id);
                } else {
                    addTimeSet.remove(id);
                }
                if (mCallback != null) {
                    mCallback.onSelectedCountChange(addTimeSet.size());
                }
            });

            // The plain tag holds whichever checkbox a click should toggle in the current mode;
            // the keyed tag holds the blank flag passed to onItemClick.
            viewHolder.itemView.setTag(isDeleteMode ? viewHolder.checkBox : viewHolder.addTimeCB);
            viewHolder.itemView.setTag(R.id.item_tag_dd, bean.isBlank());
            // Click priority runs in this order: a pending drag state is cancelled first; then
            // delete mode or add-time mode toggles its checkbox (add-time only for local items);
            // only otherwise is the click forwarded.
            viewHolder.itemView.setOnClickListener(v -> {
                if (isDragging) {
                    isDragging = false;
                    DDAdapter.this.notifyDataSetChanged();
                } else if (isDeleteMode) {
                    CheckBox checkBox = (CheckBox) v.getTag();
                    checkBox.setChecked(!checkBox.isChecked());
                } else if (isAddTimeMode) {
                    if (bean.isTypeLocal()) {
                        CheckBox addTimeCB = (CheckBox) v.getTag();
                        addTimeCB.setChecked(!addTimeCB.isChecked());
                    }
                } else {
                    if (mCallback != null) {
                        boolean isBlank = (boolean) v.getTag(R.id.item_tag_dd);
                        mCallback.onItemClick(viewHolder.getAdapterPosition(), isBlank);
                    }
                }
            });
            // The selected state is off in both selection modes and for type 3 items.
            viewHolder.itemView.setSelected(!isAddTimeMode && !isDeleteMode && bean.getType() != 3);
            //long click
            if (!isDeleteMode && swapMode && bean.isTypeLocal()) {
                viewHolder.itemView.setOnLongClickListener(v -> {
                    isDragging = true;
                    DDAdapter.this.notifyDataSetChanged();
                    return true;
                });
            } else {
                viewHolder.itemView.setOnLongClickListener(null);
            }
        } else {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            // INVISIBLE keeps the footer's layout space when there is no more data.
            holder1.footerContainer.setVisibility(hasMoreData ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Fades the cover in or out over 100 ms, and only when the target differs from the last one
     * requested. When hiding, INVISIBLE is set after 80 ms, near the end of the fade.
     */
    private void changeCoverVisible(View coverView, boolean cannotMove) {
        int visible = cannotMove ? View.VISIBLE : View.INVISIBLE;
        Object target = coverView.getTag();
        // The tag holds the last requested visibility, so repeated binds during a fade do not
        // restart it; with no tag yet, the real visibility is compared. For example, a hide
        // request while the tag says VISIBLE starts a fade, and a second hide request is ignored.
        if (target == null ? coverView.getVisibility() != visible : (int) target != visible) {
            coverView.setTag(visible);
            coverView.animate().cancel();
            if (cannotMove) {
                coverView.setVisibility(View.VISIBLE);
                coverView.setAlpha(0);
                coverView.animate().alpha(1).setDuration(100).start();
            } else {
                coverView.animate().alpha(0).setDuration(100).start();
                coverView.postDelayed(() -> {
                    // If a show request arrived within the 80 ms, the tag reads VISIBLE again and
                    // this delayed hide is skipped.
                    if (Integer.valueOf(View.INVISIBLE).equals(coverView.getTag())) {
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }, 80);
            }
        }
    }

    /**
     * Only leaving delete mode clears both selection sets.
     */
    void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        notifyDataSetChanged();
        if (!deleteMode) {
            setLocal.clear();
            setSchedulePost.clear();
        }
    }

    void setSwapMode(boolean swapMode) {
        this.swapMode = swapMode;
        notifyDataSetChanged();
    }

    /**
     * Leaving add-time mode empties the set before the rebind, so no checkbox comes back checked.
     */
    void setAddTimeMode(boolean addTimeMode) {
        isAddTimeMode = addTimeMode;
        if (!addTimeMode) addTimeSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so callers see later ticks and any change they make affects the
     * adapter.
     */
    @Nonnull
    Set<Long> getAddTimeSet() {
        return addTimeSet;
    }

    void clearAddTimeSet() {
        addTimeSet.clear();
        notifyDataSetChanged();
    }

    @Nonnull
    Set<Long> getSelectedSetLocal() {
        return setLocal;
    }

    @Nonnull
    Set<Long> getSelectedSetSchedulePost() {
        return setSchedulePost;
    }

    /**
     * There is no rebind here; the footer picks up the value on its next bind.
     */
    void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // A target must be a tile, not the footer, and must be local. In reorder mode it must also
        // lack a post time, while swap mode accepts timed local items.
        return toPosition < mData.size() && mData.get(toPosition).isTypeLocal() && (mData.get(toPosition).getPostTime() == null || swapMode);
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // Drags start only outside delete and add-time modes, on the same items that bind without
        // the cannot-move mask.
        return !isAddTimeMode && !isDeleteMode && position < mData.size() && mData.get(position).isTypeLocal() && (mData.get(position).getPostTime() == null || swapMode);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Reorder mode shifts items: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        if (!swapMode) {
            DDItemBean item = mData.remove(fromPosition);
            mData.add(toPosition, item);
        } else {
            // Exchanges the beans, then swaps post time, delete time and time zone back. For
            // example, A at 0 with time T1 and B at 2 with T2 become B at 0 with T1 and A at 2
            // with T2.
            Collections.swap(mData, toPosition, fromPosition);
            // The setters run inside a write transaction on the default Realm instance, which
            // try-with-resources closes afterwards.
            try (Realm realmInstance = Realm.getDefaultInstance()) {
            realmInstance.executeTransaction(realm -> {
                Date date = mData.get(fromPosition).getPostTime();
                Date delTime = mData.get(fromPosition).getDeleteTime();
                String timeZoneID = mData.get(fromPosition).getTimeZoneID();

                mData.get(fromPosition).setPostTime(mData.get(toPosition).getPostTime());
                mData.get(fromPosition).setDeleteTime(mData.get(toPosition).getDeleteTime());
                mData.get(fromPosition).setTimeZoneID(mData.get(toPosition).getTimeZoneID());

                mData.get(toPosition).setPostTime(date);
                mData.get(toPosition).setDeleteTime(delTime);
                mData.get(toPosition).setTimeZoneID(timeZoneID);
            });
            }
        }
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every row shows the cannot-move masks and hides the time labels on moving
        // local tiles.
        isDragging = true;
        DDAdapter.this.notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onDragStarted();
        }
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        isDragging = false;
        DDAdapter.this.notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.onDragFinished();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        // Row height is itemWidth divided by Constant.IG_GRID_RATIO, truncated; an itemWidth of 0
        // gives rows of height 0. The footer gets the same height.
        view.getLayoutParams().height = (int) (itemWidth / Constant.IG_GRID_RATIO);
        if (viewType == VIEW_TYPE_NORMAL)
            return new ViewHolder(view);
        else
            return new FooterViewHolder(view);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Any type other than normal maps to the footer layout.
     */
    private int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return R.layout.dd_item;
            default:
                return R.layout.dd_item_footer;
        }
    }

    /**
     * ButterKnife.bind fills these fields through DDAdapter$ViewHolder_ViewBinding, which throws
     * if an id is missing from the row.
     */
    static class ViewHolder extends AbstractDraggableItemViewHolder {
        @BindView(R.id.dd_item_iv) ImageView imageView;
        @BindView(R.id.dd_item_time) TextView timeTv;
        @BindView(R.id.dd_item_video_play) ImageView videoPlay;
        @BindView(R.id.dd_item_album) ImageView albumIcon;
        @BindView(R.id.dd_item_ins) ImageView insIcon;
        @BindView(R.id.dd_item_swap) ImageView swapIcon;
        @BindView(R.id.dd_item_cannot_move) View cannotMoveCover;
        @BindView(R.id.dd_item_cb) CheckBox checkBox;
        @BindView(R.id.dd_item_cb2) CheckBox addTimeCB;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends AbstractDraggableItemViewHolder {
        @BindView(R.id.dd_footer_container) View footerContainer;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
