/*
 * Binds the upload screen's toolbar, tab layout and pager from a root view into the activity's
 * fields and clears them on unbind.
 */
package com.evbevik.android.post.feature.upload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BadeTabLayout;
import com.evbevik.android.post.widget.TextToolbar;

public class UploadActivity_ViewBinding implements Unbinder {
	private UploadActivity target;

	@UiThread
	public UploadActivity_ViewBinding(UploadActivity target) {
		// The one-argument form uses the window's decor view as the root, so the activity's
		// content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UploadActivity_ViewBinding(UploadActivity target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing from the layout or the view is of a different
		// class.
		target.mToolbar = Utils.findRequiredViewAsType(source,
				R.id.ac_upload_toolbar, "field 'mToolbar'", TextToolbar.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source,
				R.id.ac_upload_tab, "field 'mTabLayout'", BadeTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source,
				R.id.ac_upload_vp, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UploadActivity target = this.target;
		// Releasing twice throws, because the first unbind clears the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbar = null;
		target.mTabLayout = null;
		target.viewPager = null;
	}
}
