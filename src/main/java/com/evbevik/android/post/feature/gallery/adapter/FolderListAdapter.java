/*
 * addAll appends folders to the base adapter's mDatas and redraws the list. convert binds each row
 * through a FolderViewHolder. A tap passes the tapped folder, together with the popup given to
 * setPopupWindow, to the Callback, so the receiver can close the popup. If setPopupWindow was
 * never called, the callback receives null for the popup.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of the folder popup: cover, name and media count. The saved, library, favourite and TikTok
 * folders have no media of their own, so they show the placeholder and no count. A tap hands the
 * folder and the popup to the callback.
 */
public class FolderListAdapter extends CommonBaseAdapter<GalleryFolder> {

    private final Callback callback;
    private PopupWindow popupWindow;

    public FolderListAdapter(Context context, Callback callback) {
        super(context, null, false);
        this.callback = callback;
    }

    public void addAll(List<GalleryFolder> folders) {
        // A null list is ignored. Duplicates are not filtered, so adding the same folders twice
        // lists them twice.
        if (folders == null) return;
        mDatas.addAll(folders);
        notifyDataSetChanged();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, GalleryFolder folder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        holder.nameTv.setText(folder.mFolderName);
        // Only a null media list hides the count; an empty list still shows "0".
        if (folder.mImgInfos != null) {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText(String.valueOf(folder.mImgInfos.size()));
        } else {
            holder.countTv.setVisibility(View.GONE);
        }
        if (folder.mCover != null && folder.mCover.mUri != null) {
            Glide.with(mContext).load(folder.mCover.mUri)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .dontAnimate()
                    .into(holder.coverIv);
        } else {
            Glide.clear(holder.coverIv);
            holder.coverIv.setImageResource(R.mipmap.ic_dafelut_placeholder);
        }
        // The listener captures this row's folder but reads popupWindow only at tap time, so a
        // popup set after binding is still passed on.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMaterialListItemSelected(popupWindow, folder);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_folder_list;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new FolderViewHolder(itemView);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;
        final TextView countTv;

        /**
         * The views are looked up once per holder, not on every bind.
         */
        FolderViewHolder(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.folder_cover);
            nameTv = itemView.findViewById(R.id.folder_name);
            countTv = itemView.findViewById(R.id.folder_count);
        }
    }

    /**
     * The receiver gets the popup so it can dismiss it along with acting on the folder.
     */
    public interface Callback {
        void onMaterialListItemSelected(PopupWindow popupWindow, GalleryFolder item);
    }
}
