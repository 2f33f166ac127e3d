/*
 * Shows locations as rows of name and address and reports the tapped Location to a Callback, which
 * LocationSearchActivity implements. The presenter replaces the whole list through setData after
 * each search, and every row is then redrawn.
 */
package com.evbevik.android.post.feature.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Location> datas = new ArrayList<>();
    private Callback mCallback;

    /**
     * Keeps the list it is given, not a copy, and accepts null, which getItemCount turns into an
     * empty list.
     */
    public void setData(ArrayList<Location> data) {
        datas = data;
        notifyDataSetChanged();
    }

    LocationSearchListAdapter(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationVH(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LocationVH vh = (LocationVH) holder;
        Location location = datas.get(position);
        vh.mTvLocationName.setText(location.realmGet$name());
        vh.mTvLocationAddr.setText(location.realmGet$address());
        // position is captured at bind time and the list is read again on click. The tap therefore
        // reports whatever sits at that index in the current datas.
        vh.itemView.setOnClickListener(v -> mCallback.onItemSelected(datas.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return datas == null || datas.isEmpty() ? 0 : datas.size();
    }

    /**
     * ButterKnife.bind fills the two fields from the row layout when the holder is created.
     */
    static class LocationVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_location_name)
        TextView mTvLocationName;
        @BindView(R.id.tv_location_addr)
        TextView mTvLocationAddr;

        LocationVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemSelected(Location item);
    }

}
