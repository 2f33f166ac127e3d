/*
 * Full-screen guide page that plays an animated GIF, read from the file path UiK.getGifFilePath
 * returns for index 2. Its toolbar back icon finishes the hosting activity. initView caches the
 * two views that onViewCreated then uses.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.os.Bundle;
import android.view.View;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.widget.TextToolbar;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TKGuideFragment extends BaseFragment {

    private GifImageView gifImageView;
    private TextToolbar mToolbar;

    @Override
    public int getLayout() {
        return R.layout.fragment_tk_guide;
    }

    @Override
    public void initView(View rootView) {
        gifImageView   = rootView.findViewById(R.id.tk_guide_gif);
        mToolbar = rootView.findViewById(R.id.tk_guide_toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setBackIconOnClickListener(v -> mActivity.finish());

        GifDrawable gifFromFile = null;
        try {
            gifFromFile = new GifDrawable(UiK.getGifFilePath(mContext, 2));
            gifImageView.setImageDrawable(gifFromFile);
        } catch (IOException e) {
            e.printStackTrace();
            gifImageView.setVisibility(View.INVISIBLE);
        }

    }
}
