/*
 * Binds the six views of a normal tag product row from its root view into the holder's fields,
 * then nulls every one of them on unbind. The constructor must run before the adapter touches any
 * field of the holder.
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

public class TagProductListAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
	private TagProductListAdapter.ViewHolderNormal target;

	@UiThread
	public TagProductListAdapter$ViewHolderNormal_ViewBinding(TagProductListAdapter.ViewHolderNormal target,
	                                                          View source) {
		this.target = target;

		// Each typed lookup fails with an exception when the id is absent from the row layout or
		// the view is not of the requested class.
		target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameTv'", TextView.class);
		target.optionTv = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'optionTv'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'priceTv'", TextView.class);
		// The delete icon and divider stay plain View fields, so they are looked up without a type
		// check.
		target.deleteIcon = Utils.findRequiredView(source, R.id.tv_user_remove, "field 'deleteIcon'");
		target.div = Utils.findRequiredView(source, R.id.tv_user_div, "field 'div'");
	}

	@Override
	@CallSuper
	public void unbind() {
		TagProductListAdapter.ViewHolderNormal target = this.target;
		// Clearing the target first makes any later unbind throw, so the holder is released
		// exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvAvatar = null;
		target.nameTv = null;
		target.optionTv = null;
		target.priceTv = null;
		target.deleteIcon = null;
		target.div = null;
	}
}
