/*
 * A form row that either offers "add location" or shows a chosen location, switching between the
 * two through a ViewSwitcher. Construction inflates the layout into the cell, binds the views,
 * sets divider visibility from styleable booleans, builds the adapter and then wires the click and
 * scroll listeners. mLocation holds the current choice and is kept in step with the switcher by
 * setEditLocation and the close icon. A tap on the add area first passes a premium check and then
 * calls the callback. A horizontal recommendation list, hidden at start, uses LocationTextAdapter
 * with an optional footer, and scrolling it toggles a right-edge overlay icon.
 */
package com.evbevik.android.post.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.List;

public class ItemLocationCell extends RelativeLayout implements IItemCell {
    @BindView(R.id.container_add_location)
    RelativeLayout mLayoutAddLocation;
    @BindView(R.id.recommend_layout)
    RelativeLayout mLayoutRecommend;
    @BindView(R.id.switcher_location_layout)
    ViewSwitcher mSwitcherLocation;
    @BindView(R.id.tv_left)
    FocusTextView mTvLeft;
    @BindView(R.id.tv_location_title)
    FocusTextView mLocationTitle;
    @BindView(R.id.tv_location_text)
    TextView mLocationText;
    @BindView(R.id.iv_close)
    ImageView mClose;
    @BindView(R.id.iv_layer_right)
    ImageView mIvLayerRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loc_div_top)
    View divTop;
    @BindView(R.id.loc_div_bottom1)
    View divMiddle;
    @BindView(R.id.loc_div_bottom3)
    View divBottom;
    @BindView(R.id.lay_add_location)
    RelativeLayout mLayAddLocation;
    @BindView(R.id.lay_show_location)
    RelativeLayout mLayShowLocation;
    @BindView(R.id.loc_cell_address_container)
    View addressContainer;

    /**
     * Created in initView; setTextSize and setLocationCellCallback forward to it.
     */
    private LocationTextAdapter mAdapter;
    private InstagramApi mInstagramApi;

    private Context mContext;
    /**
     * Chosen location, or null when the add view is showing; getLocation returns it as is.
     */
    private Location mLocation;
    /**
     * 16dp in pixels, used as the bottom divider's start margin when it is indented.
     */
    private int divMarginStart;

    private LocationCellCallback callback;

    public ItemLocationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLocationCell);
        initialize(context, typedArray);
        // The TypedArray is read only inside initialize, so it can be recycled as soon as that
        // returns.
        typedArray.recycle();
    }

    private void initialize(Context context, TypedArray typedArray){
        divMarginStart = PxUtils.dp2px(context, 16);
        mContext = context;
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root makes the layout's views children of the cell, and binding
        // must follow before any field below is touched.
        View view = inflater.inflate(R.layout.view_item_location_text, this);
        ButterKnife.bind(this, view);
        // The boolean at styleable index 3 defaults to false, so the top divider stays hidden
        // unless the attribute is set.
        if(typedArray.getBoolean(3, false)){
            divTop.setVisibility(VISIBLE);
        }else{
            divTop.setVisibility(GONE);
        }
        // Index 2 shows the bottom divider. Index 1 matters only when that divider is shown, and
        // then the existing params are changed in place before the first layout to indent it.
        if(typedArray.getBoolean(2, false)){
            divBottom.setVisibility(VISIBLE);
            if(typedArray.getBoolean(1, false)){
                RelativeLayout.LayoutParams params = (LayoutParams) divBottom.getLayoutParams();
                params.setMarginStart(divMarginStart);
            }
        }else{
            divBottom.setVisibility(GONE);
        }
        // initView creates mAdapter, so it must run before setTextSize or setLocationCellCallback
        // can forward anything.
        initView();
        bindClick();
    }

    private void bindClick(){
        mLayoutAddLocation.setOnClickListener(view -> {
            // If the premium check with argument 12 fails, the plus-only prompt is shown; it casts
            // the context to Activity, so the cell must live in an Activity context.
            if (!Utility.checkPremiumPermission(12)) {
                Utility.onlyPlusCanUse((Activity) getContext());
                return;
            }

            // There is no null check, so setLocationCellCallback must be called before the user
            // can tap.
            callback.onAddLocation();
        });
        mClose.setOnClickListener(view -> {
            // Steps the switcher back one child (from the shown location to the add view) and
            // forgets the choice, so getLocation returns null afterwards.
            mSwitcherLocation.showPrevious();
            mLocation = null;
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Recomputed from dx on every scroll event, so it reflects only the latest movement.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager installed in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalCount = layoutManager.getItemCount();
                // Only a positive dx, meaning movement toward later items, counts as sliding to
                // the end; zero does not.
                if (dx>0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
                // The overlay hides only when the last item is fully visible and the latest scroll
                // went forward. With 5 items, last fully visible position 4 and dx 12, it hides;
                // dx -3 at the same spot shows it again.
                if (lastVisiblePosition == (totalCount -1) && isSlidingToLast) {
                    mIvLayerRight.setVisibility(GONE);
                }else {
                    mIvLayerRight.setVisibility(VISIBLE);
                }
            }
        });
    }

    private void initView() {
        mTvLeft.setText(R.string.add_location);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The recommendation row starts hidden.
        mLayoutRecommend.setVisibility(GONE);
        mAdapter = new LocationTextAdapter();
    }

    /**
     * Lists location names in a row, with an optional footer as the last item. locations must be
     * set through setData before counting, because getItemCount reads its size without a null
     * check.
     */
    static class LocationTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_FOOTER = 1;
        static final int TYPE_NORMAL = 2;
        private View mFooterView;
        /**
         * 0 keeps the size from the row layout; any other value is applied in sp.
         */
        private int textSize;
        List<Location> locations;
        LocationCellCallback callback;

        void setLocationCellCallback(LocationCellCallback callback) {
            this.callback = callback;
        }

        public View getFooterView() {
            return mFooterView;
        }

        /**
         * Reports an insert at the new last index, which is the footer's slot; with 3 locations
         * the count becomes 4 and position 3 is announced.
         */
        public void setFooterView(View footerView) {
            mFooterView = footerView;
            notifyItemInserted(getItemCount() - 1);
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        @Override
        public int getItemViewType(int position) {
            if (mFooterView == null) {
                return TYPE_NORMAL;
            }
            // The footer exists only as the final position; every other index is a location.
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        /**
         * Keeps the caller's list reference and rebinds all rows.
         */
        public void setData(List<Location> locations) {
            this.locations = locations;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every footer holder wraps the same single footer view.
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new LocationTextVH(mFooterView);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_text, parent, false);
            return new LocationTextVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer rows are left untouched; only normal rows get a name, size and click.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_NORMAL) {
                LocationTextVH vh = (LocationTextVH) holder;
                vh.mTvName.setText(locations.get(position).realmGet$name());
                if (textSize != 0) {
                    vh.mTvName.setTextSize(textSize);
                }
                vh.mTvName.setOnClickListener(v -> {
                    // The listener captures the bind-time position and reports the location at
                    // that index when tapped.
                    callback.onRecommendLocationClick(locations.get(position));
                });
            }

        }

        @Override
        public int getItemCount() {
            // With a footer the count is one more than the list, e.g. 3 locations give 4 rows.
            if (mFooterView != null) {
                return locations.size() + 1;
            }
            return locations.size();
        }

        class LocationTextVH extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView mTvName;

            public LocationTextVH(@NonNull View itemView) {
                super(itemView);
                // The footer view has no name view, so it is not bound and mTvName stays null for
                // footer holders.
                if (itemView == mFooterView) {
                    return;
                }
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void showCloseIcon(boolean flag){
        mClose.setVisibility(flag ? VISIBLE : GONE);
    }
    public interface LocationCellCallback{
        void onAddLocation();
        void onRecommendLocationClick(Location location);
    }
    /**
     * Stored in two places: the cell uses it for onAddLocation and the adapter for
     * onRecommendLocationClick.
     */
    public void setLocationCellCallback(LocationCellCallback callback) {
        this.callback = callback;
        mAdapter.setLocationCellCallback(callback);
    }
    /**
     * null shows child 0 (add view). Otherwise child 1 shows the name, and the address line
     * appears only when the address is non-empty.
     */
    public void setEditLocation(Location location){
        mLocation = location;
        if(location == null){
            mSwitcherLocation.setDisplayedChild(0);
        }else{
            mSwitcherLocation.setDisplayedChild(1);
            mLocationTitle.setText(location.realmGet$name());
            if(TextUtils.isEmpty(location.realmGet$address())){
                mLocationText.setVisibility(GONE);
            }else{
                mLocationText.setVisibility(VISIBLE);
                mLocationText.setText(location.realmGet$address());
            }
        }
    }

    /**
     * List rows use a size 2 sp smaller than the label, e.g. 16 gives 14, and the full refresh
     * makes bound rows take the new size.
     */
    public void setTextSize(int textSizeInSp) {
        mTvLeft.setTextSize(textSizeInSp);
        if (mAdapter != null) {
            mAdapter.setTextSize(textSizeInSp - 2);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showDivTop(boolean show){
        divTop.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Both icons are removed, and the label and the address container move to a 16dp start margin.
     */
    public void hideIcon(){
        findViewById(R.id.iv_icon).setVisibility(GONE);
        findViewById(R.id.iv_icon_edit).setVisibility(GONE);
        LayoutParams params = (LayoutParams) mTvLeft.getLayoutParams();
        params.setMarginStart(PxUtils.dp2px(getContext(), 16));
        params = (LayoutParams) addressContainer.getLayoutParams();
        params.setMarginStart(PxUtils.dp2px(getContext(), 16));
    }

    public Location getLocation(){
        return mLocation;
    }

    @Override
    public void bottomDivAddMargin(boolean addMargin) {
        LayoutParams params = (LayoutParams) divBottom.getLayoutParams();
        params.setMarginStart(addMargin ? divMarginStart : 0);
    }

    public void initRecommend(Location location){
    }
}
