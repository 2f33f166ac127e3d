/*
 * Shows one scheduled, posted or favorite video post, passed in the intent as a SchedulePost, and
 * lets the user view it or edit its caption, title, first comment, tags, audio name, times and
 * TikTok settings. Which cells and actions appear depends on the intent flags (isPosted,
 * fromFavoritePost, fromDD) and on whether the current account is TikTok. Child screens return
 * their edits through onActivityResult, which writes them into the shared post field and refreshes
 * the matching cells. Saving turns post and the view state into a DDItemBean, stores it in Realm
 * and queues it on UploadService; MyReceiver then waits for that id's progress broadcast to leave
 * the screen. Other actions call PostsApi through RxJava and finish or navigate on success.
 */
package com.evbevik.android.post.feature.igtv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TiktokSettings;
import com.evbevik.android.post.bean.UserTag2;
import com.evbevik.android.post.feature.ams.UploadHelper;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.gallery.gpu.VideoPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.MultiPreviewActivity;
import com.evbevik.android.post.feature.home.manual.PostReadyActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.TopToast;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

public class IGTVDetailActivity extends BaseActivity implements BestTimeCell.Callback {
    /**
     * Request codes for the child screens started for a result. onActivityResult switches on these
     * together with GPUVideoActivity1.REQ_VIDEO_EDIT and
     * TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE, so a value shared with either of those would be
     * a duplicate case label and would not compile.
     */
    private static final int REQ_CODE_CAPTION_INPUT = 8602;
    private static final int REQ_CODE_TITLE_INPUT = 8604;
    private static final int REQ_FIRST_COMMENT = 8603;
    private static final int REQ_MANU_POST_NOW = 8605;
    private static final int REQ_PICK_TIME_ZONE = 8601;

    @BindView(R.id.igtv_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.igtv_video_preview)
    ImageView previewIv;
    @BindView(R.id.igtv_video_duration)
    TextView durationTv;
    @BindView(R.id.igtv_time_zone)
    ItemMoreTextCell timeZoneCell;
    @BindView(R.id.igtv_post_time)
    ItemMoreTextCell postTimeCell;
    @BindView(R.id.igtv_delete_time)
    ItemMoreTextCell deleteTimeCell;

    @BindView(R.id.igtv_d_time_part)
    View timePart;
    @BindView(R.id.igtv_detail_action_area)
    View actionArea;
    @BindView(R.id.igtv_d_schedule)
    ItemCenterTextCell scheduleCell;

    @BindView(R.id.rd_add_title)
    TextView addTv;
    @BindView(R.id.item_add_to_fv)
    ItemCenterTextCell addToFavoriteCell;

    @BindView(R.id.tiktok_settings_root)
    View tiktokSettingsPart;
    @BindView(R.id.tiktok_who_can_watch)
    ItemMoreTextCell tiktokWhoCanWatch;
    @BindView(R.id.tiktok_allow_comment)
    ItemSwitchTextCell tiktokAllowComment;
    @BindView(R.id.tiktok_allow_duet)
    ItemSwitchTextCell tiktokAllowDuet;
    @BindView(R.id.tiktok_allow_stitch)
    ItemSwitchTextCell tiktokAllowStitch;

    @BindView(R.id.igtv_title)
    TextView titleTv;
    @BindView(R.id.igtv_des)
    TextView descriptionTv;
    @BindView(R.id.igtv_first_comment)
    ItemMoreTextCell firstCommentCell;
    @BindView(R.id.rd_add_location)
    ItemLocationCell locationCell;

    @BindView(R.id.igtv_post_preview) ItemSwitchTextCell postPreviewSwitch;

    @BindView(R.id.igtv_d_like_comment_ct)
    View mLikeCommentContainer;
    @BindView(R.id.tv_likes_num)
    TextView mTvLikesNum;
    @BindView(R.id.tv_comments_num)
    TextView mTvCommentsNum;
    @BindView(R.id.tv_play_num)
    TextView mTvPlayNum;

    @BindView(R.id.igtv_edit_cover)
    TextView editCoverTv;
    @BindView(R.id.igtv_hashtag_left)
    TextView hashtagLeftTv;
    @BindView(R.id.item_best_time)
    BestTimeCell bestTimeCell;
    @BindView(R.id.best_time_cannot_use)
    ItemLeftTextCell bestTimeCannotUseCell;

    @BindView(R.id.time_top_div)
    View timeTopDiv;

    /**
     * The post shown on this screen, read from the intent in init. Pickers, dialogs and
     * onActivityResult change it in place, and onUpload reads it back, so it holds every edit not
     * kept in a view.
     */
    private SchedulePost post;
    /**
     * Toggled only by setEditMode. Click handlers check it to decide between preview and edit, and
     * the toolbar button checks it to decide between entering edit mode and saving.
     */
    private boolean editMode;
    /**
     * Set only by updateHashLeft, so it stays false until the caption or first comment is changed
     * once. While true, the toolbar save shows an overflow error and does not upload.
     */
    private boolean isOverflow;
    private boolean isPosted;
    /**
     * Set after a review link is sent successfully, so that onBackPressed can report the new
     * reviewing state to the caller.
     */
    private boolean hasSendReviewLink;

    /**
     * Opaque strings returned by the caption input screen and passed back to it on its next open,
     * so each session starts from the state of the previous one.
     */
    private String selectedMapHistory;
    private String selectedMapSaved;
    private String selectedMapSuggest;

    /**
     * Same as the selectedMap fields, but for the first comment screen, which keeps a separate
     * set.
     */
    private String mapHistory;
    private String mapSaved;
    private String mapSuggest;

    @BindView(R.id.igtv_detail_post_now) ItemCenterTextCell postNowCell;
    @BindView(R.id.igtv_detail_schedule_again) ItemCenterTextCell scheduleAgainCell;
    @BindView(R.id.igtv_detail_view_on_ins) ItemCenterTextCell viewOnInsCell;
    @BindView(R.id.igtv_detail_del_on_ins) ItemCenterTextCell deleteOnInsCell;
    @BindView(R.id.igtv_detail_delete_schedule) ItemCenterTextCell deleteScheduleCell;
    @BindView(R.id.item_ask_to_approve) ItemCenterTextCell askToApproveCell;

    @BindView(R.id.reel_remove_media_div1) View removeMediaDiv1;
    @BindView(R.id.reel_remove_media_div2) View removeMediaDiv2;
    @BindView(R.id.reel_remove_media) ImageView removeMediaTv;
    @BindView(R.id.reel_rename_audio) ItemMoreTextCell renameAudioCell;

    @BindView(R.id.reel_d_tag_people) ItemMoreTextCell tagPeopleCell;
    @BindView(R.id.reel_d_tag_product) ItemMoreTextCell tagProductCell;

    /**
     * Stays null until the user picks an option in the who-can-watch dialog. onUpload overwrites
     * the stored TikTok value only when it is non-null, so an untouched dialog keeps the existing
     * setting.
     */
    private String whoCanWatch = null;

    private IGTVDetailActivity.MyReceiver receiver;
    /**
     * Slide-in animation loaded in init. showWithAnim plays it only when a view is first made
     * visible.
     */
    private Animation itemInAnim;

    private boolean fromFavoritePost;

    /**
     * ButterKnife has to bind before init, because init writes to the bound views. The receiver is
     * registered after init, once post exists, since MyReceiver compares broadcast ids against
     * post.id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_igtv_detail);
        ButterKnife.bind(this);
        init();
        initReceiver();
    }

    private void init() {
        // The intent must carry a post whose medias list has at least one entry. The first media
        // is read right below and in many handlers without any check.
        post = getIntent().getParcelableExtra("post_data");
        isPosted = getIntent().getBooleanExtra("isPosted", false);
        fromFavoritePost = getIntent().getBooleanExtra("fromFavoritePost", false);
        durationTv.setText(SU.getDurationString(post.medias.get(0).duration));

        itemInAnim = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        titleTv.setText(post.title);
        descriptionTv.setText(post.caption);
        showVideoPreview();
        // A favorite post has no schedule of its own, so the time section and the action area are
        // hidden and a single schedule cell takes their place.
        if (!fromFavoritePost) {
            showTimeZone();
            showPostTime();
            // With no delete time the delete cell is hidden and the post time cell becomes the
            // last row, so its bottom divider loses the inset margin.
            if (TextUtils.isEmpty(post.deleteTime)) {
                deleteTimeCell.setVisibility(View.GONE);
                postTimeCell.bottomDivAddMargin(false);
            } else {
                deleteTimeCell.bottomDivAddMargin(false);
                showDeleteTime();
            }
        } else {
            timePart.setVisibility(View.GONE);
            actionArea.setVisibility(View.GONE);
            scheduleCell.setVisibility(View.VISIBLE);

        }
        // TikTok settings appear only outside favorites, for a TikTok account, when extraData
        // exists. showTiktokSettings also hides the section when extraData.tiktok is null.
        if (!fromFavoritePost
                && isTikTok() && post.extraData != null) {
            showTiktokSettings(post.extraData.tiktok);
        } else {
            tiktokSettingsPart.setVisibility(View.GONE);
        }

        // show addTo container
        if (TextUtils.isEmpty(post.firstComment)) {
            firstCommentCell.setVisibility(View.GONE);
        } else {
            firstCommentCell.setVisibility(View.VISIBLE);
            firstCommentCell.setRightText(post.firstComment);
        }
        // In read-only mode the location cell shows no leading icon and no close icon, and it is
        // hidden entirely when the post has no location.
        locationCell.hideIcon();
        if (post.location != null) {
            locationCell.setEditLocation(post.location);
            locationCell.showCloseIcon(false);
        } else {
            locationCell.setVisibility(View.GONE);
        }
        // Tag and product counts come from the tags on the media list. Each cell is hidden when
        // its count is empty, and edit mode shows it again.
        if (post.hasTag()) {
            tagPeopleCell.setVisibility(View.VISIBLE);
            showTagPeople(UiUtils.createTagBean(post.medias, false));
        } else {
            tagPeopleCell.setVisibility(View.GONE);
        }
        if (post.hasProduct()) {
            tagProductCell.setVisibility(View.VISIBLE);
            showTagProduct(UiUtils.createTagBeanForProduct(post.medias, false));
        } else {
            tagProductCell.setVisibility(View.GONE);
        }
        // reel audio name
        if (post.isReel()) {
            renameAudioCell.setRightText(post.getAudioName4Reel());
        } else {
            renameAudioCell.setVisibility(View.GONE);
        }
        // hide add category if necessary
        if (firstCommentCell.getVisibility() != View.VISIBLE
                && locationCell.getVisibility() != View.VISIBLE
                && tagPeopleCell.getVisibility() != View.VISIBLE
                && tagProductCell.getVisibility() != View.VISIBLE
                && renameAudioCell.getVisibility() != View.VISIBLE
        ) {
            addTv.setVisibility(View.GONE);
        } else {
            addTv.setVisibility(View.VISIBLE);
        }

        // bindClick must run before setEditMode(false). Setting a click listener makes a view
        // clickable, and setEditMode(false) then switches the time cells back to non-clickable
        // until editing starts.
        bindClick();
        setEditMode(false);

        // For TikTok the feed preview switch, the favorite action and the title are hidden and the
        // toolbar gets a generic title. Otherwise the preview switch shows the saved share2Feed
        // value read-only.
        if (isTikTok()) {
            postPreviewSwitch.setVisibility(View.GONE);
            addToFavoriteCell.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            findViewById(R.id.div_01).setVisibility(View.GONE);
            mToolbar.setTitle(R.string.text_post);
        } else {
            postPreviewSwitch.setEditMode(false);
            postPreviewSwitch.setChecked(post.share2Feed, false);
        }

        // The divider above the time section is shown only when neither the "add" header nor the
        // preview switch is visible above it.
        if (addTv.getVisibility() != View.VISIBLE
                && postPreviewSwitch.getVisibility() != View.VISIBLE
        ) {
            timeTopDiv.setVisibility(View.VISIBLE);
        } else {
            timeTopDiv.setVisibility(View.GONE);
        }

        // A posted item cannot be edited or posted again. The toolbar edit button, post now and
        // ask-to-approve are hidden, and the view-on cell is also hidden for TikTok and for
        // statuses 21 and 30.
        if (isPosted) {
            mLikeCommentContainer.setVisibility(View.GONE);

            mToolbar.hideRightTextView(true);
            mToolbar.setRightClickable(false);

            postNowCell.setVisibility(View.GONE);
            askToApproveCell.setVisibility(View.GONE);
            scheduleAgainCell.hideDivider(1);

            if (isTikTok()
                || post.status == 21
                || post.status == 30) {
                viewOnInsCell.setVisibility(View.GONE);
            }
            deleteOnInsCell.setVisibility(View.GONE);
        } else {
            mLikeCommentContainer.setVisibility(View.GONE);
            viewOnInsCell.setVisibility(View.GONE);
            deleteOnInsCell.setVisibility(View.GONE);
            askToApproveCell.setVisibility(View.GONE);

            // While the post is in review or past it, post now is hidden. With reviewingStatus 2
            // the toolbar edit button is hidden as well.
            if (post.inOrAfterReviewing()) {
                postNowCell.setVisibility(View.GONE);
                scheduleAgainCell.hideDivider(1);
            }
            if (post.reviewingStatus == 2) {
                mToolbar.hideRightTextView(true);
            }
        }

        // opened from drafts: start editing and offer removal instead of the delete cell
        if (fromDD()) {
            // Editing starts at once in this case. setEditMode(true) also hides post now and
            // schedule again because fromDD() is true.
            setEditMode(true);
            removeMediaTv.setVisibility(View.VISIBLE);
            removeMediaDiv1.setVisibility(View.VISIBLE);
            removeMediaDiv2.setVisibility(View.VISIBLE);
            deleteScheduleCell.setVisibility(View.GONE);
        }
    }

    /**
     * Zero or no tags clears the right text, one tag shows that tag's name, and more shows a
     * count. For example, three tags become tag_people_format filled with 3.
     */
    private void showTagPeople(TagBean data) {
        if (data == null || data.getTagCount() == 0) {
            tagPeopleCell.setRightText(null);
            return;
        }
        if (data.getTagCount() == 1) {
            tagPeopleCell.setRightText(data.getFirstTagName());
            return;
        }
        tagPeopleCell.setRightText(SU.format(getString(R.string.tag_people_format), data.getTagCount()));
    }

    /**
     * A null bean counts as zero. The singular format is used for exactly one product and the
     * plural for two or more.
     */
    private void showTagProduct(TagBean data) {
        int num = data == null ? 0 : data.getTagCount();
        if (num == 0) {
            tagProductCell.setRightText(null);
            return;
        }
        tagProductCell.setRightText(SU.format(getString(num == 1 ? R.string.tag_product_format_1 : R.string.tag_product_format), num));
    }

    /**
     * Reads the current account on every call rather than caching it, so all checks in this screen
     * follow whichever account is active.
     */
    private boolean isTikTok() {
        return AccountHelper.currentIsTikTok();
    }

    /**
     * Listens through LocalBroadcastManager for UploadService progress and error broadcasts so
     * that the save started in onUpload can finish this screen. The receiver is unregistered in
     * onDestroy.
     */
    private void initReceiver() {
        receiver = new IGTVDetailActivity.MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadService.action.progress.update");
        filter.addAction("UploadService.action.progress.error");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // Only after a review link was sent does this hand back a result, with the list position
        // and reviewingStatus 4. Otherwise the caller gets the default canceled result.
        if (hasSendReviewLink) {
            Intent intent = new Intent();
            intent.putExtra("hasSendReviewLink", true);
            intent.putExtra("position", getItemPosition());
            intent.putExtra("reviewingStatus", 4);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Position of the item in the caller's list, used when asking the parent to remove or update
     * it; -1 when the extra is absent.
     */
    private int getItemPosition() {
        return getIntent().getIntExtra("position", -1);
    }

    private void bindClick() {
        // Favorites have no time cells to edit. Their only schedule action opens the schedule
        // screen with a posted copy of this post.
        if (!fromFavoritePost) {
            timeZoneCell.setOnClickListener(v -> {
                TimeZonePickerActivity.pickDateZone(IGTVDetailActivity.this
                        , REQ_PICK_TIME_ZONE);
            });
            postTimeCell.setOnClickListener(v -> {
                pickTime(1);
            });
            deleteTimeCell.setOnClickListener(v -> {
                pickTime(2);
            });
        } else {
            scheduleCell.setOnClickListener(v -> {
                IGTVScheduleActivity.startPageFromPosted(IGTVDetailActivity.this, post.toPosted(), isTikTok());
            });
        }
        descriptionTv.setOnClickListener(v -> {
            // Opens the caption editor even in read-only mode, passing editMode ? 0 : 1 as a mode
            // flag. The first comment's hashtag count is passed too, so the editor can account for
            // hashtags already used there.
            CaptionInputActivity.startPage4Result(this, getDescriptionText(),
                    REQ_CODE_CAPTION_INPUT, selectedMapHistory,
                    selectedMapSaved, selectedMapSuggest, editMode ? 0 : 1,
                    getFirstCommentUsedHashCount(), false, true,
                    isTikTok() ? 9 : 1);
        });
        firstCommentCell.setOnClickListener(v -> {
            // Mirrors the caption editor, but passes the caption's hashtag count and uses the
            // first-comment map state.
            FirstCommentActivity.startPage4Result(this, getDescriptionUsedHashCount(), firstCommentCell.getRightText(),
                    REQ_FIRST_COMMENT, editMode ? 0 : 1, mapHistory, mapSaved, mapSuggest);
        });
        locationCell.setLocationCellCallback(new ItemLocationCell.LocationCellCallback() {
            @Override
            public void onRecommendLocationClick(Location location) {}

            @Override
            public void onAddLocation() {
                // Opens location search with request code 1. Recommended-location taps are ignored
                // here.
                LocationSearchActivity.startLocationSearch(getActivity(), null, 1);
            }
        });
        tagPeopleCell.setOnClickListener(v -> {
            toTagPeopleOrProduct(1);
        });
        tagProductCell.setOnClickListener(v -> {
            toTagPeopleOrProduct(2);
        });

        renameAudioCell.setOnClickListener(v -> {
            // Renaming is only allowed in edit mode. The dialog pre-fills the current audio name,
            // accepts empty input and limits the length to 0–50 characters.
            if (!editMode) return;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.audio_name)
                    .content(R.string.rename_audio_desc)
                    .input(getString(R.string.original_audio),
                            post.getAudioName4Reel(),
                            true, (dialog, input) -> {
                                // The trimmed name is written straight into the first media, which
                                // onUpload later reads through getAudioName4Reel. An empty input
                                // is stored as an empty string.
                                String audioName = input.toString().trim();
                                renameAudioCell.setRightText(audioName);
                                post.medias.get(0).audio_name = audioName;
                            })
                    .inputRange(0, 50)
                    .positiveText(R.string.text_done)
                    .negativeText(R.string.toolbar_cancel);
            builder.show();
        });
        tiktokWhoCanWatch.setOnClickListener(v -> {
            DialogHelper.showItemsDialog(this, getString(R.string.who_can_watch), (dialog, itemView, position, text) -> {
                // The dialog position indexes getOptionIds, so the names list and the ids list
                // must be in the same order.
                whoCanWatch = TiktokSettings.getOptionIds()[position];
                tiktokWhoCanWatch.setRightText(text);
            }, TiktokSettings.getOptionNames(this));
        });

        mToolbar.setBackIconOnClickListener(v -> {
            finish();
        });
        mToolbar.setRightTextOnClickListener(v -> {
            // The same toolbar button first switches to edit mode and then saves. A save is
            // blocked by hashtag or character overflow and, outside favorites, by a post time
            // already in the past.
            if (!editMode) {
                setEditMode(true);
            } else {
                if (isOverflow) {
                    if (isTikTok()) {
                        // TikTok counts caption characters against a 2200 limit, matching
                        // updateHashLeft. Other accounts count hashtags.
                        showError(getString(R.string.caption_overflow,
                                2200,
                                getString(R.string.tiktok)));
                    } else {
                        showError(getString(R.string.dialog_comment_overflow));
                    }
                } else {
                    if (!fromFavoritePost && getPostTime().getTime() < System.currentTimeMillis()) {
                        showError(R.string.text_time_invaild);
                    } else {
                        onUpload();
                    }
                }
            }
        });
        editCoverTv.setOnClickListener(v -> {
            // Opens the media editor for the first media. An edited video and cover come back
            // through the GPUVideoActivity1.REQ_VIDEO_EDIT case in onActivityResult.
            Utility.toImageOrVideoFilter(IGTVDetailActivity.this, null, post.medias.get(0), true, true);
        });
        previewIv.setOnClickListener(v -> {
            // In read-only mode, or for TikTok, a tap downloads the media and plays it. In edit
            // mode it acts like tapping "edit cover", even though that label is shown only for
            // non-TikTok edit mode.
            if (!editMode || isTikTok()) {
                Utility.downloadMedia(this, post.medias.get(0), true, (file, tag) -> {
                    VideoPreviewActivity.startPage(this, file, null, false);
                });
            } else {
                editCoverTv.callOnClick();
            }
        });

        if (!fromFavoritePost) {
            // Posted items get view and delete-on-network actions, while unposted items get post
            // now and ask to approve. Delete schedule, schedule again, favorite and remove-media
            // are wired in both cases.
            if (isPosted) {
                viewOnInsCell.setOnClickListener(v -> {
                    Utility.viewOnSocialNetwork(this, post.web_link);
                });
                deleteOnInsCell.setOnClickListener(v -> {
                    showEnsureDeleteDialog();
                });
            } else {
                postNowCell.setOnClickListener(v -> {
                    // Auto-mode posts are published by the server, while the other mode downloads
                    // the raw media so the user can post it by hand.
                    if (post.isAutoMode()) {
                        postNow4Auto();
                    } else {
                        postNow4Manu();
                    }
                });
                askToApproveCell.setOnClickListener(v -> {
                    Utility.ensureSendReviewLink(this, 3, post.id, (first, second) -> {
                        // After the review link goes out, post now is hidden and the flag makes
                        // onBackPressed report the new state.
                        hasSendReviewLink = true;
                        postNowCell.setVisibility(View.GONE);
                    });
                });
            }
            deleteScheduleCell.setOnClickListener(v -> {
                deleteSchedule();
            });
            scheduleAgainCell.setOnClickListener(v -> {
                IGTVScheduleActivity.startPageFromPosted(IGTVDetailActivity.this, post.toPosted(), isTikTok());
            });
            addToFavoriteCell.setOnClickListener(v -> {
                addToFavorite(post.id);
            });
            // remove from [DD]
            removeMediaTv.setOnClickListener(v -> {
                // Removing the media from DD reuses the delete-schedule handler, so both paths
                // delete on the server and return isDelete.
                deleteScheduleCell.callOnClick();
            });
        }
    }

    /**
     * tag_type 1 edits people tags and 2 edits product tags. The editor receives a new list
     * holding the same media objects, and its result replaces post.medias in onActivityResult.
     */
    private void toTagPeopleOrProduct(int tag_type) {
        if (editMode) {
            int publisherId = AccountHelper.getCurrentPublisherId();
            if (tag_type == 2) {
                // Product tagging needs a per-publisher capability check first. The callback is a
                // Kotlin function, so it returns Unit.INSTANCE.
                UiK.checkCanTagProduct(this, publisherId, canTagProduct -> {
                    if (canTagProduct) {
                        TagPeopleActivity.previewTagMedias(IGTVDetailActivity.this,
                                new ArrayList<>(post.medias), tag_type, publisherId, post.isReel());
                    } else {
                        Utility.showTagProductInsNotFitDialog(this);
                    }
                    return Unit.INSTANCE;
                });
            } else {
                TagPeopleActivity.previewTagMedias(IGTVDetailActivity.this,
                        new ArrayList<>(post.medias), tag_type, publisherId, post.isReel());
            }
        } else {
            // Outside edit mode the tags are only previewed, on the whole post.
            MultiPreviewActivity.previewPost(this, post, tag_type);
        }
    }

    /**
     * Switching to edit mode reveals every optional cell, even empty ones, so the user can add a
     * location, comment or tags. Switching back only resets clickability, arrows and the toolbar
     * label, and does not hide cells again.
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        if (edit) {
            mToolbar.setRightText(getString(R.string.text_save));
            hashtagLeftTv.setVisibility(View.VISIBLE);

            if (!isTikTok()) {
                editCoverTv.setVisibility(View.VISIBLE);
                postPreviewSwitch.setEditMode(true);

                // These cells are revealed only for non-TikTok accounts. For TikTok, cells hidden
                // in init stay hidden during editing.
                addTv.setVisibility(View.VISIBLE);
                locationCell.setVisibility(View.VISIBLE);
                locationCell.showCloseIcon(true);
                firstCommentCell.setVisibility(View.VISIBLE);
                firstCommentCell.showArrow(true);
                tagPeopleCell.setVisibility(View.VISIBLE);
                tagPeopleCell.showArrow(true);
                tagProductCell.setVisibility(View.VISIBLE);
                tagProductCell.showArrow(true);
                renameAudioCell.showArrow(true);
                timeTopDiv.setVisibility(View.GONE);
            }

            titleTv.setFocusable(true);
            titleTv.setFocusableInTouchMode(true);
            if (!fromFavoritePost) {
                setupTimeSelector();
                setTimeViewClickable(true);
                postTimeCell.bottomDivAddMargin(true);
                deleteTimeCell.bottomDivAddMargin(false);

                if (isTikTok()) {
                    tiktokWhoCanWatch.showArrow(true);
                    tiktokWhoCanWatch.setClickable(true);
                    tiktokAllowComment.setEditMode(true);
                    tiktokAllowDuet.setEditMode(true);
                    tiktokAllowStitch.setEditMode(true);
                }

                // In normal edit mode the whole action area is hidden. From DD it stays, so the
                // remove option remains, but post now and schedule again are hidden.
                if (!fromDD()) {
                    actionArea.setVisibility(View.GONE);
                } else {
                    postNowCell.setVisibility(View.GONE);
                    scheduleAgainCell.setVisibility(View.GONE);
                    bestTimeCell.hideDivider(false);
                }
                // Runs on each entry into edit mode, so the best-time cell reflects the current
                // premium state and time zone.
                setupBestTime();
            } else {
                scheduleCell.setVisibility(View.GONE);
            }
        } else {
            // Only focusable is reset here. focusableInTouchMode, set while editing, is not turned
            // back off.
            titleTv.setFocusable(false);
            setTimeViewClickable(false);

            if (isTikTok()) {
                tiktokWhoCanWatch.showArrow(false);
                tiktokWhoCanWatch.setClickable(false);
                tiktokAllowComment.setEditMode(false);
                tiktokAllowDuet.setEditMode(false);
                tiktokAllowStitch.setEditMode(false);
            }

            mToolbar.setRightText(getString(R.string.toolbar_edit));
            hashtagLeftTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Animates only on a change from hidden to visible, so calling it on a visible view does
     * nothing.
     */
    private void showWithAnim(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(itemInAnim);
        }
    }

    /**
     * Applied to all three time cells together. init calls setEditMode(false) after bindClick so
     * they start non-clickable.
     */
    private void setTimeViewClickable(boolean clickable) {
        postTimeCell.setClickable(clickable);
        deleteTimeCell.setClickable(clickable);
        timeZoneCell.setClickable(clickable);
    }

    private void setupTimeSelector() {
        timeZoneCell.showArrow(true);
        postTimeCell.showArrow(true);
        deleteTimeCell.showArrow(true);
    }

    private void setupBestTime() {
        // Feature check 20 decides whether best-time suggestions are shown. Without it, a disabled
        // row opens the permission dialog and a note icon explains the feature.
        if (Utility.checkPremiumPermission(20)) {
            bestTimeCell.setVisibility(View.VISIBLE);
            bestTimeCannotUseCell.setVisibility(View.GONE);

            // Suggested times are shown in the post's zone. TimeZone.getTimeZone falls back to GMT
            // for an unknown zone id.
            bestTimeCell.setupTimes(Utility.getBestTime(this), TimeZone.getTimeZone(post.tzName));
            bestTimeCell.setCallback(this);
        } else {
            bestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.VISIBLE);
            bestTimeCannotUseCell.setOnClickListener(v -> {
                Utility.checkPremiumPermissionAndDialog(IGTVDetailActivity.this, 20);
            });
            bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
            bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, v -> {
                showOK(R.string.best_time_desc);
            });
        }
    }

    private void showVideoPreview() {
        // Loads the cover rather than the video. The same placeholder is used while loading and on
        // error, and dontAnimate avoids a crossfade when the preview is refreshed after an edit.
        Glide.with(this)
                .load(post.coverUrl)
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(previewIv);
    }

    private void showTimeZone() {
        timeZoneCell.setRightText(post.tzName);
    }

    private void showPostTime() {
        // Renders the stored post time in the post's own zone, so a zone change from the picker
        // only needs this call again.
        postTimeCell.setRightText(DateUtils.convertDateToSchedule(getPostTime(), TimeZone.getTimeZone(post.tzName)));
    }

    private void showDeleteTime() {
        Date date = getDeleteTime();
        // A null date, meaning no delete time is set, clears the right text instead of formatting
        // it.
        if (date == null) {
            deleteTimeCell.setRightText(null);
        } else {
            deleteTimeCell.setRightText(DateUtils.convertDateToSchedule(date, TimeZone.getTimeZone(post.tzName)));
        }
    }

    private void showTiktokSettings(TiktokSettings tiktok) {
        // A null tiktok object hides the whole section. Otherwise every control reflects the
        // stored values, shown read-only until edit mode.
        if (tiktok != null) {
            tiktokSettingsPart.setVisibility(View.VISIBLE);
            tiktokWhoCanWatch.setRightText(TiktokSettings.getOptionName(this, tiktok.whoCanWatch));
            tiktokAllowComment.setChecked(tiktok.allowComment);
            tiktokAllowDuet.setChecked(tiktok.allowDuet);
            tiktokAllowStitch.setChecked(tiktok.allowStitch);
        } else {
            tiktokSettingsPart.setVisibility(View.GONE);
        }
    }

    /**
     * post.postTime is assumed to be always set and parseable. Save validation, pickTime and
     * onTimeChange all read it through here.
     */
    private Date getPostTime() {
        return DateUtils.parseStringToDate(post.postTime);
    }

    private Date getDeleteTime() {
        return TextUtils.isEmpty(post.deleteTime) ? null : DateUtils.parseStringToDate(post.deleteTime);
    }

    /**
     * type 1 picks the post time and type 2 the delete time. The starting value is the stored
     * time. With no delete time set, it starts at post time plus 5 minutes, and with no post time
     * it starts at the current time.
     */
    private void pickTime(int type) {
        TimeZone tz = TimeZone.getTimeZone(post.tzName);
        Date now = TextUtils.isEmpty(type == 1 ? post.postTime : post.deleteTime) ? null : DateUtils.parseStringToDate(type == 1 ? post.postTime : post.deleteTime);
        Calendar init = Calendar.getInstance(tz);
        if (now != null) {
            init.setTime(now);
        } else if (type == 2) {
            init.setTimeInMillis(getPostTime().getTime() + Constant.TIME_5_MINUTES);
        }
        // Lower bound offered by the picker: 5 minutes from now for the post time, or 5 minutes
        // after the post time for the delete time.
        Calendar min = Calendar.getInstance(tz);
        if (type == 1) {
            min.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        } else {
            min.setTimeInMillis(getPostTime().getTime() + Constant.TIME_5_MINUTES);
        }
        UiUtils.showDateTimePickerDialog(this, tz, init, type == 2, min, selected -> {
            // The picker returns "-1" to remove the delete time, "0" for cancel, and otherwise a
            // date string in tz.
            if ("-1".equals(selected)) {
                // delete time
                post.deleteTime = null;
                showDeleteTime();
            } else if ("0".equals(selected)) {
                // cancel
            } else {
                // set time
                Date newDate = DateUtils.parseStringToDate3(selected, tz);
                // The picker's minimum is checked again here with a 4-minute margin. For example,
                // at 10:00 a post time of 10:03 is 3 minutes ahead (≤ 4) and rejected, while 10:06
                // is accepted.
                if (newDate.getTime() < System.currentTimeMillis()) {
                    showErrorTips(getString(R.string.text_time_invalid2)); // only can pick future time
                } else if (type == 1 && newDate.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                    showErrorTips(getString(R.string.text_time_invalid4)); // publish time must be more than 4 mins ahead
                } else if (type == 2 && newDate.getTime() - getPostTime().getTime() <= Constant.TIME_4_MINUTES) {
                    showErrorTips(getString(R.string.text_time_invalid3)); // delete time must be more than 4 mins after publish time
                } else {
                    // A manual post time clears any highlighted best-time suggestion, because the
                    // picked time no longer matches it.
                    if (type == 1) {
                        onTimeChange(newDate);
                        if (bestTimeCell.getVisibility() == View.VISIBLE) {
                            bestTimeCell.clearSelectedTime();
                        }
                    } else {
                        post.deleteTime = DateUtils.formatDateToPost(newDate, tz);
                        showDeleteTime();
                    }
                }
            }
        });
    }

    /**
     * Shared by the time picker and the BestTimeCell callback. It stores the new post time in the
     * post's zone and keeps the delete time at least 5 minutes later.
     */
    @Override
    public void onTimeChange(Date date) {
        TimeZone tz = TimeZone.getTimeZone(post.tzName);
        // set publish time
        post.postTime = DateUtils.formatDateToPost(date, tz);
        showPostTime();
        // Example: post time moved to 12:00 with delete at 12:03, which is earlier than 12:05, so
        // delete becomes 12:05. A delete time of exactly 12:05 is left unchanged.
        if (getDeleteTime() != null && getDeleteTime().getTime() < date.getTime() + Constant.TIME_5_MINUTES) {
            // also change delete
            post.deleteTime = DateUtils.formatDateToPost(new Date(date.getTime() + Constant.TIME_5_MINUTES), tz);
            showDeleteTime();
        }
    }

    private String getDescriptionText() {
        return descriptionTv.getText().toString();
    }

    /**
     * Counts hashtags in the first comment so the caption editor and the counter can share one
     * budget.
     */
    private int getFirstCommentUsedHashCount() {
        return SU.calculateHashCount(firstCommentCell.getRightText());
    }

    private int getDescriptionUsedHashCount() {
        return SU.calculateHashCount(descriptionTv.getText().toString());
    }

    /**
     * For TikTok this counts caption characters left out of 2200. Otherwise it counts hashtags
     * left out of BuildConfig.HASH_KEY_NUM across caption and first comment together.
     */
    private void updateHashLeft() {
        int left;
        if (isTikTok()) {
            left = 2200 - getDescriptionText().length();
            hashtagLeftTv.setText(SU.format(getString(R.string.chars_left), left));
        } else {
            left = BuildConfig.HASH_KEY_NUM - getFirstCommentUsedHashCount() - getDescriptionUsedHashCount();
            hashtagLeftTv.setText(SU.format(getString(R.string.text_hash_left_i), left));
        }
        // Reaching exactly zero already counts as overflow. A 2200-character TikTok caption leaves
        // 0, so save is blocked and the counter turns to the accent color.
        isOverflow = left <= 0;
        if (isOverflow) {
            hashtagLeftTv.setTextColor(getColor(R.color.colorAccent));
            firstCommentCell.setRightTextColor(R.color.colorAccent);
        } else {
            hashtagLeftTv.setTextColor(getColor(R.color.text_black));
            firstCommentCell.setRightTextColor(R.color.summaryTextColor);
        }
    }

    private void onUpload() {
        // Creates any missing containers before copying the switch states in, so a post saved
        // without TikTok data gains a full settings object.
        if (isTikTok()) {
            if (post.extraData == null) {
                post.extraData = new PostExtraData();
            }
            if (post.extraData.tiktok == null) {
                post.extraData.tiktok = new TiktokSettings();
            }
            TiktokSettings tiktok = post.extraData.tiktok;
            if (whoCanWatch != null) {
                tiktok.whoCanWatch = whoCanWatch;
            }
            tiktok.allowComment = tiktokAllowComment.isChecked();
            tiktok.allowDuet = tiktokAllowDuet.isChecked();
            tiktok.allowStitch = tiktokAllowStitch.isChecked();
        }

        int publisherId = AccountHelper.getCurrentPublisherId();
        String publishIdStr = String.valueOf(publisherId);
        // The bean reuses post.id, and that id is what MyReceiver matches in the upload
        // broadcasts. It is marked confirmed with type 1 and sent only to the current publisher.
        DDItemBean bean = new DDItemBean();
        bean.setId(post.id);
        bean.setUserPK(publisherId);
        bean.setIGTV(!isTikTok());
        bean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
        bean.setType(1);
        bean.setSendPublishers(publishIdStr);
        bean.setFromFavoritePost(fromFavoritePost);
        bean.setExtraDataObj(post.extraData);
        bean.setTitle(titleTv.getText().toString());
        bean.setCaption(descriptionTv.getText().toString());
        bean.setFirstComment(firstCommentCell.getRightText());
        // share to feed
        bean.setIgtvFeedPreview(postPreviewSwitch.isChecked());
        bean.setTimeZoneID(post.tzName);
        bean.setPostTime(DateUtils.parseStringToDate(post.postTime));
        if (!TextUtils.isEmpty(post.deleteTime)) {
            bean.setDeleteTime(DateUtils.parseStringToDate(post.deleteTime));
        }
        Media2 media2;
        // A URL starting with "http" means the media is unchanged on the server, giving edit type
        // 1. Any other value is a local path set by the video editor, giving edit type 2, so a new
        // file, cover and duration are sent with media type 2.
        if (post.medias.get(0).url.startsWith("http")) {
            // media is still remote
            bean.setEditType(1);
            media2 = Media2.media1To2(post.medias.get(0), null);
        } else {
            // media was replaced by a local file
            bean.setEditType(2);
            media2 = new Media2();
            media2.setFileUrl(post.medias.get(0).url);
            media2.setCoverUrl(post.medias.get(0).coverUrl);
            media2.setMediaType(2);
            media2.setDuration(post.medias.get(0).duration);
        }
        // Tags and audio name are copied onto the single Media2 in both cases, so tag and rename
        // edits go along even when the file itself is unchanged.
        media2.setUserTags(UserTag2.tag1ToTag2(post.medias.get(0).userTags, null));
        media2.setAudioName(post.getAudioName4Reel());
        RealmList<Media2> mediaList = new RealmList<>();
        mediaList.add(media2);
        bean.setMediaList(mediaList);

        // The id is copied into an array before the async callbacks capture it, since
        // UploadService.addTask takes an id array.
        final long[] ids = new long[]{bean.getId()};
        Realm realm = Realm.getDefaultInstance();
        // copyToRealmOrUpdate inserts the bean or replaces the row with the same primary key. The
        // upload is queued only after the write succeeds, and a failed write is only logged, with
        // no loading shown and no task added.
        realm
                .executeTransactionAsync(r ->
                                r.copyToRealmOrUpdate(bean),
                        () -> {
                            realm.close();
                            showLoading(null, d -> {
                            });
                            UploadService.addTask(this, ids);
                        }, e -> {
                            realm.close();
                            e.printStackTrace();
                        });
    }

    /**
     * Asks the server to publish the auto-mode post now, then returns and tells the parent to drop
     * the item at getItemPosition().
     */
    private void postNow4Auto() {
        // The subscribeOn placed after doOnSubscribe makes the loading dialog appear on the main
        // thread. The first subscribeOn still runs the network call on io. The later API calls in
        // this file use the same pattern.
        add(ApiService.get().retrofit()
                .create(PostsApi.class)
                .postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    Utility.backAndDeleteItemInParent(this, getItemPosition(), false, true, true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Manual posting runs in three steps: download the raw media here, let PostReadyActivity guide
     * the posting, then report back through onManualPostUpdate with REQ_MANU_POST_NOW.
     */
    public void postNow4Manu() {
        add(Observable.just(post)
                .subscribeOn(Schedulers.io())
                // show loading
                .doOnSubscribe(d -> showLoading(getString(R.string.main_loading), d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(post -> {
                    // download the raw media
                    File directory = new File(getExternalCacheDir(), "manual_raw");
                    // Files go under the external cache in "manual_raw". The directory is created
                    // on first use, and mkdirs failing is not checked.
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    try {
                        String postKey = post.medias.get(0).key;
                        String postUrl = post.medias.get(0).url;
                        // The file name is the hashed media key plus ".jpg" for type 1 or ".mp4"
                        // otherwise, so the same media maps to the same file on each run.
                        String ext = post.medias.get(0).type == 1 ? ".jpg" : ".mp4";
                        File file = new File(directory, ImageUtils.hashKeyForDisk(postKey) + ext);
                        boolean success1 = UploadHelper.download(postUrl, file);
                        if (!success1) {
                            return Observable.error(new Exception("Download failed!"));
                        }
                        // Reels also need their cover. Both the video and the cover are saved to
                        // the gallery before the post screen opens.
                        if (this.post.isReel()) {
                            String coverKey = this.post.medias.get(0).coverKey;
                            String coverUrl = this.post.medias.get(0).coverUrl;
                            File cover_raw = new File(directory, ImageUtils.hashKeyForDisk(coverKey) + ".jpg");
                            boolean success2 = UploadHelper.download(coverUrl, cover_raw);
                            if (!success2) {
                                return Observable.error(new Exception("Download cover failed!"));
                            }
                            ImageUtils.saveVideoFileToGallery(this, file);
                            ImageUtils.saveImageFileToGallery(this, cover_raw);
                        }
                        return Observable.just(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    hideLoading();
                    PostReadyActivity.readyManualPost(this, post, file.getAbsolutePath(), REQ_MANU_POST_NOW);
                }, e -> {
                    // Any failure, whether a download returning false or an IOException, shows the
                    // same fetch error. The exception's message is not shown.
                    hideLoading();
                    showError(getString(R.string.error_text_fetch_raw));
                }));
    }

    /**
     * Runs after PostReadyActivity returns the completed post. It marks the post as published on
     * the server, copies the caption to the clipboard with a hint, opens the target app or share
     * sheet, and then removes the item from the parent list.
     */
    public void onManualPostUpdate(SchedulePost post, String shareRaw) {
        add(ApiService.get().retrofit()
                .create(PostsApi.class)
                .postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();

                    ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Evbevik", post.caption());
                        clipboard.setPrimaryClip(clip);

                        boolean isIns = AccountHelper.currentIsInstagram();
                        String title = getString(isIns ? R.string.text_manual_copy_title : R.string.manual_copy_title_fb);
                        String summary = getString(isIns ? R.string.text_manual_copy_summary : R.string.manual_copy_summary_fb);
                        new TopToast(this).setText(title, summary)
                                .setDuration(3000)
                                .show();
                    }
                    // Instagram reels only open the app. For TikTok the raw file from
                    // PostReadyActivity is shared as a video unless the post is a photo, which is
                    // checked by mediaType 1 or a first media of type 1.
                    if (AccountHelper.currentIsInstagram() && post.isReel()) {
                        Utility.openInsApp(this);
                    } else {
                        boolean isPhoto = post.mediaType == 1
                                || (Utility.notEmpty(post.medias) && post.medias.get(0).type == 1);
                        if (AccountHelper.currentIsTikTok()) {
                            Uri uri = FileUtils.getShareUri2(this, new File(shareRaw),
                                    !isPhoto);
                            List<Uri> data = new ArrayList<>();
                            data.add(uri);
                            UiUtils.share2Tiktok(this, data, !isPhoto);
                        }
                    }
                    Utility.backAndDeleteItemInParent(this, getItemPosition(), false, true, true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Deletes the schedule on the server and drops any stored preset history for the post. It then
     * returns to the parent list, or to DD with isDelete, depending on how the screen was opened.
     */
    private void deleteSchedule() {
        add(ApiService.get().retrofit()
                .create(PostsApi.class)
                .deleteSchedule(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    Utility.removePresetHistory(post.id);
                    if (!fromDD()) {
                        Utility.backAndDeleteItemInParent(this, getItemPosition(), false, false, true);
                    } else {
                        backToDD(true);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Removes the published post from the network through the server. Mode 1 then opens the app,
     * and the user always lands on the home screen. Errors use the lighter showErrorTips.
     */
    private void removeOnIns() {
        add(ApiService.get().retrofit()
                .create(PostsApi.class)
                .deletePostFromIns(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    if (post.mode == 1) {
                        Utility.openInsApp(this);
                    }
                    HomeActivity.startHome(this);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showErrorTips(message.message);
                    }
                }));
    }

    /**
     * The network delete runs only after this confirmation. Cancel just dismisses the dialog.
     */
    private void showEnsureDeleteDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.text_warning)
                .content(R.string.remove_igtv_on_ins_ensure)
                .positiveText(R.string.text_ok)
                .negativeText(R.string.toolbar_cancel)
                .onPositive((dialog, which) -> {
                    removeOnIns();
                    dialog.dismiss();
                }).onNegative((dialog, which) -> {
            dialog.dismiss();
        }).build().show();
    }

    /**
     * Adds the post to the current publisher's favorites. The id is sent as a string, and success
     * only shows a toast without leaving the screen.
     */
    private void addToFavorite(int postId) {
        add(ApiService.get().retrofit()
                .create(PostsApi.class)
                .addToFavorite(AccountHelper.getCurrentPublisherId(), String.valueOf(postId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    showToast(getString(R.string.added));
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * true returns isDelete to DD. false reloads the bean just saved by onUpload from Realm and
     * returns it as a SchedulePost, so DD shows the edited data. If no row is found, the screen
     * finishes without setting a result.
     */
    private void backToDD(boolean finishByDelete) {
        if (finishByDelete) {
            Intent data = new Intent();
            data.putExtra("isDelete", true);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Realm realm = Realm.getDefaultInstance();
            DDItemBean bean = realm.where(DDItemBean.class)
                    .equalTo("id", post.id)
                    .findFirst();
            if (bean != null) {
                Intent data = new Intent();
                data.putExtra("post_data", SchedulePost.fromDDItemBean(bean));
                setResult(RESULT_OK, data);
                finish();
            } else {
                finish();
            }
            // The Realm instance is closed after the bean has been converted, because the managed
            // object is read inside fromDDItemBean.
            realm.close();
        }
    }

    private boolean fromDD() {
        return getIntent().getBooleanExtra("fromDD", false);
    }

    /**
     * Entry point from a list fragment, with the result delivered to that fragment. fromDD is not
     * set, so it defaults to false.
     */
    public static void startPage(Fragment fragment, SchedulePost post, int position, int reqCode, boolean isPosted, boolean fromFavoritePost) {
        Intent intent = new Intent(fragment.getActivity(), IGTVDetailActivity.class);
        intent.putExtra("post_data", post);
        intent.putExtra("position", position);
        intent.putExtra("isPosted", isPosted);
        intent.putExtra("fromFavoritePost", fromFavoritePost);
        fragment.startActivityForResult(intent, reqCode);
    }

    /**
     * Entry point from DD. isPosted and fromFavoritePost are not set, so both default to false and
     * the screen opens straight into edit mode.
     */
    public static void startPageFromDD(Activity activity, SchedulePost post, int position, int reqCode) {
        Intent intent = new Intent(activity, IGTVDetailActivity.class);
        intent.putExtra("post_data", post);
        intent.putExtra("position", position);
        intent.putExtra("fromDD", true);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored, so no child screen can clear a
        // field by backing out.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQ_PICK_TIME_ZONE:
                TimeZoneData timeZone = data.getParcelableExtra("result_data");
                // Only the zone id changes, and the stored time strings stay as they are. All
                // three time cells and the best-time suggestions are redrawn for the new zone.
                post.tzName = timeZone.TimeZoneId;
                showTimeZone();
                showPostTime();
                showDeleteTime();
                if (bestTimeCell.getVisibility() == View.VISIBLE) {
                    bestTimeCell.setTimeZone(TimeZone.getTimeZone(timeZone.TimeZoneId));
                }
                break;
            case REQ_CODE_CAPTION_INPUT:
                String result = data.getStringExtra("caption");
                descriptionTv.setText(result);
                // The counter is recomputed because the caption's hashtags or characters changed,
                // which may set or clear isOverflow.
                updateHashLeft();

                selectedMapHistory = data.getStringExtra("map_history");
                selectedMapSaved = data.getStringExtra("map_saved");
                selectedMapSuggest = data.getStringExtra("map_suggest");
                break;
            case REQ_FIRST_COMMENT:
                String comment = data.getStringExtra("comment");
                firstCommentCell.setRightText(comment);
                updateHashLeft();

                mapHistory = data.getStringExtra("map_history");
                mapSaved = data.getStringExtra("map_saved");
                mapSuggest = data.getStringExtra("map_suggest");
                break;
            case GPUVideoActivity1.REQ_VIDEO_EDIT:
                // cover / video edited
                final ArrayList<String> path = data.getStringArrayListExtra("result_data");
                final ArrayList<String> coverPath = data.getStringArrayListExtra("cover_path");
                Media media = post.medias.get(0);
                media.url = path.get(0);
                media.coverUrl = coverPath.get(0);
                post.mediaUrl = media.url;
                post.coverUrl = media.coverUrl;
                media.duration = Utility.extractVideoDuration(media.url);
                showVideoPreview();
                durationTv.setText(SU.getDurationString(media.duration));
                break;
            case TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE:
                // tagged people / products
                post.medias = data.getParcelableArrayListExtra("result_data");
                showTagPeople(UiUtils.createTagBean(post.medias, false));
                showTagProduct(UiUtils.createTagBeanForProduct(post.medias, false));
                break;
            case REQ_MANU_POST_NOW:
                SchedulePost completedPost = data.getParcelableExtra("flag_data");
                String shareRaw = data.getStringExtra("share_raw");
                // A missing completed post means the manual flow ended without posting, so nothing
                // is sent to the server.
                if (completedPost != null) {
                    onManualPostUpdate(completedPost, shareRaw);
                }
                break;
        }
    }

    /**
     * Reacts only to broadcasts for this post's id. When progress reaches 100 the upload is
     * finished and the screen leaves according to how it was opened. An error broadcast only hides
     * the loading dialog and shows a failure message.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "UploadService.action.progress.update":
                    // A missing id defaults to -1 and a missing progress to -1, so an incomplete
                    // broadcast never counts as finished.
                    long id = intent.getLongExtra("UploadService.extra.item.id", -1);
                    int progress = intent.getIntExtra("UploadService.extra.item.progress", -1);
                    if (id == post.id) {
                        if (progress == 100) {
                            hideLoading();
                            // A favorite returns RESULT_OK to its caller, a normal schedule goes
                            // to the home screen, and DD gets the saved bean back through
                            // backToDD(false).
                            if (fromFavoritePost) {
                                showToast(R.string.text_success);
                                IGTVDetailActivity.this.setResult(RESULT_OK);
                                finish();
                            } else if (!fromDD()) {
                                HomeActivity.startHome(IGTVDetailActivity.this.getActivity());
                            } else {
                                backToDD(false);
                            }
                        }
                    }
                    break;
                case "UploadService.action.progress.error":
                    long id2 = intent.getLongExtra("UploadService.extra.item.id", -1);
                    // The loading dialog stays open until this error or a 100 progress arrives for
                    // the same id. Broadcasts for other items are ignored.
                    if (id2 == post.id) {
                        hideLoading();
                        showError(R.string.text_upload_fail);
                    }
                    break;
            }
        }
    }
}
