/*
 * Compound view that shows one person as a circular avatar and a name. Every constructor calls
 * initView, which inflates the layout into this view and binds both child fields. Because of this,
 * setData can be called as soon as the view is constructed. setData loads the avatar URL through
 * Glide and puts the name into the text view.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class RepostTopPeopleView extends RelativeLayout {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    public RepostTopPeopleView(Context context) {
        super(context);
        initView(context);
    }

    public RepostTopPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RepostTopPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views to this view and returns this view.
        // The binder then looks up the ids among those new children.
        ButterKnife.bind(
                this,
                LayoutInflater.from(context).inflate(R.layout.view_restore_top_people, this)
        );
    }

    public void setData(String userName, String avatarUrl) {
        // The placeholder shows while loading and again if loading fails. dontAnimate skips
        // Glide's transition, so the image is set directly.
        Glide.with(getContext())
                .load(avatarUrl)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(mIvAvatar);
        mTvUserName.setText(userName);
    }
}
