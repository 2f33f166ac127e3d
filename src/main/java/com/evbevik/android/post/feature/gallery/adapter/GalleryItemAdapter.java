/*
 * Backs a RecyclerView gallery grid that shows an optional drafts block (a header row, up to four
 * draft tiles and a folder-name row) followed by the current folder's media, loaded in pages of
 * 36. addNew rebuilds the list for a folder, addList appends the next page, and updateDrafts
 * rewrites the drafts block while keeping the selection index consistent. Selection is either one
 * index (mSelectPosition) or, in multiple mode, an ordered list whose entries carry their 1-based
 * order in num; crop mode tracks its own index. Clicks update this state and report the chosen
 * item through OnGalleryItemCallback.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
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
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Row layout with drafts: index 0 header, 1..mShowDraftCount draft tiles, mShowDraftCount+1 folder
 * name, media from mShowDraftCount+2; with no drafts, media start at 0. The default selection and
 * isInCurrentFolder rely on this layout.
 */
public class GalleryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_DRAFT = 2;
    private static final int VIEW_TYPE_FOLDER_NAME = 3;
    /**
     * Marker mPath values for the two non-media rows; getItemViewType and the draft-removal loops
     * recognise these rows only by equals on them.
     */
    private static final String PATH_DRAFT = "-2602";
    private static final String PATH_FOLDER_NAME = "-2603";

    private RecyclerView mRecyclerView;
    /**
     * Order matters: each entry's num is its 1-based place in this list, and the numbers are
     * rewritten whenever an entry is removed.
     */
    private ArrayList<MediaInfo> mMultipleSelectMedia;

    /**
     * List passed in by the constructor and changed in place; it holds the marker rows, the shown
     * drafts and the loaded media pages.
     */
    private List<MediaInfo> mDatas;

    private boolean mIsMultiple;
    private Context mContext;
    private int mPageType;

    /**
     * Upper bound on chosen media; setMaxCount overrides the default of 10, and a bulk draft
     * counts as its post count toward it.
     */
    private int MAX_MULTIPLE_SIZE = 10;

    private OnCheckableStateChangeListener mListener;

    public interface OnCheckableStateChangeListener {
        void onChange(boolean canAdd);
    }

    /**
     * Adapter index of the focused item, or -1 for none; in single mode it is the selection
     * itself, in multiple mode the chosen item currently in focus.
     */
    private int mSelectPosition;
    /**
     * mShowDraftCount is the number of draft tiles on screen (0 to 4); mTotalDraftCount is the
     * full draft count shown in the header's manage text.
     */
    private int mShowDraftCount;
    private int mTotalDraftCount;
    private OnGalleryItemCallback mCallback;

    public interface OnGalleryItemCallback {
        boolean isCurrentMediaPrepared();

        void onMediaClick(int position, MediaInfo mediaInfo);

        List<MediaInfo> getDrafts();

        String getDraftTitle();

        boolean isEditMode();

        void updateDraftCount(int count);

        Matrix getMatrix();
    }

    /**
     * Full media list of the current folder; mDatas receives it one page at a time through
     * getPageList.
     */
    private List<MediaInfo> mOriginDatas;
    private String mFolderName;

    public GalleryItemAdapter(List<MediaInfo> datas, RecyclerView rv, Context context, OnGalleryItemCallback callback) {
        mDatas = datas;
        mRecyclerView = rv;
        mContext = context;
        mCallback = callback;
        mMultipleSelectMedia = new ArrayList<>();
    }

    public void setMaxCount(int maxCount) {
        MAX_MULTIPLE_SIZE = maxCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_NORMAL) {
            // Media tiles get a height of a quarter of the parent's width, e.g. 1080 px wide gives
            // 270 px rows; inflating with the parent is what supplies the layout params changed
            // here.
            int height = parent.getWidth() / 4;
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gallery_img, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            viewHolder = new ImageViewHolder(view);
        } else if (viewType == VIEW_TYPE_DRAFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gallery_draft, parent, false);
            viewHolder = new DraftViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gallery_fn, parent, false);
            viewHolder = new FolderNameViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * index is the next page to load; pageCount is set per folder by addNew.
     */
    private int index = 0;
    private int pageCount = 0;
    private static final int pageSize = 36;

    /**
     * Rebuilds the list for a newly chosen folder: resets paging, inserts the drafts block if the
     * callback reports drafts, adds the first page, then puts focus on the first media row in
     * single mode or on nothing in multiple mode. The multi-select list is not touched here.
     */
    public void addNew(List<MediaInfo> datas, String folderName) {
        mFolderName = folderName;
        index = 0;
        mOriginDatas = datas;
        // Ceiling division: 80 items gives (80 + 35) / 36 = 3 pages; an empty folder gives 0, so
        // getPageList returns empty at once.
        pageCount = (mOriginDatas.size() + pageSize - 1) / pageSize;
        mDatas.clear();

        List<MediaInfo> drafts = mCallback.getDrafts();
        mTotalDraftCount = drafts.size();
        mShowDraftCount = 0;
        if (mTotalDraftCount > 0) {
            // At most four drafts are shown, e.g. 7 drafts gives the header, 4 draft tiles and the
            // folder row, while the header still reports 7.
            mShowDraftCount = Math.min(4, mTotalDraftCount);
            mDatas.add(new MediaInfo(PATH_DRAFT));
            mDatas.addAll(drafts.subList(0, mShowDraftCount));
            mDatas.add(new MediaInfo(PATH_FOLDER_NAME));
            mCallback.updateDraftCount(mShowDraftCount);
        }

        List<MediaInfo> list = getPageList(index);
        mDatas.addAll(list);
        ++index;

        if (!mIsMultiple) {
            // First media row: 0 without drafts, else past header, drafts and folder row, e.g. 3
            // drafts gives 5.
            mSelectPosition = mShowDraftCount == 0 ? 0 : mShowDraftCount + 2;
        } else {
            mSelectPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a subList view of mOriginDatas for the given page, with the last page cut at the
     * list end, e.g. 80 items gives [0,36), [36,72), [72,80); an index past the last page gives an
     * empty list, which addList treats as the end.
     */
    private List<MediaInfo> getPageList(int index) {
        if (index >= pageCount) {
            return new ArrayList<>();
        } else if (index == pageCount - 1) {
            return mOriginDatas.subList(index * pageSize, mOriginDatas.size());
        } else {
            return mOriginDatas.subList(index * pageSize, (index + 1) * pageSize);
        }
    }

    /**
     * Appends the next page; once the pages run out getPageList is empty, so further calls change
     * nothing and cause no redraw.
     */
    public void addList() {
        List<MediaInfo> list = getPageList(index);
        if (list.size() != 0) {
            mDatas.addAll(list);
            ++index;
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the first chosen entry, which callers have checked is a draft, and shifts each
     * remaining number down by one, e.g. nums 1,2,3 become 1,2.
     */
    private void removeDraftFromSelected() {
        mMultipleSelectMedia.remove(0);
        for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
            int num = selectedMediaInfo.num;
            selectedMediaInfo.setNum(num - 1);
        }
    }

    /**
     * Rebuilds the drafts block from newList. In multiple mode it drops a chosen draft missing
     * from newList, clears all picks when type is 2, and leaves nothing focused. In single mode it
     * keeps the same item focused, following a draft by its id or shifting a media index by the
     * change in rows above it. It then reports the new shown count and redraws all rows.
     */
    public void updateDrafts(List<MediaInfo> newList, int type) {
        if (mIsMultiple) {
            // Only index 0 is checked because changeCheckStatus accepts a draft only while nothing
            // else is chosen, so a chosen draft is always first.
            if (mMultipleSelectMedia.size() > 0) {
                MediaInfo selectMediaInfo = mMultipleSelectMedia.get(0);
                if (selectMediaInfo.isDraft()) {
                    long selectId = selectMediaInfo.getDraftId();
                    boolean draftFound = false;
                    for (MediaInfo newMediaInfo : newList) {
                        long newId = newMediaInfo.getDraftId();
                        if (newId == selectId) {
                            draftFound = true;
                            break;
                        }
                    }
                    if (!draftFound) {
                        removeDraftFromSelected();
                    }
                }
            }
            if (type == 2) {
                mMultipleSelectMedia.clear();
            }
            // With no drafts left, every draft and both marker rows go; scanning from the end
            // keeps the indexes still to visit valid after each removal.
            if (newList.size() == 0) {// 一条都全删完了
                for (int i = mDatas.size() - 1; i >= 0; --i) {
                    MediaInfo old = mDatas.get(i);
                    if (old.isDraft() || (old.mPath.equals(PATH_DRAFT) || old.mPath.equals(PATH_FOLDER_NAME))) {
                        mDatas.remove(i);
                    }
                }
                mShowDraftCount = mTotalDraftCount = 0;
            } else {
                // Removes the old draft tiles at 1..mShowDraftCount, going backwards for the same
                // reason; the marker rows stay unless the block was empty, in which case they are
                // added next.
                for (int i = Math.min(mShowDraftCount, mDatas.size() - 1) ; i >= 0 ; --i) {
                    MediaInfo old = mDatas.get(i);
                    if (old.isDraft()) {
                        mDatas.remove(i);
                    }
                }
                // An empty block gets header at 0 and folder row at 1, so the drafts inserted at
                // index 1 land between them.
                if (mShowDraftCount == 0) {
                    mDatas.add(0, new MediaInfo(PATH_DRAFT));
                    mDatas.add(1, new MediaInfo(PATH_FOLDER_NAME));
                }
                mTotalDraftCount = newList.size();
                mShowDraftCount = Math.min(4, mTotalDraftCount);
                List<MediaInfo> list = newList.subList(0, mShowDraftCount);
                // Inserting at 1 puts the drafts right after the header and before the folder row.
                mDatas.addAll(1, list);
            }
            mSelectPosition = -1;
        } else {
            int selectIndex = -1;
            // The focused item is read before the list changes so it can be found again
            // afterwards.
            MediaInfo selectMediaInfo = mDatas.get(mSelectPosition);
            long selectId = 0;
            boolean selectIsDraft = selectMediaInfo.isDraft();
            if (selectMediaInfo.isDraft()) {
                selectId = selectMediaInfo.getDraftId();
            }
            // The old shown count, used below to shift a media focus by the change in rows.
            long draftCount = mShowDraftCount;
            if (newList.size() == 0) {// 一条都全删完了
                for (int i = mDatas.size() - 1; i >= 0; --i) {
                    MediaInfo old = mDatas.get(i);
                    if (old.isDraft() || (old.mPath.equals(PATH_DRAFT) || old.mPath.equals(PATH_FOLDER_NAME))) {
                        mDatas.remove(i);
                    }
                }
                mShowDraftCount = mTotalDraftCount = 0;
            } else {
                for (int i = mShowDraftCount ; i >= 0 ; --i) {
                    MediaInfo old = mDatas.get(i);
                    if (old.isDraft()) {
                        mDatas.remove(i);
                    }
                }
                if (mShowDraftCount == 0) {
                    mDatas.add(0, new MediaInfo(PATH_DRAFT));
                    mDatas.add(1, new MediaInfo(PATH_FOLDER_NAME));
                }
                mTotalDraftCount = newList.size();
                mShowDraftCount = Math.min(4, mTotalDraftCount);
                List<MediaInfo> list = newList.subList(0, mShowDraftCount);
                mDatas.addAll(1, list);

                if (selectIsDraft) {
                    for (int i = 0 ; i < list.size() ; ++i) {
                        MediaInfo mediaInfo = list.get(i);
                        long id = mediaInfo.getDraftId();
                        if (id == selectId) {
                            // Draft i of the inserted sublist sits at adapter index i + 1, right
                            // after the header.
                            selectIndex = i + 1;
                            break;
                        }
                    }
                }
            }
            if (selectIsDraft) {
                if (selectIndex >= 0) {
                    mSelectPosition = selectIndex;
                } else {
                    // The focused draft is gone or is no longer among the first four, so focus
                    // falls back to the first media row.
                    mSelectPosition = mShowDraftCount == 0 ? 0 : mShowDraftCount + 2;
                }
            } else {
                // A media focus moves by the change in shown drafts, plus or minus 2 when the
                // header and folder rows appear or vanish: 0 to 3 drafts moves 5 to 5 + 3 + 2 =
                // 10, and 3 to 0 moves 10 to 10 - 3 - 2 = 5.
                mSelectPosition = mSelectPosition - (int) (draftCount - mShowDraftCount);
                if (draftCount == 0 && mShowDraftCount > 0) {
                    mSelectPosition += 2;
                } else if (draftCount > 0 && mShowDraftCount == 0) {
                    mSelectPosition -= 2;
                }
            }
        }

        mCallback.updateDraftCount(mShowDraftCount);
        notifyDataSetChanged();
    }

    public void setPageType(int type) {
        this.mPageType = type;
    }

    public void setMultiple(boolean multiple, boolean triggerOnClick) {
        setMultiple(multiple, triggerOnClick, false);
    }

    /**
     * Switches selection mode and always starts from an empty pick list, clearing each dropped
     * item's matrix first. Turning multiple on makes the focused item, or the first media row if
     * none, pick number 1, except right after a folder change on page type 5 or 6, where nothing
     * is picked and no click is reported. triggerOnClick then reports the focused item.
     */
    public void setMultiple(boolean multiple, boolean triggerOnClick, boolean isFolderChanged) {
        mIsMultiple = multiple;
        for (int i = 0 ; i < mMultipleSelectMedia.size(); ++i) {
            mMultipleSelectMedia.get(i).setMatrix(null);
        }
        mMultipleSelectMedia.clear();
        if (isFolderChanged && (mPageType == 5 || mPageType == 6) && multiple) {
            mSelectPosition = -1;
            notifyDataSetChanged();
            return;
        }

        if (mSelectPosition == -1) {
            mSelectPosition = mShowDraftCount == 0 ? 0 : mShowDraftCount + 2;
        }

        if (multiple) {
            MediaInfo selectMediaInfo = mDatas.get(mSelectPosition);
            mMultipleSelectMedia.add(selectMediaInfo);
            selectMediaInfo.setNum(1);
        }
        notifyDataSetChanged();
        if (triggerOnClick) {
            mCallback.onMediaClick(mSelectPosition, mDatas.get(mSelectPosition));
        }
    }

    /**
     * Only resets the crop target; single and multiple selection are left as they are.
     */
    public void clearSelected() {
        cropImgPosition = -1;
    }

    /**
     * Copies the matching pick's number onto this row's item and stores the row's position on the
     * pick, which changeCheckStatus later uses to redraw and refocus it. Matching uses
     * MediaInfo.equals, so the bound item and the pick may be different objects; unpicked rows get
     * an empty label.
     */
    private void setNum4MultimapMark(ImageViewHolder holder, MediaInfo mediaInfo) {
        holder.mMultimapMark.setText("");
        for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
            if (mediaInfo.equals(selectedMediaInfo)) {
                mediaInfo.setNum(selectedMediaInfo.num);
                selectedMediaInfo.setPosition(mediaInfo.position);
                holder.mMultimapMark.setText(String.valueOf(mediaInfo.num));
                break;
            }
        }
    }

    /**
     * Shows the checked state on the number badge, optionally with a scale-in animation, and tints
     * a checked thumbnail; unchecking applies a transparent filter rather than clearing it.
     */
    private void selectMultipleImage(ImageViewHolder holder, boolean checked, boolean isAnim) {
        holder.mMultimapMark.setSelected(checked);
        if (isAnim) {
            Animation scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in);
            holder.mMultimapMark.startAnimation(scaleAnimation);
        }
        if (checked) {
            holder.mIvImage.setColorFilter(ContextCompat.getColor(mContext, R.color.overlayWhite), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.mIvImage.setColorFilter(ContextCompat.getColor(mContext, android.R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private boolean isMediaSelected(MediaInfo mediaInfo) {
        return mMultipleSelectMedia.contains(mediaInfo);
    }

    /**
     * Says whether a pick is still shown: drafts are matched by draft id among tiles
     * 1..mShowDraftCount, media by Uri from the first media row on. Used after an unpick to decide
     * whether focus may stay put.
     */
    private boolean isInCurrentFolder(MediaInfo selectMediaInfo) {
        if (selectMediaInfo.isDraft()) {
            if (mShowDraftCount > 0) {
                for (int i = 1 ; i < mShowDraftCount + 1 ; ++i) {
                    MediaInfo old = mDatas.get(i);
                    if (old.getDraftId() == selectMediaInfo.getDraftId()) {
                        return true;
                    }
                }
            }
        } else {
            int start = mShowDraftCount == 0 ? 0 : mShowDraftCount + 2;
            for (int i = start ; i < mDatas.size() ; ++i) {
                MediaInfo old = mDatas.get(i);
                if (old.mUri.equals(selectMediaInfo.mUri)) {
                    return true;
                }
            }
        }
        return false;
    }

    //返回 0 不能选 1 被选中 2:反选中
    private int changeCheckStatus(ImageViewHolder holder, MediaInfo mediaInfo) {
        // The badge's selected state decides between picking and unpicking. A pick is refused
        // while the current media is still preparing, for album drafts or drafts when anything is
        // already picked, under the service-specific video and count limits, and at the overall
        // count limit. An unpick renumbers the rest.
        boolean isCurrentlyChecked = holder.mMultimapMark.isSelected();
        if (!isCurrentlyChecked && !mCallback.isCurrentMediaPrepared()) {
            Toast.makeText(mContext, R.string.media_on_loading, Toast.LENGTH_SHORT).show();
            return 0;
        }

        // A draft can only start a selection and can never be an album in multiple mode; this
        // refusal shows no toast.
        if (!isCurrentlyChecked && mediaInfo.isDraft() && (mediaInfo.draft_isAlbum() || mMultipleSelectMedia.size() > 0)) {
            return 0;
        }

        // The Utility.ss_has* branches are skipped for unpicks and for page type 5; they refuse
        // anything once a video is picked, and refuse a video once anything is picked here or
        // Utility.s_hasSelectedItem is set.
        if (Utility.ss_hasFacebook() && !isCurrentlyChecked && !isBulkMedia() &&
                (hasSelectVideo() || ((mMultipleSelectMedia.size() > 0 || Utility.s_hasSelectedItem) && mediaInfo.isVideo()) )) {
            Toast.makeText(mContext, R.string.fb_video_limit1, Toast.LENGTH_LONG).show();
            return 0;
        }
        if (Utility.ss_hasTwitter() && !isCurrentlyChecked && !isBulkMedia()) {
            int size = mMultipleSelectMedia.size();
            if (size >= MAX_MULTIPLE_SIZE || hasSelectVideo() || ((size > 0 || Utility.s_hasSelectedItem) && mediaInfo.isVideo())) {
                Toast.makeText(mContext, R.string.twitter_media_err, Toast.LENGTH_LONG).show();
                return 0;
            }
        }
        if (Utility.ss_hasLinkedIn() && !isCurrentlyChecked && !isBulkMedia()) {
            int size = mMultipleSelectMedia.size();
            if (size >= MAX_MULTIPLE_SIZE || hasSelectVideo() || ((size > 0 || Utility.s_hasSelectedItem) && mediaInfo.isVideo())) {
                Toast.makeText(mContext, R.string.linkedin_media_err, Toast.LENGTH_LONG).show();
                return 0;
            }
        }
        // Bulk drafts weigh their post count: one bulk draft of 8 posts with a limit of 10 leaves
        // room for two more items. When a listener is set, no toast is shown here.
        int mediaCount = getSelectMediaCount();
        if (mediaCount >= MAX_MULTIPLE_SIZE && !isCurrentlyChecked) {
            if (mListener == null) {
                String text = SU.format(mContext.getString(R.string.media_limit_count), MAX_MULTIPLE_SIZE);
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
            return 0;
        }

        int result = 1;
        if (isCurrentlyChecked) {
            result = 2;

            boolean contain = false;
            for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
                if (selectedMediaInfo.equals(mediaInfo)) {
                    selectedMediaInfo.setMatrix(null);
                    mMultipleSelectMedia.remove(selectedMediaInfo);
                    // The removal inside the for-each is followed by break, so the iterator is
                    // never advanced after the list changed.
                    contain = true;
                    break;
                }
            }

            if (contain) {
                if (mMultipleSelectMedia.size() > 0) {
                    // Focus moves to the last remaining pick, and the remaining picks are
                    // renumbered 1..n and redrawn at their stored positions, e.g. unpicking #2 of
                    // three makes the old #3 become #2.
                    mSelectPosition = mMultipleSelectMedia.get(mMultipleSelectMedia.size() - 1).position;
                    int i = 0;
                    for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
                        selectedMediaInfo.setNum(++i);
                        notifyItemChanged(selectedMediaInfo.position);
                    }
                } else {
                    mediaInfo.setNum(0);
                    mSelectPosition = -1;
                }
            }
        } else {
            // The new pick takes focus and the next number; the old focus row is redrawn to drop
            // its highlight.
            int originPosition = mSelectPosition;
            mSelectPosition = mediaInfo.position;
            notifyItemChanged(originPosition);
            mMultipleSelectMedia.add(mediaInfo);
            mediaInfo.setNum(mMultipleSelectMedia.size());
        }

        // Draft tiles are redrawn because their badge visibility depends on whether anything is
        // picked.
        if (mShowDraftCount > 0) {
            notifyItemRangeChanged(1, mShowDraftCount);
        }

        notifyItemChanged(holder.getAdapterPosition());
        // Badge and tint are set directly on this holder so the animation plays on the visible
        // row.
        selectMultipleImage(holder, !isCurrentlyChecked, true);
        return result;
    }

    /**
     * Counts a bulk draft (draft type 3) as its post count and every other pick as one.
     */
    private int getSelectMediaCount() {
        int mediaCount = 0;
        for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
            if (selectedMediaInfo.isDraft() && selectedMediaInfo.getDraftType() == 3) {// bulk
                mediaCount += selectedMediaInfo.getDraft_postCount();
            } else {
                mediaCount += 1;
            }
        }
        return mediaCount;
    }

    /**
     * True if any pick is a plain video or a draft that contains video.
     */
    private boolean hasSelectVideo() {
        boolean contains = false;
        for (MediaInfo selectedMediaInfo : mMultipleSelectMedia) {
            if (selectedMediaInfo.isDraft() && selectedMediaInfo.isDraft_containsVideo()) {
                contains = true;
                break;
            }
            if (!selectedMediaInfo.isDraft() && selectedMediaInfo.isVideo()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Page type 5 counts as bulk, which lifts the service-specific limits in changeCheckStatus.
     */
    private boolean isBulkMedia() {
        return mPageType == 5;
    }

    /**
     * Stores the callback's current matrix on the focused item; the click handler calls this
     * before focus can move in multiple mode. Does nothing when nothing is focused.
     */
    public void remMatrix() {
        if (mDatas.size() > 0 && mSelectPosition >= 0) {
            MediaInfo mediaInfo = mDatas.get(mSelectPosition);
            mediaInfo.setMatrix(mCallback.getMatrix());
        }
    }


    private int cropImgPosition = -1;
    private boolean cropMode;
    /**
     * Turning crop mode on targets the focused item, or index 0 when none; turning it off leaves
     * cropImgPosition unchanged.
     */
    public void setCropMode(boolean enabled) {
        cropMode = enabled;
        if (cropMode) {
            cropImgPosition = mSelectPosition >= 0 ? mSelectPosition : 0;
        }
    }

    /**
     * Media tiles load their thumbnail from a draft's cover path or the media Uri, record their
     * adapter position on the item, set the play, album, bulk-count and duration marks, show crop,
     * multiple or single selection state, and get a click handler for the current mode. Header
     * rows show the draft title and manage link; folder rows show the folder name.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (baseHolder instanceof ImageViewHolder) {
            ImageViewHolder holder_ = (ImageViewHolder) baseHolder;
            MediaInfo mediaInfo = mDatas.get(position);
            String path = mediaInfo.isDraft() ? mediaInfo.coverPath : mediaInfo.mUri.toString();
            // The path is kept as a view tag so rebinding the same item, e.g. after
            // notifyItemChanged on a selection change, skips reloading the image.
            if (!path.equals(holder_.mIvImage.getTag(R.id.indexTag))) {
                holder_.mIvImage.setTag(R.id.indexTag, path);
                Glide.with(mContext)
                        .load(path)
                        .crossFade()
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .into(holder_.mIvImage);
            }

            // changeCheckStatus and updateDrafts rely on this stored position to redraw and
            // refocus the item.
            mediaInfo.position = baseHolder.getAdapterPosition();
            holder_.mIvAlbum.setVisibility(View.GONE);
            holder_.mIvBulkPostCount.setVisibility(View.INVISIBLE);
            if (mediaInfo.isDraft()) {
                int type = mediaInfo.getDraftType();
                if (type == 1) {
                    holder_.mIvPlay.setVisibility(mediaInfo.draft_isVideo() ? View.VISIBLE : View.GONE);
                    holder_.mIvAlbum.setVisibility(mediaInfo.draft_isAlbum() ? View.VISIBLE : View.GONE);
                } else if (type == 3) {//bulk
                    holder_.mIvPlay.setVisibility(View.INVISIBLE);

                    holder_.mIvBulkPostCount.setVisibility(View.VISIBLE);
                    holder_.mIvBulkPostCount.setText(String.valueOf(mediaInfo.getDraft_postCount()));
                }
            } else {
                holder_.mIvBulkPostCount.setVisibility(View.INVISIBLE);

                holder_.mIvPlay.setVisibility(mediaInfo.mimeType.startsWith("video") ? View.VISIBLE : View.INVISIBLE);
            }

            if (cropMode) {
                holder_.cropCB.setVisibility(View.VISIBLE);
                holder_.cropCB.setSelected(cropImgPosition == position);
                holder_.mMultimapMark.setVisibility(View.GONE);
                holder_.mCheckbox.setVisibility(View.GONE);
                holder_.mCurrentSelectBg.setVisibility(View.GONE);
            } else {
                holder_.cropCB.setVisibility(View.GONE);
                if (mIsMultiple) {
                    // An unpicked draft hides its badge once anything is picked or if it is an
                    // album, matching the drafts changeCheckStatus refuses; INVISIBLE keeps the
                    // tile layout unchanged.
                    if (mediaInfo.isDraft() && !isMediaSelected(mediaInfo) && (mMultipleSelectMedia.size() > 0 || (mIsMultiple && mediaInfo.draft_isAlbum()))) {
                        holder_.mMultimapMark.setVisibility(View.INVISIBLE);
                    } else {
                        holder_.mMultimapMark.setVisibility(View.VISIBLE);
                    }

                    holder_.mCheckbox.setVisibility(View.GONE);

                    setNum4MultimapMark(holder_, mediaInfo);
                    selectMultipleImage(holder_, isMediaSelected(mediaInfo), false);

                    holder_.mCurrentSelectBg.setSelected(position == mSelectPosition);
                } else {
                    // Removes any tint left on a recycled view from multiple mode.
                    holder_.mIvImage.clearColorFilter();
                    holder_.mMultimapMark.setVisibility(View.GONE);

                    holder_.mCheckbox.setVisibility(View.VISIBLE);
                    holder_.mCheckbox.setSelected(position == mSelectPosition);

                    holder_.mCurrentSelectBg.setSelected(position == mSelectPosition);
                }
            }

            // The duration shows only for videos whose size info is present.
            boolean hasDuration = (mediaInfo.isDraft() && mediaInfo.draft_isVideo()) ||
                    (!mediaInfo.isDraft() && mediaInfo.isVideo());
            if (hasDuration && mediaInfo.mImageSize != null) {
                holder_.durationTv.setVisibility(View.VISIBLE);
                holder_.durationTv.setText(mediaInfo.mImageSize.videoDurationString());
            } else {
                holder_.durationTv.setVisibility(View.GONE);
            }

            // Each click reads the holder's current adapter position instead of the bound one,
            // since rows shift when drafts or pages are inserted.
            holder_.itemView.setOnClickListener(view -> {
                int currentPosition = holder_.getAdapterPosition();
                if (cropMode) {
                    if (!holder_.cropCB.isSelected()) {
                        holder_.cropCB.setSelected(true);
                        if (cropImgPosition >= 0) {
                            notifyItemChanged(cropImgPosition);
                        }
                        cropImgPosition = holder_.getAdapterPosition();
                        mCallback.onMediaClick(cropImgPosition, mDatas.get(cropImgPosition));
                    }
                } else if (mIsMultiple) {
                    remMatrix();
                    // Tapping a picked item that is not focused only moves focus and leaves the
                    // picks unchanged.
                    if (isMediaSelected(mDatas.get(currentPosition)) && currentPosition != mSelectPosition) {
                        int originPosition = mSelectPosition;
                        mSelectPosition = currentPosition;

                        notifyItemChanged(originPosition);
                        notifyItemChanged(mSelectPosition);
                        mCallback.onMediaClick(mSelectPosition, mDatas.get(mSelectPosition));
                    } else {
                        // State 0 means the toggle was refused and nothing changed.
                        int state = changeCheckStatus(holder_, mDatas.get(currentPosition));
                        if (state > 0 && mListener != null) {
                            mListener.onChange(mMultipleSelectMedia.size() < MAX_MULTIPLE_SIZE);
                        }

                        // After a change the last pick is reported; if an unpick left that pick
                        // outside the shown rows, focus is cleared and position 0 is passed
                        // instead.
                        if (state > 0 && mMultipleSelectMedia.size() > 0) {
                            MediaInfo selectMediaInfo = mMultipleSelectMedia.get(mMultipleSelectMedia.size() - 1);
                            int selectSource = 0;
                            if (state == 1 || isInCurrentFolder(selectMediaInfo)) {
                                selectSource = mSelectPosition;
                            } else {
                                mSelectPosition = -1;
                            }
                            mCallback.onMediaClick(selectSource, selectMediaInfo);
                        }
                    }
                } else {
                    // Single mode clears the old highlight on its visible holder, or asks for a
                    // rebind if it is off screen, then marks this holder; the cast requires the
                    // focused row to be a media tile.
                    ImageViewHolder holderReal = (ImageViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mSelectPosition);
                    if (holderReal != null) {
                        holderReal.mCheckbox.setSelected(false);
                        holderReal.mCurrentSelectBg.setSelected(false);
                        holderReal.mMultimapMark.setSelected(false);
                    } else if (mSelectPosition != -1) {
                        notifyItemChanged(mSelectPosition);
                    }
                    mSelectPosition = currentPosition;

                    ImageViewHolder holderTmp = (ImageViewHolder) baseHolder;
                    holderTmp.mCheckbox.setSelected(true);
                    holderTmp.mCurrentSelectBg.setSelected(true);

                    mCallback.onMediaClick(currentPosition, mDatas.get(currentPosition));
                }
            });
        } else if (baseHolder instanceof DraftViewHolder) {
            DraftViewHolder holder = (DraftViewHolder) baseHolder;
            holder.titleTv.setText(mCallback.getDraftTitle());
            holder.manageTv.setText(SU.format(mContext.getString(R.string.draft_manage), mTotalDraftCount));
            // Opens draft management with the type of the draft tile at index 1, which exists
            // whenever this header is shown; mContext must be an Activity for this cast.
            holder.manageTv.setOnClickListener(v -> ManageDraftActivity.startPage((Activity) mContext, mDatas.get(1).getDraftType(), mCallback.isEditMode()));
        } else if (baseHolder instanceof FolderNameViewHolder) {
            FolderNameViewHolder holder = (FolderNameViewHolder) baseHolder;
            holder.nameTv.setText(mFolderName);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only the marker paths give the special types; drafts and media both render as media tiles.
     */
    @Override
    public int getItemViewType(int position) {
        MediaInfo mediaInfo = mDatas.get(position);
        if (mediaInfo.mPath.equals(PATH_DRAFT)) {
            return VIEW_TYPE_DRAFT;
        } else if (mediaInfo.mPath.equals(PATH_FOLDER_NAME)) {
            return VIEW_TYPE_FOLDER_NAME;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    /**
     * Returns the crop target, the single focused item when its index is in range, or in multiple
     * mode the pick list field itself, so changing the returned list changes the adapter's
     * selection.
     */
    @Nonnull
    public ArrayList<MediaInfo> getSelectItems() {
        if (cropMode) {
            ArrayList<MediaInfo> list = new ArrayList<>();
            if (cropImgPosition >= 0) {
                list.add(mDatas.get(cropImgPosition));
            }
            return list;
        } else if (!mIsMultiple) {
            ArrayList<MediaInfo> list = new ArrayList<>();
            if (mDatas.size() > 0 && mSelectPosition >= 0 && mSelectPosition < mDatas.size()) {
                MediaInfo mediaInfo = mDatas.get(mSelectPosition);
                list.add(mediaInfo);
            }
            return list;
        } else {
            return mMultipleSelectMedia;
        }
    }

    public void setOnCheckableStateChangeListener(OnCheckableStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * Media tile holder whose fields ButterKnife.bind fills from the annotated ids when the holder
     * is constructed.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView mIvImage;

        @BindView(R.id.cb_checkbox)
        ImageView mCheckbox;

        @BindView(R.id.cb_checkbox_bg)
        ImageView mCurrentSelectBg;

        @BindView(R.id.iv_video_play)
        ImageView mIvPlay;

        @BindView(R.id.iv_album)
        ImageView mIvAlbum;

        @BindView(R.id.iv_bulk_post_count)
        TextView mIvBulkPostCount;    //bulk post count

        @BindView(R.id.tv_multimap_mark)
        TextView mMultimapMark;
        @BindView(R.id.cb_checkbox_crop)
        ImageView cropCB;
        @BindView(R.id.tv_video_duration)
        TextView durationTv;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the drafts header row with its title and manage link.
     */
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
}
