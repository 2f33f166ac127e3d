// Stand-in for ExoPlayerFilter (com.daasuu:ExoPlayerFilter), which no registry serves: its GL player
// view as a TextureView that ExoPlayer 2.14 renders the video into directly (no GL filter).
package com.daasuu.epf;

import android.content.Context;
import android.view.TextureView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class EPlayerView extends TextureView {
    public EPlayerView(Context context) {
        super(context);
    }

    /** The player renders into this view from now on (the newest player takes the texture over). */
    public EPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        player.setVideoTextureView(this);
        return this;
    }

    /** The GL thread of the original; the texture view needs nothing here. */
    public void onResume() {
    }
}
