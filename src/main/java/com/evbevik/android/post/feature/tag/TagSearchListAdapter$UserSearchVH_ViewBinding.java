/*
 * Binds the avatar, verified badge, user name and full name views of a user search row into the
 * holder on construction and nulls them on unbind.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TagSearchListAdapter$UserSearchVH_ViewBinding implements Unbinder {
	private TagSearchListAdapter.UserSearchVH target;

	@UiThread
	public TagSearchListAdapter$UserSearchVH_ViewBinding(TagSearchListAdapter.UserSearchVH target, View source) {
		this.target = target;

		// The avatar must be a CircleImageView in the row layout; any other view class makes the
		// typed lookup fail with an exception.
		target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
		target.mIvVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'mIvVerified'", ImageView.class);
		target.mTvUserName = Utils.findRequiredViewAsType(source,
				R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
		target.mTvUserFullName = Utils.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'mTvUserFullName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TagSearchListAdapter.UserSearchVH target = this.target;
		// A second unbind throws because the first already cleared the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvAvatar = null;
		target.mIvVerified = null;
		target.mTvUserName = null;
		target.mTvUserFullName = null;
	}
}
