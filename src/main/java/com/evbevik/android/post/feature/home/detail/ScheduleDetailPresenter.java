/*
 * Drives the schedule-detail screen for one scheduled post. setData loads a SchedulePost, parses
 * its times and zone, and fills the view. Later calls record edits to times, time zone, media,
 * tags, location, Pinterest and Threads settings, and advertiser details. Edited media in
 * mPostInputData take precedence over the saved post's media whenever it holds any. saveChange
 * turns the result into a DDItemBean, stores it in Realm and queues UploadService. Post-now,
 * delete and favorite go through PostsApi, showing loading and errors, while manual posting first
 * downloads each media file; setData must run before any of these.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PinData;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagBean;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseUi;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.home.manual.PostReadyActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.OtherPageActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.PaymentUtils;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TopToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * Most methods read mSchedulePost, mTimeZone or mPostTimeDate, which stay null until setData runs,
 * so the view must call setData before anything else.
 */
public class ScheduleDetailPresenter extends Presenter implements ScheduleDetailContract.Presenter {
    private ScheduleDetailContract.View mView;
    private SchedulePost mSchedulePost;
    /**
     * Holds the replacement media picked during editing; it is replaced wholesale by
     * setMediaPaths, and its filePaths being empty is what saveChange reads as "media unchanged".
     */
    private PostInputData mPostInputData = new PostInputData();

    private Date mPostTimeDate, mDeleteTimeDate;
    private OthersData mOthersData;
    private List<String> mPaymentSymbolList;
    private String mPaymentSymbol = "", firstComment, firstFilePath;
    private int socialNetwork;
    private TimeZone mTimeZone;
    /**
     * isOverflow is pushed in by the view and makes saveChange stop early; hasSendReviewLink flips
     * to true once askToApprove's callback runs.
     */
    private boolean isOverflow, hasSendReviewLink;
    private PostsApi mPostsApi;

    /**
     * The view is cast to Context here and to Activity elsewhere, so every view implementation
     * must be an Activity.
     */
    ScheduleDetailPresenter(ScheduleDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        mOthersData = new OthersData();

        // The list keeps the resource array's order, so a position from setPaymentSymbol indexes
        // the same entry the view shows at that position.
        mPaymentSymbolList = Arrays.asList(((Context) view).getResources().getStringArray(R.array.payment_input));
    }

    @Override
    public void start() {
    }

    @Override
    public SchedulePost getData() {
        return mSchedulePost;
    }

    @Override
    public void setTime(Date date, int type) {
        // 1: post time, 2: delete time
        if (type == 1) {
            mPostTimeDate = date;
            // Keeps the delete time at least DELETE_TIME_MAX after the post time: if the gap is
            // smaller, the delete time is moved to exactly post time plus DELETE_TIME_MAX. A gap
            // of exactly DELETE_TIME_MAX is left as is.
            if (mDeleteTimeDate != null && (mDeleteTimeDate.getTime() - mPostTimeDate.getTime() < BuildConfig.DELETE_TIME_MAX)) {
                // setTime changes the existing Date object in place rather than replacing it, so
                // any other holder of this same Date sees the new value.
                mDeleteTimeDate.setTime(mPostTimeDate.getTime() + BuildConfig.DELETE_TIME_MAX);
                mView.showDeleteTime(mDeleteTimeDate, mTimeZone);
            }

        } else if (type == 2) {
            // A delete time set here is not checked against the post time; only a later post-time
            // change enforces the gap.
            mDeleteTimeDate = date;
        }
    }

    @Override
    public void setFirstComment(String firstComment) {
        this.firstComment = firstComment;
    }

    // 1: Pinterest settings, 2: Threads settings
    private void checkPostExtraInit(int sn) {
        // Creates only the missing levels: extraData if absent, then the Pinterest or Threads part
        // that sn selects, so values already set on the other part stay.
        if (mSchedulePost.extraData == null) {
            mSchedulePost.extraData = new PostExtraData();
        }
        if (sn == 1 && mSchedulePost.extraData.pinterest == null) {
            mSchedulePost.extraData.pinterest = new PinData();
        }
        if (sn == 2 && mSchedulePost.extraData.threads == null) {
            mSchedulePost.extraData.threads = new ThreadsSettings();
        }
    }

    @Override
    public void setPinBoard(PinBoard board) {
        checkPostExtraInit(1);
        mSchedulePost.extraData.pinterest.board_id = board.id;
        mSchedulePost.extraData.pinterest.board_name = board.name;
    }

    @Override
    public void setDescWebsite(String website) {
        checkPostExtraInit(1);
        mSchedulePost.extraData.pinterest.link = website;
    }

    @Override
    public void setThreadsReplyControl(String replyControl) {
        checkPostExtraInit(2);
        mSchedulePost.extraData.threads.reply_control = replyControl;
    }

    @Override
    public Date getPostTime() {

        return mPostTimeDate;
    }

    @Override
    public Date getDeleteTime() {
        return mDeleteTimeDate;
    }

    @Override
    public void setOverflow(boolean overflow) {
        this.isOverflow = overflow;
    }

    @Override
    public void tagPeopleOrProduct(Context context, int tagType) {
        if (tagType == 2) {
            // Product tagging first checks the current publisher's eligibility asynchronously;
            // when it is not allowed, a dialog is shown and the tag screen never opens.
            UiK.checkCanTagProduct(mView, AccountHelper.getCurrentPublisherId(), can -> {
                if (can) tagPeopleOrProduct2(context, tagType);
                else Utility.showTagProductInsNotFitDialog(context);
                return Unit.INSTANCE;
            });
        } else {
            tagPeopleOrProduct2(context, tagType);
        }
    }

    private void tagPeopleOrProduct2(Context context, int tagType) {
        ArrayList<Media> medias;
        // Prefers newly chosen media over the saved post's media. The cast assumes the saved list
        // is an ArrayList.
        if (mPostInputData.mMedias != null && !mPostInputData.mMedias.isEmpty()) {
            medias = mPostInputData.mMedias;
        } else {
            medias = (ArrayList<Media>) mSchedulePost.medias;
        }
        TagPeopleActivity.previewTagMedias((BaseUi) context, medias, tagType, AccountHelper.getCurrentPublisherId(), false);
    }

    @Override
    public void toLocationSearch() {
        Location location = LocationHelper.getImgLocation((Context) mView);
        LocationSearchActivity.startLocationSearch((Context) mView, location, AccountHelper.currentSocialNetwork());
    }

    @Override
    public void onTagEdited(ArrayList<Media> medias) {
        // Writes the edited tags back to whichever media set is in use, using the same preference
        // as tagPeopleOrProduct2.
        if (!mPostInputData.mMedias.isEmpty()) {
            mPostInputData.mMedias = medias;
        } else {
            mSchedulePost.medias = medias;
        }
        setTags(medias);
    }

    private void setTags(List<Media> medias) {
        // A post made of a single video cannot carry people tags, so the row is hidden and any
        // existing user tags are cleared. Product tags are refreshed in every case.
        if (medias.size() == 1 && medias.get(0).isVideo()) {
            mView.showTagPeople(false);
            for (Media media : medias) {
                if (media.userTags != null) media.userTags.clear();
            }
        } else {
            mView.showTagPeople(true);
            setTags(medias, true);
        }
        setProducts(medias, true);
    }

    private void setTags(List<Media> medias, boolean edited) {
        TagBean tagBean = UiUtils.createTagBean(medias, edited);
        mView.setTagItem(tagBean.getTagCount(), tagBean.getFirstTagName(), tagBean.isEdit());
    }

    private void setProducts(List<Media> medias, boolean edited) {
        TagBean tagBean = UiUtils.createTagBeanForProduct(medias, edited);
        mView.setProductItem(tagBean.getTagCount(), tagBean.getFirstTagName(), tagBean.isEdit());
    }

    @Override
    public void onLocationEdited(Location location) {
        // The location follows the same rule as tags: it is stored on the new input data if media
        // were replaced, otherwise on the saved post.
        if (!mPostInputData.mMedias.isEmpty()) {
            mPostInputData.mLocation = location;
        } else {
            mSchedulePost.location = location;
        }
        mView.setEditLocationItem(location);
    }

    private void initData() {
        // mediaType 2 is treated as video for the play icon, and mediaType 8 is passed as the
        // multi-media flag for the preview.
        mView.showVideoPlay(mSchedulePost.mediaType == 2);
        mView.showLinkPreview(mSchedulePost.storyUrl);

        if (Utility.isEmpty(mSchedulePost.medias)) {
            mView.hidePrevImg();
        } else {
            mView.setPrevImg(mSchedulePost.coverUrl, mSchedulePost.mediaType == 8);
        }

        // Relies on setData having set mTimeZone before calling initData.
        mView.showTimeZone(mTimeZone.getID());
        mView.showPostTime(mSchedulePost.postTime, mSchedulePost.tzName);
        mView.showDeleteTime(mSchedulePost.deleteTime, mSchedulePost.tzName);

        // The flag false shows the saved tags as not yet edited; later refreshes through
        // setTags(List) pass true.
        setTags(mSchedulePost.medias, false);
        setProducts(mSchedulePost.medias, false);

        // The screen starts read-only.
        mView.setEditable(false);
    }

    @Override
    public void saveChange(boolean isFavorite) {
        // When the caption is over its limit, an error is shown and nothing is saved. The limit
        // passed into the message depends on the network: 280 for network 4, 800 for network 5,
        // 3000 for LinkedIn. Network 1 gets its own caption-and-hashtag message, and other
        // networks get no message at all.
        if (isOverflow) {
            Context context = mView.getActivity();
            switch (socialNetwork) {
                case 1:
                    mView.showCaptionHashTagOverflow();
                    break;
                case 4:
                    mView.showError(context.getString(R.string.caption_overflow, 280, context.getString(R.string.twitter)));
                    break;
                case 5:
                    mView.showError(context.getString(R.string.caption_overflow, 800, context.getString(R.string.text_pinterest)));
                    break;
                default:
                    if (Utility.isLinkedIn(socialNetwork))
                        mView.showError(context.getString(R.string.caption_overflow, 3000, context.getString(R.string.linkedin)));
            }
            return;
        }

        // Saving to favorites skips the time check. Otherwise a post time earlier than the current
        // clock is rejected, while a post time equal to now still passes.
        if (!isFavorite && (mPostTimeDate.getTime() - System.currentTimeMillis() < 0)) {
            mView.showError(((Activity) mView).getString(R.string.text_time_invaild));
            return;
        }

        // The current account's PK is used both as the owner and as the single publisher the item
        // is sent to.
        final int currentUserPK = mView.getCurrentPK();

        DDItemBean ddItemBean = new DDItemBean();
        ddItemBean.setId(mSchedulePost.id);
        ddItemBean.setUserPK(currentUserPK);
        ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
        ddItemBean.setType(1);
        ddItemBean.setSendPublishers(String.valueOf(currentUserPK));
        ddItemBean.setFromFavoritePost(isFavorite);
        ddItemBean.setReviewingStatus(mSchedulePost.reviewingStatus);
        ddItemBean.setExtraDataObj(mSchedulePost.extraData);

        ddItemBean.setTitle(mView.getTitleText());
        ddItemBean.setCaption(mView.getCaption());
        ddItemBean.setCaptionSuffix(mView.getCaptionSuffix());
        ddItemBean.setLocation(mView.getLocation());

        ddItemBean.setFirstComment(firstComment);
        // The story link is kept only while the view still shows the link preview, so removing the
        // link in the view clears it from the save.
        ddItemBean.setStoryUrl(mView.hasLink() ? mSchedulePost.storyUrl : null);

        ddItemBean.setTimeZoneID(mTimeZone.getID());
        ddItemBean.setPostTime(mPostTimeDate);
        ddItemBean.setDeleteTime(mDeleteTimeDate);

        // 1: existing medias kept, 2: medias replaced
        if (Utility.isEmpty(mPostInputData.filePaths)) {
            ddItemBean.setEditType(1);
            if (mSchedulePost.medias != null)
                ddItemBean.setMediaList(Media2.media1To2(mSchedulePost.medias, null));
        } else {
            ddItemBean.setEditType(2);
            ddItemBean.setMediaList(Media2.media1To2(mPostInputData.mMedias, null));
        }

        // Advertiser details are attached only to scheduled saves. Name and social handles come
        // from mOthersData, which the Other page replaces; the remaining fields are read straight
        // from the view.
        if (!isFavorite) {
            AdditionalData data = new AdditionalData();

            data.realmSet$advName(mOthersData == null ? null : mOthersData.getAdvName());
            data.realmSet$advEmail(mView.getAdvEmail());
            data.realmSet$advPaypal(mView.getAdvPaypal());

            data.realmSet$advInstagram(mOthersData == null ? null : mOthersData.getAdvIns());
            data.realmSet$advKik(mOthersData == null ? null : mOthersData.getAdvKik());
            data.realmSet$advSnapchat(mOthersData == null ? null : mOthersData.getAdvSna());

            // The stored value is the symbol followed by the parsed decimal amount, so "$" and
            // "0050" give "$50", and "12.50" or amounts above 2147483647 are kept as typed.
            data.realmSet$payment(!TextUtils.isEmpty(mView.getAdvPayment()) ? (mPaymentSymbol + new BigDecimal(mView.getAdvPayment()).toPlainString()) : null);
            data.realmSet$note(mView.getAdvNote());
            data.realmSet$advNotify(mView.getAdvSwitch());

            ddItemBean.setAdditionalData(data);
        }

        // UploadService takes an array of ids; this save queues only this post's id.
        long[] ids = {ddItemBean.getId()};

        // The Realm instance is closed in both the success and the error callback, so it is
        // released whichever way the async write ends.
        Realm realmInstance = Realm.getDefaultInstance();
        realmInstance.executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(ddItemBean), () -> {
            realmInstance.close();
            // Loading is shown with a no-op cancel handler, and the upload task is queued only
            // after the row is committed, so UploadService can read it from Realm.
            mView.showLoading(null, di -> {});

            UploadService.addTask((Context) mView, ids);
        }, e -> {
            e.printStackTrace();
            realmInstance.close();
        });
    }

    @Override
    public void postNow4Auto() {
        // Two subscribeOn calls: the one nearer the subscriber makes doOnSubscribe run on the main
        // thread, so showing loading is safe on the UI, while the inner one moves the network call
        // to the io thread. Success and error both hide loading; success also leaves the screen
        // and removes the item from the parent list.
        add(mPostsApi
                .postNow(mSchedulePost.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, true, true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mView.hideLoading();
                        mView.showError(message.message);
                    }
                }));
    }

    private void postNow4Manual() {
        List<Media> mediaList;
        if (mSchedulePost.medias != null) {
            mediaList = mSchedulePost.medias;
        } else {
            mediaList = new ArrayList<>();
        }

        // Because && binds tighter than ||, this is true for every Facebook post, and for
        // Instagram only when there is more than one media item.
        final boolean isManualOne = AccountHelper.currentIsFacebook() || AccountHelper.currentIsInstagram() && mediaList.size() > 1;

        // Cleared before the download so that the first path emitted by this run is the one kept.
        firstFilePath = null;

        add(Observable
                .fromIterable(mediaList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(s -> mView.showLoading(((Activity) mView).getString(R.string.main_loading), s))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .concatMap(media -> {
                    Activity activity = ((Activity) mView);
                    // The file name is a hash of the URL plus .mp4 or .jpg, so downloading the
                    // same URL again writes to the same file in the manual_raw folder.
                    String md5FileName = ImageUtils.hashKeyForDisk(media.url) + (media.isVideo() ? ".mp4" : ".jpg");
                    String filePathName = FileUtils.getFileDir(activity, "manual_raw") + "/" + md5FileName;

                    CacheUtils.downloadFile(media.url, filePathName);

                    // In the isManualOne case each downloaded file is also saved to the gallery,
                    // where the user can pick it up by hand.
                    if (isManualOne)
                        FileUtils.save2Gallery(activity, filePathName, md5FileName, media.isVideo() ? "video/*" : "image/*");

                    return Observable.just(filePathName);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstFilePath -> {
                            // The lambda parameter hides the field, so this. is needed; only the
                            // first path is stored and later ones are ignored.
                            if (this.firstFilePath == null) this.firstFilePath = firstFilePath;
                        },
                        e -> {
                            e.printStackTrace();
                            mView.hideLoading();
                            mView.showError(((Activity) mView).getString(R.string.error_text_fetch_raw));
                        }, () -> {
                            mView.hideLoading();

                            // Opens only after every file is downloaded. For a post with no media,
                            // the stream completes at once and firstFilePath is still null here.
                            PostReadyActivity.readyManualPost((Activity) mView, mSchedulePost, firstFilePath, ScheduleDetailActivity.MANUAL_REQUEST_CODE);
                        }
                )
        );
    }

    @Override
    public void postNow() {
        // mode 1: manual posting
        if (mSchedulePost.mode == 1) {
            postNow4Manual();
        } else {
            if (Utility.checkPostTimeIn2Minutes((BaseActivity) mView, mSchedulePost)) {
                // If a delete time is set, the user is first shown a dialog to change it, with the
                // time converted into the post's zone, instead of posting straight away.
                if (mSchedulePost.deleteTime != null) {
                    mView.showChangeDeleteTimeDialog(mSchedulePost, DateUtils.convertDateToSchedule(DateUtils.parseStringToDate(mSchedulePost.deleteTime), SimpleTimeZone.getTimeZone(mSchedulePost.tzName)));
                } else {
                    postNow4Auto();
                }
            }
        }
    }

    @Override
    public void scheduleAgain() {
        // Opens a new input screen prefilled from this post converted by toPosted().
        SchedulePostInputActivity.startPageFromPosted((ScheduleDetailActivity) mView, mSchedulePost.toPosted(), false);
    }

    @Override
    public void deleteMSchedule() {
        add(mPostsApi
                .deleteSchedule(mSchedulePost.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();

                    Utility.removePresetHistory(mSchedulePost.id);

                    // After a successful delete, autopostCountAdd1 is called on the current
                    // publiship, but only when the post was active and either in auto mode or not
                    // yet past its time.
                    if (mSchedulePost.is_active && (mSchedulePost.isAutoMode() || !mSchedulePost.isTimePassed())) {
                        AccountHelper.getCurrentPubliship().autopostCountAdd1();
                    }

                    Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, false, true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mView.hideLoading();
                        mView.showError(message.message);
                    }
                }));
    }

    @Override
    public void setPaymentSymbol(int position) {
        // Converts the country code at this position of the payment list into the symbol that
        // saveChange puts before the amount.
        mPaymentSymbol = PaymentUtils.countryCode2PaymentSymbol(mPaymentSymbolList.get(position));
    }

    @Override
    public void toTimeZoneSelector(Context context) {
        TimeZonePickerActivity.pickDateZone((Activity) context, ScheduleDetailActivity.REQ_PICK_TIME_ZONE);
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        // Only the zone changes; the post and delete Date values keep their instant and are just
        // shown again in the new zone.
        mTimeZone = timeZone;

        mView.showEditTimeZone(mTimeZone.getID());
        mView.showEditPostTime(mPostTimeDate, mTimeZone);

        if (mDeleteTimeDate != null) {
            mView.showEditDeleteTime(mDeleteTimeDate, mTimeZone);
        }
    }

    @Override
    public TimeZone getTimeZone() {
        // Before setData, or while mTimeZone is null, the device's default zone is returned.
        return mTimeZone == null ? TimeZone.getDefault() : mTimeZone;
    }

    @Override
    public void setData(SchedulePost data) {
        // The social network is read once here and later drives the overflow message in saveChange
        // and the first-comment rule in setMediaPaths.
        socialNetwork = AccountHelper.currentSocialNetwork();
        mSchedulePost = data;

        // The zone must be set before initData, which shows its ID.
        mTimeZone = SimpleTimeZone.getTimeZone(mSchedulePost.tzName);
        mPostTimeDate = DateUtils.parseStringToDate(mSchedulePost.postTime);
        // A post without a delete time does not touch mDeleteTimeDate here.
        if (mSchedulePost.deleteTime != null) {
            mDeleteTimeDate = DateUtils.parseStringToDate(mSchedulePost.deleteTime);
        }

        initData();

        mView.initLocAndFirstComment(data.location, data.firstComment);

        mView.initPinBoard(data.extraData != null ? data.extraData.pinterest : null);
        mView.initThreadsSettings(data.extraData != null ? data.extraData.threads : null);

        mView.showAdvContent(mSchedulePost.additionalData);

        // Recovers the stored symbol from the saved payment string so that saving again without
        // choosing a new symbol keeps it.
        if (mSchedulePost.additionalData != null && mSchedulePost.additionalData.realmGet$payment() != null) {
            mPaymentSymbol = PaymentUtils.getPaymentSymbol(mSchedulePost.additionalData.realmGet$payment());
        }


        // Without saved additional data, the empty OthersData made in the constructor stays in
        // use.
        if (mSchedulePost.additionalData != null)
            mOthersData = new OthersData(mSchedulePost.additionalData.realmGet$advName(), mSchedulePost.additionalData.realmGet$advKik(), mSchedulePost.additionalData.realmGet$advInstagram(), mSchedulePost.additionalData.realmGet$advSnapchat());

        mView.showEditTimeZone(mTimeZone.getID());
        mView.showEditPostTime(mSchedulePost.postTime, mSchedulePost.tzName);
        mView.showEditDeleteTime(mSchedulePost.deleteTime, mSchedulePost.tzName);
    }

    @Override
    public void setMediaPaths(ArrayList<Media> medias) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> coverPaths = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        ArrayList<MediaExtraData> mediaExtraDatas = new ArrayList<>();
        for (Media media : medias) {
            paths.add(media.url);
            // type 1: image, otherwise video
            if (media.type == 1) {
                types.add(1);
                coverPaths.add(media.url);
            } else {
                types.add(2);
                coverPaths.add(media.coverUrl);
            }
            mediaExtraDatas.add(media.mediaExtraData);
        }

        setMediaPaths(paths, coverPaths, types, mediaExtraDatas);
    }

    @Override
    public void setMediaPaths(ArrayList<String> paths, ArrayList<String> cover, ArrayList<Integer> types, ArrayList<MediaExtraData> mediaExtraDatas) {
        // Replaces any earlier edited media. The list must not be empty, since the preview reads
        // the first item.
        mPostInputData = new PostInputData(paths, cover, types, mediaExtraDatas);

        // The play icon appears only for exactly one item of type 2. The preview gets a
        // multi-media flag whenever there is more than one path.
        boolean is_video = (paths.size() == 1 && mPostInputData.mMedias.get(0).type == 2);
        mView.showVideoPlay(is_video);
        mView.setPrevImg(mPostInputData.mMedias.get(0).coverUrl, paths.size() > 1);

        setTags(mPostInputData.mMedias);
        // For network 1, the first-comment option is shown only when there is exactly one media
        // item; other networks always show it.
        mView.showFirstComment(socialNetwork != 1 || paths.size() == 1);
    }

    @Override
    public ArrayList<Media> getNewMedias() {
        return mPostInputData.mMedias;
    }

    @Override
    public List<UserTag> getFirstMediaTagPeople() {
        // Prefers the edited media, then the saved post's, and returns null when neither has any
        // items. getFirstMediaTagProduct follows the same order.
        if (mPostInputData != null && Utility.notEmpty(mPostInputData.mMedias)) {
            return mPostInputData.mMedias.get(0).userTags;
        } else if (mSchedulePost != null && Utility.notEmpty(mSchedulePost.medias)) {
            return mSchedulePost.medias.get(0).userTags;
        }
        return null;
    }

    @Override
    public List<TagProduct> getFirstMediaTagProduct() {
        if (mPostInputData != null && Utility.notEmpty(mPostInputData.mMedias)) {
            return mPostInputData.mMedias.get(0).products;
        } else if (mSchedulePost != null && Utility.notEmpty(mSchedulePost.medias)) {
            return mSchedulePost.medias.get(0).products;
        }
        return null;
    }

    @Override
    public void updateTagPeopleAndProductView() {
        setTags(mPostInputData.mMedias);
    }

    @Override
    public void toOtherPage(Context context) {
        // Opens the Other page with the current advertiser details; the result comes back through
        // setResultOtherData.
        OtherPageActivity.configOther((Activity) context, mOthersData);
    }

    @Override
    public void setResultOtherData(OthersData data) {
        mOthersData = data;
    }

    @Override
    public void onManualPostUpdate(SchedulePost post, String filePathName) {
        // Marks the manual post as posted on the server, then hands the content to the target app.
        add(mPostsApi
                .postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();

                    // With no downloaded file, only a Twitter account shares anything, and it
                    // shares the caption as text.
                    if (filePathName == null) {
                        if (AccountHelper.currentIsTwitter()) {
                            ShareUtils.shareText2Twitter(mView.getActivity(), post.caption());
                        }
                    } else {
                        // The caption is copied to the clipboard and a top toast is shown for 3000
                        // ms, with Instagram wording or Facebook wording.
                        ClipboardManager clipboard = (ClipboardManager) ((Activity) mView).getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("Caption", post.caption()));

                            boolean isInstagram = AccountHelper.currentIsInstagram();
                            String title = mView.getActivity().getString(isInstagram ? R.string.text_manual_copy_title : R.string.manual_copy_title_fb);
                            String content = mView.getActivity().getString(isInstagram ? R.string.text_manual_copy_summary : R.string.manual_copy_summary_fb);
                            new TopToast(mView.getActivity()).setText(title, content).setDuration(3000).show();
                        }

                        // Facebook, and Instagram posts with mediaType 8, only open the app, where
                        // the user picks the files saved to the gallery. Every other case shares
                        // the single downloaded file.
                        if (AccountHelper.currentIsFacebook()) {
                            Utility.openFacebookApp((BaseActivity) mView);
                        } else if (AccountHelper.currentIsInstagram() && post.mediaType == 8) {
                            Utility.openInsApp((BaseActivity) mView);
                        } else {
                            // A post counts as an image if its mediaType is 1 or its first media
                            // item is type 1; the share calls get the opposite of this as their
                            // video flag.
                            boolean isImage = post.mediaType == 1 || (post.medias != null && !post.medias.isEmpty() && post.medias.get(0).type == 1);

                            FileUtils.getShareUri(mView.getActivity(), new File(filePathName), isImage, uri -> {
                                // A null URI from FileUtils.getShareUri means nothing is shared,
                                // but the screen still closes below.
                                if (uri != null) {
                                    if (AccountHelper.currentIsPin()) {
                                        ShareUtils.shareMedia2Pin((Context) mView, uri, !isImage);
                                    } else if (AccountHelper.currentIsInstagram()) {
                                        if (isImage) {
                                            ShareUtils.shareSingleImage2Instagram((Activity) mView, uri);
                                        } else {
                                            ShareUtils.shareSingleVideo2Instagram((Activity) mView, uri);
                                        }
                                    } else {
                                        ShareUtils.shareMedia2Twitter((Context) mView, uri, !isImage);
                                    }
                                }
                            });
                        }
                    }

                    // Runs after any success whether or not sharing happened, closing the screen
                    // and removing the item from the parent list.
                    Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, true, true);

                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mView.hideLoading();
                        mView.showError(message.message);
                    }
                }));
    }

    @Override
    public void addToFavorite() {
        // The post id is sent as a string together with the current publisher id; success only
        // shows a short toast.
        add(mPostsApi
                .addToFavorite(AccountHelper.getCurrentPublisherId(), String.valueOf(mSchedulePost.id))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    mView.showToast(((Activity) mView).getString(R.string.added));
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mView.hideLoading();
                        mView.showError(message.message);
                    }
                }));
    }

    @Override
    public void askToApprove() {
        // The callback sets the flag and hides post now without reading success or jobId;
        // hasSendReviewLink() reports the flag later.
        Utility.ensureSendReviewLink((BaseActivity) mView, 1, mSchedulePost.id, (success, jobId) -> {
            hasSendReviewLink = true;
            mView.hidePostNow();
        });
    }

    @Override
    public boolean hasSendReviewLink() {
        return hasSendReviewLink;
    }

    @Override
    public void share2Story() {
        // Loading is shown with a no-op cancel handler. The post must have at least one media
        // item, since the first one is downloaded.
        mView.showLoading(null, di -> {});
        Utility.downloadMedia((BaseActivity) mView,
                mSchedulePost.medias.get(0),
                true,
                false,
                (b, path) -> {
                    // Once the download callback runs, the story card is built from this post and
                    // the current publisher's social username and profile picture.
                    Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
                    Utility.storyWithCard((BaseActivity) mView,
                            3,
                            mSchedulePost.toPosted(),
                            publisher.getSocialUsername(),
                            publisher.socialProfilePicture);
                });
    }
}
