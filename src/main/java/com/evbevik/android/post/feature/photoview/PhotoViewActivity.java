package com.evbevik.android.post.feature.photoview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows one image (a post's proof screenshot) full screen, with pinch zoom. The url comes in the
 * "data_img_url" extra, which push notifications also fill.
 */
public class PhotoViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "data_img_url";
    private static final String TRANSITION_NAME = "photo_view_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        PhotoView photoView = findViewById(R.id.photo_view_iv);
        ViewCompat.setTransitionName(photoView, TRANSITION_NAME);
        findViewById(R.id.photo_view_close).setOnClickListener(v -> onBackPressed());

        // The shared-element enter transition waits for the image, so it grows into the loaded
        // picture; a failed load starts it too.
        supportPostponeEnterTransition();
        Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_URL))
                .fitCenter()
                .dontAnimate()
                .error(R.mipmap.ic_post_placeholder_empty)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                })
                .into(photoView);
    }

    @Override
    public void onBackPressed() {
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * With a shared view the image grows out of it; a null view opens the screen plainly.
     */
    public static void openPhotoView(Activity activity, View sharedView, String url) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        Bundle options = null;
        if (sharedView != null) {
            ViewCompat.setTransitionName(sharedView, TRANSITION_NAME);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, TRANSITION_NAME).toBundle();
        }
        ActivityCompat.startActivity(activity, intent, options);
    }
}
