/*
 * Shows a list of tagged products through the base adapter's hooks. getViewType sorts each item
 * into a header or a normal row, getItemLayoutId and createHolder pick the matching layout and
 * holder, and convert fills normal rows with image, name, option and price. The isPreview flag,
 * fixed at construction, decides whether the delete icon is shown and whether a tap on it reaches
 * the callback. The callback receives the product id and the row's current adapter position, so
 * the owner can remove the item.
 */
package com.evbevik.android.post.feature.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

public class TagProductListAdapter extends MultiBaseAdapter<TagProduct> {

    private final static int TYPE_NORMAL = 1;
    /**
     * Given to items that report themselves as the add entry; these rows use the add layout and
     * get no data in convert.
     */
    private final static int TYPE_HEADER = 2;
    private Drawable ICON_ADD;

    private Callback mCallback;
    /**
     * Set once in the constructor; the adapter never changes it.
     */
    private boolean isPreview;

    public TagProductListAdapter(Context context, List<TagProduct> data, Callback callback, boolean isPreview) {
        super(context, data);
        this.mCallback = callback;
        this.isPreview = isPreview;
        // Resolved through the context held by the base adapter, which must already be set by the
        // super call above.
        ICON_ADD = mContext.getDrawable(R.mipmap.ic_account_add);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, TagProduct item, int viewType, int position) {
        // Header rows fall through untouched, so their layout shows only what it defines itself.
        if (viewType == TYPE_NORMAL) {
            ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;
            // The image URL comes from the product nested in the tag item, so getProduct must not
            // return null for normal rows.
            String profilePicUrl = item.getProduct().realmGet$image_url();
            // Glide loads a non-null URL, otherwise the placeholder; the placeholder also covers a failed load.
            if (profilePicUrl != null) {
                Glide.with(mContext)
                        .load(profilePicUrl)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .centerCrop()
                        .dontAnimate()
                        .into(viewHolderNormal.mIvAvatar);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.ic_dafelut_placeholder)
                        .dontAnimate()
                        .into(viewHolderNormal.mIvAvatar);
            }
            viewHolderNormal.nameTv.setText(item.getProduct().realmGet$name());
            String option = item.getProduct().getOptionText();
            // An empty or null option hides the field; both branches set visibility, because a
            // recycled holder may still carry GONE or VISIBLE from an earlier row.
            if(TextUtils.isEmpty(option)) {
                viewHolderNormal.optionTv.setVisibility(View.GONE);
            } else {
                viewHolderNormal.optionTv.setVisibility(View.VISIBLE);
                viewHolderNormal.optionTv.setText(option);
            }
            viewHolderNormal.priceTv.setText(item.getProduct().getPriceText0());
            // INVISIBLE rather than GONE keeps the icon's space, so row layout is the same in
            // preview and edit mode.
            viewHolderNormal.deleteIcon.setVisibility(isPreview ? View.INVISIBLE : View.VISIBLE);
            viewHolderNormal.deleteIcon.setOnClickListener(v -> {
                // The flag is checked again at click time as well as being reflected in
                // visibility.
                if (!isPreview) {
                    if (mCallback != null) {
                        // The position is read when tapped, not captured at bind time, so it stays
                        // correct after rows above are added or removed; it is NO_POSITION (-1) if
                        // the holder is no longer bound.
                        mCallback.onDeleteProduct(item.realmGet$productId(), viewHolderNormal.getBindingAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        // Every type other than TYPE_NORMAL gets the add holder, so a new view type must be
        // handled here and in getItemLayoutId.
        if (viewType == TYPE_NORMAL) {
            return new ViewHolderNormal(itemView);
        } else {
            return new ViewHolderAdd(itemView);
        }

    }

    @Override
    protected int getViewType(int position, TagProduct item) {
        if (item.isAddProduct()) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == TYPE_NORMAL) {
            return R.layout.item_tag_product;
        } else {
            return R.layout.item_video_tag_add;
        }
    }

    public interface Callback {
        void onDeleteProduct(String productId, int position);
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;

        @BindView(R.id.tv_user_name)
        TextView nameTv;

        @BindView(R.id.tv_sub_name)
        TextView optionTv;

        @BindView(R.id.tv_user_full_name)
        TextView priceTv;

        @BindView(R.id.tv_user_remove)
        View deleteIcon;

        @BindView(R.id.tv_user_div)
        View div;
        /**
         * Binding runs first so the fields below are set; the initial visibilities are defaults
         * that convert overrides for the delete icon on every bind.
         */
        ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            deleteIcon.setVisibility(View.VISIBLE);
            div.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_header_tv)
        TextView headerTv;

        ViewHolderAdd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
