/*
 * Lists user search results with one row type. The owner replaces the whole list with setData,
 * which rebinds every row; each bind loads the avatar with Glide, shows the verified badge and
 * full name only when present, and sets a click listener. A tapped row is passed to the callback
 * supplied at construction.
 */
package com.evbevik.android.post.feature.tag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.App;
import com.evbevik.android.post.bean.UserSearch;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TagSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so the adapter can be attached and counted before the first setData
     * call.
     */
    private List<UserSearch> mUserSearchList;
    private Callback mCallback;
    TagSearchListAdapter(Callback callback) {
        mUserSearchList = new ArrayList<>();
        mCallback = callback;
    }

    public void setData(List<UserSearch> userSearchList) {
        // The given list is stored as is, and a null list is allowed because getItemCount treats
        // it as zero rows.
        mUserSearchList = userSearchList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_user, parent, false);
        return new UserSearchVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes UserSearchVH.
        UserSearchVH userSearchVH = (UserSearchVH) holder;
        UserSearch userSearch = mUserSearchList.get(position);

        String avatarUrl = userSearch.realmGet$profilePicUrl();
        if (avatarUrl != null) {
            // The request is tied to the application context, so it does not stop with a screen's
            // lifecycle.
            Glide.with(App.appContext())
                    .load(avatarUrl)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(userSearchVH.mIvAvatar);
        } else {
            Glide.with(App.appContext())
                    .load(R.mipmap.ic_avatar_placeholder)
                    .dontAnimate()
                    .into(userSearchVH.mIvAvatar);
        }
        userSearchVH.mTvUserName.setText(userSearch.realmGet$userName());
        // Both branches set visibility, since a recycled row may still show the badge of a
        // previous user.
        if (userSearch.isVerified()) {
            userSearchVH.mIvVerified.setVisibility(View.VISIBLE);
        } else {
            userSearchVH.mIvVerified.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userSearch.realmGet$fullName())) {
            userSearchVH.mTvUserFullName.setVisibility(View.GONE);
        } else {
            userSearchVH.mTvUserFullName.setVisibility(View.VISIBLE);
            userSearchVH.mTvUserFullName.setText(userSearch.realmGet$fullName());
        }
        // The position is captured at bind time, but the item is read from whichever list is
        // current when the row is tapped.
        userSearchVH.itemView.setOnClickListener(v -> mCallback.onItemSelected(mUserSearchList.get(position)));
    }

    @Override
    public int getItemCount() {
        // Guards a null list from setData; for a non-empty list the size is returned.
        if (mUserSearchList == null || mUserSearchList.isEmpty()) {
            return 0;
        }
        return mUserSearchList.size();
    }

    static class UserSearchVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.iv_verified)
        ImageView mIvVerified;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_full_name)
        TextView mTvUserFullName;
        public UserSearchVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemSelected(UserSearch userSearch);
    }
}
