/*
 * Creates, shows, edits and deletes one scheduled website entry for a publisher. init picks the
 * mode from the intent. Preview shows an existing WsBean read-only with action buttons, while
 * create mode starts with a post time Constant.TIME_5_MINUTES ahead in the device time zone. The
 * times are kept as Date instants and always rendered in mTimeZone. Saving checks the time and
 * URL, then creates or edits the entry through WebsiteScheduleApi and finishes with RESULT_OK.
 */
package com.evbevik.android.post.feature.account.website;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.WsBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.WebsiteScheduleApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WebsiteScheduleActivity extends BaseActivity {

  @BindView(R.id.ws_toolbar)
  TextToolbar mToolbar;

  @BindView(R.id.ws_url)
  EditText urlEt;

  @BindView(R.id.ws_time_zone)
  ItemMoreTextCell timeZoneTv;

  @BindView(R.id.ws_post_time)
  ItemMoreTextCell postTimeTv;

  @BindView(R.id.ws_delete_time)
  ItemMoreTextCell deleteTimeTv;

  @BindView(R.id.ws_post_action_area)
  View actionArea;

  @BindView(R.id.ws_view_on_ins)
  ItemCenterTextCell viewOnInsTv;

  @BindView(R.id.ws_post_again)
  ItemCenterTextCell scheduleAgainTv;

  @BindView(R.id.ws_delete)
  ItemCenterTextCell deleteScheduleTv;

  @BindView(R.id.ws_delete_on_ins)
  ItemCenterTextCell deleteOnInsTv;

  private WebsiteScheduleApi api;
  private int publisherId;
  /**
   * Used only in preview: it turns true on the first tap of the right toolbar text, so the next
   * tap saves.
   */
  private boolean isEditing;
  private boolean preview;

  /**
   * These hold absolute instants; mTimeZone only changes how they are shown and how they are
   * formatted for the API.
   */
  private Date mPostTime;
  private Date mDeleteTime;
  private TimeZone mTimeZone;

  private WsBean wsBean;

  private static final int REQ_PICK_TIME_ZONE = 1605;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_website_schedule);
    ButterKnife.bind(this);
    publisherId = getIntent().getIntExtra("publisherId", 0);
    api = ApiService.get().retrofit().create(WebsiteScheduleApi.class);
    init();
  }

  private void init() {
    preview = getIntent().getBooleanExtra("preview", false);
    // For an entry opened in preview from the list, an Edit button is shown and viewOnInsTv and
    // deleteOnInsTv are hidden. From history, the right text is hidden instead.
    boolean notFromHistory = !getIntent().getBooleanExtra("fromHistory", false);
    // This is null when creating from scratch. Preview mode reads it without a check, so callers
    // must pass a bean when preview is true.
    wsBean = getIntent().getParcelableExtra("wsBean");

    if (preview) {
      findViewById(R.id.ws_desc).setVisibility(View.GONE);
      if (notFromHistory) {
        mToolbar.setRightText(R.string.text_edit);
        viewOnInsTv.setVisibility(View.GONE);
        deleteOnInsTv.setVisibility(View.GONE);
      } else {
        mToolbar.hideRightTextView(true);
      }

      mTimeZone = TimeZone.getTimeZone(wsBean.timeZoneId);
      mPostTime = DateUtils.parseStringToDate(wsBean.postTime, wsBean.timeZoneId);
      // The delete time is optional; an empty value leaves mDeleteTime null.
      if (!TextUtils.isEmpty(wsBean.deleteTime)) {
        mDeleteTime = DateUtils.parseStringToDate(wsBean.deleteTime, wsBean.timeZoneId);
      }
      urlEt.setText(wsBean.url);
    } else {
      actionArea.setVisibility(View.GONE);
      mPostTime = new Date(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
      mTimeZone = TimeZone.getDefault();
      if (wsBean != null) {
        urlEt.setText(wsBean.url);
      }
    }

    updateTimeView();
    bindClick();
    if (preview) {
      updateViewClickable(false);

      // From history, entries with status 21 or 30 also hide viewOnInsTv and deleteOnInsTv.
      if (!notFromHistory && (wsBean.status == 21 || wsBean.status == 30)) {
        viewOnInsTv.setVisibility(View.GONE);
        deleteOnInsTv.setVisibility(View.GONE);
      }
    }
  }

  private void bindClick() {
    mToolbar.setBackIconOnClickListener(view -> {
      finish();
    });

    mToolbar.setRightTextOnClickListener(view -> {
      // In preview, the first tap unlocks the fields and relabels the button; later taps fall
      // through to saving.
      if (preview && !isEditing) {
        isEditing = true;
        mToolbar.setRightText(R.string.text_save);
        updateViewClickable(true);
      } else {
        // Without the premium permission checked by Utility, Utility.onlyPlusCanUse runs instead
        // of saving.
        if (!Utility.checkPremiumPermission(10)) {
          Utility.onlyPlusCanUse(this);
        } else {
          // The time is checked again at save because a post time that was valid when picked can
          // lapse while the screen stays open.
          if (mPostTime.getTime() < System.currentTimeMillis()) {
            showErrorTips(getString(R.string.text_time_invaild));
            return;
          }

          String url = urlEt.getText().toString().trim();

          if (url.equals("")) {
            urlEt.setError(getString(R.string.cannot_empty));
            urlEt.requestFocus();
            return;
          }
          if (!SU.isURL(url)) {
            urlEt.setError(getString(R.string.invalid_url));
            urlEt.requestFocus();
            return;
          }
          UiUtils.hideKeyboard(this, view);
          // Preview mode edits the existing wsBean.id; otherwise a new entry is created.
          if (preview) {
            createOrEditSchedule(url, true);
          } else {
            createOrEditSchedule(url, false);
          }
        }
      }
    });

    timeZoneTv.setOnClickListener(view -> {
      TimeZonePickerActivity.pickDateZone(this, REQ_PICK_TIME_ZONE);
    });

    postTimeTv.setOnClickListener(view -> {
      showDateTimePickDialog(1);
    });

    deleteTimeTv.setOnClickListener(view -> {
      // Setting a delete time needs a premium check, which may show its own dialog and stop here.
      if (!Utility.checkPremiumPermissionAndDialog(this, 6)) {
        return;
      }
      showDateTimePickDialog(2);
    });

    scheduleAgainTv.setOnClickListener(v -> {
      // Schedule again opens create mode prefilled with this bean's URL. Its OK result (2604) also
      // finishes this screen with OK.
      startPage(WebsiteScheduleActivity.this, publisherId, false, false, wsBean, 2604);
    });

    deleteScheduleTv.setOnClickListener(v -> {
      DialogHelper.confirm(this, R.string.text_delete, R.string.toolbar_cancel, R.string.delete_schedule_dialog,
          this::deleteSchedule);
    });

    viewOnInsTv.setOnClickListener(v -> {
      Utility.openInsProfile(this, Utility.getInsUsername(publisherId));
    });

    deleteOnInsTv.setOnClickListener(v -> {
      deleteFromIns();
    });
  }

  /**
   * Toggles editability: the URL field through focusability, and the three time cells through
   * clickability and their arrows.
   */
  private void updateViewClickable(boolean clickable) {
    urlEt.setFocusable(clickable);
    urlEt.setFocusableInTouchMode(clickable);
    timeZoneTv.setClickable(clickable);
    postTimeTv.setClickable(clickable);
    deleteTimeTv.setClickable(clickable);
    timeZoneTv.showArrow(clickable);
    postTimeTv.showArrow(clickable);
    deleteTimeTv.showArrow(clickable);
  }

  private void showTimeZone() {
    timeZoneTv.setRightText(mTimeZone.getID());
  }

  private void showPostTime() {
    postTimeTv.setRightText(DateUtils.convertDateToSchedule(mPostTime, mTimeZone));
  }

  private void showDeleteTime() {
    if (mDeleteTime != null) {
      deleteTimeTv.setRightText(DateUtils.convertDateToSchedule(mDeleteTime, mTimeZone));
    } else {
      deleteTimeTv.setRightText("");
    }
  }

  /**
   * Mode 1 sets the post time and moves an existing delete time forward so it stays at least
   * BuildConfig.DELETE_TIME_MAX after the post. For example, a delete time too close to a new post
   * time becomes post time plus DELETE_TIME_MAX. Mode 2 sets the delete time, and null clears it.
   */
  private void setTime(Date date, int mode) {
    if (mode == 1) {
      mPostTime = date;
      showPostTime();

      if (mDeleteTime != null && mDeleteTime.getTime() - mPostTime.getTime() < BuildConfig.DELETE_TIME_MAX) {
        // This mutates the existing Date in place rather than replacing it.
        mDeleteTime.setTime(mPostTime.getTime() + BuildConfig.DELETE_TIME_MAX);
        showDeleteTime();
      }
    } else if (mode == 2) {
      mDeleteTime = date;
      showDeleteTime();
    }
  }

  private void updateTimeView() {
    showTimeZone();
    showPostTime();
    showDeleteTime();
  }

  /**
   * Seeds the picker by parsing the cell's displayed text back in mTimeZone; an empty delete cell
   * starts at post time plus Constant.TIME_5_MINUTES. The earliest allowed time is now plus that
   * span for the post, or post time plus that span for the delete. hasDate is true only for the
   * delete time.
   */
  private void showDateTimePickDialog(int mode) {
    String str;
    boolean hasDate = mode == 2;
    Calendar setDate = null;

    if (mode == 1) {
      str = postTimeTv.getRightText();
    } else {
      str = deleteTimeTv.getRightText();
    }

    if (!TextUtils.isEmpty(str)) {
      setDate = DateUtils.dateToCalendar(DateUtils.parseStringToDate2(str, mTimeZone), mTimeZone);
    } else if (mode == 2 && str.equals("")) {
      setDate = Calendar.getInstance(mTimeZone);
      setDate.setTimeInMillis(mPostTime.getTime() + Constant.TIME_5_MINUTES);
    }

    Calendar minDate = Calendar.getInstance(mTimeZone);
    if (mode == 1) minDate.setTimeInMillis(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
    else minDate.setTimeInMillis(mPostTime.getTime() + Constant.TIME_5_MINUTES);

    UiUtils.showDateTimePickerDialog(this, mTimeZone, setDate, hasDate, minDate, result -> {
      // Picker results: "-1" passes null to setTime, "0" leaves the time unchanged, and anything
      // else is a date string parsed in mTimeZone.
      if ("-1".equals(result)) {
        setTime(null, mode);
      } else if ("0".equals(result)) {
        return;
      } else {
        Date date = DateUtils.parseStringToDate3(result, mTimeZone);
        // A choice is rejected if it is in the past, if a post time is within
        // Constant.TIME_4_MINUTES of now, or if a delete time is within that span of the post
        // time. For example, a delete time equal to the post time is refused.
        if (date.getTime() < System.currentTimeMillis()) {
          showErrorTips(getString(R.string.text_time_invalid2));
        } else if (mode == 1 && date.getTime() - System.currentTimeMillis() <= Constant.TIME_4_MINUTES) {
          showErrorTips(getString(R.string.text_time_invalid4));
        } else if (mode == 2 && date.getTime() - mPostTime.getTime() <= Constant.TIME_4_MINUTES) {
          showErrorTips(getString(R.string.text_time_invalid3));
        } else {
          setTime(date, mode);
        }
      }
    });
  }

  /**
   * Builds a fresh WsBean from the form with profile_type 1 and times formatted in mTimeZone,
   * leaving deleteTime unset when there is none. It then either creates the entry or edits
   * wsBean.id.
   */
  private void createOrEditSchedule(String url, boolean isEditMode) {
    WsBean bean = new WsBean();
    bean.profile_type = 1;
    bean.url = url;
    bean.timeZoneId = mTimeZone.getID();
    bean.postTime = DateUtils.formatDateToPost(mPostTime, mTimeZone);
    if (mDeleteTime != null) {
      bean.deleteTime = DateUtils.formatDateToPost(mDeleteTime, mTimeZone);
    }

    Completable observable;
    if (!isEditMode) {
      observable = api.scheduleProfile(publisherId, bean);
    } else {
      observable = api.editProfile(publisherId, bean, wsBean.id);
    }

    // The later subscribeOn(mainThread) makes doOnSubscribe run on the main thread, so showLoading
    // can touch the views; the request itself still runs on io.
    add(observable.subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          hideLoading();
          // An OK result with no data makes WebScheduleListActivity reload its list.
          setResult(RESULT_OK);
          finish();
        }, new ErrorAction() {
          @Override
          public void handle(Message msg) {
            WebsiteScheduleActivity.this.hideLoading();
            WebsiteScheduleActivity.this.showError(msg.message);
          }
        }));
  }

  private void deleteSchedule() {
    add(api.deleteProfile(publisherId, wsBean.id).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          hideLoading();
          Intent intent = new Intent();
          // The deleteSchedule extra lets the list remove the row without reloading.
          intent.putExtra("deleteSchedule", true);
          setResult(RESULT_OK, intent);
          finish();
        }, new ErrorAction() {
          @Override
          public void handle(Message msg) {
            WebsiteScheduleActivity.this.hideLoading();
            WebsiteScheduleActivity.this.showError(msg.message);
          }
        }));
  }

  private void deleteFromIns() {
    add(api.deleteProfileFromIns(publisherId, wsBean.id).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(null, disposable))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          hideLoading();
          Intent intent = new Intent();
          // WebScheduleListActivity checks only deleteSchedule, so this result makes it reload
          // instead.
          intent.putExtra("deleteFromIns", true);
          setResult(RESULT_OK, intent);
          finish();
        }, new ErrorAction() {
          @Override
          public void handle(Message msg) {
            WebsiteScheduleActivity.this.hideLoading();
            WebsiteScheduleActivity.this.showError(msg.message);
          }
        }));
  }

  public static void startPage(Activity context, int publisherId, boolean preview, boolean fromHistory, WsBean wsBean, int requestId) {
    Intent intent = new Intent(context, WebsiteScheduleActivity.class);
    intent.putExtra("publisherId", publisherId);
    intent.putExtra("preview", preview);
    intent.putExtra("fromHistory", fromHistory);
    // This is null in plain create mode.
    intent.putExtra("wsBean", wsBean);
    context.startActivityForResult(intent, requestId);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) return;
    if (requestCode == REQ_PICK_TIME_ZONE) {
      // Only the zone changes, so the same instants are rendered again; for example, a post at
      // 12:00 UTC shows as 14:00 after picking a UTC+2 zone.
      TimeZoneData timeZoneData = data.getParcelableExtra("result_data");
      mTimeZone = TimeZone.getTimeZone(timeZoneData.TimeZoneId);
      updateTimeView();
    } else if (requestCode == 2604) {
      // Passes the schedule-again success up to this screen's caller.
      setResult(RESULT_OK);
      finish();
    }
  }
}
