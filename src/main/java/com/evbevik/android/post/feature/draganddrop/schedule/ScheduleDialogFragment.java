/*
 * Edits one stored schedule item, loaded from Realm by id, in a dialog: per-network captions,
 * accounts, media, post time and extras, then writes the changes back. The dialog owns seven
 * caption fields, one per network code, each with three selection maps, and shows only the field
 * of currentSocialNetwork. Three child pages at pager indices 0, 1 and 2 (caption list, time,
 * extras) read and write this state through the package-private getters. Changing the selected
 * accounts recomputes the network set, seeds newly added networks with the current caption and may
 * switch the current network. Saving checks per-network limits and the post time, applies every
 * edit inside one Realm transaction, then dismisses, refreshes the host or queues an upload whose
 * progress arrives through a local broadcast receiver.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.TimeData;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.UserTag2;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.draganddrop.schedule.adapter.CommonPagerAdapter;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.igtv.IGTVTitleInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.upload.UploadFailedFragment;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BadeTabLayout;
import com.evbevik.android.post.widget.BadgeTab;
import com.evbevik.android.post.widget.CCEditText;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the account-cell callbacks so the account picker can ask about media rules per
 * network (the conform methods) and report selection changes. The host must be a BaseActivity;
 * page types 1 and 3 also cast it to DragAndDropActivity or BulkScheduleActivity, and page type 2
 * casts the target fragment to UploadFailedFragment.
 */
public class ScheduleDialogFragment extends DialogFragment implements ItemAddAccountCell.AccountChangeListener, ItemAddAccountCell.Callback, ItemAddAccountCell.StoryMediaCallback {
    /**
     * Request codes for the media preview, caption editor and title editor screens.
     * onActivityResult dispatches on them alongside the image and video edit codes defined by the
     * editor classes, so they must stay distinct from those.
     */
    private static final int REQ_MEDIA_PREVIEW = 8361;
    private static final int REQ_CAPTION_INPUT = 8362;
    private static final int REQ_TITLE_INPUT = 8363;

    @BindView(R.id.dd_toolbar_back) TextView backTv;
    @BindView(R.id.dd_toolbar_done) TextView doneTv;
    @BindView(R.id.schedule_dialog_tab_layout) BadeTabLayout mTabLayout;
    @BindView(R.id.schedule_dialog_vp) ViewPager viewPager;
    @BindView(R.id.pop_text) TextView bubbleTv;
    @BindView(R.id.dd_schedule_bubble) View bubbleView;
    @BindView(R.id.schedule_dialog_album) ImageView albumIcon;
    /**
     * Holds the pages in the fixed order caption, time, extras; every getItem(0), getItem(1) and
     * getItem(2) cast in this class depends on that order.
     */
    private CommonPagerAdapter pagerAdapter;
    /**
     * Opened in onActivityCreated and closed in onDestroy; it must stay open for the dialog's
     * whole life because ddItemBean is read from it and edited inside its transactions.
     */
    private Realm realm;
    /**
     * Realm object for the item being edited. Its type drives behaviour: type 1 items are removed
     * locally and may show the account picker, type 2 items are deleted on the server and go
     * through an upload after saving.
     */
    private DDItemBean ddItemBean;
    /**
     * Working copy of the item's media; editor results replace it and set hasChangeMedia, and only
     * then does saveDataAction write it back into the item.
     */
    private ArrayList<Media> mediaList;
    /**
     * Page type from the arguments: 1 goes with DragAndDropActivity, 2 with an
     * UploadFailedFragment target, 3 is bulk scheduling as isBulkSchedule reports.
     */
    private int mPageType;
    @BindView(R.id.spi_title_platform1_ct) View insContainer;
    @BindView(R.id.spi_title_platform1) ImageView insIcon;
    @BindView(R.id.spi_title_platform1_error) ImageView insErrorIcon;
    @BindView(R.id.spi_title_platform1_line) View insLine;
    @BindView(R.id.spi_title_platform2_ct) View fbContainer;
    @BindView(R.id.spi_title_platform2) ImageView fbIcon;
    @BindView(R.id.spi_title_platform2_error) ImageView fbErrorIcon;
    @BindView(R.id.spi_title_platform2_line) View fbLine;
    @BindView(R.id.spi_title_platform3_ct) View twContainer;
    @BindView(R.id.spi_title_platform3) ImageView twIcon;
    @BindView(R.id.spi_title_platform3_error) ImageView twErrorIcon;
    @BindView(R.id.spi_title_platform3_line) View twLine;
    @BindView(R.id.spi_title_platform4_ct) View lkContainer;
    @BindView(R.id.spi_title_platform4) ImageView lkIcon;
    @BindView(R.id.spi_title_platform4_error) ImageView lkErrorIcon;
    @BindView(R.id.spi_title_platform4_line) View lkLine;
    @BindView(R.id.spi_title_platform5_ct) View pinContainer;
    @BindView(R.id.spi_title_platform5) ImageView pinIcon;
    @BindView(R.id.spi_title_platform5_error) ImageView pinErrorIcon;
    @BindView(R.id.spi_title_platform5_line) View pinLine;
    @BindView(R.id.spi_title_platform7_ct) View gbContainer;
    @BindView(R.id.spi_title_platform7) ImageView gbIcon;
    @BindView(R.id.spi_title_platform7_error) ImageView gbErrorIcon;
    @BindView(R.id.spi_title_platform7_line) View gbLine;
    @BindView(R.id.spi_title_platform8_ct) View threadsContainer;
    @BindView(R.id.spi_title_platform8) ImageView threadsIcon;
    @BindView(R.id.spi_title_platform8_error) ImageView threadsErrorIcon;
    @BindView(R.id.spi_title_platform8_line) View threadsLine;
    @BindView(R.id.spi_title_platform_add) View addPlatformIcon;

    @BindView(R.id.schedule_dialog_add_account_cell)
    ItemAddAccountCell addAccountCell;
    @BindView(R.id.schedule_dialog_caption)
    CCEditText contentEt;
    @BindView(R.id.schedule_dialog_caption_fb)
    CCEditText captionEtFb;
    @BindView(R.id.schedule_dialog_caption_tw)
    CCEditText captionEtTw;
    @BindView(R.id.schedule_dialog_caption_lk)
    CCEditText captionEtLk;
    @BindView(R.id.schedule_dialog_caption_gb)
    CCEditText captionEtGb;
    @BindView(R.id.schedule_dialog_caption_pin)
    CCEditText captionEtPin;
    @BindView(R.id.schedule_dialog_caption_pin_ct)
    View captionPinCt;
    @BindView(R.id.schedule_dialog_caption_threads)
    CCEditText captionEtThreads;
    @BindView(R.id.schedule_input_title5) TextView titleEtPin;
    @BindView(R.id.schedule_dialog_hash_left)
    TextView leftHashTv;
    @BindView(R.id.schedule_dialog_hash_left_fb)
    TextView leftHashTv_fb;
    @BindView(R.id.schedule_dialog_tw_left_ch) TextView twitterLeftChars;
    /**
     * Overflow flags like this one are written only by the matching field's setCallback2 counter
     * and read by saveData, which refuses to save while a selected network's flag is set.
     */
    private boolean isTwitterOverflow;
    @BindView(R.id.schedule_dialog_lk_left_ch) TextView linkedinLeftChars;
    private boolean isLinkedinOverflow;
    @BindView(R.id.schedule_dialog_gb_left_ch) TextView gbLeftChars;
    private boolean isGbOverflow;
    @BindView(R.id.schedule_dialog_threads_left_ch) TextView threadsLeftChars;
    private boolean isThreadsOverflow;
    @BindView(R.id.schedule_input_char_left_pin) TextView pinLeftChars;
    private boolean isPinOverflow;

    @BindView(R.id.schedule_dialog_iv_container) View mPreImageContainer;
    @BindView(R.id.schedule_dialog_iv) ImageView mPreImageView;
    @BindView(R.id.schedule_dialog_video_play) ImageView mVideoPlay;
    @BindView(R.id.schedule_dialog_delete_schedule) ImageView deleteIcon;

    /**
     * Set by every media edit result; without it saveDataAction leaves the stored media list as it
     * was.
     */
    private boolean hasChangeMedia;

    private BaseActivity baseAty;
    /**
     * One-shot latches: once a network's caption has been seeded from another network, deselecting
     * and re-adding that network never copies again, so later edits in its field are not
     * overwritten.
     */
    private boolean hasCopyCaption2Fb, hasCopyCaption2Ins, hasCopyCaption2Tw, hasCopyCaption2Pin, hasCopyCaption2Lk,
            hasCopyCaption2Gb, hasCopyCaption2Threads;
    /**
     * Becomes true the first time checkCopyCaption runs while a network other than the initial one
     * is current, and from then on stops all caption propagation.
     */
    private boolean ignoreCopyCaption;
    private boolean timeEditable;
    /**
     * Network codes of the selected accounts. Set in initAccount, either through
     * checkPlatformChange from the account cell or from the item's publishers, so click handlers
     * registered in init rely on initAccount having run.
     */
    private Set<Integer> platformTypes;
    /**
     * The network whose caption field, counter and child-page state are shown; initSocialNetwork
     * keeps the starting one so checkCopyCaption can tell whether the user is still editing it.
     */
    private int currentSocialNetwork;
    private int initSocialNetwork;
    /**
     * Created in init; onDestroy unregisters it only when it exists, since an early dismiss skips
     * init.
     */
    private MyReceiver receiver;

    /**
     * Three maps per network, keyed by string with a pair of integers, picked by getCaptionMap as
     * mapType 0 (History), 1 (Saved) and any other (Suggest). They go to the caption editor as
     * JSON and are replaced wholesale from its result.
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
     * Last seen account id for network 5; it starts at 0, so the first network-5 selection with a
     * nonzero id also clears the board.
     */
    private int pinterestPK;
    /**
     * Strings returned by the title editor and passed back to it on the next open; null until the
     * first title result.
     */
    private String titleHistoryPin, titleSavedPin;

    /**
     * Builds the bundle onActivityCreated reads; without it the dialog dismisses itself, and a
     * missing timeEditable reads as true.
     */
    public static Bundle createArguments(int type, long ddItemId, boolean timeEditable) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("ddItemId", ddItemId);
        args.putBoolean("timeEditable", timeEditable);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Has to be set before the dialog is built, which happens after onAttach, so the window
        // gets no title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills every @BindView field here; all later view access assumes this ran
        // first.
        View view = inflater.inflate(R.layout.fragment_dd_schedule, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until here because it needs the activity. A missing bundle or an id with no
        // matching row dismisses before any wiring, leaving realm or receiver null for onDestroy
        // to skip.
        Bundle args = getArguments();
        if (args == null) {
            dismiss();
            return;
        }

        long ddItemId = args.getLong("ddItemId");
        realm = Realm.getDefaultInstance();
        // findFirst gives null when no row has this id, which is handled just below by dismissing.
        ddItemBean = realm.where(DDItemBean.class).equalTo("id", ddItemId).findFirst();
        if (ddItemBean == null) {
            dismiss();
            return;
        }

        mPageType = args.getInt("type");
        timeEditable = args.getBoolean("timeEditable", true);
        // Cast assumes the host is a BaseActivity; later paths cast it further by page type.
        baseAty = (BaseActivity) getActivity();
        init();
    }

    private void initReceiver() {
        // Listens for UploadService progress and error broadcasts; MyReceiver acts only on those
        // carrying this item's id.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadService.action.progress.update");
        filter.addAction("UploadService.action.progress.error");
        LocalBroadcastManager.getInstance(baseAty).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(baseAty).unregisterReceiver(receiver);
        }
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sized in onResume because the dialog window exists only once shown: full screen width
        // and 85% of the height, e.g. a 2000 px screen gives a 1700 px tall dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(PixelUtils.getScreenWidth(getActivity()), (int) ((float) PixelUtils.getScreenHeight(getActivity()) * 0.85f));
        }
    }

    /**
     * Wires the whole dialog. setupTabLayout runs before the caption fields receive text so
     * pagerAdapter exists when their change callbacks fire; initAccount runs after the fields are
     * filled because it may copy captions and switch networks.
     */
    private void init() {
        backTv.setOnClickListener(view -> {
            dismiss();
        });
        doneTv.setOnClickListener(view1 -> saveData());
        mediaList = initMediaList();
        setupTabLayout();
        // Without media the preview, album badge and play icon are all hidden, so the preview
        // click handler cannot be reached.
        if (ddItemBean.hasMedia()) {
            showPreImage(ddItemBean.outsideCoverUrl(), ddItemBean.outsideMediaType() == 2, ddItemBean.outsideMediaType() == 8);
        } else {
            mPreImageContainer.setVisibility(View.GONE);
            albumIcon.setVisibility(View.GONE);
            mVideoPlay.setVisibility(View.GONE);
        }
        // Every network keeps its own three maps; they must exist before enableCC receives them
        // below and before getCaptionMap hands them out.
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

        // The network 1 caption shares its hash budget with the stored first comment: with k tags
        // in the comment the caption may use HASH_KEY_NUM minus k. onFirstCommentUpdate recomputes
        // this when the comment changes.
        int firstCommentHashCount = SU.calculateHashCount(ddItemBean.getFirstComment());
        int captionMaxCount = BuildConfig.HASH_KEY_NUM - firstCommentHashCount;
        // Besides refreshing the caption list, the change callback tells the extras page whether
        // the caption is over budget so it can colour its first-comment text.
        contentEt.enableCC(selectedMapHistory, selectedMapSaved, selectedMapSuggest, leftHashTv, captionMaxCount, () -> {
            refreshRecyclerView(false);
            if (pagerAdapter != null) {
                Fragment fragment =  pagerAdapter.getItem(2);
                if (fragment instanceof AddFragment) {
                    ((AddFragment) fragment).updateFirstCommentTextColor(contentEt.isOverflow());
                }
            }
        });
        contentEt.setTextCC(getInitCaption(1, ddItemBean));

        // Network 2 has no character counter and no overflow check in saveData; the only limit it
        // is given is this 100_000 hash budget.
        captionEtFb.enableCC(selectedMapHistoryFb, selectedMapSavedFb, selectedMapSuggestFb, leftHashTv_fb, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtFb.setTextCC(getInitCaption(2, ddItemBean));

        // Counts with SU.getCharCountForTwitter instead of length against 280; e.g. a count of 300
        // shows -20 left, turns the counter accent-coloured and sets isTwitterOverflow so saveData
        // refuses.
        captionEtTw.setCallback2(text -> {
            int leftHashes = 280 - SU.getCharCountForTwitter(text);
            isTwitterOverflow = leftHashes < 0;
            twitterLeftChars.setText(SU.format(getString(R.string.chars_left), leftHashes));
            twitterLeftChars.setTextColor(requireContext().getColor(isTwitterOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        // The same leftHashTv_fb view is passed as the hash counter for networks 2, 4 and 7.
        captionEtTw.enableCC(selectedMapHistoryTw, selectedMapSavedTw, selectedMapSuggestTw, leftHashTv_fb, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtTw.setTextCC(getInitCaption(4, ddItemBean));

        // Plain length against 3000; the network 5, 10 and 12 counters below do the same against
        // 800, 1000 and 500.
        captionEtLk.setCallback2(text -> {
            int leftHashes = 3000 - text.length();
            isLinkedinOverflow = leftHashes < 0;
            linkedinLeftChars.setText(SU.format(getString(R.string.chars_left), leftHashes));
            linkedinLeftChars.setTextColor(requireContext().getColor(isLinkedinOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        captionEtLk.enableCC(selectedMapHistoryLk, selectedMapSavedLk, selectedMapSuggestLk, leftHashTv_fb, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtLk.setTextCC(getInitCaption(7, ddItemBean));

        captionEtPin.setCallback2(text -> {
            int leftLength = 800 - text.length();
            isPinOverflow = leftLength < 0;
            pinLeftChars.setText(SU.format(getString(R.string.chars_left), leftLength));
            pinLeftChars.setTextColor(requireContext().getColor(isPinOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        captionEtPin.enableCC(selectedMapHistoryPin, selectedMapSavedPin, selectedMapSuggestPin, pinLeftChars, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtPin.setTextCC(getInitCaption(5, ddItemBean));
        // The network 5 title starts from the stored item and is saved back in saveDataAction
        // whatever networks are selected.
        titleEtPin.setText(ddItemBean.getTitle());

        captionEtGb.setCallback2(text -> {
            int leftLength = 1000 - text.length();
            isGbOverflow = leftLength < 0;
            gbLeftChars.setText(SU.format(getString(R.string.chars_left), leftLength));
            gbLeftChars.setTextColor(requireContext().getColor(isGbOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        captionEtGb.enableCC(selectedMapHistoryGb, selectedMapSavedGb, selectedMapSuggestGb, gbLeftChars, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtGb.setTextCC(getInitCaption(10, ddItemBean));

        captionEtThreads.setCallback2(text -> {
            int leftLength = 500 - text.length();
            isThreadsOverflow = leftLength < 0;
            threadsLeftChars.setText(SU.format(getString(R.string.chars_left), leftLength));
            threadsLeftChars.setTextColor(requireContext().getColor(isThreadsOverflow ? R.color.colorAccent : R.color.summaryTextColor));
        });
        captionEtThreads.enableCC(selectedMapHistoryThreads, selectedMapSavedThreads, selectedMapSuggestThreads, threadsLeftChars, 100_000, () -> {
            refreshRecyclerView(false);
        });
        captionEtThreads.setTextCC(getInitCaption(12, ddItemBean));

        // Publishes the selected networks through Utility's static flags before opening an editor,
        // then opens the multi-item editor (result under REQ_MEDIA_PREVIEW) for more than one
        // item, or the single image or video filter whose result returns under that editor's own
        // request code.
        mPreImageView.setOnClickListener(v -> {
            Utility.s_hasFacebook = platformTypes.contains(2);
            Utility.s_hasTwitter = platformTypes.contains(4);
            Utility.s_hasMyBusiness = platformTypes.contains(10);
            Utility.s_hasPinterest = platformTypes.contains(5);
            Utility.s_hasSelectedItem = mediaList.size() > 1;
            if (mediaList.size() > 1) {
                Utility.toMultiEditActivity(baseAty, this, mediaList, REQ_MEDIA_PREVIEW);
            } else {
                Utility.toImageOrVideoFilter(baseAty, this, mediaList.get(0));
            }
        });
        deleteIcon.setOnClickListener(v -> showDeleteDialog());
        // Each caption field opens the caption editor with its maps as JSON. The result is routed
        // by currentSocialNetwork, which matches the clicked field because updateCaptionPart shows
        // only the current network's field. In bulk mode the editor is given the initial network
        // instead of the field's own.
        contentEt.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistory);
            String saved = SU.objToJson(selectedMapSaved);
            String suggest = SU.objToJson(selectedMapSuggest);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 1;
            // Only network 1 passes the first comment's hash count; the other fields pass -1.
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaption(), REQ_CAPTION_INPUT, history, saved, suggest, 0, getFirstCommentUsedHashCount(), socialNetwork);
        });
        captionEtFb.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryFb);
            String saved = SU.objToJson(selectedMapSavedFb);
            String suggest = SU.objToJson(selectedMapSuggestFb);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 2;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionFb(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });
        captionEtTw.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryTw);
            String saved = SU.objToJson(selectedMapSavedTw);
            String suggest = SU.objToJson(selectedMapSuggestTw);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 4;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionTw(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });
        captionEtLk.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryLk);
            String saved = SU.objToJson(selectedMapSavedLk);
            String suggest = SU.objToJson(selectedMapSuggestLk);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 7;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionLk(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });
        captionEtPin.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryPin);
            String saved = SU.objToJson(selectedMapSavedPin);
            String suggest = SU.objToJson(selectedMapSuggestPin);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 5;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionPin(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });
        // The title editor receives the strings it returned last time, so its history and saved
        // state carry over between openings.
        titleEtPin.setOnClickListener(v -> {
            IGTVTitleInputActivity.startPage4Result(ScheduleDialogFragment.this, titleEtPin.getText().toString(),REQ_TITLE_INPUT, titleHistoryPin, titleSavedPin, 0, 0, 5);
        });
        captionEtGb.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryGb);
            String saved = SU.objToJson(selectedMapSavedGb);
            String suggest = SU.objToJson(selectedMapSuggestGb);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 10;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionGb(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });
        captionEtThreads.setOnClickListener(v -> {
            String history = SU.objToJson(selectedMapHistoryThreads);
            String saved = SU.objToJson(selectedMapSavedThreads);
            String suggest = SU.objToJson(selectedMapSuggestThreads);
            int socialNetwork = isBulkSchedule() ? initSocialNetwork : 12;
            CaptionInputActivity.startPage4Result(ScheduleDialogFragment.this, getCaptionThreads(), REQ_CAPTION_INPUT, history, saved, suggest, 0, -1, socialNetwork);
        });

        // initAccount needs the fields filled and pagerAdapter set, and checkBubble reads the
        // account cell visibility that initAccount decides, hence this order.
        initAccount();
        initReceiver();
        checkBubble();
    }

    /**
     * On page type 2 every network starts from the main caption; otherwise each code reads its own
     * stored caption, and any code other than 10, 12, 5, 7, 1 and 2 falls back to the Tw caption.
     */
    private String getInitCaption(int socialNetwork, DDItemBean bean) {
        if (mPageType == 2) {
            return bean.getCaption();
        }

        if (socialNetwork == 10) {
            return bean.getCaptionGb();
        } else if (socialNetwork == 12) {
            return bean.getCaptionThreads();
        } else if (socialNetwork == 5) {
            return bean.getCaptionPin();
        } else if (socialNetwork == 7) {
            return bean.getCaptionLk();
        } else if (socialNetwork == 1) {
            return bean.getCaption();
        } else if (socialNetwork == 2) {
            return bean.getCaptionFb();
        } else {
            return bean.getCaptionTw();
        }
    }

    private void initAccount() {
        // Page type 3 takes the starting network from the current account; the others take it from
        // the first publisher, so the item needs at least one. Code 3 is folded into 2 and thus
        // shares the Fb field and maps.
        List<Publiship> publiships = Utility.getPublishipsFromEvbevik(ddItemBean.getAccountPKs());
        if (mPageType == 3) {
            initSocialNetwork = AccountHelper.currentSocialNetwork();
        } else {
            initSocialNetwork = publiships.get(0).publisher.getSocialNetwork();
        }
        if (initSocialNetwork == 3) {
            initSocialNetwork = 2;
        }
        currentSocialNetwork = initSocialNetwork;

        // The account picker and network tabs appear only on page type 1 for type 1 items;
        // elsewhere the networks come fixed from the item's publishers and the tab row stays
        // hidden.
        if (mPageType == 1 && ddItemBean.getType() == 1) {
            addAccountCell.initAccounts(publiships);
            addAccountCell.setAccountChangeListener(this);
            addAccountCell.setCallback(this);
            addAccountCell.setStoryMediaCallback(this);
            addAccountCell.setActivity(baseAty);
            addAccountCell.setHideSocialNetwork(9);

            // Moves the tab of the starting network to the front of the title bar. The indices are
            // child positions in the layout: 10 is at 5, 7 at 3, 2 at 1, 5 and 12 are looked up
            // from their containers, and every other network, 4 included, is taken from 2.
            // Reordering the containers in the layout breaks this mapping.
            if (initSocialNetwork != 1) {
                // Move the initial platform's tab to the front
                LinearLayout parent = (LinearLayout) insContainer.getParent();
                int index = 2;
                if (initSocialNetwork == 10) {
                    index = 5;
                } else if (initSocialNetwork == 7) {
                    index = 3;
                } else if (initSocialNetwork == 2) {
                    index = 1;
                } else if (initSocialNetwork == 5) {
                    index = parent.indexOfChild(pinContainer);
                } else if (initSocialNetwork == 12) {
                    index = parent.indexOfChild(threadsContainer);
                }
                View initPlatformView = parent.getChildAt(index);
                parent.removeViewAt(index);
                parent.addView(initPlatformView, 0);
            }
        } else {
            addAccountCell.setVisibility(View.GONE);
            insContainer.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            twContainer.setVisibility(View.GONE);
            lkContainer.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
            gbContainer.setVisibility(View.GONE);
            threadsContainer.setVisibility(View.GONE);
            addPlatformIcon.setVisibility(View.GONE);
        }
        // With the picker visible the set is built by checkPlatformChange(true), which also lays
        // out the tabs; otherwise it holds the publishers' networks and nothing changes it later.
        platformTypes = new HashSet<>();
        if (addAccountCell.getVisibility() == View.VISIBLE) {
            insContainer.setOnClickListener(v -> changePlatform(1));
            fbContainer.setOnClickListener(v -> changePlatform(2));
            twContainer.setOnClickListener(v -> changePlatform(4));
            pinContainer.setOnClickListener(v -> changePlatform(5));
            lkContainer.setOnClickListener(v -> changePlatform(7));
            gbContainer.setOnClickListener(v -> changePlatform(10));
            threadsContainer.setOnClickListener(v -> changePlatform(12));
            // init=true skips caption seeding and the child-page updates; if the starting network
            // is not in the selection, changePlatform still runs and updates the pages.
            checkPlatformChange(true);
            addPlatformIcon.setOnClickListener(v -> {
                addAccountCell.showPlatformsDialog(getActivity());
            });
        } else {
            for (Publiship p : publiships) {
                platformTypes.add(p.publisher.getSocialNetwork());
            }
        }
        updateCaptionPart(currentSocialNetwork);
    }

    /**
     * One-time tip; separate keys keep the drag-and-drop host apart from the others, and the key
     * is marked used before showing, so it appears once even if the dialog closes before the
     * bubble animates in.
     */
    private void checkBubble() {
        String key;
        if (getActivity() instanceof DragAndDropActivity) {
            key = "dd_schedule_dialog_bubble";
        } else {
            key = "dd_schedule_dialog_bubble_4_bulk";
        }
        if (SettingHelper.getInstance().isFeatureFirstUse(key)) {
            SettingHelper.getInstance().setFeatureHasUsed(key);
        } else {
            return;
        }

        // The bubble sits lower when the account picker occupies the top: 145 dp with it, 99 dp
        // without.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
        if (addAccountCell.getVisibility() == View.VISIBLE) {
            lp.topMargin = PxUtils.dp2px(baseAty, 145);
        } else {
            lp.topMargin = PxUtils.dp2px(baseAty, 99);
        }
        bubbleView.setLayoutParams(lp);

        // The literal token "/emoji" is formatted into the tip text, then its characters are
        // covered by an ImageSpan showing a 16 dp album icon.
        String tip = SU.format(getString(R.string.edit_video_cover_bubble), "/emoji");
        Drawable d = requireContext().getDrawable(R.mipmap.ic_bubble_album);
        d.setBounds(0, 0, PxUtils.dp2px(baseAty, 16), PxUtils.dp2px(baseAty, 16));
        SpannableString spannableString = new SpannableString(tip);
        int idx = tip.indexOf("/emoji");
        spannableString.setSpan(new ImageSpan(d), idx, idx + "/emoji".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bubbleTv.setText(spannableString);
        // Posted 500 ms later so the bubble enters after the dialog appears; tapping it hides it
        // with the fast exit animation.
        doneTv.postDelayed(() -> {
            bubbleView.startAnimation(AnimationUtils.loadAnimation(baseAty, R.anim.animation_soft_enter));
            bubbleView.setVisibility(View.VISIBLE);
            bubbleView.setOnClickListener(v -> {
                if (bubbleView.getVisibility() == View.VISIBLE) {
                    bubbleView.setVisibility(View.INVISIBLE);
                    bubbleView.startAnimation(AnimationUtils.loadAnimation(baseAty, R.anim.animation_soft_exit_fast));
                }
            });
        }, 500);
    }

    /**
     * With the picker hidden the only account reported is the current publisher id.
     */
    int[] getSelectedAccounts() {
        if (addAccountCell.getVisibility() == View.VISIBLE) {
            return addAccountCell.getSelectedAccounts();
        } else {
            return new int[]{AccountHelper.getCurrentPublisherId()};
        }
    }

    /**
     * Refreshes the caption list page at index 0; does nothing before setupTabLayout has created
     * the adapter.
     */
    private void refreshRecyclerView(boolean hasSavedNewCaption) {
        if (pagerAdapter == null) {
            return;
        }
        ((CaptionFragment)pagerAdapter.getItem(0)).refreshRV(hasSavedNewCaption);
    }

    /**
     * Needs the host for Glide. init derives the flags from outside media types 2 and 8, while
     * updateView derives them from list size and the first item's type.
     */
    private void showPreImage(String coverUrl, boolean isVideoOrReel, boolean isAlbum) {
        if (baseAty == null) {
            return;
        }
        Glide.with(baseAty).load(coverUrl)
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .crossFade()
                .centerCrop()
                .into(mPreImageView);
        mVideoPlay.setVisibility(isVideoOrReel ? View.VISIBLE : View.GONE);
        albumIcon.setVisibility(isAlbum ? View.VISIBLE : View.GONE);
    }

    private void setupTabLayout() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CaptionFragment());
        TimeFragment timeFragment = new TimeFragment();
        // Clearing the post time is allowed only for type 1 items on page types 1 and 3.
        timeFragment.setAllowClearPostTime((mPageType == 1 || mPageType == 3) && ddItemBean.getType() == 1);
        timeFragment.setTimeEditable(timeEditable);
        fragments.add(timeFragment);
        fragments.add(new AddFragment());

        String[] titles = new String[fragments.size()];
        titles[0] = getString(R.string.dd_dialog_caption);
        titles[1] = getString(R.string.dd_dialog_time);
        titles[2] = getString(R.string.dd_dialog_add);
        pagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three pages alive, so the time and extras pages keep their state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        mTabLayout.setTextSize(16);
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The time page shows its own tip when it is actually selected, not when the pager
                // creates it off screen.
                if (position == 1) {
                    TimeFragment f = (TimeFragment) pagerAdapter.getItem(1);
                    f.checkBubble();
                }
            }
        });
    }

    /**
     * Converted once at start; later edits replace mediaList directly and the Realm list is
     * rewritten only on save.
     */
    private ArrayList<Media> initMediaList() {
        List<Media2> media2s = ddItemBean.getMediaList();
        return Media2.media2To1(media2s);
    }

    public ArrayList<Media> getMediaList() {
        return mediaList;
    }

    public int getDDItemType() {
        return ddItemBean.getType();
    }

    public int getPageType() {
        return mPageType;
    }

    /**
     * Converts the stored story media only when present; otherwise null.
     */
    public Media getStoryMedia() {
        return ddItemBean.getStoryMedia() != null ? Media2.media2To1(ddItemBean.getStoryMedia()) : null;
    }

    public int getStoryPostTimeMinutesLater() {
        return ddItemBean.getStoryPostTimeMinutesLater();
    }

    boolean isBulkSchedule() {
        return mPageType == 3;
    }

    /**
     * Only type 1 and type 2 items report a location; any other type gives null.
     */
    Location getSelectedLocation() {
        if (ddItemBean != null && (ddItemBean.getType() == 1 || ddItemBean.getType() == 2)) {
            return ddItemBean.getLocation();
        }
        return null;
    }

    Location getSelectedLocationTw() {
        if (ddItemBean != null && (ddItemBean.getType() == 1 || ddItemBean.getType() == 2)) {
            return ddItemBean.getLocationTw();
        }
        return null;
    }

    public String getFirstComment() {
        return ddItemBean.getFirstComment();
    }

    String getFirstCommentFb() {
        return ddItemBean.getFirstCommentFb();
    }

    String getFirstCommentTw() {
        return ddItemBean.getFirstCommentTw();
    }

    String getFirstCommentLk() {
        return ddItemBean.getFirstCommentLk();
    }

    /**
     * Reads the stored Threads comment through the bean's getCommentThreads.
     */
    String getFirstCommentThreads() {
        return ddItemBean.getCommentThreads();
    }

    String getCaption() {
        return contentEt.getText().toString();
    }

    private String getCaptionFb() {
        return captionEtFb.getText().toString();
    }

    private String getCaptionTw() {
        return captionEtTw.getText().toString();
    }

    private String getCaptionLk() {
        return captionEtLk.getText().toString();
    }

    private String getCaptionPin() {
        return captionEtPin.getText().toString();
    }

    private String getCaptionGb() {
        return captionEtGb.getText().toString();
    }

    private String getCaptionThreads() {
        return captionEtThreads.getText().toString();
    }

    String getDescWebsite() {
        return ddItemBean.getDescWebsite();
    }

    PinBoard getPinBoard() {
        String boardId = ddItemBean.getBoardId();
        if (boardId == null) {
            return null;
        }
        return new PinBoard(boardId, ddItemBean.getBoardName());
    }

    /**
     * Any failure reaching the reply control, such as missing extra data or Threads settings, is
     * caught and yields null.
     */
    String getReplyControl() {
        try {
            PostExtraData postExtraData = ddItemBean.getExtraDataObj();
            return postExtraData.threads.reply_control;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    int getCaptionHashCount() {
        return SU.calculateHashCount(getCaption());
    }

    int getCurrentSocialNetwork() {
        return currentSocialNetwork;
    }

    /**
     * Prefers the live count from the extras page so unsaved comment edits count; falls back to
     * the stored first comment if the lookup or cast throws.
     */
    private int getFirstCommentUsedHashCount() {
        try {
            AddFragment addFragment = (AddFragment) pagerAdapter.getItem(2);
            return addFragment.getCommentHashCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SU.calculateHashCount(ddItemBean.getFirstComment());
    }

    /**
     * Applies only while network 1 is current, since only its caption shares the budget. E.g. 3
     * tags in the comment and 10 in the caption show HASH_KEY_NUM minus 13 as left, with the
     * overflow flag cleared and the normal text colour.
     */
    void onFirstCommentUpdate(int firstCommentHashCount) {
        if (currentSocialNetwork == 1) {
            contentEt.setWatcherMaxCount(BuildConfig.HASH_KEY_NUM - firstCommentHashCount);
            contentEt.setOverflow(false);
            int hashesLeft = BuildConfig.HASH_KEY_NUM - firstCommentHashCount - getCaptionHashCount();
            leftHashTv.setText(String.format(getString(R.string.text_hash_left_i), hashesLeft));
            leftHashTv.setTextColor(requireContext().getColor(R.color.text_black));
        }
    }

    /**
     * Always appends to the network 1 field, with a leading space, whatever network is current.
     */
    public void updateInputEt(String location) {
        contentEt.append(" " + location);
    }

    /**
     * Child pages pass mapType 0, 1 or 2 and receive the current network's map.
     */
    HashMap<String, Pair<Integer, Integer>> getSelectedMap(int mapType) {
        return getCaptionMap(currentSocialNetwork, mapType);
    }

    /**
     * timeType 1 selects the post time; any other value the delete time.
     */
    public Date getTime(int timeType) {
        return timeType == 1 ? ddItemBean.getPostTime() : ddItemBean.getDeleteTime();
    }

    public String getTimeZoneId() {
        return ddItemBean.getTimeZoneID();
    }

    boolean isGridCrop() {
        return ddItemBean.isGridCrop();
    }

    /**
     * Best-time suggestions only for page types 1 and 3, and only when
     * AccountHelper.currentIsInstagram() holds.
     */
    boolean showBestTime() {
        if (!AccountHelper.currentIsInstagram()) {
            return false;
        }
        return mPageType == 1 || mPageType == 3;
    }

    /**
     * The confirmation text differs for type 1 and other items; confirming runs delete.
     */
    private void showDeleteDialog() {
        DialogHelper.confirm(baseAty, R.string.text_ok, R.string.toolbar_cancel, ddItemBean.getType() == 1 ? R.string.delete_media_dialog : R.string.delete_schedule_dialog, () -> delete());
    }

    @Override
    public void cellOnClick() {
    }

    @Override
    public boolean hasOpenStoryMedia() {
        return false;
    }

    /**
     * The board is cleared whenever the first selected network-5 account id differs from the last
     * one seen; an empty network-5 selection leaves both the board and pinterestPK untouched.
     */
    @Override
    public void onAccountChange() {
        ArrayList<Integer> pinIds = addAccountCell.getSelectedAccounts4Platform(5);
        if (!pinIds.isEmpty() && pinIds.get(0) != pinterestPK) {
            removePinBoard();
            pinterestPK = pinIds.get(0);
        }
        checkPlatformChange(false);
    }

    @Override
    public int conformInstagramMedia() {
        return 0;
    }

    /**
     * Last raw network set from the picker; it starts empty, so the first checkPlatformChange
     * proceeds unless the picker reports an empty set.
     */
    private Set<Integer> platformTypesRaw = new HashSet<>();
    /**
     * Returns early when the raw set is unchanged. Networks present now, absent before and never
     * seeded are marked; then the tabs are refreshed or, if the current network was deselected,
     * the first of getNextPlatform's order becomes current. Finally the text and maps of
     * focusPlatform, the network current on entry, are copied into each marked one. E.g. current
     * 1, a network-4 account is added: the Tw field receives the network 1 caption and its maps
     * gain the network 1 entries.
     */
    private void checkPlatformChange(boolean init) {
        Set<Integer> newPlatformTypesRaw = addAccountCell.getSelectedAccountsPlatformTypeRaw();
        if (newPlatformTypesRaw.equals(platformTypesRaw)) {
            return;
        }
        platformTypesRaw = newPlatformTypesRaw;

        Set<Integer> newPlatformTypes = addAccountCell.getSelectedAccountsPlatformType();
        boolean copyCaption2Fb = false, copyCaption2Ins = false, copyCaption2Tw = false, copyCaption2Pin = false,
                copyCaption2Lk = false, copyCaption2Gb = false, copyCaption2Threads = false;
        if (!init) {
            if (newPlatformTypes.contains(2) && !platformTypes.contains(2) && !hasCopyCaption2Fb) {
                hasCopyCaption2Fb = true;
                copyCaption2Fb = true;
            }
            if (newPlatformTypes.contains(1) && !platformTypes.contains(1) && !hasCopyCaption2Ins) {
                hasCopyCaption2Ins = true;
                copyCaption2Ins = true;
            }
            if (newPlatformTypes.contains(4) && !platformTypes.contains(4) && !hasCopyCaption2Tw) {
                hasCopyCaption2Tw = true;
                copyCaption2Tw = true;
            }
            if (newPlatformTypes.contains(5) && !platformTypes.contains(5) && !hasCopyCaption2Pin) {
                hasCopyCaption2Pin = true;
                copyCaption2Pin = true;
            }
            if (newPlatformTypes.contains(7) && !platformTypes.contains(7) && !hasCopyCaption2Lk) {
                hasCopyCaption2Lk = true;
                copyCaption2Lk = true;
            }
            if (newPlatformTypes.contains(10) && !platformTypes.contains(10) && !hasCopyCaption2Gb) {
                hasCopyCaption2Gb = true;
                copyCaption2Gb = true;
            }
            if (newPlatformTypes.contains(12) && !platformTypes.contains(12) && !hasCopyCaption2Threads) {
                hasCopyCaption2Threads = true;
                copyCaption2Threads = true;
            }
        }
        // Replaced before the focus check so changeTitlePlatform and getNextPlatform see the new
        // selection.
        platformTypes = newPlatformTypes;
        int focusPlatform = currentSocialNetwork;
        if (platformTypes.contains(focusPlatform)) {
            changeTitlePlatform(currentSocialNetwork);
            if (!init) {
                updateAddFragment(currentSocialNetwork);
                updateTimeFragment(currentSocialNetwork);
            }
        } else {
            int platformType = getNextPlatform(platformTypes);
            changePlatform(platformType);
        }

        // Read after any switch but from focusPlatform, so when the current network was just
        // deselected its field still serves as the source.
        String caption = getCaptionET(focusPlatform).getText().toString();
        HashMap<String, Pair<Integer, Integer>> map0 = getCaptionMap(focusPlatform, 0);
        HashMap<String, Pair<Integer, Integer>> map1 = getCaptionMap(focusPlatform, 1);
        HashMap<String, Pair<Integer, Integer>> map2 = getCaptionMap(focusPlatform, 2);
        if (copyCaption2Fb) {
            captionEtFb.setText(caption);
            // putAll merges rather than replaces, so entries already in the target maps remain
            // alongside the copied ones.
            selectedMapHistoryFb.putAll(map0);
            selectedMapSavedFb.putAll(map1);
            selectedMapSuggestFb.putAll(map2);
        }
        if (copyCaption2Ins) {
            contentEt.setText(caption);
            selectedMapHistory.putAll(map0);
            selectedMapSaved.putAll(map1);
            selectedMapSuggest.putAll(map2);
        }
        if (copyCaption2Tw) {
            captionEtTw.setText(caption);
            selectedMapHistoryTw.putAll(map0);
            selectedMapSavedTw.putAll(map1);
            selectedMapSuggestTw.putAll(map2);
        }
        if (copyCaption2Lk) {
            captionEtLk.setText(caption);
            selectedMapHistoryLk.putAll(map0);
            selectedMapSavedLk.putAll(map1);
            selectedMapSuggestLk.putAll(map2);
        }
        if (copyCaption2Pin) {
            captionEtPin.setText(caption);
            selectedMapHistoryPin.putAll(map0);
            selectedMapSavedPin.putAll(map1);
            selectedMapSuggestPin.putAll(map2);
        }
        if (copyCaption2Gb) {
            captionEtGb.setText(caption);
            selectedMapHistoryGb.putAll(map0);
            selectedMapSavedGb.putAll(map1);
            selectedMapSuggestGb.putAll(map2);
        }
        if (copyCaption2Threads) {
            captionEtThreads.setText(caption);
            selectedMapHistoryThreads.putAll(map0);
            selectedMapSavedThreads.putAll(map1);
            selectedMapSuggestThreads.putAll(map2);
        }
    }

    /**
     * Preference order 1, 2, 4, 10; a set holding none of these yields 7.
     */
    private int getNextPlatform(Set<Integer> platformTypes) {
        int platformType;
        if (platformTypes.contains(1)) {
            platformType = 1;
        } else if (platformTypes.contains(2)) {
            platformType = 2;
        } else if (platformTypes.contains(4)) {
            platformType = 4;
        } else if (platformTypes.contains(10)) {
            platformType = 10;
        } else {
            platformType = 7;
        }
        return platformType;
    }

    /**
     * Several items pass only when none is a video; a single item or an empty list always passes.
     */
    @Override
    public boolean conformFacebookMedia() {
        if (mediaList.size() > 1) {
            for (Media m : mediaList) {
                if (m.isVideo()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 0 when acceptable, 1 for more than four items or any video among several, 2 for a single
     * item whose duration exceeds MAX_DURATION_TWITTER_POST times 1000. E.g. five images give 1,
     * an image plus a video give 1, one overlong video gives 2.
     */
    @Override
    public int conformTwitterMedia() {
        if (mediaList.size() > 4) {
            return 1;
        } else if (mediaList.size() > 1) {
            for (Media m : mediaList) {
                if (m.isVideo()) {
                    return 1;
                }
            }
        } else if (mediaList.size() == 1 && mediaList.get(0).duration > Constant.MAX_DURATION_TWITTER_POST * 1000.0F) {
            return 2;
        }
        return 0;
    }

    /**
     * Same codes as conformTwitterMedia but up to nine items are allowed and there is no duration
     * check; ten items give 1.
     */
    @Override
    public int conformLinkedInMedia() {
        if (mediaList.size() > 9) {
            return 1;
        } else if (mediaList.size() > 1) {
            for (Media m : mediaList) {
                if (m.isVideo()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * A single image or an empty list gives 0; several items, or one video, give 1.
     */
    @Override
    public int conformMyBusinessMedia() {
        if (mediaList.size() > 1) {
            return 1;
        } else if (mediaList.size() == 1 && mediaList.get(0).isVideo()) {
            return 1;
        }
        return 0;
    }

    /**
     * Delegates to the extras page; false before the pager exists.
     */
    @Override
    public boolean checkHasProduct() {
        if (pagerAdapter != null) {
            return ((AddFragment)pagerAdapter.getItem(2)).hasTagProduct();
        }
        return false;
    }

    @Override
    public boolean isDifferentTimeMode() {
        return false;
    }

    CCEditText getCurrentCaptionEt() {
        return getCaptionET(currentSocialNetwork);
    }

    /**
     * Propagates the caption to the other selected networks only while the user is still on the
     * starting network. The first call from any other network sets ignoreCopyCaption, after which
     * no call copies again, even back on the starting network.
     */
    void checkCopyCaption() {
        int currentSocialNetwork = this.currentSocialNetwork;
        if (!ignoreCopyCaption) {
            if (initSocialNetwork == currentSocialNetwork) {
                Utility.copyCaption2OtherPlatforms(getCaptionEtMap(), currentSocialNetwork);
            } else {
                ignoreCopyCaption = true;
            }
        }
    }

    /**
     * Built from platformTypes, so only selected networks are included, the current one among
     * them.
     */
    private Map<Integer, EditText> getCaptionEtMap() {
        Map<Integer, EditText> ets = new HashMap<>();
        for (int pt : platformTypes) {
            EditText et = getCaptionET(pt);
            ets.put(pt, et);
        }
        return ets;
    }

    /**
     * Codes 2, 4, 1, 5, 10 and 12 map to their own fields; every other code, 7 included, maps to
     * the Lk field.
     */
    private CCEditText getCaptionET(int socialNetwork) {
        if (socialNetwork == 2) {
            return captionEtFb;
        } else if (socialNetwork == 4) {
            return captionEtTw;
        } else if (socialNetwork == 1) {
            return contentEt;
        } else if (socialNetwork == 5) {
            return captionEtPin;
        } else if (socialNetwork == 10) {
            return captionEtGb;
        } else if (socialNetwork == 12) {
            return captionEtThreads;
        } else {
            return captionEtLk;
        }
    }

    /**
     * Unknown network codes fall back to the Lk maps, matching getCaptionET, and any mapType other
     * than 0 or 1 gives the Suggest map.
     */
    private HashMap<String, Pair<Integer, Integer>> getCaptionMap(int socialNetwork, int mapType) {
        if (socialNetwork == 2) {
            if (mapType == 0) {
                return selectedMapHistoryFb;
            } else if (mapType == 1) {
                return selectedMapSavedFb;
            } else {
                return selectedMapSuggestFb;
            }
        } else if (socialNetwork == 4) {
            if (mapType == 0) {
                return selectedMapHistoryTw;
            } else if (mapType == 1) {
                return selectedMapSavedTw;
            } else {
                return selectedMapSuggestTw;
            }
        } else if (socialNetwork == 1) {
            if (mapType == 0) {
                return selectedMapHistory;
            } else if (mapType == 1) {
                return selectedMapSaved;
            } else {
                return selectedMapSuggest;
            }
        } else if (socialNetwork == 5) {
            if (mapType == 0) {
                return selectedMapHistoryPin;
            } else if (mapType == 1) {
                return selectedMapSavedPin;
            } else {
                return selectedMapSuggestPin;
            }
        } else if (socialNetwork == 10) {
            if (mapType == 0) {
                return selectedMapHistoryGb;
            } else if (mapType == 1) {
                return selectedMapSavedGb;
            } else {
                return selectedMapSuggestGb;
            }
        } else if (socialNetwork == 12) {
            if (mapType == 0) {
                return selectedMapHistoryThreads;
            } else if (mapType == 1) {
                return selectedMapSavedThreads;
            } else {
                return selectedMapSuggestThreads;
            }
        } else {
            if (mapType == 0) {
                return selectedMapHistoryLk;
            } else if (mapType == 1) {
                return selectedMapSavedLk;
            } else {
                return selectedMapSuggestLk;
            }
        }
    }

    /**
     * With one network the whole tab row is hidden and the picker gets -1; with more, each
     * selected network's tab is shown and the current one gets a selected icon and visible
     * underline. The add button shows only for two to five networks, hidden with one or six.
     */
    private void changeTitlePlatform(int currentSocialNetwork) {
        if (platformTypes.size() == 1) {
            insContainer.setVisibility(View.GONE);
            fbContainer.setVisibility(View.GONE);
            twContainer.setVisibility(View.GONE);
            lkContainer.setVisibility(View.GONE);
            pinContainer.setVisibility(View.GONE);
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

            insIcon.setSelected(currentSocialNetwork == 1);
            fbIcon.setSelected(currentSocialNetwork == 2);
            twIcon.setSelected(currentSocialNetwork == 4);
            pinIcon.setSelected(currentSocialNetwork == 5);
            lkIcon.setSelected(currentSocialNetwork == 7);
            gbIcon.setSelected(currentSocialNetwork == 10);
            threadsIcon.setSelected(currentSocialNetwork == 12);

            insLine.setVisibility(currentSocialNetwork == 1 ? View.VISIBLE : View.INVISIBLE);
            fbLine.setVisibility(currentSocialNetwork == 2 ? View.VISIBLE : View.INVISIBLE);
            twLine.setVisibility(currentSocialNetwork == 4 ? View.VISIBLE : View.INVISIBLE);
            pinLine.setVisibility(currentSocialNetwork == 5 ? View.VISIBLE : View.INVISIBLE);
            lkLine.setVisibility(currentSocialNetwork == 7 ? View.VISIBLE : View.INVISIBLE);
            gbLine.setVisibility(currentSocialNetwork == 10 ? View.VISIBLE : View.INVISIBLE);
            threadsLine.setVisibility(currentSocialNetwork == 12 ? View.VISIBLE : View.INVISIBLE);
            addAccountCell.setShowSocialNetwork(currentSocialNetwork);
        }
        addPlatformIcon.setVisibility(platformTypes.size() > 1 && platformTypes.size() < 6 ? View.VISIBLE : View.GONE);
    }

    /**
     * currentSocialNetwork is set first because the caption page and getSelectedMap read it during
     * the updates that follow. The first tab is titled R.string.tweet for network 4 and the
     * caption label otherwise.
     */
    private void changePlatform(int currentSocialNetwork) {
        this.currentSocialNetwork = currentSocialNetwork;
        BadgeTab tab = mTabLayout.getTabCustomViewAt(0);
        if (tab != null) {
            tab.setTabText(getString(currentSocialNetwork == 4 ? R.string.tweet : R.string.toolbar_caption));
        }
        updateCaptionPart(currentSocialNetwork);
        updateCaptionFragment();
        refreshRecyclerView(false);
        updateAddFragment(currentSocialNetwork);
        updateTimeFragment(currentSocialNetwork);
        changeTitlePlatform(currentSocialNetwork);
    }

    /**
     * Exactly one caption field is visible; network 5 shows its container with the title, and
     * network 2 shows no counter here.
     */
    private void updateCaptionPart(int currentSocialNetwork) {
        contentEt.setVisibility(currentSocialNetwork == 1 ? View.VISIBLE : View.GONE);
        captionEtFb.setVisibility(currentSocialNetwork == 2 ? View.VISIBLE : View.GONE);
        captionEtTw.setVisibility(currentSocialNetwork == 4 ? View.VISIBLE : View.GONE);
        captionEtLk.setVisibility(currentSocialNetwork == 7 ? View.VISIBLE : View.GONE);
        captionPinCt.setVisibility(currentSocialNetwork == 5 ? View.VISIBLE : View.GONE);
        captionEtGb.setVisibility(currentSocialNetwork == 10 ? View.VISIBLE : View.GONE);
        captionEtThreads.setVisibility(currentSocialNetwork == 12 ? View.VISIBLE : View.GONE);

        leftHashTv.setVisibility(currentSocialNetwork == 1 ? View.VISIBLE : View.GONE);
        twitterLeftChars.setVisibility(currentSocialNetwork == 4 ? View.VISIBLE : View.GONE);
        linkedinLeftChars.setVisibility(currentSocialNetwork == 7 ? View.VISIBLE : View.GONE);
        pinLeftChars.setVisibility(currentSocialNetwork == 5 ? View.VISIBLE : View.GONE);
        gbLeftChars.setVisibility(currentSocialNetwork == 10 ? View.VISIBLE : View.GONE);
        threadsLeftChars.setVisibility(currentSocialNetwork == 12 ? View.VISIBLE : View.GONE);
    }

    private void updateCaptionFragment() {
        if (pagerAdapter != null) {
            ((CaptionFragment)pagerAdapter.getItem(0)).updateSelectedMap4RV();
        }
    }

    private void updateAddFragment(int currentSocialNetwork) {
        if (pagerAdapter != null) {
            ((AddFragment)pagerAdapter.getItem(2)).onPlatformChange(currentSocialNetwork);
        }
    }

    private void updateTimeFragment(int currentSocialNetwork) {
        if (pagerAdapter != null) {
            ((TimeFragment)pagerAdapter.getItem(1)).onPlatformChange(currentSocialNetwork);
        }
    }

    /**
     * Passing null makes saveData's board check fail until a new board is chosen while network 5
     * is selected.
     */
    private void removePinBoard() {
        if (pagerAdapter != null) {
            ((AddFragment)pagerAdapter.getItem(2)).updateBoard(null);
        }
    }

    /**
     * Type 1 items are removed locally at once; type 2 items are deleted on the server first and
     * removed in the callback; other types do nothing.
     */
    private void delete() {
        long itemId = ddItemBean.getId();
        int type = ddItemBean.getType();
        if (type == 1) {
            removeData(itemId);
        } else if (type == 2) {
            // checkResult is true on page type 1: a server error is shown there and the item
            // stays; on other pages the item is removed locally even when the server call fails.
            deleteFromServer((int) itemId, mPageType == 1, data -> removeData(itemId));
        }
    }

    /**
     * On bulk pages the activity removes the item and no Realm row is deleted here; on pages 1 and
     * 2 the host list drops it first, then the row is deleted.
     */
    private void removeData(long itemId) {
        if (mPageType == 3) {
            ((BulkScheduleActivity)baseAty).removeItem(itemId);
            dismiss();
            return;
        }

        if (mPageType == 1) {
            ((DragAndDropActivity) baseAty).removeItem(itemId);
        } else if (mPageType == 2) {
            ((UploadFailedFragment) getTargetFragment()).removeItem(itemId);
        }
        RealmUtils.deleteData(DDItemBean.class, "id", itemId);
        dismiss();
    }

    /**
     * The request runs on the io scheduler; the later subscribeOn puts subscription, and so the
     * loading indicator in doOnSubscribe, on the main thread, where results are also observed.
     * Success removes the id from preset history before calling back; the disposable goes to the
     * activity.
     */
    private void deleteFromServer(int id, boolean checkResult, BaseFragment.SimpleCallback callback2) {
        Disposable subscription = ApiService.get().retrofit().create(PostsApi.class)
                .deleteSchedule(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> baseAty.showLoading(null, s))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    baseAty.hideLoading();
                    Utility.removePresetHistory(id);
                    callback2.onBack(null);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        baseAty.hideLoading();
                        if (checkResult) {
                            baseAty.showError(message.message);
                        } else {
                            callback2.onBack(null);
                        }
                    }
                });
        baseAty.add(subscription);
    }

    /**
     * Error icons are reset, then the first failing check shows its message and icon and stops:
     * network 1 hash overflow, then 4, 7, 10, 12 and 5 length overflows, then the network 5
     * website and board, then the post time. Only selected networks are checked.
     */
    private void saveData() {
        insErrorIcon.setVisibility(View.INVISIBLE);
        fbErrorIcon.setVisibility(View.INVISIBLE);
        twErrorIcon.setVisibility(View.INVISIBLE);
        lkErrorIcon.setVisibility(View.INVISIBLE);
        pinErrorIcon.setVisibility(View.INVISIBLE);
        gbErrorIcon.setVisibility(View.INVISIBLE);
        threadsErrorIcon.setVisibility(View.INVISIBLE);
        if (platformTypes.contains(1) && contentEt.isOverflow()) {
            baseAty.showError(getString(R.string.dialog_comment_overflow));
            insErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(4) && isTwitterOverflow) {
            baseAty.showError(getString(R.string.twitter_caption_overflow));
            twErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(7) && isLinkedinOverflow) {
            baseAty.showError(getString(R.string.linkedin_caption_overflow));
            lkErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(10) && isGbOverflow) {
            baseAty.showError(getString(R.string.caption_overflow, 1000, getString(R.string.my_business)));
            gbErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(12) && isThreadsOverflow) {
            baseAty.showError(getString(R.string.caption_overflow, 500, getString(R.string.threads)));
            threadsErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(5) && isPinOverflow) {
            baseAty.showError(getString(R.string.caption_overflow, 800, getString(R.string.text_pinterest)));
            pinErrorIcon.setVisibility(View.VISIBLE);
            return;
        }
        if (platformTypes.contains(5)) {
            if (pagerAdapter != null) {
                AddFragment addFragment = (AddFragment)pagerAdapter.getItem(2);
                String url = addFragment.getDescWebsite();
                // An empty website passes; any other text must satisfy SU.isURL.
                if (!url.isEmpty() && !SU.isURL(url)) {
                    baseAty.showError(R.string.invalid_url);
                    pinErrorIcon.setVisibility(View.VISIBLE);
                    return;
                }

                PinBoard board = addFragment.getPinBoard();
                if (board == null) {
                    baseAty.showError(R.string.no_board);
                    pinErrorIcon.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        if (pagerAdapter != null) {
            TimeFragment timeFragment = (TimeFragment) pagerAdapter.getItem(1);
            TimeData timeData = timeFragment.getTimeData();
            // A null TimeData skips the time checks. A missing post time offers to open the time
            // tab or to save without one through the negative button.
            if (timeData != null) {
                Date postTime = timeData.getPostTime();
                if (postTime == null) {
                    DialogHelper.showDialogTwoButton(getActivity(), R.string.add_post_time, R.string.later_2, R.string.add_post_time_note,
                            new DialogHelper.DialogCallback() {
                        @Override
                        public void onButtonPosiClick() {
                            viewPager.setCurrentItem(1);
                        }

                        @Override
                        public void onButtonNegaClick() {
                            saveDataAction();
                        }
                    });
                    return;
                } else {
                    // A past time is rejected, e.g. 10:00 chosen at 10:05; a time equal to now
                    // passes because the test is strictly less than.
                    if (postTime.getTime() < System.currentTimeMillis()) {
                        baseAty.showError(getString(R.string.text_time_invaild));
                        return;
                    }
                }
            }
        }
        saveDataAction();
    }

    /**
     * All item edits happen inside one Realm transaction; the upload or re-upload below starts
     * only after it has committed.
     */
    private void saveDataAction() {
        realm.executeTransaction(r -> {
            int[] publisherIds = getSelectedAccounts();
            // Accounts are written only when the picker was shown; otherwise the item keeps its
            // publishers.
            if (addAccountCell.getVisibility() == View.VISIBLE) {
                ddItemBean.setAccountPKs(publisherIds);
            }

            String caption4Ins = getCaption();
            String caption4Fb = getCaptionFb();
            String caption4Tw = getCaptionTw();
            String caption4Lk = getCaptionLk();
            String caption4Pin = getCaptionPin();
            String caption4Gb = getCaptionGb();
            String caption4Threads = getCaptionThreads();
            // In bulk mode one caption serves all networks: the current network's text overwrites
            // the Ins, Fb, Tw, Lk, Pin and Gb variables, e.g. on network 4 they all take the Tw
            // text.
            if (mPageType == 3) {
                switch (currentSocialNetwork) {
                    case 1: {
                        caption4Fb = caption4Ins;
                        caption4Tw = caption4Ins;
                        caption4Lk = caption4Ins;
                        caption4Pin = caption4Ins;
                        caption4Gb = caption4Ins;
                        break;
                    }
                    case 2: {
                        caption4Ins = caption4Fb;
                        caption4Tw = caption4Fb;
                        caption4Lk = caption4Fb;
                        caption4Pin = caption4Fb;
                        caption4Gb = caption4Fb;
                        break;
                    }
                    case 4: {
                        caption4Ins = caption4Tw;
                        caption4Fb = caption4Tw;
                        caption4Lk = caption4Tw;
                        caption4Pin = caption4Tw;
                        caption4Gb = caption4Tw;
                        break;
                    }
                    case 7: {
                        caption4Ins = caption4Lk;
                        caption4Fb = caption4Lk;
                        caption4Tw = caption4Lk;
                        caption4Pin = caption4Lk;
                        caption4Gb = caption4Lk;
                        break;
                    }
                    case 5: {
                        caption4Ins = caption4Pin;
                        caption4Fb = caption4Pin;
                        caption4Tw = caption4Pin;
                        caption4Lk = caption4Pin;
                        caption4Gb = caption4Pin;
                        break;
                    }
                    case 10: {
                        caption4Ins = caption4Gb;
                        caption4Fb = caption4Gb;
                        caption4Tw = caption4Gb;
                        caption4Lk = caption4Gb;
                        caption4Pin = caption4Gb;
                        break;
                    }
                    case 12: {
                        caption4Ins = caption4Threads;
                        caption4Fb = caption4Threads;
                        caption4Tw = caption4Threads;
                        caption4Lk = caption4Threads;
                        caption4Pin = caption4Threads;
                        caption4Gb = caption4Threads;
                        break;
                    }
                }
            }

            ddItemBean.setCaption(caption4Ins);
            ddItemBean.setCaptionFb(caption4Fb);
            ddItemBean.setCaptionTw(caption4Tw);
            ddItemBean.setCaptionLk(caption4Lk);
            ddItemBean.setCaptionPin(caption4Pin);
            ddItemBean.setCaptionGb(caption4Gb);
            ddItemBean.setCaptionThreads(caption4Threads);
            ddItemBean.setTitle(titleEtPin.getText().toString());

            // Media is rewritten only after an edit; a type 2 item also gets editType 2, which the
            // check further down does not lower to 1.
            if (hasChangeMedia) {
                ddItemBean.setMediaList(Media2.media1To2(mediaList, r));

                if (ddItemBean.getType() == 2) {
                    ddItemBean.setEditType(2);
                }
            }

            if (pagerAdapter != null) {
                TimeFragment timeFragment = ((TimeFragment)pagerAdapter.getItem(1));
                TimeData timeData = timeFragment.getTimeData();
                if (timeData != null) {
                    ddItemBean.setPostTime(timeData.getPostTime());
                    ddItemBean.setDeleteTime(timeData.getDeleteTime());
                    ddItemBean.setTimeZoneID(timeData.getTimeZone().getID());
                }

                // features
                int bestTimeType = timeFragment.useBestTime();
                // A result of 0 leaves the best-time feature flag untouched; 1 records it as used
                // and any other value as not used.
                if (bestTimeType != 0) {
                    ddItemBean.extraData_setUseFeature("best_time", bestTimeType == 1);
                }

                AddFragment addFragment = (AddFragment)pagerAdapter.getItem(2);
                // Extras are written only once the extras page reports createComplete, so the
                // stored location, tags, comments and board are left alone when it has not.
                if (addFragment.createComplete) {
                    Location location = addFragment.getLocation();
                    if (location != null) {
                        ddItemBean.setLocation(location.createRealmObject(r));
                    } else {
                        ddItemBean.setLocation(null);
                    }

                    List<List<UserTag>> userTagLists = addFragment.getUserTags();
                    List<List<TagProduct>> tagProductLists = addFragment.getProducts();
                    boolean hasTags = userTagLists != null;
                    boolean hasProducts = tagProductLists != null;
                    List<Media2> mediaList = ddItemBean.getMediaList();
                    // Tags and products are matched to media by position, so the lists from the
                    // extras page must line up with the item's media list, which may have just
                    // been replaced above.
                    for (int i = 0; i < mediaList.size(); i++) {
                        Media2 media2 = mediaList.get(i);
                        if (media2 != null) {
                            if (hasTags) {
                                media2.setUserTags(UserTag2.tag1ToTag2(userTagLists.get(i), r));
                            }
                            if (hasProducts) {
                                media2.setProducts(TagProduct.createManagedRealmList(r, tagProductLists.get(i)));
                            }
                        }
                    }

                    String commentIns = addFragment.getFirstComment();
                    String commentFb = addFragment.getFirstCommentFb();
                    String commentTw = addFragment.getFirstCommentTw();
                    String commentLk = addFragment.getFirstCommentLk();
                    String commentThreads = addFragment.getFirstCommentThreads();
                    // In bulk mode the current network's first comment overwrites the others among
                    // 1, 2, 4 and 7, and network 12's case copies its comment into all four; with
                    // 5 or 10 current the comments stay as entered.
                    if (mPageType == 3) {
                        switch (currentSocialNetwork) {
                            case 1: {
                                commentFb = commentIns;
                                commentTw = commentIns;
                                commentLk = commentIns;
                                break;
                            }
                            case 2: {
                                commentIns = commentFb;
                                commentTw = commentFb;
                                commentLk = commentFb;
                                break;
                            }
                            case 4: {
                                commentIns = commentTw;
                                commentFb = commentTw;
                                commentLk = commentTw;
                                break;
                            }
                            case 7: {
                                commentIns = commentLk;
                                commentFb = commentLk;
                                commentTw = commentLk;
                                break;
                            }
                            case 12: {
                                commentIns = commentThreads;
                                commentFb = commentThreads;
                                commentTw = commentThreads;
                                commentLk = commentThreads;
                                break;
                            }
                        }
                    }
                    ddItemBean.setFirstComment(commentIns);
                    ddItemBean.setFirstCommentFb(commentFb);
                    ddItemBean.setFirstCommentTw(commentTw);
                    ddItemBean.setFirstCommentLk(commentLk);
                    ddItemBean.setFirstCommentThreads(commentThreads);

                    // story
                    ddItemBean.setStoryMedia(null);

                    ddItemBean.setDescWebsite(addFragment.getDescWebsite());
                    PinBoard board = addFragment.getPinBoard();
                    // Without a board only the id is cleared; the stored name remains.
                    if (board != null) {
                        ddItemBean.setBoardId(board.id);
                        ddItemBean.setBoardName(board.name);
                    } else {
                        ddItemBean.setBoardId(null);
                    }

                    // Missing extra data or Threads settings are created so the reply control has
                    // a place, and the whole object is written back through setExtraDataObj.
                    PostExtraData postExtraData = ddItemBean.getExtraDataObj();
                    if (postExtraData == null) {
                        postExtraData = new PostExtraData();
                    }
                    if (postExtraData.threads == null) {
                        postExtraData.threads = new ThreadsSettings();
                    }
                    postExtraData.threads.reply_control = addFragment.getReplyControl();
                    ddItemBean.setExtraDataObj(postExtraData);
                }
            }

            // A type 2 item edited without a media change is marked editType 1.
            if (ddItemBean.getType() == 2 && ddItemBean.getEditType() == 0) {
                ddItemBean.setEditType(1);
            }

            // Bulk pages update their list and dismiss; page 1 type 1 shows success and refreshes
            // the host; page 1 type 2 is marked confirmed and the dialog stays for the upload;
            // page 2 dismisses and marks it confirmed.
            if (mPageType == 3) {
                ((BulkScheduleActivity)baseAty).updateItem(r, ddItemBean.getId());
                dismiss();
            } else if (mPageType == 1) {
                if (ddItemBean.getType() == 1) {
                    updateDDPage(false);
                } else {
                    ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
                    r.copyToRealmOrUpdate(ddItemBean);
                }
            } else if (mPageType == 2) {
                dismiss();
                ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
            }
        });
        // The loading dialog stays until MyReceiver sees progress 100 or an error for this id.
        if (mPageType == 1 && ddItemBean.getType() == 2) {
            baseAty.showLoading(null, dialogInterface -> {

            });

            UploadService.addTask(baseAty, new long[]{ddItemBean.getId()});
        } else if (mPageType == 2) {
            ((UploadFailedFragment)getTargetFragment()).reUpload(ddItemBean.getId());
        }
    }

    /**
     * Called after local saves and after an upload finishes. It dismisses, then tells the host
     * whether to show loading (only when asked and editType is 2), whether a type 1 item has a
     * post time, and the id for type 2 items or 0 otherwise.
     */
    private void updateDDPage(boolean showLoading) {
        Toast.makeText(baseAty, R.string.text_success, Toast.LENGTH_SHORT).show();
        dismiss();
        int type = ddItemBean.getType();
        long id = 0;
        ((DragAndDropActivity)baseAty).updateContent(showLoading && ddItemBean.getEditType() == 2,
                type == 1 && ddItemBean.getPostTime() != null,
                type == 2 ? ddItemBean.getId() : id);
    }

    /**
     * Rebuilds the preview from the first item: play icon only for a single item of type 2, album
     * badge for more than one; the extras page's tags and products are reset for the new list.
     * Needs a non-empty list and an existing pager.
     */
    private void updateView() {
        int size = mediaList.size();
        Media media = mediaList.get(0);
        showPreImage(media.coverUrl, size == 1 && media.type == 2, size > 1);
        ((AddFragment)pagerAdapter.getItem(2)).setupTagAndProduct(mediaList, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Image and video editor results. With changeMedia and one path the matching editor
            // opens again for that file (type 1 as image, others as video) and its result returns
            // here; otherwise mediaList is rebuilt from the returned paths. hasChangeMedia is set
            // in every branch.
            if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT) {
                ArrayList<String> pathList = data.getStringArrayListExtra("result_data");
                ArrayList<Integer> typeList = data.getIntegerArrayListExtra("result_type");
                ArrayList<String> coverPathList = data.getStringArrayListExtra("cover_path");
                ArrayList<MediaExtraData> mediaExtraDataList = data.getParcelableArrayListExtra("mediaExtraDatas");

                boolean changeMedia = data.getBooleanExtra("changeMedia", false);
                if (changeMedia) {
                    if (pathList.size() == 1) {
                        if (typeList.get(0) == 1) {
                            GPUImageActivityKt.filterImage(this, pathList.get(0), mediaExtraDataList.get(0), false, true);
                        } else {
                            GPUVideoActivity1.editVideoShowChangeMedia(this, pathList.get(0), coverPathList.get(0), mediaExtraDataList.get(0), true, false);
                        }
                    } else {
                        mediaList = Media.createFromPaths(pathList, coverPathList, typeList, mediaExtraDataList);
                        updateView();
                    }
                } else {
                    mediaList = Media.createFromPaths(pathList, coverPathList, typeList, mediaExtraDataList);
                    updateView();
                }
                hasChangeMedia = true;
            } else if (requestCode == REQ_MEDIA_PREVIEW) {
                mediaList = data.getParcelableArrayListExtra("medias");
                hasChangeMedia = true;
                updateView();
            } else if (requestCode == REQ_CAPTION_INPUT) {
                String caption = data.getStringExtra("caption");
                String jsonHistory = data.getStringExtra("map_history");
                String jsonSaved = data.getStringExtra("map_saved");
                String jsonSuggest = data.getStringExtra("map_suggest");
                // Only the current network's field and maps take the result; each map is cleared
                // before putAll so selections removed in the editor disappear here too.
                if (currentSocialNetwork == 1) {
                    contentEt.setTextCC(caption);
                    selectedMapHistory.clear();
                    selectedMapHistory.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSaved.clear();
                    selectedMapSaved.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggest.clear();
                    selectedMapSuggest.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 2) {
                    captionEtFb.setTextCC(caption);
                    selectedMapHistoryFb.clear();
                    selectedMapHistoryFb.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedFb.clear();
                    selectedMapSavedFb.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestFb.clear();
                    selectedMapSuggestFb.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 4) {
                    captionEtTw.setTextCC(caption);
                    selectedMapHistoryTw.clear();
                    selectedMapHistoryTw.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedTw.clear();
                    selectedMapSavedTw.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestTw.clear();
                    selectedMapSuggestTw.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 5) {
                    captionEtPin.setTextCC(caption);
                    selectedMapHistoryPin.clear();
                    selectedMapHistoryPin.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedPin.clear();
                    selectedMapSavedPin.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestPin.clear();
                    selectedMapSuggestPin.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 7) {
                    captionEtLk.setTextCC(caption);
                    selectedMapHistoryLk.clear();
                    selectedMapHistoryLk.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedLk.clear();
                    selectedMapSavedLk.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestLk.clear();
                    selectedMapSuggestLk.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 10) {
                    captionEtGb.setTextCC(caption);
                    selectedMapHistoryGb.clear();
                    selectedMapHistoryGb.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedGb.clear();
                    selectedMapSavedGb.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestGb.clear();
                    selectedMapSuggestGb.putAll(SU.jsonToObj(jsonSuggest));
                } else if (currentSocialNetwork == 12) {
                    captionEtThreads.setTextCC(caption);
                    selectedMapHistoryThreads.clear();
                    selectedMapHistoryThreads.putAll(SU.jsonToObj(jsonHistory));
                    selectedMapSavedThreads.clear();
                    selectedMapSavedThreads.putAll(SU.jsonToObj(jsonSaved));
                    selectedMapSuggestThreads.clear();
                    selectedMapSuggestThreads.putAll(SU.jsonToObj(jsonSuggest));
                }
                // The list is told whether the editor saved a new caption, then the caption may
                // propagate to the other networks.
                refreshRecyclerView(data.getBooleanExtra("hasSavedNewCaption", false));
                checkCopyCaption();
            } else if (requestCode == REQ_TITLE_INPUT) {
                String title = data.getStringExtra("caption");
                titleEtPin.setText(title);
                titleHistoryPin = data.getStringExtra("map_history");
                titleSavedPin = data.getStringExtra("map_saved");
            }
        } else if (requestCode == REQ_CAPTION_INPUT) {
            // On a non-OK result the caption list is still refreshed if the editor saved a caption
            // before closing.
            if (data.getBooleanExtra("hasSavedNewCaption", false)) {
                refreshRecyclerView(true);
            }
        }
    }

    /**
     * Both actions compare the item id extra, read as -1 when absent, with this dialog's item id
     * and ignore other items.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "UploadService.action.progress.error": {
                    // An upload error for this item hides loading and reports failure but leaves
                    // the dialog open for another try.
                    long itemId = intent.getLongExtra("UploadService.extra.item.id", -1);
                    if (itemId == ddItemBean.getId()) {
                        baseAty.hideLoading();
                        baseAty.showError(R.string.text_upload_fail);
                    }
                    break;
                }
                case "UploadService.action.progress.update": {
                    long ddItemId = intent.getLongExtra("UploadService.extra.item.id", -1);
                    int progress = intent.getIntExtra("UploadService.extra.item.progress", -1);
                    // Intermediate progress values are ignored; only 100 ends the wait and
                    // refreshes the host through updateDDPage(true).
                    if (ddItemId == ddItemBean.getId() && progress == 100) {
                        baseAty.hideLoading();
                        updateDDPage(true);
                    }
                    break;
                }
            }
        }
    }
}
