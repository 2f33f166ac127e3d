/*
 * Shows user tags in two row kinds, chosen from each UserTag. A tag with a username gets a user
 * row, and one without a username gets a header row. User rows show the username and, outside
 * preview, a delete control that reports the username and current position to the Callback. Header
 * rows become either an accent-coloured add row with an icon or a bold title, depending on whether
 * userId is null. The isPreview flag, fixed at construction, hides the delete control and guards
 * its handler.
 */
package com.evbevik.android.post.feature.tag;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.widget.tagpeople.TagLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TagListAdapter extends MultiBaseAdapter<UserTag> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 2;

    private Callback mCallback;
    /**
     * Loaded once here and reused as the add row's start icon on every bind.
     */
    private Drawable ICON_ADD;
    private boolean isPreview;

    public TagListAdapter(Context context, List<UserTag> list, Callback callback, boolean isPreview) {
        super(context, list);
        this.mCallback = callback;
        this.isPreview = isPreview;

        ICON_ADD = mContext.getDrawable(R.mipmap.ic_account_add);

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // TYPE_HEADER, and any type other than TYPE_NORMAL, uses the header layout.
        if (viewType == TYPE_NORMAL) {
            return R.layout.item_tag_user;
        } else {
            return R.layout.item_video_tag_add;
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new ViewHolderNormal(itemView);
        } else {
            return new ViewHolderAdd(itemView);
        }
    }

    @Override
    protected int getViewType(int position, UserTag data) {
        // Only username decides the type; userId is checked later to pick the header's look.
        // Example: username null with userId null gives the add row, and username null with userId
        // set gives the title row.
        if (data.username == null) {
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, UserTag data, int realViewType, int position) {
        if (realViewType == TYPE_NORMAL) {
            final ViewHolderNormal fh = (ViewHolderNormal) holder;
            fh.mTvUserName.setText(data.username);
            fh.mIvVerified.setVisibility(View.GONE);
            fh.mTvUserFullName.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the control's layout space in preview.
            fh.deleteIcon.setVisibility(isPreview ? View.INVISIBLE : View.VISIBLE);
            fh.deleteIcon.setOnClickListener(v -> {
                // Checked again at click time, and a null callback is skipped.
                if (!isPreview && mCallback != null) {
                    // The first argument is the username, passed where the interface names a
                    // userId. The position is read at click time so it reflects moves since
                    // binding, and it can be NO_POSITION if the row is leaving the adapter.
                    mCallback.onDelete(data.username, fh.getBindingAdapterPosition());
                }
            });

        }else if (realViewType == TYPE_HEADER) {
            final ViewHolderAdd ad = (ViewHolderAdd) holder;

            if (data.userId == null) {
                // Both header looks share one holder type, so each branch sets colour, text,
                // typeface and icon. This line undoes bold left over from a reused title row.
                ad.headerTv.setTypeface(Typeface.create(ad.headerTv.getTypeface(), Typeface.NORMAL));

                if (canAdd()) {
                    ad.headerTv.setTextColor(mContext.getColor(R.color.colorAccent));
                    ad.headerTv.setText(R.string.tag_another);
                    ad.headerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(ICON_ADD, null, null, null);

                } else {
                    ad.headerTv.setTextColor(mContext.getColor(R.color.disableColor));
                    ad.headerTv.setText(SU.format(mContext.getString(R.string.tag_max_count), TagLayout.DEFAULT_MAX_TAG));
                    ad.headerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }

            } else {
                ad.headerTv.setTextColor(mContext.getColor(R.color.text_black));
                ad.headerTv.setText(R.string.text_tag_people);
                ad.headerTv.setTypeface(ad.headerTv.getTypeface(), Typeface.BOLD);
                ad.headerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }

            ad.itemView.setOnClickListener(v -> {
                if (!isPreview) {
                    canAdd();
                }
            });
        }

    }

    private boolean canAdd() {
       return true;
    }

    /**
     * Implemented by the owner. onDelete receives the tag's username and the row's adapter
     * position.
     */
    public interface Callback {
        void onItemClick(String userId, int position);

        void onDelete(String userId, int position);
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.iv_verified)
        ImageView mIvVerified;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_full_name)
        TextView mTvUserFullName;
        @BindView(R.id.tv_user_remove)
        View deleteIcon;
        @BindView(R.id.tv_user_div)
        View div;

        ViewHolderNormal(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Starting visibility for a fresh holder. convert overrides the delete control's
            // visibility on each bind, while the divider stays invisible.
            deleteIcon.setVisibility(View.VISIBLE);
            div.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_header_tv)
        TextView headerTv;

        ViewHolderAdd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
