/*
 * Builds and submits a batch of scheduled posts, stories or IGTV items for the selected accounts,
 * holding them in one shared list that a drag-and-drop RecyclerView renders. On start it reads
 * intent extras and an optional Realm draft, fills the list from one of several sources, and sets
 * up the account, time, default-content and per-network cells. Every later edit goes through the
 * same path: a switch listener, a dialog, an adapter callback or a returned activity result
 * changes the list, refreshes the adapter and sets the unsaved-changes flag. Upload checks each
 * item, splits it per network, stores the results in Realm and queues them for upload. Back either
 * finishes, saves the draft silently, or asks whether to save.
 */
package com.evbevik.android.post.feature.bulk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.PresetTimeBean;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.TiktokSettings;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.draganddrop.schedule.ScheduleDialogFragment;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.SimpleRunnable;
import com.evbevik.android.post.helper.TimeHelper;
import com.evbevik.android.post.helper.UploadService;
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
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemMoreTextIconCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the Comparator used to sort the item list and as the callback target for both media
 * adapters and the account-picker cell. The adapters and the sort share one list, so every path
 * that changes it also calls notifyDataSetChanged or notifyItemChanged.
 */
public class BulkScheduleActivity extends BaseActivity
        implements BulkMediaAdapter.Callback, BulkStoryMediaAdapter.Callback, Comparator<DDItemBean>,
        ItemAddAccountCell.AccountChangeListener, ItemAddAccountCell.Callback, ItemAddAccountCell.StoryMediaCallback, ItemAddAccountCell.BeforeCheck {

    /**
     * Caps the number of items on this page. The add-media click refuses once the list holds 20
     * items and otherwise passes the free slots (20 minus the current size) to the gallery
     * pickers, so with 17 items the gallery may return at most 3.
     */
    private static final int MAX_COUNT = 20;

    /**
     * Network id of the current publisher, read once in initData. The code compares it with 1, 3,
     * 5, 9 and 12 to decide which cells are shown, and passes it to DDItemBean.flat at upload.
     */
    private int socialNetwork;
    private boolean isTiktok;

    /**
     * Request codes for onActivityResult. REQ_TEXT_ONLY_ADD is never sent to another activity: the
     * add click calls onActivityResult with it directly and null data, and that branch never reads
     * data.
     */
    private static final int REQ_PICK_TIME_ZONE = 7201;
    private static final int REQ_MEDIA_PREVIEW = 7202;
    private static final int REQ_STORY_EDIT = 7203;
    private static final int REQ_STORY_THUMB_CLICK = 7205;
    public static final int REQ_TO_BULK = 7206;
    public static final int REQ_IGTV_EDIT = 7207;
    public static final int REQ_TEXT_ONLY_ADD = 7208;
    private static final int REQ_SELECT_BOARD = 7209;
    private static final int REQ_SELECT_VIDEO_PRIVACY = 7210;

    @BindView(R.id.bulk_back)
    View backIcon;
    @BindView(R.id.bulk_div)
    View div;
    @BindView(R.id.bulk_upload)
    TextView uploadTv;

    @BindView(R.id.bulk_nested_sv)
    NestedScrollView mScrollView;
    @BindView(R.id.bulk_avatar)
    ImageView avatarIcon;
    @BindView(R.id.bulk_username)
    TextView usernameTv;
    @BindView(R.id.bulk_platform_icon)
    ImageView platformIcon;

    @BindView(R.id.bulk_rv)
    RecyclerView rv;

    @BindView(R.id.bulk_add_media)
    TextView addMediaTv;
    @BindView(R.id.bulk_add_media_div)
    View addLineDiv;
    @BindView(R.id.bulk_prev)
    ImageView previewIv;

    @BindView(R.id.bulk_ins)
    ItemMoreTextIconCell insCell;
    @BindView(R.id.bulk_ins_add)
    ItemAddAccountCell insAddCell;
    @BindView(R.id.bulk_boards)
    ItemMoreTextCell boardCell;
    @BindView(R.id.bulk_tz)
    ItemMoreTextCell timeZoneTv;
    
    @BindView(R.id.bulk_default_time)
    ItemSwitchTextCell defaultTimeSwitch;
    @BindView(R.id.bulk_bulk_time)
    ItemSwitchTextCell bulkTimeSwitch;

    @BindView(R.id.bulk_start_time)
    ItemMoreTextCell startTimeTv;
    @BindView(R.id.bulk_interval)
    ItemMoreTextCell intervalTv;
    /**
     * Group of views shown only while the bulk-time switch is on. changeToBulk shows it; turning
     * the bulk switch off, or confirming the default-time switch, hides it.
     */
    @BindView(R.id.bulk_bulk_time_views)
    View buckTimeViews;

    @BindView(R.id.apply_de_caption)
    ItemSwitchTextCell defaultCaptionCell;
    @BindView(R.id.apply_de_comment)
    ItemSwitchTextCell defaultCommentCell;
    @BindView(R.id.apply_de_tp)
    ItemSwitchTextCell defaultTagPeopleCell;
    @BindView(R.id.apply_de_loc)
    ItemSwitchTextCell defaultLocationCell;
    @BindView(R.id.apply_de_title)
    ItemSwitchTextCell defaultIGTVTitleCell;
    @BindView(R.id.bulk_post_preview)
    ItemSwitchTextCell postPreviewSwitch;
    @BindView(R.id.bulk_pin_destLink)
    ItemMoreTextCell pinDestLinkCell;
    @BindView(R.id.bulk_video_privacy)
    ItemMoreTextCell videoPrivacyCell;
    @BindView(R.id.bulk_who_can_watch)
    ItemMoreTextCell whoCanWatchCell;
    @BindView(R.id.bulk_who_can_reply)
    ItemMoreTextCell whoCanReplyCell;
    /**
     * Board picked for this batch. It is restored from the draft when the network is 5, replaced
     * by the board-picker result, copied onto every item, and written back into a saved draft.
     */
    private PinBoard pinBoard;
    /**
     * Last valid destination link entered. It is only the default text for the next input dialog;
     * each item keeps its own copy in descWebsite.
     */
    private String pinDestLink;
    /**
     * Created lazily by the who-can-watch dialog or replaced by the privacy page result.
     * updateTiktokSettings4DDItemBean then assigns this same instance to the extra data of every
     * item.
     */
    private TiktokSettings tiktokSettings;
    /**
     * For network 12 this is created in initData with the first reply option, and the
     * who-can-reply dialog may create it too. updateThreadsSettings4DDItemBean gives every item
     * the same instance.
     */
    private ThreadsSettings threadsSettings;

    /**
     * Either a BulkStoryMediaAdapter (story mode) or a BulkMediaAdapter, chosen in setupRV.
     * changeEditable and isEditable cast it by the same isStory test, so the two must stay in
     * step.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Cursor for the checkMediaSize subscriber. It is reset to 0 before each subscription and
     * incremented per emitted size, which matches the media list only because concatMap emits
     * results in source order.
     */
    private int index;

    private boolean isStory;
    /**
     * True when items came from the "posts" extra. Default switches are then turned on with their
     * item-filling step held back, so favourite items keep their own captions, comments and tags.
     */
    private boolean fromFavorite;

    /**
     * The single list that both adapters render, sort() reorders, and upload and draft saving
     * read. The adapter holds the same reference, so a change to an item shows only after a notify
     * call.
     */
    private List<DDItemBean> mDatas;

    /**
     * Base time for bulk scheduling. It starts at now plus five minutes and is replaced by the
     * start-time picker. changeToBulk pushes it forward so it is never earlier than five minutes
     * from the moment bulk mode turns on.
     */
    private Date mStartTime;
    private String mTimeZoneId;
    /**
     * Gap between bulk-scheduled items. It comes from the draft when positive, otherwise 60.
     * applyBulkTimes multiplies it by 60000L to get milliseconds.
     */
    private int mIntervalMinutes;

    /**
     * Preset-time record for this account and page type. It is loaded only when the preset setting
     * is on, and it is what applyDefaultTimes turns into per-item times.
     */
    private PresetTimeBean mPresetTime;

    private int currentPK;

    /**
     * True when the publisher's repostContentPosition is 2. It is passed to appendCaption whenever
     * a default caption is added with the divider.
     */
    private boolean keepOnBottom;
    /**
     * Set only while setupDefaultContent runs from init. During that window the time-switch
     * listeners skip their confirmation dialogs, the caption listener skips its keep-or-delete
     * dialog, and onChangeData does not mark the page dirty.
     */
    private boolean isInit;
    /**
     * Set around the programmatic switch-ons during startup. While it is true, the setupDefault
     * helpers skip items inside the draft range, and the two-argument setupDefaultCaption passes
     * it on as containDiv so appended captions get the divider.
     */
    private boolean ignoreDraft;

    /**
     * Each position is -1 when no edit is pending. previewPosition is used by the IGTV edit round
     * trip, editPosition by the media and filter editors, and storyEditPosition by the story
     * editors.
     */
    private int previewPosition = -1;
    private int editPosition = -1;
    private int storyEditPosition = -1;

    private boolean isIGTV;

    /**
     * Half-open range [start, end) of list indexes taken by draft items after initData inserts
     * them. For example, a draftPosition extra of 2 and three draft items give start 2 and end 5,
     * so indexes 2, 3 and 4 are skipped when defaults are applied during init.
     */
    private int draftStartPosition, draftEndPosition;
    private DraftBean draftBean;

    private RecyclerViewDragDropManager dragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;

    /**
     * Unsaved-changes flag. Once set it stays set for the life of the screen. checkSaveDraft reads
     * it to decide whether to finish quietly or save.
     */
    private boolean hasChangeData;
    private boolean isTextOnly;
    /**
     * Computed by the check*Visibility methods in initData. bindClick reads them to decide whether
     * to attach a listener at all, and the fetchData methods read them before turning a switch on.
     */
    private boolean showDefaultCaptionCell, showDefaultCommentCell, showDefaultIGTVTitle, showDefaultTagPeople;
    private boolean showDefaultLocation;

    /**
     * Binds the views through ButterKnife before init, because init writes to the bound cells
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bulk_schedule);
        ButterKnife.bind(this);

        init();
    }

    /**
     * The order of steps matters here. initData must build the list and the show flags before
     * setupRV hands the list to an adapter. bindClick must attach the listeners before
     * setupDefaultContent, because the switch-ons done there rely on those listeners to fill
     * items, and initDefaultCC calls the adapter.
     */
    private void init() {
        initData();

        backIcon.setOnClickListener((v) -> onBackPressed());
        // Upload first runs checkMediaSize, so every item's first media has a width and height
        // before onUpload's media checks use them.
        uploadTv.setOnClickListener((v) -> checkMediaSize(this::onUpload));

        setupRV();

        bindClick();

        // Brackets the programmatic switch-ons so they neither ask for confirmation nor count as
        // user changes.
        isInit = true;
        setupDefaultContent();
        isInit = false;

        // The first-use bubble is shown only for regular posts.
        if (!isStory && !isIGTV) {
            checkEditBubble();
        }
    }

    /**
     * Reads intent extras and the optional draft, then builds the item list from exactly one
     * source: story medias, favourite posts, saved file data, picked paths, five blank text rows,
     * or nothing. Draft items are merged in afterwards. It also decides which cells are visible
     * and records the show flags used by later steps.
     */
    private void initData() {
        currentPK = SettingHelper.getInstance().getPublisherId();
        isStory = getIntent().getBooleanExtra("story", false);
        isIGTV = getIntent().getBooleanExtra("isIGTV", false);
        isTextOnly = getIntent().getBooleanExtra("isTextOnly", false);

        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        int repostContentPosition = AccountHelper.getCurrentPubliship().repostContentPosition;
        // A repostContentPosition of 2 makes default captions go to the bottom when appended with
        // the divider.
        keepOnBottom = repostContentPosition == 2;
        socialNetwork = publisher.getSocialNetwork();
        isTiktok = socialNetwork == 9;

        usernameTv.setText(publisher.getSocialUsername());
        Glide.with(this).load(publisher.socialProfilePicture).fitCenter().dontAnimate()
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder).into(avatarIcon);
        platformIcon.setImageResource(Utility.getPlatformIconSmall(socialNetwork));

        // A positive draftId loads the draft, and copyFromRealm gives a detached copy that can be
        // changed outside Realm transactions. The draft's time zone and interval override the
        // defaults set further down, which apply only while these values are unset.
        long draftId = getIntent().getLongExtra("draftId", 0);
        if (draftId > 0) {
            DraftBean bean = Realm.getDefaultInstance().where(DraftBean.class)
                    .equalTo("id", draftId).findFirst();
            if (bean != null) {
                draftBean = Realm.getDefaultInstance().copyFromRealm(bean);
                mTimeZoneId = draftBean.getTimeZoneId();
                mIntervalMinutes = draftBean.getIntervalMinutes();
            }
        }

        // Each of the networks 5, 9 and 12 is hidden in the account picker unless it is the
        // current network. For example, with socialNetwork 9 the list becomes [5, 12].
        ArrayList<Integer> hideSocialNetworks = new ArrayList<>();
        if (socialNetwork != 5) {
            hideSocialNetworks.add(5);
        }
        if (socialNetwork != 9) {
            hideSocialNetworks.add(9);
        }
        if (socialNetwork != 12) {
            hideSocialNetworks.add(12);
        }
        insAddCell.setHideSocialNetworks(hideSocialNetworks);
        // Accounts come from the draft's comma-joined publisher ids. If none of them resolve to a
        // publiship, the cell falls back to the same initAccountCurrent(5) call used when there is
        // no draft.
        if (draftBean != null) {
            int[] publisherIds = SU.string2IntArr(draftBean.getSendPublishers());
            List<Publiship> publishships = Utility.getPublishipsFromEvbevik(publisherIds);
            if (publishships.size() == 0) {
                insAddCell.initAccountCurrent(5);
            } else {
                insAddCell.initAccounts(publishships);
            }
        } else {
            insAddCell.initAccountCurrent(5);
        }
        // Runs only after the accounts are set, so the header cell shows the avatars or count of
        // the draft's or the current selection.
        updateInsCell();
        insAddCell.setAccountChangeListener(this);
        insAddCell.setCallback(this);
        insAddCell.setStoryMediaCallback(this);
        insAddCell.setBeforeCheck(this);
        // Sets 9 for the network-9 publisher, -1 for plain posts and 1 for IGTV. A story on any
        // other network gets no setShowSocialNetwork call.
        if (isTiktok) {
            insAddCell.setShowSocialNetwork(9);
        } else if (!isStory && !isIGTV) {
            insAddCell.setShowSocialNetwork(-1);
        } else if (isIGTV) {
            insAddCell.setShowSocialNetwork(1);
        }

        // The grid preview button and its divider stay only for plain posts whose current account
        // passes currentIsInstagram.
        if (isIGTV || isStory || !AccountHelper.currentIsInstagram()) {
            previewIv.setVisibility(View.GONE);

            addLineDiv.setVisibility(View.GONE);
        }

        // Network 5 keeps the board and destination-link cells and restores the board when the
        // draft has one. Every other network hides both cells.
        if (socialNetwork == 5) {
            if (draftBean != null && draftBean.getBoardId() != null) {
                pinBoard = new PinBoard(draftBean.getBoardId(), draftBean.getBoardName());
                boardCell.setRightText(pinBoard.name);
            }
        } else {
            boardCell.setVisibility(View.GONE);
            pinDestLinkCell.setVisibility(View.GONE);
        }

        if (!isTiktok) {
            whoCanWatchCell.setVisibility(View.GONE);
            videoPrivacyCell.setVisibility(View.GONE);
        }

        if (socialNetwork != 12) {
            whoCanReplyCell.setVisibility(View.GONE);
        }

        // The five-minute lead matches the minimum the date picker allows. The time zone falls
        // back to the device zone, and the interval to 60 minutes, only when the draft supplied
        // none.
        mStartTime = new Date(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        if (mTimeZoneId == null) {
            mTimeZoneId = TimeZone.getDefault().getID();
        }
        if (mIntervalMinutes <= 0) {
            mIntervalMinutes = 60;
        }

        // Decides whether merging a draft marks the page dirty. It stays true only when fresh
        // media arrived with the draft (story medias or picked paths); every other source clears
        // it.
        boolean changeData = true;
        if (isStory) {
            // Story items from favourites: times and content come from the saved posts, and only
            // the time zone is forced to this page's zone.
            ArrayList<SchedulePost> posts = getIntent().getParcelableArrayListExtra("posts");
            if (posts != null) {
                fromFavorite = true;
                changeData = false;
                mDatas = Utility.createDD4Schedule(posts, isStory, isIGTV);
                for (DDItemBean bean : mDatas) {
                    bean.setTimeZoneID(mTimeZoneId);
                }
            } else {
                // Each returned story media becomes its own single-media story item for the
                // current account. Its caption and location are taken from the media's story
                // fields.
                ArrayList<Media> media4posts = getIntent().getParcelableArrayListExtra("medias");
                mDatas = new ArrayList<>();
                if (media4posts != null) {
                    for (Media media : media4posts) {
                        DDItemBean bean = new DDItemBean();
                        // The id is the current millisecond, and Realm later stores and looks up
                        // items by this id.
                        bean.setId(System.currentTimeMillis());
                        bean.setType(1);
                        bean.setTimeZoneID(mTimeZoneId);
                        bean.setIsStory(true);
                        bean.setCaption(media.storyCaption);
                        if (media.storyLocation != null) {
                            bean.setLocation(Utility.queryLocation(media.storyLocation.realmGet$externalId()));
                        }
                        // Same starting state as createEmptyItem. Upload later sets editType to 1
                        // or 10 and the status to confirmed.
                        bean.setEditType(10);
                        bean.setUploadStatus(DDItemBean.STATUS_NOT_CONFIRMED);

                        bean.setUserPK(currentPK);
                        bean.setSendPublishers(String.valueOf(currentPK));

                        RealmList<Media2> media2List = new RealmList<>();
                        media2List.add(Media2.media1To2(media, null));
                        bean.setMediaList(media2List);

                        mDatas.add(bean);

                        // keeps the time-based ids unique
                        SystemClock.sleep(2);
                    }
                } else {
                    changeData = false;
                }
            }

        } else {
            // Text-only mode starts with five blank rows for the current user. Rows left without
            // both a caption and a time are skipped at upload.
            if (isTextOnly) {
                mDatas = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    mDatas.add(createEmptyItem(AccountHelper.getInstance().getCurrentUserPk()));
                }
                changeData = false;
            } else {
                ArrayList<SchedulePost> posts = getIntent().getParcelableArrayListExtra("posts");
                ArrayList<FileData> dataList = getIntent().getParcelableArrayListExtra("fileDataList");
                if (posts != null) {
                    mDatas = Utility.createDD4Schedule(posts, isStory, isIGTV);
                    fromFavorite = true;
                    changeData = false;
                    for (DDItemBean bean : mDatas) {
                        bean.setTimeZoneID(mTimeZoneId);
                    }
                } else if (dataList != null) {
                    mDatas = createDD(dataList, getIntent().getStringArrayListExtra("captionList"));
                    changeData = false;
                } else {
                    // The extras are parallel lists read by the same index i. Covers are read only
                    // for media type 2, and durations are read only when the list is present, so a
                    // type-2 item needs a matching entry in cover_path.
                    ArrayList<String> path = getIntent().getStringArrayListExtra("result_data");
                    if (path != null) {
                        ArrayList<Integer> type = getIntent().getIntegerArrayListExtra("result_type");
                        ArrayList<String> covers = getIntent().getStringArrayListExtra("cover_path");
                        ArrayList<MediaExtraData> mediaExtraDatas = getIntent().getParcelableArrayListExtra("mediaExtraDatas");
                        ArrayList<Integer> durationList = getIntent().getIntegerArrayListExtra("durationList");
                        mDatas = Utility.createLocalDDItems(path, type, mediaExtraDatas, DDItemBean.STATUS_NOT_CONFIRMED);
                        for (int i = 0; i < mDatas.size(); i++) {
                            DDItemBean bean = mDatas.get(i);
                            bean.setTimeZoneID(mTimeZoneId);
                            bean.setIGTV(isIGTV);
                            if (durationList != null)
                                bean.getMediaList().get(0).setDuration(durationList.get(i));
                            if (bean.getMediaList().get(0).getMediaType() == 2) {
                                bean.getMediaList().get(0).setCoverUrl(covers.get(i));
                            }
                            // Every picked item starts with the link held in Utility.s_copyLink as
                            // its website.
                            bean.setDescWebsite(Utility.s_copyLink);
                        }
                    } else {
                        mDatas = new ArrayList<>();
                        changeData = false;
                    }
                }
            }
        }
        // Runs before the draft merge, so the account PKs and publisher string are applied to the
        // new items only and draft items keep the values they were saved with.
        updateAccountPKs(insAddCell.getSelectedAccounts());
        // Network 12 starts with the first reply-control option, shows its name, and pushes the
        // settings into each item's extra data before the draft items are merged.
        if (socialNetwork == 12) {
            threadsSettings = new ThreadsSettings();
            threadsSettings.reply_control = ThreadsSettings.getOptionIds()[0];
            whoCanReplyCell.setRightText(ThreadsSettings.getOptionName(this, threadsSettings.reply_control));
            updateThreadsSettings4DDItemBean();
        }

        // Draft items whose time has passed lose their post and delete times, so they cannot pass
        // upload until they are given new times.
        if (draftBean != null) {
            RealmList<DDItemBean> ddItemBeans = draftBean.getDdItems();
            draftStartPosition = getIntent().getIntExtra("draftPosition", 0);
            draftEndPosition = draftStartPosition + ddItemBeans.size();
            for (DDItemBean bean : ddItemBeans) {
                if (bean.isTimePassed()) {
                    bean.setPostTime(null);
                    bean.setDeleteTime(null);
                }
            }
            // Draft items are inserted at the position given by the draftPosition extra, which
            // defaults to 0 (the front). addAll throws if that position is larger than the current
            // list size.
            mDatas.addAll(draftStartPosition, ddItemBeans);
            if (changeData) {
                onChangeData();
            }
        }

        // Shows the zone id, the start time rendered in that zone, and the interval text.
        timeZoneTv.setRightText(mTimeZoneId);
        startTimeTv.setRightText(DateUtils.convertDateToSchedule(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
        intervalTv.setRightText(TimeHelper.getDeleteTimeShow(this, mIntervalMinutes));

        // These checks must run before setupDefaultContent and bindClick, which read the show
        // flags they set.
        checkDefaultTimeVisibility();

        checkDefaultCaptionCommentVisibility();
        checkDefaultTagPeopleVisibility();
        checkDefaultLocationVisibility();
        checkDefaultIGTVTitleVisibility();

        // The feed-preview switch exists only for IGTV, where bindClick attaches its listener and
        // then turns it on.
        if (!isIGTV) {
            postPreviewSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses how the saved switch states are restored: stories restore only the time switches,
     * plain posts restore all defaults, and IGTV restores captions, comments and location.
     */
    private void setupDefaultContent() {
        if (isStory) {
            fetchData_Story();
        } else if (!isIGTV) {
            fetchData_Post();
        } else {
            fetchData_IGTV();
        }
    }

    /**
     * Switch states come from the draft if there is one, otherwise from per-account settings.
     * Because of the else-if, default time wins over bulk time. Each content default is switched
     * on only when the saved value is true and its cell is allowed to show.
     */
    private void fetchData_Post() {
        boolean hasDraft = draftBean != null;

        if (hasDraft) {
            if (draftBean.isDefaultTimeOn()) {
                defaultTimeSwitch.setChecked(true);
            } else if (draftBean.isBulkTimeOn()) {
                bulkTimeSwitch.setChecked(true);
            }
        } else {
            if (SettingHelper.getInstance().isBulkOpen(currentPK, 1)) {
                defaultTimeSwitch.setChecked(true);
            } else if (SettingHelper.getInstance().isBulkOpen(currentPK, 2)) {
                bulkTimeSwitch.setChecked(true);
            }
        }

        // In this call the caption and comment states come from the draft, or from settings for
        // this account.
        initDefaultCC(hasDraft ? draftBean.isDefaultCaptionOn() : SettingHelper.getInstance().getDefaultCCSwitchBulkPage(currentPK, true),
                hasDraft ? draftBean.isDefaultCommentOn() : SettingHelper.getInstance().getDefaultCCSwitchBulkPage(currentPK, false),
                hasDraft);

        // ignoreDraft is raised around the switch-on so the listener's setupDefaultTagPeople(0)
        // skips the draft range and draft items keep the tags they were saved with.
        if ((hasDraft ? draftBean.isDefaultTagPeopleOn() : SettingHelper.getInstance().getDTPSwitchBulkPage(currentPK))
                && showDefaultTagPeople) {
            ignoreDraft = true;
            defaultTagPeopleCell.setChecked(true, !fromFavorite);
            ignoreDraft = false;
        }

        if ((hasDraft ? draftBean.isDefaultLocationOn() : SettingHelper.getInstance().getDLCSwitchBulkPage(currentPK))
                && showDefaultLocation) {
            ignoreDraft = true;
            defaultLocationCell.setChecked(true, !fromFavorite);
            ignoreDraft = false;
        }

        // The default-title switch is restored only for network 5, the one network where
        // checkDefaultIGTVTitleVisibility can show that cell.
        if (socialNetwork == 5) {
            if ((hasDraft ? draftBean.isDefaultIGTVTitleOn() : SettingHelper.getInstance().getDIGTSwitchBulkPage(currentPK))
                    && showDefaultIGTVTitle) {
                ignoreDraft = true;
                defaultIGTVTitleCell.setChecked(true, !fromFavorite);
                ignoreDraft = false;
            }
        }
    }

    /**
     * Stories restore only the time mode. Their caption, comment and location cells are hidden by
     * the visibility checks.
     */
    private void fetchData_Story() {
        boolean hasDraft = draftBean != null;

        if (hasDraft) {
            if (draftBean.isDefaultTimeOn()) {
                defaultTimeSwitch.setChecked(true);
            } else if (draftBean.isBulkTimeOn()) {
                bulkTimeSwitch.setChecked(true);
            }
        } else {
            if (SettingHelper.getInstance().isBulkOpen4Story(currentPK, 1)) {
                defaultTimeSwitch.setChecked(true);
            } else if (SettingHelper.getInstance().isBulkOpen4Story(currentPK, 2)) {
                bulkTimeSwitch.setChecked(true);
            }
        }
    }

    /**
     * IGTV reads its time and caption/comment switches from IGTV-specific settings but reuses the
     * post-page location setting. It has no tag-people step.
     */
    private void fetchData_IGTV() {
        boolean hasDraft = draftBean != null;

        if (hasDraft) {
            if (draftBean.isDefaultTimeOn()) {
                defaultTimeSwitch.setChecked(true);
            } else if (draftBean.isBulkTimeOn()) {
                bulkTimeSwitch.setChecked(true);
            }
        } else {
            if (SettingHelper.getInstance().isBulkOpen4IGTV(currentPK, 1)) {
                defaultTimeSwitch.setChecked(true);
            } else if (SettingHelper.getInstance().isBulkOpen4IGTV(currentPK, 2)) {
                bulkTimeSwitch.setChecked(true);
            }
        }

        initDefaultCC(hasDraft ? draftBean.isDefaultCaptionOn() : SettingHelper.getInstance().getDefaultCCSwitchBulkPage4IGTV(currentPK, true),
                hasDraft ? draftBean.isDefaultCommentOn() : SettingHelper.getInstance().getDefaultCCSwitchBulkPage4IGTV(currentPK, false),
                hasDraft);

        if ((hasDraft ? draftBean.isDefaultLocationOn() : SettingHelper.getInstance().getDLCSwitchBulkPage(currentPK))
                && showDefaultLocation) {
            ignoreDraft = true;
            defaultLocationCell.setChecked(true, !fromFavorite);
            ignoreDraft = false;
        }
    }

    /**
     * When both caption and comment should be on and both cells can show, the switches are set
     * directly and each non-draft item gets one caption/comment pair drawn together by
     * getRandomCaptionComment. Otherwise each switch is turned on alone with its listener under
     * ignoreDraft, which for captions appends with the divider.
     */
    private void initDefaultCC(boolean caption, boolean comment, boolean hasDraft) {
        if (caption && comment && showDefaultCaptionCell && showDefaultCommentCell) {
            defaultCaptionCell.setChecked(true, false);
            defaultCommentCell.setChecked(true, false);

            // Items from favourites keep their content. The switches still show as on, so items
            // added later receive the defaults.
            if (!fromFavorite) {
                for (int i = 0; i < mDatas.size(); i++) {
                    // Draft indexes are skipped so a restored draft keeps the captions and
                    // comments it was saved with.
                    if (hasDraft && i >= draftStartPosition && i < draftEndPosition) continue;
                    String[] randomCaptionComment = Utility.getRandomCaptionComment(currentPK, 4);
                    mDatas.get(i).appendCaption(randomCaptionComment[0], keepOnBottom,
                            getString(R.string.caption_div));
                    mDatas.get(i).setFirstComment(randomCaptionComment[1]);
                }
                // Safe at this point only because init runs setupRV before setupDefaultContent.
                adapter.notifyDataSetChanged();
            }
        } else {
            ignoreDraft = true;
            if (caption && showDefaultCaptionCell) {
                defaultCaptionCell.setChecked(true, !fromFavorite);
            }
            if (comment && showDefaultCommentCell) {
                defaultCommentCell.setChecked(true, !fromFavorite);
            }
            ignoreDraft = false;
        }
    }

    /**
     * Shows a one-time tip bubble. The feature is marked as used before the bubble appears, so
     * even if the activity closes within the 800 ms delay the tip does not come back.
     */
    private void checkEditBubble() {
        if (SettingHelper.getInstance().isFeatureFirstUse("bulk_schedule")) {
            SettingHelper.getInstance().setFeatureHasUsed("bulk_schedule");
            backIcon.postDelayed(() -> {
                String raw = getString(R.string.edit_video_cover_bubble);
                String description = SU.format(raw, "/emoji");
                Drawable drawable = getDrawable(R.mipmap.ic_bubble_album);
                drawable.setBounds(0, 0, PxUtils.dp2px(this, 16), PxUtils.dp2px(this, 16));
                SpannableString ss = new SpannableString(description);
                // The "/emoji" marker in the formatted text is replaced by a 16 dp icon. Its
                // length of six characters is the span end offset used on the next line.
                int index = description.indexOf("/emoji");
                ss.setSpan(new ImageSpan(drawable), index, index + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int windowWidth = PixelUtils.getScreenWidth(this);
                // The bubble spans the screen width minus 32 dp of content width, and its y offset
                // lifts it by its own height minus 12 dp.
                UiUtils.BubbleBean bubbleBean = new UiUtils.BubbleBean(windowWidth, windowWidth - PxUtils.dp2px(this, 32),
                        ss, 2, PxUtils.dp2px(this, 27));
                bubbleBean.setLineCount(2);
                bubbleBean.setyOffset(PxUtils.dp2px(this, bubbleBean.getBubbleHeightDP()) - PxUtils.dp2px(this, 12));
                bubbleBean.setGravity(1);
                UiUtils.showBubblePopup(div, this, bubbleBean);
            }, 800L);
        }
    }

    /**
     * Makes a blank text item owned by the given account, with the same not-confirmed status and
     * edit type 10 as other new local items.
     */
    private DDItemBean createEmptyItem(int pk) {
        DDItemBean bean = new DDItemBean();
        bean.setId(System.currentTimeMillis());
        bean.setType(1);
        bean.setTimeZoneID(mTimeZoneId);
        bean.setEditType(10);
        bean.setUploadStatus(DDItemBean.STATUS_NOT_CONFIRMED);

        bean.setUserPK(pk);
        bean.setSendPublishers(String.valueOf(pk));

        // The 1 ms pause means the five back-to-back calls in initData produce five different
        // millisecond ids.
        SystemClock.sleep(1);
        return bean;
    }

    /**
     * The default-time switch stays visible only when the preset setting is on for this page type
     * and a stored preset with a selected time exists. When the setting is off, mPresetTime stays
     * null.
     */
    private void checkDefaultTimeVisibility() {
        int pk = AccountHelper.getInstance().getCurrentUserPk();
        boolean show = SettingHelper.getInstance().getPresetTime(pk, getPageType4DefaultTime());
        if (!show) {
            defaultTimeSwitch.setVisibility(View.GONE);
        } else {
            mPresetTime = Realm.getDefaultInstance().where(PresetTimeBean.class)
                    .equalTo("pk", pk).equalTo("pageType", getPageType4DefaultTime()).findFirst();

            if (mPresetTime == null || !mPresetTime.hasSelectedTime()) {
                defaultTimeSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stories never show caption or comment defaults. For other modes each cell shows only when
     * its stored list (type 1 for captions, 2 for comments) is non-empty, and the comment cell is
     * always hidden for networks 3, 5 and 9.
     */
    private void checkDefaultCaptionCommentVisibility() {
        if (isStory) {
            defaultCaptionCell.setVisibility(View.GONE);
            defaultCommentCell.setVisibility(View.GONE);
        } else {
            showDefaultCaptionCell = Utility.notEmpty(Utility.getDefaultCCList(currentPK, 1, 4));

            boolean notAcceptComment = socialNetwork == 3 || socialNetwork == 5 || socialNetwork == 9;
            showDefaultCommentCell = !notAcceptComment &&
                    Utility.notEmpty(Utility.getDefaultCCList(currentPK, 2, 4));

            defaultCaptionCell.setVisibility(showDefaultCaptionCell ? View.VISIBLE : View.GONE);
            defaultCommentCell.setVisibility(showDefaultCommentCell ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tag-people default exists only for plain posts on network 1, and only when
     * generateTagPeople(4) returns a list.
     */
    private void checkDefaultTagPeopleVisibility() {
        if (socialNetwork == 1 && !isStory && !isIGTV) {
            List<UserTag> allPeople = Utility.generateTagPeople(4);
            showDefaultTagPeople = allPeople != null;
            defaultTagPeopleCell.setVisibility(showDefaultTagPeople ? View.VISIBLE : View.GONE);
        } else {
            defaultTagPeopleCell.setVisibility(View.GONE);
        }
    }

    /**
     * The location default shows for any non-story mode that has a stored default location.
     */
    private void checkDefaultLocationVisibility() {
        if (isStory) {
            defaultLocationCell.setVisibility(View.GONE);
        } else {
            showDefaultLocation = Utility.getDefaultLocation(4) != null;
            defaultLocationCell.setVisibility(showDefaultLocation ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The title default exists only on network 5, and only when its type-3 content list is
     * non-empty.
     */
    private void checkDefaultIGTVTitleVisibility() {
        if (socialNetwork != 5) {
            defaultIGTVTitleCell.setVisibility(View.GONE);
        } else {
            showDefaultIGTVTitle = Utility.notEmpty(Utility.getDefaultCCList(currentPK, 3, 4));
            defaultIGTVTitleCell.setVisibility(showDefaultIGTVTitle ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter wraps the shared list directly. The drag manager then wraps that adapter, and it
     * is the wrapper that must be set on the RecyclerView for long-press dragging to work.
     */
    private void setupRV() {
        if (isStory) {
            adapter = new BulkStoryMediaAdapter(this, mDatas, this);
        } else {
            adapter = new BulkMediaAdapter(this, mDatas, this);
        }
        // Nested scrolling is off because the list sits inside the NestedScrollView, which does
        // the scrolling.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        dragDropManager = new RecyclerViewDragDropManager();
        // A drag starts only after a 500 ms long press, not on a move. The dragged item is drawn
        // at 80% alpha, scaled 1.3 times and rotated 15 degrees.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setLongPressTimeout(500);
        dragDropManager.setCheckCanDropEnabled(true);
        dragDropManager.setDragStartItemAnimationDuration(250);
        dragDropManager.setDraggingItemAlpha(0.8f);
        dragDropManager.setDraggingItemScale(1.3f);
        dragDropManager.setDraggingItemRotation(15.0f);

        mWrappedAdapter = dragDropManager.createWrappedAdapter(adapter);
        rv.setAdapter(mWrappedAdapter);

        DraggableItemAnimator animator = new DraggableItemAnimator();
        rv.setItemAnimator(animator);

        dragDropManager.attachRecyclerView(rv);
    }

    /**
     * Wires every control. Each content-default listener is attached only if its show flag is set,
     * so hidden cells never react.
     */
    private void bindClick() {
        // Turning default time on while bulk time is on, or while any item already has a time,
        // reverts the switch and asks first. Confirming sets default on and bulk off, then fills
        // preset times. Turning it off only makes the items editable again; their times stay.
        defaultTimeSwitch.setOnCheckedChangedListener((checked) -> {
            if (checked) {
                if (!isInit && (isBulkTimeOn() || hasPostTime())) {
                    defaultTimeSwitch.setChecked(false, false);
                    DialogHelper.confirm(this, R.string.dialog_text_yes, R.string.dialog_text_no,
                            R.string.apply2, () -> {
                                defaultTimeSwitch.setChecked(true, false);
                                bulkTimeSwitch.setChecked(false, false);
                                buckTimeViews.setVisibility(View.GONE);
                                changeToDefault();
                                onChangeData();
                            });
                } else {
                    changeToDefault();
                    onChangeData();
                }
            } else {
                changeEditable(true);
                adapter.notifyDataSetChanged();
                saveSwitchState();
                onChangeData();
            }
        });
        // Mirrors the default-time switch: confirmation is needed if default time is on or items
        // already have times. Turning bulk off hides its views and leaves the times already
        // assigned.
        bulkTimeSwitch.setOnCheckedChangedListener((checked) -> {
            if (checked) {
                if (!isInit && (isDefaultTimeOn() || hasPostTime())) {
                    bulkTimeSwitch.setChecked(false, false);
                    DialogHelper.confirm(this, R.string.dialog_text_yes, R.string.dialog_text_no,
                            R.string.apply1, () -> {
                                bulkTimeSwitch.setChecked(true, false);
                                defaultTimeSwitch.setChecked(false, false);
                                changeToBulk();
                                onChangeData();
                            });
                } else {
                    changeToBulk();
                    onChangeData();
                }
            } else {
                buckTimeViews.setVisibility(View.GONE);
                saveSwitchState();
                onChangeData();
            }
        });

        insCell.setOnClickListener((v) -> insAddCell.onItemClick());
        timeZoneTv.setOnClickListener((v) -> TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE));
        // Passing a null item makes the picker's result become the new start time, and all items
        // are then retimed from it.
        startTimeTv.setOnClickListener((v) -> showDateTimePickDialog(mStartTime, mTimeZoneId, null));
        intervalTv.setOnClickListener((v) -> {
            // The interval picker covers up to seven days. The new value retimes every item from
            // index 0 with applyBulkTimes.
            TimeHelper helper = new TimeHelper(this, mIntervalMinutes, (minutes) -> {
                onChangeData();
                mIntervalMinutes = minutes;
                intervalTv.setRightText(TimeHelper.getDeleteTimeShow(this, minutes));
                applyBulkTimes();
                adapter.notifyDataSetChanged();
            });
            helper.showClear(false);
            helper.setTitle(getString(R.string.time_interval));
            helper.setDays(7);
            helper.showTimeDialog();
        });
        // Refuses at the item cap. Text-only mode adds one blank row through onActivityResult
        // without opening a gallery. Otherwise the selected networks are published in static
        // Utility fields before a gallery opens with the remaining slot count.
        addMediaTv.setOnClickListener((v) -> {
            if (mDatas.size() >= MAX_COUNT) {
                showError(SU.format(getString(R.string.max_n_schedules), MAX_COUNT));
                return;
            }
            if (isTextOnly) {
                onActivityResult(REQ_TEXT_ONLY_ADD, RESULT_OK, null);
                return;
            }

            Utility.s_hasFacebook = hasFacebook();
            Utility.s_hasTwitter = hasTwitter();
            Utility.s_hasLinkedIn = hasLinkedIn();
            Utility.s_hasMyBusiness = hasMyBusiness();
            Utility.s_hasPinterest = hasPinterest();
            // IGTV and network-9 pages use the story gallery with their own flags; stories use it
            // with both flags off; plain posts use the regular gallery.
            if (isIGTV || isTiktok) {
                StoryGalleryActivity.openGalleryBulkAddMedia(this, MAX_COUNT - mDatas.size(),
                        isIGTV, isTiktok);
            } else {
                if (isStory) {
                    StoryGalleryActivity.openGalleryBulkAddMedia(this, MAX_COUNT - mDatas.size(), false, false);
                } else {
                    GalleryPreviewActivity.openGalleryBulkAddMedia(this, MAX_COUNT - mDatas.size());
                }
            }
        });
        // Switching captions on when some item already has a caption reverts the switch and offers
        // keep (append), delete (replace) or cancel (stay off). Switching off forces the switch
        // back on until the user confirms deleting every caption.
        if (showDefaultCaptionCell) {
            defaultCaptionCell.setOnCheckedChangedListener((checked) -> {
                if (checked) {
                    if (!isInit && hasCaption()) {
                        defaultCaptionCell.setChecked(false, false);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                        builder.content(R.string.keep_exist_caption);
                        builder.positiveText(R.string.keep)
                                .onPositive((dialog, which) -> {
                                    defaultCaptionCell.setChecked(true, false);
                                    // On user toggles ignoreDraft is false, so keeping appends
                                    // with a single space instead of the divider, and draft items
                                    // are not skipped.
                                    setupDefaultCaption(currentPK, true);
                                    adapter.notifyDataSetChanged();
                                    onChangeData();
                                });
                        builder.negativeText(R.string.text_delete).onNegative((dialog, which) -> {
                            defaultCaptionCell.setChecked(true, false);
                            setupDefaultCaption(currentPK, false);
                            adapter.notifyDataSetChanged();
                            onChangeData();
                        });
                        builder.neutralText(R.string.toolbar_cancel);
                        builder.show();
                    } else {
                        setupDefaultCaption(currentPK, true);
                        adapter.notifyDataSetChanged();
                        onChangeData();
                    }
                } else {
                    defaultCaptionCell.setChecked(true, false);
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                    builder.title(R.string.delete_all_caption);
                    builder.content(R.string.delete_all_caption_d);
                    builder.positiveText(R.string.text_delete);
                    builder.negativeText(R.string.toolbar_cancel);
                    builder.onPositive((dialog, which) -> {
                        defaultCaptionCell.setChecked(false, false);
                        clearCaption();
                        adapter.notifyDataSetChanged();
                        onChangeData();
                    });
                    builder.show();
                }
            });
        }
        // The remaining defaults share addOnChangeListener. Each on-action fills every item from
        // index 0.
        if (showDefaultCommentCell) {
            addOnChangeListener(defaultCommentCell, R.string.delete_all_comment, R.string.delete_all_comment_d,
                    () -> setupDefaultComment(currentPK, 0),
                    this::clearComment);
        }
        if (showDefaultTagPeople) {
            addOnChangeListener(defaultTagPeopleCell, R.string.delete_tp, R.string.delete_tp_d,
                    () -> setupDefaultTagPeople(0),
                    this::clearTagPeople);
        }
        if (showDefaultLocation) {
            addOnChangeListener(defaultLocationCell, R.string.delete_all_loc, R.string.delete_all_loc_note,
                    () -> setupDefaultLocation(0),
                    this::clearLocation);
        }
        if (showDefaultIGTVTitle) {
            addOnChangeListener(defaultIGTVTitleCell, R.string.delete_all_title, R.string.delete_all_title_note,
                    () -> setupDefaultIGTVTitle(0),
                    this::clearIGTVTitle);
        }
        // Builds one preview entry per item, in list order, from its outside media type, cover and
        // media list.
        previewIv.setOnClickListener((v) -> {
            ArrayList<Posted> postedList = new ArrayList<>();
            for (DDItemBean bean : mDatas) {
                Posted posted = new Posted();
                posted.mediaType = bean.outsideMediaType();
                posted.coverUrl = bean.outsideCoverUrl();
                posted.medias = Media2.media2To1(bean.getMediaList());
                postedList.add(posted);
            }
            BulkPreviewActivity.startPage(this, AccountHelper.getCurrentPubliship().publisher.getSocialUsername(),
                    postedList);
        });
        // The listener is attached before the switch is checked, so the initial switch-on sets the
        // feed-preview flag on every item present at startup.
        if (isIGTV) {
            postPreviewSwitch.setOnCheckedChangedListener((checked) -> {
                for (DDItemBean bean : mDatas) {
                    bean.setIgtvFeedPreview(checked);
                }
            });
            postPreviewSwitch.setChecked(true);
        }
        // The board page needs the token and id that findPinToken picks from the selected
        // accounts.
        boardCell.setOnClickListener((v) -> {
            Pair<String, Integer> pair = Utility.findPinToken(insAddCell.getSelectedAccounts());
            Bundle bundle = new Bundle();
            bundle.putString("pin_token", pair.first);
            bundle.putInt("pin_id", pair.second);
            CommonActivity.startPage(this, REQ_SELECT_BOARD, 4, bundle);
        });
        pinDestLinkCell.setOnClickListener((v) -> showInputDestLinkDialog(pinDestLink));
        // The chosen row index maps to TiktokSettings.getOptionIds()[which]. The settings object
        // is created on first use and then copied into every item.
        whoCanWatchCell.setOnClickListener((v) -> {
            DialogHelper.showItemsDialog(this, getString(R.string.who_can_watch), (dialog, itemView, which, o) -> {
                if (tiktokSettings == null) {
                    tiktokSettings = new TiktokSettings();
                }
                tiktokSettings.whoCanWatch = TiktokSettings.getOptionIds()[which];
                whoCanWatchCell.setRightText(o);
                updateTiktokSettings4DDItemBean();
                adapter.notifyDataSetChanged();
                onChangeData();
            }, TiktokSettings.getOptionNames(this));
        });
        // Sends the current settings, which are null if none were chosen yet, to the privacy page.
        // The result comes back under REQ_SELECT_VIDEO_PRIVACY.
        videoPrivacyCell.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("settings", tiktokSettings);
            CommonActivity.startPage(this, REQ_SELECT_VIDEO_PRIVACY, 501, bundle);
        });
        // Same pattern as who-can-watch but for the reply control. Every item receives the same
        // settings instance.
        whoCanReplyCell.setOnClickListener((v) -> {
            DialogHelper.showItemsDialog(this, getString(R.string.who_can_reply), (dialog, itemView, which, o) -> {
                if (threadsSettings == null) {
                    threadsSettings = new ThreadsSettings();
                }
                threadsSettings.reply_control = ThreadsSettings.getOptionIds()[which];
                whoCanReplyCell.setRightText(o);
                updateThreadsSettings4DDItemBean();
                adapter.notifyDataSetChanged();
                onChangeData();
            }, ThreadsSettings.getOptionNames(this));
        });
    }

    /**
     * Generic listener for a content-default switch. Switching on runs onChecked and refreshes.
     * Switching off forces the switch back on and shows a delete confirmation: confirming runs
     * onUnchecked and turns it off, while cancelling leaves both the content and the switch on.
     */
    private void addOnChangeListener(ItemSwitchTextCell cell, int title, int content, SimpleRunnable onChecked, SimpleRunnable onUnchecked) {
        cell.setOnCheckedChangedListener((checked) -> {
            if (checked) {
                onChecked.run();

                adapter.notifyDataSetChanged();
                onChangeData();

            } else {
                cell.setChecked(true, false);
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

                builder.title(title);
                builder.content(content);
                builder.positiveText(R.string.text_delete);
                builder.negativeText(R.string.toolbar_cancel);
                builder.onPositive((dialog, which) -> {
                    onUnchecked.run();
                    adapter.notifyDataSetChanged();
                    onChangeData();
                    // The switch is turned off only after the clear has run and the list has been
                    // refreshed.
                    cell.setChecked(false, false);
                });
                builder.show();
            }
        });
    }

    /**
     * Fills preset times, locks item editing in the adapter and saves the switch state. The caller
     * marks the page dirty.
     */
    private void changeToDefault() {
        applyDefaultTimes();
        changeEditable(false);
        adapter.notifyDataSetChanged();
        saveSwitchState();
    }

    /**
     * Pushes the start time forward to at least five minutes from now before retiming. For
     * example, a start of 10:00 when bulk is turned on at 10:03 becomes 10:08. Account PKs are
     * refreshed first so every item carries the current selection.
     */
    private void changeToBulk() {
        buckTimeViews.setVisibility(View.VISIBLE);
        mStartTime.setTime(Math.max(mStartTime.getTime(), System.currentTimeMillis() + Constant.TIME_5_MINUTES));
        startTimeTv.setRightText(DateUtils.convertDateToSchedule(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
        updateAccountPKs(insAddCell.getSelectedAccounts());
        applyBulkTimes();
        changeEditable(true);
        adapter.notifyDataSetChanged();
        saveSwitchState();
    }

    /**
     * Each item gets a PostExtraData (created if it has none) whose tiktok field is this screen's
     * shared settings. setExtraDataObj is called so the change is stored back on the item.
     */
    private void updateTiktokSettings4DDItemBean() {
        for (DDItemBean bean : mDatas) {
            PostExtraData postExtraData = bean.getExtraDataObj();
            if (postExtraData == null) {
                postExtraData = new PostExtraData();
            }
            postExtraData.tiktok = tiktokSettings;
            bean.setExtraDataObj(postExtraData);
        }
    }

    private void updateThreadsSettings4DDItemBean() {
        for (DDItemBean bean : mDatas) {
            PostExtraData postExtraData = bean.getExtraDataObj();
            if (postExtraData == null) {
                postExtraData = new PostExtraData();
            }
            postExtraData.threads = threadsSettings;
            bean.setExtraDataObj(postExtraData);
        }
    }

    /**
     * autoDismiss(false) keeps the dialog open after invalid input so the user can correct it. A
     * valid URL gets an http prefix if needed and overwrites descWebsite on every current item.
     */
    private void showInputDestLinkDialog(String defaultStr) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.desc_website);
        builder.input(getString(R.string.example), defaultStr, true, (dialog, input) -> {
            String website = input.toString().trim();
            if (SU.isURL(website)) {
                pinDestLink = UiK.ensureStartHttp(website);
                pinDestLinkCell.setRightText(pinDestLink);
                dialog.dismiss();

                for (DDItemBean bean : mDatas) {
                    bean.setDescWebsite(pinDestLink);
                }
            } else {
                showError(R.string.invalid_url);
            }
        });
        builder.positiveText(R.string.text_done);
        builder.negativeText(R.string.toolbar_cancel).onNegative((dialog, which) -> dialog.dismiss());
        builder.autoDismiss(false);
        builder.show();
    }

    /**
     * Casts the adapter by the same isStory test that setupRV used to create it.
     */
    private void changeEditable(boolean editable) {
        if (isStory) {
            ((BulkStoryMediaAdapter) adapter).setEditable(editable);
        } else {
            ((BulkMediaAdapter) adapter).setEditable(editable);
        }
    }

    private boolean isEditable() {
        boolean editable;
        if (isStory) {
            editable = ((BulkStoryMediaAdapter) adapter).isEditable();
        } else {
            editable = ((BulkMediaAdapter) adapter).isEditable();
        }
        return editable;
    }

    /**
     * Sticky dirty flag. It ignores calls made during startup and is never cleared.
     */
    private void onChangeData() {
        if (!hasChangeData && !isInit) {
            hasChangeData = true;
        }
    }

    private boolean hasPostTime() {
        boolean hasPostTime = false;
        for (DDItemBean bean : mDatas) {
            if (bean.getPostTime() != null) {
                hasPostTime = true;
                break;
            }
        }
        return hasPostTime;
    }

    private boolean hasCaption() {
        boolean hasCaption = false;
        for (DDItemBean bean : mDatas) {
            if (!TextUtils.isEmpty(bean.getCaption())) {
                hasCaption = true;
                break;
            }
        }
        return hasCaption;
    }

    /**
     * Plain posts need premium permission 13 and stories need 14. After the account quota check,
     * items are checked in list order and the first failure stops upload with its message. In
     * default-time mode the preset time is taken from the last item whose accounts include the
     * current one.
     */
    private void onUpload() {
        if (isStory || Utility.checkPremiumPermission(13)) {
            if (!isStory || Utility.checkPremiumPermission(14)) {
                // The quota is checked against the count of items that will actually be sent, so
                // blank text-only rows do not use up quota.
                String error = AccountHelper.checkAutoPostCount(insAddCell.getSelectedAccounts(), getValidDDCount());
                if (error != null) {
                    UiUtils.showScheduleNoLeftDialog(this, error);
                    return;
                }

                if (isTextOnly && hasInstagram()) {
                    showError(R.string.ins_no_media);
                    return;
                }
                // A non-zero result covers both an item with no media (10) and media that is too
                // long or the wrong size (1). The refresh lets the adapter show the problem.
                if (hasInstagram() && conformInstagramMedia() != 0) {
                    showError(R.string.instagram_media_error);
                    adapter.notifyDataSetChanged();
                    return;
                }

                Date presetTime = null;
                long presetTimeId = 0;
                for (DDItemBean bean : mDatas) {
                    // In text-only mode a row with neither caption nor time is skipped, while a
                    // row with a time but no caption is an error. For example, five rows with two
                    // filled in (time and caption) pass, and the other three are dropped at
                    // upload.
                    boolean captionEmpty = bean.getCaption() == null || bean.getCaption().trim().equals("");
                    if (bean.getPostTime() == null) {
                        if (!isTextOnly || !captionEmpty) {
                            showError(R.string.add_post_time_all);
                            return;
                        }
                    }
                    if (isTextOnly && bean.getPostTime() != null && captionEmpty) {
                        showError(R.string.miss_description);
                        return;
                    }
                    // Times can go stale while the page stays open, so any time already in the
                    // past is rejected here.
                    if (bean.getPostTime() != null && bean.getPostTime().getTime() < System.currentTimeMillis()) {
                        showError(getString(R.string.text_time_invaild));
                        return;
                    }
                    if (hasInstagram()) {
                        if (bean.isHashtagOverflow()) {
                            showError(R.string.dialog_comment_overflow);
                            return;
                        }
                        if (bean.tooManyTagPeople()) {
                            showError(SU.format(getString(R.string.text_tag_count), 15));
                            return;
                        }
                        if (bean.tooManyChars4Ins()) {
                            showError(R.string.ins_caption_overflow);
                            return;
                        }
                    }
                    if (hasTwitter()) {
                        if (bean.isTwitterOverflow4Bulk()) {
                            showError(R.string.twitter_caption_overflow);
                            return;
                        }
                        if (!isTextOnly && Utility.notEmpty(bean.getMediaList())) {
                            // The duration is in milliseconds and the limit in seconds, hence the
                            // factor of 1000.
                            if (bean.getMediaList().get(0).getDuration() > Constant.MAX_DURATION_TWITTER_POST * 1000.0f) {
                                showError(SU.format(getString(R.string.video_time_invalid_tw_post), 140));
                                return;
                            }
                        }
                    }
                    if (hasPin() && bean.getBoardId() == null) {
                        showError(R.string.no_board);
                        return;
                    }
                    if (hasTiktok() && !UiK.hasWhoCanWatch(bean)) {
                        showMaterialDialog(getString(R.string.missing_info), getString(R.string.who_can_watch), true, getString(R.string.text_ok));
                        return;
                    }
                    // The inner break exits only the account loop, so later matching items
                    // overwrite the captured time and id.
                    if (isDefaultTimeOn()) {
                        for (int pk : bean.getAccountPKs()) {
                            if (pk == currentPK) {
                                presetTime = bean.getPostTime();
                                presetTimeId = bean.getId();
                                break;
                            }
                        }
                    }
                }

                // Marks every item with the feature key for its mode before the items are stored.
                String key = isIGTV ? "bulk_schedule_igtv" : (isStory ? "bulk_schedule_story" : "bulk_schedule_post");
                for (DDItemBean bean : mDatas) {
                    bean.extraData_setUseFeature(key, true);
                }

                onUpload00(presetTime, presetTimeId);
            } else {
                Utility.onlyPlusCanUse(this);
            }
        } else {
            Utility.onlyPlusCanUse(this);
        }

    }

    /**
     * Runs after the default-account guide completes. Each item is split by DDItemBean.flat for
     * the current network, blank text rows are dropped, and the draft row is deleted
     * synchronously. The split items are then inserted asynchronously; only on success are they
     * queued with UploadService and the home screen opened, and on failure the error is only
     * printed.
     */
    private void onUpload00(final Date presetTime, final long presetTimeId) {
        Utility.checkDefaultSocialAccountGuide(this, insAddCell.getSelectedAccounts(), () -> {
            if (presetTime != null) {
                Utility.savePresetTimeHistory(currentPK, presetTimeId, presetTime, mTimeZoneId, getPageType4DefaultTime());
            }

            final List<DDItemBean> flatten = new ArrayList<>();

            for (DDItemBean bean : mDatas) {
                boolean captionEmpty = bean.getCaption() == null || bean.getCaption().trim().equals("");
                if (isTextOnly && bean.getPostTime() == null && captionEmpty) {
                    continue;
                }

                flatten.addAll(DDItemBean.flat(bean, true, socialNetwork));
            }

            long[] taskKeys = new long[flatten.size()];
            for (int i = 0; i < flatten.size(); i++) {
                DDItemBean bean = flatten.get(i);
                // Items whose first media is already a remote http URL get edit type 1 and are
                // flagged to post again. Local media keep edit type 10.
                if (Utility.notEmpty(bean.getMediaList()) && bean.getMediaList().get(0).getFileUrl().startsWith("http")) {
                    bean.setEditType(1);
                    bean.setPostAgain(true);
                } else {
                    bean.setEditType(10);
                }
                bean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);

                // The upload tasks are keyed by the ids of the split items, which the async insert
                // stores in Realm.
                taskKeys[i] = bean.getId();
            }

            if (draftBean != null) {
                Realm.getDefaultInstance().executeTransaction(realm -> {
                    RealmResults<DraftBean> beanList = realm.where(DraftBean.class)
                            .equalTo("id", draftBean.getId()).findAll();
                    beanList.deleteAllFromRealm();
                });
            }

            Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.insert(flatten), () -> {
                UploadService.addTask(this, taskKeys);

                HomeActivity.startHome(this);
            }, Throwable::printStackTrace);
        });
    }

    /**
     * Applies the same skip rule as onUpload and onUpload00, so the quota count matches what gets
     * stored.
     */
    private int getValidDDCount() {
        int count = 0;
        for (DDItemBean bean : mDatas) {
            boolean captionEmpty = (bean.getCaption() == null || bean.getCaption().trim().equals(""));
            if (isTextOnly && bean.getPostTime() == null && captionEmpty) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * IGTV items and all items on network-9 pages are written to Realm and edited on a separate
     * page, which returns under REQ_IGTV_EDIT so updateItem can read them back. Other items first
     * copy their caption, comment and location into the per-network fields, so the dialog starts
     * with the same text, and open in a dialog fragment.
     */
    @Override
    public void onItemClick(DDItemBean bean, int position) {
        if (bean.isIGTV() || isTiktok) {
            bean.setUploadStatus(DDItemBean.STATUS_UPLOAD_SUCCESS);
            Realm.getDefaultInstance().executeTransaction((realm -> realm.copyToRealmOrUpdate(bean)));
            previewPosition = position;
            IGTVScheduleActivity.startPageEditContent(this, REQ_IGTV_EDIT, bean.getId(), false, isTiktok);
        } else {

            // Any earlier "dialog3" fragment is removed within the same transaction, so only one
            // copy is shown.
            FragmentManager ft = getSupportFragmentManager();
            FragmentTransaction transaction = ft.beginTransaction();
            Fragment prev = ft.findFragmentByTag("dialog3");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            bean.setCaptionFb(bean.getCaption());
            bean.setFirstCommentFb(bean.getFirstComment());
            bean.setCaptionTw(bean.getCaption());
            bean.setFirstCommentTw(bean.getFirstComment());
            bean.setLocationTw(bean.getLocation());

            bean.setCaptionPin(bean.getCaption());
            bean.setCaptionLk(bean.getCaption());
            bean.setFirstCommentLk(bean.getFirstComment());

            bean.setUploadStatus(DDItemBean.STATUS_UPLOAD_SUCCESS);
            // The dialog is created with only the item id, so the item has to be in Realm before
            // the dialog opens.
            Realm.getDefaultInstance().executeTransaction((realm -> realm.copyToRealmOrUpdate(bean)));
            previewPosition = position;

            ScheduleDialogFragment fragment = new ScheduleDialogFragment();
            fragment.setArguments(ScheduleDialogFragment.createArguments(3,
                    bean.getId(), isEditable()));

            fragment.show(transaction, "dialog3");
        }
    }

    /**
     * Edits one item's time in its own zone. The picker then sets that item's time or clears it.
     */
    @Override
    public void onEditTime(DDItemBean bean) {
        showDateTimePickDialog(bean.getPostTime(), bean.getTimeZoneID(), bean);
    }

    /**
     * Type 8 items go to the multi-media editor, whose result arrives under REQ_MEDIA_PREVIEW.
     * Others go to the single image or video filter, whose result arrives under the GPU edit
     * request codes. The static flags tell those editors which networks apply, counting the
     * current account too.
     */
    @Override
    public void onImageClick(DDItemBean bean, int position) {
        editPosition = position;

        int type = bean.outsideMediaType();

        Utility.s_hasFacebook = hasFacebook() || AccountHelper.currentIsFacebook();
        Utility.s_hasTwitter = hasTwitter() || AccountHelper.currentIsTwitter();
        Utility.s_hasLinkedIn = hasLinkedIn() || AccountHelper.currentIsLinkedIn();
        Utility.s_hasMyBusiness = hasMyBusiness() || AccountHelper.currentIsMyBusiness();
        Utility.s_hasPinterest = hasPinterest() || AccountHelper.currentIsPin();
        Utility.s_hasSelectedItem = type == 8;
        if (type == 8) {
            Utility.toMultiEditActivity(this, null, Media2.media2To1(bean.getMediaList()), REQ_MEDIA_PREVIEW);
        } else {
            Utility.toImageOrVideoFilter(this, null, Media2.media2To1(bean.getMediaList().get(0)),
                    true, isIGTV);
        }
    }

    /**
     * Removal happens only after confirmation, and by id, so sorting between the click and the
     * confirmation cannot remove the wrong item.
     */
    @Override
    public void onItemLongClick(DDItemBean bean) {
        DialogHelper.confirm(this, R.string.text_ok, R.string.toolbar_cancel, R.string.delete_media_dialog, () -> removeItem(bean.getId()));
    }

    /**
     * The picker answers "0" for cancel and "-1" for clear (which clears only an item's time), or
     * a date string parsed in the given zone. A date must be more than four minutes ahead: picked
     * at 12:00, a time of 12:03 is rejected and 12:05 is accepted. Every non-cancel answer
     * re-sorts the list.
     */
    private void showDateTimePickDialog(Date date, String timeZoneId, DDItemBean ddItemBean) {
        Calendar storeCal = null;
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        if (date != null) {
            storeCal = DateUtils.dateToCalendar(date, timeZone);
        }
        Calendar minCal = Calendar.getInstance(timeZone);
        minCal.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        UiUtils.showDateTimePickerDialog(this, timeZone, storeCal, false, minCal, (newV) -> {
            if ("0".equals(newV)) {
                return;
            }

            if ("-1".equals(newV)) {
                if (ddItemBean != null) {
                    ddItemBean.setPostTime(null);
                }
            } else {
                Date selectDate = DateUtils.parseStringToDate3(newV, timeZone);
                if (selectDate.getTime() < System.currentTimeMillis()) {
                    showErrorTips(getString(R.string.text_time_invalid2));
                    return;
                }

                // The picker's own minimum is five minutes ahead; this check rejects anything four
                // minutes or less ahead at the moment of confirming.
                if (selectDate.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                    showErrorTips(getString(R.string.text_time_invalid4));
                    return;
                }

                onChangeData();
                if (ddItemBean != null) {
                    ddItemBean.setPostTime(selectDate);
                    ddItemBean.setDeleteTime(null);
                    ddItemBean.extraData_setUseFeature("best_time", false);
                } else {
                    mStartTime = selectDate;
                    startTimeTv.setRightText(DateUtils.convertDateToSchedule(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
                    applyBulkTimes();
                }
            }

            sort();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Passes the delete time as whole minutes after the post time, or -1 if either time is
     * missing. For example, posting at 10:00 and deleting at 11:30 gives 90. Time editing on the
     * story page is allowed only while default time is off.
     */
    @Override
    public void onStoryItemClick(DDItemBean bean, int position) {
        storyEditPosition = position;
        int deleteTimeMinutesLater = bean.getPostTime() == null || bean.getDeleteTime() == null ? -1 :
                (int) ((bean.getDeleteTime().getTime() - bean.getPostTime().getTime()) / (1000 * 60));
        StoryScheduleActivity.startPageEdit(this, REQ_STORY_EDIT, Media2.media2To1(bean.getMediaList().get(0)),
                bean.getPostTime(), deleteTimeMinutesLater, bean.getTimeZoneID(), !isDefaultTimeOn(), bean.getAccountPKs());
    }

    @Override
    public void onStoryItemLongClick(DDItemBean bean) {
        onItemLongClick(bean);
    }

    @Override
    public void onStoryEditTime(DDItemBean bean) {
        onEditTime(bean);
    }

    /**
     * The media is downloaded first, and the story editor opens in the download callback. Its
     * result replaces the item's first media under REQ_STORY_THUMB_CLICK.
     */
    @Override
    public void onStoryImageClick(DDItemBean bean, int position) {
        storyEditPosition = position;
        Media media = Media2.media2To1(bean.getMediaList().get(0));
        Utility.downloadMedia(this, media, true, (parentPath1, displayName1) -> {
            StoryEditActivity.startPageEditStoryMedia(this, media, REQ_STORY_THUMB_CLICK, false);
        });
    }

    /**
     * Sorts in place with this class's compare, so the adapter must be notified afterwards.
     */
    private void sort() {
        Collections.sort(mDatas, this);
    }

    @Override
    public int compare(DDItemBean o1, DDItemBean o2) {
        // Items with a time come before items without one. Timed items are ordered by time,
        // earliest first, and untimed items by id, which for new items is their creation
        // millisecond.
        if (o1.getPostTime() != null && o2.getPostTime() == null)
            return -1;
        else if (o1.getPostTime() == null && o2.getPostTime() != null)
            return 1;
        else if (o1.getPostTime() != null && o2.getPostTime() != null) {
            return o1.getPostTime().getTime() >= o2.getPostTime().getTime() ? 1 : -1;
        } else {
            if (o1.getId() == o2.getId()) {
                return 0;
            }
            return o1.getId() >= o2.getId() ? 1 : -1;
        }
    }

    /**
     * Retimes the whole list from the bulk start time.
     */
    private void applyBulkTimes() {
        applyBulkTimes(0);
    }

    private void applyBulkTimes(int draftIndex) {
        // Fills times from the given index onward. From 0, item i gets start + i × interval: a
        // 9:00 start with a 60-minute interval gives 9:00, 10:00, 11:00. From a later index, the
        // base is the nearest earlier timed item, and the first new item is one interval after it,
        // so two items added after an 11:00 item get 12:00 and 13:00.
        Date time = draftIndex == 0 ? mStartTime : mDatas.get(draftIndex - 1).getPostTime();
        // Untimed items sort to the end, so the latest timed item before them is the base.
        for (int j = draftIndex - 1; time == null && j > 0; j--) {
            time = mDatas.get(j - 1).getPostTime();
        }
        if (time == null) {
            time = mStartTime;
        }

        for (int i = draftIndex; i < mDatas.size(); i++) {
            int index = i - draftIndex;
            if (draftIndex != 0) {
                index++;
            }
            // Retiming also moves each item to the page's time zone and clears its delete time and
            // best-time flag.
            mDatas.get(i).setTimeZoneID(mTimeZoneId);
            mDatas.get(i).setPostTime(new Date(time.getTime() + mIntervalMinutes * 60000L * index));

            mDatas.get(i).setDeleteTime(null);
            mDatas.get(i).extraData_setUseFeature("best_time", false);
        }
    }

    /**
     * Asks for as many preset slots as there are items. If the helper returns null or a different
     * count, nothing is changed. Each item takes the instant and time zone of its own slot.
     */
    private void applyDefaultTimes() {
        List<Calendar> list = Utility.getAutoFillTime(currentPK, mPresetTime, mDatas.size());
        if (list == null) {
            return;
        }

        if (list.size() != mDatas.size()) {
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            Date date = new Date();
            date.setTime(list.get(i).getTimeInMillis());
            mDatas.get(i).setPostTime(date);
            mDatas.get(i).setTimeZoneID(list.get(i).getTimeZone().getID());
            mDatas.get(i).setDeleteTime(null);
            mDatas.get(i).extraData_setUseFeature("best_time", false);
        }
    }

    /**
     * Gives every item the same array and its comma-joined string form as the publishers to send
     * to.
     */
    private void updateAccountPKs(int[] accountPKs) {
        for (DDItemBean bean : mDatas) {
            bean.setAccountPKs(accountPKs);
            bean.setSendPublishers(SU.intArr2String(accountPKs));
        }
    }

    /**
     * A switch hidden by the visibility checks counts as off even if its checked state was
     * restored. The other is*On methods follow the same rule.
     */
    private boolean isDefaultTimeOn() {
        return defaultTimeSwitch.getVisibility() == View.VISIBLE && defaultTimeSwitch.isChecked();
    }

    private boolean isBulkTimeOn() {
        return bulkTimeSwitch.getVisibility() == View.VISIBLE && bulkTimeSwitch.isChecked();
    }

    private boolean isDefaultCaptionOn() {
        return defaultCaptionCell.getVisibility() == View.VISIBLE && defaultCaptionCell.isChecked();
    }

    private boolean isDefaultCommentOn() {
        return defaultCommentCell.getVisibility() == View.VISIBLE && defaultCommentCell.isChecked();
    }

    private boolean isDefaultTagPeopleOn() {
        return defaultTagPeopleCell.getVisibility() == View.VISIBLE && defaultTagPeopleCell.isChecked();
    }

    private boolean isDefaultLocationOn() {
        return defaultLocationCell.getVisibility() == View.VISIBLE && defaultLocationCell.isChecked();
    }

    private boolean isDefaultIGTVTitleOn() {
        return defaultIGTVTitleCell.getVisibility() == View.VISIBLE && defaultIGTVTitleCell.isChecked();
    }

    /**
     * Called by the account cell when the selection changes. Only accountPKs is updated here; the
     * publisher string is written by updateAccountPKs on the time-mode and add paths. The null
     * check covers calls made before setupRV creates the adapter.
     */
    @Override
    public void onAccountChange() {
        onChangeData();
        int[] accountPKs = insAddCell.getSelectedAccounts();
        for (DDItemBean bean : mDatas) {
            bean.setAccountPKs(accountPKs);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateInsCell();
    }

    /**
     * Up to three selected profiles are shown as avatars; more are shown as an "n users" text.
     */
    private void updateInsCell() {
        List<String> profileList = insAddCell.getSelectedInsProfileURL();
        if (profileList.size() <= 3) {
            insCell.setupIcons(profileList);
        } else {
            String n_users = SU.format(getString(R.string.n_users), profileList.size());
            insCell.showRightText(n_users);
        }
    }

    @Override
    public boolean isDifferentTimeMode() {
        return false;
    }

    /**
     * True as soon as any item has a tagged product.
     */
    @Override
    public boolean checkHasProduct() {
        for (DDItemBean bean : mDatas) {
            if (UiK.hasTagProduct4DD(bean)) {
                return true;
            }
        }
        return false;
    }

    public boolean isStory() {
        return isStory;
    }

    public boolean isIGTV() {
        return isIGTV;
    }

    /**
     * False only when some item has more than one media and at least one of them is a video. Items
     * with no media are skipped.
     */
    @Override
    public boolean conformFacebookMedia() {
        for (DDItemBean bean : mDatas) {
            List<Media2> medias = bean.getMediaList();
            if (Utility.isEmpty(medias)) {
                continue;
            }
            if (medias.size() > 1) {
                boolean hasError = false;
                for (Media2 media : medias) {
                    if (media.isVideo()) {
                        hasError = true;
                        break;
                    }
                }
                if (hasError) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns 10 if any item has no media, and 1 if a video is too long or, for plain posts, a
     * media item fails isMediaSizeOK4IG. The limits are in seconds and durations in milliseconds,
     * so IGTV's 3600 becomes 3,600,000 ms. checkMediaSize loads the sizes this check uses.
     */
    @Override
    public int conformInstagramMedia() {
        for (DDItemBean bean : mDatas) {
            List<Media2> mediaList = bean.getMediaList();
            if (Utility.isEmpty(mediaList)) {
                return 10;
            }

            float maxDuration;
            if (isIGTV) {
                maxDuration = 3600.0f;
            } else if (isStory) {
                maxDuration = Constant.MAX_VIDEO_DURATION_STORY;
            } else {
                maxDuration = Constant.MAX_VIDEO_DURATION_POST;
            }
            for (Media2 media : mediaList) {
                if (media.isVideo() && media.getDuration() > 1000 * maxDuration) {
                    return 1;
                }

                if (!isStory && !isIGTV && !media.isMediaSizeOK4IG()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Returns 1 for more than four media, or for two to four media that include a video, and 2
     * when a single media is over the duration limit. Items with no media are skipped.
     */
    @Override
    public int conformTwitterMedia() {
        for (DDItemBean bean : mDatas) {
            List<Media2> medias = bean.getMediaList();
            if (Utility.isEmpty(medias)) {
                continue;
            }
            if (medias.size() > 4) {
                return 1;
            } else if (medias.size() > 1) {
                boolean hasError = false;
                for (Media2 media : medias) {
                    if (media.isVideo()) {
                        hasError = true;
                        break;
                    }
                }
                if (hasError) {
                    return 1;
                }
            } else {
                if (medias.get(0).getDuration() > Constant.MAX_DURATION_TWITTER_POST * 1000.0f) {
                    return 2;
                }
            }

        }
        return 0;
    }

    /**
     * Returns 1 for more than nine media, or for several media that include a video. Single media
     * and empty items pass.
     */
    @Override
    public int conformLinkedInMedia() {
        for (DDItemBean bean : mDatas) {
            List<Media2> medias = bean.getMediaList();
            if (Utility.isEmpty(medias)) {
                continue;
            }
            if (medias.size() > 9) {
                return 1;
            }
            if (medias.size() > 1) {
                boolean hasError = false;
                for (Media2 media : medias) {
                    if (media.isVideo()) {
                        hasError = true;
                        break;
                    }
                }
                if (hasError) {
                    return 1;
                }
            }
        }
        return 0;
    }


    /**
     * Returns 1 for more than one media, or for a single video. Only a single image or no media
     * passes.
     */
    @Override
    public int conformMyBusinessMedia() {
        for (DDItemBean bean : mDatas) {
            List<Media2> medias = bean.getMediaList();
            if (Utility.isEmpty(medias)) {
                continue;
            }
            if (medias.size() > 1) {
                return 1;
            }
            if (medias.size() == 1 && medias.get(0).isVideo()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Makes sure media sizes are loaded before the add-account dialog opens.
     */
    @Override
    public void checkMedia(ItemAddAccountCell cell) {
        checkMediaSize(() -> cell.showAddAccountDialog(null));
    }

    // Loads missing media sizes before running the given action.
    private void checkMediaSize(SimpleRunnable onFinish) {
        // Only the first media of each item is checked. If any of them has zero width, sizes are
        // fetched for all of them, not just the missing ones. concatMap fetches them one at a time
        // in list order so the index cursor lines up. An error hides the loading view and onFinish
        // does not run.
        List<Media2> mediaList = new ArrayList<>();
        for (DDItemBean bean : mDatas) {
            List<Media2> medias = bean.getMediaList();
            if (Utility.notEmpty(medias)) {
                mediaList.add(medias.get(0));
            }
        }
        if (mediaList.isEmpty()) {
            onFinish.run();
            return;
        }

        boolean hasNeedDownload = false;
        for (Media2 media : mediaList) {
            if (media.mediaWidth == 0) {
                hasNeedDownload = true;
                break;
            }
        }

        if (hasNeedDownload) {
            index = 0;
            Observable<int[]> observable = Observable.fromIterable(mediaList)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .concatMap(media -> Utility.getImageSize(media.getCoverUrl()))
                    .observeOn(AndroidSchedulers.mainThread());

            // The subscription is added to the activity's disposables. Each emitted [width,
            // height] pair is written to the media at the current cursor.
            add(observable.subscribe(imgSize -> {
                mediaList.get(index).mediaWidth = imgSize[0];
                mediaList.get(index).mediaHeight = imgSize[1];
                index++;
            }, new ErrorAction() {
                @Override
                public void handle(Message msg) {
                    hideLoading();

                    showError(msg.message);
                }
            }, () -> {
                hideLoading();
                onFinish.run();
            }));
        } else {
            onFinish.run();
        }
    }

    /**
     * Removes by id. An unknown id only triggers the refresh. In default-time mode the remaining
     * items get fresh preset slots, while bulk times are left as they were. An empty list disables
     * upload and preview until items are added again.
     */
    public void removeItem(long id) {
        onChangeData();
        int indexRemove = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == id) {
                indexRemove = i;
                break;
            }
        }
        if (indexRemove >= 0) {
            mDatas.remove(indexRemove);
        }
        if (isDefaultTimeOn()) {
            applyDefaultTimes();
        }
        adapter.notifyDataSetChanged();

        if (mDatas.size() == 0) {
            uploadTv.setEnabled(false);
            previewIv.setEnabled(false);
        }
    }

    /**
     * Must run inside a Realm write transaction, because it deletes the stored row. The edited
     * item replaces the entry at previewPosition as a detached copy, the stored row used for
     * editing is removed, and the list is re-sorted.
     */
    public void updateItem(Realm realm, long id) {
        onChangeData();
        if (previewPosition >= 0 && id > 0) {
            DDItemBean ddItemBean = realm.where(DDItemBean.class).equalTo("id", id).findFirst();
            if (ddItemBean != null) {
                mDatas.set(previewPosition, Realm.getDefaultInstance().copyFromRealm(ddItemBean));
                ddItemBean.deleteFromRealm();
            }
            previewPosition = -1;
        }
        sort();
        adapter.notifyDataSetChanged();
    }

    /**
     * On user toggles ignoreDraft is false, so appended captions use a plain space. During startup
     * it is true, so they use the divider and draft items are skipped.
     */
    private void setupDefaultCaption(int currentUserPk, boolean append) {
        setupDefaultCaption(currentUserPk, 0, append, ignoreDraft);
    }

    /**
     * Each item's random caption is limited to the hashtag budget left by its first comment: if
     * the limit were 30 and the comment held 12 hashtags, the caption could add 18. With append
     * false the caption is replaced. Nothing happens when no default captions are stored.
     */
    private void setupDefaultCaption(int currentUserPk, int startIndex, boolean append, boolean containDiv) {
        List<UserDefaultCC> defaultCCList = Utility.getDefaultCCList(currentUserPk, 1, 4);
        if (Utility.isEmpty(defaultCCList)) {
            return;
        }
        for (int i = startIndex; i < mDatas.size(); i++) {
            if (ignoreDraft && draftBean != null && i >= draftStartPosition && i < draftEndPosition) {
                continue;
            }

            int parentHashCount = SU.calculateHashCount(mDatas.get(i).getFirstComment());
            String defaultCaption = Utility.getRandomContent(defaultCCList,
                    BuildConfig.HASH_KEY_NUM.intValue() - parentHashCount, true);
            if (!append) {
                mDatas.get(i).setCaption(defaultCaption);
            } else if (containDiv) {
                mDatas.get(i).appendCaption(defaultCaption, keepOnBottom, getString(R.string.caption_div));
            } else {
                mDatas.get(i).appendCaption(defaultCaption, false, " ");
            }
        }
    }

    /**
     * The comment's hashtag budget subtracts the hashtags already in the caption, so callers set
     * captions before comments. onActivityResult does this in that order.
     */
    private void setupDefaultComment(int currentUserPk, int startIndex) {
        List<UserDefaultCC> defaultCCList = Utility.getDefaultCCList(currentUserPk, 2, 4);
        if (Utility.isEmpty(defaultCCList)) {
            return;
        }
        for (int i = startIndex; i < mDatas.size(); i++) {
            if (ignoreDraft && draftBean != null && i >= draftStartPosition && i < draftEndPosition) {
                continue;
            }
            int captionHashCount = SU.calculateHashCount(mDatas.get(i).getCaption());
            String defaultComment = Utility.getRandomContent(defaultCCList,
                    BuildConfig.HASH_KEY_NUM.intValue() - captionHashCount, true);
            mDatas.get(i).setFirstComment(defaultComment);
        }
    }

    /**
     * Clears every item, draft items included.
     */
    private void clearCaption() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setCaption(null);
        }
    }

    private void clearComment() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setFirstComment(null);
        }
    }

    /**
     * Each item gets its own freshly generated tag list, added to its first media.
     */
    private void setupDefaultTagPeople(int startIndex) {
        for (int i = startIndex; i < mDatas.size(); i++) {
            if (ignoreDraft && draftBean != null && i >= draftStartPosition && i < draftEndPosition) {
                continue;
            }
            List<UserTag> tagList = Utility.generateTagPeople(4);
            Utility.addTagForFirstMedia2(mDatas.get(i).getMediaList(), tagList, null);
        }
    }

    /**
     * Tags are cleared on every media of every item, not only the first.
     */
    private void clearTagPeople() {
        for (DDItemBean bean : mDatas) {
            for (Media2 media : bean.getMediaList()) {
                media.setUserTags(null);
            }
        }
    }

    private void setupDefaultLocation(int startIndex) {
        for (int i = startIndex; i < mDatas.size(); i++) {
            if (ignoreDraft && draftBean != null && i >= draftStartPosition && i < draftEndPosition) {
                continue;
            }
            mDatas.get(i).setLocation(Utility.getDefaultLocation(4));
        }
    }

    /**
     * Clears both location fields, since onItemClick copies the location into the second one.
     */
    private void clearLocation() {
        for (DDItemBean bean : mDatas) {
            bean.setLocation(null);
            bean.setLocationTw(null);
        }
    }

    /**
     * Each item gets one randomly chosen stored title. Nothing happens when no titles are stored.
     */
    private void setupDefaultIGTVTitle(int startIndex) {
        List<UserDefaultCC> defaultCCList = Utility.getDefaultCCList(currentPK, 3, 4);
        if (Utility.isEmpty(defaultCCList)) {
            return;
        }
        for (int i = startIndex; i < mDatas.size(); i++) {
            if (ignoreDraft && draftBean != null && i >= draftStartPosition && i < draftEndPosition) {
                continue;
            }
            mDatas.get(i).setTitle(Utility.getRandom(defaultCCList).getContent());
        }
    }

    private void clearIGTVTitle() {
        for (DDItemBean bean : mDatas) {
            bean.setTitle(null);
        }
    }

    /**
     * Page type 0 is posts, 1 stories and 2 IGTV. It keys the preset lookup, the preset history
     * and the visibility check.
     */
    private int getPageType4DefaultTime() {
        return isIGTV ? 2 : (isStory ? 1 : 0);
    }

    /**
     * Each has* check asks whether any selected account has the given platform type.
     */
    private boolean hasFacebook() {
        return insAddCell.getSelectedAccountsPlatformType().contains(2);
    }

    @Override
    public boolean hasInstagram() {
        return insAddCell.getSelectedAccountsPlatformType().contains(1);
    }

    @Override
    public boolean hasTwitter() {
        return insAddCell.getSelectedAccountsPlatformType().contains(4);
    }

    @Override
    public boolean hasPin() {
        return insAddCell.getSelectedAccountsPlatformType().contains(5);
    }

    @Override
    public boolean hasTiktok() {
        return insAddCell.getSelectedAccountsPlatformType().contains(9);
    }

    @Override
    public boolean hasLinkedIn() {
        return insAddCell.getSelectedAccountsPlatformType().contains(7);
    }

    public boolean hasMyBusiness() {
        return insAddCell.getSelectedAccountsPlatformType().contains(10);
    }

    @Override
    public boolean hasOpenStoryMedia() {
        return false;
    }

    /**
     * Checks the same platform type, 5, as hasPin.
     */
    public boolean hasPinterest() {
        return insAddCell.getSelectedAccountsPlatformType().contains(5);
    }

    /**
     * True when any selected account has the same platform type as the current publisher's
     * network.
     */
    @Override
    public boolean isLocationValid() {
        return insAddCell.getSelectedAccountsPlatformType().contains(socialNetwork);
    }


    /**
     * Cancels any drag in progress so it does not stay open while the activity is paused.
     */
    @Override
    public void onPause() {
        dragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        releaseRecyclerView();

        super.onDestroy();
    }

    /**
     * The drag manager is released first, then the RecyclerView is detached from its animator and
     * adapter, then the wrapper chain is released, and last the adapter reference is dropped.
     */
    private void releaseRecyclerView() {
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (rv != null) {
            rv.setItemAnimator(null);
            rv.setAdapter(null);
            rv = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        adapter = null;
    }

    /**
     * Remembers the time-mode switches per account and page type, with key 1 for default and 2 for
     * bulk. Nothing is written while a draft is being edited, since the draft stores its own
     * switch states.
     */
    private void saveSwitchState() {
        if (draftBean == null) {
            if (isStory) {
                SettingHelper.getInstance().setBulkOpen4Story(currentPK, 1, defaultTimeSwitch.isChecked());
                SettingHelper.getInstance().setBulkOpen4Story(currentPK, 2, bulkTimeSwitch.isChecked());
            } else if (isIGTV) {
                SettingHelper.getInstance().setBulkOpen4IGTV(currentPK, 1, defaultTimeSwitch.isChecked());
                SettingHelper.getInstance().setBulkOpen4IGTV(currentPK, 2, bulkTimeSwitch.isChecked());
            } else {
                SettingHelper.getInstance().setBulkOpen(currentPK, 1, defaultTimeSwitch.isChecked());
                SettingHelper.getInstance().setBulkOpen(currentPK, 2, bulkTimeSwitch.isChecked());
            }
        }
    }

    /**
     * Called from onStop. Only visible cells are saved, so a hidden cell keeps its earlier stored
     * value. Stories and draft editing save nothing here.
     */
    private void saveDefaultCCSwitchState() {
        if (!isStory && draftBean == null) {
            if (isIGTV) {
                if (defaultCaptionCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDefaultCCSwitchBulkPage4IGTV(currentPK, defaultCaptionCell.isChecked(), true);
                }
                if (defaultCommentCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDefaultCCSwitchBulkPage4IGTV(currentPK, defaultCommentCell.isChecked(), false);
                }
            } else {
                if (defaultIGTVTitleCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDIGTSwitchBulkPage(currentPK, defaultIGTVTitleCell.isChecked());
                }
                if (defaultCaptionCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDefaultCCSwitchBulkPage(currentPK, defaultCaptionCell.isChecked(), true);
                }
                if (defaultCommentCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDefaultCCSwitchBulkPage(currentPK, defaultCommentCell.isChecked(), false);
                }
                if (defaultTagPeopleCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDTPSwitchBulkPage(currentPK, defaultTagPeopleCell.isChecked());
                }
                if (defaultLocationCell.getVisibility() == View.VISIBLE) {
                    SettingHelper.getInstance().setDLCSwitchBulkPage(currentPK, defaultLocationCell.isChecked());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        saveDefaultCCSwitchState();
    }

    /**
     * Back never finishes directly; checkSaveDraft decides whether to finish, save or ask.
     */
    @Override
    public void onBackPressed() {
        checkSaveDraft();
    }

    /**
     * Finishes at once in text-only mode, or when there is at most one item and nothing changed.
     * An open draft is saved silently with a toast only if something changed. Otherwise a dialog
     * offers save or discard, and both return RESULT_OK.
     */
    private void checkSaveDraft() {
        if ((mDatas.size() <= 1 && !hasChangeData) || isTextOnly) {
            finish();
            return;
        }
        if (draftBean != null) {
            if (hasChangeData) {
                showToast(R.string.changes_saved);
                saveDraftToDB(draftBean.getId());
                setResult(RESULT_OK);
            }
            finish();
            return;
        }

        DialogHelper.showDialogTwoButton(this, R.string.save_draft, R.string.discard, R.string.save_draft_note,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        saveDraftToDB(0);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void onButtonNegaClick() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * A draft that is now empty is deleted instead of saved. Otherwise every item is marked as a
     * draft, and in default or bulk mode its times are cleared because they are regenerated when
     * the draft reopens. These changes are made on the live items. The broadcast is sent in both
     * cases.
     */
    private void saveDraftToDB(long draftId) {
        if (draftId > 0 && mDatas.size() == 0) {
            Realm.getDefaultInstance().executeTransaction(realm -> {
                DraftBean draftBean1 = realm.where(DraftBean.class).equalTo("id", draftId).findFirst();
                if (draftBean1 != null) {
                    draftBean1.deleteFromRealm();
                }
            });
        } else {
            RealmList<DDItemBean> ddItems = new RealmList<>();
            boolean deleteTime = isDefaultTimeOn() || isBulkTimeOn();
            for (DDItemBean bean : mDatas) {
                bean.setUploadStatus(DDItemBean.STATUS_DRAFT);
                if (deleteTime) {
                    bean.setPostTime(null);
                    bean.setDeleteTime(null);
                    bean.setTimeZoneID(null);
                }
                ddItems.add(bean);
            }

            DraftBean bean = new DraftBean();
            // Saving an open draft reuses its id, so copyToRealmOrUpdate overwrites it; a new
            // draft gets the current millisecond as its id.
            bean.setId(draftId > 0 ? draftId : System.currentTimeMillis());
            // The draft type is 3 for posts, 4 for stories and 6 for IGTV.
            int type = 3;
            if (isIGTV) {
                type = 6;
            } else if (isStory) {
                type = 4;
            }
            bean.setType(type);
            bean.setPublisherId(AccountHelper.getCurrentPublisherId());
            bean.setDdItems(ddItems);
            if (pinBoard != null) {
                bean.setBoardId(pinBoard.id);
                bean.setBoardName(pinBoard.name);
            }
            bean.setSendPublishers(SU.intArr2String(insAddCell.getSelectedAccounts()));
            if (isDefaultTimeOn()) {
                bean.setDefaultTimeOn(true);
                bean.setBulkTimeOn(false);
            } else if (isBulkTimeOn()) {
                bean.setBulkTimeOn(true);
                bean.setDefaultTimeOn(false);
                // Only bulk mode stores the zone and interval, which initData reads back when the
                // draft reopens.
                bean.setTimeZoneId(mTimeZoneId);
                bean.setIntervalMinutes(mIntervalMinutes);
            } else {
                bean.setDefaultTimeOn(false);
                bean.setBulkTimeOn(false);
            }
            bean.setDefaultCaptionOn(isDefaultCaptionOn());
            bean.setDefaultCommentOn(isDefaultCommentOn());
            bean.setDefaultTagPeopleOn(isDefaultTagPeopleOn());
            bean.setDefaultLocationOn(isDefaultLocationOn());
            bean.setDefaultIGTVTitleOn(isDefaultIGTVTitleOn());

            Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(bean));
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.evbevik.action_update_draft"));
    }

    /**
     * Builds items from saved files with their captions, in story form when isStory is set.
     */
    private List<DDItemBean> createDD(ArrayList<FileData> fileDataList, ArrayList<String> captionList) {
        return Utility.createDD4Saved(fileDataList, captionList, isStory);
    }

    /**
     * All media extras are null, so initData starts from an empty list and the draft's items fill
     * it.
     */
    public static void startPageOnlyDraft(Activity activity, long draftId, boolean isIGTV) {
        BulkScheduleActivity.startPage(activity, null,
                null, null, null,
                null, draftId, isIGTV);
    }

    /**
     * Always opens in non-story mode; the story flag is the constant false held in b.
     */
    public static void startPage(Activity activity, ArrayList<String> imagePathList,
                                 ArrayList<Integer> imageResultTypeList, ArrayList<String> coverPaths,
                                 ArrayList<Integer> durationList,
                                 ArrayList<MediaExtraData> mediaExtraDataList,
                                 long draftId, boolean isIGTV) {
        boolean b = false;
        Intent intent = new Intent(activity, BulkScheduleActivity.class);
        intent.putStringArrayListExtra("result_data", imagePathList);
        intent.putIntegerArrayListExtra("result_type", imageResultTypeList);
        intent.putStringArrayListExtra("cover_path", coverPaths);
        intent.putIntegerArrayListExtra("durationList", durationList);
        intent.putParcelableArrayListExtra("mediaExtraDatas", mediaExtraDataList);
        intent.putExtra("story", b);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("draftId", draftId);
        activity.startActivity(intent);
    }

    /**
     * Opens the text-only page, which starts with five blank rows.
     */
    public static void startPageTextOnly(Activity activity) {
        Intent intent = new Intent(activity, BulkScheduleActivity.class);
        intent.putExtra("isTextOnly", true);
        activity.startActivity(intent);
    }

    public static void startPage(Activity activity, ArrayList<FileData> fileDataList, ArrayList<String> captionList) {
        Intent intent = new Intent(activity, BulkScheduleActivity.class);
        intent.putParcelableArrayListExtra("fileDataList", fileDataList);
        intent.putStringArrayListExtra("captionList", captionList);
        intent.putExtra("story", false);
        activity.startActivity(intent);
    }

    /**
     * Items come from the saved posts and keep their own content, since default fills are held
     * back for favourites.
     */
    public static void startPageFromFavorite(Activity activity, int requestCode, ArrayList<SchedulePost> posts, boolean isStory, boolean isIGTV) {
        Intent intent = new Intent(activity, BulkScheduleActivity.class);
        intent.putParcelableArrayListExtra("posts", posts);
        intent.putExtra("story", isStory);
        intent.putExtra("isIGTV", isIGTV);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens story mode with the given media, optionally merging a draft, and reports back under
     * REQ_TO_BULK.
     */
    public static void startPageStory(Activity activity, ArrayList<Media> media, long draftId) {
        Intent intent = new Intent(activity, BulkScheduleActivity.class);
        intent.putParcelableArrayListExtra("medias", media);
        intent.putExtra("story", true);
        intent.putExtra("draftId", draftId);
        activity.startActivityForResult(intent, REQ_TO_BULK);
    }

    /**
     * Only RESULT_OK results are handled. Each branch marks the page dirty and refreshes only what
     * it changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Moves every item and the bulk start label to the new zone. The stored instants do
            // not change, only how they are shown.
            if (requestCode == REQ_PICK_TIME_ZONE) {
                onChangeData();
                TimeZoneData zoneData = data.getParcelableExtra("result_data");
                mTimeZoneId = zoneData.TimeZoneId;
                timeZoneTv.setRightText(mTimeZoneId);
                startTimeTv.setRightText(DateUtils.convertDateToSchedule(mStartTime, TimeZone.getTimeZone(mTimeZoneId)));
                for (DDItemBean bean : mDatas) {
                    bean.setTimeZoneID(mTimeZoneId);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == REQ_MEDIA_PREVIEW) {
                if (editPosition < 0) {
                    return;
                }
                onChangeData();
                ArrayList<Media> medias = data.getParcelableArrayListExtra("medias");
                mDatas.get(editPosition).setMediaList(Media2.media1To2(medias, null));
                adapter.notifyItemChanged(editPosition);
                editPosition = -1;
            } else if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG || requestCode == StoryGalleryActivity.EDIT_RESULT_FLAG || requestCode == REQ_TEXT_ONLY_ADD) {
                onChangeData();

                List<DDItemBean> designedList;
                int oldSize = 0;
                boolean fromFavorites = false;
                // The text-only add has no returned data and builds one blank row for the current
                // publisher.
                if (requestCode == REQ_TEXT_ONLY_ADD) {
                    designedList = new ArrayList<>();
                    DDItemBean bean = createEmptyItem(AccountHelper.getCurrentPublisherId());
                    designedList.add(bean);
                } else {
                    ArrayList<FileData> dataList = data.getParcelableArrayListExtra("fileDataList");
                    ArrayList<SchedulePost> posts = data.getParcelableArrayListExtra("posts");
                    if (posts != null) {
                        designedList = Utility.createDD4Schedule(posts, isStory, isIGTV);
                        for (DDItemBean bean : designedList) {
                            bean.setTimeZoneID(mTimeZoneId);
                        }
                        fromFavorites = true;
                    } else if (dataList != null) {
                        designedList = createDD(dataList, data.getStringArrayListExtra("captionList"));
                    } else {
                        ArrayList<String> video_img_path = data.getStringArrayListExtra("result_data");
                        if (Utility.isEmpty(video_img_path)) {
                            // An empty result leaves the list unchanged, though the page is
                            // already marked dirty.
                            return;
                        } else {
                            ArrayList<Integer> video_img_types = data.getIntegerArrayListExtra("result_type");
                            ArrayList<String> cover_paths = data.getStringArrayListExtra("cover_path");
                            ArrayList<MediaExtraData> extraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                            ArrayList<Integer> durationList = data.getIntegerArrayListExtra("durationList");
                            designedList = Utility.createLocalDDItems(video_img_path, video_img_types, extraDatas, DDItemBean.STATUS_NOT_CONFIRMED);
                            for (int i = 0; i < designedList.size(); i++) {
                                DDItemBean bean = designedList.get(i);
                                bean.setTimeZoneID(mTimeZoneId);
                                bean.setIsStory(isStory);
                                bean.setIGTV(isIGTV);
                                // As in initData, covers are read only for media type 2, by the
                                // same index as the paths.
                                if (bean.getMediaList().get(0).getMediaType() == 2) {
                                    bean.getMediaList().get(0).setCoverUrl(cover_paths.get(i));
                                }
                                if (durationList != null) {
                                    bean.getMediaList().get(0).setDuration(durationList.get(i));
                                }
                            }
                        }
                    }
                }
                if (Utility.isEmpty(designedList)) {
                    return;
                }

                oldSize = mDatas.size();
                mDatas.addAll(designedList);
                if (isDefaultTimeOn()) {
                    updateAccountPKs(insAddCell.getSelectedAccounts());
                    applyDefaultTimes();
                } else if (isBulkTimeOn()) {
                    updateAccountPKs(insAddCell.getSelectedAccounts());
                    applyBulkTimes(oldSize);
                }

                if (!fromFavorites) {
                    if (isDefaultCaptionOn()) {
                        // Captions added here always get the divider, unlike user toggles, which
                        // use a space.
                        setupDefaultCaption(currentPK, oldSize, true, true);
                    }
                    if (isDefaultCommentOn()) {
                        setupDefaultComment(currentPK, oldSize);
                    }
                    if (isDefaultTagPeopleOn()) {
                        setupDefaultTagPeople(oldSize);
                    }
                    if (isDefaultLocationOn()) {
                        setupDefaultLocation(oldSize);
                    }
                    if (isDefaultIGTVTitleOn()) {
                        setupDefaultIGTVTitle(oldSize);
                    }
                }

                adapter.notifyDataSetChanged();

                uploadTv.setEnabled(true);
                previewIv.setEnabled(true);
                if (isTextOnly) {
                    mScrollView.postDelayed(() -> mScrollView.fullScroll(View.FOCUS_DOWN), 120);
                }
            } else if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT) {
                if (editPosition < 0) {
                    return;
                }
                onChangeData();
                if (isIGTV) {
                    Media2 media2 = mDatas.get(editPosition).getMediaList().get(0);
                    ArrayList<String> filterList = data.getStringArrayListExtra("result_data");
                    media2.setFileUrl(filterList.get(0));

                    ArrayList<String> thumb_list = data.getStringArrayListExtra("cover_path");
                    media2.setCoverUrl(thumb_list.get(0));

                    media2.setDuration(Utility.extractVideoDuration(media2.getFileUrl()));

                    adapter.notifyItemChanged(editPosition);

                    editPosition = -1;

                    return;
                }

                ArrayList<String> filterList = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> typeList = data.getIntegerArrayListExtra("result_type");

                ArrayList<String> thumb_list = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> mediaExtraDatas = data.getParcelableArrayListExtra("mediaExtraDatas");
                boolean changeMedia = data.getBooleanExtra("changeMedia", false);
                if (changeMedia) {
                    if (filterList.size() == 1) {
                        if (typeList.get(0) == 1) {
                            GPUImageActivityKt.filterImage(this, filterList.get(0), mediaExtraDatas.get(0), false, true);
                        } else {
                            GPUVideoActivity1.editVideoShowChangeMedia(this, filterList.get(0), thumb_list.get(0), mediaExtraDatas.get(0), true);
                        }
                    } else {
                        mDatas.get(editPosition).setMediaList(Media2.createFromPaths(filterList, thumb_list, typeList, mediaExtraDatas));
                        adapter.notifyItemChanged(editPosition);
                        editPosition = -1;
                    }
                } else {
                    Media2 media2 = mDatas.get(editPosition).getMediaList().get(0);
                    media2.setMediaType(typeList.get(0));
                    media2.setFileUrl(filterList.get(0));
                    // Width and height are reset to 0 so checkMediaSize fetches them again before
                    // the next upload or account dialog.
                    media2.mediaWidth = 0;
                    media2.mediaHeight = 0;
                    if (media2.getMediaType() == 2) {
                        media2.setCoverUrl(thumb_list.get(0));
                    } else {
                        media2.setCoverUrl(filterList.get(0));
                    }
                    // Without extra data the media's source link is cleared. Otherwise source
                    // type, id and cover offset are copied.
                    if (mediaExtraDatas.get(0) == null) {
                        media2.setSourceType(null);
                        media2.setSourceId(0);
                    } else {
                        media2.setSourceType(mediaExtraDatas.get(0).sourceType);
                        media2.setSourceId(mediaExtraDatas.get(0).sourceId);
                        media2.setCoverOffset(mediaExtraDatas.get(0).cover_offset);
                    }
                    adapter.notifyItemChanged(editPosition);

                    editPosition = -1;
                }
            } else if (requestCode == REQ_STORY_EDIT) {
                onChangeData();
                if (storyEditPosition >= 0) {
                    DDItemBean bean = mDatas.get(storyEditPosition);

                    bean.setAccountPKs(data.getIntArrayExtra("pks"));

                    Date postTime = (Date) data.getSerializableExtra("postTime");
                    bean.setPostTime(postTime);

                    if (bean.getPostTime() != null) {
                        int deleteTimeMinutesLater = data.getIntExtra("deleteTimeMinutesLater", -1);
                        if (deleteTimeMinutesLater > 0) {
                            Date deleteTime = new Date(bean.getPostTime().getTime() + deleteTimeMinutesLater * 60000L);
                            bean.setDeleteTime(deleteTime);
                        } else {
                            bean.setDeleteTime(null);
                        }
                    }

                    bean.setTimeZoneID(data.getStringExtra("tzName"));

                    bean.setStoryUrl(data.getStringExtra("storyURL"));

                    int useBestTime = data.getIntExtra("useBestTime", 0);
                    if (useBestTime != 0) {
                        bean.extraData_setUseFeature("best_time", useBestTime == 1);
                    }

                    Media media = data.getParcelableExtra("media");
                    bean.getMediaList().set(0, Media2.media1To2(media, null));

                    adapter.notifyItemChanged(storyEditPosition);
                    storyEditPosition = -1;
                }
            } else if (requestCode == REQ_STORY_THUMB_CLICK) {
                if (storyEditPosition < 0) {
                    return;
                }
                onChangeData();
                Media media = data.getParcelableExtra("media");
                mDatas.get(storyEditPosition).getMediaList().set(0, Media2.media1To2(media, null));
                adapter.notifyItemChanged(storyEditPosition);
                editPosition = -1;
            } else if (requestCode == REQ_IGTV_EDIT) {
                onChangeData();
                Realm.getDefaultInstance().executeTransaction((realm -> {
                    long id = data.getLongExtra("id", 0);
                    updateItem(realm, id);
                }));
            } else if (requestCode == REQ_SELECT_BOARD) {
                onChangeData();
                pinBoard = data.getParcelableExtra("pin_board");
                boardCell.setRightText(pinBoard.name);

                for (DDItemBean bean : mDatas) {
                    bean.setBoardId(pinBoard.id);
                    bean.setBoardName(pinBoard.name);
                }

                adapter.notifyDataSetChanged();
            } else if (requestCode == REQ_SELECT_VIDEO_PRIVACY) {
                onChangeData();
                TiktokSettings tiktokSettings = data.getParcelableExtra("settings");
                this.tiktokSettings = tiktokSettings;
                updateTiktokSettings4DDItemBean();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty on purpose: this page takes no action on the cell click callback.
     */
    @Override
    public void cellOnClick() {}
}
