/*
 * Fills one grid row for each DDItemBean, showing its cover image, posting time, caption, status
 * icons and an error marker. The marker is computed by asking the Callback which platforms are in
 * use. Clicks and long clicks are sent back through the same Callback, and the time cell only
 * reports a tap while the adapter is editable. The adapter also implements the draggable-item
 * interface, and its onMoveItem reorders the backing list in place.
 */
package com.evbevik.android.post.feature.bulk;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.List;
import java.util.TimeZone;

import javax.annotation.Nonnull;

public class BulkMediaAdapter extends CommonBaseAdapter<DDItemBean> implements DraggableItemAdapter<BulkMediaAdapter.ViewHolder> {
    /**
     * Read once in the constructor from the current account. Later account changes only take
     * effect in a new adapter.
     */
    private final int initSocialNetwork;
    /**
     * Loaded once and reused as the trailing arrow on the time cell of every editable row.
     */
    private Drawable drawableEnd;
    /**
     * Controls how the time cell looks and whether a tap on it calls onEditTime. Changing it does
     * not rebind anything, so rows already on screen keep their old look until they are bound
     * again.
     */
    private boolean editable;
    private Callback callback;

    BulkMediaAdapter(Context context, List<DDItemBean> datas, @Nonnull Callback callback) {
        // hasFooter is false, so no footer row is requested from BaseAdapter.
        super(context, datas, false);
        this.callback = callback;
        this.initSocialNetwork = AccountHelper.getCurrentPubliship().publisher.getSocialNetwork();
        drawableEnd = context.getDrawable(R.mipmap.ic_account_arrow);
        editable = true;
        // Stable ids depend on getItemId, so each bean's id must be unique within the list.
        setHasStableIds(true);
    }

    void setEditable(boolean editable) {
        this.editable = editable;
    }

    boolean isEditable() {
        return editable;
    }

    @Override
    public long getItemId(int position) {
        return mDatas.get(position).getId();
    }


    @Override
    protected void convert(RecyclerView.ViewHolder holder, DDItemBean bean, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (!bean.hasMedia()) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Glide uses the same placeholder image while loading and when loading fails.
            Glide.with(mContext)
                    .load(bean.outsideCoverUrl())
                    .crossFade()
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .into(viewHolder.imageView);
        }
        // A null post time shows the add-time prompt in normal weight, and a set time is shown in
        // bold. Both branches set the weight explicitly because holders are recycled and would
        // otherwise keep the previous row's style.
        if (bean.getPostTime() == null) {
            viewHolder.timeTv.setText(R.string.add_time);
            viewHolder.timeTv.setTypeface(Typeface.create(viewHolder.timeTv.getTypeface(), Typeface.NORMAL));
        } else {
            // The time is formatted in the bean's own time zone. Java's TimeZone.getTimeZone falls
            // back to GMT for an ID it does not recognise.
            viewHolder.timeTv.setText(DateUtils.convert15(bean.getPostTime(), TimeZone.getTimeZone(bean.getTimeZoneID())));
            viewHolder.timeTv.setTypeface(viewHolder.timeTv.getTypeface(), Typeface.BOLD);
        }
        if (editable) {
            viewHolder.timeTv.setBackground(mContext.getDrawable(R.drawable.shape_gray_corner2));
            viewHolder.timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableEnd, null);
        } else {
            viewHolder.timeTv.setBackground(null);
            viewHolder.timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        // Rows show titleShow when the stored network value equals 5, and captionShow for any
        // other value.
        if (initSocialNetwork == 5) {
            viewHolder.captionTv.setText(bean.titleShow(mContext));
        } else {
            viewHolder.captionTv.setText(bean.captionShow(mContext));
        }
        // The error icon is shown when any platform the Callback reports as in use fails its
        // check. For example, with hasPin true and a null board id, the icon shows even if every
        // other check passes.
        boolean errorShow = ((this.callback.hasInstagram() && (!bean.isMediaSizeOK4IG() || bean.isHashtagOverflow() || bean.tooManyTagPeople() || bean.tooManyChars4Ins()))
                || (this.callback.hasTwitter() && bean.isTwitterOverflow4Bulk()) || (this.callback.hasTiktok() && !UiK.hasWhoCanWatch(bean))
                || (this.callback.hasPin() && bean.getBoardId() == null));
        viewHolder.errorIcon.setVisibility(errorShow ? View.VISIBLE : View.GONE);
        viewHolder.tagIcon.setVisibility(bean.hasTag() ? View.VISIBLE : View.GONE);
        // The location icon shows only when the bean has a location, the Callback reports it
        // valid, and the bean is not a story.
        boolean locValid = bean.getLocation() != null && this.callback.isLocationValid();
        viewHolder.locationIcon.setVisibility(bean.isStory() || !locValid ? View.GONE : View.VISIBLE);
        viewHolder.firstCommentIcon.setVisibility(TextUtils.isEmpty(bean.getFirstComment()) ? View.GONE : View.VISIBLE);
        viewHolder.productIcon.setVisibility(bean.hasProduct() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the icon's space in the layout when it is hidden.
        viewHolder.videoIcon.setVisibility(bean.showVideoPlay() ? View.VISIBLE : View.INVISIBLE);
        // Only the first media item supplies the duration. The hasMedia check comes first so that
        // get(0) is not called on a row without media.
        if (bean.hasMedia()) {
            viewHolder.showDuration(bean.getMediaList().get(0));
        } else {
            viewHolder.durationTv.setVisibility(View.INVISIBLE);
        }
        // media type 8 is an album
        viewHolder.showAlbum(bean.outsideMediaType() == 8, bean.isIGTV());
        // Listeners are replaced on every bind, so they always capture the bean currently shown.
        // The position is read when the click happens, and getAdapterPosition returns NO_POSITION
        // if the holder has been removed from the list.
        viewHolder.itemView.setOnClickListener(v -> callback.onItemClick(bean, viewHolder.getAdapterPosition()));
        viewHolder.itemView.setOnLongClickListener(v -> {
            callback.onItemLongClick(bean);
            return true;
        });
        viewHolder.imageView.setOnClickListener(v -> callback.onImageClick(bean, viewHolder.getAdapterPosition()));
        viewHolder.timeTv.setOnClickListener(v -> {
            // Editable is checked at tap time, so calling setEditable(false) blocks edits even
            // before the rows are rebound.
            if (editable) {
                callback.onEditTime(bean);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder viewHolder, int i, int i1, int i2) {
        return false;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder viewHolder, int i) {
        return null;
    }

    /**
     * Removes the item and then inserts it at the target index. For example, [A,B,C] moved from 0
     * to 2 first becomes [B,C] and then [B,C,A].
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        DDItemBean item = mDatas.remove(fromPosition);
        mDatas.add(toPosition, item);
    }

    @Override
    public boolean onCheckCanDrop(int i, int i1) {
        return false;
    }

    @Override
    public void onItemDragStarted(int i) {

    }

    @Override
    public void onItemDragFinished(int i, int i1, boolean b) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bulk_media;
    }

    /**
     * Holds the row's views, which ButterKnife injects when the holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bulk_item_image)
        ImageView imageView;
        @BindView(R.id.bulk_item_date)
        TextView timeTv;
        @BindView(R.id.bulk_item_caption)
        TextView captionTv;
        @BindView(R.id.bulk_item_tag)
        ImageView tagIcon;
        @BindView(R.id.bulk_item_loc)
        ImageView locationIcon;
        @BindView(R.id.bulk_item_fc)
        ImageView firstCommentIcon;
        @BindView(R.id.bulk_item_pd)
        ImageView productIcon;
        @BindView(R.id.bulk_video_play)
        ImageView videoIcon;
        @BindView(R.id.bulk_video_duration)
        TextView durationTv;
        @BindView(R.id.bulk_album)
        ImageView albumIcon;
        @BindView(R.id.bulk_item_error)
        ImageView errorIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The igtv flag is checked first and wins over album. With both flags true, the reel icon
         * is shown.
         */
        void showAlbum(boolean album, boolean igtv) {
            if (igtv) {
                this.albumIcon.setVisibility(View.VISIBLE);
                albumIcon.setImageResource(R.mipmap.type_reel);
            } else if (album) {
                this.albumIcon.setVisibility(View.VISIBLE);
                albumIcon.setImageResource(R.mipmap.ic_post_album);
            } else {
                this.albumIcon.setVisibility(View.GONE);
            }
        }

        /**
         * The duration is shown only for a video with a positive duration. Otherwise it is set
         * INVISIBLE, which keeps the row's layout steady.
         */
        void showDuration(Media2 media) {
            if (media.isVideo() && media.getDuration() > 0) {
                durationTv.setVisibility(View.VISIBLE);
                durationTv.setText(SU.getDurationString(media.getDuration()));
            } else {
                durationTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The adapter queries the has* and isLocationValid methods on every bind to decide which icons
     * to show. The on* methods receive the row's clicks.
     */
    public interface Callback {

        void onItemClick(DDItemBean bean, int idx);

        void onEditTime(DDItemBean bean);

        void onItemLongClick(DDItemBean bean);

        boolean hasInstagram();

        boolean hasTiktok();

        boolean hasPin();

        boolean hasTwitter();

        boolean hasLinkedIn();

        boolean isLocationValid();

        void onImageClick(DDItemBean item, int index);
    }
}
