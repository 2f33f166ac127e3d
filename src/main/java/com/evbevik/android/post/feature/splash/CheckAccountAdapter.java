/*
 * Shows one row per Publiship on the account-check screen. Each row has an avatar, a platform
 * icon, a user name, an optional "member of" email line, and a switcher that shows either a login
 * button or a success label. Rows start empty and are filled through setNewData by
 * CheckAllAccountStatusActivity. The row's login button reports its row through OnLoginCallback,
 * and the activity decides how to log in for each platform.
 */
package com.evbevik.android.post.feature.splash;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CheckAccountAdapter extends CommonBaseAdapter<Publiship> {

    public interface OnLoginCallback {
        void onLogin(int pos, Publiship publiship);
    }

    private OnLoginCallback mCallback;


    /**
     * Starts with an empty list, so nothing is drawn until the owning activity supplies account
     * data.
     */
    CheckAccountAdapter(Context context) {
        super(context, new ArrayList<>(), false);
    }

    public void setOnLoginCallback(OnLoginCallback callback) {
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View rootView, int viewType) {
        return new CheckAccountViewHolder(rootView);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final Publiship publiship, final int position) {
        if (holder instanceof CheckAccountViewHolder) {
            CheckAccountViewHolder item = (CheckAccountViewHolder) holder;
            // The avatar loads asynchronously into the circular view. The same placeholder is
            // shown while it loads and if it fails, and dontAnimate drops the transition when the
            // image swaps in.
            Glide.with(mContext)
                    .load(publiship.publisher.socialProfilePicture)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .dontAnimate()
                    .into(item.mIvAvatar);
            item.platformIcon.setImageResource(Utility.getPlatformIconSmall(publiship.publisher.getSocialNetwork()));
            item.mTvUserName.setText(publiship.publisher.getSocialUsername());

            // Member rows show the admin's email through the member_of format. Other rows hide the
            // line with GONE so it takes no space.
            if (publiship.isMember()) {
                item.memberEmailTv.setVisibility(View.VISIBLE);
                item.memberEmailTv.setText(SU.format(mContext.getString(R.string.member_of), publiship.adminEmail));
            } else {
                item.memberEmailTv.setVisibility(View.GONE);
            }

            // Only status 1 counts as done, so any other value, including 2, shows the login
            // button. The current view is checked before switching because holders are recycled. A
            // row already in the right state must not be flipped, since showNext and showPrevious
            // move relative to whatever is showing now.
            if (publiship.publisher.status != 1) {
                if (item.mViewSwitcher.getCurrentView() != item.mButtonLogin) {
                    item.mViewSwitcher.showPrevious();
                }
            } else {
                if (item.mViewSwitcher.getCurrentView() != item.mTvSuccess) {
                    item.mViewSwitcher.showNext();
                }
            }

            // The listener is replaced on every bind, so a recycled holder reports its current
            // row's position and Publiship. A click is ignored if no callback is set.
            item.mButtonLogin.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onLogin(position, publiship);
                }
            });

        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_check_account;
    }

    static class CheckAccountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_member)
        TextView memberEmailTv;
        @BindView(R.id.ica_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.tv_success)
        TextView mTvSuccess;
        @BindView(R.id.button_login)
        TextView mButtonLogin;
        @BindView(R.id.view_switcher)
        ViewSwitcher mViewSwitcher;

        CheckAccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Marks the email TextView as selected. A TextView needs this for a marquee ellipsize
            // to scroll, if the layout sets one.
            memberEmailTv.setSelected(true);
        }
    }
}
