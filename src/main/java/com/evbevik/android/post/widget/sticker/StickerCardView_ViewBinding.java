/*
 * Wires StickerCardView's view fields by resource ID and clears them again. The constructor looks
 * up each ID under source and checks its type, failing if a view is absent. unbind nulls the
 * fields and the stored target, so each binding can be cleared once.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StickerCardView_ViewBinding implements Unbinder {
    private StickerCardView target;

    /**
     * Uses the card itself as the view tree to search.
     */
    public StickerCardView_ViewBinding(StickerCardView target) {
        this(target, target);
    }

    public StickerCardView_ViewBinding(StickerCardView target, View source) {
        this.target = target;

        // Each lookup casts to the field's declared class, e.g. CircleImageView for the avatar.
        target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.card_ic_avatar, "field 'avatarIcon'", CircleImageView.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.card_username, "field 'usernameTv'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'imageView'", RoundedImageView.class);
        target.captionUsernameTv = Utils.findRequiredViewAsType(source, R.id.card_caption_un, "field 'captionUsernameTv'", TextView.class);
        target.videoPlayAlbumIcon = Utils.findRequiredViewAsType(source, R.id.card_video_play_album, "field 'videoPlayAlbumIcon'", ImageView.class);
        // usernameBar is a plain View, so it is looked up without a type check.
        target.usernameBar = Utils.findRequiredView(source, R.id.card_username_ct, "field 'usernameBar'");
        target.igtv_avatarIcon = Utils.findRequiredViewAsType(source, R.id.card_igtv_avatar, "field 'igtv_avatarIcon'", CircleImageView.class);
        target.igtv_usernameTv = Utils.findRequiredViewAsType(source, R.id.card_igtv_username, "field 'igtv_usernameTv'", TextView.class);
        target.igtv_titleTv = Utils.findRequiredViewAsType(source, R.id.card_igtv_title, "field 'igtv_titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        StickerCardView target = this.target;
        // A second unbind finds target already null and throws, instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails at the check above.
        this.target = null;

        target.avatarIcon = null;
        target.usernameTv = null;
        target.imageView = null;
        target.captionUsernameTv = null;
        target.videoPlayAlbumIcon = null;
        target.usernameBar = null;
        target.igtv_avatarIcon = null;
        target.igtv_usernameTv = null;
        target.igtv_titleTv = null;
    }
}
