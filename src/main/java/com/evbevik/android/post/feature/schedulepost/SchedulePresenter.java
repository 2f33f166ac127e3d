/*
 * Runs the schedule-post screen. It collects a post time, an optional delete time, a time zone,
 * repeat rules, per-account auto-fill times and advertiser fields from the view, and builds one
 * DDItemBean for each post time and account. The activity pushes state in through the setters, and
 * setData and setPKs must run before schedulePost reads mPostInputData and pks. schedulePost runs
 * its guards in order, deletes the matching draft, builds the items and inserts them into Realm
 * asynchronously. Only after a successful insert are the item ids handed to UploadService and the
 * screen left.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag2;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.RepeatHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.PaymentUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.annotation.Nonnull;

/**
 * The activity fills the fields through setters, and schedulePost reads them all at once, so the
 * last value set wins.
 */
public class SchedulePresenter extends Presenter implements ScheduleContract.Presenter {
    private ScheduleContract.View mView;
    /**
     * filePaths and mMedias are read by the same index in getMediaListLocal, so they must stay
     * aligned. createDDItems may refill both lists.
     */
    private PostInputData mPostInputData;
    /**
     * Stays null until initView or setTimeZone runs, and getTimeZone falls back to the device zone
     * meanwhile.
     */
    private TimeZone mTimeZone;
    private Date mPostDate;
    /**
     * A null value means no delete time. It then yields null delete times in the non-repeat case
     * and no delete times at all in the repeat case.
     */
    private Date mDeleteDate;
    private OthersData mOthersData;
    private Posted mPostedData;
    /**
     * The account order here sets the index used for autoFillPostTime, autoFillTimeZone and
     * isDefaultTimeFlag.
     */
    private int[] pks;
    private boolean mFromInstagram;
    private boolean mFromPosted;
    private boolean mAlreadyEdit;
    /**
     * When set, these lists hold either one entry shared by every account or one entry per index
     * of pks.
     */
    private ArrayList<Date> autoFillPostTime;
    private ArrayList<TimeZone> autoFillTimeZone;
    private ArrayList<Integer> isDefaultTimeFlag;
    private boolean isDifferentTimeMode;
    private String mPaymentSymbol;
    private List<String> mPaymentSymbolList;
    /**
     * A non-empty repeatData or a non-null customRepeat makes createDDItems expand mPostDate into
     * several post times, bounded by repeatEndDate.
     */
    private ArrayList<Integer> repeatData;
    private CustomRepeatBean customRepeat;
    private Date repeatEndDate;
    private String firstComment;

    /**
     * The view is cast to Context, so it must be an Android component, and it gets this presenter
     * before anything else runs.
     */
    SchedulePresenter(ScheduleContract.View view) {
        this.mView = view;
        view.setPresenter(this);
        mOthersData = new OthersData();
        // setPaymentSymbol later indexes into this resource array, so the spinner positions must
        // match its order.
        mPaymentSymbolList = Arrays.asList(((Context) view).getResources().getStringArray(R.array.payment_input));
    }

    @Override
    public void setFirstComment(String comment) {
        this.firstComment = comment;
    }

    @Override
    public void setData(PostInputData data) {
        this.mPostInputData = data;
    }

    @Override
    public void start() {

    }

    @Override
    public void toTimeZoneSelector(Context context) {
        // The picked zone is expected to come back through setTimeZone when the activity receives
        // REQ_PICK_TIME_ZONE.
        TimeZonePickerActivity.pickDateZone((Activity) context, ScheduleActivity.REQ_PICK_TIME_ZONE);
    }

    @Override
    public TimeZone getTimeZone() {
        return mTimeZone == null ? TimeZone.getDefault() : mTimeZone;
    }

    @Override
    public void initView() {
        // Resolves to TimeZone.getDefault, the device zone, since SimpleTimeZone inherits that
        // static method.
        mTimeZone = SimpleTimeZone.getDefault();
        // A preset initial time wins. Otherwise the default is five minutes ahead, so
        // checkPostTime passes if the user schedules at once.
        if (Utility.s_initTime != null) {
            mPostDate = DateUtils.parseStringToDate(Utility.s_initTime);
        } else {
            long curTime = System.currentTimeMillis();
            mPostDate = new Date(curTime + Constant.TIME_5_MINUTES);
        }
        mView.showTimeZone(mTimeZone);
        mView.showPostTime(mPostDate, mTimeZone);
        // No delete time exists yet, so only the zone's display name is passed to label the empty
        // field.
        mView.showDeleteTime(null, mTimeZone.getDisplayName());
    }

    @Override
    public void setTime(Date time, int type) {
        // Type 1 sets the post time and type 2 the delete time, and any other value is ignored.
        if (type == 1) { //post time
            mPostDate = time;
            if (mDeleteDate != null) {
                // If the delete time falls within DELETE_TIME_MAX after the new post time, or
                // before it, it is pushed to exactly post time plus DELETE_TIME_MAX. The Date is
                // changed in place, so this is the same instance earlier passed with type 2.
                long diff = mDeleteDate.getTime() - mPostDate.getTime();
                if (diff < BuildConfig.DELETE_TIME_MAX) {
                    mDeleteDate.setTime(mPostDate.getTime() + BuildConfig.DELETE_TIME_MAX);
                    mView.showDeleteTime(mDeleteDate, mTimeZone);
                }
            }
            // Any new post time discards the repeat settings and hides the repeat label, so
            // repeats must be chosen again afterwards.
            repeatData = null;
            customRepeat = null;
            repeatEndDate = null;
            mView.showRepeatText(null, false);
        } else if (type == 2) { //delete time
            mDeleteDate = time;
        }
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        // Only the display changes here, because the stored Date instants stay the same and are
        // just shown in the new zone.
        mTimeZone = timeZone;
        mView.showTimeZone(mTimeZone);
        mView.showPostTime(mPostDate, mTimeZone);
        if (mDeleteDate != null) {
            mView.showDeleteTime(mDeleteDate, mTimeZone);
        }
    }

    @Override
    public void setAutoFillTimeData(ArrayList<Date> autoFillPostTime, ArrayList<TimeZone> autoFillTimeZone, ArrayList<Integer> isDefault, boolean isDifferent) {
        this.autoFillPostTime = autoFillPostTime;
        this.autoFillTimeZone = autoFillTimeZone;
        this.isDefaultTimeFlag = isDefault;
        this.isDifferentTimeMode = isDifferent;
    }

    @Override
    public void setPaymentSymbol(int selectedIndex) {
        // selectedIndex must lie inside the payment_input array. The resulting symbol becomes the
        // prefix of the payment text in getAdditionalData.
        mPaymentSymbol = PaymentUtils.countryCode2PaymentSymbol(mPaymentSymbolList.get(selectedIndex));
    }

    @Override
    public Date getPostTime() {
        return mPostDate;
    }

    @Override
    public Date getDeleteTime() {
        return mDeleteDate;
    }

    @Override
    public void setPostedData(Posted postedData, boolean fromIns) {
        this.mPostedData = postedData;
        this.mFromInstagram = fromIns;
    }

    @Override
    public void setEdited(boolean alreadyEdit) {
        this.mAlreadyEdit = alreadyEdit;
    }

    @Override
    public void setFromPostedData(boolean fromPosted) {
        this.mFromPosted = fromPosted;
    }

    @Override
    public void setPKs(int[] pks) {
        this.pks = pks;
    }

    @Override
    public boolean hasNonFacebookGroupAccount() {
        return AccountHelper.hasNonFacebookGroupAccount(pks);
    }

    @Override
    public void schedulePost() {
        // Each guard below returns early without changing state. Their order sets which problem
        // the user sees first: temporary account, network, posting quota, email fields, then post
        // time.
        if (AccountHelper.getEvbevikAccount().isTemp) {
            Utility.showSignUp(mView.getActivity(), false);
            return;
        }

        BaseActivity act = (BaseActivity) mView;
        if (!Utility.checkNetworkAndToast2(act)) {
            return;
        }

        // A non-null result is the message for the dialog explaining that scheduling is not
        // allowed for these accounts.
        String accRemind = AccountHelper.checkAutoPostCount(pks, 1);
        if (accRemind != null) {
            UiUtils.showScheduleNoLeftDialog((Activity) mView, accRemind);
            return;
        }

        String adv_email = mView.getAdvEmail();
        // Empty email fields pass, and only non-empty text must have email form; the PayPal check
        // below follows the same rule.
        if (!TextUtils.isEmpty(adv_email) && !SU.isEmail(adv_email)) {
            act.showError(R.string.email_invalid);
            return;
        }
        String adv_paypal = mView.getAdvPaypal();
        if (!TextUtils.isEmpty(adv_paypal) && !SU.isEmail(adv_paypal)) {
            act.showError(R.string.paypal_invalid);
            return;
        }

        if (!checkPostTime()) {
            ((ScheduleActivity) mView).showErrorTips(((Activity) mView).getString(R.string.text_time_invaild));
            return;
        }

        // The account selection is remembered as the last publishers only when the view reports
        // that it changed.
        if (mView.hasChangeIns()) {
            SettingHelper.getInstance().setLastPostPublisherIds(SU.intArr2String(pks));
        }

        // This transaction runs synchronously, so the draft matching the view's draft id is gone
        // before any item is built.
        final Realm instance = Realm.getDefaultInstance();
        instance.executeTransaction(realm -> {
            RealmResults<DraftBean> repeatBeans = realm.where(DraftBean.class).equalTo("id", Long.valueOf(mView.getDraftId())).findAll();
            repeatBeans.deleteAllFromRealm();
        });
        instance.close();
        schedulePostAction();
    }

    private void schedulePostAction() {
        List<DDItemBean> detailList = createDDItems();
        // The list is empty when pks is empty, or when the repeat expansion produced no times.
        if (detailList.size() == 0) {
            mView.showToast("Empty items. pks.length=" + pks.length);
            return;
        }
        schedulePost00(detailList);
    }

    private void schedulePost00(List<DDItemBean> details) {
        // Preset history is saved only for auto-filled times. In different-time mode it is one
        // record per account flagged 1 with that account's own time and zone, otherwise one record
        // from the first entries.
        if (autoFillPostTime != null) {
            if (isDifferentTimeMode) {
                for (int i = 0; i < pks.length; i++) {
                    if (isDefaultTimeFlag.get(i) == 1) {
                        Utility.savePresetTimeHistory(details, autoFillPostTime.get(i), autoFillTimeZone.get(i).getID(), 0, pks[i]);
                    }
                }
            } else {
                Utility.savePresetTimeHistory(details, autoFillPostTime.get(0), autoFillTimeZone.get(0).getID(), 0);
            }
        }
        // The ids are captured before the async insert so the success callback can queue them.
        // They were taken from currentTimeMillis in createDDItems.
        final long[] ids = new long[details.size()];
        for (int index = 0; index < details.size(); index++) {
            DDItemBean detail = details.get(index);
            ids[index] = detail.getId();
        }
        final Realm instance = Realm.getDefaultInstance();
        // The insert runs on a background Realm, while the callbacks run on the calling thread.
        // That is why the instance opened here is closed in both the success and the error
        // callback.
        instance.executeTransactionAsync(realm -> {
            realm.insert(details);
        }, () -> {
            instance.close();
            // Uploading is queued only after the items are stored, because UploadService receives
            // ids, not objects.
            UploadService.addTask(mView.getActivity(), ids);
            // An Instagram repost returns RESULT_OK to its caller. Otherwise the app goes home on
            // the account picked from pks, and finishAffinity clears the task only when no home
            // activity exists yet.
            if (mView.fromInsRepost()) {
                mView.showSuccessToast(mView.getActivity().getString(R.string.uploading));
                ((Activity) mView).setResult(Activity.RESULT_OK);
                ((Activity) mView).finish();
            } else {
                int toPK = Utility.getHomePageAccount(pks);
                HomeActivity.startHome((Activity) mView, toPK);
                if (!CacheVars.homeActivityCreated) {
                    ((Activity) mView).finishAffinity();
                }
            }
        }, e -> {
            instance.close();
            e.printStackTrace();
            mView.showError("Save to db failed. " + e.getMessage());
        });
    }

    /**
     * Builds fresh Media2 objects on each call, so every item gets its own list. The file URL
     * comes from filePaths, and the cover, type, tags, duration and optional extra data come from
     * the Media at the same index.
     */
    private RealmList<Media2> getMediaListLocal() {
        RealmList<Media2> realmMedias = new RealmList<>();
        for (int i = 0; i < mPostInputData.filePaths.size(); i++) {
            String mediaPath = mPostInputData.filePaths.get(i);
            Media localMedia = mPostInputData.mMedias.get(i);
            Media2 realmMedia = new Media2();
            realmMedia.setFileUrl(mediaPath);
            realmMedia.setCoverUrl(localMedia.coverUrl);
            realmMedia.setMediaType(localMedia.type);
            realmMedia.setUserTags(UserTag2.tag1ToTag2(localMedia.userTags, null));
            realmMedia.setDuration(localMedia.duration);
            if (localMedia.mediaExtraData != null) {
                realmMedia.setSourceType(localMedia.mediaExtraData.sourceType);
                realmMedia.setSourceId(localMedia.mediaExtraData.sourceId);

                realmMedia.setCoverOffset(localMedia.mediaExtraData.cover_offset);
            }
            List<TagProduct> multiPartProducts = localMedia.products;
            // Each product goes through copy() into a new RealmList, and media without products
            // keep no product list.
            if (Utility.notEmpty(multiPartProducts)) {
                RealmList<TagProduct> products = new RealmList<>();
                for (TagProduct product : multiPartProducts) {
                    products.add(product.copy());
                }
                realmMedia.setProducts(products);
            }
            realmMedias.add(realmMedia);
        }
        return realmMedias;
    }

    @Nonnull
    private List<DDItemBean> createDDItems() {
        List<DDItemBean> details = new ArrayList<>();
        ArrayList<Date> postTimes = new ArrayList<>();
        ArrayList<Date> deleteTimes = new ArrayList<>();
        if (!Utility.isEmpty(repeatData) || customRepeat != null) {
            RepeatHelper repeatHelper = new RepeatHelper(mPostDate, repeatEndDate, repeatData, customRepeat, mTimeZone);
            postTimes.addAll(repeatHelper.createPostTimes());
            if (mDeleteDate != null) {
                for (Date pt : postTimes) {
                    Date dt = new Date();
                    // The gap between post and delete is kept for every repeat. For example, post
                    // at 10:00 and delete at 12:00 with a repeat the next day at 10:00 give a
                    // delete time the next day at 12:00.
                    long t = pt.getTime() + (mDeleteDate.getTime() - mPostDate.getTime());
                    dt.setTime(t);
                    deleteTimes.add(dt);
                }
            }
        } else {
            // Without repeats there is exactly one time, and its delete time may be null.
            postTimes.add(mPostDate);
            deleteTimes.add(mDeleteDate);
        }
        // The analytics event fires only for repeats, and its name tells a new post, a post-again
        // and an Instagram repost apart.
        if (postTimes.size() > 1) {
            String event = mFromPosted ? (mFromInstagram ? "repeat_post_ins" : "repeat_post_again") : "repeat_post_new";
            Utility.firebaseEventIntValue(event, postTimes.size());
        }
        String pksString = SU.intArr2String(pks);
        for (int timeIndex = 0; timeIndex < postTimes.size(); timeIndex++) {
            for (int accIndex = 0; accIndex < pks.length; accIndex++) {
                int userPk = pks[accIndex];
                DDItemBean detail = new DDItemBean();
                detail.setUserPK(userPk);
                detail.setIsStory(false);
                detail.setId(System.currentTimeMillis());
                detail.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
                detail.setType(1);
                detail.setSendPublishers(pksString);
                detail.setExtraDataObj(mView.getPostExtraData());
                // Captions, first comments and links come from the fields for the account's
                // network. Any account not matched above takes the getters named for LinkedIn.
                if (AccountHelper.isFacebook(userPk)) {
                    detail.setCaption(mView.getCaption_fb());
                    detail.setFirstComment(mView.getFirstComment_fb());
                    detail.setStoryUrl(mView.getFacebookLinkURL());
                } else if (AccountHelper.isInstagram(userPk)) {
                    detail.setCaption(mPostInputData.caption);
                    detail.setCaptionSuffix(mView.getCaptionSuffix());
                    // An empty first comment is stored as null rather than as an empty string.
                    detail.setFirstComment(TextUtils.isEmpty(firstComment) ? null : firstComment);
                    detail.setLocation(mPostInputData.mLocation);
                } else if (AccountHelper.isTwitter(userPk)) {
                    detail.setCaption(mView.getCaption_tw());
                    detail.setFirstComment(mView.getFirstComment_tw());
                    detail.setLocation(mView.getLocation_tw());
                } else if (AccountHelper.isPinterest(userPk)) {
                    detail.setCaption(mView.getCaptionPin());
                    detail.setTitle(mView.getTitlePin());
                    detail.setDescWebsite(mView.getDescWebsite());
                    PinBoard selectedBoard = mView.getPinBoard();
                    if (selectedBoard != null) {
                        detail.setBoardId(selectedBoard.id);
                        detail.setBoardName(selectedBoard.name);
                    }
                } else if (AccountHelper.isMyBusiness(userPk)) {
                    detail.setCaption(mView.getCaptionGb());
                } else if (AccountHelper.isThreads(userPk)) {
                    detail.setCaption(mView.getCaptionThreads());
                    detail.setFirstComment(mView.getFirstCommentThreads());
                } else {
                    detail.setCaption(mView.getCaptionLk());
                    detail.setFirstComment(mView.getFirstCommentLk());
                    detail.setStoryUrl(mView.getLinkedInLinkURL());
                }
                // Auto-fill overrides the repeat times, so every time index gets that account's
                // auto-filled time.
                if (autoFillPostTime != null) {
                    Date time = getAutoFillPostTime(accIndex);
                    detail.setPostTime(time);
                } else {
                    detail.setPostTime(postTimes.get(timeIndex));
                }
                int socialNetwork = AccountHelper.getSocialNetwork(userPk);
                // For networks 1 and 3 no delete time is set on the item. For the others,
                // deleteTimes is read only when mDeleteDate exists, and its length then matches
                // postTimes.
                if (socialNetwork != 1 && socialNetwork != 3) {
                    if (mDeleteDate == null) {
                        detail.setDeleteTime(null);
                    } else {
                        detail.setDeleteTime(deleteTimes.get(timeIndex));
                    }
                }
                if (autoFillTimeZone != null) {
                    String id = getAutoFillTimeZone(accIndex);
                    detail.setTimeZoneID(id);
                } else {
                    detail.setTimeZoneID(mTimeZone.getID());
                }
                detail.setAdditionalData(getAdditionalData());

                // Three media cases exist. A posted item that is not from Instagram and not edited
                // reuses the posted media with edit type 1 and the post-again flag. Every other
                // case uses the local media with edit type 10.
                if (mFromPosted) {
                    if (mFromInstagram || !mAlreadyEdit) {
                        if (!mAlreadyEdit && !mFromInstagram) {
                            if (mPostedData.medias != null) {
                                RealmList<Media2> medias = Media2.media1To2(mPostedData.medias, null);
                                detail.setMediaList(medias);
                            }
                            detail.setEditType(1);
                            detail.setPostAgain(true);
                        } else {
                            // unedited Instagram post: take its media as the local input
                            if (!mAlreadyEdit) {
                                // An unedited Instagram post replaces the local input with the
                                // posted media's files. This runs on every loop pass, refilling
                                // the same lists with the same content.
                                mPostInputData.filePaths.clear();
                                mPostInputData.mMedias.clear();
                                if (mPostedData.medias != null) {
                                    for (Media media : mPostedData.medias) {
                                        // Each posted Media needs a non-null mFile, while a
                                        // missing cover file just leaves coverUrl unset.
                                        mPostInputData.filePaths.add(media.mFile.getAbsolutePath());
                                        Media mediaCopy = new Media();
                                        mediaCopy.type = media.type;
                                        mediaCopy.userTags = media.userTags;
                                        mediaCopy.products = media.products;
                                        mediaCopy.mediaExtraData = media.mediaExtraData;
                                        if (media.mCoverFile != null) {
                                            mediaCopy.coverUrl = media.mCoverFile.getAbsolutePath();
                                        }
                                        mPostInputData.mMedias.add(mediaCopy);
                                    }
                                }
                            }
                            detail.setMediaList(getMediaListLocal());
                            detail.setEditType(10);
                        }
                    } else {
                        detail.setMediaList(getMediaListLocal());
                        detail.setEditType(10);
                    }
                } else {
                    detail.setMediaList(getMediaListLocal());
                    detail.setEditType(10);
                }
                details.add(detail);
                // The 3 ms pause makes the next currentTimeMillis id differ from this one.
                SystemClock.sleep(3);
            }
        }
        return details;
    }

    private Date getAutoFillPostTime(int accIndex) {
        // A one-entry list is shared by all accounts, and otherwise the account index picks the
        // entry.
        if (autoFillPostTime.size() == 1) {
            return autoFillPostTime.get(0);
        } else {
            return autoFillPostTime.get(accIndex);
        }
    }

    private String getAutoFillTimeZone(int accIndex) {
        // Uses the same one-entry-or-per-account rule as getAutoFillPostTime, but returns the
        // zone's ID string.
        if (autoFillTimeZone.size() == 1) {
            return autoFillTimeZone.get(0).getID();
        } else {
            return autoFillTimeZone.get(accIndex).getID();
        }
    }

    /**
     * Builds a new object for each item. The advertiser name and social handles come from
     * mOthersData, while the email, PayPal, payment, note and notify switch are read from the view
     * each time.
     */
    private AdditionalData getAdditionalData() {
        AdditionalData data = new AdditionalData();
        data.realmSet$advName(mOthersData == null ? null : mOthersData.getAdvName());
        data.realmSet$advEmail(mView.getAdvEmail());
        data.realmSet$advPaypal(mView.getAdvPaypal());
        data.realmSet$advInstagram(mOthersData == null ? null : mOthersData.getAdvIns());
        data.realmSet$advKik(mOthersData == null ? null : mOthersData.getAdvKik());
        data.realmSet$advSnapchat(mOthersData == null ? null : mOthersData.getAdvSna());
        // The amount is parsed as a decimal, so non-numeric input throws and leading zeros are
        // dropped. For example, "007" becomes the symbol followed by "7", and "7.50" stays "7.50".
        String payment = TextUtils.isEmpty(mView.getAdvPayment()) ? null : mPaymentSymbol + new BigDecimal(mView.getAdvPayment()).toPlainString();
        data.realmSet$payment(payment);
        data.realmSet$note(mView.getAdvNote());
        data.realmSet$advNotify(mView.getAdvSwitch());
        return data;
    }

    @Override
    public void toOtherPage(Context context) {
        // The current data is passed to the other page, and its result is expected back through
        // setResultOtherData.
        OtherPageActivity.configOther((Activity) context, mOthersData);
    }

    @Override
    public void setResultOtherData(OthersData othersData) {
        mOthersData = othersData;
    }

    private boolean checkPostTime() {
        // A missing post time counts as valid. Otherwise it must still be in the future at the
        // moment of checking, so a time picked earlier that has since passed fails.
        if (mPostDate == null) {
            return true;
        }
        return mPostDate.getTime() - System.currentTimeMillis() > 0;
    }

    @Override
    public void setRepeatData(ArrayList<Integer> repeatDays, CustomRepeatBean customRepeat, Date repeatEndDate) {
        this.repeatData = repeatDays;
        this.customRepeat = customRepeat;
        this.repeatEndDate = repeatEndDate;
    }

    @Override
    public ArrayList<Integer> getRepeatData() {
        return repeatData;
    }

    @Override
    public Date getRepeatEnd() {
        return repeatEndDate;
    }

    @Override
    public CustomRepeatBean getCustomRepeat() {
        return customRepeat;
    }
}
