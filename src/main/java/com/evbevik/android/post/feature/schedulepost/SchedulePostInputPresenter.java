/*
 * Presenter for the schedule-post input screen that holds either newly picked media
 * (PostInputData) or an already published post (Posted), and sends tag, product, location and
 * preview updates to whichever is active. Most methods choose the target with "!mEditChange &&
 * isPostedMode()". In posted mode the posted data is edited until new media arrive through
 * updateMedias or setMediaPaths, whose shared updatePreview sets mEditChange; after that, edits go
 * to mPostInputData. setPostedData fills the view from a post and resets mEditChange. onSaveClick
 * opens ScheduleActivity with one of two argument sets.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseUi;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

public class SchedulePostInputPresenter extends Presenter implements SchedulePostInputContract.Presenter {
    private SchedulePostInputContract.View mView;
    /**
     * Starts empty and is replaced as a whole by setMediaPaths, so a list returned earlier by
     * getNewMedias is then no longer the one held here.
     */
    private PostInputData mPostInputData = new PostInputData();

    // When postedMode equal true, the media src was published before.
    // And edit will use the existed src.
    private boolean mPostedMode;
    /**
     * Null until setPostedData runs; the posted-mode branches of the tag, product and location
     * methods dereference it without a check.
     */
    private Posted mPostedData;
    /**
     * Passed on to ScheduleActivity in posted mode; in setPostedData it also causes generated
     * people tags to be added to the first media.
     */
    private boolean mFromPostedInstagram;
    // Check if user edit the post afterwards.
    private boolean mEditChange;

    SchedulePostInputPresenter(SchedulePostInputContract.View view) {
        mView = view;
        // The view is given its presenter here, so callers only need to construct this object.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setPostedMode(boolean isPostedMode) {
        // Set this before setPostedData: that method routes the location through onLocationEdited,
        // which stores it in mPostInputData instead of mPostedData while posted mode is still
        // false.
        mPostedMode = isPostedMode;
    }

    @Override
    public boolean isPostedMode() {
        return mPostedMode;
    }

    @Override
    public void setPostedData(Posted postedData, boolean fromPostedInstagram) {
        mPostedData = postedData;
        mFromPostedInstagram = fromPostedInstagram;
        // Reset so that edits made right after loading go to mPostedData until new media are
        // picked.
        mEditChange = false;

        if (mPostedData != null) {
            mView.showCaption(mPostedData.caption(), mPostedData.getLinkedInMention(1));
            if (postedData.extraData != null && postedData.extraData.threads != null) {
                mView.showThreadsSettings(postedData.extraData.threads);
            }
            if (Utility.isEmpty(mPostedData.medias)) {
                mView.showEmptyImg();
            } else {
                mView.showImg(mPostedData.coverUrl, mPostedData.mediaType == 8);
                // Type 2 is treated as video, as in updatePreview; such posts get the play
                // overlay, no product row update and a hidden people-tag row.
                if (mPostedData.mediaType == 2) {
                    mView.showVideoPlay(true);
                } else {
                    showTagProduct(mPostedData.medias);
                }

                if (mPostedData.mediaType != 2) {
                    if (fromPostedInstagram) {
                        // Mutates postedData.medias before showTagPeople reads it, so the
                        // generated tags appear in the row and are later sent with the post.
                        List<UserTag> tagUsers = Utility.generateTagPeople(3);
                        Utility.addTagForFirstMedia(postedData.medias, tagUsers);
                    }
                    showTagPeople(mPostedData.medias);
                } else {
                    mView.showTagPeople(false);
                }
            }

            final int socialNetwork = AccountHelper.currentSocialNetwork();
            // Reuses the edit path, so the location is stored and shown only for networks 1 and 4;
            // for other networks nothing happens.
            onLocationEdited(mPostedData.location, socialNetwork);

            final String firstComment = mPostedData.firstComment;
            if (!TextUtils.isEmpty(firstComment)) {
                // Maps network 3 to 2 and 8 to 7 before updating the first comment; for example, a
                // current network of 3 updates with 2, and any other value passes through
                // unchanged.
                int updateNetwork = socialNetwork;
                if (updateNetwork == 3) {
                    updateNetwork = 2;
                } else if (updateNetwork == 8) {
                    updateNetwork = 7;
                }

                mView.updateFirstCommentCheckSocialNetwork(firstComment, updateNetwork, mPostedData.getLinkedInMention(2));
            }

            // A no-argument Handler binds to the calling thread's Looper, so this method must run
            // on a thread that has one. The network is read again when the 300 ms delay ends, not
            // taken from socialNetwork above.
            new Handler().postDelayed(() -> {
                final String storyUrl = postedData.storyUrl;
                mView.showLinkPreview(storyUrl, null, true, AccountHelper.currentSocialNetwork());
            }, 300L);
        }
    }

    @Override
    public void tagPeopleOrProduct(Context ctx, int mediaType) {
        // 2 means tagging products
        if (mediaType == 2) {
            // Product tagging needs exactly one Instagram account among the selected ones, and
            // that account must resolve in the current account's publish list; otherwise an error
            // is shown and no page opens.
            if (AccountHelper.hasMultipleIns(mView.getSelectedAccounts())) {
                mView.showError(ctx.getString(R.string.tag_product_multiple_ins_error));
                return;
            }

            int accountId = AccountHelper.findFirstIns(mView.getSelectedAccounts());
            if (AccountHelper.getEvbevikAccount().getPublishipById(accountId) == null) {
                mView.showError(ctx.getString(R.string.error_invalid_account));
                return;
            }

            // The eligibility check answers through a callback; the page opens only if it reports
            // true. Unit.INSTANCE is returned because the callback is a Kotlin function type.
            UiK.checkCanTagProduct(mView, accountId, canTag -> {
                if (canTag) {
                    toAddTagPage(ctx, mediaType);
                } else {
                    Utility.showTagProductInsNotFitDialog(ctx);
                }
                return Unit.INSTANCE;
            });
        } else {
            toAddTagPage(ctx, mediaType);
        }
    }

    public void toAddTagPage(Context ctx, int mediaType) {
        // Opens the tag page on the same list that onTagOrProductEdited later replaces, and passes
        // only the first selected account, so at least one must be selected.
        final List<Media> medias = !mEditChange && isPostedMode() ? mPostedData.medias : mPostInputData.mMedias;
        TagPeopleActivity.previewTagMedias((BaseUi) ctx, (ArrayList<Media>) medias, mediaType, mView.getSelectedAccounts()[0],
                false);
    }

    @Override
    public void checkEditFacebookScheduleBubble(View itemView) {
        if (!SettingHelper.getInstance().isFeatureFirstUse("edit_schedule_4_fb")) {
            return;
        }
        // Marked as used before the delayed display, so the bubble is offered once even if the
        // view goes away within the 800 ms.
        SettingHelper.getInstance().setFeatureHasUsed("edit_schedule_4_fb");

        final Context ctx = itemView.getContext();
        final int delay = 800;
        itemView.postDelayed(() -> {
            final String text = ctx.getString(R.string.bubble_edit_schedule_fb);
            final int screenWidth = PixelUtils.getScreenWidth(ctx);
            // The bubble takes 86% of the screen width and the arrow sits 20 dp plus half that
            // width from the side. For a 1080 px screen at density 3 that gives a width of 928
            // (truncated from 928.8) and an arrow margin of 60 + 464 = 524.
            final int bubbleScreenW = (int) (screenWidth * 0.86f);
            int arrowMarginSide = PxUtils.dp2px(ctx, 20);
            arrowMarginSide += bubbleScreenW / 2;
            final UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenWidth,
                    bubbleScreenW, text, 1, arrowMarginSide);
            bean.setLineCount(1);
            bean.setGravity(1);
            UiUtils.showBubblePopup(itemView, ctx, bean);
        }, delay);
    }

    @Override
    public void toLocationSearch(int socialNetwork) {
        // Casts the view to Context, so the view implementation must be a Context such as the
        // hosting activity.
        Location location = LocationHelper.getImgLocation((Context) mView);
        LocationSearchActivity.startLocationSearch((Context) mView, location, socialNetwork);
    }

    @Override
    public void onTagOrProductEdited(ArrayList<Media> medias) {
        // Stores the edited list in the active target, then refreshes both the people row and the
        // product row from it.
        if (!mEditChange && isPostedMode()) {
            mPostedData.medias = medias;
        } else {
            mPostInputData.mMedias = medias;
        }
        showTagPeople(medias);
        showTagProduct(medias);
    }

    @Override
    public boolean hasTagProduct() {
        if (!mEditChange && isPostedMode()) {
            return UiK.hasTagProduct(mPostedData.medias);
        } else {
            return UiK.hasTagProduct(mPostInputData.mMedias);
        }
    }

    private void showTagPeople(List<Media> medias) {
        final TagBean tagBean = UiUtils.createTagBean(medias, false);
        mView.setTagItem(tagBean.getTagCount(), tagBean.getFirstTagName());
    }

    private void showTagProduct(List<Media> medias) {
        final TagBean tagBean = UiUtils.createTagBeanForProduct(medias, false);
        mView.setTagProductItem(tagBean.getTagCount());
    }

    @Override
    public void onLocationEdited(Location location, int socialNetwork) {
        if (socialNetwork == 1) {
            if (!mEditChange && isPostedMode()) {
                mPostedData.location = location;
            } else {
                mPostInputData.mLocation = location;
            }
            mView.setLocationItem(location);
        } else if (socialNetwork == 4) {
            if (!mEditChange && isPostedMode()) {
                mPostedData.location = location;
            }
            mView.setLocationItemTw(location);
        }
    }

    @Override
    public void updateMedias(ArrayList<Media> medias) {
        mPostInputData.updateMedia(medias);
        updatePreview();
    }

    @Override
    public void setMediaPaths(ArrayList<String> paths, ArrayList<String> coverPaths, ArrayList<Integer> mediaTypes,
            ArrayList<MediaExtraData> extraDatas, DraftBean draft, boolean generateTagPeople) {
        // Replaces all input data. A draft's media from its first item are inserted at index 0, so
        // a draft with no items would fail on get(0).
        mPostInputData = new PostInputData(paths, coverPaths, mediaTypes, extraDatas);
        if (draft != null) {
            mPostInputData.addMedia(0, Media2.media2To1(draft.getDdItems().get(0).getMediaList()));
        }

        // Generated people tags go to the first media only when there is no draft and at least one
        // media, and they overwrite any tags it already has.
        if (generateTagPeople && draft == null && mPostInputData.mMedias.size() > 0) {
            mPostInputData.mMedias.get(0).userTags = Utility.generateTagPeople(1);
        }
        updatePreview();
    }

    private void updatePreview() {
        if (mPostedMode) {
            // From here on, posted-mode edits target mPostInputData, because the user has swapped
            // the media.
            mEditChange = true;
        }
        int size = mPostInputData.mMedias.size();
        if (size > 0) {
            // Video mode needs exactly one media of type 2. For example, two media whose first is
            // a video give isVideoSrc false, and the image is shown with the multi flag set to
            // true (size > 1).
            boolean isVideoSrc = (size == 1 && mPostInputData.mMedias.get(0).type == 2);
            mView.showVideoPlay(isVideoSrc);
            mView.showImg(mPostInputData.mMedias.get(0).coverUrl, size > 1);
            if (isVideoSrc) {
                // People tags are cleared on every media when the selection is a single video,
                // matching the hidden tag row.
                for (Media media : mPostInputData.mMedias) {
                    if (media.userTags != null) {
                        media.userTags.clear();
                    }
                }
                mView.showTagPeople(false);
            } else {
                mView.showTagPeople(true);
                updateTagPeopleAndProductView();
            }
            mView.showFirstCommentIns(true);
            mView.showLocationIns(true);
        } else {
            mView.showEmptyImg();
        }
    }

    @Override
    public ArrayList<Media> getNewMedias() {
        return mPostInputData.mMedias;
    }

    @Override
    public List<UserTag> getFirstMediaTagPeople() {
        // Prefers the new media when there are any, then falls back to the first posted media,
        // which must exist because get(0) is not guarded.
        if (mPostInputData != null && Utility.notEmpty(mPostInputData.mMedias)) {
            return mPostInputData.mMedias.get(0).userTags;
        }
        if (mPostedData != null) {
            return mPostedData.medias.get(0).userTags;
        }
        return null;
    }

    @Override
    public List<TagProduct> getFirstMediaTagProduct() {
        if (mPostInputData != null && Utility.notEmpty(mPostInputData.mMedias)) {
            return mPostInputData.mMedias.get(0).products;
        }
        if (mPostedData != null) {
            return mPostedData.medias.get(0).products;
        }
        return null;
    }

    @Override
    public void updateTagPeopleAndProductView() {
        // Always reads mPostInputData, even in unedited posted mode; for posted data the rows are
        // refreshed through onTagOrProductEdited instead.
        showTagPeople(mPostInputData.mMedias);
        showTagProduct(mPostInputData.mMedias);
    }

    @Override
    public void onSaveClick(int[] accounts, String caption, String captionTags, Location location, String contentTags,
             ArrayList<Date> dates, ArrayList<TimeZone> timeZones,
             ArrayList<Integer> repeatCount, boolean saveAccountsSelect, long pinterestBoard,
            String firstCommentIns, String firstCommentTw, String firstCommentFb, String pinterestLink, Location locationTw,
            String firstCommentThreads, String firstCommentTiktok,
            String youtubeTitle, String youtubeDescription, String linkedInCaption, String linkedInLink,
            PinBoard pinBoard, String shortLink, String storyUrl, String previewUrl, String mentionText, PostExtraData postExtraData) {
        // Caption and location are written into the input data in both modes. In posted mode the
        // receiver also gets mPostedData and mEditChange to decide which media to use.
        mPostInputData.caption = caption;
        mPostInputData.mLocation = location;
        boolean hasChangeIns = mView.hasChangeIns();

        // Only the new-post path passes pinterestBoard; the posted path passes the REQ_TO_SCHEDULE
        // request code instead, together with the posted data and flags.
        if (!mPostedMode) {
            ScheduleActivity.startSchedule((BaseActivity) mView, mPostInputData, captionTags, contentTags,
                    accounts, dates, timeZones, repeatCount, saveAccountsSelect, hasChangeIns, pinterestBoard,
                    firstCommentIns, firstCommentTw, firstCommentFb, pinterestLink, locationTw, firstCommentThreads, firstCommentTiktok,
                    youtubeTitle, youtubeDescription, linkedInCaption, linkedInLink, pinBoard, shortLink, storyUrl, previewUrl, mentionText, postExtraData);
        } else {
            ScheduleActivity.startSchedule((BaseActivity) mView, mPostedData, mPostInputData, captionTags, mFromPostedInstagram,
                    mEditChange, contentTags,
                    accounts, dates, timeZones, repeatCount, saveAccountsSelect, SchedulePostInputActivity.REQ_TO_SCHEDULE, hasChangeIns, firstCommentIns,
                    firstCommentTw, firstCommentFb, pinterestLink, locationTw, firstCommentThreads, firstCommentTiktok, youtubeTitle, youtubeDescription,
                    linkedInCaption, linkedInLink, pinBoard, shortLink, storyUrl, previewUrl, mentionText, postExtraData);
        }
    }

}
