/*
 * Shows one person as an optional round avatar beside a formatted user-name line, or hides itself
 * when there is nothing to show. Each constructor inflates the same layout into this view and
 * binds the two child views, so setData can be called right after construction. setData picks one
 * of three cases by whether the avatar URL and the name are empty.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_sr_d_top_people, this);
        ButterKnife.bind(this, v);
    }

    /**
     * If both are empty, the whole view is hidden and the method returns before any text is set.
     * If only the name is given, just the avatar is hidden. Any avatar URL is loaded with Glide,
     * which shows the placeholder while loading and on failure. Visibility is set back to VISIBLE
     * because an earlier call may have hidden the view or the avatar.
     */
    public void setData(String name, String avatar){
        if (TextUtils.isEmpty(avatar)) {
            if (TextUtils.isEmpty(name)) {
                this.setVisibility(GONE);
                return;
            } else
                mIvAvatar.setVisibility(GONE);
        } else {
            mIvAvatar.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(avatar)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(mIvAvatar);
        }
        this.setVisibility(VISIBLE);
        mTvUserName.setText(getContext().getString(R.string.username_format, name));
    }
}
