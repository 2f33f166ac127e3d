/*
 * Supplies a RecyclerView gallery grid from a list of MediaInfo items, optionally topped by a
 * draft section of header row, up to three drafts and folder-name row. addNew resets the list and
 * loads the first page of 36 items, addList appends later pages, and updateDrafts rebuilds the
 * draft section while keeping the selection on the same item. Selection works either in single
 * mode through mSelectPosition or in multiple mode through mMultipleSelectMedia, numbered in pick
 * order and capped by a count in which some drafts weigh more than one. The host provides drafts,
 * titles, readiness and the crop matrix through OnGalleryItemCallback, which must be set before
 * addNew.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.gallery.ManageDraftActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class GalleryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker mPath values for the non-media rows; getItemViewType and updateDrafts find the header
     * and folder-name rows by comparing against them.
     */
    private static final String PATH_DRAFT = "-2602";
    private static final String PATH_FOLDER_NAME = "-2603";
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_DRAFT = 2;
    private static final int VIEW_TYPE_FOLDER_NAME = 3;

    /**
     * Upper bound on getSelectMediaCount in multiple mode; setMaxCount replaces it.
     */
    private int MAX_MULTIPLE_SIZE = 10;
    private static final int pageSize = 36;

    /**
     * mOriginDatas holds the full source list given to addNew; mDatas is the displayed list of
     * draft rows plus loaded pages, and it is the same list object passed to the constructor.
     */
    private List<MediaInfo> mOriginDatas;
    private List<MediaInfo> mDatas;
    /**
     * Items selected in multiple mode, in pick order; each item's num is its 1-based place here.
     */
    private ArrayList<MediaInfo> mMultipleSelectMedia;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private OnGalleryItemCallback mCallback;
    private OnCheckableStateChangeListener mListener;
    private int mPageType;
    /**
     * Index into mDatas of the current item, or -1 when none is current.
     */
    private int mSelectPosition;
    private boolean mIsMultiple;
    /**
     * mShowDraftCount is how many drafts sit at indices 1 through mShowDraftCount, from 0 to 3;
     * mTotalDraftCount is the full draft count shown in the header.
     */
    private int mShowDraftCount;
    private boolean isIGTV;
    private int mTotalDraftCount;

    /**
     * index is the next page to take from mOriginDatas; pageCount is the number of pages in it.
     */
    private int index = 0;
    private int pageCount = 0;

    private String mFolderName;

    public GalleryItemAdapter(List<MediaInfo> datas, RecyclerView recyclerView, Context context, boolean isIGTV) {
        mDatas = datas;
        mRecyclerView = recyclerView;
        mContext = context;
        mSelectPosition = 0;
        this.isIGTV = isIGTV;
        mMultipleSelectMedia = new ArrayList<>();
    }

    public void setOnGalleryItemCallback(OnGalleryItemCallback callback) {
        mCallback = callback;
    }

    public void setMaxCount(int maxCount) {
        MAX_MULTIPLE_SIZE = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            int baseHeight = parent.getWidth();
            // A TikTok page uses a quarter of the parent width; otherwise a third of the width is
            // divided by the aspect rate. For a 1080 px parent and a rate of 0.5 that gives 360 /
            // 0.5 = 720 px.
            int height = isTikTok() ? (baseHeight / 4) : (int) ((baseHeight / 3) / (isIGTV ? Constant.IGTV_RATIO : Utility.getStoryWidthHeightRate(mContext)));
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_gallery, parent, false);
            view.getLayoutParams().height = height;
            return new ImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_DRAFT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_draft, parent, false);
            return new DraftViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_fn, parent, false);
            return new FolderNameViewHolder(view);
        }
    }

    public void addNew(List<MediaInfo> datas, String folderName) {
        mFolderName = folderName;
        index = 0;
        mOriginDatas = datas;
        // Ceiling division: 100 items give (100 + 35) / 36 = 3 pages of 36, 36 and 28; an empty
        // list gives 0 pages.
        pageCount = (mOriginDatas.size() + pageSize - 1) / pageSize;

        mDatas.clear();
        // mCallback is used without a null check here, so it must be set before addNew.
        final List<MediaInfo> drafts = mCallback.getDrafts();
        mTotalDraftCount = drafts.size();
        mShowDraftCount = 0;
        // With drafts, the layout is header at 0, drafts at 1..n and the folder row at n+1; for 5
        // drafts, 3 are shown, the folder row is at 4 and the first media is at 5.
        if (mTotalDraftCount > 0) {
            mShowDraftCount = Math.min(3, mTotalDraftCount);
            mDatas.add(new MediaInfo(PATH_DRAFT));
            mDatas.addAll(drafts.subList(0, mShowDraftCount));
            mDatas.add(new MediaInfo(PATH_FOLDER_NAME));
            mCallback.updateDraftCount(mShowDraftCount);
        }

        mDatas.addAll(getPageList(index));
        index++;

        if (!mIsMultiple) {
            // Single mode selects the first media item, at n+2 after the draft section; multiple
            // mode with drafts starts with nothing current.
            mSelectPosition = mShowDraftCount != 0 ? mShowDraftCount + 2 : 0;
        } else {
            mSelectPosition = mShowDraftCount != 0 ? -1 : 0;
        }
        notifyDataSetChanged();

    }

    private List<MediaInfo> getPageList(int index) {
        // Past the last page this returns an empty list, which makes addList do nothing; the last
        // page runs to the end of the list, and earlier pages hold exactly pageSize items.
        if (index >= pageCount) {
            return new ArrayList<>();
        } else if (index == pageCount - 1) {
            return mOriginDatas.subList(index * pageSize, mOriginDatas.size());
        } else {
            return mOriginDatas.subList(index * pageSize, (index + 1) * pageSize);
        }
    }

    public void addList() {
        // Appends the next page only while one remains, then advances index.
        if (getPageList(index).size() != 0) {
            mDatas.addAll(getPageList(index));
            index++;
            notifyDataSetChanged();
        }
    }

    /**
     * Assumes the list is non-empty and its first entry is the draft, since a draft can only be
     * picked first; lowering every remaining num by one keeps numbering at 1..n.
     */
    private void removeDraftFromSelected() {
        mMultipleSelectMedia.remove(0);
        for (MediaInfo info : mMultipleSelectMedia) {
            info.setNum(info.num - 1);
        }
    }

    // Rebuilds the draft section at the top of the list and adjusts the current selection.
    public void updateDrafts(List<MediaInfo> drafts, int type) {
        // In multiple mode, a selected draft (always at index 0) that is missing from the new
        // drafts is dropped and the others are renumbered.
        if (mIsMultiple) {
            if (mMultipleSelectMedia.size() > 0) {
                MediaInfo info = mMultipleSelectMedia.get(0);
                if (info.isDraft()) {
                    long draftId = info.getDraftId();
                    boolean exist = false;
                    for (MediaInfo draft : drafts) {
                        if (draft.getDraftId() == draftId) {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist) {
                        removeDraftFromSelected();
                    }
                }
            }
            if (type == 2) {
                mMultipleSelectMedia.clear();
            }

            // With no drafts left, every draft, header and folder row is removed; scanning
            // backward keeps the indices still to be visited valid.
            if (drafts.size() == 0) {
                for (int i = mDatas.size() - 1; i >= 0; i--) {
                    MediaInfo info = mDatas.get(i);
                    if (info.isDraft() || info.mPath.equals(PATH_DRAFT) || info.mPath.equals(PATH_FOLDER_NAME)) {
                        mDatas.remove(i);
                    }
                }
                mTotalDraftCount = 0;
                mShowDraftCount = 0;
            } else {
                // Old drafts occupy indices 1..mShowDraftCount, so only that top range is scanned,
                // backward, with the start capped at the last index.
                for (int i = Math.min(mShowDraftCount, mDatas.size() - 1); i >= 0; i--) {
                    if (mDatas.get(i).isDraft()) {
                        mDatas.remove(i);
                    }
                }

                // When there was no section, the header and folder rows are inserted first so that
                // drafts added at index 1 fall between them.
                if (mShowDraftCount == 0) {
                    mDatas.add(0, new MediaInfo(PATH_DRAFT));
                    mDatas.add(1, new MediaInfo(PATH_FOLDER_NAME));
                }

                mTotalDraftCount = drafts.size();
                mShowDraftCount = Math.min(3, mTotalDraftCount);

                List<MediaInfo> list = drafts.subList(0, mShowDraftCount);
                mDatas.addAll(1, list);
            }

            // Multiple mode always leaves no current item after a rebuild.
            mSelectPosition = -1;
        } else {
            // The current item is captured before the list changes so that it can be found again;
            // this needs mSelectPosition to be a valid index.
            MediaInfo selectedMediaInfo = mDatas.get(mSelectPosition);

            int preShowCount = mShowDraftCount;
            int selectDraftPosition = -1;

            if (drafts.size() == 0) {
                for (int i = mDatas.size() - 1; i >= 0; i--) {
                    MediaInfo info = mDatas.get(i);
                    if (info.isDraft() || info.mPath.equals(PATH_DRAFT) || info.mPath.equals(PATH_FOLDER_NAME)) {
                        mDatas.remove(i);
                    }
                }

                mTotalDraftCount = 0;
                mShowDraftCount = 0;
            } else {
                for (int i = mShowDraftCount; i >= 0; i--) {
                    if (mDatas.get(i).isDraft()) {
                        mDatas.remove(i);
                    }
                }

                if (mShowDraftCount == 0) {
                    mDatas.add(0, new MediaInfo(PATH_DRAFT));
                    mDatas.add(1, new MediaInfo(PATH_FOLDER_NAME));
                }

                mTotalDraftCount = drafts.size();
                mShowDraftCount = Math.min(3, mTotalDraftCount);

                List<MediaInfo> list = drafts.subList(0, mShowDraftCount);
                mDatas.addAll(1, list);

                if (selectedMediaInfo.isDraft()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getDraftId() == selectedMediaInfo.getDraftId()) {
                            // Drafts start at index 1, after the header, so list index i maps to i
                            // + 1.
                            selectDraftPosition = i + 1;
                            break;
                        }
                    }
                }
            }

            if (selectedMediaInfo.isDraft()) {
                if (selectDraftPosition >= 0) {
                    mSelectPosition = selectDraftPosition;
                } else {
                    // If the selected draft no longer appears among the shown drafts, selection
                    // falls back to the first media item.
                    mSelectPosition = mShowDraftCount != 0 ? mShowDraftCount + 2 : 0;
                }
            } else {
                // A media selection moves by the change in draft count, plus or minus 2 when the
                // header and folder rows appear or vanish. For example, going from 0 to 2 drafts
                // with the selection at 4 gives 4 + 2 + 2 = 8, and going from 3 to 0 with the
                // selection at 7 gives 7 - 3 - 2 = 2.
                mSelectPosition = mSelectPosition - (preShowCount - mShowDraftCount);
                if (preShowCount == 0 && mShowDraftCount > 0) {
                    mSelectPosition += 2;
                } else if (preShowCount > 0 && mShowDraftCount == 0) {
                    mSelectPosition -= 2;
                }
            }
        }

        mCallback.updateDraftCount(mShowDraftCount);

        notifyDataSetChanged();
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    private boolean isTikTok() {
        return mPageType == 4;
    }

    /**
     * Each switch clears all multiple selections and their matrices. Page type 2 entering multiple
     * mode starts empty; otherwise the current item, or the first media item if none, becomes
     * selection 1 and is reported to the callback.
     */
    public void setMultiple(boolean multiple) {
        mIsMultiple = multiple;

        for (int i = 0; i < mMultipleSelectMedia.size(); i++) {
            mMultipleSelectMedia.get(i).setMatrix(null);
        }
        mMultipleSelectMedia.clear();

        if (mPageType == 2 && multiple) {
            mSelectPosition = -1;
            notifyDataSetChanged();
        } else {
            if (mSelectPosition == -1) {
                mSelectPosition = mShowDraftCount != 0 ? mShowDraftCount + 2 : 0;
            }
            MediaInfo mediaInfo = mDatas.get(mSelectPosition);
            mMultipleSelectMedia.add(mediaInfo);
            mediaInfo.setNum(mMultipleSelectMedia.size());
            notifyDataSetChanged();
            if (mCallback != null) {
                mCallback.onMediaItemClick(mSelectPosition, mDatas.get(mSelectPosition));
            }
        }
    }

    public boolean isMultiple() {
        return this.mIsMultiple;
    }

    /**
     * No refresh is triggered here; the caller must notify the adapter for rows to redraw.
     */
    public void clearSelected() {
        mMultipleSelectMedia.clear();
        mSelectPosition = -1;
    }

    /**
     * Shows the selection number of target if it is selected, and syncs its num and position
     * with the matching selected entry.
     */
    private void setNum4MultimapMark(ImageViewHolder holder, MediaInfo target) {
        // The mark is cleared first so that a recycled holder does not show a stale number.
        holder.mMultimapMark.setText("");
        for (MediaInfo info : mMultipleSelectMedia) {
            if (target.equals(info)) {
                target.setNum(info.num);
                // Copies the item's current adapter position into the matching selected entry,
                // which changeCheckStatus reads to choose the next current item after a removal.
                info.setPosition(target.position);
                holder.mMultimapMark.setText(String.valueOf(target.num));
                break;
            }
        }
    }

    /**
     * The mark's selected state drives its look, and selected cells get a white overlay tint; the
     * animation runs only for taps, not for rebinding.
     */
    private void selectMultipleImage(ImageViewHolder holder, boolean isSelected, boolean isAnimate) {
        holder.mMultimapMark.setSelected(isSelected);
        if (isAnimate) {
            Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in);
            holder.mMultimapMark.startAnimation(loadAnimation);
        }

        if (isSelected) {
            holder.mIvImage.setColorFilter(ContextCompat.getColor(mContext, R.color.overlayWhite), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.mIvImage.setColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
    }

    private boolean isSelected(MediaInfo info) {
        return mMultipleSelectMedia.contains(info);
    }

    /**
     * Returns true when the selection changed. The checked state is read from the mark view, not
     * from the list. Adds are refused while the current media is not prepared, for a draft when
     * anything is already selected, or when the weighted count has reached the limit.
     */
    private boolean changeCheckStatus(ImageViewHolder holder, MediaInfo target) {
        boolean isChecked = holder.mMultimapMark.isSelected();

        if (!isChecked && !mCallback.isCurrentMediaPrepared()) {
            Toast.makeText(mContext, R.string.media_on_loading, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!isChecked && target.isDraft() && mMultipleSelectMedia.size() > 0) {
            return false;
        }

        // For example, with a limit of 10, a type-4 draft of 4 posts plus 6 media gives 10, so any
        // further add is refused. The limit toast is shown only when no listener is set.
        if (getSelectMediaCount() >= MAX_MULTIPLE_SIZE && !isChecked) {
            if (mListener == null) {
                String warnString = String.format(mContext.getString(R.string.media_limit_count), MAX_MULTIPLE_SIZE);
                Toast.makeText(mContext, warnString, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else if (isChecked) {
            boolean found = false;
            for (MediaInfo info : mMultipleSelectMedia) {
                if (info.equals(target)) {
                    info.setMatrix(null);
                    // Removing inside the for-each loop is followed at once by break, which avoids
                    // a ConcurrentModificationException.
                    mMultipleSelectMedia.remove(info);
                    found = true;
                    break;
                }
            }
            if (found) {
                if (mMultipleSelectMedia.size() > 0) {
                    // After a removal, the last remaining pick becomes current and every remaining
                    // pick is renumbered 1..n and redrawn.
                    mSelectPosition = mMultipleSelectMedia.get(mMultipleSelectMedia.size() - 1).position;
                    int j = 0;
                    for (MediaInfo mediaInfo : mMultipleSelectMedia) {
                        mediaInfo.setNum(++j);
                        notifyItemChanged(mediaInfo.position);
                    }
                } else {
                    target.setNum(0);
                    mSelectPosition = -1;
                }
            }
        } else {
            // On an add, the previously current row is redrawn, and the target becomes current and
            // receives the next number.
            int tempP = mSelectPosition;
            mSelectPosition = target.position;
            notifyItemChanged(tempP);
            mMultipleSelectMedia.add(target);
            target.setNum(mMultipleSelectMedia.size());
        }
        // Draft rows are redrawn because whether their mark is visible depends on whether anything
        // is selected.
        if (mShowDraftCount > 0) {
            notifyItemRangeChanged(1, mShowDraftCount);
        }
        notifyItemChanged(holder.getAdapterPosition());
        selectMultipleImage(holder, !isChecked, true);

        return true;
    }

    /**
     * A selected draft of type 4 counts as its post count; every other entry counts as one.
     */
    private int getSelectMediaCount() {
        int count = 0;
        for (MediaInfo info : mMultipleSelectMedia) {
            if (info.isDraft() && info.getDraftType() == 4) {
                count += info.getDraft_postCount();
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Stores the host's current matrix on the current item before the selection moves; this does
     * nothing without a callback, an item list or a current item.
     */
    public void remMatrix() {
        if (mCallback != null && mDatas.size() > 0 && mSelectPosition >= 0) {
            mDatas.get(mSelectPosition).setMatrix(mCallback.getMatrix());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder h = ((ImageViewHolder) holder);

            final MediaInfo mediaInfo = mDatas.get(position);

            // Drafts load their cover path, while media load their URI.
            String url = mediaInfo.isDraft() ? mediaInfo.coverPath : mediaInfo.mUri.toString();
            // The tag holds the last URL loaded into this image view, so rebinding the same item
            // skips a new Glide load.
            if (!url.equals(h.mIvImage.getTag(R.id.indexTag))) {
                h.mIvImage.setTag(R.id.indexTag, url);
                Glide.with(mContext)
                        .load(url)
                        .crossFade()
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .dontAnimate()
                        .into(h.mIvImage);
            }

            // Records the adapter position on the item; selection renumbering and mSelectPosition
            // updates rely on it.
            mediaInfo.position = h.getAdapterPosition();

            if (mediaInfo.isDraft()) {
                // Draft types 2, 4 and 6 show a post-count badge, and type 5 shows the play icon;
                // any other draft type keeps whatever visibility the holder already had.
                if (mediaInfo.getDraftType() == 2 || mediaInfo.getDraftType() == 4 || mediaInfo.getDraftType() == 6) {
                    h.mIvPlay.setVisibility(View.INVISIBLE);
                    h.mIvBulkPostCount.setVisibility(View.VISIBLE);
                    h.mIvBulkPostCount.setText(String.valueOf(mediaInfo.getDraft_postCount()));
                } else if (mediaInfo.getDraftType() == 5) {
                    h.mIvBulkPostCount.setVisibility(View.INVISIBLE);
                    h.mIvPlay.setVisibility(View.VISIBLE);
                }
            } else {
                h.mIvBulkPostCount.setVisibility(View.INVISIBLE);
                h.mIvPlay.setVisibility(mediaInfo.mimeType.startsWith("video") ? View.VISIBLE : View.INVISIBLE);
            }

            if (mIsMultiple) {
                // Once anything is selected, unselected drafts hide their mark, because a draft
                // may only be the first pick.
                if (mediaInfo.isDraft() && !isSelected(mediaInfo) && mMultipleSelectMedia.size() > 0) {
                    h.mMultimapMark.setVisibility(View.INVISIBLE);
                } else {
                    h.mMultimapMark.setVisibility(View.VISIBLE);
                }
                h.mCheckbox.setVisibility(View.GONE);
                setNum4MultimapMark(h, mediaInfo);
                selectMultipleImage(h, isSelected(mediaInfo), false);

                h.mCurrentSelectBg.setSelected(position == mSelectPosition);
            } else {
                h.mMultimapMark.setVisibility(View.GONE);
                h.mCheckbox.setVisibility(View.VISIBLE);
                h.mCheckbox.setSelected(position == mSelectPosition);
                h.mCurrentSelectBg.setSelected(position == mSelectPosition);
            }

            // The duration label shows only for videos that have size info.
            boolean showDuration = (mediaInfo.isDraft() && mediaInfo.draft_isVideo()) || (!mediaInfo.isDraft() && mediaInfo.isVideo());
            if (showDuration && mediaInfo.mImageSize != null) {
                h.mVideoDurationTv.setVisibility(View.VISIBLE);
                h.mVideoDurationTv.setText(mediaInfo.mImageSize.videoDurationString());
            } else {
                h.mVideoDurationTv.setVisibility(View.GONE);
            }

            h.itemView.setOnClickListener((View view) -> {
                // The position is read at click time, because the bind-time position may have
                // changed since.
                int p = h.getAdapterPosition();
                if (mIsMultiple) {
                    remMatrix();
                    // Tapping a selected item that is not current only makes it current, without
                    // unselecting it.
                    if (isSelected(mDatas.get(p))) {
                        if (p != mSelectPosition) {
                            int tempP = mSelectPosition;
                            mSelectPosition = p;
                            notifyItemChanged(tempP);
                            notifyItemChanged(mSelectPosition);
                            if (mCallback != null) {
                                mCallback.onMediaItemClick(mSelectPosition, mDatas.get(mSelectPosition));
                            }
                            return;
                        }
                    }
                    boolean b = changeCheckStatus((ImageViewHolder) holder, mDatas.get(p));
                    if (b && mListener != null) {
                        // Reports false once the weighted count reaches the limit.
                        mListener.onChange(getSelectMediaCount() >= MAX_MULTIPLE_SIZE ? false : true);
                    }

                    // The current item is reported only if something is still selected after the
                    // toggle.
                    if (b && mCallback != null && mMultipleSelectMedia.size() > 0) {
                        mCallback.onMediaItemClick(mSelectPosition, mDatas.get(mSelectPosition));
                    }
                } else {
                    // In single mode, the old row is cleared directly when it is on screen, or
                    // otherwise marked for rebind, and then the tapped row is marked.
                    ImageViewHolder ho = (ImageViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectPosition);
                    if (ho != null) {
                        ho.mCheckbox.setSelected(false);
                        ho.mCurrentSelectBg.setSelected(false);
                        ho.mMultimapMark.setSelected(false);
                    } else if (mSelectPosition != -1) {
                        notifyItemChanged(mSelectPosition);
                    }
                    mSelectPosition = p;
                    ImageViewHolder hod = (ImageViewHolder) holder;
                    hod.mCheckbox.setSelected(true);
                    hod.mCurrentSelectBg.setSelected(true);
                    if (mCallback != null) {
                        mCallback.onMediaItemClick(p, mDatas.get(p));
                    }
                }
            });
        } else if (holder instanceof DraftViewHolder) {
            DraftViewHolder ho = (DraftViewHolder) holder;
            // The header shows the total draft count, and Manage opens the draft screen using the
            // type of the first shown draft at index 1; mContext must be an Activity.
            ho.titleTv.setText(mCallback.getDraftTitle());
            ho.manageTv.setText(SU.format(mContext.getString(R.string.draft_manage), mTotalDraftCount));
            ho.manageTv.setOnClickListener(view -> {
                ManageDraftActivity.startPage((Activity) mContext, mDatas.get(1).getDraftType(), false);
            });
        } else if (holder instanceof FolderNameViewHolder) {
            ((FolderNameViewHolder) holder).nameTv.setText(mFolderName);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind is decided only by mPath; any item without a marker path is a media cell.
        MediaInfo info = mDatas.get(position);
        if (info.mPath.equals(PATH_DRAFT)) {
            return VIEW_TYPE_DRAFT;
        } else if (info.mPath.equals(PATH_FOLDER_NAME)) {
            return VIEW_TYPE_FOLDER_NAME;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Nonnull
    public ArrayList<MediaInfo> getSelectItems() {
        // Single mode returns a new list holding the current item if its index is in range.
        // Multiple mode returns the internal selection list itself, so changes made by the caller
        // alter the adapter's state.
        if (!mIsMultiple) {
            final ArrayList<MediaInfo> list = new ArrayList<>();
            if (mDatas.size() > 0 && mSelectPosition < mDatas.size() && mSelectPosition >= 0) {
                list.add(mDatas.get(mSelectPosition));
            }
            return list;
        }
        return mMultipleSelectMedia;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_st_iv)
        ImageView mIvImage;
        @BindView(R.id.cb_checkbox)
        ImageView mCheckbox;
        @BindView(R.id.cb_checkbox_bg)
        ImageView mCurrentSelectBg;
        @BindView(R.id.iv_video_play)
        ImageView mIvPlay;
        @BindView(R.id.iv_bulk_post_count)
        TextView mIvBulkPostCount;
        @BindView(R.id.tv_multimap_mark)
        TextView mMultimapMark;
        @BindView(R.id.tv_video_duration)
        TextView mVideoDurationTv;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class DraftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_draft_title)
        TextView titleTv;
        @BindView(R.id.item_draft_manage)
        TextView manageTv;

        DraftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class FolderNameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fn)
        TextView nameTv;

        FolderNameViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * While a listener is set, the limit toast is suppressed and onChange is called after each
     * accepted toggle.
     */
    public void setOnCheckableStateChangeListener(OnCheckableStateChangeListener l) {
        mListener = l;
    }

    public interface OnCheckableStateChangeListener {
        void onChange(boolean isOk);
    }

    /**
     * isCurrentMediaPrepared, getDrafts, getDraftTitle and updateDraftCount are called without a
     * null check on the callback, so they need it set before data is loaded or clicked.
     */
    public interface OnGalleryItemCallback {
        boolean isCurrentMediaPrepared();

        void onMediaItemClick(int index, MediaInfo item);

        List<MediaInfo> getDrafts();

        String getDraftTitle();

        void updateDraftCount(int count);

        Matrix getMatrix();
    }
}
