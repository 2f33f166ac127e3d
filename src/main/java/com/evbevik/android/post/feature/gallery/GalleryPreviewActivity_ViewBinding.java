/*
 * Binds the views of the gallery preview layout to fields of GalleryPreviewActivity and later
 * clears those fields. The constructor looks up each view by its resource id under a root view and
 * casts it to the field's type. unbind() sets every field back to null, and it may be called only
 * once. The Butterknife Unbinder interface ties this class to that library's bind and unbind
 * cycle.
 */
package com.evbevik.android.post.feature.gallery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class GalleryPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); a null value marks the bindings as already cleared.
     */
    private GalleryPreviewActivity target;

    public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target) {
        // Uses the window's decor view as the search root so the whole window hierarchy is
        // searched; the activity's content view must already be set or the lookups below will
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
     * field text names the field in the error message.
     */
    public GalleryPreviewActivity_ViewBinding(GalleryPreviewActivity target, View source) {
        this.target = target;

        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.gp_photo_view, "field 'mPhotoView'", PhotoView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gp_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mScaleBtn = Utils.findRequiredViewAsType(source, R.id.gallery_button_scale, "field 'mScaleBtn'", ImageView.class);
        target.mMultipleCB = Utils.findRequiredViewAsType(source, R.id.multi_map_checkbox, "field 'mMultipleCB'", CheckBox.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
        target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'mContainerTop'", FrameLayout.class);
        // backIcon is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.backIcon = Utils.findRequiredView(source, R.id.gallery_tv_left, "field 'backIcon'");
        target.folderNameTv = Utils.findRequiredViewAsType(source, R.id.gallery_tv_middle, "field 'folderNameTv'", TextView.class);
        target.folderNameArrow = Utils.findRequiredViewAsType(source, R.id.gallery_iv_right, "field 'folderNameArrow'", ImageView.class);
        target.doneTv = Utils.findRequiredViewAsType(source, R.id.gallery_tv_right, "field 'doneTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.mProgressBg = Utils.findRequiredViewAsType(source, R.id.progress_bg, "field 'mProgressBg'", RelativeLayout.class);
        target.mSelectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'mSelectorLayout'", ScrollWrapperView.class);
        target.maxScheduleView = Utils.findRequiredViewAsType(source, R.id.gp_max_schedule, "field 'maxScheduleView'", ItemCenterTextCell.class);
        target.mSimpleIv = Utils.findRequiredViewAsType(source, R.id.gp_iv_simple, "field 'mSimpleIv'", ImageView.class);
        target.cropCB = Utils.findRequiredViewAsType(source, R.id.crop_checkbox, "field 'cropCB'", CheckBox.class);
        target.mMovieWrapperView = Utils.findRequiredViewAsType(source, R.id.gp_movie_wrapper, "field 'mMovieWrapperView'", MovieWrapperView.class);
    }

    @Override
    public void unbind() {
        GalleryPreviewActivity target = this.target;
        // A second call to unbind() fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind() call hit the check
        // above.
        this.target = null;

        // Dropping every view reference keeps the activity from holding on to its views after
        // unbinding.
        target.mPhotoView = null;
        target.mRecyclerView = null;
        target.mScaleBtn = null;
        target.mMultipleCB = null;
        target.mProgress = null;
        target.mContainerTop = null;
        target.backIcon = null;
        target.folderNameTv = null;
        target.folderNameArrow = null;
        target.doneTv = null;
        target.mToolbar = null;
        target.mProgressBg = null;
        target.mSelectorLayout = null;
        target.maxScheduleView = null;
        target.mSimpleIv = null;
        target.cropCB = null;
        target.mMovieWrapperView = null;
    }
}
