/*
 * Shows a list of story media items as rows with a cover image, a post time or an "add time"
 * prompt, and small icons for mention, hashtag, location, product and video. convert binds one
 * DDItemBean to a ViewHolder and attaches click listeners that forward to the Callback. The
 * editable flag changes how the time label looks and whether tapping it calls onStoryEditTime. The
 * drag methods of DraggableItemAdapter are present, but onCheckCanStartDrag returns false, so a
 * drag never starts from a touch.
 */
package com.evbevik.android.post.feature.bulk;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.TimeZone;

public class BulkStoryMediaAdapter extends CommonBaseAdapter<DDItemBean> implements
    DraggableItemAdapter<BulkStoryMediaAdapter.ViewHolder> {
  /**
   * Loaded once in the constructor and reused as the trailing arrow on every editable time label.
   */
  private Drawable drawableEnd;
  private boolean editable;
  private Callback callback;

  BulkStoryMediaAdapter(Context context, List<DDItemBean> mDatas, Callback callback) {
    super(context, mDatas, false);
    this.callback = callback;
    drawableEnd = context.getDrawable(R.mipmap.ic_account_arrow);
    editable = true;
    // Stable ids are taken from getItemId, so each DDItemBean in the list needs a distinct id.
    setHasStableIds(true);
  }

  /**
   * Changing the flag does not notify the adapter; rows already on screen keep their old look
   * until they are bound again.
   */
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
  public RecyclerView.ViewHolder createHolder(View v, int viewType) {
    return new ViewHolder(v);
  }

  @Override
  protected void convert(RecyclerView.ViewHolder holder, DDItemBean item, int position) {
    ViewHolder vh = (ViewHolder) holder;
    Glide.with(mContext)
        .load(item.outsideCoverUrl())
        .dontAnimate()
        .placeholder(R.mipmap.ic_dafelut_placeholder)
        .error(R.mipmap.ic_dafelut_placeholder)
        .into(vh.imageView);
    if (item.getPostTime() == null) {
      vh.timeTv.setText(R.string.add_time);
      // Typeface.create with NORMAL is used to drop bold, because setTypeface(tf, NORMAL) keeps a
      // bold tf bold, and a recycled row may still carry the bold face from the other branch.
      vh.timeTv.setTypeface(Typeface.create(vh.timeTv.getTypeface(), Typeface.NORMAL));
    } else {
      // Formats the time in the item's own zone; TimeZone.getTimeZone returns GMT for an id it
      // does not recognise.
      vh.timeTv.setText(DateUtils.convert15(item.getPostTime(),
          TimeZone.getTimeZone(item.getTimeZoneID())));
      vh.timeTv.setTypeface(vh.timeTv.getTypeface(), Typeface.BOLD);
    }
    // Both branches set the background and the drawables, so a recycled row never keeps the look
    // from its previous item.
    if (editable) {
      vh.timeTv.setBackground(mContext.getDrawable(R.drawable.shape_gray_corner2));
      vh.timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableEnd, null);
    } else {
      vh.timeTv.setBackground(null);
      vh.timeTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
    vh.mentionIcon.setVisibility(item.hasStoryMention() ? View.VISIBLE : View.GONE);
    vh.hashtagIcon.setVisibility(item.hasStoryHashtag() ? View.VISIBLE : View.GONE);
    vh.locationIcon.setVisibility(item.hasStoryLocation() ? View.VISIBLE : View.GONE);
    vh.productIcon.setVisibility(item.hasProduct() ? View.VISIBLE : View.GONE);
    // INVISIBLE rather than GONE, so the play icon still takes up its space when hidden.
    vh.videoIcon.setVisibility(item.showVideoPlay() ? View.VISIBLE : View.INVISIBLE);
    // getAdapterPosition is read at click time, not bind time, so it reflects later moves; it can
    // be RecyclerView.NO_POSITION (-1) while a removal is pending.
    vh.itemView.setOnClickListener(v -> {
      if (callback != null) {
        callback.onStoryItemClick(item, vh.getAdapterPosition());
      }
    });
    // The long click is consumed only when a callback is set; otherwise it returns false and the
    // event passes on.
    vh.itemView.setOnLongClickListener(v -> {
      if (callback != null) {
        callback.onStoryItemLongClick(item);
        return true;
      }
      return false;
    });
    vh.imageView.setOnClickListener(v -> {
      if (callback != null) {
        callback.onStoryImageClick(item, vh.getAdapterPosition());
      }
    });
    vh.timeTv.setOnClickListener(v -> {
      // When not editable the tap is ignored, though the listener is still attached and takes the
      // click.
      if (!editable) {
        return;
      }
      if (callback != null) {
        callback.onStoryEditTime(item);
      }
    });
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_bulk_story_media;
  }

  @Override
  public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
    return false;
  }

  @Override
  public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
    return null;
  }

  @Override
  public void onMoveItem(int fromPosition, int toPosition) {
    // Removes and then reinserts, e.g. [A,B,C] moved from 0 to 2 becomes [B,C] and then [B,C,A];
    // the list changes without any notify call.
    final DDItemBean toSwipe = mDatas.remove(fromPosition);
    mDatas.add(toPosition, toSwipe);
  }

  @Override
  public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
    return false;
  }

  @Override
  public void onItemDragStarted(int position) {

  }

  @Override
  public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.bulk_item_image)
    CircleImageView imageView;
    @BindView(R.id.bulk_item_date)
    TextView timeTv;
    @BindView(R.id.bulk_item_tag)
    ImageView mentionIcon;
    @BindView(R.id.bulk_item_loc)
    ImageView locationIcon;
    @BindView(R.id.bulk_item_fc)
    ImageView hashtagIcon;
    @BindView(R.id.bulk_item_pd)
    ImageView productIcon;
    @BindView(R.id.bulk_video_play)
    ImageView videoIcon;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the @BindView fields from the row view through
      // BulkStoryMediaAdapter$ViewHolder_ViewBinding.
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Each method runs from a click listener on the main thread, with the item that was bound in the
   * last convert for that row.
   */
  public interface Callback {
    void onStoryItemClick(DDItemBean DDItemBean, int position);

    void onStoryImageClick(DDItemBean DDItemBean, int position);

    void onStoryItemLongClick(DDItemBean DDItemBean);

    void onStoryEditTime(DDItemBean DDItemBean);
  }
}
