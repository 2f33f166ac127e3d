/*
 * Runs the scheduling screen for a post. It reads everything the caller packed into the launching
 * Intent, hands it to a SchedulePresenter, and lets the user pick a time zone, post time, optional
 * delete time, repeat rule and advertising contact details before the toolbar's right text asks
 * the presenter to schedule. The two static startSchedule methods write the extras that initView
 * and the many getters read back, so the key strings on both sides must match. The presenter
 * refreshes the cells through the ScheduleContract.View callbacks and pulls form values through
 * the getters. Results from the time zone picker, RepeatActivity and the other-options page return
 * through onActivityResult and are pushed into the presenter.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.feature.schedulepost.adapter.BannerPagerAdapter;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Implements BestTimeCell.Callback so that a slot chosen in the best-time row arrives in
 * onTimeChange and becomes the post time.
 */
public class ScheduleActivity extends BaseActivity implements ScheduleContract.View, BestTimeCell.Callback {

    /**
     * Request codes that onActivityResult switches on, alongside OtherPageActivity.REQ_CODE_OTHER,
     * to tell which child screen returned.
     */
    public static final int REQ_PICK_TIME_ZONE = 2222;
    public static final int REQ_REPEAT = 2223;

    /**
     * Back finishes the activity with its transition; the right text triggers
     * mPresenter.schedulePost().
     */
    @BindView(R.id.schedule_toolbar)
    TextToolbar mToolbar;

    /**
     * Shows the selected zone's ID; tapping it lets the presenter open the time zone selector,
     * whose result returns under REQ_PICK_TIME_ZONE.
     */
    @BindView(R.id.item_time_zone_selector)
    ItemMoreTextCell mItemTimeZoneSelector;

    /**
     * Its right text is both the display of the chosen post time and the source that
     * showDateTimePickDialog parses back as the picker's default.
     */
    @BindView(R.id.item_post_time_selector)
    ItemMoreTextCell mItemPostTimeSelector;

    @BindView(R.id.item_more)
    ItemMoreTextCell mItemMore;

    @BindView(R.id.item_add_adv)
    ItemMoreTextCell mItemAddAdv;

    /**
     * Holds the advertising form and mVsEmpty; mItemAddAdv toggles between them, so the form is
     * hidden while mVsEmpty is the current child.
     */
    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.vs_empty)
    View mVsEmpty;

    /**
     * Visible only when the current publisher's status equals 1; any other status hides it.
     */
    @BindView(R.id.container_switch)
    RelativeLayout mContainerSwitch;

    @BindView(R.id.container_adv)
    RelativeLayout mContainerAdv;

    @BindView(R.id.et_input_email)
    EditText mEtInputEmail;

    @BindView(R.id.et_input_payment)
    EditText mEtInputPayment;

    @BindView(R.id.et_input_payment_symbol)
    Spinner mInputPaymentSymbol;

    @BindView(R.id.et_input_paypal)
    EditText mEtInputPaypal;

    @BindView(R.id.et_more)
    EditText mEtMore;

    /**
     * Kept in step with whether the email field holds a valid address; read by getAdvSwitch.
     */
    @BindView(R.id.sw)
    SwitchCompat mSw;

    /**
     * Delete time is set from the picker with type 2 and needs a premium check before the picker
     * opens.
     */
    @BindView(R.id.item_delete_time_selector)
    ItemMoreTextCell mItemDeleteTimeSelector;

    @BindView(R.id.schedule_repeat)
    ItemMoreTextCell repeatTv;

    /**
     * Offers preset times; shown only for accounts where AccountHelper.currentIsInstagram() is
     * true and checkPremiumPermission(20) passes, otherwise bestTimeCannotUseCell may stand in for
     * it.
     */
    @BindView(R.id.item_best_time)
    BestTimeCell mBestTimeCell;

    /**
     * Banner row shown only while the "preset_time" feature is unused and hasMoreThan5Posts holds;
     * tapping it opens showPresetBanner.
     */
    @BindView(R.id.schedule_banner_ct)
    View bannerContainer;

    @BindView(R.id.schedule_banner)
    TextView bannerTv;

    @BindView(R.id.schedule_best_cell)
    ItemLeftTextCell bestTimeCannotUseCell;

    /**
     * Created in initialize before any other setup touches it; setPresenter can replace it.
     */
    private ScheduleContract.Presenter mPresenter;
    /**
     * True when the current post time came from the best-time row, false once the user picks a
     * post time by hand; getPostExtraData turns it into the "best_time" feature.
     */
    private boolean useBestTime;
    /**
     * Read from the "pks" extra and passed both to the presenter and to RepeatActivity; null when
     * the caller passed null.
     */
    private int[] pks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before ButterKnife.bind can find the
        // annotated views, and initialize uses those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // The presenter must exist before initView, which feeds it Intent data and asks it to fill
        // the cells; bindClick comes last so listeners attach to fully set-up views.
        mPresenter = new SchedulePresenter(this);
        setupToolbar();
        initView();
        bindClick();
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.toolbar_title_schedule));
        mToolbar.setRightText(getString(R.string.text_done));
        mToolbar.setBackIconOnClickListener(view -> ActivityCompat.finishAfterTransition(ScheduleActivity.this));
        // The presenter collects the form through this view's getters when Done is pressed.
        mToolbar.setRightTextOnClickListener(view -> {
            mPresenter.schedulePost();
        });
    }

    @Override
    public void setPresenter(ScheduleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void initView() {
        // "flag_posted" is written false by the first startSchedule and true by the second,
        // selecting a new post versus an already posted one.
        boolean fromPost = getIntent().getBooleanExtra("flag_posted", false);
        if (!fromPost) {
            PostInputData data = getIntent().getParcelableExtra("flag_data");
            mPresenter.setData(data);
            mPresenter.setFromPostedData(false);
        } else {
            PostInputData data = getIntent().getParcelableExtra("flag_data");
            mPresenter.setData(data);
            Posted posted = getIntent().getParcelableExtra("posted_data");
            boolean fromInsRepost = fromInsRepost();
            mPresenter.setPostedData(posted, fromInsRepost);
            boolean edited = getIntent().getBooleanExtra("flag_already_edit", false);
            mPresenter.setEdited(edited);
            mPresenter.setFromPostedData(true);
        }
        pks = getIntent().getIntArrayExtra("pks");
        mPresenter.setPKs(pks);

        // The first comment is passed through unchanged; it may be null.
        mPresenter.setFirstComment(getIntent().getStringExtra("firstComment"));

        // With auto-fill times present, the cell setup below is skipped and the post is scheduled
        // at once with the supplied times, zones and default-time flags. The casts are unchecked
        // because getSerializableExtra returns a plain Serializable.
        ArrayList<Date> autoFillPostTime = (ArrayList<Date>) getIntent().getSerializableExtra("autoFillPostTime");
        if (autoFillPostTime != null) {
            ArrayList<TimeZone> autoFillTimeZone = (ArrayList<TimeZone>) getIntent().getSerializableExtra("autoFillTimeZone");
            ArrayList<Integer> isDefaultTimeFlag = getIntent().getIntegerArrayListExtra("isDefaultTimeFlag");
            boolean isDifferentTimeMode = getIntent().getBooleanExtra("isDifferentTimeMode", false);
            mPresenter.setAutoFillTimeData(autoFillPostTime, autoFillTimeZone, isDefaultTimeFlag, isDifferentTimeMode);
            mPresenter.schedulePost();
        } else {
            // Normal interactive path: the presenter fills the cells, then visibility and dividers
            // are set per account and settings.
            mPresenter.initView();
            if (getCurrentPubliship().publisher.status != 1) {
                mContainerSwitch.setVisibility(View.GONE);
            } else {
                mContainerSwitch.setVisibility(View.VISIBLE);
            }
            mItemAddAdv.downArrow();

            // Both conditions come from SettingHelper; showPresetBanner marks the feature used
            // when opened.
            if (SettingHelper.getInstance().isFeatureFirstUse("preset_time") && SettingHelper.getInstance().hasMoreThan5Posts()) {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerTv.setVisibility(View.VISIBLE);
                bannerContainer.setOnClickListener(v -> showPresetBanner());
            } else {
                // Without the banner, dividers are moved and the bottom shadow is hidden so the
                // rows keep a consistent look.
                bannerContainer.setVisibility(View.GONE);
                bannerTv.setVisibility(View.GONE);
                repeatTv.showDivider(2);
                findViewById(R.id.shadow_bottom).setVisibility(View.GONE);
                mItemAddAdv.hideDivider(1);
            }
            // Starts as "never"; showRepeatText overwrites it once a repeat rule is chosen.
            repeatTv.setRightText(getString(R.string.never));
            if (SettingHelper.getInstance().isReviewMode()) {
                repeatTv.setVisibility(View.GONE);
            }
            if (AccountHelper.currentIsInstagram()) {
                if (Utility.checkPremiumPermission(20)) {
                    mBestTimeCell.setVisibility(View.VISIBLE);
                    bestTimeCannotUseCell.setVisibility(View.GONE);
                    // The row is seeded with Utility.getBestTime and the presenter's current zone;
                    // setting the callback routes picks to onTimeChange.
                    mBestTimeCell.setupTimes(Utility.getBestTime(this), mPresenter.getTimeZone());
                    mBestTimeCell.setCallback(this);
                } else {
                    mBestTimeCell.setVisibility(View.GONE);
                    bestTimeCannotUseCell.setVisibility(View.VISIBLE);
                    // The disabled row runs the same level-20 permission check with its dialog
                    // when tapped, and its note icon explains the feature.
                    bestTimeCannotUseCell.setOnClickListener(v -> {
                        Utility.checkPremiumPermissionAndDialog(this, 20);
                    });
                    bestTimeCannotUseCell.setLeftTextColor(R.color.disableColor);
                    bestTimeCannotUseCell.setNoteIcon(R.mipmap.icon_note_small, view -> showOK(R.string.best_time_desc));
                }
            } else {
                mBestTimeCell.setVisibility(View.GONE);
                bestTimeCannotUseCell.setVisibility(View.GONE);
                // With no best-time row below, the post time cell needs its own bottom divider.
                mItemPostTimeSelector.showDivider(2);
            }
            int connectionSelected = AccountHelper.currentSocialNetwork();
            // these networks do not support a delete time
            if (connectionSelected == 1 || connectionSelected == 3 || connectionSelected == 12) {
                mItemDeleteTimeSelector.setVisibility(View.GONE);
            }
        }
    }

    private void showPresetBanner() {
        // Marked used as soon as the banner opens, whether or not the user pages through it.
        SettingHelper.getInstance().setFeatureHasUsed("preset_time");
        List<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.banner_img_1);
        ids.add(R.mipmap.banner_img_2);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_banner, null);
        ViewPager viewPager = contentView.findViewById(R.id.banner_vp);
        PageIndicator pageIndicator = contentView.findViewById(R.id.banner_indicator);
        TextView btn = contentView.findViewById(R.id.banner_ok);
        // Two local images are shown; the indicator is sized from ids, so adding an image needs no
        // other change here.
        viewPager.setAdapter(new BannerPagerAdapter(this, ids));
        pageIndicator.init(ids.size(), R.drawable.circle_white_indicator,
                R.drawable.circle_white_translucent_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with the visible page; the other two callbacks are not
                // needed.
                pageIndicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // false keeps MaterialDialog from wrapping the pager in a scroll view.
        builder.customView(contentView, false);
        MaterialDialog dialog = builder.show();
        // The button listener is attached after show() because it needs the dialog instance to
        // dismiss.
        btn.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Set while the email watcher changes the switch in code, so the switch listener skips its
     * error check during that change.
     */
    private boolean ignore;


    private void bindClick() {
        mItemTimeZoneSelector.setOnClickListener(view -> mPresenter.toTimeZoneSelector(ScheduleActivity.this));

        mItemPostTimeSelector.setOnClickListener(view -> showDateTimePickDialog(1));

        // Stops before opening the picker when checkPremiumPermissionAndDialog(this, 6) returns
        // false.
        mItemDeleteTimeSelector.setOnClickListener(view -> {
            if (!Utility.checkPremiumPermissionAndDialog(this, 6))
                return;
            showDateTimePickDialog(2);
        });
        // With two children, showPrevious and showNext each flip to the other one; checking for
        // mVsEmpty decides which direction reveals or hides the form.
        mItemAddAdv.setOnClickListener(view -> {
            if (mViewSwitcher.getCurrentView() == mVsEmpty) {
                mViewSwitcher.showPrevious();
            } else {
                mViewSwitcher.showNext();
            }
        });
        mItemMore.setOnClickListener(view -> mPresenter.toOtherPage(ScheduleActivity.this));

        mEtInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ignore = true;
                // The switch follows the raw text as it is typed: it turns on when SU.isEmail
                // accepts the text and off when an edit makes it invalid.
                mSw.setChecked(SU.isEmail(s.toString()));
                ignore = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only a user action reaches this check; turning the switch on with an invalid trimmed
        // email shows an error and flips it back, and that setChecked(false) re-enters here with b
        // false, which passes through.
        mSw.setOnCheckedChangeListener((compoundButton, b) -> {
            if (ignore) return;
            if (b && !SU.isEmail(mEtInputEmail.getText().toString().trim())) {
                showErrorTips(getString(R.string.text_error_email));
                mSw.setChecked(false);
            }
        });
        mInputPaymentSymbol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is the value given to the presenter, so the order of
                // the spinner's entries must match what the presenter expects.
                mPresenter.setPaymentSymbol(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        repeatTv.setOnClickListener(view -> {
                // Opens RepeatActivity with the current zone ID, repeat rule, post time, end date,
                // pks and custom rule; the answer comes back under REQ_REPEAT.
                RepeatActivity.startPage(ScheduleActivity.this, REQ_REPEAT,
                        mPresenter.getTimeZone().getID(),
                        mPresenter.getRepeatData(),
                        mPresenter.getPostTime(),
                        mPresenter.getRepeatEnd(),
                        pks, mPresenter.getCustomRepeat());
        });
    }

    @Override
    public void showTimeZone(TimeZone timeZone) {
        // Shows the zone's ID string, such as "Europe/London", rather than a display name.
        mItemTimeZoneSelector.setRightText(timeZone.getID());
    }

    // type 1 picks the post time, type 2 the delete time
    private void showDateTimePickDialog(int type) {
        // Picks the cell for this type; its text gives the dialog's default and receives the
        // chosen time.
        ItemMoreTextCell mItemPostTimeSelectorOther = type == 1 ?
                mItemPostTimeSelector : mItemDeleteTimeSelector;

        String time = mItemPostTimeSelectorOther.getRightText();
        TimeZone timeZone = mPresenter.getTimeZone();
        Calendar defaultTime = null;
        if (!TextUtils.isEmpty(time)) {
            // A non-empty cell is parsed back in the presenter's zone with parseStringToDate2, so
            // the cell's display format and that parser must agree.
            defaultTime = DateUtils.dateToCalendar(DateUtils.parseStringToDate2(time, timeZone), timeZone);
        } else {
            if (type == 2 && time.equals("")) {
                // An empty delete time defaults to the post time plus five minutes; an empty post
                // time leaves defaultTime null.
                defaultTime = Calendar.getInstance(timeZone);
                defaultTime.setTimeInMillis(mPresenter.getPostTime().getTime() + Constant.TIME_5_MINUTES);
            }
        }

        // Earliest time the picker offers: now plus five minutes for the post, the post time plus
        // five minutes for the delete.
        Calendar startLimit = Calendar.getInstance(timeZone);
        if (type == 1) {
            startLimit.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
        } else {
            startLimit.setTimeInMillis(mPresenter.getPostTime().getTime() + Constant.TIME_5_MINUTES);
        }

        ItemMoreTextCell item = mItemPostTimeSelectorOther;

        UiUtils.showDateTimePickerDialog(this, timeZone, defaultTime, type == 2, startLimit, s -> {
            // "-1" clears the time in both the cell and the presenter, and "0" changes nothing;
            // any other string is a chosen time parsed with parseStringToDate3.
            if ("-1".equals(s)) {
                item.setRightText("");
                mPresenter.setTime(null, type);
            } else if ("0".equals(s)) {

            } else {
                Date date = DateUtils.parseStringToDate3(s, timeZone);
                // The picked time is checked against the clock at confirm time, which can be later
                // than when the dialog's limit was computed.
                if (date.getTime() < System.currentTimeMillis()) {
                    showErrorTips(getString(R.string.text_time_invalid2));
                    return;
                }
                if (type == 1) {
                    // The post must lie more than four minutes ahead: at 10:00 a pick of 10:04 is
                    // a 4-minute gap and is rejected, while 10:05 passes. A pick at the dialog's
                    // 5-minute floor therefore still passes if the user takes under about a minute
                    // to confirm.
                    if (date.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
                        showErrorTips(getString(R.string.text_time_invalid4));
                        return;
                    }
                }
                if (type == 2) {
                    // Same rule relative to the post time: with a post at 12:00, 12:04 is rejected
                    // and 12:05 accepted.
                    if (date.getTime() - mPresenter.getPostTime().getTime() <= Constant.TIME_4_MINUTES) {
                        showErrorTips(getString(R.string.text_time_invalid3));
                        return;
                    }
                }
                // The first delete time ever set needs confirmation. Only the positive button
                // applies it, either button marks the feature used, and the code below runs
                // without waiting for the answer.
                if (type == 2 && SettingHelper.getInstance().isFeatureFirstUse("set_delete_time")) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(ScheduleActivity.this);
                    builder.content(R.string.ensure_set_del_time);
                    builder.positiveText(R.string.dialog_text_yes).onPositive((dialog, which) -> {
                        SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                        item.setRightText(DateUtils.convertDateToSchedule(date, timeZone));
                        mPresenter.setTime(date, type);
                    });
                    builder.negativeText(R.string.toolbar_cancel).onNegative((dialog, which) -> {
                        SettingHelper.getInstance().setFeatureHasUsed("set_delete_time");
                    });
                    builder.show();
                } else {
                    item.setRightText(DateUtils.convertDateToSchedule(date, timeZone));
                    mPresenter.setTime(date, type);
                    // A hand-picked post time replaces any best-time choice, so the "best_time"
                    // feature is dropped.
                    if (type == 1) {
                        useBestTime = false;
                    }
                }
                // Clears the highlighted slot in the best-time row so it no longer suggests that
                // slot is the post time.
                if (type == 1 && mBestTimeCell.getVisibility() == View.VISIBLE) {
                    mBestTimeCell.clearSelectedTime();
                }

            }
        });
    }

    @Override
    public void showPostTime(Date time, TimeZone timeZone) {
        // Formats with convertDateToSchedule, the format showDateTimePickDialog later parses from
        // the cell.
        mItemPostTimeSelector.setRightText(DateUtils.convertDateToSchedule(time, timeZone));
    }

    @Override
    public void showDeleteTime(String time, String timeZone) {
        // The string form comes from stored data; a null or empty time clears the cell. Otherwise
        // the zone is looked up by ID, and an unknown ID falls back to GMT.
        if (TextUtils.isEmpty(time)) {
            mItemDeleteTimeSelector.setRightText("");
        } else {
            mItemDeleteTimeSelector.setRightText(
                    DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(time),
                            SimpleTimeZone.getTimeZone(timeZone))
            );
        }
    }

    @Override
    public void showDeleteTime(Date time, TimeZone timeZone) {
        mItemDeleteTimeSelector.setRightText(DateUtils.convertDateToSchedule(time, timeZone));
    }

    @Override
    public void showRepeatText(ArrayList<Integer> selectedPositions, boolean hasCustomRepeat) {
        // Utility.showRepeatText writes the summary into repeatTv.
        Utility.showRepeatText(this, repeatTv, selectedPositions, hasCustomRepeat);
    }

    @Override
    public void onTimeChange(Date date) {
        // A best-time pick is applied like a post time pick (type 1) but sets useBestTime, so
        // getPostExtraData reports "best_time" until a manual pick clears it.
        mItemPostTimeSelector.setRightText(DateUtils.convertDateToSchedule(date, mPresenter.getTimeZone()));
        mPresenter.setTime(date, 1);
        useBestTime = true;
    }

    @Override
    public String getAdvEmail() {
        // Blank or whitespace-only input becomes null, so the presenter sees absent and empty
        // fields the same way.
        String s = mEtInputEmail.getText().toString().trim();
        return TextUtils.isEmpty(s) ? null : s;
    }

    @Override
    public boolean getAdvSwitch() {
        return mSw.isChecked();
    }

    @Override
    public String getAdvPayment() {
        // A trimmed "0" also counts as no payment: " 0 " returns null, while "0.0" is returned
        // unchanged.
        String s = mEtInputPayment.getText().toString().trim();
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

    @Override
    public String getFacebookLinkURL() {
        // This and the getters down to getCaptionSuffix and the per-network caption getters return
        // the extras startSchedule stored under the same key, null when the caller passed null.
        return getIntent().getStringExtra("facebookLinkURL");
    }

    @Override
    public String getLinkedInLinkURL() {
        return getIntent().getStringExtra("linkedInLinkURL");
    }

    @Override
    public String getCaptionPin() {
        return getIntent().getStringExtra("captionPin");
    }

    @Override
    public String getTitlePin() {
        return getIntent().getStringExtra("titlePin");
    }

    @Override
    public String getDescWebsite() {
        return getIntent().getStringExtra("descWebsite");
    }

    @Override
    public PinBoard getPinBoard() {
        return getIntent().getParcelableExtra("pinBoard");
    }

    @Override
    public String getCaptionGb() {
        return getIntent().getStringExtra("captionGb");
    }

    @Override
    public String getCaptionThreads() {
        return getIntent().getStringExtra("captionThreads");
    }

    @Override
    public String getFirstCommentThreads() {
        return getIntent().getStringExtra("firstCommentThreads");
    }

    @Override
    public String getCaptionSuffix() {
        return getIntent().getStringExtra("captionSuffix");
    }

    @Override
    public String getCaption_fb() {
        return getIntent().getStringExtra("caption_fb");
    }

    @Override
    public String getFirstComment_fb() {
        return getIntent().getStringExtra("firstComment_fb");
    }

    @Override
    public String getCaption_tw() {
        return getIntent().getStringExtra("caption_tw");
    }

    @Override
    public String getFirstComment_tw() {
        return getIntent().getStringExtra("firstComment_tw");
    }

    @Override
    public Location getLocation_tw() {
        return getIntent().getParcelableExtra("location_tw");
    }

    @Override
    public String getCaptionLk() {
        return getIntent().getStringExtra("captionLk");
    }

    @Override
    public String getFirstCommentLk() {
        return getIntent().getStringExtra("firstCommentLk");
    }

    @Override
    public PostExtraData getPostExtraData() {
        // Starts from the caller's extra data, or a fresh object when none was passed, and
        // replaces its features list on each call so repeated calls do not pile up entries.
        PostExtraData postExtraData = getIntent().getParcelableExtra("postExtraData");
        if (postExtraData == null) postExtraData = new PostExtraData();

        postExtraData.features = new ArrayList<>();
        if (useBestTime) {
            // For example, a best-time pick with no repeat and no repost yields the list
            // ["best_time"].
            postExtraData.features.add("best_time");
        }
        // A repeat counts as set when either the preset repeat data or the custom rule is
        // non-null.
        if (!(mPresenter.getRepeatData() == null && mPresenter.getCustomRepeat() == null)) {//has repeat
            postExtraData.features.add("repeating_schedule");
        }
        if (fromInsRepost()) {
            postExtraData.features.add("search_repost");
        }
        return postExtraData;
    }

    @Override
    public boolean fromInsRepost() {
        // Only the second startSchedule writes this extra; when launched through the first one it
        // reads as false.
        return getIntent().getBooleanExtra("from_posted_instagram", false);
    }

    @Override
    public boolean hasChangeIns() {
        return getIntent().getBooleanExtra("hasChangeIns", false);
    }

    @Override
    public long getDraftId() {
        // Only the first startSchedule writes "draftId"; after the second one this returns the
        // default 0.
        return getIntent().getLongExtra("draftId", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens change nothing here; super is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PICK_TIME_ZONE:
                    TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
                    // The result carries a zone ID that is converted back to a TimeZone; the
                    // best-time row is updated only when it is showing.
                    TimeZone timeZone = TimeZone.getTimeZone(timeZoneData.TimeZoneId);
                    mPresenter.setTimeZone(timeZone);
                    if (mBestTimeCell.getVisibility() == View.VISIBLE) {
                        mBestTimeCell.setTimeZone(timeZone);
                    }
                    break;
                case REQ_REPEAT:
                    CustomRepeatBean customRepeat = data.getParcelableExtra("customRepeat");
                    ArrayList<Integer> selectedPosition = data.getIntegerArrayListExtra("selectedPosition");
                    Date endDate = (Date) data.getSerializableExtra("end_day");

                    mPresenter.setRepeatData(selectedPosition, customRepeat, endDate);
                    // The custom flag is true only when Utility.isEmpty reports no preset
                    // positions and a custom rule exists; for example, an empty list plus a custom
                    // rule shows the custom summary.
                    showRepeatText(selectedPosition, Utility.isEmpty(selectedPosition) && customRepeat != null);
                    break;
                case OtherPageActivity.REQ_CODE_OTHER:
                    // The other-options page returns its data under the same "result_data" key
                    // used by the time zone picker.
                    OthersData othersData = data.getParcelableExtra("result_data");
                    mPresenter.setResultOtherData(othersData);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launches the screen for a new post without waiting for a result. It writes "flag_posted"
     * false and a draft ID, but no Posted data, repost flag or edited flag.
     */
    public static void startSchedule(Context context, PostInputData data, String captionSuffix, String firstComment,
                                     int[] pks, ArrayList<Date> autoFillPostTime, ArrayList<TimeZone> autoFillTimeZone,
                                     ArrayList<Integer> isDefaultTimeFlag, boolean isDifferentTimeMode,
                                     boolean hasChangeIns, long draftId, String caption_fb, String firstComment_fb,
                                     String caption_tw, String firstComment_tw, Location location_tw,
                                     String captionLk, String firstCommentLk, String facebookLinkURL, String linkedInLinkURL,
                                     String captionPin, String titlePin, PinBoard pinBoard, String descWebsite,
                                     String captionGb, String captionThreads, String firstCommentThreads, PostExtraData postExtraData
    ) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a new
        // one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", data);
        intent.putExtra("flag_posted", false);
        intent.putExtra("firstComment", firstComment);
        intent.putExtra("captionSuffix", captionSuffix);
        intent.putExtra("pks", pks);
        intent.putExtra("autoFillPostTime", autoFillPostTime);
        intent.putExtra("autoFillTimeZone", autoFillTimeZone);
        intent.putIntegerArrayListExtra("isDefaultTimeFlag", isDefaultTimeFlag);
        intent.putExtra("isDifferentTimeMode", isDifferentTimeMode);
        intent.putExtra("hasChangeIns", hasChangeIns);
        intent.putExtra("draftId", draftId);
        intent.putExtra("caption_fb", caption_fb);
        intent.putExtra("firstComment_fb", firstComment_fb);
        intent.putExtra("caption_tw", caption_tw);
        intent.putExtra("firstComment_tw", firstComment_tw);
        intent.putExtra("location_tw", location_tw);
        intent.putExtra("captionLk", captionLk);
        intent.putExtra("firstCommentLk", firstCommentLk);
        intent.putExtra("facebookLinkURL", facebookLinkURL);
        intent.putExtra("linkedInLinkURL", linkedInLinkURL);
        intent.putExtra("captionPin", captionPin);
        intent.putExtra("titlePin", titlePin);
        intent.putExtra("pinBoard", pinBoard);
        intent.putExtra("descWebsite", descWebsite);
        intent.putExtra("captionGb", captionGb);
        intent.putExtra("captionThreads", captionThreads);
        intent.putExtra("firstCommentThreads", firstCommentThreads);
        intent.putExtra("postExtraData", postExtraData);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * Launches the screen for an already posted item and waits for a result under requestCode. It
     * adds the Posted object, repost flag and edited flag, but writes no draft ID.
     */
    public static void startSchedule(Activity context, Posted posted, PostInputData data, String captionSuffix,
                                     boolean fromInsRepost, boolean alreadyEdit, String firstComment, int[] pks,
                                     ArrayList<Date> autoFillPostTime, ArrayList<TimeZone> autoFillTimeZone,
                                     ArrayList<Integer> isDefaultTimeFlag, boolean isDifferentTimeMode,
                                     int requestCode, boolean hasChangeIns, String caption_fb,
                                     String firstComment_fb, String caption_tw, String firstComment_tw,
                                     Location location_tw, String captionLk, String firstCommentLk,
                                     String facebookLinkURL, String linkedInLinkURL,
                                     String captionPin, String titlePin, PinBoard pinBoard,
                                     String descWebsite, String captionGb, String captionThreads,
                                     String firstCommentThreads, PostExtraData postExtraData) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", data);
        intent.putExtra("posted_data", posted);
        intent.putExtra("flag_posted", true);
        intent.putExtra("from_posted_instagram", fromInsRepost);
        intent.putExtra("flag_already_edit", alreadyEdit);
        intent.putExtra("firstComment", firstComment);
        intent.putExtra("captionSuffix", captionSuffix);
        intent.putExtra("pks", pks);
        intent.putExtra("autoFillPostTime", autoFillPostTime);
        intent.putExtra("autoFillTimeZone", autoFillTimeZone);
        intent.putIntegerArrayListExtra("isDefaultTimeFlag", isDefaultTimeFlag);
        intent.putExtra("isDifferentTimeMode", isDifferentTimeMode);
        intent.putExtra("hasChangeIns", hasChangeIns);
        intent.putExtra("caption_fb", caption_fb);
        intent.putExtra("firstComment_fb", firstComment_fb);
        intent.putExtra("caption_tw", caption_tw);
        intent.putExtra("firstComment_tw", firstComment_tw);
        intent.putExtra("location_tw", location_tw);
        intent.putExtra("captionLk", captionLk);
        intent.putExtra("firstCommentLk", firstCommentLk);
        intent.putExtra("facebookLinkURL", facebookLinkURL);
        intent.putExtra("linkedInLinkURL", linkedInLinkURL);
        intent.putExtra("captionPin", captionPin);
        intent.putExtra("titlePin", titlePin);
        intent.putExtra("pinBoard", pinBoard);
        intent.putExtra("descWebsite", descWebsite);
        intent.putExtra("captionGb", captionGb);
        intent.putExtra("captionThreads", captionThreads);
        intent.putExtra("firstCommentThreads", firstCommentThreads);
        intent.putExtra("postExtraData", postExtraData);
        // Starting for a result lets the calling activity learn the outcome through its own
        // onActivityResult with this requestCode.
        ActivityCompat.startActivityForResult(context, intent, requestCode, null);
    }

}
