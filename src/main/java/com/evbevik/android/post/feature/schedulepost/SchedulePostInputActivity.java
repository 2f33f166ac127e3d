/*
 * Collects everything needed to schedule one post to several platforms: a caption per platform,
 * first comments, location, tags, a board, a link and post times. It then validates the input and
 * hands it to the presenter, or stores it as a local Realm draft. Each platform number (1, 2, 4,
 * 5, 7, 10, 12) owns its own caption EditText, three caption-selection maps and, for most, a
 * first-comment cell, and changePlatform only swaps which of these are visible. initialize reads
 * the launching Intent (posted data, a saved-file list, a draft id or raw media lists), feeds the
 * presenter, then runs the setup steps in a fixed order while isInit is true. Child screens for
 * captions, comments, tags, boards, time zones and media edits report back through
 * onActivityResult, which writes each result into the matching platform's fields. Leaving goes
 * through checkSaveDraft, which finishes, saves silently or asks before saving.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.LinkSummaryBean;
import com.evbevik.android.post.bean.LinkedInData;
import com.evbevik.android.post.bean.LinkedInMention;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.PostTimePublisher;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.TimeData;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.igtv.IGTVTitleInputActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.PostTimeAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSavedFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSuggestFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionHistoryAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSavedAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.ShareLinkView;
import com.evbevik.android.post.widget.TopToast;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The activity is the presenter's View and also receives callbacks from the caption watchers, the
 * caption list fragments, the preset-time switch, the account cell and the post-time adapter, so
 * those widgets call straight back into the methods below instead of through listeners kept
 * elsewhere.
 */
public class SchedulePostInputActivity extends BaseActivity implements SchedulePostInputContract.View,
        CaptionWatcherHelper.AfterTextChangeCallback, BaseFragment.SimpleCallback,
        ItemSwitchTextCell.OnCheckedChangedListener, ItemAddAccountCell.AccountChangeListener,
        ItemAddAccountCell.Callback, PostTimeAdapter.Callback, ItemAddAccountCell.StoryMediaCallback,
        ItemAddAccountCell.BeforeCheck {

    /**
     * Request codes passed to child screens; each value routes one result to its own branch of
     * onActivityResult, so every code must stay distinct from the others and from the
     * GPUImageActivityKt, GPUVideoActivity1, GalleryPreviewActivity and TagPeopleActivity codes
     * and the literal 66 tested there.
     */
    public static final int REQ_CODE_CAPTION_INPUT = 2601;
    public static final int REQ_PREVIEW = 2602;
    /**
     * REQ_FROM_REPOST is the code the static launchers below use when they start this screen for a
     * result from another activity; this class itself does not handle it in onActivityResult.
     */
    public static final int REQ_FROM_REPOST = 2603;
    public static final int REQ_TO_SCHEDULE = 2604;
    public static final int REQ_FIRST_COMMENT = 2659;
    /**
     * The per-platform caption codes append one more digit to 2601; only the codes for platforms
     * 1, 2, 4, 7 and 5 are in the list that triggers checkCopyCaption after a result.
     */
    public static final int REQ_CODE_CAPTION_INPUT_FB = 26011;
    public static final int REQ_CODE_CAPTION_INPUT_TW = 26012;
    public static final int REQ_CODE_CAPTION_INPUT_LK = 26013;
    public static final int REQ_CODE_CAPTION_INPUT_PIN = 26014;
    public static final int REQ_CODE_TITLE_INPUT_PIN = 26015;
    public static final int REQ_CODE_SELECT_BOARD = 26016;
    public static final int REQ_CODE_CAPTION_GB = 26017;
    public static final int REQ_CODE_CAPTION_THREADS = 26018;
    /**
     * Used only while the per-account time sheet opened by onItemClick is showing; the result
     * updates cur_timeZone and the sheet's cells.
     */
    public static final int REQ_PICK_TIME_ZONE = 2821;

    /**
     * Caption snapshots taken at the end of initialize and after each gallery result;
     * hasEditCaption compares the four current captions against them, and only these four captions
     * take part in that comparison.
     */
    private String caption_bak = "";
    private String caption_fb_bak = "";
    private String caption_tw_bak = "";
    private String caption_pin_bak = "";

    /**
     * Account picker; getSelectedAccounts and both platform-type sets are read from it, and it
     * calls back through onAccountChange, checkMedia, cellOnClick and the other interfaces this
     * class implements.
     */
    @BindView(R.id.spi_add_account_cell)
    ItemAddAccountCell addAccountCell;
    @BindView(R.id.spi_boards)
    ItemMoreTextCell boardCell;
    @BindView(R.id.spi_back)
    View backIcon;
    @BindView(R.id.spi_tv_right)
    TextView doneTv;

    /**
     * Shown by changeTitlePlatform only while two to five platform types are selected.
     */
    @BindView(R.id.spi_title_platform_add)
    View addPlatformIcon;

    /**
     * Each platform tab is a container with an icon, an error icon and an underline; all
     * containers share one parent LinearLayout, the tab row that initAccounts reorders and
     * getPlatformIndex indexes into.
     */
    @BindView(R.id.spi_title_platform4_ct)
    View lkContainer;
    @BindView(R.id.spi_title_platform4)
    ImageView lkIcon;
    @BindView(R.id.spi_title_platform4_error)
    ImageView lkErrorIcon;
    @BindView(R.id.spi_title_platform4_line)
    View lkLine;
    @BindView(R.id.spi_link_card_lk)
    ShareLinkView shareLinkViewLk;

    @BindView(R.id.spi_title_platform1_ct)
    View insContainer;
    @BindView(R.id.spi_title_platform1)
    ImageView insIcon;
    @BindView(R.id.spi_title_platform1_error)
    ImageView insErrorIcon;
    @BindView(R.id.spi_title_platform1_line)
    View insLine;

    @BindView(R.id.spi_title_platform2_ct)
    View fbContainer;
    @BindView(R.id.spi_title_platform2)
    ImageView fbIcon;
    @BindView(R.id.spi_title_platform2_error)
    ImageView fbErrorIcon;
    @BindView(R.id.spi_title_platform2_line)
    View fbLine;
    @BindView(R.id.spi_link_card_fb)
    ShareLinkView shareLinkViewFb;

    @BindView(R.id.spi_title_platform3_ct)
    View twContainer;
    @BindView(R.id.spi_title_platform3)
    ImageView twIcon;
    @BindView(R.id.spi_title_platform3_error)
    ImageView twErrorIcon;
    @BindView(R.id.spi_title_platform3_line)
    View twLine;

    @BindView(R.id.spi_title_platform5_ct)
    View pinContainer;
    @BindView(R.id.spi_title_platform5)
    ImageView pinIcon;
    @BindView(R.id.spi_title_platform5_error)
    ImageView pinErrorIcon;
    @BindView(R.id.spi_title_platform5_line)
    View pinLine;

    @BindView(R.id.spi_title_platform7_ct)
    View gbContainer;
    @BindView(R.id.spi_title_platform7)
    ImageView gbIcon;
    @BindView(R.id.spi_title_platform7_error)
    ImageView gbErrorIcon;
    @BindView(R.id.spi_title_platform7_line)
    View gbLine;

    /**
     * The tab for platform 12 has no error icon, so updateErrorIcon never marks it.
     */
    @BindView(R.id.spi_title_platform8_ct)
    View threadsContainer;
    @BindView(R.id.spi_title_platform8)
    ImageView threadsIcon;
    @BindView(R.id.spi_title_platform8_line)
    View threadsLine;

    /**
     * One caption container per platform; changePlatform shows only the one matching
     * currentSocialNetwork, and text in the hidden containers is kept as it is.
     */
    @BindView(R.id.schedule_input_caption_ct1)
    View captionContainerIns;
    @BindView(R.id.schedule_input_caption_ct2)
    View captionContainerFb;
    @BindView(R.id.schedule_input_caption_ct5)
    View captionContainerPin;
    @BindView(R.id.schedule_input_caption_ct3)
    View captionContainerTw;
    @BindView(R.id.schedule_input_caption_ct4)
    View captionContainerLk;
    @BindView(R.id.schedule_input_caption_ct7)
    View captionContainerGb;
    @BindView(R.id.schedule_input_caption_ct8)
    View captionContainerThreads;

    /**
     * There is no tag container for platform 10, so nothing below the caption is shown for it
     * apart from what checkCaptionBottomDiv controls.
     */
    @BindView(R.id.tag_container_platform1)
    View tagContainerIns;
    @BindView(R.id.tag_container_platform2)
    View tagContainerFb;
    @BindView(R.id.tag_container_platform3)
    View tagContainerTw;
    @BindView(R.id.tag_container_platform5)
    View tagContainerPin;
    @BindView(R.id.tag_container_platform4)
    View tagContainerLk;
    @BindView(R.id.tag_container_platform8)
    View tagContainerThreads;

    /**
     * Caption for platform 1; it is the only caption with the hashtag watcher, and checkAd lowers
     * its maximum length by the length of the ad text.
     */
    @BindView(R.id.schedule_input_content_et)
    EditText contentEt;
    @BindView(R.id.schedule_input_caption2)
    EditText captionEtFb;
    @BindView(R.id.schedule_input_caption3)
    EditText captionEtTw;
    @BindView(R.id.schedule_input_caption4)
    EditText captionEtLk;
    @BindView(R.id.schedule_input_caption5)
    EditText captionEtPin;
    /**
     * A TextView rather than an EditText: the title is only changed through IGTVTitleInputActivity
     * or by defaults and drafts.
     */
    @BindView(R.id.schedule_input_title5)
    TextView titleEtPin;
    @BindView(R.id.schedule_input_caption7)
    EditText captionEtGb;
    @BindView(R.id.schedule_input_caption8)
    EditText captionEtThreads;

    /**
     * Optional link for platform 5; an empty value is treated as no link, any other value must
     * pass SU.isURL in isPinWebsiteInvalid and goes through UiK.ensureStartHttp in onNext.
     */
    @BindView(R.id.spi_desc_website)
    EditText descWebsiteEt;
    /**
     * Preset auto-fill time switch; isDefaultTimeOn counts it only while the cell is visible, so
     * hiding the cell, as setupPostTimes does, turns the preset time off even if it stays checked.
     */
    @BindView(R.id.spi_preset_time)
    ItemSwitchTextCell presetTimeCell;
    /**
     * The right-hand text of each first-comment cell is the comment itself; onNext, saveDraftToDB
     * and checkPlatformChange read it straight from the cell, and platforms 5 and 10 have no cell
     * of their own.
     */
    @BindView(R.id.spi_first_comment)
    ItemMoreTextCell mFirstCommentCell;
    @BindView(R.id.spi_first_comment2)
    ItemMoreTextCell mFirstCommentCell_fb;
    @BindView(R.id.spi_first_comment3)
    ItemMoreTextCell mFirstCommentCell_tw;
    @BindView(R.id.spi_first_comment8)
    ItemMoreTextCell mFirstCommentCellThreads;
    @BindView(R.id.spi_who_can_reply)
    ItemMoreTextCell whoCanReplyCell;
    @BindView(R.id.spi_first_comment4)
    ItemMoreTextCell mFirstCommentCell_lk;

    @BindView(R.id.container_left_prev_img)
    View mPrevImageContainer;
    /**
     * True only between the presenter setup and the end of the setup steps in initialize, so the
     * onCheckedChanged call made by initPresetTime does not set hasChangeData.
     */
    private boolean isInit;
    private SchedulePostInputContract.Presenter mPresenter;
    @BindView(R.id.iv_prev_img)
    ImageView mIvPrevImg;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideo;
    @BindView(R.id.tag_people)
    ItemMoreTextCell mTagPeople;
    @BindView(R.id.add_location)
    ItemLocationCell mLocationCell;
    @BindView(R.id.spi_tag_product)
    ItemMoreTextCell mTagProductCell;

    /**
     * Counters under each caption; leftHashTv shows the hashtag budget of platform 1, the others
     * show characters left for their platform.
     */
    @BindView(R.id.schedule_input_hash_left)
    TextView leftHashTv;
    @BindView(R.id.schedule_input_hash_left2)
    TextView leftHashTv_fb;
    @BindView(R.id.schedule_input_hash_left3)
    TextView twitterLeftChars;
    @BindView(R.id.schedule_input_char_left4)
    TextView linkedinLeftChars;
    @BindView(R.id.schedule_input_char_left5)
    TextView pinLeftChars;
    @BindView(R.id.schedule_input_char_left7)
    TextView gbLeftChars;
    @BindView(R.id.schedule_input_char_left8)
    TextView threadsLeftChars;

    /**
     * The History, Saved and Suggest radio buttons mirror ViewPager pages 0, 1 and 2; the Suggest
     * page may be missing, see setupCaptionRV.
     */
    @BindView(R.id.sip_rg)
    RadioGroup radioGroup;
    @BindView(R.id.sip_button_history)
    RadioButton mButtonHistory;
    @BindView(R.id.sip_button_saved)
    RadioButton mButtonSaved;
    @BindView(R.id.sip_button_suggest)
    RadioButton mButtonSuggest;
    @BindView(R.id.schedule_input_vp)
    ViewPager viewPager;
    /**
     * postTimesRV's visibility is the different-time-mode flag: isDifferentTimeMode reads it and
     * setupPostTimes is the only code here that shows it.
     */
    @BindView(R.id.sip_post_time)
    TextView postTimeTv;
    @BindView(R.id.sip_post_time_rv)
    RecyclerView postTimesRV;
    @BindView(R.id.caption_select_ct)
    View captionSelectCt;
    @BindView(R.id.zd_100050)
    View captionBottomDiv;

    /**
     * Overflow flags written by the caption watchers; the done handler and showError4Platform read
     * them to block a post or mark a tab. isOverflow is also set by afterTextChange and
     * updateView4FirstCommentIns.
     */
    private boolean isOverflow = false;
    private boolean isTwitterOverflow = false;  //是否超出Twitter的字数
    private boolean isLinkedinOverflow = false;
    private boolean isPinOverflow = false;
    private boolean isGbOverflow = false;
    /**
     * Filled by initPresetTime from Utility.getAutoFillTime; onNext sends this single time and
     * zone when the preset switch is on.
     */
    private TimeZone autoFillTimeZone;
    private Date autoFillDate;
    /**
     * Working values of the per-account time sheet from onItemClick; pickTimeDialog and the
     * time-zone result change them, and the sheet's done button copies them into the row.
     */
    private TimeZone cur_timeZone;
    private Date cur_date;
    /**
     * Mentions for platform 7's caption and first comment; they come back from the caption and
     * first-comment screens or from showCaption and are sent in PostExtraData only when a platform
     * 7 account is selected.
     */
    private ArrayList<LinkedInMention> linkedInMentions;
    private ArrayList<LinkedInMention> linkedInMentions_firstComment;
    @BindView(R.id.ad_text)
    TextView adTv;
    @BindView(R.id.ad_close)
    View adCloseIcon;
    @BindView(R.id.ad_container)
    View adContainer;

    /**
     * Non-null while platform 2 shows a link card; it blocks opening the media editor and makes
     * conformInstagramMedia return 1. The onDelete callback of shareLinkViewFb clears it.
     */
    private String facebookLinkURL;  //为分享的网页链接
    private String linkedInLinkURL;  //为分享的网页链接

    /**
     * checkPlatformChange compares this with the account cell's raw set and returns early when
     * they are equal, so account changes that keep the same platform mix leave captions alone.
     */
    private Set<Integer> platformTypesRaw = new HashSet<>();  //原始的选中的平台ID
    /**
     * Null until initAccounts assigns it; every tab, validation and draft decision reads this set,
     * so code reading it must run after initAccounts.
     */
    private Set<Integer> platformTypes;

    private CommentPagerAdapter adapter;
    /**
     * Per platform, one map for each caption page (History, Saved, Suggest); getCaptionMap picks
     * one by platform and page index. Each text edit passes its start and lengths to
     * Utility.checkMap for all three, and caption-screen results replace them whole from JSON.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSaved;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggest;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryFb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedFb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestFb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryTw;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedTw;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestTw;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryLk;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedLk;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestLk;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryPin;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedPin;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestPin;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryGb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedGb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestGb;
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistoryThreads;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSavedThreads;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggestThreads;

    /**
     * Breaks the loop between the ViewPager and the radio buttons: onPageSelected checks a button
     * while this is true, so that button's listener does not call setCurrentItem again.
     */
    private boolean ignore;

    /**
     * Platform 1's watcher; updateView4FirstCommentIns lowers its maximum by the hashtags already
     * in the first comment.
     */
    private CaptionWatcherHelper watcherHelper;
    /**
     * First-comment selection state per platform, kept as the JSON strings the first-comment
     * screen returns and handed back unchanged when it is reopened; platforms 5 and 10 have none.
     */
    private String mapHistory = null;
    private String mapSaved = null;
    private String mapSuggest = null;
    private String mapHistory_fb = null;
    private String mapSaved_fb = null;
    private String mapSuggest_fb = null;
    private String mapHistory_tw = null;
    private String mapSaved_tw = null;
    private String mapSuggest_tw = null;
    private String mapHistory_lk = null;
    private String mapSaved_lk = null;
    private String mapSuggest_lk = null;

    private String mapHistoryThreads = null;
    private String mapSavedThreads = null;
    private String mapSuggestThreads = null;
    /**
     * Board for platform 5; the done handler refuses to continue without it, and onAccountChange
     * clears it when the first selected platform 5 account differs from pinterestPK.
     */
    private PinBoard pinBoard;
    /**
     * Title selection state returned by IGTVTitleInputActivity and passed back to it the next time
     * the title is tapped.
     */
    private String titleHistoryPin;
    private String titleSavedPin;
    private PostTimeAdapter timeAdapter;
    /**
     * Times set by hand in the time sheet, keyed by publisher id; setupPostTimes prefers them over
     * defaults, onAccountChange removes entries for deselected accounts, and onNext flags a row 0
     * when it has an entry here and 1 when it does not.
     */
    private SparseArray<TimeData> customTimeMap;
    private int currentSocialNetwork;
    private boolean hasChangeIns;
    /**
     * First platform 5 account id last seen by onAccountChange; it starts at 0.
     */
    private int pinterestPK;
    /**
     * One-shot flags: checkPlatformChange copies a caption into a platform only the first time
     * that platform type is added, so removing and re-adding a platform keeps whatever its field
     * already held.
     */
    private boolean hasCopyCaption2Fb;
    private boolean hasCopyCaption2Ins;
    private boolean hasCopyCaption2Tw;
    private boolean hasCopyCaption2Lk;
    private boolean hasCopyCaption2Pin;
    private boolean hasCopyCaption2Gb;
    private boolean hasCopyCaption2Threads;
    /**
     * While true, the text-change callbacks return at once, so text loaded from a draft does not
     * update oldContent or the selection maps.
     */
    private boolean ignoreCaptionTextChange;
    /**
     * Decides whether leaving the screen offers to save a draft; set by media, tag, location,
     * board, time and account changes, and by hasEditCaption at exit.
     */
    private boolean hasChangeData;
    /**
     * Becomes true the first time checkCopyCaption runs for a platform other than
     * initSocialNetwork and then stops all later copying for this screen.
     */
    private boolean ignoreCopyCaption;
    /**
     * Last text each caption callback saw; an event with equal text is skipped. The caption-screen
     * results set these before setText so that call is not treated as an edit and the maps can be
     * replaced afterwards.
     */
    private String oldContent;
    private String oldContent_fb;
    private String oldContent_tw;
    private String oldContent_lk;
    private String oldContent_pin;
    private String oldContent_gb;
    private String oldContent_threads;
    private DraftBean draftBean;
    /**
     * Once true, getMediaList reads the presenter's media even when the screen was opened with
     * posted data.
     */
    private boolean hasChangeMedia;
    /**
     * True when a draft or plain launch came with no media list and not in no-media mode;
     * checkSaveDraft then saves an existing draft without asking.
     */
    private boolean onlyDraft;
    private PopupWindow mMultipleInsBubble;
    /**
     * Cells of the time sheet opened last by onItemClick; onActivityResult writes a picked time
     * zone into them, and they stay null until a sheet has been opened.
     */
    private ItemMoreTextCell timeZoneCell;
    private ItemMoreTextCell postTimeCell;
    /**
     * Platform shown first; captions chosen on it are copied to the other platforms by
     * checkCopyCaption, and checkCopyCaptionComment copies its caption and comment at start.
     */
    private int initSocialNetwork;
    private MaterialDialog forceChangeAccountDialog;
    /**
     * True once a link card came from a shared link rather than from caption text; platforms added
     * afterwards keep their own caption and maps instead of copying, except platform 1.
     */
    private boolean fromShareLink;
    private String reply_control;
    /**
     * Set while updateCaptionFromLinkCard appends text, so platform 2's watcher does not search
     * the appended text for another link card.
     */
    private boolean ignoreCheckLinkCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initialize, since every step there uses the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_post_input);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    protected void onStop() {
        // Dismisses the one-time bubble popup before the window goes to the background.
        hideBubble();
        super.onStop();
    }

    /**
     * Builds the screen state in an order the later steps rely on: views and watchers first, then
     * the presenter's media or posted data, then the setup steps, then the ad and video durations.
     */
    private void initialize() {
        initView();
        // The presenter is created after initView, so anything initView triggers, such as a shared
        // link or text, may only touch views and fields.
        mPresenter = new SchedulePostInputPresenter(this);
        boolean fromNoMedia = getIntent().getBooleanExtra("fromNoMedia", false);
        // Posted data skips media paths entirely; the presenter is switched to posted mode, which
        // onBackPressed later uses to leave without the draft check.
        if (getIntent().getBooleanExtra("from_posted", false)) {
            Posted posted = getIntent().getParcelableExtra("flag_posted_data");
            mPresenter.setPostedData(posted, getIntent().getBooleanExtra("from_posted_instagram", false));
            mPresenter.setPostedMode(true);
        } else {
            // Edits already made on the filter page count as a change, so leaving later offers to
            // save a draft.
            hasChangeData = getIntent().getBooleanExtra("hasEditMediaInFilterPage", false);

            ArrayList<String> data;
            ArrayList<String> coverPaths;
            ArrayList<Integer> types;
            ArrayList<MediaExtraData> extraDatas;

            // A positive draftId loads the draft and fills captions, comments, location and board
            // before any default text; the default steps below return early once draftBean is set.
            long draftId = getIntent().getLongExtra("draftId", 0);
            if (draftId > 0) {
                draftBean = Realm.getDefaultInstance().where(DraftBean.class)
                        .equalTo("id", draftId).findFirst();
                if (draftBean != null) {
                    initDraftContent();
                }
            }
            ArrayList<FileData> fileDataList = getIntent().getParcelableArrayListExtra("fileDataList");
            // Only the first FileData is used; its coverPaths and types must have at least as many
            // entries as filePaths, and every item gets the same source type and id.
            if (fileDataList != null) {
                FileData fileData = fileDataList.get(0);
                data = new ArrayList<>();
                coverPaths = new ArrayList<>();
                types = new ArrayList<>();
                extraDatas = new ArrayList<>();
                for (int i = 0; i < fileData.filePaths.size(); i++) {
                    data.add(fileData.filePaths.get(i));
                    coverPaths.add(fileData.coverPaths.get(i));
                    types.add(fileData.types.get(i));
                    extraDatas.add(new MediaExtraData(fileData.sourceType, fileData.sourceId));
                }
                // A caption is applied only when exactly one caption comes with the files; with
                // none or several, the captions stay as they are.
                ArrayList<String> captions = getIntent().getStringArrayListExtra("captionList");
                if (captions != null && captions.size() == 1) {
                    showCaption(captions.get(0), null);
                }
            } else {
                data = getIntent().getStringArrayListExtra("flag_data");
                coverPaths = getIntent().getStringArrayListExtra("coverPaths");
                types = getIntent().getIntegerArrayListExtra("types");
                extraDatas = getIntent().getParcelableArrayListExtra("mediaExtraDatas");
                // Example: opened with a draftId but no flag_data and without fromNoMedia,
                // onlyDraft is true; opened by fromNoMedia, data is also null but onlyDraft stays
                // false.
                onlyDraft = !fromNoMedia && data == null;
            }
            mPresenter.setMediaPaths(data, coverPaths, types, extraDatas, draftBean, true);
            mPresenter.setPostedMode(false);
        }
        isInit = true;

        // setupCaptionRV must come before initAccounts, because changePlatform calls
        // updateSelectedMap4RV, which needs the pager adapter; initAccounts in turn sets
        // platformTypes and initSocialNetwork for the caption, title, copy and location steps.
        setupToolbar();
        setupCaptionRV();
        initAccounts();
        initPresetTime();
        initDefaultCaptionComment();
        initDefaultTitle();
        if (draftBean == null) {
            checkCopyCaptionComment();
        }
        initDefaultLocation();
        // Snapshots are taken after all defaults are applied, so default text alone does not count
        // as a caption edit when leaving.
        caption_bak = getCaptionText();
        caption_fb_bak = getCaptionText_fb();
        caption_tw_bak = getCaptionText_tw();
        caption_pin_bak = getCaptionText_pin();

        bindClick();
        checkMultipleInsBubble(addAccountCell);

        // checkAd and later account changes run with isInit false, so preset-switch changes from
        // here on mark the data as changed.
        isInit = false;
        checkAd();
        delayExtractVideoDuration();
    }

    /**
     * Shows or hides the ad line, resizes the caption area to match, then caps platform 1's
     * caption so caption plus ad fit in 2200 characters. Example: a 40-character ad leaves 2160
     * for the caption; with the ad hidden the cap is the full 2200. onAccountChange calls it
     * again.
     */
    private void checkAd() {
        final int[] selectedAccounts = addAccountCell.getSelectedAccounts();
        boolean show = showCaptionAd(selectedAccounts);
        int adWordCnt = 0;
        if (show) {
            adContainer.setVisibility(View.VISIBLE);
            String ad = SU.format(getString(R.string.schedule_by_evbevik), getString(R.string.evbevik_official));
            adTv.setText(ad);
            adWordCnt = ad.length();
            adCloseIcon.setOnClickListener(v -> Utility.onlyPlusCanUse(this));
        } else {
            adContainer.setVisibility(View.INVISIBLE);
        }
        // Both the ad container's parent and grandparent are cast to LinearLayout.LayoutParams;
        // the parent gets a 6dp bottom margin and the grandparent grows from 80dp to 96dp while
        // the ad shows.
        View inner = (View) adContainer.getParent();
        ((LinearLayout.LayoutParams) inner.getLayoutParams()).bottomMargin = PxUtils.dp2px(this, show ? 6 : 0);
        ((LinearLayout.LayoutParams) ((View) inner.getParent()).getLayoutParams()).height = PxUtils.dp2px(this, show ? 96 : 80);
        Utility.setMaxLength4EditText(contentEt, 2200 - adWordCnt);
    }

    /**
     * Decides from the selected accounts: review mode hides the ad; a member account whose
     * publisher isInstagram hides it; otherwise the first non-member account decides by its
     * pfm.disable_ads, and all-member or empty selections show it. Example: [member on another
     * platform, non-member with disable_ads true] gives false.
     */
    private boolean showCaptionAd(final int[] selectedAccounts) {
        if (SettingHelper.getInstance().isReviewMode()) return false;
        for (int accountId : selectedAccounts) {
            Publiship publish = AccountHelper.getEvbevikAccount().getPublishipById(accountId);
            if (publish.isMember() && publish.publisher.isInstagram()) return false;
        }
        for (int accountId : selectedAccounts) {
            Publiship publish = AccountHelper.getEvbevikAccount().getPublishipById(accountId);
            if (!publish.isMember()) return !publish.pfm.disable_ads;
        }
        return true;
    }

    /**
     * Selects accounts, sets platformTypes and initSocialNetwork, moves that platform's tab to the
     * front and shows it. For a draft, initSocialNetwork is the current account's platform when a
     * draft account shares it, else the first draft account's platform. onActivityResult calls
     * this again when a gallery result brings a draft.
     */
    private void initAccounts() {
        int socialNetwork = fromInsRepost() ? 4 : 0;
        if (draftBean == null) {
            addAccountCell.initAccountCurrent(socialNetwork);
        } else {
            // Only the first DDItemBean's account ids are restored; when none of them resolve, the
            // cell falls back to the current account as for a new post.
            List<Publiship> list = Utility.getPublishipsFromEvbevik(draftBean.getDdItems().get(0).getAccountPKs());
            if (list.size() > 0) {
                addAccountCell.initAccounts(list);
                socialNetwork = getCurrentPubliship().publisher.getSocialNetwork_ignoreFbGroup();
                boolean has = false;
                for (Publiship p : list) {
                    if (p.publisher.getSocialNetwork_ignoreFbGroup() == socialNetwork) {
                        has = true;
                        break;
                    }
                }
                if (has) {
                    initSocialNetwork = socialNetwork;
                } else {
                    initSocialNetwork = list.get(0).publisher.getSocialNetwork_ignoreFbGroup();
                }
            } else {
                addAccountCell.initAccountCurrent(socialNetwork);
            }
        }
        // This activity registers for the cell's callbacks on every call, including repeat calls
        // from onActivityResult.
        addAccountCell.setAccountChangeListener(this);
        addAccountCell.setCallback(this);
        addAccountCell.setStoryMediaCallback(this);
        addAccountCell.setBeforeCheck(this);
        addAccountCell.setHideSocialNetwork(9);
        // First assignment of platformTypes; everything that reads it, including the click
        // handlers and changePlatform, must run after this.
        platformTypes = addAccountCell.getSelectedAccountsPlatformType();

        // Used when neither the draft branch nor an earlier call set a starting platform.
        if (initSocialNetwork == 0) {
            initSocialNetwork = getCurrentPubliship().publisher.getSocialNetwork_ignoreFbGroup();
        }

        // Platform 1's tab is left where it is in the layout.
        if (initSocialNetwork != 1) {
            // move the tab of the initial platform to the front
            LinearLayout llType = (LinearLayout) insContainer.getParent();
            int index = getPlatformIndex(initSocialNetwork);
            View v = llType.getChildAt(index);
            llType.removeViewAt(index);
            llType.addView(v, 0);
        }
        changePlatform(initSocialNetwork);
    }

    /**
     * Copies the first DDItemBean into every caption, first comment, location and the board.
     * ignoreCaptionTextChange stays true only around the setText calls, so the loaded text does
     * not reach the selection maps or oldContent.
     */
    private void initDraftContent() {
        DDItemBean ddItem = draftBean.getDdItems().get(0);
        ignoreCaptionTextChange = true;
        contentEt.setText(ddItem.getCaption());
        captionEtFb.setText(ddItem.getCaptionFb());
        captionEtTw.setText(ddItem.getCaptionTw());
        captionEtLk.setText(ddItem.getCaptionLk());
        captionEtGb.setText(ddItem.getCaptionGb());
        captionEtPin.setText(ddItem.getCaptionPin());
        captionEtThreads.setText(ddItem.getCaptionThreads());
        titleEtPin.setText(ddItem.getTitle());
        ignoreCaptionTextChange = false;
        updateView4FirstCommentIns(ddItem.getFirstComment());
        updateView4FirstCommentFb(ddItem.getFirstCommentFb());
        updateView4FirstCommentTw(ddItem.getFirstCommentTw());
        updateView4FirstCommentLk(ddItem.getFirstCommentLk());
        updateView4FirstCommentThreads(ddItem.getCommentThreads());
        setLocationItem(ddItem.getLocation());
        setLocationItemTw(ddItem.getLocationTw());
        if (draftBean.getBoardId() != null) {
            pinBoard = new PinBoard(draftBean.getBoardId(), draftBean.getBoardName());
            boardCell.setRightText(pinBoard.name);
        }
    }

    /**
     * Builds the caption pager with History and Saved pages, plus Suggest unless the current
     * account's platform is 4 or 10; without Suggest the Saved button gets the right-end
     * background and loses its end margin. The fragments start with platform 1's maps, which
     * updateSelectedMap4RV later swaps for the current platform's.
     */
    private void setupCaptionRV() {
        List<Fragment> fragments = new ArrayList<>();
        CaptionHistoryFragment mCaptionHistoryFragment = new CaptionHistoryFragment();
        mCaptionHistoryFragment.setSelectedMap(selectedMapHistory);
        mCaptionHistoryFragment.setSimpleCallback(this);
        fragments.add(mCaptionHistoryFragment);

        CaptionSavedFragment mCaptionSavedFragment = new CaptionSavedFragment();
        mCaptionSavedFragment.setSelectedMap(selectedMapSaved);
        mCaptionSavedFragment.setSimpleCallback(this);
        fragments.add(mCaptionSavedFragment);

        if (AccountHelper.currentSocialNetwork() == 4 ||
                AccountHelper.currentSocialNetwork() == 10) {
            mButtonSuggest.setVisibility(View.GONE);
            mButtonSaved.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            ((RadioGroup.LayoutParams) mButtonSaved.getLayoutParams()).setMarginEnd(0);
        } else {
            CaptionSuggestFragment mCaptionSuggestFragment = new CaptionSuggestFragment();
            mCaptionSuggestFragment.setSelectedMap(selectedMapSuggest);
            mCaptionSuggestFragment.setSimpleCallback(this);
            fragments.add(mCaptionSuggestFragment);
        }
        adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Setting ignore first stops the checked button's listener from calling
                // setCurrentItem for a page that is already selected; any page index above 1 is
                // treated as Suggest.
                ignore = true;
                if (i == 0) {
                    mButtonHistory.setChecked(true);
                } else if (i == 1) {
                    mButtonSaved.setChecked(true);
                } else {
                    mButtonSuggest.setChecked(true);
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Points each caption page at the current platform's map for that page, using the adapter
     * index as the page index (0 History, 1 Saved, 2 Suggest), then redraws them; the instanceof
     * checks skip a page whose fragment is of another type.
     */
    private void updateSelectedMap4RV() {
        if (adapter.getItem(0) instanceof CaptionHistoryFragment) {
            ((CaptionHistoryFragment) adapter.getItem(0)).updateSelectedMap(getSelectedMap(0));
        }
        if (adapter.getItem(1) instanceof CaptionSavedFragment) {
            ((CaptionSavedFragment) adapter.getItem(1)).updateSelectedMap(getSelectedMap(1));
        }
        if (adapter.getCount() >= 3 && adapter.getItem(2) instanceof CaptionSuggestFragment) {
            ((CaptionSuggestFragment) adapter.getItem(2)).updateSelectedMap(getSelectedMap(2));
        }
        refreshRecyclerView(false);
    }

    private void bindClick() {
        insContainer.setOnClickListener(v -> changePlatform(1));
        fbContainer.setOnClickListener(v -> changePlatform(2));
        twContainer.setOnClickListener(v -> changePlatform(4));
        pinContainer.setOnClickListener(v -> changePlatform(5));
        lkContainer.setOnClickListener(v -> changePlatform(7));
        gbContainer.setOnClickListener(v -> changePlatform(10));
        threadsContainer.setOnClickListener(v -> changePlatform(12));
        addPlatformIcon.setOnClickListener(v -> addAccountCell.showPlatformsDialog(this));
        mPrevImageContainer.setOnClickListener(v -> {
            // Media can't be opened for editing while a link card is active on a selected platform
            // 2 or 7; the card's delete button clears the link and lifts this block.
            if ((facebookLinkURL != null && platformTypes.contains(2)) || (linkedInLinkURL != null && platformTypes.contains(7))) {
                showError(R.string.cannot_add_media_with_link);
            } else {
                previewMedia();
            }
        });

        // Each caption field opens CaptionInputActivity with its text, its three selection maps as
        // JSON and its own request code, so onActivityResult knows which field to refill; only
        // platform 1 also passes the ad suffix and the first comment's hashtag count.
        contentEt.setOnClickListener(v -> {
            String selectedMapJson = SU.objToJson(selectedMapHistory);
            String selectedMapSaved = SU.objToJson(this.selectedMapSaved);
            String selectedMapSuggest = SU.objToJson(this.selectedMapSuggest);
            CaptionInputActivity.startPage4Result(getActivity(), getCaptionText(), getCaptionSuffix(),
                    REQ_CODE_CAPTION_INPUT, selectedMapJson, selectedMapSaved, selectedMapSuggest,
                    0, getFirstCommentUsedHashCount(), fromInsRepost(), false,
                    1);
        });
        captionEtFb.setOnClickListener(v -> {
            String selectedMapJson = SU.objToJson(selectedMapHistoryFb);
            String selectedMapSaved = SU.objToJson(this.selectedMapSavedFb);
            String selectedMapSuggest = SU.objToJson(this.selectedMapSuggestFb);
            CaptionInputActivity.startPage4Result(getActivity(), getCaptionText_fb(),
                    REQ_CODE_CAPTION_INPUT_FB, selectedMapJson, selectedMapSaved, selectedMapSuggest, 0,
                    -1, fromInsRepost(), false, 2);
        });
        captionEtTw.setOnClickListener(v -> {
            String selectedMapJsonTw = SU.objToJson(selectedMapHistoryTw);
            String selectedMapSavedTw = SU.objToJson(this.selectedMapSavedTw);
            String selectedMapSuggestTw = SU.objToJson(this.selectedMapSuggestTw);
            CaptionInputActivity.startPage4Result(this, getCaptionText_tw(),
                    REQ_CODE_CAPTION_INPUT_TW, selectedMapJsonTw, selectedMapSavedTw, selectedMapSuggestTw, 0,
                    -1, fromInsRepost(), false, 4);
        });
        captionEtLk.setOnClickListener(v -> {
            String selectedMapJsonLk = SU.objToJson(selectedMapHistoryLk);
            String selectedMapSavedLk = SU.objToJson(this.selectedMapSavedLk);
            String selectedMapSuggestLk = SU.objToJson(this.selectedMapSuggestLk);
            // Platform 7's caption screen also gets the current publisher id and the existing
            // mentions, and its result brings back new mentions that onActivityResult re-applies
            // to the field.
            CaptionInputActivity.startPage4Result(getActivity(), getCaptionText_lk(),
                    null, REQ_CODE_CAPTION_INPUT_LK, selectedMapJsonLk, selectedMapSavedLk, selectedMapSuggestLk, 0,
                    -1, fromInsRepost(), false, 7, AccountHelper.getCurrentPublisherId(), linkedInMentions);
        });
        captionEtPin.setOnClickListener(v -> {
            String selectedMapJsonPin = SU.objToJson(selectedMapHistoryPin);
            String selectedMapSavedPin = SU.objToJson(this.selectedMapSavedPin);
            String selectedMapSuggestPin = SU.objToJson(this.selectedMapSuggestPin);
            CaptionInputActivity.startPage4Result(getActivity(), getCaptionText_pin(),
                    REQ_CODE_CAPTION_INPUT_PIN, selectedMapJsonPin, selectedMapSavedPin, selectedMapSuggestPin, 0,
                    -1, fromInsRepost(), false, 5);
        });
        titleEtPin.setOnClickListener(v -> {
            IGTVTitleInputActivity.startPage4Result(this, titleEtPin.getText().toString(), REQ_CODE_TITLE_INPUT_PIN, titleHistoryPin, titleSavedPin,
                    0, fromInsRepost());
        });
        captionEtGb.setOnClickListener(v -> {
            String selectedMapJsonGb = SU.objToJson(selectedMapHistoryGb);
            String selectedMapSavedGb = SU.objToJson(this.selectedMapSavedGb);
            String selectedMapSuggestGb = SU.objToJson(this.selectedMapSuggestGb);
            CaptionInputActivity.startPage4Result(this, getCaptionText_gb(),
                    REQ_CODE_CAPTION_GB, selectedMapJsonGb, selectedMapSavedGb, selectedMapSuggestGb, 0,
                    -1, fromInsRepost(), false, 10);
        });
        captionEtThreads.setOnClickListener(v -> {
            String selectedMapJsonThreads = SU.objToJson(selectedMapHistoryThreads);
            String selectedMapSavedThreads = SU.objToJson(this.selectedMapSavedThreads);
            String selectedMapSuggestThreads = SU.objToJson(this.selectedMapSuggestThreads);
            CaptionInputActivity.startPage4Result(this, getCaptionTextThreads(),
                    REQ_CODE_CAPTION_THREADS, selectedMapJsonThreads, selectedMapSavedThreads, selectedMapSuggestThreads, 0,
                    -1, fromInsRepost(), false, 12);
        });
        // Tagging needs at least one media item; otherwise a dialog explains and the presenter is
        // not called. The tag product cell below follows the same rule with mode 2.
        mTagPeople.setOnClickListener(v -> {
            if (getMediaList().size() == 0) {
                showMaterialDialog(getString(R.string.ins_err), getString(R.string.ins_no_media), false, getString(R.string.text_ok));
            } else {
                mPresenter.tagPeopleOrProduct(this, 1);
            }
        });
        // Picking a recommended location sets it directly and counts as a change; adding one goes
        // through the presenter's search screen, which returns with request code 66.
        mLocationCell.setLocationCellCallback(new ItemLocationCell.LocationCellCallback() {
            @Override
            public void onRecommendLocationClick(Location location) {
                mLocationCell.setEditLocation(location);
                hasChangeData = true;
            }

            @Override
            public void onAddLocation() {
                bridgeLocationSearch();
            }
        });
        // Every first-comment screen uses REQ_FIRST_COMMENT, and the result is routed by
        // currentSocialNetwork when it comes back, which is the tab shown when the cell was
        // tapped. Only platform 1 passes its caption's hashtag count; the others pass -1.
        mFirstCommentCell.setOnClickListener(v -> FirstCommentActivity.startPage4Result(this,
                getCaptionHashCount(), mFirstCommentCell.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory, mapSaved, mapSuggest, 1));
        mFirstCommentCell_fb.setOnClickListener(v -> FirstCommentActivity.startPage4Result(this,
                -1, mFirstCommentCell_fb.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory_fb, mapSaved_fb, mapSuggest_fb, 2));

        mFirstCommentCell_tw.setOnClickListener(v -> FirstCommentActivity.startPage4Result(this,
                -1, mFirstCommentCell_tw.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory_tw, mapSaved_tw, mapSuggest_tw, 4));
        mFirstCommentCell_lk.setOnClickListener(v -> FirstCommentActivity.startPage4Result(this,
                -1, mFirstCommentCell_lk.getRightText(), REQ_FIRST_COMMENT, 0, mapHistory_lk, mapSaved_lk, mapSuggest_lk, 7, linkedInMentions_firstComment));
        mFirstCommentCellThreads.setOnClickListener(v -> FirstCommentActivity.startPage4Result(this,
                -1, mFirstCommentCellThreads.getRightText(), REQ_FIRST_COMMENT, 0, mapHistoryThreads, mapSavedThreads, mapSuggestThreads, 12));
        boardCell.setOnClickListener(v -> {
            // Utility.findPinToken must return a Pair whose first element is a String and second
            // an Integer, or the casts below throw.
            Pair pair = Utility.findPinToken(addAccountCell.getSelectedAccounts());
            Bundle bundle = new Bundle();
            bundle.putString("pin_token", (String) pair.first);
            bundle.putInt("pin_id", (Integer) pair.second);
            CommonActivity.startPage(this, REQ_CODE_SELECT_BOARD, 4, bundle);
        });
        whoCanReplyCell.setOnClickListener(v -> {
            // The chosen index picks from ThreadsSettings.getOptionIds while the dialog lists
            // getOptionNames, so the two arrays must stay in the same order.
            DialogHelper.showItemsDialog(this, getString(R.string.who_can_reply), (dialog, itemView, which, text) -> {
                reply_control = ThreadsSettings.getOptionIds()[which];
                whoCanReplyCell.setRightText(text);
            }, ThreadsSettings.getOptionNames(this));
        });
        mTagProductCell.setOnClickListener(v -> {
            if (getMediaList().size() == 0) {
                showMaterialDialog(getString(R.string.ins_err), getString(R.string.ins_no_media), false, getString(R.string.text_ok));
            } else {
                mPresenter.tagPeopleOrProduct(this, 2);
            }
        });
        // These listeners only move the pager when the user checks a button; checks made by
        // onPageSelected are ignored through the ignore flag.
        mButtonHistory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });
        mButtonSaved.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });
        mButtonSuggest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(2);
            }
        });
        // Deleting a card clears the stored link and updates the divider so media editing is
        // allowed again; accepting a card's summary appends it to captions through
        // updateCaptionFromLinkCard.
        shareLinkViewFb.setCallback(new ShareLinkView.Callback() {
            @Override
            public void onUpdateCaption(LinkSummaryBean bean) {
                updateCaptionFromLinkCard(bean);
            }

            @Override
            public void onDelete() {
                facebookLinkURL = null;
                mFirstCommentCell_fb.hideDivider(1);
                checkCaptionBottomDiv(currentSocialNetwork);
            }
        });
        shareLinkViewLk.setCallback(new ShareLinkView.Callback() {
            @Override
            public void onUpdateCaption(LinkSummaryBean bean) {
                updateCaptionFromLinkCard(bean);
            }

            @Override
            public void onDelete() {
                linkedInLinkURL = null;
                mFirstCommentCell_lk.hideDivider(1);
                checkCaptionBottomDiv(currentSocialNetwork);
            }
        });
    }

    /**
     * Appends the card's title to caption 2, and title plus origin URL to caption 4, each after a
     * separator when the field already has text. Example: caption 4 holding "hi", title "News" and
     * origin "u" becomes "hi\n---\nNews u"; a space is added only when the title is non-empty.
     */
    private void updateCaptionFromLinkCard(LinkSummaryBean bean) {
        ignoreCheckLinkCard = true;
        String div = "";
        if (captionEtFb.getText().length() > 0) {
            div = "\n---\n";
        }
        captionEtFb.append(div + (bean.title));

        String div1 = "", space = "";
        if (captionEtTw.getText().length() > 0) {
            div1 = "\n---\n";
        }
        if (!TextUtils.isEmpty(bean.title)) {
            space = " ";
        }
        captionEtTw.append(div1 + (bean.title) + space + (bean.urlOrigin));
        ignoreCheckLinkCard = false;
    }

    /**
     * prepareOpenGallery runs first and previewMedia0 only in its callback.
     */
    private void previewMedia() {
        prepareOpenGallery(this::previewMedia0);
    }

    /**
     * Publishes platform and edit state in Utility's static fields for the gallery screens, then
     * opens the no-media picker, the multi-edit screen (answering with REQ_PREVIEW) or the single
     * image or video filter, depending on the media count. Resetting temp_changeMedia lets the
     * next edit result restore tags and products.
     */
    private void previewMedia0() {
        temp_changeMedia = false;
        ArrayList<Media> medias = getMediaList();
        Utility.s_hasFacebook = platformTypes.contains(2);
        Utility.s_hasSelectedItem = medias.size() > 1;
        Utility.s_fromInsRepost = fromInsRepost();
        Utility.s_hasTwitter = platformTypes.contains(4);
        Utility.s_hasLinkedIn = platformTypes.contains(7);
        Utility.s_hasMyBusiness = platformTypes.contains(10);
        Utility.s_hasPinterest = platformTypes.contains(5);
        Utility.s_hasChangeData = hasChangeData || hasEditCaption();

        if (medias.size() == 0) {
            GalleryPreviewActivity.openGalleryNoMediaAddMedia(this, Utility.s_hasTwitter);
        } else if (medias.size() > 1) {
            Utility.toMultiEditActivity(this, null, medias, REQ_PREVIEW);
        } else {
            Utility.toImageOrVideoFilter(this, null, medias.get(0));
        }
    }

    /**
     * Switches the visible caption, tag and first-comment sections to one platform number and
     * retargets the caption pages to that platform's maps; values outside 1, 2, 4, 5, 7, 10 and 12
     * hide every caption container.
     */
    private void changePlatform(int socialNetwork) {
        currentSocialNetwork = socialNetwork;
        captionContainerIns.setVisibility(currentSocialNetwork == 1 ? View.VISIBLE : View.GONE);
        captionContainerFb.setVisibility(currentSocialNetwork == 2 ? View.VISIBLE : View.GONE);
        captionContainerPin.setVisibility(currentSocialNetwork == 5 ? View.VISIBLE : View.GONE);
        captionContainerTw.setVisibility(currentSocialNetwork == 4 ? View.VISIBLE : View.GONE);
        captionContainerLk.setVisibility(currentSocialNetwork == 7 ? View.VISIBLE : View.GONE);
        captionContainerGb.setVisibility(currentSocialNetwork == 10 ? View.VISIBLE : View.GONE);
        captionContainerThreads.setVisibility(currentSocialNetwork == 12 ? View.VISIBLE : View.GONE);
        tagContainerIns.setVisibility(currentSocialNetwork == 1 ? View.VISIBLE : View.GONE);
        tagContainerFb.setVisibility(currentSocialNetwork == 2 ? View.VISIBLE : View.GONE);
        // Platform 2's first-comment cell needs an account of raw type 2 as well as the tab, see
        // hasSelectFacebookPage.
        mFirstCommentCell_fb.setVisibility(currentSocialNetwork == 2 && hasSelectFacebookPage() ? View.VISIBLE : View.GONE);
        checkCaptionBottomDiv(currentSocialNetwork);
        tagContainerTw.setVisibility(currentSocialNetwork == 4 ? View.VISIBLE : View.GONE);
        tagContainerPin.setVisibility(currentSocialNetwork == 5 ? View.VISIBLE : View.GONE);
        tagContainerLk.setVisibility(currentSocialNetwork == 7 ? View.VISIBLE : View.GONE);
        tagContainerThreads.setVisibility(currentSocialNetwork == 12 ? View.VISIBLE : View.GONE);
        changeTitlePlatform(currentSocialNetwork);
        updateSelectedMap4RV();

        // In different-time mode the rows are re-bound so the adapter can reflect the newly shown
        // platform.
        if (isDifferentTimeMode() && timeAdapter != null) {
            timeAdapter.setSocialNetwork(currentSocialNetwork);
            timeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the caption's bottom divider for platform 10 always, and for platform 2 when no raw
     * type 2 account is selected and no link card is showing; otherwise shows it.
     */
    private void checkCaptionBottomDiv(int socialNetwork) {
        int hide = 0;
        hide = (socialNetwork == 2 && !hasSelectFacebookPage() && shareLinkViewFb.getVisibility() != View.VISIBLE) ? 1 : hide;
        hide = socialNetwork != 10 ? hide : 1;
        captionBottomDiv.setVisibility(hide != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * With one platform type the whole tab row is hidden and the account cell is given -1; with
     * more, only tabs of selected types show, the current one is selected and underlined, and the
     * account cell shows that platform.
     */
    private void changeTitlePlatform(int socialNetwork) {
        if (platformTypes.size() == 1) {
            insContainer.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            twContainer.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
            lkContainer.setVisibility(View.GONE);
            gbContainer.setVisibility(View.GONE);
            threadsContainer.setVisibility(View.GONE);
            addAccountCell.setShowSocialNetwork(-1);
        } else {
            insContainer.setVisibility(platformTypes.contains(1) ? View.VISIBLE : View.GONE);
            fbContainer.setVisibility(platformTypes.contains(2) ? View.VISIBLE : View.GONE);
            twContainer.setVisibility(platformTypes.contains(4) ? View.VISIBLE : View.GONE);
            pinContainer.setVisibility(platformTypes.contains(5) ? View.VISIBLE : View.GONE);
            lkContainer.setVisibility(platformTypes.contains(7) ? View.VISIBLE : View.GONE);
            gbContainer.setVisibility(platformTypes.contains(10) ? View.VISIBLE : View.GONE);
            threadsContainer.setVisibility(platformTypes.contains(12) ? View.VISIBLE : View.GONE);

            insIcon.setSelected(socialNetwork == 1);
            fbIcon.setSelected(socialNetwork == 2);
            twIcon.setSelected(socialNetwork == 4);
            pinIcon.setSelected(socialNetwork == 5);
            lkIcon.setSelected(socialNetwork == 7);
            gbIcon.setSelected(socialNetwork == 10);
            threadsIcon.setSelected(socialNetwork == 12);
            insLine.setVisibility(socialNetwork == 1 ? View.VISIBLE : View.INVISIBLE);
            fbLine.setVisibility(socialNetwork == 2 ? View.VISIBLE : View.INVISIBLE);
            twLine.setVisibility(socialNetwork == 4 ? View.VISIBLE : View.INVISIBLE);
            pinLine.setVisibility(socialNetwork == 5 ? View.VISIBLE : View.INVISIBLE);
            lkLine.setVisibility(socialNetwork == 7 ? View.VISIBLE : View.INVISIBLE);
            gbLine.setVisibility(socialNetwork == 10 ? View.VISIBLE : View.INVISIBLE);
            threadsLine.setVisibility(socialNetwork == 12 ? View.VISIBLE : View.INVISIBLE);
            addAccountCell.setShowSocialNetwork(socialNetwork);
        }
        addPlatformIcon.setVisibility(platformTypes.size() > 1 && platformTypes.size() < 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * A caption page calls this when an item is tapped; Utility.handleCaptionClick edits the
     * current platform's field with the map of the page in view, then checkCopyCaption may copy
     * the result to the other platforms.
     */
    @Override
    public void onBack(String caption) {
        if (currentSocialNetwork == 1) {
            Utility.handleCaptionClick(caption, contentEt, getCurrentMap(), true);
        } else if (currentSocialNetwork == 2) {
            Utility.handleCaptionClick(caption, captionEtFb, getCurrentMap(), true);
        } else if (currentSocialNetwork == 4) {
            Utility.handleCaptionClick(caption, captionEtTw, getCurrentMap(), true);
        } else if (currentSocialNetwork == 7) {
            Utility.handleCaptionClick(caption, captionEtLk, getCurrentMap(), true);
        } else if (currentSocialNetwork == 5) {
            Utility.handleCaptionClick(caption, captionEtPin, getCurrentMap(), true);
        } else if (currentSocialNetwork == 10) {
            Utility.handleCaptionClick(caption, captionEtGb, getCurrentMap(), true);
        } else if (currentSocialNetwork == 12) {
            Utility.handleCaptionClick(caption, captionEtThreads, getCurrentMap(), true);
        }
        checkCopyCaption(currentSocialNetwork);
    }

    /**
     * Appends the text after a space to the current platform's caption; other platform numbers are
     * ignored.
     */
    public void updateInputEt(String text) {
        if (currentSocialNetwork == 1) {
            contentEt.append(" " + text);
        } else if (currentSocialNetwork == 2) {
            captionEtFb.append(" " + text);
        } else if (currentSocialNetwork == 4) {
            captionEtTw.append(" " + text);
        } else if (currentSocialNetwork == 7) {
            captionEtLk.append(" " + text);
        } else if (currentSocialNetwork == 5) {
            captionEtPin.append(" " + text);
        } else if (currentSocialNetwork == 10) {
            captionEtGb.append(" " + text);
        } else if (currentSocialNetwork == 12) {
            captionEtThreads.append(" " + text);
        }
    }

    private void setupToolbar() {
        backIcon.setOnClickListener(v -> {
            onBackPressed();
        });
        doneTv.setOnClickListener(v -> {
            // Error icons are refreshed before any check so every tab shows its state even when
            // the first failing check stops the rest.
            updateErrorIcon();
            boolean noMedia = getMediaList().size() == 0;
            // Checks run in this order: platform 1 (hashtag overflow, media, tag count), 2 (mixed
            // media), 4 (length, media), 5 (board, media, link) and finally a caption for no-media
            // posts on 2, 4 or 12; the first failure shows an error and returns, and only when all
            // pass does onNext run.
            if (platformTypes.contains(1)) {
                if (isOverflow) {
                    showError(getString(R.string.dialog_comment_overflow));
                    return;
                }
                if (noMedia) {
                    showMaterialDialog(getString(R.string.ins_err), getString(R.string.ins_no_media), false, getString(R.string.text_ok));
                    return;
                }
                int peopleCnt = getTagPeopleCount();
                // The limit depends on the media count: one item uses MAX_TAG_PEOPLE_SINGLE_MEDIA,
                // several use MAX_TAG_PEOPLE_MULTIPLE_MEDIA; peopleCnt counts distinct usernames
                // across all items.
                if (((getMediaList().size() == 1 && peopleCnt > Constant.MAX_TAG_PEOPLE_SINGLE_MEDIA)
                        || (getMediaList().size() > 1 && peopleCnt > Constant.MAX_TAG_PEOPLE_MULTIPLE_MEDIA))) {
                    String err = SU.format(getString(R.string.text_tag_count),
                            getMediaList().size() == 1 ? Constant.MAX_TAG_PEOPLE_SINGLE_MEDIA : Constant.MAX_TAG_PEOPLE_MULTIPLE_MEDIA);
                    showError(err);
                    return;
                }
            }
            if (platformTypes.contains(2)) {
                if (!conformFacebookMedia()) {
                    showError(R.string.fb_video_limit1);
                    return;
                }
            }
            if (platformTypes.contains(4)) {
                if (isTwitterOverflow) {
                    showError(R.string.twitter_caption_overflow);
                    return;
                }
                // Only result 1 stops the post here; result 2 is still shown as an error icon
                // through showError4Platform.
                if (conformTwitterMedia() == 1) {
                    showError(R.string.twitter_media_err);
                    return;
                }
            }
            if (platformTypes.contains(5)) {
                if (pinBoard == null) {
                    showError(R.string.no_board);
                    return;
                } else if (noMedia) {
                    showError(R.string.pin_no_media);
                    return;
                } else if (isPinWebsiteInvalid()) {
                    showError(R.string.invalid_url);
                    return;
                }
            }

            // A caption made only of spaces counts as empty, because of the trim.
            if (noMedia && ((platformTypes.contains(2) && getCaptionText_fb().trim().equals(""))
                    || (platformTypes.contains(4) && getCaptionText_tw().trim().equals(""))
                    || (platformTypes.contains(12) && getCaptionTextThreads().trim().equals("")))) {
                showError(R.string.miss_description);
                return;
            }
            onNext();
        });
    }

    /**
     * Collects post times in one of three modes: with the preset switch on and a date, one time
     * and zone plus a toast; in different-time mode, one entry per adapter row; otherwise all
     * three lists stay null. checkDefaultSocialAccountGuide then runs the callback that sends
     * everything to the presenter.
     */
    private void onNext() {
        int[] selectedAccounts = getSelectedAccounts();
        ArrayList<Date> times = null;
        ArrayList<TimeZone> timeZones = null;
        ArrayList<Integer> times_flag = null;
        if (isDefaultTimeOn() && autoFillDate != null) {
            times = new ArrayList<>();
            timeZones = new ArrayList<>();
            times.add(autoFillDate);
            timeZones.add(autoFillTimeZone);
            String format = DateUtils.convertDateToString6(autoFillDate, autoFillTimeZone);
            String hint = String.format(Locale.ENGLISH, getString(R.string.format_autofill_time2), format);
            new TopToast(this).setText(hint).setDuration(2000).show();
        } else if (isDifferentTimeMode()) {
            times = new ArrayList<>();
            timeZones = new ArrayList<>();
            times_flag = new ArrayList<>();

            for (PostTimePublisher postTimePublisher : timeAdapter.getData()) {
                if (postTimePublisher.postTime != null) {
                    // A past time stops the whole save; the rows are re-bound so they can show the
                    // problem.
                    if (postTimePublisher.postTime.getTime() < System.currentTimeMillis()) {
                        showError(getString(R.string.text_time_invaild));
                        timeAdapter.notifyDataSetChanged();
                        return;
                    }
                    times.add(postTimePublisher.postTime);
                    timeZones.add(postTimePublisher.timeZone);
                    // 1 marks a row whose time was not set by hand in the time sheet, 0 one that
                    // was, matching customTimeMap.
                    times_flag.add(customTimeMap.get(postTimePublisher.publisher.id) == null ? 1 : 0);
                } else {
                    // A row without any time stops the save and turns empty rows red.
                    showError(getString(R.string.add_post_time_all));
                    timeAdapter.setRedColorForNone(true);
                    timeAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        // Copies into effectively final locals, since the callback lambda can't capture the
        // reassigned variables.
        ArrayList<Date> finalTimes = times;
        ArrayList<TimeZone> finalTimeZones = timeZones;
        ArrayList<Integer> finalTimes_flag = times_flag;
        Utility.checkDefaultSocialAccountGuide(this, selectedAccounts,
                () -> {
                    PostExtraData postExtraData = new PostExtraData();
                    // Platform 7 data is sent only when a platform 7 account is selected and
                    // either mention list is non-empty.
                    if (AccountHelper.hasLinkedInAccount(selectedAccounts)
                            && (Utility.notEmpty(linkedInMentions) || Utility.notEmpty(linkedInMentions_firstComment))) {
                        postExtraData.linkedin = new LinkedInData();
                        postExtraData.linkedin.mentions = linkedInMentions;
                        postExtraData.linkedin.firstCommentMentions = linkedInMentions_firstComment;
                    }
                    if (AccountHelper.hasThreadsAccount(selectedAccounts)) {
                        postExtraData.threads = new ThreadsSettings();
                        // Without a choice from the dialog or from showThreadsSettings, the first
                        // option id is sent.
                        postExtraData.threads.reply_control = reply_control != null ? reply_control : ThreadsSettings.getOptionIds()[0];
                    }
                    String link = descWebsiteEt.getText().toString().trim();
                    if (link.isEmpty()) {
                        link = null;
                    } else {
                        // Non-empty links go through UiK.ensureStartHttp; an empty or space-only
                        // field sends null.
                        link = UiK.ensureStartHttp(link);
                    }
                    mPresenter.onSaveClick(selectedAccounts, getCaptionText(), getCaptionSuffix(),
                            mLocationCell.getLocation(), mFirstCommentCell.getRightText(),
                            finalTimes, finalTimeZones, finalTimes_flag, isDifferentTimeMode(),
                            draftBean == null ? 0 : draftBean.getId(), getCaptionText_fb(),
                            mFirstCommentCell_fb.getRightText(), getCaptionText_tw(),
                            mFirstCommentCell_tw.getRightText(), null, getCaptionText_lk(),
                            mFirstCommentCell_lk.getRightText(), facebookLinkURL,
                            linkedInLinkURL, getCaptionText_pin(), titleEtPin.getText().toString(),
                            pinBoard, link, getCaptionText_gb(), getCaptionTextThreads(), mFirstCommentCellThreads.getRightText(), postExtraData);
                }
        );
    }

    private void updateErrorIcon() {
        // With one platform type the tab row is hidden, so there is nothing to mark.
        if (platformTypes.size() == 1) {
            return;
        }
        // Only the tabs of platforms 1, 2, 4 and 5 get error icons, in the array order returned by
        // showError4Platform.
        boolean[] pair = showError4Platform();
        insErrorIcon.setVisibility(pair[0] ? View.VISIBLE : View.INVISIBLE);
        fbErrorIcon.setVisibility(pair[1] ? View.VISIBLE : View.INVISIBLE);
        twErrorIcon.setVisibility(pair[2] ? View.VISIBLE : View.INVISIBLE);
        pinErrorIcon.setVisibility(pair[3] ? View.VISIBLE : View.INVISIBLE);
    }

    private void initView() {
        // In right-to-left locales the History and Suggest buttons swap their end backgrounds so
        // the rounded ends stay on the outside.
        if (Utility.isRTLLocale()) {
            mButtonHistory.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            mButtonSuggest.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }

        // The maps are created here, before setupCaptionRV hands them to the caption fragments and
        // before any watcher can call Utility.checkMap on them.
        selectedMapHistory = new HashMap<>();
        selectedMapSaved = new HashMap<>();
        selectedMapSuggest = new HashMap<>();
        selectedMapHistoryFb = new HashMap<>();
        selectedMapSavedFb = new HashMap<>();
        selectedMapSuggestFb = new HashMap<>();
        selectedMapHistoryTw = new HashMap<>();
        selectedMapSavedTw = new HashMap<>();
        selectedMapSuggestTw = new HashMap<>();
        selectedMapHistoryLk = new HashMap<>();
        selectedMapSavedLk = new HashMap<>();
        selectedMapSuggestLk = new HashMap<>();
        selectedMapHistoryPin = new HashMap<>();
        selectedMapSavedPin = new HashMap<>();
        selectedMapSuggestPin = new HashMap<>();
        selectedMapHistoryGb = new HashMap<>();
        selectedMapSavedGb = new HashMap<>();
        selectedMapSuggestGb = new HashMap<>();
        selectedMapHistoryThreads = new HashMap<>();
        selectedMapSavedThreads = new HashMap<>();
        selectedMapSuggestThreads = new HashMap<>();
        watcherHelper = new CaptionWatcherHelper(leftHashTv, this);
        // On each real edit the three maps of platform 1 receive the edit's start and removed and
        // added lengths through Utility.checkMap, then the caption pages are redrawn; the same
        // pattern repeats for every platform below.
        watcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent)) {
                oldContent = content;
                Utility.checkMap(selectedMapHistory, start, before, count);
                Utility.checkMap(selectedMapSaved, start, before, count);
                Utility.checkMap(selectedMapSuggest, start, before, count);
                refreshRecyclerView(false);
            }
        });
        contentEt.addTextChangedListener(watcherHelper);
        // Every caption edit of platform 2 searches the text for a link card unless
        // updateCaptionFromLinkCard is appending; the third argument 100000 is passed to every
        // watcher except platform 1's.
        CaptionWatcherHelper fbWatcherHelper = new CaptionWatcherHelper(leftHashTv_fb, (isOver) -> {
            if (!ignoreCheckLinkCard) {
                checkLinkCard(captionEtFb.getText().toString(), 2);
            }
        }, 100000);
        fbWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_fb)) {
                oldContent_fb = content;
                Utility.checkMap(selectedMapHistoryFb, start, before, count);
                Utility.checkMap(selectedMapSavedFb, start, before, count);
                Utility.checkMap(selectedMapSuggestFb, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtFb.addTextChangedListener(fbWatcherHelper);

        CaptionWatcherHelper twWatcherHelper = new CaptionWatcherHelper(twitterLeftChars, (isOver) -> {
        }, 100000);
        twWatcherHelper.setCallback2((s) -> {
            // Characters left are 280 minus SU.getCharCountForTwitter of the text; for example a
            // count of 300 gives -20, sets isTwitterOverflow and turns the counter to the accent
            // colour, which the done handler then refuses.
            int left = 280 - SU.getCharCountForTwitter(s);
            isTwitterOverflow = left < 0;
            twitterLeftChars.setText(SU.format(getString(R.string.chars_left), left));
            twitterLeftChars.setTextColor(getColor(isTwitterOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        twWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_tw)) {
                oldContent_tw = content;
                Utility.checkMap(selectedMapHistoryTw, start, before, count);
                Utility.checkMap(selectedMapSavedTw, start, before, count);
                Utility.checkMap(selectedMapSuggestTw, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtTw.addTextChangedListener(twWatcherHelper);
        twitterLeftChars.setText(SU.format(getString(R.string.chars_left), 280));
        // Platform 7's caption is also searched for a link card on each edit, in the same way as
        // platform 2's.
        CaptionWatcherHelper lkWatcherHelper = new CaptionWatcherHelper(linkedinLeftChars, (isOver) -> {
            if (!ignoreCheckLinkCard) {
                checkLinkCard(captionEtLk.getText().toString(), 7);
            }
        }, 100000);
        lkWatcherHelper.setCallback2((s) -> {
            // Platform 7 allows 3000 characters by plain length; 3010 characters gives -10 and the
            // accent colour.
            int left = 3000 - s.length();
            isLinkedinOverflow = left < 0;
            linkedinLeftChars.setText(SU.format(getString(R.string.chars_left), left));
            linkedinLeftChars.setTextColor(getColor(isLinkedinOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        lkWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_lk)) {
                oldContent_lk = content;
                Utility.checkMap(selectedMapHistoryLk, start, before, count);
                Utility.checkMap(selectedMapSavedLk, start, before, count);
                Utility.checkMap(selectedMapSuggestLk, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtLk.addTextChangedListener(lkWatcherHelper);
        linkedinLeftChars.setText(SU.format(getString(R.string.chars_left), 3000));

        CaptionWatcherHelper pinWatcherHelper = new CaptionWatcherHelper(pinLeftChars, (isOver) -> {

        }, 100000);
        pinWatcherHelper.setCallback2((s) -> {
            // Platform 5 allows 800 characters by plain length; isPinOverflow feeds the tab error
            // icon through showError4Platform.
            int left = 800 - s.length();
            isPinOverflow = left < 0;
            pinLeftChars.setText(SU.format(getString(R.string.chars_left), left));
            pinLeftChars.setTextColor(getColor(isPinOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        pinWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_pin)) {
                oldContent_pin = content;
                Utility.checkMap(selectedMapHistoryPin, start, before, count);
                Utility.checkMap(selectedMapSavedPin, start, before, count);
                Utility.checkMap(selectedMapSuggestPin, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtPin.addTextChangedListener(pinWatcherHelper);
        pinLeftChars.setText(SU.format(getString(R.string.chars_left), 800));

        CaptionWatcherHelper gbWatcherHelper = new CaptionWatcherHelper(gbLeftChars, (isOver) -> {

        }, 100000);
        gbWatcherHelper.setCallback2((s) -> {
            // Platform 10 allows 1000 characters by plain length.
            int left = 1000 - s.length();
            isGbOverflow = left < 0;
            gbLeftChars.setText(SU.format(getString(R.string.chars_left), left));
            gbLeftChars.setTextColor(getColor(isGbOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        gbWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_gb)) {
                oldContent_gb = content;
                Utility.checkMap(selectedMapHistoryGb, start, before, count);
                Utility.checkMap(selectedMapSavedGb, start, before, count);
                Utility.checkMap(selectedMapSuggestGb, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtGb.addTextChangedListener(gbWatcherHelper);
        gbLeftChars.setText(SU.format(getString(R.string.chars_left), 1000));

        // Threads 字数统计
        CaptionWatcherHelper threadsWatcherHelper = new CaptionWatcherHelper(threadsLeftChars, (isOver) -> {
        }, 100000);
        threadsWatcherHelper.setCallback2((s) -> {
            // Threads 字数限制 500 字
            int left = 500 - s.length();
            // This overflow flag is a local, so only the counter's colour shows it and no field
            // records it for the done handler.
            boolean isThreadsOverflow = left < 0;
            threadsLeftChars.setText(SU.format(getString(R.string.chars_left), left));
            threadsLeftChars.setTextColor(getColor(isThreadsOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        threadsWatcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (ignoreCaptionTextChange) return;
            String content = s.toString();
            if (!content.equals(oldContent_threads)) {
                oldContent_threads = content;
                Utility.checkMap(selectedMapHistoryThreads, start, before, count);
                Utility.checkMap(selectedMapSavedThreads, start, before, count);
                Utility.checkMap(selectedMapSuggestThreads, start, before, count);
                refreshRecyclerView(false);
            }
        });
        captionEtThreads.addTextChangedListener(threadsWatcherHelper);
        threadsLeftChars.setText(SU.format(getString(R.string.chars_left), 500));

        mLocationCell.hideIcon();

        // A shared URL becomes a link card for the current account's platform, and on platform 1
        // the user must change accounts or leave; shared plain text fills that platform's caption
        // instead.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String data = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (Intent.ACTION_SEND.equals(action) && type != null && data != null) {
            int socialNetwork = AccountHelper.currentSocialNetwork();
            if (SU.isURL(data)) {
                showLinkPreview(data, intent.getStringExtra(Intent.EXTRA_SUBJECT), false, socialNetwork);
                if (socialNetwork == 1) {
                    forceChangeAccount();
                }
            } else {
                // getCaptionET returns captionEtLk for any number it doesn't list, so unknown
                // platforms put the text there.
                EditText captionET = getCaptionET(socialNetwork);
                captionET.setText(data);
            }
        }
    }

    /**
     * Copies the initial platform's caption to every selected platform through
     * Utility.copyCaption2OtherPlatforms. Example: start on 1 and pick a caption there, it is
     * copied; switch to 2 and pick one, the flag is set and nothing is copied; later picks on 1 no
     * longer copy either.
     */
    private void checkCopyCaption(int socialNetwork) {
        if (ignoreCopyCaption) return;
        if (initSocialNetwork == socialNetwork) {
            Utility.copyCaption2OtherPlatforms(getCaptionEtMap(), socialNetwork);
        } else {
            ignoreCopyCaption = true;
        }
    }

    /**
     * Only platforms 2 and 7 get a card; for any other platform a shared link still sets
     * fromShareLink before returning.
     */
    @Override
    public void showLinkPreview(String link, String title, boolean fromText, int socialNetwork) {
        if (TextUtils.isEmpty(link)) return;
        if (!fromText) {
            fromShareLink = true;
        }
        if (socialNetwork == 2) {
            facebookLinkURL = link;
            mFirstCommentCell_fb.showDivider(1);
            shareLinkViewFb.showLinkPreview(link, title, fromText);
        } else if (socialNetwork == 7) {
            linkedInLinkURL = link;
            mFirstCommentCell_lk.showDivider(1);
            shareLinkViewLk.showLinkPreview(link, title, fromText);
        }
    }

    /**
     * Shown when a URL is shared while platform 1 is current; the dialog can't be cancelled or
     * auto-dismissed, so the user either replaces the platform 1 accounts, after which
     * onAccountChange dismisses it, or leaves the screen.
     */
    private void forceChangeAccount() {
        MaterialDialog.Builder build = new MaterialDialog.Builder(this);
        build.content(R.string.url_not_support_ins).positiveText(R.string.change_account)
                .onPositive((dialog, which) -> {
                    addAccountCell.removeInsFromSelected();
                    addAccountCell.showAddAccountDialog(null);
                }).negativeText(R.string.toolbar_cancel)
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .cancelable(false).autoDismiss(false);
        forceChangeAccountDialog = build.show();
    }

    /**
     * Only the first URL in the caption is used, and one equal to the platform's current link is
     * skipped, so typing after a link does not reload its card.
     */
    private void checkLinkCard(String caption, int socialNetwork) {
        String firstUrl = SU.findFirstURL(caption);
        if (firstUrl != null) {
            if (socialNetwork == 2 && !firstUrl.equals(facebookLinkURL)) {
                showLinkPreview(firstUrl, null, true, socialNetwork);
            } else if (socialNetwork == 7 && !firstUrl.equals(linkedInLinkURL)) {
                showLinkPreview(firstUrl, null, true, socialNetwork);
            }
        }
    }

    /**
     * Shows the preset-time switch only when Utility.s_initTime is null, the user has a preset for
     * page 0 and Utility.getAutoFillTime returns a time. setChecked runs before the listener is
     * attached, so onCheckedChanged is called directly to set the labels.
     */
    private void initPresetTime() {
        if (Utility.s_initTime != null) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }
        int userId = AccountHelper.getInstance().getCurrentUserPk();
        boolean hasPresetSetting = SettingHelper.getInstance().getPresetTime(userId, 0);
        if (!hasPresetSetting) {
            presetTimeCell.setVisibility(View.GONE);
            return;
        }
        PresetTimeBean presetTime = Realm.getDefaultInstance().where(PresetTimeBean.class)
                .equalTo("pk", userId).equalTo("pageType", 0).findFirst();
        Calendar calendar = Utility.getAutoFillTime(userId, presetTime);
        if (calendar != null) {
            autoFillDate = new Date(calendar.getTimeInMillis());
            autoFillTimeZone = calendar.getTimeZone();
            presetTimeCell.setVisibility(View.VISIBLE);
            // A new post takes the last checked state saved for this user, while a draft uses the
            // state stored with it.
            boolean isChecked = draftBean == null ? SettingHelper.getInstance().getPresetTimeSchedulePage(userId, 0)
                    : draftBean.isDefaultTimeOn();
            presetTimeCell.setChecked(isChecked);
            presetTimeCell.setOnCheckedChangedListener(this);
            onCheckedChanged(isChecked);
        } else {
            presetTimeCell.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the done button between done and next, marks data changed after setup, and for new
     * posts stores the state per user so the next new post starts the same; drafts leave that
     * setting alone.
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        if (isChecked) {
            String format = DateUtils.convertDateToString6(autoFillDate, autoFillTimeZone);
            String text = String.format(Locale.ENGLISH, getString(R.string.format_autofill_time), format);
            presetTimeCell.setLeftText(text);
            doneTv.setText(R.string.text_done);
        } else {
            presetTimeCell.setLeftText(getString(R.string.default_time));
            doneTv.setText(R.string.toolbar_next);
        }
        if (!isInit) {
            hasChangeData = true;
        }
        if (draftBean == null) {
            SettingHelper.getInstance().setPresetTimeSchedulePage(AccountHelper.getInstance().getCurrentUserPk(),
                    isChecked, 0);
        }
    }

    /**
     * Skipped for drafts and for posted data that isn't a repost. A random default caption goes
     * into the initial platform's field, in front when repostContentPosition is 2, otherwise at
     * the end. Example: field "abc", position 1 gives "abc" + divider + default; a field already
     * ending with the divider gets no second one.
     */
    private void initDefaultCaptionComment() {
        if (draftBean != null || (fromPosted() && !fromInsRepost())) return;
        String[] captionFirstComment = Utility.getRandomCaptionComment(AccountHelper.getCurrentPublisherId(), fromInsRepost() ?
                3 : 1);
        if (captionFirstComment[0] != null) {
            int repostContentPosition = AccountHelper.getCurrentPubliship().repostContentPosition;
            EditText captionET = getCaptionET(initSocialNetwork);
            String captionInput = captionET.getText().toString();
            String div = getString(R.string.caption_div);
            if (repostContentPosition == 2) {
                captionET.getText().replace(0, 0, captionFirstComment[0] + (captionInput.equals("") ? "" : div));
            } else {
                if (captionInput.equals("") || captionInput.endsWith(div)) {
                    captionET.append(captionFirstComment[0]);
                } else {
                    div = captionInput.equals("") ? "" : div;
                    captionET.append(div + captionFirstComment[0]);
                }
            }
            // Once a default caption is applied the caption pages are hidden, which also makes
            // refreshRecyclerView return without work.
            radioGroup.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // The second entry of the array is a default first comment, routed to the initial
        // platform's cell; platforms 5 and 10 have no cell and ignore it.
        if (captionFirstComment[1] != null) {
            updateFirstCommentCheckSocialNetwork(captionFirstComment[1], initSocialNetwork, null);
        }
    }

    private void initDefaultTitle() {
        // Same skip rule as the default caption; a random default title from
        // Utility.getDefaultCCList fills the title of platform 5.
        if (draftBean != null || (fromPosted() && !fromInsRepost())) return;
        List<UserDefaultCC> titleList = Utility.getDefaultCCList(getCurrentPublisherId(), 3, 1);
        if (Utility.notEmpty(titleList)) {
            titleEtPin.setText(Utility.getRandom(titleList).getContent());
        }
    }

    private void initDefaultLocation() {
        // A default location is applied only when the initial platform is 1 or 4.
        Location location = Utility.getDefaultLocation(fromInsRepost() ?
                3 : 1);
        if (location != null) {
            if (initSocialNetwork == 1) {
                setLocationItem(location);
            } else if (initSocialNetwork == 4) {
                setLocationItemTw(location);
            }
        }
    }

    /**
     * Routes a first comment to a platform's cell; platforms 5, 10 and unknown values are ignored,
     * and mentions are stored only for platform 7.
     */
    @Override
    public void updateFirstCommentCheckSocialNetwork(String firstComment, int socialNetwork, ArrayList<LinkedInMention> linkedInMentions_firstComment) {
        if (socialNetwork == 1) {
            updateView4FirstCommentIns(firstComment);
        } else if (socialNetwork == 2) {
            updateView4FirstCommentFb(firstComment);
        } else if (socialNetwork == 4) {
            updateView4FirstCommentTw(firstComment);
        } else if (socialNetwork == 7) {
            updateView4FirstCommentLk(firstComment);
            this.linkedInMentions_firstComment = linkedInMentions_firstComment;
        } else if (socialNetwork == 12) {
            updateView4FirstCommentThreads(firstComment);
        }
    }

    /**
     * Caption and first comment share one hashtag budget, BuildConfig.HASH_KEY_NUM: the caption
     * watcher's maximum drops by the comment's count, and left = budget - comment - caption. If
     * the budget were 30, with 10 in the comment and 25 in the caption, left is -5, so isOverflow
     * is set and both turn the accent colour.
     */
    private void updateView4FirstCommentIns(String rightText) {
        mFirstCommentCell.setRightText(rightText);
        int fisrtCommentHashNum = SU.calculateHashCount(rightText);
        watcherHelper.setMaxCount(BuildConfig.HASH_KEY_NUM - fisrtCommentHashNum);
        int left = BuildConfig.HASH_KEY_NUM - fisrtCommentHashNum - getCaptionHashCount();
        leftHashTv.setText(SU.format(getString(R.string.text_hash_left_i), left));
        if (left < 0) {
            isOverflow = true;
            leftHashTv.setTextColor(getColor(R.color.colorAccent));
            mFirstCommentCell.setRightTextColor(R.color.colorAccent);
        } else {
            isOverflow = false;
            leftHashTv.setTextColor(getColor(R.color.text_black));
            mFirstCommentCell.setRightTextColor(R.color.summaryTextColor);
        }
    }

    private void updateView4FirstCommentFb(String rightText) {
        mFirstCommentCell_fb.setRightText(rightText);
    }

    private void updateView4FirstCommentTw(String rightText) {
        mFirstCommentCell_tw.setRightText(rightText);
    }

    private void updateView4FirstCommentLk(String rightText) {
        mFirstCommentCell_lk.setRightText(rightText);
    }

    private void updateView4FirstCommentThreads(String rightText) {
        mFirstCommentCellThreads.setRightText(rightText);
    }

    /**
     * With more than one platform type, every caption field and first-comment cell starts with the
     * initial platform's caption and comment; the selection maps are not copied.
     */
    private void checkCopyCaptionComment() {
        if (platformTypes.size() > 1) {
            String caption = getCaptionET(initSocialNetwork).getText().toString();
            String firstComment = getFirstCommentCell(initSocialNetwork).getRightText();

            contentEt.setText(caption);
            captionEtFb.setText(caption);
            captionEtTw.setText(caption);
            captionEtLk.setText(caption);
            captionEtPin.setText(caption);
            captionEtGb.setText(caption);
            captionEtThreads.setText(caption);

            mFirstCommentCell.setRightText(firstComment);
            mFirstCommentCell_fb.setRightText(firstComment);
            mFirstCommentCell_tw.setRightText(firstComment);
            mFirstCommentCell_lk.setRightText(firstComment);
            mFirstCommentCellThreads.setRightText(firstComment);
        }
    }

    /**
     * Platform 7 and any number not listed fall through to default and get captionEtLk.
     */
    private EditText getCaptionET(int socialNetwork) {
        switch (socialNetwork) {
            case 1:
                return contentEt;
            case 2:
                return captionEtFb;
            case 4:
                return captionEtTw;
            case 5:
                return captionEtPin;
            case 10:
                return captionEtGb;
            case 12:
                return captionEtThreads;
            case 7:
            default:
                return captionEtLk;
        }
    }

    /**
     * Platforms 5 and 10, which have no cell, and any unknown number fall through to default and
     * get mFirstCommentCell_lk.
     */
    private ItemMoreTextCell getFirstCommentCell(int socialNetwork) {
        switch (socialNetwork) {
            case 1:
                return mFirstCommentCell;
            case 2:
                return mFirstCommentCell_fb;
            case 4:
                return mFirstCommentCell_tw;
            case 12:
                return mFirstCommentCellThreads;
            case 7:
            default:
                return mFirstCommentCell_lk;
        }
    }

    /**
     * Called by platform 1's watcher when its hashtag count crosses the maximum set by
     * updateView4FirstCommentIns; the first-comment cell takes the same colour as the counter.
     */
    @Override
    public void afterTextChange(boolean isOverflow) {
        this.isOverflow = isOverflow;
        mFirstCommentCell.setRightTextColor(isOverflow ? R.color.colorAccent : R.color.summaryTextColor);
    }

    /**
     * Returns the presenter's media unless the screen came from posted data and the media has not
     * been changed since, in which case the posted media are returned in a new list; with no
     * posted media that list is empty.
     */
    private ArrayList<Media> getMediaList() {
        ArrayList<Media> medias;
        if (hasChangeMedia) {
            medias = mPresenter.getNewMedias();
        } else if (getIntent().getBooleanExtra("from_posted", false)) {
            Posted posted = getIntent().getParcelableExtra("flag_posted_data");
            medias = Utility.isEmpty(posted.medias) ? new ArrayList<>() : new ArrayList<>(posted.medias);
        } else {
            medias = mPresenter.getNewMedias();
        }
        return medias;
    }

    /**
     * Runs on every change of selected accounts: marks data changed, dismisses the forced-change
     * dialog, resets the board when the first platform 5 account changed, syncs tabs and captions,
     * redraws the ad and drops hand-set times for accounts no longer selected.
     */
    @Override
    public void onAccountChange() {
        hasChangeIns = true;
        hasChangeData = true;
        if (forceChangeAccountDialog != null) {
            forceChangeAccountDialog.dismiss();
        }
        List<Integer> pin = addAccountCell.getSelectedAccounts4Platform(5);
        if (!pin.isEmpty() && pin.get(0) != pinterestPK) {
            pinBoard = null;
            boardCell.setRightText(null);
            pinterestPK = pin.get(0);
        }

        int[] pks = addAccountCell.getSelectedAccounts();
        checkPlatformChange();
        checkAd();
        if (customTimeMap != null) {
            // Going backwards by index lets delete run without skipping the entry that would shift
            // into the current slot.
            for (int i = customTimeMap.size() - 1; i >= 0; i--) {
                int pk = customTimeMap.keyAt(i);
                if (!Utility.arrayContains(pks, pk)) {
                    customTimeMap.delete(pk);
                }
            }
        }
    }

    /**
     * Returns early unless the raw platform set changed. Each platform type that is new and not
     * copied before gets the caption, selection maps, first comment and first-comment maps of the
     * platform shown before the change; after a shared link, only the first comment parts are
     * copied, except to platform 1.
     */
    private void checkPlatformChange() {
        Set<Integer> temp = addAccountCell.getSelectedAccountsPlatformTypeRaw();
        if (temp.equals(platformTypesRaw)) {
            return;
        }
        platformTypesRaw = temp;
        Set<Integer> editedPlatformTypes = addAccountCell.getSelectedAccountsPlatformType();
        // Unlike copyFb, this ignores hasCopyCaption2Fb, so the presenter's bubble check runs
        // every time platform 2 is added again.
        boolean addFacebook = editedPlatformTypes.contains(2)
                && !platformTypes.contains(2);  //新添加的是否有FB？
        boolean copyFb = editedPlatformTypes.contains(2)
                && !platformTypes.contains(2) && !hasCopyCaption2Fb;
        if (copyFb) {
            hasCopyCaption2Fb = true;
        }
        boolean copyIns = editedPlatformTypes.contains(1)
                && !platformTypes.contains(1) && !hasCopyCaption2Ins;
        if (copyIns) {
            hasCopyCaption2Ins = true;
        }
        boolean copyTw = editedPlatformTypes.contains(4)
                && !platformTypes.contains(4) && !hasCopyCaption2Tw;
        if (copyTw) {
            hasCopyCaption2Tw = true;
        }
        boolean copyLk = editedPlatformTypes.contains(7)
                && !platformTypes.contains(7) && !hasCopyCaption2Lk;
        if (copyLk) {
            hasCopyCaption2Lk = true;
        }
        boolean copyPin = editedPlatformTypes.contains(5)
                && !platformTypes.contains(5) && !hasCopyCaption2Pin;
        if (copyPin) {
            hasCopyCaption2Pin = true;
        }
        boolean copyGb = editedPlatformTypes.contains(10)
                && !platformTypes.contains(10) && !hasCopyCaption2Gb;
        if (copyGb) {
            hasCopyCaption2Gb = true;
        }
        boolean copyThreads = editedPlatformTypes.contains(12)
                && !platformTypes.contains(12) && !hasCopyCaption2Threads;
        if (copyThreads) {
            hasCopyCaption2Threads = true;
        }

        // platformTypes is updated before the tabs change so changeTitlePlatform and
        // getNextPlatform see the new set.
        platformTypes = editedPlatformTypes;
        // captions are copied from the platform that was shown before the change
        int lastSocialNetwork = currentSocialNetwork;
        // The current tab stays when its platform is still selected; otherwise the first selected
        // platform in getNextPlatform's order is shown.
        if (editedPlatformTypes.contains(lastSocialNetwork)) {
            changeTitlePlatform(currentSocialNetwork);
            mFirstCommentCell_fb.setVisibility(currentSocialNetwork == 2 && hasSelectFacebookPage() ? View.VISIBLE : View.GONE);
            checkCaptionBottomDiv(currentSocialNetwork);
        } else {
            changePlatform(getNextPlatform(platformTypes));
        }
        // Reading after a possible tab switch still gets the old platform's text, since hidden
        // fields keep their content even when that platform was just removed.
        String colorCaption = getCaptionET(lastSocialNetwork).getText().toString();
        String firstComment = getFirstCommentCell(lastSocialNetwork).getRightText();
        HashMap<String, Pair<Integer, Integer>> colorH = getCaptionMap(lastSocialNetwork, 0);
        HashMap<String, Pair<Integer, Integer>> colorS = getCaptionMap(lastSocialNetwork, 1);
        HashMap<String, Pair<Integer, Integer>> colorA = getCaptionMap(lastSocialNetwork, 2);
        String mapHistory = getFirstCommentMap(lastSocialNetwork, 0);
        String mapSaved = getFirstCommentMap(lastSocialNetwork, 1);
        String mapSuggest = getFirstCommentMap(lastSocialNetwork, 2);

        if (copyFb) {
            if (!fromShareLink) {
                captionEtFb.setText(colorCaption);
                selectedMapHistoryFb.putAll(colorH);
                selectedMapSavedFb.putAll(colorS);
                selectedMapSuggestFb.putAll(colorA);
            }
            mFirstCommentCell_fb.setRightText(firstComment);
            mapHistory_fb = mapHistory;
            mapSaved_fb = mapSaved;
            mapSuggest_fb = mapSuggest;
        }
        if (copyIns) {
            contentEt.setText(colorCaption);
            selectedMapHistory.putAll(colorH);
            selectedMapSaved.putAll(colorS);
            selectedMapSuggest.putAll(colorA);

            mFirstCommentCell.setRightText(firstComment);
            this.mapHistory = mapHistory;
            this.mapSaved = mapSaved;
            this.mapSuggest = mapSuggest;
        }
        if (copyTw) {
            if (!fromShareLink) {
                captionEtTw.setText(colorCaption);
                selectedMapHistoryTw.putAll(colorH);
                selectedMapSavedTw.putAll(colorS);
                selectedMapSuggestTw.putAll(colorA);
            }
            mFirstCommentCell_tw.setRightText(firstComment);
            this.mapHistory_tw = mapHistory;
            this.mapSaved_tw = mapSaved;
            this.mapSuggest_tw = mapSuggest;
        }
        if (copyLk) {
            if (!fromShareLink) {
                captionEtLk.setText(colorCaption);
                selectedMapHistoryLk.putAll(colorH);
                selectedMapSavedLk.putAll(colorS);
                selectedMapSuggestLk.putAll(colorA);
            }
            mFirstCommentCell_lk.setRightText(firstComment);
            this.mapHistory_lk = mapHistory;
            this.mapSaved_lk = mapSaved;
            this.mapSuggest_lk = mapSuggest;
        }
        // Platforms 5 and 10 have no first comment to copy, so after a shared link nothing at all
        // is copied into them.
        if (copyPin && !fromShareLink) {
            captionEtPin.setText(colorCaption);
            selectedMapHistoryPin.putAll(colorH);
            selectedMapSavedPin.putAll(colorS);
            selectedMapSuggestPin.putAll(colorA);
        }
        if (copyGb && !fromShareLink) {
            captionEtGb.setText(colorCaption);
            selectedMapHistoryGb.putAll(colorH);
            selectedMapSavedGb.putAll(colorS);
            selectedMapSuggestGb.putAll(colorA);
        }
        if (copyThreads) {
            if (!fromShareLink) {
                captionEtThreads.setText(colorCaption);
                selectedMapHistoryThreads.putAll(colorH);
                selectedMapSavedThreads.putAll(colorS);
                selectedMapSuggestThreads.putAll(colorA);
            }
            mFirstCommentCellThreads.setRightText(firstComment);
            this.mapHistoryThreads = mapHistory;
            this.mapSavedThreads = mapSaved;
            this.mapSuggestThreads = mapSuggest;
        }
        if (addFacebook) {
            mPresenter.checkEditFacebookScheduleBubble(fbContainer);
        }
    }

    /**
     * Priority order 1, 2, 4, 5, 7, 10, 12; an empty or unknown set gives 7.
     */
    private int getNextPlatform(Set<Integer> platformTypes) {
        if (platformTypes.contains(1)) {
            return 1;
        } else if (platformTypes.contains(2)) {
            return 2;
        } else if (platformTypes.contains(4)) {
            return 4;
        } else if (platformTypes.contains(5)) {
            return 5;
        } else if (platformTypes.contains(7)) {
            return 7;
        } else if (platformTypes.contains(10)) {
            return 10;
        } else if (platformTypes.contains(12)) {
            return 12;
        } else {
            return 7;
        }
    }

    /**
     * Uses the raw platform set, so a type that the non-raw set may hold does not count here.
     */
    private boolean hasSelectFacebookPage() {
        return addAccountCell.getSelectedAccountsPlatformTypeRaw().contains(2);
    }

    @Override
    public int[] getSelectedAccounts() {
        return addAccountCell.getSelectedAccounts();
    }

    @Override
    public void cellOnClick() {
        hideBubble();
    }

    //判断混合编辑中是否含有video
    @Override
    public boolean conformFacebookMedia() {
        // False only with several media of which at least one is a video; a single video or no
        // media passes.
        ArrayList<Media> medias = getMediaList();

        if (medias.size() > 1) {
            for (Media media : medias)
                if (media.isVideo()) {
                    return false;
                }
        }
        return true;
    }

    @Override
    public int conformInstagramMedia() {
        // Returns 1 when a link card is active on 2 or 7, when any video exceeds
        // MAX_VIDEO_DURATION_POST (compared after multiplying by 1000), or when an item of known
        // size has a width-to-height ratio outside IG_RATIO_MIN to IG_RATIO_MAX; otherwise 0.
        // Example: 1080 by 1920 gives 0.5625, and an item with width or height 0 skips the ratio
        // test.
        if (facebookLinkURL != null || linkedInLinkURL != null) {
            return 1;
        }

        ArrayList<Media> medias = getMediaList();

        for (Media media : medias) {
            if (media.isVideo() && media.duration > Constant.MAX_VIDEO_DURATION_POST * 1000.0f) {
                return 1;
            }
            if (media.mediaWidth > 0 && media.mediaHeight > 0) {
                float ratio = media.mediaWidth * 1.0f / media.mediaHeight;
                if (ratio < Constant.IG_RATIO_MIN || ratio > Constant.IG_RATIO_MAX) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public int conformTwitterMedia() {
        // 1 for more than four media or two to four with any video; 2 for a single item longer
        // than MAX_DURATION_TWITTER_POST after multiplying by 1000; 0 otherwise, including no
        // media.
        ArrayList<Media> medias = getMediaList();

        if (medias.size() > 4) {
            return 1;
        } else if (medias.size() > 1) {
            for (Media media : medias)
                if (media.isVideo()) {
                    return 1;
                }
        } else if (medias.size() == 1) {
            Media media = medias.get(0);
            if (media.duration > Constant.MAX_DURATION_TWITTER_POST * 1000.0f) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int conformLinkedInMedia() {
        // 1 for more than nine media or for several with any video; a single video or no media
        // gives 0.
        ArrayList<Media> medias = getMediaList();

        if (medias.size() > 9) {
            return 1;
        } else if (medias.size() > 1) {
            for (Media media : medias)
                if (media.isVideo()) {
                    return 1;
                }
        }
        return 0;
    }

    @Override
    public int conformMyBusinessMedia() {
        // Only no media or a single image gives 0; several items or a single video give 1.
        ArrayList<Media> medias = getMediaList();
        if (medias.size() > 1) {
            return 1;
        }
        if (medias.size() == 1 && medias.get(0).isVideo()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void checkMedia(ItemAddAccountCell cell) {
        ArrayList<Media> medias = getMediaList();
        if (medias.isEmpty()) {
            cell.showAddAccountDialog(null);
            return;
        }
        Media media = medias.get(0);
        if (media.mediaWidth > 0) {
            cell.showAddAccountDialog(null);
        } else {
            // doOnSubscribe sits below the io subscribeOn and above the main-thread one, so the
            // loading dialog shows on the main thread while the lookup itself runs on io; the
            // result and any error come back on the main thread.
            add(Utility.getImageSize(media.getPreviewUrl())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        hideLoading();
                        media.mediaWidth = data[0];
                        media.mediaHeight = data[1];
                        cell.showAddAccountDialog(null);
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message errMsg) {
                            hideLoading();
                            showError(errMsg.message);
                        }
                    }));
        }
    }

    private void delayExtractVideoDuration() {
        // After an 80ms delay, local videos (url not starting with "http") get their duration
        // filled in so the duration checks have a value; remote videos keep the duration they
        // already had.
        doneTv.postDelayed(() -> {
            ArrayList<Media> medias = getMediaList();
            for (Media media : medias) {
                if (media.isVideo() && !media.url.startsWith("http")) {
                    media.duration = media.extractVideoDuration();
                }
            }
        }, 80);
    }

    private int getCaptionHashCount() {
        return SU.calculateHashCount(getCaptionText());
    }

    private int getFirstCommentUsedHashCount() {
        return SU.calculateHashCount(mFirstCommentCell.getRightText());
    }

    private String getCaptionText() {
        return contentEt.getText().toString();
    }

    /**
     * When the ad is visible the suffix is the ad text, preceded by a fixed two-line separator
     * unless the caption is empty; otherwise null.
     */
    private String getCaptionSuffix() {
        if (adContainer.getVisibility() == View.VISIBLE) {
            return new StringBuilder().append(getCaptionText().equals("") ? "" : "\u200B\n\u200B\n").append(adTv.getText().toString()).toString();
        }
        return null;
    }

    private String getCaptionText_fb() {
        return captionEtFb.getText().toString();
    }

    private String getCaptionText_tw() {
        return captionEtTw.getText().toString();
    }

    private String getCaptionText_lk() {
        return captionEtLk.getText().toString();
    }

    private String getCaptionText_pin() {
        return captionEtPin.getText().toString();
    }

    private String getCaptionText_gb() {
        return captionEtGb.getText().toString();
    }

    private String getCaptionTextThreads() {
        return captionEtThreads.getText().toString();
    }

    /**
     * Passes the current platform so the presenter can search for and apply the location to it.
     */
    public void bridgeLocationSearch() {
        mPresenter.toLocationSearch(currentSocialNetwork);
    }

    @Override
    public void setPresenter(SchedulePostInputContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Shows the bubble once per publisher; the flag is stored before the 1200ms delay, so it is
     * not shown again even if the screen closes first. Example: a 1080px screen gives maxWidth
     * 1026; if 26dp were 78px, xOff = 1026 - (78 - 27) = 975.
     */
    private void checkMultipleInsBubble(View view) {
        int pk = AccountHelper.getCurrentPublisherId();
        if (!SettingHelper.getInstance().hasMultipleInsBubble(pk)) {
            SettingHelper.getInstance().setHasMultipleInsBubble(pk);
            Context context = view.getContext();
            view.postDelayed(() -> {
                String text = context.getString(R.string.bubble_multiple_ins);
                int width = PixelUtils.getScreenWidth(context);
                int maxWidth = (int) (width * 0.95f);
                int xOff = maxWidth - (PxUtils.dp2px(context, 26) - width / 40);
                UiUtils.BubbleBean bean = new UiUtils.BubbleBean(width, maxWidth, text, 1, xOff);
                bean.setLineCount(1);
                bean.setyOffset(PxUtils.dp2px(context, 7));
                bean.setGravity(Gravity.CENTER_HORIZONTAL);
                mMultipleInsBubble = UiUtils.showBubblePopup(view, context, bean);
            }, 1200);
        }
    }

    private void hideBubble() {
        if (mMultipleInsBubble != null) {
            mMultipleInsBubble.dismiss();
        }
    }

    /**
     * The page in view (0 History, 1 Saved, 2 Suggest) chooses the map.
     */
    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        return getSelectedMap(viewPager.getCurrentItem());
    }

    private HashMap<String, Pair<Integer, Integer>> getSelectedMap(int position) {
        return getCaptionMap(currentSocialNetwork, position);
    }

    /**
     * Position 0 is History, 1 Saved and anything else Suggest; platform 7 and any number not
     * listed use the platform 7 maps.
     */
    private HashMap<String, Pair<Integer, Integer>> getCaptionMap(int socialNetwork, int position) {
        HashMap<String, Pair<Integer, Integer>> result;
        if (socialNetwork == 1) {
            if (position == 0) {
                result = selectedMapHistory;
            } else if (position == 1) {
                result = selectedMapSaved;
            } else {
                result = selectedMapSuggest;
            }
        } else if (socialNetwork == 2) {
            if (position == 0) {
                result = selectedMapHistoryFb;
            } else if (position == 1) {
                result = selectedMapSavedFb;
            } else {
                result = selectedMapSuggestFb;
            }
        } else if (socialNetwork == 4) {
            if (position == 0) {
                result = selectedMapHistoryTw;
            } else if (position == 1) {
                result = selectedMapSavedTw;
            } else {
                result = selectedMapSuggestTw;
            }
        } else if (socialNetwork == 5) {
            if (position == 0) {
                result = selectedMapHistoryPin;
            } else if (position == 1) {
                result = selectedMapSavedPin;
            } else {
                result = selectedMapSuggestPin;
            }
        } else if (socialNetwork == 10) {
            if (position == 0) {
                result = selectedMapHistoryGb;
            } else if (position == 1) {
                result = selectedMapSavedGb;
            } else {
                result = selectedMapSuggestGb;
            }
        } else if (socialNetwork == 12) {
            if (position == 0) {
                result = selectedMapHistoryThreads;
            } else if (position == 1) {
                result = selectedMapSavedThreads;
            } else {
                result = selectedMapSuggestThreads;
            }
        } else {
            if (position == 0) {
                result = selectedMapHistoryLk;
            } else if (position == 1) {
                result = selectedMapSavedLk;
            } else {
                result = selectedMapSuggestLk;
            }
        }
        return result;
    }

    /**
     * Only 1, 2, 4 and 12 are matched here; every other platform reads the platform 7 strings.
     */
    private String getFirstCommentMap(int socialNetwork, int position) {
        String result;
        if (socialNetwork == 1) {
            if (position == 0) {
                result = mapHistory;
            } else if (position == 1) {
                result = mapSaved;
            } else {
                result = mapSuggest;
            }
        } else if (socialNetwork == 2) {
            if (position == 0) {
                result = mapHistory_fb;
            } else if (position == 1) {
                result = mapSaved_fb;
            } else {
                result = mapSuggest_fb;
            }
        } else if (socialNetwork == 4) {
            if (position == 0) {
                result = mapHistory_tw;
            } else if (position == 1) {
                result = mapSaved_tw;
            } else {
                result = mapSuggest_tw;
            }
        } else if (socialNetwork == 12) {
            if (position == 0) {
                result = mapHistoryThreads;
            } else if (position == 1) {
                result = mapSavedThreads;
            } else {
                result = mapSuggestThreads;
            }
        } else {
            if (position == 0) {
                result = mapHistory_lk;
            } else if (position == 1) {
                result = mapSaved_lk;
            } else {
                result = mapSuggest_lk;
            }
        }
        return result;
    }

    /**
     * Built from the non-raw platform set, so only selected platforms take part in caption
     * copying.
     */
    private Map<Integer, EditText> getCaptionEtMap() {
        Map<Integer, EditText> map = new HashMap<>();
        for (Integer platformType : platformTypes) {
            map.put(platformType, getCaptionET(platformType));
        }
        return map;
    }

    @Override
    public void showImg(String imgUrl, boolean isAlbum) {
        // Glide shows a placeholder while loading and the same image on error; the album icon
        // marks a multi-item post.
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .crossFade().centerCrop().into(mIvPrevImg);
        mIvAlbum.setVisibility(isAlbum ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyImg() {
        mIvPrevImg.setImageResource(R.mipmap.media_empty);
        mIvAlbum.setVisibility(View.GONE);
    }

    @Override
    public void showVideoPlay(boolean showVideo) {
        mIvVideo.setVisibility(showVideo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTagPeople(boolean visibility) {
        mTagPeople.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFirstCommentIns(boolean visible) {
        // Hiding the cell also clears its text, so a hidden first comment is never posted or
        // saved.
        if (visible) {
            mFirstCommentCell.setVisibility(View.VISIBLE);
        } else {
            mFirstCommentCell.setVisibility(View.GONE);
            mFirstCommentCell.setRightText(null);
        }
    }

    @Override
    public void showLocationIns(boolean visible) {
        // Hiding the location cell also clears the location, for the same reason.
        if (visible) {
            mLocationCell.setVisibility(View.VISIBLE);
        } else {
            mLocationCell.setVisibility(View.GONE);
            mLocationCell.setEditLocation(null);
        }
    }

    @Override
    public boolean hasChangeIns() {
        return hasChangeIns;
    }

    @Override
    public boolean checkHasProduct() {
        return mPresenter.hasTagProduct();
    }

    @Override
    public void setTagItem(int count, String names) {
        if (count == 0) {
            mTagPeople.setRightText("");
        } else if (count == 1) {
            mTagPeople.setRightText(names);
        } else {
            mTagPeople.setRightText(SU.format(getString(R.string.tag_people_format), count));
        }
    }

    @Override
    public void setTagProductItem(int count) {
        if (count == 0) {
            mTagProductCell.setSelected(false);
            mTagProductCell.setRightText("");
        } else {
            mTagProductCell.setSelected(true);
            int format = count == 1 ? R.string.tag_product_format_1 : R.string.tag_product_format;
            mTagProductCell.setRightText(SU.format(getString(format), count));
        }
    }

    @Override
    public void setLocationItem(Location location) {
        mLocationCell.setEditLocation(location);
    }

    @Override
    public void setLocationItemTw(Location location) {
    }

    /**
     * Both visible and checked are required; see presetTimeCell.
     */
    private boolean isDefaultTimeOn() {
        return presetTimeCell.getVisibility() == View.VISIBLE && presetTimeCell.isChecked();
    }

    private boolean hasEditCaption() {
        // True when any of the four snapshotted captions differs from its snapshot.
        return !(getCaptionText().equals(caption_bak)
                && getCaptionText_fb().equals(caption_fb_bak)
                && getCaptionText_pin().equals(caption_pin_bak)
                && getCaptionText_tw().equals(caption_tw_bak));
    }

    /**
     * Finishes without asking when nothing changed or there is no media; for a draft opened
     * without a media list it saves over that draft and finishes; otherwise it asks. Posted mode
     * never gets here, see onBackPressed.
     */
    private void checkSaveDraft() {
        if (hasEditCaption()) {
            hasChangeData = true;
        }
        if (!hasChangeData || getMediaList().size() == 0) {
            finish();
            return;
        }
        if (draftBean != null && onlyDraft) {
            showToast(R.string.changes_saved);
            saveDraftToDB(draftBean.getId());
            finish();
            return;
        }
        saveDraftDialog();
    }

    /**
     * Saving from the dialog passes id 0, so a new draft id is made even when an existing draft
     * was opened.
     */
    private void saveDraftDialog() {
        DialogHelper.showDialogTwoButton(this, R.string.save_draft, R.string.discard, R.string.save_draft_note, new DialogHelper.DialogCallback() {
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
     * Builds one DDItemBean holding only the fields of selected platform types and wraps it in a
     * DraftBean; copyToRealmOrUpdate replaces a draft with the same id, and the broadcast lets
     * other screens reload drafts. Media come straight from the presenter rather than
     * getMediaList.
     */
    private void saveDraftToDB(long id) {
        DDItemBean ddItem = new DDItemBean();
        ddItem.setId(System.currentTimeMillis());
        ddItem.setType(1);
        ddItem.setUploadStatus(DDItemBean.STATUS_DRAFT);
        ddItem.setAccountPKs(getSelectedAccounts());
        if (platformTypes.contains(1)) {
            ddItem.setCaption(getCaptionText());

            ddItem.setFirstComment(mFirstCommentCell.getRightText());
            ddItem.setLocation(mLocationCell.getLocation());
        }
        if (platformTypes.contains(2)) {
            String captionContent = getCaptionText_fb();
            ddItem.setCaptionFb(captionContent);

            ddItem.setFirstCommentFb(mFirstCommentCell_fb.getRightText());
        }
        if (platformTypes.contains(4)) {
            String captionContent = getCaptionText_tw();
            ddItem.setCaptionTw(captionContent);

            ddItem.setFirstCommentTw(mFirstCommentCell_tw.getRightText());
        }
        if (platformTypes.contains(5)) {
            ddItem.setTitle(titleEtPin.getText().toString());

            String captionContent = getCaptionText_pin();
            ddItem.setCaptionPin(captionContent);
            if (pinBoard != null) {
                ddItem.setBoardId(pinBoard.id);
                ddItem.setBoardName(pinBoard.name);
            }
        }
        if (platformTypes.contains(7)) {
            String captionContent = getCaptionText_lk();
            ddItem.setCaptionLk(captionContent);

            ddItem.setFirstCommentLk(mFirstCommentCell_lk.getRightText());

        }
        if (platformTypes.contains(10)) {
            String captionContent = getCaptionText_gb();
            ddItem.setCaptionGb(captionContent);
        }
        if (platformTypes.contains(12)) {
            String captionContent = getCaptionTextThreads();
            ddItem.setCaptionThreads(captionContent);

            ddItem.setFirstCommentThreads(mFirstCommentCellThreads.getRightText());
        }
        ddItem.setMediaList(Media2.media1To2(mPresenter.getNewMedias(), null));
        ddItem.setStoryMedia(null);

        DraftBean draftBean = new DraftBean();
        // A positive id reuses the draft's id, anything else takes the current time in
        // milliseconds.
        draftBean.setId(id > 0 ? id : System.currentTimeMillis());
        draftBean.setType(1);
        draftBean.setPublisherId(AccountHelper.getCurrentPublisherId());
        draftBean.setDefaultTimeOn(isDefaultTimeOn());
        if (pinBoard != null) {
            draftBean.setBoardId(pinBoard.id);
            draftBean.setBoardName(pinBoard.name);
        }
        RealmList<DDItemBean> ddItems = new RealmList<>();
        ddItems.add(ddItem);
        draftBean.setDdItems(ddItems);

        // Try-with-resources closes this Realm instance after the transaction.
        try (Realm realmInstance = Realm.getDefaultInstance()) {
            realmInstance.executeTransaction(realm -> realm.copyToRealmOrUpdate(draftBean));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evbevik.action_update_draft"));
    }

    @Override
    public boolean isDifferentTimeMode() {
        return postTimesRV.getVisibility() == View.VISIBLE;
    }

    /**
     * The first call switches to different-time mode by hiding the preset cell and caption pages
     * and showing the time rows. Each call rebuilds one row per selected account: a hand-set time
     * from customTimeMap, else Utility.getDefaultTime, else an empty row that onNext refuses.
     */
    public void setupPostTimes() {
        if (customTimeMap == null) {
            customTimeMap = new SparseArray<>();
        }
        if (postTimesRV.getVisibility() != View.VISIBLE) {
            presetTimeCell.setVisibility(View.GONE);
            captionSelectCt.setVisibility(View.GONE);
            postTimeTv.setVisibility(View.VISIBLE);
            postTimesRV.setVisibility(View.VISIBLE);
        }
        List<Publiship> list = Utility.getPublishipsFromEvbevik(addAccountCell.getSelectedAccounts());
        List<PostTimePublisher> data = new ArrayList<>();
        for (Publiship publiship : list) {
            TimeData timeData = customTimeMap.get(publiship.publisher.id);
            if (timeData != null) {
                data.add(new PostTimePublisher(publiship.publisher, timeData.getPostTime(), timeData.getTimeZone()));
            } else {
                Calendar calendar = Utility.getDefaultTime(publiship.publisher.id, 0);
                if (calendar == null) {
                    data.add(new PostTimePublisher(publiship.publisher, null, null));
                } else {
                    data.add(new PostTimePublisher(publiship.publisher, calendar.getTime(), calendar.getTimeZone()));
                }
            }
        }
        timeAdapter = new PostTimeAdapter(this, data, this);
        timeAdapter.setSocialNetwork(currentSocialNetwork);
        postTimesRV.setAdapter(timeAdapter);
    }

    /**
     * Opens a bottom sheet for one row. It starts from the row's zone or the device default, and
     * from the row's time unless it is missing or past, then now plus TIME_5_MINUTES. Done copies
     * the values into the row and customTimeMap as a hand-set time; close discards them.
     */
    @Override
    public void onItemClick(PostTimePublisher postTime, final int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.sheet_dd_bulk_time, null);
        dialog.setContentView(contentView);
        timeZoneCell = contentView.findViewById(R.id.bulk_time_tz);
        postTimeCell = contentView.findViewById(R.id.bulk_time_post);
        ItemMoreTextCell deleteCell = contentView.findViewById(R.id.bulk_time_delete);
        View close = contentView.findViewById(R.id.bulk_time_close);
        View done = contentView.findViewById(R.id.bulk_time_done);

        deleteCell.setVisibility(View.GONE);
        cur_timeZone = postTime.timeZone == null ? TimeZone.getDefault() : postTime.timeZone;
        long now = System.currentTimeMillis();
        cur_date = postTime.postTime == null || postTime.postTime.getTime() < now ? new Date(now + Constant.TIME_5_MINUTES) : postTime.postTime;
        timeZoneCell.setRightText(cur_timeZone.getID());
        postTimeCell.setRightText(DateUtils.convertDateToString3(cur_date, cur_timeZone));

        timeZoneCell.setOnClickListener(v -> TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE));
        postTimeCell.setOnClickListener(v -> pickTimeDialog(cur_date, cur_timeZone));
        close.setOnClickListener(v -> dialog.dismiss());
        done.setOnClickListener(v -> {
            dialog.dismiss();
            postTime.timeZone = cur_timeZone;
            postTime.postTime = cur_date;
            timeAdapter.notifyItemChanged(position);
            customTimeMap.put(postTime.publisher.id, new TimeData(cur_date, null, cur_timeZone));
            updateErrorIcon();
        });
        dialog.show();
    }

    /**
     * The picker starts no earlier than now plus TIME_5_MINUTES and uses the same minimum; a
     * returned "0" is ignored, and a picked time is accepted only when it is more than
     * TIME_4_MINUTES ahead when chosen.
     */
    private void pickTimeDialog(Date date, TimeZone timeZone) {
        TimeZone zone = timeZone;
        Calendar calendar = DateUtils.dateToCalendar(date, zone);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        }
        Calendar min = Calendar.getInstance(zone);
        min.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, zone, calendar, false, min,
                time -> {
                    if ("0".equals(time)) return;
                    Date date1 = DateUtils.parseStringToDate3(time, zone);
                    if (date1.getTime() - System.currentTimeMillis() > Constant.TIME_4_MINUTES) {
                        cur_date = date1;
                        postTimeCell.setRightText(DateUtils.convertDateToString3(date1, zone));
                    } else {
                        showErrorTips(getString(R.string.text_time_invalid4));
                    }
                });
    }

    /**
     * Replaces every caption with the same text; setText("") then append leaves the cursor at the
     * end, and the watchers see both steps as normal edits. Mentions are applied to platform 7
     * only, and null or empty text leaves all fields as they were.
     */
    @Override
    public void showCaption(String linkedInCaption, ArrayList<LinkedInMention> linkedInMentions) {
        if (TextUtils.isEmpty(linkedInCaption)) return;
        contentEt.setText("");
        contentEt.append(linkedInCaption);
        captionEtFb.setText("");
        captionEtFb.append(linkedInCaption);
        captionEtTw.setText("");
        captionEtTw.append(linkedInCaption);
        captionEtLk.setText("");
        captionEtLk.append(linkedInCaption);
        SU.updateLinkedInCaption(this, captionEtLk, linkedInMentions);
        this.linkedInMentions = linkedInMentions;
        captionEtPin.setText("");
        captionEtPin.append(linkedInCaption);
        captionEtGb.setText("");
        captionEtGb.append(linkedInCaption);
        captionEtThreads.setText("");
        captionEtThreads.append(linkedInCaption);
    }

    @Override
    public boolean hasOpenStoryMedia() {
        return false;
    }

    @Override
    public void showThreadsSettings(ThreadsSettings threadsSettings) {
        reply_control = threadsSettings.reply_control;
        whoCanReplyCell.setRightText(ThreadsSettings.getOptionName(this, reply_control));
    }

    /**
     * Returns flags for platforms 1, 2, 4 and 5 in that order. Rows with missing or past times add
     * their own platform's flag, the loop stopping once all four are set; afterwards 2 and 4 also
     * fail on their media rules. The flags for 1, 2 and 4 don't check selection, as only visible
     * tabs show them.
     */
    private boolean[] showError4Platform() {
        ArrayList<Media> medias = getMediaList();
        boolean showIns = false;
        boolean showFb = false;
        boolean showTw = false;
        boolean showPin = false;
        // Platform 1 fails on hashtag overflow, on no media, or on more than 15 distinct tagged
        // people.
        if (isOverflow || medias.size() == 0 || getTagPeopleCount() > 15) {
            showIns = true;
        }
        if (medias.size() == 0 && getCaptionText_fb().trim().equals("")) {
            showFb = true;
        }
        if (isTwitterOverflow || (medias.size() == 0 && getCaptionText_tw().trim().equals(""))) {
            showTw = true;
        }
        if (platformTypes.contains(5) && (isPinOverflow || isPinWebsiteInvalid() || pinBoard == null || medias.size() == 0)) {
            showPin = true;
        }
        if (timeAdapter != null && timeAdapter.getData() != null) {
            for (PostTimePublisher ptp : timeAdapter.getData()) {
                if (ptp.postTime == null || ptp.postTime.getTime() < System.currentTimeMillis()) {
                    if (ptp.publisher.getSocialNetwork() == 1) {
                        showIns = true;
                    } else if (ptp.publisher.getSocialNetwork() == 2) {
                        showFb = true;
                    } else if (ptp.publisher.getSocialNetwork() == 4) {
                        showTw = true;
                    } else if (ptp.publisher.getSocialNetwork() == 5) {
                        showPin = true;
                    }
                    if (showIns && showFb && showTw && showPin) {
                        break;
                    }
                }
            }
        }

        if (!showFb) {
            showFb = platformTypes.contains(2) && !conformFacebookMedia();
        }
        if (!showTw) {
            showTw = platformTypes.contains(4) && conformTwitterMedia() != 0;
        }
        boolean[] pair = new boolean[]{showIns, showFb, showTw, showPin};
        return pair;
    }

    /**
     * An empty link is valid; any other text is invalid unless SU.isURL accepts it.
     */
    private boolean isPinWebsiteInvalid() {
        String link = descWebsiteEt.getText().toString().trim();
        if (link.isEmpty()) return false;
        if (SU.isURL(link)) return false;
        return true;
    }

    /**
     * Counts distinct usernames over all media; for example, items tagging "a" and "b" and then
     * "a" again give 2.
     */
    private int getTagPeopleCount() {
        ArrayList<Media> medias = getMediaList();
        if (medias == null) {
            return 0;
        } else {
            Set<String> names = new HashSet<>();
            for (Media media : medias) {
                if (media.userTags == null) continue;
                for (UserTag userTag : media.userTags) {
                    names.add(userTag.username);
                }
            }
            return names.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Posted mode leaves directly, without the draft check.
        if (mPresenter.isPostedMode()) {
            super.onBackPressed();
        } else {
            checkSaveDraft();
        }
    }

    /**
     * True after an edit result asked to replace a single item; the next edit result then skips
     * carrying the old first item's tags and products over.
     */
    private boolean temp_changeMedia;

    /**
     * RESULT_CODE_FINISH_ACTIVITY closes this screen for any request. On RESULT_OK each request
     * code updates its own fields; the time-zone, media-edit and gallery branches return early,
     * and the caption results of platforms 1, 2, 4, 7 and 5 then run checkCopyCaption.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constant.RESULT_CODE_FINISH_ACTIVITY) {
            finish();
            return;
        } else if (resultCode == RESULT_OK) {
            // The picked zone is applied only when a time sheet has been opened, and the shown
            // time is re-formatted in the new zone.
            if (requestCode == REQ_PICK_TIME_ZONE) {
                TimeZoneData result = data.getParcelableExtra("result_data");
                if (timeZoneCell != null) {
                    timeZoneCell.setRightText(result.TimeZoneId);
                    cur_timeZone = TimeZone.getTimeZone(result.TimeZoneId);
                    postTimeCell.setRightText(DateUtils.convertDateToString3(cur_date, cur_timeZone));
                }
                return;
            } else if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT) {
                ArrayList<String> resultDatas = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> result_type = data.getIntegerArrayListExtra("result_type");
                ArrayList<String> cover_path = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> mediaExtraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                boolean changeMedia = data.getBooleanExtra("changeMedia", false);
                if (changeMedia) {
                    if (resultDatas.size() == 1) {
                        temp_changeMedia = true;
                        if (result_type.get(0) == 1) {
                            GPUImageActivityKt.filterImage(SchedulePostInputActivity.this, resultDatas.get(0), mediaExtraDatas.get(0), false, true);
                        } else {
                            GPUVideoActivity1.editVideoShowChangeMedia(SchedulePostInputActivity.this, resultDatas.get(0), cover_path.get(0), mediaExtraDatas.get(0), true);
                        }
                    } else {
                        mPresenter.setMediaPaths(resultDatas, cover_path, result_type, mediaExtraDatas, null, false);
                        hasChangeMedia = true;
                    }
                } else {
                    hasChangeMedia = true;
                    List<UserTag> tagUsers = null;
                    List<TagProduct> products = null;
                    // Tags and products are read before setMediaPaths replaces the list, then put
                    // back on the new first item, unless a replacement is in progress.
                    if (!temp_changeMedia) {
                        tagUsers = mPresenter.getFirstMediaTagPeople();
                        products = mPresenter.getFirstMediaTagProduct();
                    }
                    mPresenter.setMediaPaths(resultDatas, cover_path, result_type, mediaExtraDatas, null, false);
                    if (!temp_changeMedia) {
                        mPresenter.getNewMedias().get(0).userTags = tagUsers;
                        mPresenter.getNewMedias().get(0).products = products;
                        mPresenter.updateTagPeopleAndProductView();
                    }
                }
                hasChangeData = true;
                return;
            } else if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG) {
                ArrayList<String> paths = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> type = data.getIntegerArrayListExtra("result_type");
                ArrayList<String> cover_path = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> mediaExtraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                ArrayList<SchedulePost> posteds = data.getParcelableArrayListExtra("posts");
                ArrayList<FileData> fileDataList = data.getParcelableArrayListExtra("fileDataList");

                if (fileDataList != null) {
                    FileData fileData = fileDataList.get(0);
                    ArrayList<String> data1 = new ArrayList<>();
                    ArrayList<String> coverPaths = new ArrayList<>();
                    ArrayList<Integer> types = new ArrayList<>();
                    ArrayList<MediaExtraData> extraDatas = new ArrayList<>();
                    for (int i = 0; i < fileData.filePaths.size(); i++) {
                        data1.add(fileData.filePaths.get(i));
                        coverPaths.add(fileData.coverPaths.get(i));
                        types.add(fileData.types.get(i));
                        extraDatas.add(new MediaExtraData(fileData.sourceType, fileData.sourceId));
                    }
                    mPresenter.setMediaPaths(data1, coverPaths, types, extraDatas, null, false);
                } else if (posteds != null) {
                    mPresenter.setPostedData(posteds.get(0).toPosted(), false);
                    mPresenter.setPostedMode(true);
                } else {
                    // The old draft is dropped first; a new draftId reloads accounts and content,
                    // otherwise the new media count as a change and their durations are filled.
                    draftBean = null;
                    long draftId = data.getLongExtra("draftId", 0);
                    if (draftId > 0) {
                        draftBean = Realm.getDefaultInstance().where(DraftBean.class)
                                .equalTo("id", draftId).findFirst();
                    }
                    if (draftBean != null) {
                        onlyDraft = paths == null;
                        initAccounts();
                        initDraftContent();
                    } else {
                        hasChangeData = true;
                        delayExtractVideoDuration();
                    }
                    mPresenter.setMediaPaths(paths, cover_path, type, mediaExtraDatas, draftBean, false);
                }
                caption_bak = getCaptionText();
                caption_fb_bak = getCaptionText_fb();
                caption_tw_bak = getCaptionText_tw();
                caption_pin_bak = getCaptionText_pin();
                shareLinkViewFb.removeLink();
                shareLinkViewLk.removeLink();
                return;
            } else if (requestCode == TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE) {
                hasChangeData = true;
                mPresenter.onTagOrProductEdited(data.getParcelableArrayListExtra("result_data"));
                updateErrorIcon();
            } else if (requestCode == REQ_CODE_CAPTION_INPUT) {
                String caption = data.getStringExtra("caption");
                oldContent = caption;
                contentEt.setText(caption);
                Utility.markMentionHashtagRed(contentEt, true);
                updateErrorIcon();
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistory.clear();
                selectedMapHistory.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSaved.clear();
                selectedMapSaved.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggest.clear();
                selectedMapSuggest.putAll(SU.jsonToObj(jsonSuggest));
                // A caption saved in the child screen makes the History and Saved pages reload
                // instead of just redrawing.
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_FIRST_COMMENT) {
                hasChangeData = true;
                String comment = data.getStringExtra("comment");
                if (currentSocialNetwork == 1) {
                    updateView4FirstCommentIns(comment);
                    updateErrorIcon();
                    mapHistory = data.getStringExtra("map_history");
                    mapSaved = data.getStringExtra("map_saved");
                    mapSuggest = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 2) {
                    updateView4FirstCommentFb(comment);
                    mapHistory_fb = data.getStringExtra("map_history");
                    mapSaved_fb = data.getStringExtra("map_saved");
                    mapSuggest_fb = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 4) {
                    updateView4FirstCommentTw(comment);
                    mapHistory_tw = data.getStringExtra("map_history");
                    mapSaved_tw = data.getStringExtra("map_saved");
                    mapSuggest_tw = data.getStringExtra("map_suggest");
                } else if (currentSocialNetwork == 7) {
                    updateView4FirstCommentLk(comment);
                    mapHistory_lk = data.getStringExtra("map_history");
                    mapSaved_lk = data.getStringExtra("map_saved");
                    mapSuggest_lk = data.getStringExtra("map_suggest");
                    linkedInMentions_firstComment = data.getParcelableArrayListExtra("linkedInMentions_firstComment");
                } else if (currentSocialNetwork == 12) {
                    updateView4FirstCommentThreads(comment);
                    mapHistoryThreads = data.getStringExtra("map_history");
                    mapSavedThreads = data.getStringExtra("map_saved");
                    mapSuggestThreads = data.getStringExtra("map_suggest");
                }
            } else if (requestCode == 66) {
                hasChangeData = true;
                Location location = data.getParcelableExtra("result_data");
                mPresenter.onLocationEdited(location, currentSocialNetwork);
            } else if (requestCode == REQ_TO_SCHEDULE) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == REQ_CODE_CAPTION_INPUT_FB) {
                String caption = data.getStringExtra("caption");
                oldContent_fb = caption;
                captionEtFb.setText(caption);
                Utility.markMentionHashtagRed(captionEtFb, true);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryFb.clear();
                selectedMapHistoryFb.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedFb.clear();
                selectedMapSavedFb.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestFb.clear();
                selectedMapSuggestFb.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_CODE_CAPTION_INPUT_TW) {
                String caption = data.getStringExtra("caption");
                oldContent_tw = caption;
                captionEtTw.setText(caption);
                Utility.markMentionHashtagRed(captionEtTw, true);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryTw.clear();
                selectedMapHistoryTw.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedTw.clear();
                selectedMapSavedTw.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestTw.clear();
                selectedMapSuggestTw.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_CODE_CAPTION_INPUT_LK) {
                String caption = data.getStringExtra("caption");
                oldContent_lk = caption;
                captionEtLk.setText(caption);
                // Platform 7 passes false to Utility.markMentionHashtagRed, unlike platforms 1, 2,
                // 4 and 5; its mentions are re-applied afterwards.
                Utility.markMentionHashtagRed(captionEtLk, false);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryLk.clear();
                selectedMapHistoryLk.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedLk.clear();
                selectedMapSavedLk.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestLk.clear();
                selectedMapSuggestLk.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
                linkedInMentions = data.getParcelableArrayListExtra("linkedInMentions");
                SU.updateLinkedInCaption(this, captionEtLk, linkedInMentions);
            } else if (requestCode == REQ_CODE_CAPTION_INPUT_PIN) {
                String caption = data.getStringExtra("caption");
                oldContent_pin = caption;
                captionEtPin.setText(caption);
                Utility.markMentionHashtagRed(captionEtPin, true);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryPin.clear();
                selectedMapHistoryPin.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedPin.clear();
                selectedMapSavedPin.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestPin.clear();
                selectedMapSuggestPin.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_CODE_TITLE_INPUT_PIN) {
                String title = data.getStringExtra("caption");
                titleEtPin.setText(title);
                titleHistoryPin = data.getStringExtra("map_history");
                titleSavedPin = data.getStringExtra("map_saved");
            } else if (requestCode == REQ_CODE_SELECT_BOARD) {
                hasChangeData = true;
                pinBoard = data.getParcelableExtra("pin_board");
                boardCell.setRightText(pinBoard.name);
            } else if (requestCode == REQ_CODE_CAPTION_GB) {
                String caption = data.getStringExtra("caption");
                oldContent_gb = caption;
                captionEtGb.setText(caption);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryGb.clear();
                selectedMapHistoryGb.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedGb.clear();
                selectedMapSavedGb.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestGb.clear();
                selectedMapSuggestGb.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_CODE_CAPTION_THREADS) {
                String caption = data.getStringExtra("caption");
                oldContent_threads = caption;
                captionEtThreads.setText(caption);
                String jsonHistory = data.getStringExtra("map_history");
                selectedMapHistoryThreads.clear();
                selectedMapHistoryThreads.putAll(SU.jsonToObj(jsonHistory));
                String jsonSaved = data.getStringExtra("map_saved");
                selectedMapSavedThreads.clear();
                selectedMapSavedThreads.putAll(SU.jsonToObj(jsonSaved));
                String jsonSuggest = data.getStringExtra("map_suggest");
                selectedMapSuggestThreads.clear();
                selectedMapSuggestThreads.putAll(SU.jsonToObj(jsonSuggest));
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
            } else if (requestCode == REQ_PREVIEW) {
                hasChangeData = true;
                ArrayList<Media> medias = data.getParcelableArrayListExtra("medias");
                mPresenter.updateMedias(medias);
                hasChangeMedia = true;
            }

            if (requestCode == REQ_CODE_CAPTION_INPUT
                    || requestCode == REQ_CODE_CAPTION_INPUT_FB
                    || requestCode == REQ_CODE_CAPTION_INPUT_TW
                    || requestCode == REQ_CODE_CAPTION_INPUT_LK
                    || requestCode == REQ_CODE_CAPTION_INPUT_PIN) {
                checkCopyCaption(currentSocialNetwork);
            }
        } else if (requestCode == REQ_CODE_CAPTION_INPUT) {
            if (data.getBooleanExtra("hasSavedNewCaption", false)) {
                refreshRecyclerView(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing before setupCaptionRV or while the pages are hidden. refetch reloads History
     * and Saved, otherwise they are only redrawn; Suggest, when present, is always redrawn. The
     * casts assume pages 0 and 1 are History and Saved.
     */
    private void refreshRecyclerView(boolean refetch) {
        if (adapter == null || viewPager.getVisibility() != View.VISIBLE) return;
        CaptionHistoryFragment history = ((CaptionHistoryFragment) adapter.getItem(0));
        CaptionSavedFragment saved = ((CaptionSavedFragment) adapter.getItem(1));
        if (refetch) {
            history.fetchData();
            saved.fetchData();
        } else {
            CaptionHistoryAdapter historyAdapter = history.getAdapter();
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
            CaptionSavedAdapter savedAdapter = saved.getAdapter();
            if (savedAdapter != null) {
                savedAdapter.notifyDataSetChanged();
            }
        }
        if (adapter.getCount() >= 3) {
            CaptionSuggestFragment fragment = (CaptionSuggestFragment) adapter.getItem(2);
            CaptionSuggestAdapter suggestAdapter = fragment.getAdapter();
            if (suggestAdapter != null) {
                suggestAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both flags are read from the launching Intent each time and are false when the extra is
     * missing.
     */
    private boolean fromInsRepost() {
        return getIntent().getBooleanExtra("from_posted_instagram", false);
    }

    private boolean fromPosted() {
        return getIntent().getBooleanExtra("from_posted", false);
    }

    /**
     * Wraps one media item into single-item lists; draftId 0 means no draft.
     */
    public static void postInput(Activity activity, String data, String cover_path, int type, boolean hasEditMediaInFilterPage,
                                 MediaExtraData extraData) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(data);
        ArrayList<String> coverPaths = new ArrayList<>();
        coverPaths.add(cover_path);
        ArrayList<Integer> types = new ArrayList<>();
        types.add(type);
        ArrayList<MediaExtraData> extraDatas = new ArrayList<>();
        extraDatas.add(extraData);
        postInput(activity, paths, coverPaths, types, 0, hasEditMediaInFilterPage, extraDatas);
    }

    public static void postInput(Activity activity, ArrayList<String> data,
                                 ArrayList<String> cover_path, ArrayList<Integer> type, ArrayList<MediaExtraData> mediaExtraDatas, long draftId) {
        postInput(activity, data, cover_path, type, draftId, false, mediaExtraDatas);
    }

    /**
     * All launchers use FLAG_ACTIVITY_SINGLE_TOP; this one starts without a result, so
     * onActivityResult of the caller gets nothing.
     */
    private static void postInput(Activity activity, ArrayList<String> data,
                                  ArrayList<String> cover_path, ArrayList<Integer> type, long draftId,
                                  boolean hasEditMediaInFilterPage, ArrayList<MediaExtraData> extraDatas) {
        Intent postInput = new Intent(activity, SchedulePostInputActivity.class);
        postInput.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        postInput.putExtra("flag_data", data);
        postInput.putExtra("coverPaths", cover_path);
        postInput.putExtra("types", type);
        postInput.putExtra("from_posted", false);
        postInput.putExtra("draftId", draftId);
        postInput.putExtra("hasEditMediaInFilterPage", hasEditMediaInFilterPage);
        postInput.putParcelableArrayListExtra("mediaExtraDatas", extraDatas);
        activity.startActivity(postInput);
    }

    /**
     * Starts for a result with REQ_FROM_REPOST after LocationHelper.saveImgLocation(activity, 0,
     * 0); the posted data is read back in initialize and getMediaList.
     */
    public static void startPageFromPosted(Activity activity, Posted posted, boolean fromInstagramRepost) {
        LocationHelper.saveImgLocation(activity, 0, 0);
        Intent postedIntent = new Intent(activity, SchedulePostInputActivity.class);
        postedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        postedIntent.putExtra("from_posted", true);
        postedIntent.putExtra("from_posted_instagram", fromInstagramRepost);
        postedIntent.putExtra("flag_posted_data", posted);
        activity.startActivityForResult(postedIntent, REQ_FROM_REPOST);
    }

    /**
     * Saved files and captions arrive as lists; initialize uses only the first FileData and a
     * caption only when exactly one is given.
     */
    public static void startPageFromSaved(Activity activity, ArrayList<FileData> fileDataList, ArrayList<String> captionList) {
        LocationHelper.saveImgLocation(activity, 0, 0);
        Intent postedIntent = new Intent(activity, SchedulePostInputActivity.class);
        postedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        postedIntent.putParcelableArrayListExtra("fileDataList", fileDataList);
        postedIntent.putStringArrayListExtra("captionList", captionList);
        activity.startActivityForResult(postedIntent, REQ_FROM_REPOST);
    }

    /**
     * No media extras are passed, so the presenter gets null lists and onlyDraft stays false.
     */
    public static void fromNoMedia(Activity activity) {
        LocationHelper.saveImgLocation(activity, 0, 0);
        Intent postedIntent = new Intent(activity, SchedulePostInputActivity.class);
        postedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        postedIntent.putExtra("fromNoMedia", true);
        activity.startActivity(postedIntent);
    }

    /**
     * Child index of a platform's tab in the tab row. Platform 12 uses its tab's current position.
     * Any other value, including 4, gives 2.
     */
    private int getPlatformIndex(int defaultSocialNetwork) {
        int result;
        // Fixed indexes follow the tab row's order in the layout with platform 1 at index 0;
        // initAccounts removes the child at this index and inserts it first.
        if (defaultSocialNetwork == 10) {
            result = 6;
        } else if (defaultSocialNetwork == 5) {
            result = 4;
        } else if (defaultSocialNetwork == 7) {
            result = 3;
        } else if (defaultSocialNetwork == 2) {
            result = 1;
        } else if (defaultSocialNetwork == 12) {
            result = ((LinearLayout) insContainer.getParent()).indexOfChild(threadsContainer);
        } else {
            result = 2;
        }
        return result;
    }
}
