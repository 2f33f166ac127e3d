/*
 * Shows product catalogs as a selectable list and remembers which one the user picked. Each bound
 * row shows the catalog name and a product count, plus a selected mark when its id matches
 * currentCatalogId. Tapping a row replaces that id and name and redraws the whole list so the mark
 * moves. The owner reads the pick back through the two getters.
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
import com.evbevik.android.post.bean.fb.ProductCatalog;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;

public class CatalogAdapter extends CommonBaseAdapter<ProductCatalog> {
    /**
     * Stays null until the user taps a row, because the constructor sets only the id.
     */
    private String currentCatalogName;
    private String currentCatalogId;

    CatalogAdapter(Context context, String currentCatalogId) {
        super(context);
        this.currentCatalogId = currentCatalogId;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_catalog;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, ProductCatalog data, int position) {
        final ItemViewHolder item = ((ItemViewHolder) holder);

       item.nameTv.setText(data.name);

       // Counts above one use tag_product_format, while 0 and 1 use tag_product_format_1. For
       // example, a count of 3 picks the first and a count of 1 picks the second.
       final int res =data.product_count>1?R.string.tag_product_format:R.string.tag_product_format_1;
       item.countTv.setText(SU.format(mContext.getString(res),data.product_count));

       item.checkBox.setSelected(data.id.equals(currentCatalogId));

        holder.itemView.setOnClickListener(v -> {
            currentCatalogId=data.id;
            currentCatalogName=data.name;
            // A full refresh is needed because the row that was marked before must also be rebound
            // to lose its mark.
            notifyDataSetChanged();
        });

    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }




    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_c_name)
        TextView nameTv;
        @BindView(R.id.item_c_count)
        TextView countTv;
        @BindView(R.id.item_c_cb)
        ImageView checkBox;

        @BindView(R.id.source_name)
        TextView sourceNameTv;
        @BindView(R.id.source_div)
        View div;




        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public String getCurrentCatalogId() {
        return currentCatalogId;
    }
    public String getCurrentCatalogName() {
        return currentCatalogName;
    }
}
