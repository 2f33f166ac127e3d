/*
 * Fills PostCollectActivity's twelve view fields from views found by id: header icons and title,
 * group cover image and letter, three action cells, a top banner, tabs and a pager. It sets them
 * back to null on unbind. The one-argument constructor searches the activity's window, so it needs
 * the layout installed first.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.google.android.material.tabs.TabLayout;

public class PostCollectActivity_ViewBinding implements Unbinder {
    private PostCollectActivity target;

    public PostCollectActivity_ViewBinding(PostCollectActivity target) {
        // Searches the decor view, so it must run after setContentView has installed a layout
        // containing all of these ids.
        this(target, target.getWindow().getDecorView());
    }

    public PostCollectActivity_ViewBinding(PostCollectActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view cannot be cast to the given type, so
        // a layout lacking any of the twelve ids fails here.
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.saved_back, "field 'backIcon'", ImageView.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.saved_more, "field 'moreIcon'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.saved_title, "field 'titleTv'", TextView.class);
        // The field named selectTv receives an ImageView, matching its declared type.
        target.selectTv = Utils.findRequiredViewAsType(source, R.id.saved_select, "field 'selectTv'", ImageView.class);
        target.groupCoverIv = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCoverIv'", ImageView.class);
        target.groupCoverTv = Utils.findRequiredViewAsType(source, R.id.group_cover_name, "field 'groupCoverTv'", TextView.class);
        target.removeCell = Utils.findRequiredViewAsType(source, R.id.pc_remove, "field 'removeCell'", ItemCenterTextCell.class);
        target.addToGroupCell = Utils.findRequiredViewAsType(source, R.id.pc_add_2_group, "field 'addToGroupCell'", ItemCenterTextCell.class);
        target.addFromGalleryCell = Utils.findRequiredViewAsType(source, R.id.pc_gallery, "field 'addFromGalleryCell'", ItemCenterTextCell.class);
        target.topBannerTv = Utils.findRequiredViewAsType(source, R.id.pc_top_banner, "field 'topBannerTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.pc_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pc_view_pager, "field 'viewPager'", NoFlipViewPager.class);
    }

    @Override
    public void unbind() {
        PostCollectActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the activity's references to these views after
        // unbind.
        target.backIcon = null;
        target.moreIcon = null;
        target.titleTv = null;
        target.selectTv = null;
        target.groupCoverIv = null;
        target.groupCoverTv = null;
        target.removeCell = null;
        target.addToGroupCell = null;
        target.addFromGalleryCell = null;
        target.topBannerTv = null;
        target.mTabLayout = null;
        target.viewPager = null;
    }
}
