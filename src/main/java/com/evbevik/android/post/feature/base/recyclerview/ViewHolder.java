package com.evbevik.android.post.feature.base.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder for BaseAdapter's own rows (empty, reload, blank and footer).
 */
class ViewHolder extends RecyclerView.ViewHolder {

    private ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }
}
