/*
 * Binds the add-row holder's header text view from its root view on construction and clears that
 * reference on unbind, so the holder holds no view after release.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TagProductListAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
	private TagProductListAdapter.ViewHolderAdd target;

	@UiThread
	public TagProductListAdapter$ViewHolderAdd_ViewBinding(TagProductListAdapter.ViewHolderAdd target, View source) {
		this.target = target;

		target.headerTv = Utils.findRequiredViewAsType(source, R.id.tag_header_tv, "field 'headerTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TagProductListAdapter.ViewHolderAdd target = this.target;
		// Each binding can be released only once; a second unbind finds the target already nulled
		// and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.headerTv = null;
	}
}
