/*
 * Shows one scheduled post read-only and, once the toolbar action turns on edit mode, lets the
 * user change its caption, title, media, tags, location, first comment, board, reply control,
 * times and advertiser details, then save. The activity is the View side of a
 * ScheduleDetailContract pair. It builds a ScheduleDetailPresenter, gives it the SchedulePost from
 * the launching intent, and forwards clicks and picked values to it. The presenter calls back the
 * show, set and init methods to fill cells, and reads edited fields through the get methods.
 * Sub-screens are opened for a result, and onActivityResult routes each request code back into
 * views or the presenter. A local broadcast receiver follows upload progress for this post's id
 * and leaves the screen when the upload reaches 100.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PinData;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.changedeletetime.ChangeDeleteTimeActivity;
import com.evbevik.android.post.feature.igtv.IGTVTitleInputActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.OtherPageActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PaymentUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.IItemCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ShareLinkView;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Also implements BestTimeCell.Callback, so a slot picked in the best-time cell reaches
 * onTimeChange and becomes the post time just as the date picker would set it.
 */
public class ScheduleDetailActivity extends BaseActivity implements ScheduleDetailContract.View, BestTimeCell.Callback {
    /**
     * Request codes for sub-screens started for a result. onActivityResult tells results apart
     * only by these numbers, so each must differ from the codes it also checks from
     * GPUImageActivityKt, GPUVideoActivity1, GalleryPreviewActivity, TagPeopleActivity,
     * LocationSearchActivity and OtherPageActivity.
     */
    public static final int REQ_CAPTION_INPUT = 6202;
    public static final int REQ_SELECT_BOARD = 6205;
    public static final int REQ_TITLE_INPUT = 6206;
    public static final int REQ_PREVIEW = 6203;
    public static final int REQ_FIRST_COMMENT = 6201;
    public static final int REQ_PICK_TIME_ZONE = 2681;
    public static final int MANUAL_REQUEST_CODE = 2682;
    @BindView(R.id.schedule_d_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.div_t)
    View mTitleDiv;
    @BindView(R.id.schedule_d_schedule)
    ItemCenterTextCell scheduleCell;
    @BindView(R.id.container_switch)
    RelativeLayout mContainerSwitch;
    @BindView(R.id.schedule_d_action_part)
    View actionPart;
    @BindView(R.id.schedule_d_time_part)
    View timePart;
    @BindView(R.id.schedule_detail_scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.schedule_detail_ad_container)
    LinearLayout advContainer;
    @BindView(R.id.item_post_now)
    ItemCenterTextCell mItemPostNow;
    @BindView(R.id.item_delete_schedule)
    ItemCenterTextCell mItemDeleteSchedule;
    @BindView(R.id.item_add_to_fv)
    ItemCenterTextCell addToFavoriteCell;
    @BindView(R.id.item_share_2_story)
    ItemCenterTextCell mShare2StoryCell;
    @BindView(R.id.schedule_detail_board)
    ItemMoreTextCell boardCell;
    @BindView(R.id.schedule_detail_firstComment)
    ItemMoreTextCell firstCommentCell;
    @BindView(R.id.item_ask_to_approve)
    ItemCenterTextCell askToApproveCell;
    @BindView(R.id.item_best_time)
    BestTimeCell bestTimeCell;
    @BindView(R.id.best_time_cannot_use)
    ItemLeftTextCell bestTimeCannotUseCell;
    @BindView(R.id.schedule_detail_who_can_reply)
    ItemMoreTextCell whoCanReplyCell;
    @BindView(R.id.item_time_zone_selector)
    ItemMoreTextCell timeZoneCell;
    @BindView(R.id.item_post_time_selector)
    ItemMoreTextCell postTimeCell;
    @BindView(R.id.item_delete_time_selector)
    ItemMoreTextCell deleteTimeCell;
    @BindView(R.id.container_left_prev_img)
    FrameLayout mPrevImgContainer;
    @BindView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @BindView(R.id.iv_prev_img)
    ImageView mIvPrevImg;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_show_left)
    TextView mLeftHashTv;
    @BindView(R.id.schedule_d_link_card)
    ShareLinkView shareLinkView;
    @BindView(R.id.add_location)
    ItemLocationCell locationCell;
    @BindView(R.id.schedule_detail_et)
    TextView mCaptionTv;
    @BindView(R.id.schedule_detail_title)
    TextView mTitleTv;
    @BindView(R.id.schedule_detail_t_add)
    View titleTv_add;
    @BindView(R.id.schedule_detail_tag_product)
    ItemMoreTextCell mTagProductCell;
    @BindView(R.id.item_more)
    ItemMoreTextCell mItemMore;
    @BindView(R.id.item_add_adv)
    ItemMoreTextCell mItemAddAdv;
    @BindView(R.id.tag_people)
    ItemMoreTextCell tagPeopleCell;
    @BindView(R.id.et_input_email)
    EditText mEtInputEmail;
    @BindView(R.id.sw)
    SwitchCompat mSw;
    @BindView(R.id.et_input_payment)
    EditText mEtInputPayment;
    @BindView(R.id.et_input_paypal)
    EditText mEtInputPaypal;
    @BindView(R.id.et_more)
    EditText mEtMore;
    @BindView(R.id.view_switcher)
    ViewSwitcher mAdvSwitcher;
    @BindView(R.id.et_input_payment_symbol)
    Spinner mInputPaymentSymbol;
    @BindView(R.id.vs_empty)
    View mVsEmpty;
    @BindView(R.id.tv_adv_title)
    TextView advertiserContact;
    @BindView(R.id.sd_desc_website_ct)
    View descWebsiteContainer;
    @BindView(R.id.sd_desc_website)
    EditText descWebsiteTv;
    @BindView(R.id.ad_text)
    TextView adTv;
    @BindView(R.id.ad_close)
    View adCloseIcon;
    @BindView(R.id.ad_container)
    View adContainer;
    /**
     * Network code of the current publisher, read once in initialize. It picks the caption limit,
     * the hint texts, which cells appear in edit mode and which Utility flags editMedia sets.
     */
    private int socialNetwork;

    /**
     * True when the screen was opened from a favorite post. The time and action parts are then
     * hidden, the advertiser form is never shown, and getCurrentPK reads the publisherId extra.
     */
    private boolean fromFavoritePost;
    /**
     * Starts in view mode. Only the toolbar's right action sets this to true; title, caption, tag,
     * media, first-comment and reply-control clicks branch on it.
     */
    private boolean isEditMode = false;
    private LayoutInflater inflater;
    private ScheduleDetailContract.Presenter mPresenter;
    private CaptionWatcherHelper watcherHelper;
    private boolean hasChangeMedia;//是否更换了media
    /**
     * Id of the shown post. MyReceiver compares the item id of each upload broadcast against it,
     * with the int widened to long.
     */
    private int postId;
    /**
     * Registered at the end of initialize and unregistered in onDestroy; the null check there
     * covers a destroy before registration.
     */
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initialize, because initialize
        // reaches the bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // The inflater is kept for createItem, which builds the advertiser rows in showAdvContent.
        inflater = LayoutInflater.from(this);
        fromFavoritePost = getIntent().getBooleanExtra("fromFavoritePost", false);
        this.socialNetwork = AccountHelper.getSocialNetwork(getCurrentPK());
        // The presenter must exist before initToolbar and bindClick register listeners that call
        // it, and before setData below.
        mPresenter = new ScheduleDetailPresenter(this);
        initToolbar();
        initView();
        bindClick();
        // Only scheduled posts get the advertiser toggle and the time-cell click handlers;
        // favorites instead show scheduleCell, which schedules the post again.
        if (!fromFavoritePost) {
            initializeEditView();
        } else {
            timePart.setVisibility(View.GONE);
            actionPart.setVisibility(View.GONE);
            scheduleCell.setVisibility(View.VISIBLE);
        }
        // The flag_data extra is required here, since sp is read at once; toDetail always puts it.
        SchedulePost sp = getIntent().getParcelableExtra("flag_data");
        mPresenter.setData(sp);
        postId = sp.id;
        // A post in mode 0 that is in or past review loses its post-now action, and the
        // schedule-again cell's divider 1 is hidden to close the gap. Otherwise the label depends
        // on mode: text_post_now for mode 0, post_now_manu for any other mode.
        if (sp.mode == 0 && sp.inOrAfterReviewing()) {
            mItemPostNow.setVisibility(View.GONE);
            mScheduleAgain.hideDivider(1);
        } else {
            mItemPostNow.setText(getString(sp.mode == 0 ? R.string.text_post_now : R.string.post_now_manu));
        }
        if (!AccountHelper.currentIsInstagram()) {
            askToApproveCell.setVisibility(View.GONE);
            mShare2StoryCell.setVisibility(View.GONE);
        }
        // The story cell ends up hidden for every network, whatever the branch above did.
        mShare2StoryCell.setVisibility(View.GONE);

        // Hashtag budget for the caption: the build limit for network 1, and 100000 for every
        // other network, which in effect means no limit. The hashtags already used by the first
        // comment are taken off, so for a network other than 1 with three hashtags in the comment
        // the caption may hold 99997.
        int HASH_KEY_NUM = BuildConfig.HASH_KEY_NUM;
        if (socialNetwork != 1) {
            HASH_KEY_NUM = 100000;
        }
        // The overflow callback reaches the presenter only for network 1; other networks report
        // overflow through checkOverflow in the second callback.
        this.watcherHelper = new CaptionWatcherHelper(mLeftHashTv, overflow -> {
            if (socialNetwork == 1) {
                mPresenter.setOverflow(overflow);
            }
        }, HASH_KEY_NUM - getFirstCommentUsedHashCount());
        // Character limits per network: 280 counted by SU.getCharCountForTwitter for 4, 800 plain
        // chars for 5, 3000 for LinkedIn codes, 500 for Threads codes. Any other network gets no
        // character check here.
        watcherHelper.setCallback2(s -> {
            if (socialNetwork == 4) {
                checkOverflow(280 - SU.getCharCountForTwitter(s));
            } else if (socialNetwork == 5) {
                checkOverflow(800 - s.length());
            } else if (Utility.isLinkedIn(socialNetwork)) {
                checkOverflow(3000 - s.length());
            } else if (Utility.isThreads(socialNetwork)) {
                checkOverflow(500 - s.length());
            }
        });
        // The watcher is attached before the caption is set, so the initial text is already
        // counted and the overflow state is right on first display.
        mCaptionTv.addTextChangedListener(watcherHelper);
        mCaptionTv.setText(sp.captionIncludeSuffix());
        // LinkedIn mentions are applied after setText, because SU.updateLinkedInCaption works on
        // the text already in the view.
        if (isLinkedIn()) {
            SU.updateLinkedInCaption(this, mCaptionTv, sp.getLinkedInMention(1));
        }

        // Only network 5 shows the title line and its divider; getTitleText returns null for all
        // other networks to match.
        if (socialNetwork == 5) {
            this.mTitleTv.setText(sp.title);
        } else {
            this.mTitleTv.setVisibility(View.GONE);
            this.mTitleDiv.setVisibility(View.GONE);
        }
        // The website field stays visible only when the post carries a non-empty pinterest link.
        // setEditable(true) shows it again for network 5, so the link can also be added while
        // editing.
        if (sp.extraData == null || sp.extraData.pinterest == null || TextUtils.isEmpty(sp.extraData.pinterest.link)) {
            this.descWebsiteContainer.setVisibility(View.GONE);
        } else {
            this.descWebsiteTv.setText(sp.extraData.pinterest.link);
        }
        // With reviewingStatus 2 the toolbar's right text is hidden, so the user cannot enter edit
        // mode or save.
        if (sp.reviewingStatus == 2) {
            mToolbar.hideRightTextView(true);
        }
        // Registered last, once postId is known, so that no broadcast is matched against an unset
        // id.
        initReceiver();
    }

    /**
     * Shows the remaining count and flags overflow when it goes negative. For example, a network-4
     * caption counting 290 gives 280 - 290 = -10, so the presenter gets overflow true and the
     * counter shows -10 in colorAccent; a count of 0 is still allowed.
     */
    private void checkOverflow(int leftCount) {
        boolean overflow = leftCount < 0;
        mPresenter.setOverflow(overflow);
        mLeftHashTv.setText(SU.format(getString(R.string.chars_left), leftCount));
        mLeftHashTv.setTextColor(getColor(overflow ? R.color.colorAccent : R.color.summaryTextColor));
    }

    private boolean isLinkedIn() {
        return Utility.isLinkedIn(socialNetwork);
    }

    @BindView(R.id.item_schedule_again)
    ItemCenterTextCell mScheduleAgain;

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app with these
     * two action strings arrive at MyReceiver.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadService.action.progress.update");
        filter.addAction("UploadService.action.progress.error");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void onBackPressed() {
        // A result is set only after a review link was sent. It carries the list position and
        // reviewingStatus 4 so the caller can update that row; otherwise the caller gets the
        // default canceled result.
        if (mPresenter.hasSendReviewLink()) {
            Intent intent = new Intent();
            intent.putExtra("hasSendReviewLink", true);
            intent.putExtra("position", getItemPosition());
            intent.putExtra("reviewingStatus", 4);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Runs on entering edit mode. When the post has a caption suffix, it is moved into the
     * separate ad box and the caption view is reset to the caption without it, so getCaptionSuffix
     * can put the suffix back on save.
     */
    private void checkAd() {
        String suffix = mPresenter.getData().captionSuffixExcludePrefixNewLine();
        if (suffix != null) {
            adContainer.setVisibility(View.VISIBLE);
            adTv.setText(suffix);
            mCaptionTv.setText(mPresenter.getData().caption());
            adCloseIcon.setOnClickListener(v -> {
                // Hiding the ad box needs premium permission 24. INVISIBLE, not GONE, keeps the
                // layout height, and getCaptionSuffix then returns null, so the suffix is dropped
                // from the saved caption.
                if (Utility.checkPremiumPermission(24)) {
                    adContainer.setVisibility(View.INVISIBLE);
                } else {
                    Utility.onlyPlusCanUse(this);
                }
            });
        }
    }

    private void initView() {
        mLeftHashTv.setText(getString(R.string.text_hash_total));
        locationCell.hideIcon();
    }

    private void bindClick() {
        // Both text editors get mode 0 in edit mode and 1 in view mode. Their results come back
        // through REQ_TITLE_INPUT and REQ_CAPTION_INPUT in onActivityResult.
        mTitleTv.setOnClickListener(v -> IGTVTitleInputActivity.startPage4Result(this, mTitleTv.getText().toString(), REQ_TITLE_INPUT, null, null, isEditMode ? 0 : 1, false));
        // The caption editor also gets the ad suffix, the first comment's hashtag count for its
        // own limit, the network, the publisher and the caption mentions.
        mCaptionTv.setOnClickListener(v -> CaptionInputActivity.startPage4Result(getActivity(), getCaption(), getCaptionSuffix(), REQ_CAPTION_INPUT, null, null, null, isEditMode ? 0 : 1, getFirstCommentUsedHashCount(), false, false, socialNetwork, getCurrentPK(), mPresenter.getData().getLinkedInMention(1)));
        mItemPostNow.setOnClickListener(v -> mPresenter.postNow());
        // Deleting asks for confirmation first; only the dialog's positive action reaches the
        // presenter.
        mItemDeleteSchedule.setOnClickListener(v -> DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_schedule_dialog, () -> mPresenter.deleteMSchedule()));
        mScheduleAgain.setOnClickListener(v -> mPresenter.scheduleAgain());
        addToFavoriteCell.setOnClickListener(v -> mPresenter.addToFavorite());
        scheduleCell.setOnClickListener(v -> mPresenter.scheduleAgain());
        askToApproveCell.setOnClickListener(v -> mPresenter.askToApprove());
        mShare2StoryCell.setOnClickListener(v -> mPresenter.share2Story());
        // In edit mode the tag cells open the presenter's editor (1 for people, 2 for products).
        // In view mode they open a read-only preview of the original intent post at that same
        // index.
        tagPeopleCell.setOnClickListener(v -> {
            if (isEditMode) {
                mPresenter.tagPeopleOrProduct(this, 1);
            } else if (mPresenter.getData() != null) {
                MultiPreviewActivity.previewPost(this, getIntent().getParcelableExtra("flag_data"), 1);
            }
        });
        mTagProductCell.setOnClickListener(v -> {
            if (isEditMode) {
                mPresenter.tagPeopleOrProduct(this, 2);
            } else if (mPresenter.getData() != null) {
                MultiPreviewActivity.previewPost(this, getIntent().getParcelableExtra("flag_data"), 2);
            }
        });
        locationCell.setLocationCellCallback(new ItemLocationCell.LocationCellCallback() {
            @Override
            public void onRecommendLocationClick(Location rlData) {
                locationCell.setEditLocation(rlData);
            }

            @Override
            public void onAddLocation() {
                bridgeLocationSearch();
            }
        });
        mPrevImgContainer.setOnClickListener(v -> previewMedia());
        // ignore is set while the email text drives the switch, so the switch listener below skips
        // its own check for changes made here.
        mEtInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ignore = true;
                mSw.setChecked(SU.isEmail(s.toString()));
                ignore = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A user turn-on is undone with an error unless the trimmed email is valid, so the switch
        // can be on only with a valid address.
        mSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignore) return;
            if (isChecked && !SU.isEmail(mEtInputEmail.getText().toString().trim())) {
                showError(getString(R.string.text_error_email));
                mSw.setChecked(false);
            }
        });
        mInputPaymentSymbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is passed unchanged; the presenter maps it to a currency.
                // showAdvContent sets it from the array index of the stored payment's country
                // code.
                mPresenter.setPaymentSymbol(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        firstCommentCell.setOnClickListener(v -> {
            // The first comment needs premium permission 2; checkPremiumPermissionAndDialog
            // handles the refusal, so the click just ends.
            if (!Utility.checkPremiumPermissionAndDialog(this, 2)) {
                return;
            }
            String comment = firstCommentCell.getRightText();
            if (isEditMode) {
                // In edit mode the editor gets the current caption's hashtag count so it can
                // enforce the shared budget, and returns via REQ_FIRST_COMMENT. In view mode it
                // opens with count 0, mode 1 and request code 1081.
                FirstCommentActivity.startPage4Result(this, SU.calculateHashCount(mCaptionTv.getText().toString()), comment, REQ_FIRST_COMMENT, 0, null, null, null, socialNetwork, mPresenter.getData().getLinkedInMention(2));
            } else {
                FirstCommentActivity.startPage4Result(this, 0, comment, 1081, 1, null, null, null, socialNetwork, mPresenter.getData().getLinkedInMention(2));
            }
        });
        boardCell.setOnClickListener(view -> {
            Bundle data = new Bundle();
            // The board picker is a CommonActivity page (4) that gets the publisher's token and id
            // in a Bundle, and returns a PinBoard under REQ_SELECT_BOARD.
            data.putString("pin_token", getCurrentPubliship().publisher.social_user_token);
            data.putInt("pin_id", getCurrentPubliship().publisher.id);
            CommonActivity.startPage(this, REQ_SELECT_BOARD, 4, data);
        });
        whoCanReplyCell.setOnClickListener(view -> {
            // Reply control can be changed only in edit mode.
            if (!isEditMode) {
                return;
            }
            DialogHelper.showItemsDialog(this,
                    getString(R.string.who_can_reply),
                    (dialog, rv, position, text) -> {
                        // The dialog position indexes getOptionIds, so the id and name arrays must
                        // stay in the same order; the chosen id goes to the presenter and the
                        // shown name to the cell.
                        String replyControl = ThreadsSettings.getOptionIds()[position];
                        mPresenter.setThreadsReplyControl(replyControl);
                        whoCanReplyCell.setRightText(text);
                    }, ThreadsSettings.getOptionNames(this));
        });
    }

    private void previewMedia() {
        // previewMedia0 runs as the callback given to prepareOpenGallery.
        prepareOpenGallery(this::previewMedia0);
    }

    private boolean temp_changeMedia;//是否临时切换媒体
    private void previewMedia0() {
        // Each new media session clears the temporary-change flag, so only a single-media replace
        // started from this session can set it again in onActivityResult.
        temp_changeMedia = false;
        // Once media have been changed, the presenter's new list is edited instead of the post's
        // original media.
        if (hasChangeMedia) {
            editMedia(mPresenter.getNewMedias());
        } else {
            SchedulePost post = mPresenter.getData();
            if (post != null) {
                if (isEditMode) {
                    List<Media> medias = post.medias;
                    // The editor gets a new ArrayList, so the list it edits is separate from
                    // post.medias, though the Media objects are shared.
                    editMedia(medias == null ? null : new ArrayList<>(medias));
                } else {
                    MultiPreviewActivity.previewPost(this, post, 0);
                }

            }
        }
    }

    private void editMedia(ArrayList<Media> medias) {
        // These static Utility flags set up the gallery and editors for this network before any of
        // them opens. Because they are static, they stay until the next screen overwrites them.
        Utility.s_hasFacebook = socialNetwork == 2 || socialNetwork == 3;
        Utility.s_hasTwitter = socialNetwork == 4;
        Utility.s_hasLinkedIn = Utility.isLinkedIn(socialNetwork);
        Utility.s_hasMyBusiness = socialNetwork == 10;
        Utility.s_hasPinterest = socialNetwork == 5;
        Utility.s_hasSelectedItem = medias != null && medias.size() > 1;
        // No media opens the gallery to add some. One item goes to the image or video filter,
        // whose result comes back under the GPU request codes. Several items go to the multi
        // editor under REQ_PREVIEW.
        if (Utility.isEmpty(medias)) {
            GalleryPreviewActivity.openGalleryNoMediaAddMedia(this, Utility.s_hasTwitter);
        } else {
            if (medias.size() == 1) {
                Utility.toImageOrVideoFilter(this, null, medias.get(0));
            } else {
                Utility.toMultiEditActivity(this, null, medias, REQ_PREVIEW);
            }
        }
    }

    @Override
    public void hidePostNow() {
        mItemPostNow.setVisibility(View.GONE);
    }

    /**
     * The hashtag count of the first comment is what the caption budget subtracts, both at
     * start-up and after the first comment changes.
     */
    private int getFirstCommentUsedHashCount() {
        return SU.calculateHashCount(firstCommentCell.getRightText());
    }

    public void bridgeLocationSearch() {
        this.mPresenter.toLocationSearch();
    }

    private void initToolbar() {
        mToolbar.setRightText(getString(R.string.toolbar_edit));
        mToolbar.setBackIconOnClickListener(v -> onBackPressed());
        // The same right action both enters edit mode and saves. On save, the first comment and
        // website are pushed to the presenter before saveChange, so the save reads current values.
        mToolbar.setRightTextOnClickListener(v -> {
            if (isEditMode) {
                mPresenter.setFirstComment(firstCommentCell.getRightText());
                if (descWebsiteContainer.getVisibility() == View.VISIBLE) {
                    String s = descWebsiteTv.getText().toString().trim();
                    // A blank website is sent as null to clear it; any other text goes through
                    // UiK.ensureStartHttp before it is stored.
                    if (s.isEmpty()) {
                        s = null;
                    } else {
                        s = UiK.ensureStartHttp(s);
                    }
                    mPresenter.setDescWebsite(s);
                }
                mPresenter.saveChange(fromFavoritePost);
            } else {
                isEditMode = true;
                setEditable(isEditMode);
            }
        });
    }

    @Override
    public void showCaptionHashTagOverflow() {
        showError(getString(R.string.dialog_caption_hashtag_overflow), false);
    }

    // set while the email text updates the switch, so the switch listener skips validation
    private boolean ignore;

    @Override
    public void showAdvContent(AdditionalData data) {
        // The advertiser section is hidden for favorites, and a null data leaves the section as it
        // was.
        if (fromFavoritePost) {
            mAdvSwitcher.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            return;
        }
        List<Pair<String, String>> items = new ArrayList<>();
        // The email and its notify row appear only when an email exists; the notify value is shown
        // as "On" or "Off".
        if (!TextUtils.isEmpty(data.realmGet$advEmail())) {
            items.add(Pair.create(getString(R.string.text_email), data.realmGet$advEmail()));
            items.add(Pair.create(getString(R.string.text_email_notify), data.realmGet$advNotify() ? "On" : "Off"));
        }
        items.add(Pair.create(getString(R.string.text_payment), data.realmGet$payment()));
        items.add(Pair.create(getString(R.string.text_paypal), data.realmGet$advPaypal()));
        items.add(Pair.create(getString(R.string.text_name), data.realmGet$advName()));
        items.add(Pair.create(getString(R.string.text_kik), data.realmGet$advKik()));
        items.add(Pair.create(getString(R.string.text_instagram), data.realmGet$advInstagram()));
        items.add(Pair.create(getString(R.string.text_snapchat), data.realmGet$advSnapchat()));
        items.add(Pair.create(getString(R.string.text_note), data.realmGet$note()));
        // Rows with empty values are skipped, so only filled fields are listed. If at least one
        // row is added, the section title appears and the last row's divider 2 is hidden.
        for (Pair<String, String> item : items) {
            if (!TextUtils.isEmpty(item.second)) {
                advContainer.addView(createItem(advContainer, item.first, item.second));
            }
        }
        if (advContainer.getChildCount() > 0) {
            advertiserContact.setVisibility(View.VISIBLE);
            ItemMoreTextCell lastChild = (ItemMoreTextCell) advContainer.getChildAt(advContainer.getChildCount() - 1);
            lastChild.hideDivider(2);
        }

        // The edit form is filled from the same data, so switching to the advertiser form shows
        // the stored values.
        mEtInputEmail.setText(data.realmGet$advEmail());//邮箱
        mSw.setChecked(data.realmGet$advNotify());//开关
        // The spinner selection is the index of the payment's country code in
        // R.array.payment_input. The amount field gets the payment with its symbol removed, and
        // only when a payment exists.
        List<String> countrys = Arrays.asList(getResources().getStringArray(R.array.payment_input));
        int index = countrys.indexOf(PaymentUtils.payment2CountryCode(data.realmGet$payment()));
        mInputPaymentSymbol.setSelection(index, true);//货币下拉
        if (!TextUtils.isEmpty(data.realmGet$payment()))
            mEtInputPayment.setText(PaymentUtils.clearPaymentSymbol(data.realmGet$payment()));//货币

        mEtInputPaypal.setText(data.realmGet$advPaypal());//paypal
        mEtMore.setText(data.realmGet$note());//more
    }

    private View createItem(ViewGroup parent, String left, String right) {
        // Inflated with attachToRoot false against the parent, so the layout params fit the
        // container and the caller adds the view.
        ItemMoreTextCell child = (ItemMoreTextCell) inflater.inflate(R.layout.cp_item_more, parent, false);
        child.setLeftText(left);
        child.setRightText(right);
        return child;
    }

    @Override
    public void showVideoPlay(boolean show) {
        mIvVideoPlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFirstComment(boolean show) {
        firstCommentCell.setVisibility(show ? View.VISIBLE : View.GONE);
        titleTv_add.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getAdvEmail() {
        // Each advertiser getter trims its field and returns null for empty text, so a blank field
        // clears the value rather than saving an empty string.
        String s = mEtInputEmail.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }

    @Override
    public boolean getAdvSwitch() {
        return mSw.isChecked();
    }

    @Override
    public String getAdvPayment() {
        String s = mEtInputPayment.getText().toString().trim();
        // A payment of "0" counts as empty and is returned as null, just like a blank field.
        if (TextUtils.isEmpty(s) || TextUtils.equals(s, "0")) {
            return null;
        }
        return s;
    }

    @Override
    public String getAdvPaypal() {
        String s = mEtInputPaypal.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }

    @Override
    public String getAdvNote() {
        String s = mEtMore.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }

    private void initializeEditView() {
        mItemAddAdv.setOnClickListener(v -> {
            // The switcher toggles between the empty placeholder and the advertiser form. The
            // arrow flips to match, and the body scrolls so the opened form comes into view.
            if (mAdvSwitcher.getCurrentView() == mVsEmpty) {
                mAdvSwitcher.showPrevious();
                mItemAddAdv.reverseArrow(true);
                scrollBody();
                // The notify switch row is shown only when the publisher's status is 1.
                if (getCurrentPubliship().publisher.status != 1) {
                    mContainerSwitch.setVisibility(View.GONE);
                } else {
                    mContainerSwitch.setVisibility(View.VISIBLE);
                }
            } else {
                mAdvSwitcher.showNext();
                mItemAddAdv.reverseArrow(false);
            }
        });
        timeZoneCell.setOnClickListener(v -> mPresenter.toTimeZoneSelector(this));
        // Flag 1 edits the post time and flag 2 the delete time. The delete time also needs
        // premium permission 6.
        postTimeCell.setOnClickListener(v -> showDateTimePickDialog(1));
        deleteTimeCell.setOnClickListener(v -> {
            if (!Utility.checkPremiumPermissionAndDialog(this, 6)) {
                return;
            }
            showDateTimePickDialog(2);
        });
        mItemMore.setOnClickListener(v -> mPresenter.toOtherPage(this));
    }

    /**
     * Opens the picker for the post time (flag 1) or delete time (flag 2) in the presenter's time
     * zone. A result of "-1" clears the time, "0" means cancel, and any other result is parsed and
     * checked before it is stored.
     */
    private void showDateTimePickDialog(int flag) {
        ItemMoreTextCell cell = flag == 1 ? postTimeCell : deleteTimeCell;
        String rightText = cell.getRightText();
        Calendar now = null;
        TimeZone timeZone = mPresenter.getTimeZone();
        // The picker starts at the cell's current value. With an empty delete time, it starts at
        // post time plus Constant.TIME_5_MINUTES instead.
        if (!TextUtils.isEmpty(rightText)) {
            now = DateUtils.dateToCalendar(DateUtils.parseStringToDate2(rightText, timeZone), timeZone);
        } else if (flag == 2 && rightText.equals("")) {
            now = Calendar.getInstance(timeZone);
            now.setTimeInMillis(mPresenter.getPostTime().getTime() + Constant.TIME_5_MINUTES);
        }
        // Lower bound: now plus TIME_5_MINUTES for the post time, post time plus TIME_5_MINUTES
        // for the delete time.
        Calendar min = Calendar.getInstance(timeZone);
        if (flag == 1) {
            min.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        } else {
            min.setTimeInMillis(mPresenter.getPostTime().getTime() + Constant.TIME_5_MINUTES);
        }
        // The flag == 2 argument is passed to the picker only for the delete time, and the "-1"
        // result that clears the value is handled below.
        UiUtils.showDateTimePickerDialog(this, timeZone, now, flag == 2, min, result -> {
            // Clearing empties the cell and sends null to the presenter.
            if ("-1".equals(result)) {
                cell.setRightText("");
                mPresenter.setTime(null, flag);
                return;
            }
            if ("0".equals(result)) {
                //cancel
            } else {
                Date date = DateUtils.parseStringToDate3(result, timeZone);
                // Checks run in order and stop at the first failure, leaving cell and presenter
                // unchanged: a past time, then a post time at most TIME_4_MINUTES ahead of now,
                // then a delete time at most TIME_4_MINUTES after the post time.
                if (date.getTime() < System.currentTimeMillis()) {
                    showErrorTips(getString(R.string.text_time_invalid2));
                    return;
                }
                if (flag == 1 && (date.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES)) {
                    showErrorTips(getString(R.string.text_time_invalid4));
                    return;
                }
                if (flag == 2 && (date.getTime() - mPresenter.getPostTime().getTime() <= Constant.TIME_4_MINUTES)) {
                    showErrorTips(getString(R.string.text_time_invalid3));
                    return;
                }
                cell.setRightText(DateUtils.convertDateToSchedule(date, timeZone));
                mPresenter.setTime(date, flag);
                // A manual post time makes any best-time choice stale, so its selection is
                // cleared.
                if (flag == 1 && bestTimeCell.getVisibility() == View.VISIBLE) {
                    bestTimeCell.clearSelectedTime();
                }
            }
        });
    }

    private void scrollBody() {
        // The 100 ms delay lets the switcher lay out the opened form before the 500 px scroll.
        mScrollView.postDelayed(() -> mScrollView.smoothScrollBy(0, 500), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the receiver is unregistered; the receiver is removed
        // only if it was registered.
        mPresenter.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public void setPresenter(ScheduleDetailContract.Presenter presenter) {
        // Replaces the presenter built in initialize; later clicks and callbacks use whichever
        // presenter was set last.
        this.mPresenter = presenter;
    }

    @Override
    public void setEditable(boolean editable) {
        if (editable) {
            mToolbar.setRightText(getString(R.string.text_save));
            // Network 2 keeps the counter INVISIBLE, holding its space without showing it; network
            // 5 uses the description hint instead of the caption hint.
            mLeftHashTv.setVisibility(socialNetwork == 2 ? View.INVISIBLE : View.VISIBLE);
            mCaptionTv.setHint(socialNetwork == 5 ? R.string.description : R.string.text_hint_write_caption);
            mTitleTv.setHint(R.string.title);
            if (shareLinkView.getVisibility() == View.VISIBLE) {
                shareLinkView.showDelete(true);
            }
            // The tag, location and first-comment cells are set up first, so the cells they reveal
            // exist before the time and ad setup below.
            setupTagLocationFirstComment();
            whoCanReplyCell.setClickable(true);
            if (socialNetwork == 5) {
                descWebsiteContainer.setVisibility(View.VISIBLE);
            }
            // Scheduled posts swap their action cells for the time selectors, the advertiser
            // toggle and best time. Favorites only hide the schedule-again cell.
            if (!fromFavoritePost) {
                setupTimeSelector();
                setupAds();
                updateTimeClickable(true);
                mScheduleAgain.setVisibility(View.GONE);
                mItemPostNow.setVisibility(View.GONE);
                mItemDeleteSchedule.setVisibility(View.GONE);
                addToFavoriteCell.setVisibility(View.GONE);
                askToApproveCell.setVisibility(View.GONE);
                mShare2StoryCell.setVisibility(View.GONE);
                advertiserContact.setVisibility(View.VISIBLE);
                // The view with id zd_100037 gets a 24 dp minimum height, converted to pixels with
                // PxUtils.dp2px.
                findViewById(R.id.zd_100037).setMinimumHeight(PxUtils.dp2px(this, 24));
                setupBestTime();
            } else {
                scheduleCell.setVisibility(View.GONE);
            }
            // checkAd runs in both branches of the favorite check, so any caption suffix moves
            // into the ad box for every post that enters edit mode.
            checkAd();
        } else {
            // View mode removes arrows and close icons, makes the reply and time cells unclickable
            // and shows the empty-value hints.
            tagPeopleCell.showArrow(false);
            locationCell.showCloseIcon(false);
            firstCommentCell.showArrow(false);
            whoCanReplyCell.setClickable(false);
            updateTimeClickable(false);
            mToolbar.setRightText(getString(R.string.toolbar_edit));
            mLeftHashTv.setVisibility(View.INVISIBLE);
            mCaptionTv.setHint(socialNetwork == 5 ? R.string.no_desc : R.string.text_no_caption);
            mTitleTv.setHint(R.string.no_title);
            if (shareLinkView.getVisibility() == View.VISIBLE) {
                shareLinkView.showDelete(false);
            }
            // index of the last visible cell, whose bottom divider loses its margin
            int gone = -1;
            IItemCell[] iCells = new IItemCell[]{tagPeopleCell, mTagProductCell, locationCell, firstCommentCell, whoCanReplyCell};
            SchedulePost sp = mPresenter.getData();
            // Without Threads settings, the last visible cell is found by checking from the bottom
            // up: first comment, location, product, tag. For example, no first comment but a
            // location set gives gone = 2, so the location cell's bottom divider loses its margin.
            // With settings, the reply cell (4) is last.
            if (sp.getThreadsSettings() == null) {
                if (!TextUtils.isEmpty(sp.firstComment)) {
                    gone = 3;
                } else if (sp.location != null) {
                    gone = 2;
                } else if (sp.hasProduct()) {
                    gone = 1;
                } else if (sp.hasTag()) {
                    gone = 0;
                }
            } else {
                gone = 4;
            }
            // With no tag, product, location or comment, the extra section header is hidden.
            if (gone >= 0) {
                iCells[gone].bottomDivAddMargin(false);
            } else {
                titleTv_add.setVisibility(View.GONE);
            }
            if (fromFavoritePost) {
                askToApproveCell.setVisibility(View.GONE);
            } else {
                // The approve action is offered only when reviewingStatus is neither 1 nor 2.
                askToApproveCell.setVisibility(sp.reviewingStatus != 1 && sp.reviewingStatus != 2 ? View.VISIBLE : View.GONE);
            }
        }
        descWebsiteTv.setEnabled(editable);
    }

    private void setupTagLocationFirstComment() {
        SchedulePost sp = mPresenter.getData();
        // The first comment is offered for every network except 3, 5 and 10.
        if (socialNetwork != 3 && socialNetwork != 5 && socialNetwork != 10) {
            showWithAnim(titleTv_add);
            firstCommentCell.showArrow(true);
            showWithAnim(firstCommentCell);
        }
        // Network 1 gets location, products and, unless mediaType is 2, people tagging. Network 4
        // gets location only, 5 gets the board cell, and 12 only gets an arrow on the reply cell.
        if (socialNetwork == 1) {
            locationCell.showCloseIcon(true);
            showWithAnim(locationCell);
            mTagProductCell.showArrow(true);
            showWithAnim(mTagProductCell);
            if (sp != null && sp.mediaType != 2) {
                tagPeopleCell.showArrow(true);
                showWithAnim(tagPeopleCell);
            }
        } else if (socialNetwork == 4) {
            locationCell.showCloseIcon(true);
            showWithAnim(locationCell);
        } else if (socialNetwork == 5) {
            showWithAnim(titleTv_add);
            boardCell.showArrow(true);
            showWithAnim(boardCell);
            boardCell.bottomDivAddMargin(false);
        } else if (socialNetwork == 12) {
            whoCanReplyCell.showArrow(true);
        }
        // With no media preview and no link card, an empty placeholder is shown, so the user has
        // something to tap to add media.
        if (mPrevImgContainer.getVisibility() == View.GONE && shareLinkView.getVisibility() != View.VISIBLE) {
            mPrevImgContainer.setVisibility(View.VISIBLE);
            mIvPrevImg.setImageResource(R.mipmap.media_empty);
        }

        // The last cell used in edit mode drops its divider margin: index 3 (first comment) for
        // network 1, otherwise index 2 (location). Every other cell keeps its margin.
        IItemCell[] iCells = new IItemCell[]{tagPeopleCell, mTagProductCell, locationCell, firstCommentCell};
        int gone = socialNetwork == 1 ? 3 : 2;
        for (int i = 0; i < iCells.length; i++) {
            iCells[i].bottomDivAddMargin(i != gone);
        }
    }

    private void setupTimeSelector() {
        timeZoneCell.showArrow(true);
        postTimeCell.showArrow(true);
        deleteTimeCell.showArrow(true);
        // The delete-time cell is shown for every network except 3, 12 and 1; when it is shown,
        // the post-time cell gets divider 2 above it.
        if (socialNetwork != 3 && socialNetwork != 12 && socialNetwork != 1) {
            postTimeCell.showDivider(2);
            showWithAnim(deleteTimeCell);
        }
    }

    private void setupAds() {
        // The advertiser list is hidden while editing; the collapsed toggle with a down arrow
        // takes its place.
        advContainer.setVisibility(View.GONE);
        mItemAddAdv.downArrow();
        showWithAnim(mItemAddAdv);
    }

    /**
     * Only views that were not yet visible animate, so calling this again does not replay the
     * slide-in. Each view gets its own animation: one shared by several views runs for the first
     * only and leaves the others drawn at its start (transparent).
     */
    private void showWithAnim(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        }
    }

    private void updateTimeClickable(boolean i) {
        // One switch for all three time cells, so they are always clickable together.
        postTimeCell.setClickable(i);
        deleteTimeCell.setClickable(i);
        timeZoneCell.setClickable(i);
    }

    private void setupBestTime() {
        // Best time applies only to network 1. With premium permission 20 it shows the slots in
        // the presenter's time zone and reports picks to onTimeChange. Without it, a disabled cell
        // is shown whose tap opens the permission dialog and whose note icon explains the feature.
        if (socialNetwork == 1) {
            postTimeCell.hideDivider(2);
            if (Utility.checkPremiumPermission(20)) {
                bestTimeCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
                bestTimeCell.setupTimes(Utility.getBestTime(this), mPresenter.getTimeZone());
                bestTimeCell.setCallback(this);
            } else {
                bestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                bestTimeCannotUseCell.setOnClickListener(v -> Utility.checkPremiumPermissionAndDialog(this, 20));
                bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
                bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, view -> showOK(R.string.best_time_desc));
            }
        } else {
            bestTimeCell.setVisibility(View.GONE);
            bestTimeCannotUseCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTimeChange(Date date) {
        // Shown in the presenter's time zone and stored as flag 1. Unlike the picker, no
        // minimum-time check runs here.
        postTimeCell.setRightText(DateUtils.convertDateToSchedule(date, mPresenter.getTimeZone()));
        mPresenter.setTime(date, 1);
    }

    @Override
    public void setPrevImg(String url, boolean containAlbum) {
        // The placeholder also covers failed loads, so a missing or broken URL still shows an
        // image; the album badge reflects containAlbum.
        Glide.with(this).load(url)
                .placeholder(R.mipmap.ic_dafelut_placeholder).error(R.mipmap.ic_dafelut_placeholder)
                .centerCrop()
                .crossFade()
                .into(mIvPrevImg);
        mIvAlbum.setVisibility(containAlbum ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hidePrevImg() {
        mPrevImgContainer.setVisibility(View.GONE);
        mIvAlbum.setVisibility(View.GONE);
    }

    @Override
    public void setTagItem(int count, String rightText, boolean instagramImg) {
        // One tag shows the given text, more show a formatted count. With no tags, the cell stays
        // visible with an arrow only for network 1 when instagramImg is true, so tags can still be
        // added; otherwise it is hidden.
        if (count != 0) {
            tagPeopleCell.setVisibility(View.VISIBLE);
            if (count == 1) {
                tagPeopleCell.setRightText(rightText);
            } else {
                tagPeopleCell.setRightText(SU.format(getString(R.string.tag_people_format), count));
            }
        } else {
            if (instagramImg && socialNetwork == 1) {
                tagPeopleCell.setRightText("");
                tagPeopleCell.showArrow(true);
                tagPeopleCell.setVisibility(View.VISIBLE);
            } else {
                tagPeopleCell.setRightText("");
                tagPeopleCell.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setProductItem(int count, String rightText, boolean instagramImg) {
        // The product cell works the same way, except that one product also shows the formatted
        // count, using the singular string.
        if (count != 0) {
            mTagProductCell.setVisibility(View.VISIBLE);
            mTagProductCell.setRightText(SU.format(getString(count == 1 ? R.string.tag_product_format_1 : R.string.tag_product_format), count));
        } else {
            if (instagramImg && socialNetwork == 1) {
                mTagProductCell.setRightText("");
                mTagProductCell.showArrow(true);
                mTagProductCell.setVisibility(View.VISIBLE);
            } else {
                mTagProductCell.setRightText("");
                mTagProductCell.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEditLocationItem(Location location) {
        locationCell.setEditLocation(location);
        locationCell.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeZone(String tzId) {
        timeZoneCell.setRightText(tzId);
    }

    @Override
    public void showPostTime(String time, String tzId) {
        // The string overloads parse the time and look the zone up through TimeZone.getTimeZone,
        // inherited by SimpleTimeZone, which gives GMT for an unknown id.
        showPostTime(DateUtils.parseStringToDate(time), SimpleTimeZone.getTimeZone(tzId));
    }

    @Override
    public void showPostTime(Date date, TimeZone tz) {
        postTimeCell.setRightText(DateUtils.convertDateToSchedule(date, tz));
    }

    @Override
    public void showDeleteTime(String time, String tzId) {
        // An empty delete time hides its cell and the post-time divider; a set one is formatted
        // and shown.
        if (TextUtils.isEmpty(time)) {
            deleteTimeCell.setRightText("");
            deleteTimeCell.setVisibility(View.GONE);
            postTimeCell.hideDivider(2);
        } else {
            showDeleteTime(DateUtils.parseStringToDate(time), SimpleTimeZone.getTimeZone(tzId));
            deleteTimeCell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteTime(Date date, TimeZone tz) {
        deleteTimeCell.setRightText(DateUtils.convertDateToSchedule(date, tz));
    }

    @Override
    public void showEditPostTime(Date date, TimeZone tz) {
        postTimeCell.setRightText(DateUtils.convertDateToSchedule(date, tz));
    }

    @Override
    public void showEditPostTime(String time, String tzId) {
        // Unlike showDeleteTime, the edit variants only change the text and leave visibility
        // alone.
        postTimeCell.setRightText(DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(time), SimpleTimeZone.getTimeZone(tzId)));
    }

    @Override
    public void showEditDeleteTime(Date date, TimeZone tz) {
        deleteTimeCell.setRightText(DateUtils.convertDateToSchedule(date, tz));
    }

    @Override
    public void showEditDeleteTime(String deleteTime, String tzId) {
        // An empty delete time clears the text instead of parsing.
        if (TextUtils.isEmpty(deleteTime)) {
            deleteTimeCell.setRightText("");
        } else {
            deleteTimeCell.setRightText(DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(deleteTime), SimpleTimeZone.getTimeZone(tzId)));
        }
    }

    @Override
    public void showEditTimeZone(String tzId) {
        timeZoneCell.setRightText(tzId);
    }

    @Override
    public void initLocAndFirstComment(Location location, String firComment) {
        if (location != null) {
            setEditLocationItem(location);
        } else {
            locationCell.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(firComment)) {
            firstCommentCell.setVisibility(View.VISIBLE);
            firstCommentCell.setRightText(firComment);
            // Selected state marks a cell that holds a comment, and the REQ_FIRST_COMMENT result
            // keeps it in step.
            firstCommentCell.setSelected(true);
        } else {
            firstCommentCell.setVisibility(View.GONE);
        }
    }

    @Override
    public void initPinBoard(PinData pinData) {
        // A null pin hides the board cell; a board name also reveals the section header.
        if (pinData == null) {
            boardCell.setVisibility(View.GONE);
        } else {
            boardCell.setRightText(pinData.board_name);
            titleTv_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initThreadsSettings(ThreadsSettings info) {
        // No Threads settings hides the reply cell; otherwise the stored reply_control is shown by
        // its name.
        if (info == null) {
            whoCanReplyCell.setVisibility(View.GONE);
        } else {
            String name = ThreadsSettings.getOptionName(this, info.reply_control);
            whoCanReplyCell.setRightText(name);
        }
    }

    @Override
    public void showLinkPreview(String sharedLink) {
        //摘取linkPreview的功能
        if (!TextUtils.isEmpty(sharedLink) && Utility.showLinkPreview(socialNetwork)) {
            shareLinkView.setVisibility(View.VISIBLE);
            mPrevImgContainer.setVisibility(View.GONE);
            shareLinkView.showLinkPreview(sharedLink, null, true);
        }
    }

    @Override
    public boolean hasLink() {
        // Whether the post has a link is read from the card's visibility, which showLinkPreview
        // sets.
        return shareLinkView.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getCurrentPK() {
        // Favorites use the publisher passed in by toDetail; scheduled posts use the current
        // account's publisher.
        if (fromFavoritePost) {
            return getIntent().getIntExtra("publisherId", 0);
        } else {
            return AccountHelper.getCurrentPublisherId();
        }
    }

    @Override
    public void showTagPeople(boolean b) {
        tagPeopleCell.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChangeDeleteTimeDialog(SchedulePost post, String deleteTime) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.dialog_change_delete_time_title));
        builder.content(String.format(getString(R.string.dialog_change_delete_time_content), deleteTime));
        builder.positiveText(getString(R.string.change));
        // The dialog cannot be dismissed by back or an outside tap. It ends only by changing the
        // delete time or posting at once through postNow4Auto.
        builder.cancelable(false);
        builder.negativeText(getString(R.string.text_post_now));
        builder.onPositive((dialog, which) -> {
            ChangeDeleteTimeActivity.toChangeDeleteTimeActivity(this, mPresenter.getData());
            dialog.dismiss();
        });
        builder.onNegative((dialog, which) -> {
            mPresenter.postNow4Auto();
            dialog.dismiss();
        });
        // Showing a dialog on a finishing activity makes the window manager throw, so it is
        // skipped then.
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; every request, handled or not, still reaches
        // super.onActivityResult.
        if (resultCode == Activity.RESULT_OK) {
            // Both single-media editors return parallel lists: paths, types, covers and extra
            // data, with index 0 being the first media.
            if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT) {
                ArrayList<String> medias = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> types = data.getIntegerArrayListExtra("result_type");
                ArrayList<String> covers = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> extraData = data.getParcelableArrayListExtra("mediaExtraDatas");
                boolean changeMedia = data.getBooleanExtra("changeMedia", false);

                // A change-media result with one item reopens the matching editor on it (type 1 is
                // an image, anything else video) and sets temp_changeMedia. Several items are
                // stored at once as the new media.
                if (changeMedia) {
                    if (medias.size() == 1) {
                        temp_changeMedia = true;
                        if (types.get(0) == 1) {
                            GPUImageActivityKt.filterImage(
                                    this,
                                    medias.get(0),
                                    extraData.get(0),
                                    false,
                                    true);
                        } else {
                            GPUVideoActivity1.editVideoShowChangeMedia(this, medias.get(0), covers.get(0), extraData.get(0), true);
                        }
                    } else {
                        //多图
                        mPresenter.setMediaPaths(medias, covers, types, extraData);
                        hasChangeMedia = true;
                    }
                } else {
                    // A finished edit replaces the media, but the first media's user tags and
                    // products are read first and put back after setMediaPaths. This is skipped
                    // after a temporary swap, where the earlier media's tags no longer fit.
                    hasChangeMedia = true;
                    List<UserTag> firstMediaTagPeople = null;
                    List<TagProduct> firstMediaTagProduct = null;
                    if (!temp_changeMedia) {
                        firstMediaTagPeople = mPresenter.getFirstMediaTagPeople();
                        firstMediaTagProduct = mPresenter.getFirstMediaTagProduct();
                    }
                    mPresenter.setMediaPaths(medias, covers, types, extraData);
                    if (!temp_changeMedia) {
                        //非临时切换media，保留第一个的tag
                        mPresenter.getNewMedias().get(0).userTags = firstMediaTagPeople;
                        mPresenter.getNewMedias().get(0).products = firstMediaTagProduct;
                        mPresenter.updateTagPeopleAndProductView();
                    }
                }
            } else if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG) {
                ArrayList<String> medias = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> types = data.getIntegerArrayListExtra("result_type");
                ArrayList<String> covers = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> extraData = data.getParcelableArrayListExtra("mediaExtraDatas");
                // Results from the gallery's edit flow replace the media list the same way, with
                // no tag carrying.
                mPresenter.setMediaPaths(medias, covers, types, extraData);
                hasChangeMedia = true;
            } else if (requestCode == REQ_PICK_TIME_ZONE) {
                TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
                // The picked zone goes to the presenter; the best-time cell follows it only while
                // visible.
                TimeZone tz = TimeZone.getTimeZone(timeZoneData.TimeZoneId);
                mPresenter.setTimeZone(tz);
                if (bestTimeCell.getVisibility() == View.VISIBLE) {
                    bestTimeCell.setTimeZone(tz);
                }
            } else if (requestCode == TagPeopleActivity.REQ_CODE_ALBUM_TAG_PEOPLE) {
                ArrayList<Media> medias = data.getParcelableArrayListExtra("result_data");
                mPresenter.onTagEdited(medias);
            } else if (requestCode == LocationSearchActivity.REQ_CODE_LOCATION_SEARCH) {
                Location location = data.getParcelableExtra("result_data");
                mPresenter.onLocationEdited(location);
            } else if (requestCode == MANUAL_REQUEST_CODE) {
                //手动发布post返回值
                SchedulePost post = data.getParcelableExtra("flag_data");
                String raw = data.getStringExtra("share_raw");
                // A manual post result is passed to the presenter with its share_raw string only
                // when the post extra is present.
                if (post != null) {
                    mPresenter.onManualPostUpdate(post, raw);
                }
            } else if (requestCode == OtherPageActivity.REQ_CODE_OTHER) {
                OthersData otherData = data.getParcelableExtra("result_data");
                mPresenter.setResultOtherData(otherData);
            } else if (requestCode == REQ_FIRST_COMMENT) {
                String firstComment = data.getStringExtra("comment");
                firstCommentCell.setRightText(firstComment);
                firstCommentCell.setSelected(!TextUtils.isEmpty(firstComment));
                int used = SU.calculateHashCount(firstComment);
                // The hashtag budget is rebuilt from the new comment. For example, for a network
                // other than 1, a comment with 4 hashtags leaves the caption 99996.
                watcherHelper.setMaxCount((socialNetwork != 1 ? 100000 : BuildConfig.HASH_KEY_NUM) - used);
                // re-set the caption so the watcher recounts against the new limit
                String oldCaption = mCaptionTv.getText().toString();
                mCaptionTv.append(" ");
                mCaptionTv.setText(oldCaption);

                if (isLinkedIn()) {
                    //评论的更新
                    ArrayList mentions = data.getParcelableArrayListExtra("linkedInMentions_firstComment");
                    // LinkedIn first-comment mentions are stored as mention type 2; caption
                    // mentions use type 1.
                    mPresenter.getData().setLinkedInMention(2, mentions);
                }
            } else if (requestCode == REQ_CAPTION_INPUT) {
                String caption = data.getStringExtra("caption");
                // The new caption is set before the LinkedIn mentions are applied, because
                // updateLinkedInCaption works on the text in the view.
                mCaptionTv.setText(caption);
                if (isLinkedIn()) {
                    ArrayList mentionArrayList = data.getParcelableArrayListExtra("linkedInMentions");
                    SU.updateLinkedInCaption(this, mCaptionTv, mentionArrayList);
                    mPresenter.getData().setLinkedInMention(1, mentionArrayList);
                }
            } else if (requestCode == REQ_PREVIEW) {
                ArrayList<Media> medias = data.getParcelableArrayListExtra("medias");
                // The multi editor returns Media objects, which replace the media directly through
                // the single-list overload.
                mPresenter.setMediaPaths(medias);
                hasChangeMedia = true;
            } else if (requestCode == REQ_SELECT_BOARD) {
                PinBoard pinBoard = data.getParcelableExtra("pin_board");
                // The board name is shown at once, and the PinBoard goes to the presenter for
                // saving.
                boardCell.setRightText(pinBoard.name);
                mPresenter.setPinBoard(pinBoard);
            } else if (requestCode == REQ_TITLE_INPUT) {
                String caption = data.getStringExtra("caption");
                mTitleTv.setText(caption);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitleText() {
        return socialNetwork == 5 ? mTitleTv.getText().toString() : null;
    }

    @Override
    public String getCaption() {
        // Returned trimmed, so leading and trailing whitespace is never saved.
        return mCaptionTv.getText().toString().trim();
    }

    @Override
    public String getCaptionSuffix() {
        // The ad suffix is returned only while the ad box is visible. A non-empty caption gets two
        // line breaks, each preceded by a zero-width space, before the ad text; an empty caption
        // gets the ad text alone.
        if (adContainer.getVisibility() == View.VISIBLE) {
            return (!getCaption().equals("") ? "\u200B\n\u200B\n" : "") + adTv.getText().toString();
        }
        return null;
    }

    @Override
    public Location getLocation() {
        return locationCell.getLocation();
    }

    @Override
    public int getItemPosition() {
        // -1 when no position was passed; onBackPressed returns this value so the caller can find
        // the row.
        return getIntent().getIntExtra("position", -1);
    }

    public static void toDetail(Fragment fragment, SchedulePost post, int position, int requestCode, boolean fromFavoritePost, int pk) {
        Intent intent = new Intent(fragment.getActivity(), ScheduleDetailActivity.class);
        intent.putExtra("flag_data", post);
        intent.putExtra("position", position);
        intent.putExtra("fromFavoritePost", fromFavoritePost);
        // Favorites carry their own publisher id; otherwise the current account's id is stored,
        // though getCurrentPK then reads the account again.
        if (fromFavoritePost) {
            intent.putExtra("publisherId", pk);
        } else {
            intent.putExtra("publisherId", AccountHelper.getCurrentPublisherId());
        }
        // SINGLE_TOP stops a second copy from being created if this activity is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case "UploadService.action.progress.error":
                    // An upload error for this post ends the loading state and shows an error; the
                    // screen stays open.
                    long id = intent.getLongExtra("UploadService.extra.item.id", -1);
                    if (id == postId) {
                        hideLoading();
                        showError(R.string.text_upload_fail);
                    }
                    break;
                case "UploadService.action.progress.update":
                    long id2 = intent.getLongExtra("UploadService.extra.item.id", -1);
                    int progress = intent.getIntExtra("UploadService.extra.item.progress", -1);
                    // Only a completed upload (progress 100) of this post counts. Progress values
                    // below 100 and other items' broadcasts are ignored.
                    if (id2 == postId && progress == 100) {
                        hideLoading();
                        // Favorites return OK to the caller and close; scheduled posts go to the
                        // home screen instead.
                        if (fromFavoritePost) {
                            showToast(R.string.text_success);
                            ScheduleDetailActivity.this.setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            HomeActivity.startHome(getActivity());
                        }
                    }
                    break;
            }
        }
    }
}
