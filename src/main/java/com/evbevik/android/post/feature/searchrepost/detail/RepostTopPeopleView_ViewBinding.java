/*
 * Assigns a RepostTopPeopleView's avatar and name fields from views found by id, and nulls them on
 * unbind. The constructor fails if either id is missing or has the wrong view type.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RepostTopPeopleView_ViewBinding implements Unbinder {
    private RepostTopPeopleView target;

    @UiThread
    public RepostTopPeopleView_ViewBinding(RepostTopPeopleView target) {
        // The one-argument form searches for the ids inside the target view itself.
        this(target, target);
    }

    @UiThread
    public RepostTopPeopleView_ViewBinding(RepostTopPeopleView target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepostTopPeopleView target = this.target;
        // Clearing target below means a second unbind call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAvatar = null;
        target.mTvUserName = null;
    }
}
