/*
 * Lists filter names in a RecyclerView, one inflated row per name, and sends a tap on a row's
 * image to the hosting VideoEdittingActivity. The adapter keeps the list it was given and the
 * context. The context must be a VideoEdittingActivity, or the cast in the click handler fails.
 * The row count and the labels come from the same list.
 */
package com.evbevik.android.post.video.VideoEditting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.video.VideoEdittingActivity;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    private List<String> nameOfFilters;
    private Context context;

    public FilterAdapter(List<String> moviesList, Context context) {
        this.nameOfFilters = moviesList;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_recycle_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.nameOfFilter.setText(nameOfFilters.get(position));
        // getAdapterPosition is read when the click happens rather than capturing position, so the
        // index sent to setFilter follows the row if items move after binding.
        holder.filterBackground.setOnClickListener((view) -> {
            ((VideoEdittingActivity)context).setFilter(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return nameOfFilters.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameOfFilter;
        ImageView filterBackground;
        /**
         * Finds the label and image once per row so that each later bind reuses them.
         */
        MyViewHolder(View view){
            super(view);
            nameOfFilter = (TextView) view.findViewById(R.id.nameOfFilter);
            filterBackground = (ImageView) view.findViewById(R.id.filterBackground);
        }

    }
}
