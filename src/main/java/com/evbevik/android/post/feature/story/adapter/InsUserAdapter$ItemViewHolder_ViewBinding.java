/*
 * Attaches the avatar and name views of an InsUserAdapter holder to its fields and detaches them
 * on unbind. The avatar id must resolve to a CircleImageView and the name id to a TextView, or
 * binding throws. After the first unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InsUserAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private InsUserAdapter.ItemViewHolder target;

	public InsUserAdapter$ItemViewHolder_ViewBinding(InsUserAdapter.ItemViewHolder target, View source) {
		this.target = target;

		target.iconIv = Utils.findRequiredViewAsType(source, R.id.ins_user_icon, "field 'iconIv'", CircleImageView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.ins_user_name, "field 'nameTv'", TextView.class);
	}

	@Override
	public void unbind() {
		InsUserAdapter.ItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iconIv = null;
		target.nameTv = null;
	}
}
