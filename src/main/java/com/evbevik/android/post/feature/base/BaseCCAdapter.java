/*
 * Binds caption or comment models into list rows. A row is highlighted when its content text is a
 * key in a map supplied from outside. Rows checked by server id are tracked, and each change in
 * their count is broadcast. A "default" marker comes from a cached Realm lookup. Subclasses supply
 * getType and isHistory, which pick the layout, whether the time is shown, and which default
 * records match. Clicks on a row go to the Callback, but not within 500 ms of a tap on the "more"
 * link, and not in four scheduling screens while UiK.needShowKeygoAds is true.
 */
package com.evbevik.android.post.feature.base;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionCommentModel;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.MyClickableSpan;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;

import io.realm.Realm;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;

public abstract class BaseCCAdapter<T extends CaptionCommentModel> extends CommonBaseAdapter<T> {

    /**
     * Sent through LocalBroadcastManager after every checkbox toggle, with EXTRA_SELECT_COUNT
     * holding the new number of checked ids.
     */
    public static final String ACTION_SELECT_COUNT_CHANGE = "com.evbevik.action.basecc.SELECT_COUNT_CHANGE";
    public static final String EXTRA_SELECT_COUNT = "com.evbevik.extra.basecc.SELECT_COUNT";

    protected Callback<T> mCallback;
    /**
     * These are static, so each new adapter overwrites them with colours resolved from its own
     * context.
     */
    private static int MORE_COLOR_RED;
    private static int MORE_COLOR_BLACK;

    /**
     * Keyed by content text. Only the presence of a key is tested and the Pair value is never
     * read. When null, no row is highlighted.
     */
    private Map<String, Pair<Integer, Integer>> selectedMap;
    private boolean showCheckBox;
    private boolean showArrowIcon;
    /**
     * Holds 6 dp in pixels. It is the spacer width used when a checkbox or arrow is visible.
     */
    private int dp10;
    private int dp16;
    /**
     * Time of the last tap on a "more" link. itemClick ignores clicks within 500 ms of it, so the
     * same tap does not also open the item.
     */
    private long clickTime;
    /**
     * Server ids of the checked rows. getSelected hands out this same set.
     */
    private Set<Integer> selected;
    //support default cc
    private SparseIntArray cacheMap;

    public void setSelectedMap(Map<String, Pair<Integer, Integer>> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public BaseCCAdapter(Context mContext) {
        super(mContext);
        MORE_COLOR_RED = mContext.getColor(R.color.menuRedColor);
        MORE_COLOR_BLACK = mContext.getColor(R.color.black);
        dp10 = PxUtils.dp2px(mContext, 6);
        dp16 = PxUtils.dp2px(mContext, 16);
        selected = new HashSet<>();
        cacheMap = new SparseIntArray();
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowArrowIcon(boolean showArrowIcon) {
        this.showArrowIcon = showArrowIcon;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, T captionCommentModel, int adapterPosition) {
        final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
        // Highlighting depends on content text, not on server id, so rows with equal text are
        // highlighted together.
        boolean itemSelected = isItemSelected(captionCommentModel.getContent());
        // The "more" link is drawn black on a highlighted row and red otherwise. Tapping it calls
        // moreCallback.
        UiUtils.fillTextWithMore(simpleHolder.contentTv, captionCommentModel.getContent(),
                70, moreCallback, itemSelected ? MORE_COLOR_BLACK : MORE_COLOR_RED);
        if (isHistory()) {
            simpleHolder.timeTv.setText(DateUtils.convert9(new Date(captionCommentModel.getSaveTime()),
                    SimpleTimeZone.getDefault()));
        }

        if (simpleHolder.checkBox != null) {
            simpleHolder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the checked state is set again on every bind from the
            // current model's id.
            simpleHolder.checkBox.setSelected(selected.contains(captionCommentModel.getServerId()));
            // Toggles the id in selected, redraws this row so the checkbox picks up the new state,
            // then broadcasts the new total. For example, checking ids 5 and 9 broadcasts 1 and
            // then 2.
            simpleHolder.checkBox.setOnClickListener(view -> {
                int serverId = captionCommentModel.getServerId();
                if (selected.contains(serverId)) {
                    selected.remove(serverId);
                } else {
                    selected.add(serverId);
                }
                notifyItemChanged(simpleHolder.getAdapterPosition());
                sendBroadcast(selected.size());
            });
        }
        if (simpleHolder.arrowIcon != null) {
            simpleHolder.arrowIcon.setVisibility(showArrowIcon ? View.VISIBLE : View.GONE);
        }
        // INVISIBLE rather than GONE, so the label keeps its space and rows stay aligned.
        if (!isHistory() && simpleHolder.defaultTv != null) {
            simpleHolder.defaultTv.setVisibility(checkDefault(captionCommentModel.getServerId()) ? View.VISIBLE : View.INVISIBLE);
        }
        if (simpleHolder.rightSpace != null) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) simpleHolder.rightSpace.getLayoutParams();
            // The spacer is 6 dp when a checkbox or an arrow is shown and 16 dp when neither is.
            layoutParams.width = (showCheckBox || showArrowIcon) ? dp10 : dp16;
            simpleHolder.rightSpace.setLayoutParams(layoutParams);
        }
        simpleHolder.containerView.setSelected(itemSelected);
        simpleHolder.contentTv.setSelected(itemSelected);
        simpleHolder.timeTv.setSelected(itemSelected);
        // Content, time, arrow and default label all lead to the same itemClick.
        simpleHolder.contentTv.setOnClickListener(v ->
                itemClick(captionCommentModel.getContent(), captionCommentModel.getServerId()));
        simpleHolder.timeTv.setOnClickListener(v ->
                itemClick(captionCommentModel.getContent(), captionCommentModel.getServerId()));
        if (simpleHolder.arrowIcon != null) {
            simpleHolder.arrowIcon.setOnClickListener(v ->
                    itemClick(captionCommentModel.getContent(), captionCommentModel.getServerId()));
        }
        if (simpleHolder.defaultTv != null) {
            simpleHolder.defaultTv.setOnClickListener(v ->
                    itemClick(captionCommentModel.getContent(), captionCommentModel.getServerId()));
        }
        // Returning true consumes the long press, so no click fires after it. The position is read
        // at press time, not at bind time.
        simpleHolder.contentTv.setOnLongClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemDelete(captionCommentModel, simpleHolder.getBindingAdapterPosition());
            }
            return true;
        });
    }

    private MyClickableSpan.MoreOnClickListener moreCallback = content -> {
        clickTime = System.currentTimeMillis();
        if (mCallback != null) {
            mCallback.onSeeMore(content);
        }
    };

    /**
     * Example: a "more" tap at 1000 ms and a row click at 1300 ms gives 300 < 500, so the click is
     * dropped. A click at 1600 ms is forwarded. The int server id is widened to long here.
     */
    private void itemClick(String content, long serverId) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        // Inside these four screens, while UiK.needShowKeygoAds is true, the click is not passed
        // to the callback.
        if ((mContext instanceof SchedulePostInputActivity
                || mContext instanceof DragAndDropActivity
                || mContext instanceof BulkScheduleActivity
                || mContext instanceof IGTVScheduleActivity
        ) && UiK.needShowKeygoAds(mContext)) {

        } else {
            if (mCallback != null) {
                mCallback.onItemClick(content, serverId);
            }
        }
    }

    private boolean isItemSelected(String content) {
        return selectedMap != null && selectedMap.get(content) != null;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        return new SimpleViewHolder(v);
    }

    @Override
    protected int getItemLayoutId() {
        if (isHistory()) {
            return R.layout.item_caption_comment_history;
        } else {
            return R.layout.item_caption_comment;
        }
    }

    public void setCallback(Callback<T> mCallback) {
        this.mCallback = mCallback;
    }

    public Set<Integer> getSelected() {
        return selected;
    }

    private void sendBroadcast(int changeSize) {
        Intent intent = new Intent(ACTION_SELECT_COUNT_CHANGE);
        intent.putExtra(EXTRA_SELECT_COUNT, changeSize);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * The first call for an id, say 42, finds 0 in the cache. It then queries for a UserDefaultCC
     * with serverId 42 and this adapter's getType, stores 1 or -1, and returns the result. Later
     * calls for 42 use the cache and skip Realm. Entries persist for the adapter's lifetime.
     */
    private boolean checkDefault(int serverId) {
        int caceVal = cacheMap.get(serverId);
        if (caceVal == 0) {
            UserDefaultCC first;
            // try-with-resources closes the Realm instance again after the single query.
            try (Realm realm = Realm.getDefaultInstance()) {
                first = realm
                        .where(UserDefaultCC.class)
                        .equalTo("serverId", serverId)
                        .equalTo("type", getType())
                        .findFirst();
            }
            if (first != null) {
                cacheMap.put(serverId, 1);
                return true;
            } else {
                cacheMap.put(serverId, -1);
                return false;
            }
        }
        return caceVal == 1;
    }

    /**
     * Passed into the Realm query in checkDefault, so only default records of this type count.
     */
    public abstract int getType();

    /**
     * When true, the history layout is used and the time is filled in, and the default marker is
     * left unset.
     */
    public abstract boolean isHistory();

    /**
     * Receives row clicks, "more" taps and long-press delete requests. Every call is skipped while
     * no callback is set.
     */
    public interface Callback<T> {
        void onItemClick(String content, long serverId);

        void onSeeMore(String content);

        void onItemDelete(T captionCommentModel, int adapterPosition);
    }

    /**
     * Its fields are filled by the generated binding class, which leaves the optional views null
     * when the layout lacks them.
     */
    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_cc_content)
        TextView contentTv;
        @BindView(R.id.item_cc_time)
        TextView timeTv;
        @BindView(R.id.item_cc_cb)
        ImageView checkBox;
        @BindView(R.id.item_cc_arrow)
        ImageView arrowIcon;
        @BindView(R.id.item_cc_space)
        View rightSpace;
        @BindView(R.id.item_cc_default)
        View defaultTv;
        @BindView(R.id.item_cc_container)
        View containerView;


        SimpleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
