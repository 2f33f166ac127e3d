/*
 * Declares the two sides of the schedule-post input screen: a View that the presenter drives to
 * show media, captions, link previews, tags, locations and settings, and a Presenter that takes
 * media and user edits and handles saving. View extends BaseView typed with Presenter, and
 * Presenter extends BasePresenter, so each side is declared against the other's type. Several
 * methods take an int to pick a platform, as the doc comments on the location and first-comment
 * methods describe.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.content.Context;

import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.LinkedInMention;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public interface SchedulePostInputContract {
    /**
     * Of the View methods, only hasChangeIns and getSelectedAccounts return a value; all the rest
     * are void and receive data to show.
     */
    interface View extends BaseView<Presenter> {

        void setLocationItem(Location location);

        void setLocationItemTw(Location location);

        /**
         * update first comment
         *
         * @param content  comment content
         * @param platform platform of the comment
         * @param mentions mentions
         */
        void updateFirstCommentCheckSocialNetwork(String content, int platform, ArrayList<LinkedInMention> mentions);

        void showVideoPlay(boolean show);

        void showImg(String path, boolean isSmallImg);

        void showEmptyImg();

        void showLocationIns(boolean display);

        void showFirstCommentIns(boolean display);

        void showCaption(String content, ArrayList<LinkedInMention> mentions);

        void showLinkPreview(String url, String title, boolean twitterOpen, int link);

        void showThreadsSettings(ThreadsSettings settings);

        void setTagItem(int number, String tags);

        void setTagProductItem(int number);

        void showTagPeople(boolean display);

        boolean hasChangeIns();

        int[] getSelectedAccounts();
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the media as four separate lists (paths, original paths, types and extra data),
         * together with a DraftBean and a boolean flag.
         */
        void setMediaPaths(ArrayList<String> mediaPaths, ArrayList<String> originalPaths, ArrayList<Integer> mediaTypes, ArrayList<MediaExtraData> mediaExtraData, DraftBean draftBean, boolean isFromSchedule);

        void toLocationSearch(int socialNetwork);

        /**
         * called when tagged people or products are edited
         *
         * @param medias medias after edit
         */
        void onTagOrProductEdited(ArrayList<Media> medias);

        /**
         * called when a location is edited
         *
         * @param location location
         * @param socialNetwork platform of the location
         */
        void onLocationEdited(Location location, int socialNetwork);

        void updateTagPeopleAndProductView();

        void updateMedias(ArrayList<Media> medias);

        List<UserTag> getFirstMediaTagPeople();

        List<TagProduct> getFirstMediaTagProduct();

        boolean hasTagProduct();

        ArrayList<Media> getNewMedias();

        void checkEditFacebookScheduleBubble(android.view.View container);

        /**
         * Receives each input on the screen as a separate argument rather than one object: the
         * platforms as an int array, caption strings, two locations, three lists for post times,
         * time zones and repeats, an instant-post flag, an offset in milliseconds, link, board and
         * per-platform text, and a PostExtraData; adding an input means changing this signature in
         * every implementation and caller.
         */
        void onSaveClick(int[] socialNetworks, String input, String input_fb, Location insLocation, String tagPeople,
                         ArrayList<Date> postTimes, ArrayList<TimeZone> timeZones, ArrayList<Integer> repeats, boolean isInstantPost,
                         long systemOffsetMills, String input1, String input2, String input3, String input4, Location fbLocation,
                         String shareLink, String shareTitle, String shareDesc, String whoCanReply, String boardName,
                         String productTag, PinBoard pinBoard, String enteredPinTitle, String enteredPinLink, String enteredGbText,
                         String enteredThreadsLink, PostExtraData postExtraData);

        void tagPeopleOrProduct(Context context, int socialNetwork);

        /**
         * Posted mode is set here and read back through isPostedMode, while setPostedData supplies
         * a Posted record together with a countTime flag.
         */
        void setPostedMode(boolean isPostedMode);

        boolean isPostedMode();

        void setPostedData(Posted postedData, boolean countTime);
    }
}
