/*
 * Lets a user schedule or edit one video post for one or more selected accounts, with a separate
 * caption and first comment for each network type. The static start methods choose the mode
 * through intent extras: a new video, a saved draft, a stored queued item (failed or being
 * edited), or an already posted item; init reads those extras and fills the views. changePlatform
 * switches which per-type caption, comment and option views are visible, and onActivityResult
 * writes each sub-screen's result into the views of the current type. Post time, delete time and
 * time zone are kept in fields shared by the picker, best-time, preset-time and save paths. On
 * done, new posts become one DDItemBean per selected account that is inserted and handed to
 * UploadService; edits update the stored item in a transaction, and leaving a changed new or draft
 * post offers to save a draft.
 */
package com.evbevik.android.post.feature.igtv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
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
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.TiktokSettings;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.UserTag2;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Unit;

public class IGTVScheduleActivity extends BaseActivity implements ItemAddAccountCell.AccountChangeListener, ItemAddAccountCell.Callback, ItemSwitchTextCell.OnCheckedChangedListener, BestTimeCell.Callback {

    /**
     * Request codes for screens started here; onActivityResult tells their results apart by these,
     * while location, tag and video-edit results use constants owned by those activities.
     */
    private static final int REQ_CODE_TITLE_INPUT = 8611;
    private static final int REQ_PICK_TIME_ZONE = 8601;
    private static final int REQ_CODE_CAPTION_INPUT = 8602;
    private static final int REQ_FIRST_COMMENT = 8603;

    @BindView(R.id.igtv_s_back)
    View backIcon;
    @BindView(R.id.igtv_s_done)
    TextView doneTv;
    @BindView(R.id.igtv_edit_cover)
    TextView editCoverTv;
    @BindView(R.id.igtv_title)
    TextView titleTv;
    @BindView(R.id.igtv_add_account)
    ItemAddAccountCell accountCell;
    @BindView(R.id.spi_title_platform1_ct)
    View insContainer;
    @BindView(R.id.spi_title_platform1)
    ImageView insIcon;
    @BindView(R.id.spi_title_platform2_ct)
    View fbContainer;
    @BindView(R.id.spi_title_platform2)
    ImageView fbIcon;
    @BindView(R.id.spi_title_platform3_ct)
    View twContainer;
    @BindView(R.id.spi_title_platform3)
    ImageView twIcon;
    @BindView(R.id.spi_title_platform5_ct)
    View pinContainer;
    @BindView(R.id.spi_title_platform5)
    ImageView pinIcon;
    @BindView(R.id.spi_title_platform4_ct)
    View lkContainer;
    @BindView(R.id.spi_title_platform4)
    ImageView lkIcon;
    @BindView(R.id.spi_title_platform6_ct)
    View tkContainer;
    @BindView(R.id.spi_title_platform6)
    ImageView tkIcon;
    @BindView(R.id.spi_title_platform7_ct)
    View myBusinessContainer;
    @BindView(R.id.spi_title_platform7)
    ImageView myBusinessIcon;
    @BindView(R.id.spi_title_platform8_ct)
    View threadsContainer;
    @BindView(R.id.spi_title_platform1_error)
    ImageView insErrorIcon;
    @BindView(R.id.spi_title_platform3_error)
    ImageView twErrorIcon;
    @BindView(R.id.spi_title_platform6_error)
    ImageView tkErrorIcon;
    @BindView(R.id.spi_title_platform2_error)
    ImageView fbErrorIcon;
    @BindView(R.id.spi_title_platform1_line)
    View insLine;
    @BindView(R.id.spi_title_platform2_line)
    View fbLine;
    @BindView(R.id.spi_title_platform3_line)
    View twLine;
    @BindView(R.id.spi_title_platform5_line)
    View pinLine;
    @BindView(R.id.spi_title_platform4_line)
    View lkLine;
    @BindView(R.id.spi_title_platform6_line)
    View tkLine;
    @BindView(R.id.spi_title_platform7_line)
    View myBusinessLine;
    @BindView(R.id.spi_title_platform_add)
    View addPlatformIcon;
    @BindView(R.id.igtv_caption_ct_fb)
    View captionContainerFb;
    @BindView(R.id.igtv_caption_ct_ins)
    View captionContainerIns;
    @BindView(R.id.igtv_caption_ct_tw)
    View captionContainerTw;
    @BindView(R.id.igtv_caption_ct_lk)
    View captionContainerLk;
    @BindView(R.id.igtv_caption_ct_tiktok)
    View captionContainerTikTok;
    @BindView(R.id.igtv_caption_fb)
    TextView captionEtFb;
    @BindView(R.id.igtv_caption_tw)
    TextView captionEtTw;
    @BindView(R.id.igtv_caption_lk)
    TextView captionEtLk;
    @BindView(R.id.igtv_caption_tiktok)
    TextView captionEtTikTok;
    @BindView(R.id.igtv_first_comment_fb)
    ItemMoreTextCell firstCommentCellFb;
    @BindView(R.id.igtv_first_comment_tw)
    ItemMoreTextCell firstCommentCellTw;
    @BindView(R.id.igtv_first_comment_lk)
    ItemMoreTextCell firstCommentCellLk;
    @BindView(R.id.igtv_hashtag_left_tw)
    TextView charLeftTwitterTv;
    @BindView(R.id.igtv_char_left_tiktok)
    TextView charLeftTikTokTv;
    @BindView(R.id.igtv_char_left_lk)
    TextView charLeftLinkedInTv;
    @BindView(R.id.tiktok_who_can_watch)
    ItemMoreTextCell tiktokWhoCanWatch;
    @BindView(R.id.tiktok_allow_comment)
    ItemSwitchTextCell tiktokAllowComment;
    @BindView(R.id.tiktok_allow_stitch)
    ItemSwitchTextCell tiktokAllowStitch;
    @BindView(R.id.tiktok_allow_duet)
    ItemSwitchTextCell tiktokAllowDuet;
    @BindView(R.id.tiktok_settings_root)
    View tiktokSettingsPart;
    @BindView(R.id.igtv_video_preview)
    ImageView previewIv;
    @BindView(R.id.igtv_video_duration)
    TextView durationTv;
    @BindView(R.id.igtv_des)
    TextView descriptionTv;
    @BindView(R.id.igtv_hashtag_left)
    TextView hashtagLeftTv;
    @BindView(R.id.igtv_first_comment)
    ItemMoreTextCell firstCommentCell;
    @BindView(R.id.reel_add_location)
    ItemLocationCell locationCell;
    @BindView(R.id.reel_rename_audio)
    ItemMoreTextCell renameAudioCell;
    @BindView(R.id.reel_remove_media_div)
    View removeMediaDiv;
    @BindView(R.id.reel_tag_people)
    ItemMoreTextCell tagPeopleCell;
    @BindView(R.id.reel_tag_product)
    ItemMoreTextCell tagProductCell;
    @BindView(R.id.reel_remove_media)
    ImageView removeMediaTv;
    @BindView(R.id.zd_1071)
    View addTv;
    @BindView(R.id.igtv_post_preview)
    ItemSwitchTextCell share2FeedSwitch;
    @BindView(R.id.igtv_delete_time)
    ItemMoreTextCell deleteTimeCell;
    @BindView(R.id.igtv_post_time)
    ItemMoreTextCell postTimeCell;
    @BindView(R.id.igtv_schedule_default_time)
    ItemSwitchTextCell presetTimeCell;
    @BindView(R.id.igtv_schedule_best_time)
    BestTimeCell mBestTimeCell;
    @BindView(R.id.igtv_schedule_best_time_cannot_use)
    ItemLeftTextCell bestTimeCannotUseCell;
    @BindView(R.id.igtv_time_zone)
    ItemMoreTextCell timeZoneCell;
    @BindView(R.id.div_above_time)
    View timeDiv;

    /**
     * Preset schedule row for the current user and page type, loaded in initPresetTime and passed
     * to Utility.getAutoFillTime when the preset switch is turned on.
     */
    private PresetTimeBean presetTime;
    private String videoPath;
    private String coverPath;
    private int duration;
    private ArrayList<UserTag> userTags;
    /**
     * Copies of time zone, post time and delete time taken by bakTime when the preset switch turns
     * on, so restoreTime can bring back the user's own choice when it turns off.
     */
    private TimeZone mTimeZone;
    private TimeZone mTimeZone_bak;

    private Date mPostTime_bak;
    private Date mDeleteTime_bak;
    /**
     * Three states: 0 means no time source chosen yet, 1 means the time came from the best-time
     * cell, -1 means the user picked a time by hand. onUpload only records 1, and saveLocalPost
     * only writes the flag when the value is not 0.
     */
    private int useBestTime;
    /**
     * Set by updateHashLeft when caption plus first comment hashtags exceed the build limit; the
     * done handler blocks on it only when type 1 is selected.
     */
    private boolean isOverflow;
    private boolean fromPosted;

    private Posted postData;
    private Date mPostTime;


    private String audioName;
    private DDItemBean ddItemBean;
    /**
     * True only in the new-post and draft branch of init, and only when not a repost, so back asks
     * about drafts just in those cases.
     */
    private boolean checkSaveDraft;
    private DraftBean draftBean;
    /**
     * One-way dirty flag: onDataChanged sets it and nothing in this class clears it.
     * checkSaveDraft uses it to decide between closing straight away and saving a draft.
     */
    private boolean dataChanged;
    private Date mDeleteTime;
    /**
     * Title and caption as loaded from a draft, compared on back because caption and title results
     * do not mark the screen dirty.
     */
    private String title_bak = "";
    private String des_bak = "";
    private ArrayList<TagProduct> productTags;
    private boolean hasBestTimePermission;
    /**
     * Raised only around initPresetTime so onCheckedChanged does not count the preset switch's
     * starting state as a user edit.
     */
    private boolean isInit;
    /**
     * Set once initBestTime has chosen which best-time row to show; onCheckedChanged only touches
     * those rows after this, so a failed item keeps both rows hidden.
     */
    private boolean bestTimeInited;
    private boolean isTikTok;

    /**
     * TikTok audience option id; null means nothing chosen, which blocks done when type 9 is
     * selected and shows the TikTok error icon.
     */
    private String whoCanWatch = null;
    /**
     * Network type whose caption and comment views are visible; caption and comment results are
     * written to the views of this type.
     */
    private int currentSocialNetwork;
    /**
     * Snapshot of the network types of the selected accounts; checkPlatformChange compares it with
     * a fresh set to find newly added types.
     */
    private Set<Integer> platformTypes;
    /**
     * Latches so a network type added later gets the current caption copied into it once; removing
     * and re-adding the type does not copy again.
     */
    private boolean hasCopyCaption2Fb;
    private boolean hasCopyCaption2Ins;
    private boolean hasCopyCaption2Tw;
    private boolean hasCopyCaption2Lk;

    /**
     * Opaque strings handed to the caption input screen and stored from its result, one set per
     * network type, so reopening the editor restores its hashtag selections.
     */
    private String selectedMapHistory;
    private String selectedMapHistoryFb;
    private String selectedMapHistoryLk;
    private String selectedMapHistoryTw;
    private String selectedMapHistoryTikTok;
    private String selectedMapSuggest;
    private String selectedMapSuggestFb;
    private String selectedMapSuggestLk;
    private String selectedMapSuggestTw;
    private String selectedMapSuggestTikTok;
    private String selectedMapSaved;
    private String selectedMapSavedFb;
    private String selectedMapSavedLk;
    private String selectedMapSavedTw;
    private String selectedMapSavedTikTok;

    /**
     * The first-comment counterparts of the caption maps, passed to and returned by
     * FirstCommentActivity for each network type.
     */
    private String mapHistory;
    private String mapHistory_fb;
    private String mapHistory_lk;
    private String mapHistory_tw;
    private String mapSuggest;
    private String mapSuggest_fb;
    private String mapSuggest_lk;
    private String mapSuggest_tw;
    private String mapSaved;
    private String mapSaved_fb;
    private String mapSaved_lk;
    private String mapSaved_tw;
    /**
     * Per-network length flags set by the updateCharLeft methods; only the Twitter flag is checked
     * when done is pressed.
     */
    private boolean isTwitterOverflow;
    private boolean isLinkedInOverflow;
    private boolean isTikTokOverflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_igtv_schedule);
        // Views must be bound before init, which reads and writes nearly every bound view.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        locationCell.hideIcon();
        fromPosted = getIntent().getBooleanExtra("fromPosted", false);
        isTikTok = getIntent().getBooleanExtra("isTikTok", false);

        boolean isNewPost = false;
        // A ddItemId of 0 means no stored item, so the screen either opens a draft or a new video;
        // any other id loads an existing queued item.
        long ddItemId = getIntent().getLongExtra("ddItemId", 0);
        if (fromPosted) {
            // Posted mode takes duration, tags, products, audio name and texts from the first
            // media of the parcelled post and leaves videoPath and coverPath unset, since its
            // preview and edits use postData.
            postData = getIntent().getParcelableExtra("postData");
            duration = postData.medias.get(0).duration;
            if (postData.medias.get(0).userTags != null) {
                userTags = new ArrayList<>(postData.medias.get(0).userTags);
            }
            if (postData.medias.get(0).products != null) {
                productTags = new ArrayList<>(postData.medias.get(0).products);
            }
            audioName = postData.getAudioName4Reel();
            titleTv.setText(postData.title);
            descriptionTv.setText(postData.caption);
            firstCommentCell.setRightText(postData.firstComment);
            locationCell.setEditLocation(postData.location);
            // tag
            showTagPeople(UiUtils.createTagBean(postData.medias, false));
            showTagProduct(UiUtils.createTagBeanForProduct(postData.medias, false));
            renameAudioCell.setRightText(audioName);


            // Passing false as the second argument sets the switch state without the notification
            // flag, so the feed option starts on for new and posted content.
            share2FeedSwitch.setChecked(true, false);

        } else if (ddItemId == 0) {
            long draftId = getIntent().getLongExtra("draftId", 0);
            // Looks up the draft by id; when nothing matches, the else branch falls back to the
            // paths and texts passed in by startPage.
            draftBean = Realm.getDefaultInstance().where(DraftBean.class).equalTo("id", draftId).findFirst();
            if (draftBean != null) {
                DDItemBean draftDdItem = draftBean.getDdItems().get(0);
                Media2 media = draftDdItem.getMediaList().get(0);
                videoPath = media.getFileUrl();
                coverPath = media.getCoverUrl();
                duration = media.getDuration();
                titleTv.setText(draftDdItem.getTitle());
                descriptionTv.setText(draftDdItem.getCaption());
                captionEtTikTok.setText(draftDdItem.getCaptionTk());
                firstCommentCell.setRightText(draftDdItem.getFirstComment());
                mTimeZone = TimeZone.getTimeZone(draftDdItem.getTimeZoneID());
                PostExtraData extraData = draftDdItem.getExtraDataObj();
                if (extraData != null && extraData.tiktok != null) {
                    showTiktokSettings(extraData.tiktok);
                }
                // Baselines for checkSaveDraft, which treats a later difference from these texts
                // as a change.
                title_bak = draftDdItem.getTitle();
                des_bak = draftDdItem.getCaption();
            } else {
                videoPath = getIntent().getStringExtra("videoPath");
                coverPath = getIntent().getStringExtra("coverPath");
                duration = getIntent().getIntExtra("duration", 0);
                titleTv.setText(getIntent().getStringExtra("title"));
                descriptionTv.setText(getIntent().getStringExtra("description"));
                // A cover or filter picked before this screen counts as an edit, so backing out
                // offers a draft even if nothing is changed here.
                if (getIntent().getBooleanExtra("hasSelectCoverOrFilter", false)) {
                    onDataChanged();
                }
                isNewPost = true;
            }
            // Only this branch can enable the draft prompt; repost flows and edits of stored items
            // close on back without it.
            checkSaveDraft = !fromInsRepost();
            share2FeedSwitch.setChecked(true, false);
        } else {
            // Editing a stored item: done is relabelled save and onDone routes to saveLocalPost
            // instead of creating new tasks.
            doneTv.setText(R.string.text_save);
            ddItemBean = Realm.getDefaultInstance().where(DDItemBean.class).equalTo("id", ddItemId).findFirst();
            if (ddItemBean != null) {
                boolean isFromDD = getIntent().getBooleanExtra("fromDD", false);
                mTimeZone = TimeZone.getTimeZone(ddItemBean.getTimeZoneID());
                mPostTime = ddItemBean.getPostTime();
                mDeleteTime = ddItemBean.getDeleteTime();
                share2FeedSwitch.setChecked(ddItemBean.isIgtvFeedPreview(), false);
                titleTv.setText(ddItemBean.getTitle());
                // An item opened with fromDD holds the main and TikTok captions in separate
                // fields; otherwise its single caption field goes to the TikTok or main caption
                // view depending on isTikTok.
                if (isFromDD) {
                    descriptionTv.setText(ddItemBean.getCaption());
                    captionEtTikTok.setText(ddItemBean.getCaptionTk());
                } else {
                    if (isTikTok) {
                        captionEtTikTok.setText(ddItemBean.getCaption());
                    } else {
                        descriptionTv.setText(ddItemBean.getCaption());
                    }
                }

                PostExtraData extraData = ddItemBean.getExtraDataObj();
                if (extraData != null && extraData.tiktok != null) {
                    showTiktokSettings(extraData.tiktok);
                }
                firstCommentCell.setRightText(ddItemBean.getFirstComment());
                locationCell.setEditLocation(ddItemBean.getLocation());
                videoPath = ddItemBean.outsideFileUrl();
                coverPath = ddItemBean.outsideCoverUrl();
                duration = ddItemBean.getMediaList().get(0).getDuration();
                // Stored tags are converted back to the UserTag form so toTagPeopleOrProduct and
                // saveLocalPost can work with the same list type used by new posts.
                List<UserTag> tags = UserTag2.tag2ToTag1(ddItemBean.getMediaList().get(0).getUserTags());
                if (tags != null) {
                    userTags = new ArrayList<>(tags);
                }
                if (ddItemBean.getMediaList().get(0).getProducts() != null) {
                    productTags = new ArrayList<>(ddItemBean.getMediaList().get(0).getProducts());
                }
                audioName = ddItemBean.getMediaList().get(0).getAudioName();
                //tag
                showTagPeople(UiUtils.createTagBean(Media2.media2To1(ddItemBean.getMediaList())
                        , false));
                showTagProduct(UiUtils.createTagBeanForProduct(Media2.media2To1(ddItemBean.getMediaList())
                        , false));
                renameAudioCell.setRightText(audioName);
                // With fromDD the feed switch is locked and the remove-media control appears,
                // whose click returns the item id to the caller for deletion.
                if (isFromDD) {
                    share2FeedSwitch.setSwitchEnabled(false);
                    removeMediaTv.setVisibility(View.VISIBLE);
                    removeMediaDiv.setVisibility(View.VISIBLE);
                }
            } else {
                showError("Media not found.");
                finish();
            }
        }


        durationTv.setText(SU.getDurationString(duration));

        // New posts start with the current account for one account type; drafts restore their
        // saved account list; stored items reuse their own list.
        if (ddItemBean == null) {
            if (draftBean == null) {
                accountCell.initAccountCurrent(isTikTok ? 0 : 6);
            } else {
                DDItemBean draftDdItem = draftBean.getDdItems().get(0);
                accountCell.initAccounts(Utility.getPublishipsFromEvbevik(draftDdItem.getAccountPKs()));
            }
        } else {
            // Failed items and items not opened with fromDD hide the account cell, which also
            // stops bindClick from wiring the platform tabs and keeps saveLocalPost from rewriting
            // the account list.
            if (getIntent().getBooleanExtra("fromFailed", false)) {
                accountCell.setVisibility(View.GONE);
            } else {
                boolean fromDD = getIntent().getBooleanExtra("fromDD", false);
                accountCell.initAccounts(Utility.getPublishipsFromEvbevik(ddItemBean.getAccountPKs()));
                if (fromDD) {
                    accountCell.setVisibility(View.VISIBLE);
                } else {
                    accountCell.setVisibility(View.GONE);
                }
            }
        }

        if (isTikTok) {
            tiktokSettingsPart.setVisibility(View.VISIBLE);
        } else {
            tiktokSettingsPart.setVisibility(View.GONE);
            // Outside TikTok mode the listed network types are withheld from the account picker.
            accountCell.setHideSocialNetworks(new ArrayList<>(Arrays.asList(2, 4, 5, 7, 10, 11, 12)));
        }

        // Account change callbacks are registered only when the cell can be used.
        if (accountCell.getVisibility() == View.VISIBLE) {
            accountCell.setAccountChangeListener(this);
            accountCell.setCallback(this);
        }

        // Must run after the accounts are set up so changePlatform and changeTitlePlatform see the
        // starting selection.
        platformTypes = accountCell.getSelectedAccountsPlatformType();
        changePlatform(isTikTok ? 9 : 1);
        if (mTimeZone == null) {
            mTimeZone = TimeZone.getDefault();
        }
        // New posts without a time get Utility.s_initTime when it is set, otherwise now plus
        // TIME_5_MINUTES; stored items keep whatever time they had, null included.
        if (mPostTime == null && ddItemBean == null) {
            if (Utility.s_initTime != null) {
                mPostTime = DateUtils.parseStringToDate(Utility.s_initTime);
            } else {
                mPostTime = new Date(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
            }
        }
        // 防止其他的点击覆盖原有的数据
        if (isNewPost) {
            // Defaults fill only a brand-new post: a random default caption and comment from the
            // user's lists, then the default location.
            initDefaultDescription();
            initDefaultComment();
            initDefaultLocation();

            // When several types are selected from the start, the main caption and comment are
            // copied into the Facebook, Twitter and LinkedIn fields of the selected types so each
            // starts with the same text.
            if (platformTypes.size() > 1) {
                if (platformTypes.contains(2)) {
                    captionEtFb.setText(descriptionTv.getText().toString());
                    firstCommentCellFb.setRightText(firstCommentCell.getRightText());
                }

                if (platformTypes.contains(4)) {
                    captionEtTw.setText(descriptionTv.getText().toString());
                    firstCommentCellTw.setRightText(firstCommentCell.getRightText());
                }

                if (platformTypes.contains(7)) {
                    captionEtLk.setText(descriptionTv.getText().toString());
                    firstCommentCellLk.setRightText(firstCommentCell.getRightText());
                }
            }
        }
        showVideoPreview();
        updateHashLeft();
        // Only posts that are not stored items can use a preset time; the isInit guard keeps the
        // switch's starting state from marking the screen dirty.
        if (ddItemBean == null) {
            isInit = true;
            initPresetTime();
            isInit = false;
        } else {
            presetTimeCell.setVisibility(View.GONE);
        }
        // Time rows are drawn after all defaults above are set; initBestTime comes after
        // initPresetTime because it hides the best-time rows when the preset switch is on.
        showTimeZone();
        showPostTime();
        showDeleteTime();
        initBestTime();
        bindClick();
    }

    /**
     * Shows nothing for zero tags, the tag's name for one, and a formatted count otherwise, so
     * three tags render the format string with 3.
     */
    private void showTagPeople(TagBean tagBean) {
        int count = tagBean != null ? tagBean.getTagCount() : 0;
        if (count == 0) {
            tagPeopleCell.setRightText(null);
        } else if (count == 1) {
            tagPeopleCell.setRightText(tagBean.getFirstTagName());
        } else {
            tagPeopleCell.setRightText(SU.format(getString(R.string.tag_people_format), count));
        }
    }

    /**
     * One product uses the singular format string and any higher count the plural one; zero or a
     * null bean clears the text.
     */
    private void showTagProduct(TagBean tagBean) {
        int count = tagBean != null ? tagBean.getTagCount() : 0;
        if (count == 0) {
            tagProductCell.setRightText(null);
        } else {
            int resId = count == 1 ? R.string.tag_product_format_1 : R.string.tag_product_format;
            tagProductCell.setRightText(SU.format(getString(resId), count));
        }
    }

    private void showTiktokSettings(TiktokSettings tiktok) {
        // Restoring whoCanWatch matters because a null value blocks done for TikTok.
        whoCanWatch = tiktok.whoCanWatch;
        tiktokWhoCanWatch.setRightText(TiktokSettings.getOptionName(this, tiktok.whoCanWatch));
        tiktokAllowComment.setChecked(tiktok.allowComment);
        tiktokAllowDuet.setChecked(tiktok.allowDuet);
        tiktokAllowStitch.setChecked(tiktok.allowStitch);
    }

    private void initBestTime() {
        // Items opened from failed uploads never show either best-time row.
        boolean canSetBestTime = !getIntent().getBooleanExtra("fromFailed", false);
        if (canSetBestTime) {
            hasBestTimePermission = Utility.checkPremiumPermission(20);
            if (hasBestTimePermission) {
                mBestTimeCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setVisibility(View.GONE);

                // The best-time cell gets suggested times and the post's time zone; picking one
                // calls back onTimeChange.
                mBestTimeCell.setupTimes(Utility.getBestTime(this), mTimeZone);
                mBestTimeCell.setCallback(this);

                // When the preset switch is visible and on, the preset time replaces manual
                // timing, so both best-time rows stay hidden.
                if (presetTimeCell.getVisibility() == View.VISIBLE && presetTimeCell.isChecked()) {
                    mBestTimeCell.setVisibility(View.GONE);
                    bestTimeCannotUseCell.setVisibility(View.GONE);
                }
            } else {
                // Without the permission a disabled row is shown instead; tapping it runs the
                // permission check with its dialog and its note icon explains the feature.
                mBestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setOnClickListener(v -> Utility.checkPremiumPermissionAndDialog(this, 20));
                bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
                bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, view -> showOK(R.string.best_time_desc));
            }
            bestTimeInited = true;
        } else {
            mBestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeChange(Date time) {
        onDataChanged();
        updatePostTime(time);
        useBestTime = 1;
    }

    private void initPresetTime() {
        // A time already passed in through Utility.s_initTime takes priority, so the preset switch
        // is not offered.
        if (Utility.s_initTime != null) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }

        int userPk = AccountHelper.getCurrentPublisherId();
        int pageType = isTikTok ? 0 : 2;
        // The preset switch shows only when the user enabled presets for this page type and
        // getAutoFillTime can produce a time from the stored preset.
        boolean usePresetTime = SettingHelper.getInstance().getPresetTime(userPk, pageType);
        if (!usePresetTime) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }

        presetTime = Realm.getDefaultInstance().where(PresetTimeBean.class)
                .equalTo("pk", userPk)
                .equalTo("pageType", pageType).findFirst();
        if (Utility.getAutoFillTime(userPk, presetTime) != null) {
            presetTimeCell.setVisibility(View.VISIBLE);

            boolean on;
            // A draft restores its own saved switch state; otherwise the state last saved for the
            // schedule page is used.
            if (draftBean == null) {
                on = SettingHelper.getInstance().getPresetTimeSchedulePage(userPk, pageType);
            } else {
                on = draftBean.isDefaultTimeOn();
            }
            presetTimeCell.setOnCheckedChangedListener(this);
            presetTimeCell.setChecked(on);
        } else {
            presetTimeCell.setVisibility(View.GONE);
        }
    }

    private void initDefaultDescription() {
        // Chooses the default caption list by mode: TikTok, repost or regular. With
        // repostContentPosition 1 the default is appended, otherwise prepended; text "A" and
        // default "B" become "A", divider, "B" when appended, and an empty caption just becomes
        // "B".
        int selectType = isTikTok ? 1 : fromInsRepost() ? 3 : 5;
        List<UserDefaultCC> ccList = Utility.getDefaultCCList(AccountHelper.getCurrentPublisherId(), 1, selectType);
        TextView editText = isTikTok ? captionEtTikTok : descriptionTv;
        if (Utility.notEmpty(ccList)) {
            String cc = Utility.getRandom(ccList).getContent();
            String div = getString(R.string.caption_div);
            String descText = editText.getText().toString();
            if (AccountHelper.getCurrentPubliship().repostContentPosition == 1) {
                //结尾
                editText.append((descText.length() > 0 && !descText.endsWith(div) ? div : "") + cc);
            } else {
                editText.setText(String.format("%s%s%s", cc, descText.length() > 0 && !descText.startsWith(div) ? div : "", editText.getText().toString()));
            }
        }
    }

    private void initDefaultComment() {
        int selectType;
        if (fromInsRepost()) {
            selectType = 3;
        } else {
            selectType = 5;
        }

        // A random default first comment replaces the main comment when the user has any for this
        // mode.
        List<UserDefaultCC> comments = Utility.getDefaultCCList(AccountHelper.getCurrentPublisherId(), 2, selectType);
        if (Utility.notEmpty(comments)) {
            UserDefaultCC comment = Utility.getRandom(comments);
            firstCommentCell.setRightText(comment.getContent());
        }
    }

    private void initDefaultLocation() {
        // The default location for this page is applied to the location cell when one exists.
        Location location = Utility.getDefaultLocation(6);
        if (location != null) {
            locationCell.setEditLocation(location);
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {

        // Turning the preset on hides all manual time rows; turning it off shows the zone and post
        // time rows again and the best-time row the user is allowed to see.
        if (checked) {
            timeZoneCell.setVisibility(View.GONE);
            postTimeCell.setVisibility(View.GONE);
            deleteTimeCell.setVisibility(View.GONE);

            if (bestTimeInited) {
                mBestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
            }
            presetTimeCell.showDivider(2);
        } else {
            timeZoneCell.setVisibility(View.VISIBLE);
            postTimeCell.setVisibility(View.VISIBLE);

            if (bestTimeInited) {
                if (hasBestTimePermission) {
                    mBestTimeCell.setVisibility(View.VISIBLE);
                } else {
                    bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                }
            }
            presetTimeCell.hideDivider(2);
        }

        // On: the current times are backed up, then the preset supplies the post time and time
        // zone and the delete time is cleared. Off: restoreTime relies on a backup taken by an
        // earlier on, and refreshCustomTime then moves stale times forward.
        if (checked) {
            Calendar calendar = Utility.getAutoFillTime(AccountHelper.getCurrentPublisherId(), presetTime);
            bakTime();
            mPostTime = calendar.getTime();
            mDeleteTime = null;
            mTimeZone = calendar.getTimeZone();
            String formatTime = DateUtils.convertDateToString6(mPostTime, mTimeZone);
            String tips = SU.format(getString(R.string.format_autofill_time), formatTime);
            presetTimeCell.setLeftText(tips);
        } else {
            presetTimeCell.setLeftText(getString(R.string.default_time));
            restoreTime();
            refreshCustomTime();
        }

        // Skipped during init so the starting state is not seen as a change.
        if (!isInit) {
            onDataChanged();
        }
        // Outside drafts the switch state is remembered per user and page type; drafts keep it in
        // DraftBean through saveDraftToDB instead.
        if (draftBean == null) {
            int pageType = isTikTok ? 0 : 2;
            SettingHelper.getInstance().setPresetTimeSchedulePage(AccountHelper.getInstance().getCurrentUserPk(), checked, pageType);
        }
    }

    private void refreshCustomTime() {
        // Moves a restored time that is now too close forward. If now is 10:00 and TIME_5_MINUTES
        // is five minutes, a post time of 09:58 becomes 10:05, and a delete time of 10:07 becomes
        // 10:10. The Date objects are changed in place.
        if (mPostTime.getTime() < System.currentTimeMillis() + Constant.TIME_5_MINUTES) {
            mPostTime.setTime(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
            showPostTime();
        }

        if (mDeleteTime != null) {
            if (mDeleteTime.getTime() - mPostTime.getTime() < Constant.TIME_5_MINUTES) {
                mDeleteTime.setTime(mPostTime.getTime() + Constant.TIME_5_MINUTES);
                showDeleteTime();
            }
        }
    }

    private void bakTime() {
        // Copies are made so later in-place setTime calls on the live dates cannot change the
        // backup.
        mPostTime_bak = new Date(mPostTime.getTime());
        mDeleteTime_bak = mDeleteTime == null ? null : new Date(mDeleteTime.getTime());
        mTimeZone_bak = TimeZone.getTimeZone(mTimeZone.getID());
    }

    private void restoreTime() {
        mPostTime = mPostTime_bak;
        mDeleteTime = mDeleteTime_bak;
        mTimeZone = mTimeZone_bak;
    }

    public boolean isDefaultTimeOn() {
        // A hidden preset cell counts as off even if its switch is still checked.
        return presetTimeCell.getVisibility() == View.VISIBLE && presetTimeCell.isChecked();
    }

    /**
     * Shows only the views of the given type: type 1 also gets location, tag, product, audio and
     * feed rows, type 9 the TikTok settings. The divider is hidden only for type 1 and the add
     * control only for type 9.
     */
    private void changePlatform(int type) {
        currentSocialNetwork = type;

        captionContainerIns.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        captionContainerFb.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        captionContainerTw.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        captionContainerLk.setVisibility(type == 7 ? View.VISIBLE : View.GONE);
        captionContainerTikTok.setVisibility(type == 9 ? View.VISIBLE : View.GONE);

        firstCommentCell.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        firstCommentCellFb.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        firstCommentCellTw.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        firstCommentCellLk.setVisibility(type == 7 ? View.VISIBLE : View.GONE);

        locationCell.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tagPeopleCell.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tagProductCell.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        renameAudioCell.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tiktokSettingsPart.setVisibility(type == 9 ? View.VISIBLE : View.GONE);

        share2FeedSwitch.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        timeDiv.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        addTv.setVisibility(type == 9 ? View.GONE : View.VISIBLE);

        changeTitlePlatform(type);
    }

    private void changeTitlePlatform(int type) {
        // With a single selected type the tab row is hidden and the account cell shows either type
        // 9 or every account (-1); with more, one tab per selected type appears and the given type
        // is highlighted with its icon and underline.
        if (platformTypes.size() == 1) {
            insContainer.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            twContainer.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
            lkContainer.setVisibility(View.GONE);
            tkContainer.setVisibility(View.GONE);
            myBusinessContainer.setVisibility(View.GONE);
            threadsContainer.setVisibility(View.GONE);
            if (isTikTok) {
                accountCell.setShowSocialNetwork(9);
            } else {
                accountCell.setShowSocialNetwork(-1);
            }
        } else {
            insContainer.setVisibility(platformTypes.contains(1) ? View.VISIBLE : View.GONE);
            fbContainer.setVisibility(platformTypes.contains(2) ? View.VISIBLE : View.GONE);
            twContainer.setVisibility(platformTypes.contains(4) ? View.VISIBLE : View.GONE);
            pinContainer.setVisibility(platformTypes.contains(5) ? View.VISIBLE : View.GONE);
            lkContainer.setVisibility(platformTypes.contains(7) ? View.VISIBLE : View.GONE);
            tkContainer.setVisibility(platformTypes.contains(9) ? View.VISIBLE : View.GONE);
            myBusinessContainer.setVisibility(platformTypes.contains(10) ? View.VISIBLE : View.GONE);
            threadsContainer.setVisibility(platformTypes.contains(12) ? View.VISIBLE : View.GONE);

            insIcon.setSelected(type == 1);
            fbIcon.setSelected(type == 2);
            twIcon.setSelected(type == 4);
            pinIcon.setSelected(type == 5);
            lkIcon.setSelected(type == 7);
            tkIcon.setSelected(type == 9);
            myBusinessIcon.setSelected(type == 10);

            insLine.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
            fbLine.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
            twLine.setVisibility(type == 4 ? View.VISIBLE : View.INVISIBLE);
            pinLine.setVisibility(type == 5 ? View.VISIBLE : View.INVISIBLE);
            lkLine.setVisibility(type == 7 ? View.VISIBLE : View.INVISIBLE);
            tkLine.setVisibility(type == 9 ? View.VISIBLE : View.INVISIBLE);
            myBusinessLine.setVisibility(type == 10 ? View.VISIBLE : View.INVISIBLE);

            accountCell.setShowSocialNetwork(type);
        }

        addPlatformIcon.setVisibility(View.GONE);
    }

    private void bindClick() {
        // Tab clicks are wired only when the account list can change; otherwise the tab row stays
        // as init left it.
        if (accountCell.getVisibility() == View.VISIBLE) {
            insContainer.setOnClickListener(v -> {
                changePlatform(1);
            });
            fbContainer.setOnClickListener(v -> {
                changePlatform(2);
            });
            twContainer.setOnClickListener(v -> {
                changePlatform(4);
            });
            pinContainer.setOnClickListener(v -> {
                changePlatform(5);
            });
            lkContainer.setOnClickListener(v -> {
                changePlatform(7);
            });
            tkContainer.setOnClickListener(v -> {
                changePlatform(9);
            });
            addPlatformIcon.setOnClickListener(v -> {
                accountCell.showPlatformsDialog(this);
            });
        }

        timeZoneCell.setOnClickListener(v -> TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE));
        postTimeCell.setOnClickListener(v -> pickTime(1));
        // Title input receives the repost flag as its last argument.
        titleTv.setOnClickListener(v -> IGTVTitleInputActivity.startPage4Result(this, titleTv.getText().toString(), REQ_CODE_TITLE_INPUT, null, null, 0, fromInsRepost()));
        descriptionTv.setOnClickListener(v -> {
            // The main caption editor gets the first comment's hashtag count, and the main comment
            // editor gets the caption's count, so each can count hashtags across both texts. Other
            // types pass -1 and their type number.
            CaptionInputActivity.startPage4Result(this, getDescriptionText(), REQ_CODE_CAPTION_INPUT, selectedMapHistory, selectedMapSaved, selectedMapSuggest, 0, getFirstCommentUsedHashCount(), false, true, 1);
        });
        firstCommentCell.setOnClickListener(v -> {
            FirstCommentActivity.startPage4Result(this, getDescriptionUsedHashCount(), firstCommentCell.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory, mapSaved, mapSuggest);
        });
        locationCell.setLocationCellCallback(new ItemLocationCell.LocationCellCallback() {
            @Override
            public void onAddLocation() {
                LocationSearchActivity.startLocationSearch(getActivity(), null, 1);
            }

            @Override
            public void onRecommendLocationClick(Location location) {

            }
        });

        tagPeopleCell.setOnClickListener(v -> {
            toTagPeopleOrProduct(1);
        });

        tagProductCell.setOnClickListener(v -> {
            toTagPeopleOrProduct(2);
        });

        renameAudioCell.setOnClickListener(v -> {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            // Audio name input allows 0 to 50 characters and stores the trimmed text.
            builder.title(R.string.audio_name).content(R.string.rename_audio_desc).inputRange(0, 50).input(getString(R.string.original_audio), audioName, true, (dialog1, input) -> {
                audioName = input.toString().trim();
                renameAudioCell.setRightText(audioName);
            }).positiveText(R.string.text_done).negativeText(R.string.toolbar_cancel);
            builder.show();
        });

        captionContainerFb.setOnClickListener(v -> {
            CaptionInputActivity.startPage4Result(this, getCaptionTextFb(), REQ_CODE_CAPTION_INPUT, selectedMapHistoryFb, selectedMapSavedFb, selectedMapSuggestFb, 0, -1, false, false, 2);
        });

        firstCommentCellFb.setOnClickListener(v -> {
            FirstCommentActivity.startPage4Result(this, -1, getCommentTextFb(), REQ_FIRST_COMMENT, 0, mapHistory_fb, mapSaved_fb, mapSuggest_fb, 2);
        });

        captionContainerTw.setOnClickListener(v -> {
            CaptionInputActivity.startPage4Result(this, getCaptionTextTw(), REQ_CODE_CAPTION_INPUT, selectedMapHistoryTw, selectedMapSavedTw, selectedMapSuggestTw, 0, -1, false, false, 4);
        });

        firstCommentCellTw.setOnClickListener(v -> {
            FirstCommentActivity.startPage4Result(this, -1, getCommentTextTw(), REQ_FIRST_COMMENT, 0, mapHistory_tw, mapSaved_tw, mapSuggest_tw, 4);
        });

        captionContainerLk.setOnClickListener(v -> {
            CaptionInputActivity.startPage4Result(this, getCaptionLk(), REQ_CODE_CAPTION_INPUT, selectedMapHistoryLk, selectedMapSavedLk, selectedMapSuggestLk, 0, -1, false, false, 7);
        });

        firstCommentCellLk.setOnClickListener(v -> {
            FirstCommentActivity.startPage4Result(this, -1, getCommentLk(), REQ_FIRST_COMMENT, 0, mapHistory_lk, mapSaved_lk, mapSuggest_lk, 7);
        });

        captionContainerTikTok.setOnClickListener(v -> {
            CaptionInputActivity.startPage4Result(this, getCaptionTikTok(), REQ_CODE_CAPTION_INPUT, selectedMapHistoryTikTok, selectedMapSavedTikTok, selectedMapSuggestTikTok, 0, -1, false, false, 9);
        });

        tiktokWhoCanWatch.setOnClickListener(v -> {
            DialogHelper.showItemsDialog(this, getString(R.string.who_can_watch), (dialog, itemView, which, text) -> {
                // The chosen index picks from the option id array, which must stay in the same
                // order as the option names shown.
                whoCanWatch = TiktokSettings.getOptionIds()[which];
                tiktokWhoCanWatch.setRightText(text);
            }, TiktokSettings.getOptionNames(this));
        });

        backIcon.setOnClickListener(v -> onBackPressed());
        doneTv.setOnClickListener(v -> {
            // Checks run in order and the first failure returns: premium permission outside
            // TikTok, hashtag overflow when type 1 is selected, Twitter length or video duration
            // when type 4 is selected, a missing TikTok audience when type 9 is selected, then a
            // post time in the past.
            if (!isTikTok) {
                if (!Utility.checkPremiumPermission(19)) {
                    Utility.onlyPlusCanUse(this);
                    return;
                }
            }

            // Refreshes the tab error icons first so the user sees which tab failed.
            updateErrorIcon();
            if (isOverflow && platformTypes.contains(1)) {
                showError(getString(R.string.dialog_comment_overflow));
                return;
            }

            if (platformTypes.contains(4)) {
                if (isTwitterOverflow) {
                    showError(getString(R.string.twitter_caption_overflow));
                    return;
                } else if (conformTwitterMedia() == 2) {
                    showError(SU.format(getString(R.string.video_time_invalid_tw_post), 140));
                    return;
                }
            }

            if (platformTypes.contains(9)) {
                if (whoCanWatch == null) {
                    showMaterialDialog(getString(R.string.missing_info), getString(R.string.who_can_watch), true, getString(R.string.text_ok));
                    return;
                }
            }

            // A null post time, which a stored item can have, skips the past-time check.
            if (mPostTime != null && mPostTime.getTime() < System.currentTimeMillis()) {
                showError(R.string.text_time_invaild);
                return;
            }


            onDone();
        });

        editCoverTv.setOnClickListener(v -> {
            // Posted media and remote paths are downloaded first; a remote path is replaced by the
            // local copy so later saves use it. The display name is the text after the last
            // separator, so a path ending in /clips/a.mp4 gives a.mp4.
            if (fromPosted) {
                Utility.downloadMedia(this, postData.medias.get(0), true, (videoPath, coverPath) -> {
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.cutPath = videoPath;
                    mediaInfo.mDisplayName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1);
                    mediaInfo.coverPath = coverPath;
                    toVideoEdit(mediaInfo);
                });

            } else {
                if (videoPath.startsWith("http")) {
                    Media media = new Media();
                    media.type = 2;
                    media.url = videoPath;
                    media.coverUrl = coverPath;
                    Utility.downloadMedia(this, media, true, (videoPath, coverPath) -> {
                        this.videoPath = videoPath;
                        this.coverPath = coverPath;
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.cutPath = this.videoPath;
                        mediaInfo.mDisplayName = this.videoPath.substring(this.videoPath.lastIndexOf(File.separator) + 1);
                        mediaInfo.coverPath = this.coverPath;
                        toVideoEdit(mediaInfo);
                    });

                    return;
                }

                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.cutPath = videoPath;
                mediaInfo.mDisplayName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1);
                mediaInfo.coverPath = coverPath;
                toVideoEdit(mediaInfo);
            }
        });

        previewIv.setOnClickListener(v -> {
            editCoverTv.callOnClick();
        });

        // After confirming, the stored item id goes back to the caller as delete_ddItemId and the
        // screen closes without saving.
        removeMediaTv.setOnClickListener(v -> {
            DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_media_dialog, () -> {
                long ddItemId = getIntent().getLongExtra("ddItemId", 0);
                Intent intent = new Intent();
                intent.putExtra("delete_ddItemId", ddItemId);
                setResult(RESULT_OK, intent);
                finish();
            });
        });
    }

    private void toTagPeopleOrProduct(int fromType) {
        Media media;
        // Posted content already carries its tags on its media; other modes build a video media
        // from the current paths and tag lists.
        if (fromPosted) {
            media = postData.medias.get(0);
        } else {
            media = new Media();
            media.url = videoPath;
            media.coverUrl = coverPath;
            media.type = 2;
            media.userTags = userTags;
            media.products = productTags;
        }
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(media);
        if (fromType == 2) {
            int[] accounts = accountCell.getSelectedAccounts();
            // Product tagging is refused when the selection includes more than one Instagram
            // account, then checked against the first selected account.
            if (AccountHelper.hasMultipleIns(accounts)) {
                showError(getString(R.string.tag_product_multiple_ins_error));
                return;
            }

            UiK.checkCanTagProduct(this, accounts[0], canTag -> {
                if (canTag) {
                    TagPeopleActivity.previewTagMedias(this, medias, fromType, AccountHelper.getCurrentPublisherId(), true);
                } else {
                    Utility.showTagProductInsNotFitDialog(this);
                }
                // The callback is a Kotlin function, so it must return Unit.
                return Unit.INSTANCE;
            });
        } else {
            TagPeopleActivity.previewTagMedias(this, medias, fromType, AccountHelper.getCurrentPublisherId(), true);
        }
    }

    private void toVideoEdit(MediaInfo mediaInfo) {
        GPUVideoActivity1.editVideo(this, mediaInfo, true, true, isTikTok);
    }

    private void onDone() {
        // New posts upload: TikTok goes straight to onUpload, other posts first pass the
        // default-account guide, which calls onUpload when it finishes. Stored items are saved in
        // place.
        if (ddItemBean == null) {
            if (isTikTok) {
                onUpload();
                return;
            }
            Utility.checkDefaultSocialAccountGuide(this, accountCell.getSelectedAccounts(), () -> {
                onUpload();
            });
        } else {
            saveLocalPost();
        }
    }

    private void showVideoPreview() {
        // Posted content shows the post's cover, other modes the local or remote cover path; load
        // failures fall back to the placeholder.
        Glide.with(this)
                .load(fromPosted ? postData.coverUrl : coverPath)
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(previewIv);
    }

    private void showTimeZone() {
        timeZoneCell.setRightText(mTimeZone.getID());
    }

    private void showPostTime() {
        if (mPostTime == null) {
            postTimeCell.setRightText(null);
        } else {
            // Times are formatted in the chosen zone, so the same instant reads differently after
            // a zone change.
            postTimeCell.setRightText(DateUtils.convertDateToString2(mPostTime, mTimeZone));
        }
    }

    private void showDeleteTime() {
        if (mDeleteTime == null) {
            deleteTimeCell.setRightText(null);
        } else {
            deleteTimeCell.setRightText(DateUtils.convertDateToString2(mDeleteTime, mTimeZone));
        }
    }

    private void pickTime(int type) {
        // Type 1 edits the post time and type 2 the delete time. An unset delete time starts the
        // picker at post time plus TIME_5_MINUTES.
        Date v = type == 1 ? mPostTime : mDeleteTime;
        Calendar time = Calendar.getInstance(mTimeZone);
        if (v != null) {
            time.setTime(v);
        } else {
            if (type == 2) {
                time.setTimeInMillis(mPostTime.getTime() + Constant.TIME_5_MINUTES);
            }
        }

        // The picker's earliest value is now plus TIME_5_MINUTES for the post time and post time
        // plus TIME_5_MINUTES for the delete time.
        Calendar minTime = Calendar.getInstance(mTimeZone);
        if (type == 1) {
            minTime.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        } else {
            minTime.setTimeInMillis(mPostTime.getTime() + Constant.TIME_5_MINUTES);
        }

        UiUtils.showDateTimePickerDialog(this, mTimeZone, time, type == 2, minTime, value -> {
            // selectedTime:  -1 表示删除
            if ("-1".equals(value)) {
                mDeleteTime = null;
                showDeleteTime();
                return;
            }
            // A value of "0" returns without changes.
            if ("0".equals(value)) {
                return;
            }

            Date selectedTime = DateUtils.parseStringToDate3(value, mTimeZone);

            if (selectedTime.getTime() < System.currentTimeMillis()) {
                showErrorTips(getString(R.string.text_time_invalid2));
                return;
            }

            // Rechecked after the dialog because the clock moves: with now at 10:00 and
            // TIME_4_MINUTES as four minutes, 10:03 is rejected and 10:05 accepted. The delete
            // time gets the same check against the post time.
            if (type == 1 && selectedTime.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                showErrorTips(getString(R.string.text_time_invalid4));
                return;
            }

            if (type == 2 && selectedTime.getTime() - mPostTime.getTime() <= Constant.TIME_4_MINUTES) {
                showErrorTips(getString(R.string.text_time_invalid3));
                return;
            }

            // A manual post time marks useBestTime as -1 and clears the best-time cell's selection
            // so the two do not disagree.
            if (type == 1) {
                updatePostTime(selectedTime);
                useBestTime = -1;
            } else {
                // The first delete time ever set asks for confirmation; either button marks the
                // feature as used, but only yes stores the time.
                if (SettingHelper.getInstance().isFeatureFirstUse("set_delete_time")) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                    builder.content(R.string.ensure_set_del_time);
                    builder.positiveText(R.string.dialog_text_yes).onPositive((dialog, which) -> {
                        SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                        mDeleteTime = selectedTime;
                        showDeleteTime();
                    });
                    builder.negativeText(R.string.toolbar_cancel).onNegative((dialog, which) -> {
                        SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                    });
                    builder.show();
                } else {
                    mDeleteTime = selectedTime;
                    showDeleteTime();
                }

            }

            if (type == 1 && mBestTimeCell.getVisibility() == View.VISIBLE) {
                mBestTimeCell.clearSelectedTime();
            }
        });
    }

    private void updatePostTime(Date selectedTime) {
        mPostTime = selectedTime;
        showPostTime();

        // update delete time  ,当它比 postTime 早或者少于5分钟时，更新
        if (mDeleteTime != null) {
            // 更新删除时间   比postTime 早
            if (mDeleteTime.getTime() < mPostTime.getTime() + Constant.TIME_5_MINUTES) {
                mDeleteTime.setTime(mPostTime.getTime() + Constant.TIME_5_MINUTES);
                showDeleteTime();
            }
        }
    }

    private String getDescriptionText() {
        return descriptionTv.getText().toString();
    }

    /**
     * Counts hashtags in the main first comment; used with the caption count for the shared
     * hashtag limit.
     */
    private int getFirstCommentUsedHashCount() {
        return SU.calculateHashCount(firstCommentCell.getRightText());
    }

    private int getDescriptionUsedHashCount() {
        return SU.calculateHashCount(descriptionTv.getText().toString());
    }


    private String getCaptionTextFb() {
        return captionEtFb.getText().toString();
    }

    private String getCommentTextFb() {
        return firstCommentCellFb.getRightText();
    }

    private String getCaptionTextTw() {
        return captionEtTw.getText().toString();
    }

    private String getCaptionLk() {
        return captionEtLk.getText().toString();
    }

    private String getCaptionTikTok() {
        return captionEtTikTok.getText().toString();
    }

    private String getCommentLk() {
        return firstCommentCellLk.getRightText();
    }

    private String getCommentTextTw() {
        return firstCommentCellTw.getRightText();
    }

    private void updateHashLeft() {
        // Both texts draw from one build-time hashtag limit: with a limit of 30, a caption with 20
        // and a comment with 12 leaves -2, which sets isOverflow and shows the count and comment
        // in the accent colour.
        int left = BuildConfig.HASH_KEY_NUM - getFirstCommentUsedHashCount() - getDescriptionUsedHashCount();
        hashtagLeftTv.setText(SU.format(getString(R.string.text_hash_left_i), left));
        isOverflow = left < 0;
        if (isOverflow) {
            hashtagLeftTv.setTextColor(getColor(R.color.colorAccent));
            firstCommentCell.setRightTextColor(R.color.colorAccent);
        } else {
            hashtagLeftTv.setTextColor(getColor(R.color.text_black));
            firstCommentCell.setRightTextColor(R.color.summaryTextColor);
        }
    }

    private void updateCharLeftTwitter() {
        // Twitter uses SU's own character count rather than String.length: a count of 290 gives
        // -10 and sets isTwitterOverflow.
        int left = 280 - SU.getCharCountForTwitter(getCaptionTextTw());
        charLeftTwitterTv.setText(SU.format(getString(R.string.chars_left), left));
        isTwitterOverflow = left < 0;
        charLeftTwitterTv.setTextColor(getColor(isTwitterOverflow ? R.color.colorAccent : R.color.text_black));
    }

    private void updateCharLeftLinkedIn() {
        // LinkedIn and TikTok limits use String.length, so 2250 TikTok characters leave -50 and
        // set the flag.
        int left = 3000 - getCaptionLk().length();
        charLeftLinkedInTv.setText(SU.format(getString(R.string.chars_left), left));
        isLinkedInOverflow = left < 0;
        charLeftLinkedInTv.setTextColor(getColor(isLinkedInOverflow ? R.color.colorAccent : R.color.text_black));
    }

    private void updateCharLeftTikTok() {
        int left = 2200 - getCaptionTikTok().length();
        charLeftTikTokTv.setText(SU.format(getString(R.string.chars_left), left));
        isTikTokOverflow = left < 0;
        charLeftTikTokTv.setTextColor(getColor(isTikTokOverflow ? R.color.colorAccent : R.color.text_black));
    }

    @Override
    public void onAccountChange() {
        // Any account change marks the screen dirty before the tabs are synced with the new
        // selection.
        onDataChanged();
        checkPlatformChange();
    }

    private void checkPlatformChange() {
        Set<Integer> newSet = accountCell.getSelectedAccountsPlatformType();
        // Nothing changes when the set of types is the same, even if the accounts within a type
        // changed.
        if (newSet.equals(platformTypes)) {
            return;
        }
        boolean hasAddFb = false;
        boolean hasAddIns = false;
        boolean hasAddTw = false;
        boolean hasAddLk = false;
        // A type counts as added only if it was missing before and has never been seeded, so the
        // hasCopy flags limit copying to once per type.
        if (newSet.contains(2) && !platformTypes.contains(2) && !hasCopyCaption2Fb) {
            hasAddFb = true;
            hasCopyCaption2Fb = true;
        }
        if (newSet.contains(1) && !platformTypes.contains(1) && !hasCopyCaption2Ins) {
            hasAddIns = true;
            hasCopyCaption2Ins = true;
        }
        if (newSet.contains(4) && !platformTypes.contains(4) && !hasCopyCaption2Tw) {
            hasAddTw = true;
            hasCopyCaption2Tw = true;
        }
        if (newSet.contains(7) && !platformTypes.contains(7) && !hasCopyCaption2Lk) {
            hasAddLk = true;
            hasCopyCaption2Lk = true;
        }
        platformTypes = newSet;
        // The current type is captured before changePlatform can replace it, so the copy below
        // reads the tab the user was editing. If that type was removed, the view moves to type 1
        // when selected, otherwise 9.
        int curPlatformType = currentSocialNetwork;
        if (newSet.contains(currentSocialNetwork)) {
            changeTitlePlatform(currentSocialNetwork);
        } else {
            changePlatform(platformTypes.contains(1) ? 1 : 9);
        }

        // Example: with only type 1 selected, adding a type 2 account copies the main caption,
        // comment and their maps into the type 2 fields; type 9 never receives a copy.
        String curCaption = getCaptionET(curPlatformType).getText().toString();
        String curComment = getFirstCommentCell(curPlatformType).getRightText();
        String curMapHistory = getCaptionMap(curPlatformType, 0);
        String curMapSaved = getCaptionMap(curPlatformType, 1);
        String curMapSuggest = getCaptionMap(curPlatformType, 2);
        String curCommentMapHistory = getFirstCommentMap(curPlatformType, 0);
        String curCommentMapSaved = getFirstCommentMap(curPlatformType, 1);
        String curCommentMapSuggest = getFirstCommentMap(curPlatformType, 2);
        if (hasAddFb) {
            captionEtFb.setText(curCaption);
            selectedMapHistoryFb = curMapHistory;
            selectedMapSavedFb = curMapSaved;
            selectedMapSuggestFb = curMapSuggest;
            firstCommentCellFb.setRightText(curComment);
            mapHistory_fb = curCommentMapHistory;
            mapSaved_fb = curCommentMapSaved;
            mapSuggest_fb = curCommentMapSuggest;
        }
        if (hasAddIns) {
            descriptionTv.setText(curCaption);
            selectedMapHistory = curMapHistory;
            selectedMapSaved = curMapSaved;
            selectedMapSuggest = curMapSuggest;
            firstCommentCell.setRightText(curComment);
            mapHistory = curCommentMapHistory;
            mapSaved = curCommentMapSaved;
            mapSuggest = curCommentMapSuggest;
        }
        if (hasAddTw) {
            captionEtTw.setText(curCaption);
            selectedMapHistoryTw = curMapHistory;
            selectedMapSavedTw = curMapSaved;
            selectedMapSuggestTw = curMapSuggest;
            firstCommentCellTw.setRightText(curComment);
            mapHistory_tw = curCommentMapHistory;
            mapSaved_tw = curCommentMapSaved;
            mapSuggest_tw = curCommentMapSuggest;
            updateCharLeftTwitter();
        }
        if (hasAddLk) {
            captionEtLk.setText(curCaption);
            selectedMapHistoryLk = curMapHistory;
            selectedMapSavedLk = curMapSaved;
            selectedMapSuggestLk = curMapSuggest;
            firstCommentCellLk.setRightText(curComment);
            mapHistory_lk = curCommentMapHistory;
            mapSaved_lk = curCommentMapSaved;
            mapSuggest_lk = curCommentMapSuggest;
            updateCharLeftLinkedIn();
        }
    }

    private TextView getCaptionET(int type) {
        // Any type not listed, such as 7, maps to the LinkedIn caption view.
        switch (type) {
            case 1:
                return descriptionTv;
            case 2:
                return captionEtFb;
            case 4:
                return captionEtTw;
            case 9:
                return captionEtTikTok;
            default:
                return captionEtLk;
        }
    }

    private ItemMoreTextCell getFirstCommentCell(int type) {
        // Types other than 1, 2 and 4, including 9, map to the LinkedIn comment cell.
        switch (type) {
            case 1:
                return firstCommentCell;
            case 2:
                return firstCommentCellFb;
            case 4:
                return firstCommentCellTw;
            default:
                return firstCommentCellLk;
        }
    }

    /**
     * Key 0 reads the history map, 1 the saved map and any other key the suggest map for the given
     * type.
     */
    private String getCaptionMap(int type, int key) {
        String result;
        switch (type) {
            case 1:
                if (key == 0) {
                    result = selectedMapHistory;
                } else if (key == 1) {
                    result = selectedMapSaved;
                } else {
                    result = selectedMapSuggest;
                }
                break;
            case 2:
                if (key == 0) {
                    result = selectedMapHistoryFb;
                } else if (key == 1) {
                    result = selectedMapSavedFb;
                } else {
                    result = selectedMapSuggestFb;
                }
                break;
            case 4:
                if (key == 0) {
                    result = selectedMapHistoryTw;
                } else if (key == 1) {
                    result = selectedMapSavedTw;
                } else {
                    result = selectedMapSuggestTw;
                }
                break;
            case 9:
                if (key == 0) {
                    result = selectedMapHistoryTikTok;
                } else if (key == 1) {
                    result = selectedMapSavedTikTok;
                } else {
                    result = selectedMapSuggestTikTok;
                }
                break;
            default:
                if (key == 0) {
                    result = selectedMapHistoryLk;
                } else if (key == 1) {
                    result = selectedMapSavedLk;
                } else {
                    result = selectedMapSuggestLk;
                }
                break;
        }
        return result;
    }

    private String getFirstCommentMap(int type, int key) {
        String result;
        switch (type) {
            case 1:
                if (key == 0) {
                    result = mapHistory;
                } else if (key == 1) {
                    result = mapSaved;
                } else {
                    result = mapSuggest;
                }
                break;
            case 2:
                if (key == 0) {
                    result = mapHistory_fb;
                } else if (key == 1) {
                    result = mapSaved_fb;
                } else {
                    result = mapSuggest_fb;
                }
                break;
            case 4:
                if (key == 0) {
                    result = mapHistory_tw;
                } else if (key == 1) {
                    result = mapSaved_tw;
                } else {
                    result = mapSuggest_tw;
                }
                break;
            default:
                if (key == 0) {
                    result = mapHistory_lk;
                } else if (key == 1) {
                    result = mapSaved_lk;
                } else {
                    result = mapSuggest_lk;
                }
                break;
        }
        return result;
    }

    private void updateErrorIcon() {
        // With one selected type the tab row is hidden, so no icons are updated.
        if (platformTypes.size() == 1) {
            return;
        }
        boolean insError = false;
        boolean twError = false;
        boolean tkError = false;
        if (platformTypes.contains(1) && isOverflow) {
            insError = true;
        }
        // Twitter is marked when its caption overflow flag is set or its first comment exceeds 280
        // counted characters; the duration check below marks it whether or not type 4 is selected.
        if (platformTypes.contains(4)) {
            if (isTwitterOverflow || SU.getCharCountForTwitter(getCommentTextTw()) > 280) {
                twError = true;
            }
        }
        if (platformTypes.contains(9)) {
            if (whoCanWatch == null) {
                tkError = true;
            }
        }
        if (conformTwitterMedia() == 2) {
            twError = true;
        }
        // INVISIBLE rather than GONE keeps the tab layout from shifting when icons toggle.
        insErrorIcon.setVisibility(insError ? View.VISIBLE : View.INVISIBLE);
        twErrorIcon.setVisibility(twError ? View.VISIBLE : View.INVISIBLE);
        tkErrorIcon.setVisibility(tkError ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean conformFacebookMedia() {
        // The duration is compared with the constant times 1000; the limit itself is excluded.
        return duration < Constant.MAX_DURATION_FACEBOOK_POST * 1000;
    }

    @Override
    public int conformTwitterMedia() {
        // Returns 2 when the video is longer than the limit times 1000; the done handler and
        // updateErrorIcon treat 2 as too long.
        return duration > Constant.MAX_DURATION_TWITTER_POST * 1000 ? 2 : 0;
    }

    @Override
    public int conformInstagramMedia() {
        return 0;
    }

    @Override
    public int conformLinkedInMedia() {
        return 0;
    }

    @Override
    public int conformMyBusinessMedia() {
        return 0;
    }

    @Override
    public boolean isDifferentTimeMode() {
        return false;
    }

    @Override
    public boolean checkHasProduct() {
        return Utility.notEmpty(productTags);
    }

    @Override
    public void cellOnClick() {

    }

    public boolean isTikTok() {
        return isTikTok;
    }

    private void onUpload() {
        int[] selectedAccounts = accountCell.getSelectedAccounts();

        // 检查auto post count
        String autoPostErrMsg = AccountHelper.checkAutoPostCount(selectedAccounts, 1);
        if (autoPostErrMsg != null) {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_error_title)
                    .positiveText(R.string.upgrade_plan)
                    .negativeText(R.string.toolbar_cancel)
                    .content(SU.format(getString(R.string.not_enough_autopost), autoPostErrMsg))
                    .onPositive((dialog, which) -> Utility.startWeb(this))
                    .show();
            return;
        }

        // One PostExtraData instance is built and set on every task, carrying the repost and
        // best-time feature names and TikTok settings when type 9 is selected.
        PostExtraData extraData = new PostExtraData();
        extraData.features = new ArrayList<>();
        if (fromInsRepost()) {
            extraData.features.add("search_repost");
        }
        if (useBestTime == 1) {
            extraData.features.add("best_time");
        }
        if (platformTypes.contains(9)) {
            extraData.tiktok = new TiktokSettings();
            extraData.tiktok.whoCanWatch = whoCanWatch;
            extraData.tiktok.allowComment = tiktokAllowComment.isChecked();
            extraData.tiktok.allowDuet = tiktokAllowDuet.isChecked();
            extraData.tiktok.allowStitch = tiktokAllowStitch.isChecked();
        }

        MediaExtraData mediaExtraData = getIntent().getParcelableExtra("mediaExtraData");

        String publishers = SU.intArr2String(selectedAccounts);


        List<DDItemBean> tasks = new ArrayList<>();
        for (int pk : selectedAccounts) {

            DDItemBean ddItemBean = new DDItemBean();
            ddItemBean.setUserPK(pk);
            // Ids come from the clock, so the short sleep at the end of each pass gives the next
            // task a later millisecond and a distinct id.
            ddItemBean.setId(System.currentTimeMillis());
            ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
            ddItemBean.setType(1);
            ddItemBean.setSendPublishers(publishers);

            ddItemBean.setExtraDataObj(extraData);

            // Each account gets the fields of its network: Instagram gets title, feed flag, main
            // caption, comment and location; Facebook and TikTok their own captions; any other
            // account gets the Twitter caption and comment.
            if (AccountHelper.isInstagram(pk)) {
                ddItemBean.setIGTV(true);
                ddItemBean.setTitle(titleTv.getText().toString());
                ddItemBean.setIgtvFeedPreview(share2FeedSwitch.isChecked());
                ddItemBean.setCaption(getDescriptionText());
                ddItemBean.setFirstComment(firstCommentCell.getRightText());
                ddItemBean.setLocation(locationCell.getLocation());
            } else if (AccountHelper.isFacebook(pk)) {
                ddItemBean.setCaption(getCaptionTextFb());
                ddItemBean.setFirstComment(getCommentTextFb());
            } else if (AccountHelper.isTikTok(pk)) {
                ddItemBean.setCaption(getCaptionTikTok());
            } else {
                ddItemBean.setCaption(getCaptionTextTw());
                ddItemBean.setFirstComment(getCommentTextTw());
            }

            ddItemBean.setPostTime(mPostTime);
            ddItemBean.setDeleteTime(mDeleteTime);
            ddItemBean.setTimeZoneID(mTimeZone.getID());

            // media
            RealmList<Media2> mediaList = new RealmList<>();
            Media2 media;
            // Posted media with a remote URL are marked as posting again with edit type 1; local
            // posted media and new videos use edit type 10.
            if (fromPosted) {
                if (postData.medias.get(0).url.startsWith("http")) {
                    ddItemBean.setEditType(1);
                    ddItemBean.setPostAgain(true);

                } else {
                    ddItemBean.setEditType(10);
                }
                media = Media2.media1To2(postData.medias.get(0), null);
            } else {
                ddItemBean.setEditType(10);
                media = new Media2();
                media.setFileUrl(videoPath);
                media.setCoverUrl(coverPath);
                media.setMediaType(2);
                media.setDuration(duration);
                if (mediaExtraData != null) {
                    media.setSourceType(mediaExtraData.sourceType);
                    media.setSourceId(mediaExtraData.sourceId);
                    media.setCoverOffset(mediaExtraData.cover_offset);
                }
            }
            // Tags, products and the audio name are attached only for Instagram accounts; an empty
            // product list is stored as null.
            if (AccountHelper.isInstagram(pk)) {
                media.setUserTags(UserTag2.tag1ToTag2(userTags, null));
                if (Utility.notEmpty(productTags)) {
                    media.setProducts(new RealmList<>(productTags.toArray(new TagProduct[0])));
                } else {
                    media.setProducts(null);
                }
                media.setAudioName(audioName);
            }
            mediaList.add(media);

            ddItemBean.setMediaList(mediaList);
            tasks.add(ddItemBean);
            SystemClock.sleep(3);
        }

        // An empty selection creates no tasks, so nothing is saved or uploaded.
        if (tasks.size() == 0) {
            return;
        }

        if (isDefaultTimeOn()) {
            Utility.savePresetTimeHistory(tasks, mPostTime, mTimeZone.getID(), 2);
        }

        // The draft is deleted in its own synchronous transaction before the new tasks are
        // written.
        if (draftBean != null) {
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DraftBean result = realm.where(DraftBean.class).equalTo("id", draftBean.getId()).findFirst();
                    if (result != null) {
                        result.deleteFromRealm();
                    }
                }
            });
        }

        // Ids are copied out first so the success callback can start UploadService without
        // touching the inserted objects.
        long[] itemIds = new long[tasks.size()];
        for (int i = 0; i < tasks.size(); i++) {
            itemIds[i] = tasks.get(i).getId();
        }

        // Tasks are inserted asynchronously; after the commit the upload service gets the ids,
        // then a repost returns OK to its caller and other posts open the home screen. Failures
        // are only printed.
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            realm.insert(tasks);
        }, () -> {
            UploadService.addTask(this, itemIds);
            if (fromInsRepost()) {
                showSuccessToast(getString(R.string.uploading));
                setResult(RESULT_OK);
                finish();
            } else {
                HomeActivity.startHome(IGTVScheduleActivity.this, Utility.getHomePageAccount(selectedAccounts));
            }
        }, Throwable::printStackTrace);
    }

    private void saveLocalPost() {
        // ddItemBean is a Realm-managed object, so every change happens inside this transaction;
        // tags, products and location are converted to managed objects with the same realm.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Media2 media = ddItemBean.getMediaList().get(0);
            media.setFileUrl(videoPath);
            media.setCoverUrl(coverPath);
            media.setUserTags(UserTag2.tag1ToTag2(userTags, realm));
            if (Utility.notEmpty(productTags)) {
                media.setProducts(TagProduct.createManagedRealmList(realm, productTags));
            } else {
                media.setProducts(null);
            }
            media.setAudioName(audioName);

            ddItemBean.setTitle(titleTv.getText().toString());
            ddItemBean.setIgtvFeedPreview(share2FeedSwitch.isChecked());
            ddItemBean.setFirstComment(firstCommentCell.getRightText());

            Location location = locationCell.getLocation();
            if (location != null) {
                ddItemBean.setLocation(location.createRealmObject(realm));
            } else {
                ddItemBean.setLocation(null);
            }
            if (useBestTime != 0) {
                ddItemBean.extraData_setUseFeature("best_time", useBestTime == 1);
            }
            ddItemBean.setTimeZoneID(mTimeZone.getID());
            ddItemBean.setPostTime(mPostTime);
            ddItemBean.setDeleteTime(mDeleteTime);

            boolean fromFailed = getIntent().getBooleanExtra("fromFailed", false);
            // Saving a failed item resets its status to confirmed.
            if (fromFailed) {
                ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);

            }

            boolean isFromDD = getIntent().getBooleanExtra("fromDD", false);
            // With fromDD each selected type writes its own caption field; otherwise the single
            // caption comes from the TikTok or main view depending on isTikTok.
            if (isFromDD) {
                if (platformTypes.contains(1)) {
                    ddItemBean.setCaption(getDescriptionText());
                }
                if (platformTypes.contains(9)) {
                    ddItemBean.setCaptionTk(getCaptionTikTok());
                }
            } else {
                TextView captionET = isTikTok ? captionEtTikTok : descriptionTv;
                ddItemBean.setCaption(captionET.getText().toString());
            }

            // TikTok settings are merged into any existing extra data so other stored fields are
            // kept.
            if (isTikTok || (isFromDD && platformTypes.contains(9))) {
                PostExtraData extraData = ddItemBean.getExtraDataObj();
                if (extraData == null) {
                    extraData = new PostExtraData();
                }
                if (extraData.tiktok == null) {
                    extraData.tiktok = new TiktokSettings();
                }
                extraData.tiktok.whoCanWatch = whoCanWatch;
                extraData.tiktok.allowComment = tiktokAllowComment.isChecked();
                extraData.tiktok.allowDuet = tiktokAllowDuet.isChecked();
                extraData.tiktok.allowStitch = tiktokAllowStitch.isChecked();
                ddItemBean.setExtraDataObj(extraData);
            }

            // Accounts are only rewritten when the user could change them.
            if (accountCell.getVisibility() == View.VISIBLE) {
                ddItemBean.setAccountPKs(accountCell.getSelectedAccounts());
            }
        });

        Intent intent = new Intent();
        intent.putExtra("id", ddItemBean.getId());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Edits of stored items and repost flows close directly; only new or draft posts go
        // through the draft check.
        if (checkSaveDraft) {
            checkSaveDraft();
        } else {
            super.onBackPressed();
        }
    }

    private void checkSaveDraft() {
        // Caption and title results do not call onDataChanged, so a changed ins caption or title is
        // detected here by comparing it with the text loaded at start.
        if (!descriptionTv.getText().toString().equals(des_bak)
                || !titleTv.getText().toString().equals(title_bak == null ? "" : title_bak)) {
            onDataChanged();
        }
        if (!dataChanged) {
            finish();
            return;
        }

        // An existing draft is overwritten silently with a toast; a new post asks whether to save
        // or discard.
        if (draftBean != null) {
            showToast(R.string.changes_saved);
            saveDraftToDB(draftBean.getId());
            finish();
            return;
        }
        saveDraftDialog();
    }

    private void saveDraftDialog() {
        DialogHelper.showDialogTwoButton(this,
                R.string.save_draft,
                R.string.discard,
                R.string.save_draft_note, new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        saveDraftToDB(0);
                        finish();
                    }

                    @Override
                    public void onButtonNegaClick() {
                        finish();
                    }
                });

    }

    /**
     * draftId 0 creates a new draft with a timestamp id. A positive id reuses it, so
     * copyToRealmOrUpdate replaces the old draft. Only the main and TikTok captions, the main
     * comment and the first media fields are kept, and a draft does not store post or delete times.
     */
    private void saveDraftToDB(long draftId) {
        DDItemBean ddItem = new DDItemBean();
        ddItem.setId(System.currentTimeMillis());
        ddItem.setType(1);
        ddItem.setUploadStatus(DDItemBean.STATUS_DRAFT);

        ddItem.setAccountPKs(accountCell.getSelectedAccounts());

        ddItem.setTimeZoneID(mTimeZone.getID());

        ddItem.setTitle(titleTv.getText().toString());
        ddItem.setCaption(descriptionTv.getText().toString());
        ddItem.setCaptionTk(getCaptionTikTok());
        ddItem.setFirstComment(firstCommentCell.getRightText());

        if (platformTypes.contains(9)) {
            // TikTok settings build on the existing draft's extra data when it has any, otherwise
            // on a new object.
            PostExtraData extraData = UiK.getPostExtraDataFromDraft(draftBean);
            if (extraData == null) {
                extraData = new PostExtraData();
            }
            if (extraData.tiktok == null) {
                extraData.tiktok = new TiktokSettings();
            }
            extraData.tiktok.whoCanWatch = whoCanWatch;
            extraData.tiktok.allowComment = tiktokAllowComment.isChecked();
            extraData.tiktok.allowDuet = tiktokAllowDuet.isChecked();
            extraData.tiktok.allowStitch = tiktokAllowStitch.isChecked();
            ddItem.setExtraDataObj(extraData);
        }
        Media2 media = new Media2();
        media.setFileUrl(videoPath);
        media.setCoverUrl(coverPath);
        media.setDuration(duration);
        media.setMediaType(2);
        RealmList<Media2> mediaList = new RealmList<>();
        mediaList.add(media);
        ddItem.setMediaList(mediaList);

        DraftBean draft = new DraftBean();
        draft.setId(draftId > 0 ? draftId : System.currentTimeMillis());
        draft.setType(isTikTok ? 1 : 5);
        draft.setPublisherId(AccountHelper.getCurrentPublisherId());
        draft.setDefaultTimeOn(isDefaultTimeOn());
        RealmList<DDItemBean> ddItems = new RealmList<>();
        ddItems.add(ddItem);
        draft.setDdItems(ddItems);

        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.copyToRealmOrUpdate(draft);
        });
        // Sends the update-draft action locally after the write commits.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evbevik.action_update_draft"));
    }

    private void onDataChanged() {
        // A one-way latch: once true it stays true for the life of the screen.
        if (!dataChanged) {
            dataChanged = true;
        }
    }

    /**
     * Read from the intent on each call; true only when the caller passed fromInsRepost.
     */
    private boolean fromInsRepost() {
        return getIntent().getBooleanExtra("fromInsRepost", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // update time zone
                case REQ_PICK_TIME_ZONE:
                    onDataChanged();
                    TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
                    // Only the zone changes; the stored instants stay the same and are redrawn in
                    // the new zone, and the best-time cell is told about it when shown.
                    mTimeZone = TimeZone.getTimeZone(timeZoneData.TimeZoneId);
                    showTimeZone();
                    showPostTime();
                    showDeleteTime();
                    if (mBestTimeCell.getVisibility() == View.VISIBLE) {
                        mBestTimeCell.setTimeZone(mTimeZone);
                    }
                    break;
                case REQ_CODE_CAPTION_INPUT: {
                    String text = data.getStringExtra("caption");
                    String map_history = data.getStringExtra("map_history");
                    String map_saved = data.getStringExtra("map_saved");
                    String map_suggest = data.getStringExtra("map_suggest");
                    // The result goes to the caption view of the tab that is visible now, which is
                    // the one that opened the editor. Only type 1 updates the hashtag count and
                    // types 4, 7 and 9 their character counts.
                    if (currentSocialNetwork == 1) {
                        descriptionTv.setText(text);
                        updateHashLeft();
                        selectedMapHistory = map_history;
                        selectedMapSaved = map_saved;
                        selectedMapSuggest = map_suggest;
                    } else if (currentSocialNetwork == 2) {
                        captionEtFb.setText(text);
                        selectedMapHistoryFb = map_history;
                        selectedMapSavedFb = map_saved;
                        selectedMapSuggestFb = map_suggest;
                    } else if (currentSocialNetwork == 4) {
                        captionEtTw.setText(text);
                        updateCharLeftTwitter();
                        selectedMapHistoryTw = map_history;
                        selectedMapSavedTw = map_saved;
                        selectedMapSuggestTw = map_suggest;
                    } else if (currentSocialNetwork == 7) {
                        captionEtLk.setText(text);
                        updateCharLeftLinkedIn();
                        selectedMapHistoryLk = map_history;
                        selectedMapSavedLk = map_saved;
                        selectedMapSuggestLk = map_suggest;
                    } else if (currentSocialNetwork == 9) {
                        captionEtTikTok.setText(text);
                        updateCharLeftTikTok();
                        selectedMapHistoryTikTok = map_history;
                        selectedMapSavedTikTok = map_saved;
                        selectedMapSuggestTikTok = map_suggest;
                    }
                    updateErrorIcon();
                    break;
                }
                case REQ_FIRST_COMMENT: {
                    onDataChanged();
                    String comment = data.getStringExtra("comment");
                    String map_history = data.getStringExtra("map_history");
                    String map_saved = data.getStringExtra("map_saved");
                    String map_suggest = data.getStringExtra("map_suggest");
                    // Type 9 has no first-comment field, so its result is not stored.
                    if (currentSocialNetwork == 1) {
                        firstCommentCell.setRightText(comment);
                        updateHashLeft();
                        mapHistory = map_history;
                        mapSaved = map_saved;
                        mapSuggest = map_suggest;
                    } else if (currentSocialNetwork == 2) {
                        firstCommentCellFb.setRightText(comment);
                        mapHistory_fb = map_history;
                        mapSaved_fb = map_saved;
                        mapSuggest_fb = map_suggest;
                    } else if (currentSocialNetwork == 4) {
                        firstCommentCellTw.setRightText(comment);
                        mapHistory_tw = map_history;
                        mapSaved_tw = map_saved;
                        mapSuggest_tw = map_suggest;
                    } else if (currentSocialNetwork == 7) {
                        firstCommentCellLk.setRightText(comment);
                        mapHistory_lk = map_history;
                        mapSaved_lk = map_saved;
                        mapSuggest_lk = map_suggest;
                    }
                    updateErrorIcon();
                    break;
                }
                case REQ_CODE_TITLE_INPUT:
                    String title = data.getStringExtra("caption");
                    titleTv.setText(title);
                    updateErrorIcon();
                    break;
                case LocationSearchActivity.REQ_CODE_LOCATION_SEARCH:
                    Location location = data.getParcelableExtra("result_data");
                    locationCell.setEditLocation(location);
                    break;
                case TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE: {
                    // The tag screen returns the media list; null lists clear the stored tags or
                    // products, and both summaries are redrawn.
                    ArrayList<Media> medias = data.getParcelableArrayListExtra("result_data");
                    if (medias.get(0).userTags != null) {
                        userTags = new ArrayList<>(medias.get(0).userTags);
                    } else {
                        userTags = null;
                    }
                    if (medias.get(0).products != null) {
                        productTags = new ArrayList<>(medias.get(0).products);
                    } else {
                        productTags = null;
                    }
                    showTagPeople(UiUtils.createTagBean(medias, false));
                    showTagProduct(UiUtils.createTagBeanForProduct(medias, false));
                    break;
                }
                case GPUVideoActivity1.REQ_VIDEO_EDIT:
                    onDataChanged();
                    // The edited video and cover replace postData's fields in posted mode and the
                    // path fields otherwise, so previews and uploads use the edited files.
                    String cutPath = data.getStringArrayListExtra("result_data").get(0);
                    String coverPath = data.getStringArrayListExtra("cover_path").get(0);
                    if (fromPosted) {
                        postData.mediaUrl = cutPath;
                        postData.coverUrl = coverPath;
                        postData.medias.get(0).url = cutPath;
                        postData.medias.get(0).coverUrl = coverPath;
                    } else {
                        this.videoPath = cutPath;
                        this.coverPath = coverPath;
                    }
                    showVideoPreview();
                    break;
            }
        }
    }

    /**
     * New-video entry: passes the file paths, duration, texts and flags that init reads when no
     * draft or item id is given.
     */
    public static void startPage(Activity activity, int requestCode, String videoPath, String coverPath, int duration, boolean hasSelectCoverOrFilter, MediaExtraData mediaExtraData, String title, String description, boolean fromInsRepost, boolean isTikTok) {
        Intent intent = new Intent(activity, IGTVScheduleActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("coverPath", coverPath);
        intent.putExtra("duration", duration);
        intent.putExtra("hasSelectCoverOrFilter", hasSelectCoverOrFilter);
        intent.putExtra("mediaExtraData", mediaExtraData);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("fromInsRepost", fromInsRepost);
        intent.putExtra("isTikTok", isTikTok);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Draft entry starts without a result request, so the caller is not told when the screen
     * closes.
     */
    public static void startPageFromDraft(Context context, long draftId, boolean isTikTok) {
        Intent intent = new Intent(context, IGTVScheduleActivity.class);
        intent.putExtra("draftId", draftId);
        intent.putExtra("isTikTok", isTikTok);
        context.startActivity(intent);
    }

    /**
     * Failed-item entry: the fromFailed flag hides the account cell and best-time rows and makes
     * saving reset the upload status.
     */
    public static void startPageFromFailed(Fragment fragment, int requestCode, long ddItemId, boolean isTikTok) {
        Intent intent = new Intent(fragment.getActivity(), IGTVScheduleActivity.class);
        intent.putExtra("ddItemId", ddItemId);
        intent.putExtra("fromFailed", true);
        intent.putExtra("isTikTok", isTikTok);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit entry for a stored item; fromDD decides whether accounts and both captions can be
     * edited and whether the media can be removed.
     */
    public static void startPageEditContent(Activity activity, int requestCode, long id, boolean fromDD, boolean isTikTok) {
        Intent intent = new Intent(activity, IGTVScheduleActivity.class);
        intent.putExtra("ddItemId", id);
        intent.putExtra("fromDD", fromDD);
        intent.putExtra("isTikTok", isTikTok);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Posted entry: the whole post is parcelled, and its first media supplies the video, tags and
     * texts.
     */
    public static void startPageFromPosted(Context context, Posted post, boolean isTikTok) {
        Intent intent = new Intent(context, IGTVScheduleActivity.class);
        intent.putExtra("postData", post);
        intent.putExtra("fromPosted", true);
        intent.putExtra("isTikTok", isTikTok);
        context.startActivity(intent);
    }
}
