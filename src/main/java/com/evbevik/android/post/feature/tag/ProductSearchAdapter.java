/*
 * Lists product groups so the user can pick one. Each bound row shows the group's name, a
 * description text built with the context, and an image loaded with Glide. Tapping the row hands
 * that group to the Callback given at construction.
 */
package com.evbevik.android.post.feature.tag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.fb.ProductGroup;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.bumptech.glide.Glide;

import javax.annotation.Nonnull;

public class ProductSearchAdapter extends CommonBaseAdapter<ProductGroup> {
    /**
     * Marked non-null at construction, and the click listener calls it without a check.
     */
    private final Callback callback;

    ProductSearchAdapter(Context context, @Nonnull Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_product;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, ProductGroup data, int position) {
        final ProductViewHolder item = ((ProductViewHolder) holder);

        item.nameTv.setText(data.getProductName());
        item.priceTv.setText(data.getDescText(mContext));

        // The placeholder shows while loading and also replaces a failed load, so a reused row
        // shows it rather than an old picture. Center-crop fills the image view.
        Glide.with(mContext)
                .load(data.getProductImageUrl())
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .centerCrop()
                .into(item.image);

        // Set on every bind, so the listener refers to the group now in this row and not the one
        // it showed before being reused.
        item.itemView.setOnClickListener(v -> callback.chooseOption(data));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ProductViewHolder(view);
    }

    public interface Callback {
        void chooseOption(ProductGroup bean);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TextView nameTv;

        @BindView(R.id.product_price)
        TextView priceTv;
        @BindView(R.id.product_image)
        ImageView image;



        ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
