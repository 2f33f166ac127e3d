/*
 * Schedules a post, and optionally a story, by uploading each local media file with a cover image
 * and then sending the resulting storage keys and post settings to the posts API. Callers fill in
 * the post data, times, time zone and options through the setters, then call schedulePost, which
 * checks the time, resets the key list and either starts upload or goes straight to
 * sendUploadSuccessToService. upload runs an RxJava chain that turns each media into a media path
 * and a cover path, hashes each path, reuses a cached key or fetches upload fields, and stores the
 * models in mAmsModels as media/cover pairs before uploading the bytes. When uploading completes,
 * the collected keys become SchedulePost objects that are sent to the server, and progress and
 * errors go to the callback tagged with taskId and userPk.
 */
package com.evbevik.android.post.helper;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.CaptionHisData;
import com.evbevik.android.post.bean.CommentHistory;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.bean.Irrelevant;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.PresetTimeHistory;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.WrappedPath;
import com.evbevik.android.post.feature.ams.models.AmsFields;
import com.evbevik.android.post.feature.ams.models.AmsModel;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.MimeTypeUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

public class UploadPresenter {

    private static final String TAG = "UploadPresenter";
    /**
     * Receives every progress and error report for this task; the constructor requires it to be
     * non-null.
     */
    private UploadScheduleHelper.ProgressCallback progressCallback;

    private long taskId;
    private int userPk;
    private AwsApi mAwsApi;
    private PostsApi mPostsApi;

    /**
     * editType selects the flow: 2 and 10 upload all input media, 1 reuses keys already stored on
     * the input media and uploads only a story, and any other value ends with error "1002".
     */
    private int editType, mMediaType, reviewingStatus;
    private String title, firstComment, captionSuffix, mStoryUrl;
    private String sendPublishers;
    private boolean isPostAgain, fromFavoritePost, igtvFeedPreview;

    private PostInputData mPostInputData;
    private Date mPostDate, mDeleteDate;
    private TimeZone mTimeZone;
    private CompositeDisposable mSubList;

    private String cacheDir;
    /**
     * Paths in the order they reach the hashing step; index is the write cursor and tempIndex the
     * read cursor of the byte-upload step, so tempFilePath[k] pairs with mAmsModels.get(k).
     */
    private String[] tempFilePath = new String[22];
    private int tempIndex = 0, index = 0;
    /**
     * Static single-thread scheduler shared by every instance, so muting, hashing and key lookups
     * of all presenters run one at a time.
     */
    private static Scheduler mScheduler;

    private PostExtraData postExtraData;

    private Media storyMedia;
    private int storyPostTimeMinutesLater;

    /**
     * One model per uploaded path: the media at an even index and its cover at the next odd index,
     * with the story pair appended last. It is null after a failure until schedulePost creates a
     * new list.
     */
    private List<AmsModel> mAmsModels;
    private AdditionalData additionalData;

    /**
     * Task ids marked for cancellation; they are checked only just before the post is sent, so a
     * cancelled task still uploads its files.
     */
    public static List<Long> cancelList;

    UploadPresenter(long taskId, String cacheDir, int userPk, @Nonnull UploadScheduleHelper.ProgressCallback callback){
        this.taskId = taskId;
        this.cacheDir = cacheDir;
        this.userPk = userPk;
        progressCallback = callback;

        // Both API clients come from the shared Retrofit instance; the static list and scheduler
        // below are created by the first instance and reused by later ones.
        mAwsApi = ApiService.get().retrofit().create(AwsApi.class);
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        if(cancelList==null) cancelList = new ArrayList<>();
        if(mScheduler == null) mScheduler = Schedulers.from(Executors.newFixedThreadPool(1));
    }

    public void setFirstComment(String firstComment){
        this.firstComment = firstComment;
    }

    public void setCaptionSuffix(String captionSuffix){
        this.captionSuffix = captionSuffix;
    }
    public void setStoryUrl(String storyUrl){ mStoryUrl = storyUrl;}
    public void setTitle(String title){
        this.title = title;
    }

    void setIgtvFeedPreview(boolean feedPreview){
        this.igtvFeedPreview = feedPreview;
    }

    void setFromFavoritePost(boolean fromFavoritePost){
        this.fromFavoritePost = fromFavoritePost;
    }

    void setReviewingStatus(int reviewingStatus){
        this.reviewingStatus = reviewingStatus;
    }

    /**
     * For Instagram Story.
     */
    void setStoryMediaData(Media storyMedia, int storyPostTimeMinutesLater){
        this.storyMedia = storyMedia;
        this.storyPostTimeMinutesLater = storyPostTimeMinutesLater;
    }

    public void setData(PostInputData data){
        mPostInputData = data;
    }

    void setExtraData(int editType, int mediaType, boolean isPostAgain, AdditionalData additionalData,  String sendPublishers, PostExtraData postExtraData){
        // media type 222 falls back to 2 for non-Instagram accounts
        if(mediaType == 222 && !AccountHelper.isInstagram(userPk))
            mediaType = 2;
        this.editType = editType;
        this.mMediaType = mediaType;
        this.isPostAgain = isPostAgain;
        this.additionalData = additionalData;
        this.sendPublishers = sendPublishers;
        this.postExtraData = postExtraData;
    }

    /**
     * @param type 1 for postTime, 2 for deleteTime.
     */
    public void setTime(Date date, int type){
        // Any type other than 1 or 2 is ignored.
        if(type == 1){
            mPostDate = date;
        }else if(type == 2){
            mDeleteDate = date;
        }
    }

    public void setTimeZone(TimeZone zone){
        mTimeZone = zone;
    }

    /**
     * Returns a local image path for the cover: a video's own cover file when it exists and is not
     * an mp4, otherwise a frame or thumbnail taken from media.url. The declared
     * FileNotFoundException surfaces in upload as error "00".
     */
    private String getMediaCover(Media media) throws FileNotFoundException {
        if (media.type == 2 && media.coverUrl != null && new File(media.coverUrl).exists()) {
            String cover = media.coverUrl;
            if (!cover.toLowerCase().endsWith(".mp4")) {
                return cover;
            }
        }
        String file = media.url;
        Bitmap cover;
        // Case-insensitive suffix test, so ".MP4" also goes to the video frame branch.
        if (file.toLowerCase().endsWith("mp4")) {
            cover = BitmapUtils.generateVideoFrame(file);
        } else {
            cover = BitmapUtils.generateBitmapThumbnail(file);
        }
        // The name joins the current time with a random number below 10000, so two covers made in
        // the same millisecond are unlikely to share a file.
        String coverFilePath = cacheDir + File.separator + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
        FileUtils.saveBitmap(cover, coverFilePath);
        return coverFilePath;
    }

    public void upload(boolean uploadStory, ArrayList<Media> medias){
        // Counts one unit per media in this call plus the pairs already uploaded. In the first
        // call the list is empty, so 2 media give total 2; in the story call after those, total is
        // 1 + 4/2 = 3.
        final int total = medias.size() + mAmsModels.size() / 2;

        add(Observable.fromIterable(medias)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMap(media -> {
                    // Each media yields two paths, media first and then cover, and only the media
                    // path keeps the mute flag; this fixes the even/odd layout of mAmsModels.
                    try {
                        return Observable.just(
                                new WrappedPath(media.url, media.isMuted),
                                new WrappedPath(getMediaCover(media), false));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("00", "createThumbnail error: " + e.getMessage()));
                    }
                })
                .observeOn(mScheduler)
                .concatMap(wrappedPath -> {
                    String path = wrappedPath.path;
                    // Muting happens before hashing, so the md5 and the uploaded bytes are those
                    // of the muted file.
                    if(wrappedPath.isMuted){
                        videoMute(path);
                    }
                    tempFilePath[index++] = path;
                    try {
                        // The key depends only on file content, so a cached hit returns a model
                        // flagged cached with no upload fields and the same bytes are not sent
                        // again.
                        String md5Str = MD5Utils.fileMD5(path);
                        String key = CacheVars.getCachedKey(md5Str);
                        if(key!=null){
                            LogUtils.v("----upload----", "Already cached, skip upload!!!!!!!!!!!!!!!!!!");
                            AmsModel model = new AmsModel();
                            model.cached = true;
                            model.fields = new AmsFields();
                            model.fields.key = key;
                            return Observable.just(model);
                        }else{
                            LogUtils.v("----upload----", "Not cached, start upload......");
                            // Upload path is userPk, "post" and the md5, e.g. "123/post/" followed
                            // by the hash.
                            String formatStr = String.format("%s/post/%s", userPk, md5Str);
                            String mimeType = MimeTypeUtils.smartGetMimeType(path);
                            return mAwsApi.fetchAmsServiceField(formatStr, mimeType);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("02", "get file key error: " + e.getMessage()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(model -> {
                    // Runs on the main thread. Progress covers 0 to 80, each path being half a
                    // unit: with total 2, the first model gives 1*0.5/2*80 = 20 and the fourth
                    // gives 80; the server reply later sets 100.
                    mAmsModels.add(model);
                    int progress = (int) (mAmsModels.size() * 0.5f / total * 80);
                    onProgress(progress, -1);
                    return model;
                })
                .observeOn(Schedulers.io())
                .concatMap(model -> {
                    long fileLength = 0;
                    try {
                        // concatMap keeps order, so tempIndex here points at the same position as
                        // the model just added; cached models skip the upload but still advance
                        // tempIndex to stay aligned.
                        fileLength = new File(tempFilePath[tempIndex]).length();
                        if(!mAmsModels.get(tempIndex).cached)
                            com.evbevik.android.post.feature.ams.UploadHelper.upload(mAmsModels.get(tempIndex), tempFilePath[tempIndex]);
                        ++tempIndex;
                        return Observable.just(Irrelevant.INSTANCE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The file length is added to the message so the logged error shows the
                        // size that failed.
                        return Observable.error(new CustomException("05", "upload error: " + e.getClass().getName()+": "+e.getMessage()
                                +", fileLength=" + fileLength));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        irrelevant -> {},
                        throwable -> {
                            // Cursors are reset so a later run starts at slot 0, and the key list
                            // is dropped; a new attempt must go through schedulePost to get a
                            // fresh list.
                            tempIndex = 0;
                            index = 0;
                            String msg = "";
                            if (throwable != null) {
                                throwable.printStackTrace();
                                msg = throwable.getMessage();
                            }
                            String detailMsg = null;
                            if(throwable instanceof CustomException) {
                                detailMsg = ((CustomException) throwable).detailMessage;
                            }
                            onError(msg, detailMsg);
                            mAmsModels.clear();
                            mAmsModels = null;
                        },
                        () -> {
                            // The story is uploaded by a second call with uploadStory false, so it
                            // runs once; the cursors are not reset, so story paths follow the main
                            // ones and its pair ends up as the last two entries of mAmsModels.
                            if (uploadStory && storyMedia != null) {
                                ArrayList<Media> sMedias = new ArrayList<>();
                                sMedias.add(storyMedia);
                                upload(false, sMedias);
                            }else{
                                index = 0;
                                tempIndex = 0;
                                sendUploadSuccessToService();
                            }
                        }));
    }

    public void schedulePost(){
        // Favorite posts skip the time zone and post time checks.
        if(!fromFavoritePost){
            // The time zone is checked first because the error text for a late post formats the
            // date with it.
            if(mTimeZone == null){
                onError("1003", "Timezone is null.");
                return;
            }
            // Compares absolute milliseconds, so the time zone only affects formatting; a post
            // time equal to or earlier than now fails with "1001".
            if(!checkPostTime()){
                String info = "Post time: "+DateUtils.formatDateToPost(mPostDate, mTimeZone)
                        +", timeZone: "+mTimeZone.getID()
                        +", current local time: "+DateUtils.formatDateToPost(new Date(), TimeZone.getDefault());
                onError("1001", "Time passed. "+info);
                return;
            }
        }

        LogUtils.v(TAG, "editType="+editType);

        // A fresh list per call; upload reads its size at once, so it must exist before upload
        // starts.
        mAmsModels = new ArrayList();
        if (editType == 2
                || editType == 10) {
            upload(true, mPostInputData.mMedias);
        } else if(editType == 1) {
            // editType 1 keeps the keys already on the input media, so only a story needs
            // uploading.
            if (storyMedia != null) {
                ArrayList<Media> mStoryMedias = new ArrayList<>();
                mStoryMedias.add(storyMedia);
                upload(false, mStoryMedias);
            }else{
                sendUploadSuccessToService();
            }
        }else{
            onError("1002", "editType="+editType);
        }
    }

    private void sendUploadSuccessToService() {
        add(Observable.just(Irrelevant.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(irrelevant -> {
                    ArrayList<SchedulePost> posts = new ArrayList<>();
                    SchedulePost post = initScheduleData();
                    post.mediaType = mMediaType;

                    // mediaType 90 sends no mediaKey or coverKey.
                    if(mMediaType != 90){
                        if(editType == 2
                                || editType == 10){
                            // The first pair in mAmsModels is the first media and its cover.
                            post.mediaKey = mAmsModels.get(0).fields.key;
                            post.coverKey = mAmsModels.get(1).fields.key;
                        }else {
                            Media m = mPostInputData.mMedias.get(0);
                            post.mediaKey = m.key;
                            post.coverKey = m.coverKey;
                            // An item of type 1 without its own cover key uses its media key as
                            // the cover.
                            if(post.coverKey == null && m.type == 1)
                                post.coverKey = m.key;
                        }
                    }
                    posts.add(post);

                    // The story post joins the list, but only postSchedule sends the list;
                    // updateFavorite and updatePost send the main post alone.
                    if(storyMedia != null) {
                        SchedulePost storyPost = initScheduleData4StoryMedia();
                        posts.add(storyPost);
                    }

                    if(cancelList.contains(taskId)){
                        // The long taskId is boxed to Long, so this removes by value rather than
                        // by index; the error "11" then reaches the ErrorAction below.
                        cancelList.remove(taskId);
                        return Observable.error(new Exception("11"));
                    }

                    if(fromFavoritePost){
                        return mPostsApi.updateFavorite(userPk, (int)taskId, post);
                    }

                    // New posts (editType 10) and posts sent again create schedules; all others
                    // update the existing post with taskId as its id and carry the reviewing
                    // status.
                    if(editType == 10 || isPostAgain){
                        return mPostsApi.postSchedule(posts, userPk);
                    }else{
                        post.reviewingStatus = reviewingStatus;
                        return mPostsApi.updatePost((int) taskId, post, userPk);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A null result skips both the history save and the final progress report.
                    SchedulePost post = parseResult(o);
                    if(post!=null){
                        if(fromFavoritePost){
                            Utility.s_editingFavoritePost = post;
                        }else if((editType == 10 || isPostAgain)
                                && mMediaType != 3){
                            updateDB(post.caption, post.firstComment, post.title, taskId, post.id);
                        }

                        // 100 marks completion; the mode comes from the server's copy of the post.
                        onProgress(100, post.mode);
                    }
                }, new ErrorAction(){
                    @Override
                    public void handle(Message message) {
                        if(mAmsModels!=null){
                            mAmsModels.clear();
                            mAmsModels = null;
                        }
                        // Error code -101 is only logged and never reported through onError.
                        if(message.errorCode == -101){
                            LogUtils.v(TAG, message.message);
                        }else {
                            onError("10", message.message);
                        }
                    }
                }));
    }

    /**
     * Accepts either a single SchedulePost or a list whose first element is one, since the three
     * API calls may emit either shape; anything else gives null.
     */
    private SchedulePost parseResult(Object o) {
        if(o instanceof SchedulePost){
            return (SchedulePost) o;
        }else if(o instanceof ArrayList){
            ArrayList list = (ArrayList) o;
            if(list.size()>0 && list.get(0) instanceof SchedulePost){
                return (SchedulePost) list.get(0);
            }
        }
        return null;
    }

    /**
     * Needs mPostDate and mTimeZone set; deleteTime stays null when no delete date was given.
     */
    private SchedulePost initScheduleData(){
        boolean isIns = AccountHelper.isInstagram(userPk),
                isFb = AccountHelper.isFacebook(userPk),
                isLinkedIn = AccountHelper.isLinkedin(userPk);
        final SchedulePost post = new SchedulePost();
        post.title = title;
        post.share2Feed = igtvFeedPreview;
        String caption = mPostInputData.caption;
        // Only Instagram captions get the zero-width spacing.
        post.caption = isIns ? captionAddWhiteSpace(caption) : caption;
        post.caption_suffix = captionSuffix;
        post.location = mPostInputData.mLocation;
        post.postTime = DateUtils.formatDateToPost(mPostDate, mTimeZone);
        post.deleteTime = mDeleteDate==null? null : DateUtils.formatDateToPost(mDeleteDate, mTimeZone);
        post.tzName = mTimeZone.getID();
        post.medias = getMedias();
        post.firstComment = TextUtils.isEmpty(firstComment) ? null : firstComment;
        post.storyUrl = mStoryUrl;
        post.additionalData = additionalData;
        post.sendPublishers = SU.string2IntArr(sendPublishers);

        // filter user tags and product tags for non-Instagram accounts.
        if(!isIns){
            if(post.medias!=null){
                for(Media m: post.medias){
                    m.userTags = null;
                    m.products = null;
                }
            }
        }

        // filter location tag if facebook or linkedin selected.
        if(isFb || isLinkedIn){
            post.location = null;
        }

        // filter comment and deleteTime when it's facebook group.
        if(AccountHelper.isFacebookGroup(userPk)){
            post.firstComment = null;
            post.deleteTime = null;
        }


        // set up extra options for each platform
        if (postExtraData != null) {
            if(!AccountHelper.isLinkedin(userPk)) postExtraData.linkedin = null;
            if(!AccountHelper.isPinterest(userPk)) postExtraData.pinterest = null;
            if(!AccountHelper.isTikTok(userPk)) postExtraData.tiktok = null;
            if(!AccountHelper.isThreads(userPk)) postExtraData.threads = null;
        }
        post.extraData = postExtraData;

        return post;
    }

    /**
     * Skipped for media types 3 and 222. Newlines not already preceded by a zero-width space get
     * one, with the room left under 2200 passed as the count: a 2000-character caption passes 200,
     * and a caption of 2200 or more is left as is.
     */
    private String captionAddWhiteSpace(String caption){
        if(caption != null && mMediaType != 3 && mMediaType != 222){
            int len = 2200 - caption.length();
            if(len>0){
                caption = SU.countedReplace(caption, "(?<!\u200B)\n", "\u200B\n", len);
            }
        }
        return caption;
    }

    /**
     * For editType 2 and 10 it builds new Media objects holding the uploaded keys from pair i; for
     * editType 1 it returns the input list itself after copying cover_offset; any other editType
     * gives an empty list.
     */
    public List<Media> getMedias(){
        List<Media> medias = new ArrayList<>();
        if (editType == 2
                || editType == 10) {
            for(int i=0; i<mPostInputData.mMedias.size(); i++) {
                Media m = new Media();
                Media media = mPostInputData.mMedias.get(i);
                m.key = mAmsModels.get(i * 2).fields.key;
                m.type = media.type;
                m.coverKey = mAmsModels.get(i * 2 + 1).fields.key;
                m.isMuted = media.isMuted;
                if (media.mediaExtraData != null) {
                    m.sourceType = media.mediaExtraData.sourceType;
                    m.sourceId = media.mediaExtraData.sourceId;
                    m.cover_offset = media.mediaExtraData.cover_offset;
                }
                m.duration = media.duration;
                m.userTags = media.userTags;
                m.products = media.products;
                m.audio_name = media.audio_name;
                medias.add(m);
            }
        }else if(editType == 1) {
            medias = mPostInputData.mMedias;

            if (medias != null) {
                for (Media media : medias) {
                    if(media.mediaExtraData != null) media.cover_offset = media.mediaExtraData.cover_offset;
                }
            }
        }
        return medias;
    }

    private SchedulePost initScheduleData4StoryMedia(){
        final SchedulePost post = new SchedulePost();
        post.caption = storyMedia.storyCaption;
        // The story goes out a fixed number of minutes after the post: 15 minutes adds 15*60*1000
        // = 900000 ms to mPostDate.
        post.postTime = DateUtils.formatDateToPost(new Date(mPostDate.getTime() + storyPostTimeMinutesLater*60*1000), mTimeZone);
        post.tzName = mTimeZone.getID();
        post.sendPublishers = SU.string2IntArr(sendPublishers);

        Media m = new Media();
        Media media = storyMedia;
        // The story is always uploaded last, so its media and cover keys are the final two
        // entries.
        int size = mAmsModels.size();
        m.key = mAmsModels.get(size - 2).fields.key;
        m.type = media.type;
        m.coverKey = mAmsModels.get(size - 1).fields.key;
        m.isMuted = media.isMuted;

        m.userTags = media.userTags;
        m.products = media.products;
        m.storyMentions = media.storyMentions;
        m.storyHashtags = media.storyHashtags;
        m.storyLocation = media.storyLocation;
        m.storyProducts = media.storyProducts;
        // The story location, when present, also sets the post location via its external id.
        if(m.storyLocation != null)
            post.location = Utility.queryLocation(m.storyLocation.realmGet$externalId());
        m.storyPoll = media.storyPoll;
        m.storySlider = media.storySlider;
        m.storyQuestion = media.storyQuestion;
        m.storyCountDown = media.storyCountDown;
        m.storyPostCard = media.storyPostCard;
        List<Media> medias = new ArrayList<>();
        medias.add(m);
        post.medias = medias;
        post.mediaType = 3;
        post.mediaKey = m.key;
        post.coverKey = m.coverKey;

        return post;
    }

    /**
     * During upload the mode is -1; only the server response supplies a real mode.
     */
    private void onProgress(int progress, int mode){
        progressCallback.onProgress(taskId, progress, userPk, mode);
    }

    /**
     * The callback gets only the short message; the detail message goes only to the non-fatal log.
     */
    private void onError(String message, String detailMessage){
        progressCallback.onError(taskId, message, userPk);
        Utility.firebaseLog(new NonFatalException67("Upload failed, userPk="+userPk
                        +", taskId="+taskId+", error: "+message+", detailMessage: "+detailMessage));
    }

    /**
     * A post date even 1 ms in the past gives a negative difference and returns false.
     */
    private boolean checkPostTime(){
        long postTime = mPostDate.getTime();
        long late = postTime - System.currentTimeMillis();
        return late > 0;
    }

    /**
     * Runs asynchronously in a Realm transaction; localId is the task id and postId the id
     * returned by the server.
     */
    private void updateDB(String caption, String firstComment, String title, long localId, long postId){
        final long saveTime = System.currentTimeMillis();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(realm1 -> {
            // Caption history is an upsert keyed by publisher and text: an existing row only gets
            // a new saveTime, and a new row is inserted and the per-publisher count checked
            // against 50.
            if(!TextUtils.isEmpty(caption) ) {
                CaptionHisData data = realm1.where(CaptionHisData.class)
                        .equalTo("publisherId", userPk)
                        .equalTo("caption", caption).findFirst();
                if(data != null)
                    data.realmSet$saveTime(saveTime) ;
                else {
                    CaptionHisData tmp = new CaptionHisData();
                    tmp.realmSet$caption(caption);
                    tmp.realmSet$saveTime(saveTime);
                    tmp.setPublisherId(userPk);
                    realm1.insert(tmp);
                    Utility.checkMaxSaveCount(realm1, CaptionHisData.class, "saveTime", 50, new Pair("publisherId", userPk));
                }
            }

            // handle first comment
            if(!TextUtils.isEmpty(firstComment)) {
                // First comments follow the same upsert rule, keyed by publisher and comment
                // content.
                CommentHistory one = realm1.where(CommentHistory.class).equalTo("publisherId", userPk).equalTo("content", firstComment).findFirst();
                if (one == null) {
                    one = new CommentHistory();
                    one.setContent(firstComment);
                    one.setSaveTime(saveTime);
                    one.setPublisherId(userPk);
                    realm1.insert(one);
                    Utility.checkMaxSaveCount(realm1, CommentHistory.class, "saveTime", 50, new Pair("publisherId", userPk));
                } else {
                    one.setSaveTime(saveTime);
                }
            }

            // handle title
            if(!TextUtils.isEmpty(title)){
                // Titles are stored as type 1 rows, and the 50 check is filtered by both publisher
                // and type.
                IGTVTitleData data = realm1.where(IGTVTitleData.class)
                        .equalTo("publisherId", userPk)
                        .equalTo("caption", title)
                        .equalTo("type", 1).findFirst();
                if(data != null)
                    data.realmSet$saveTime(saveTime);
                else {
                    data = new IGTVTitleData();
                    data.setCaption(title);
                    data.realmSet$saveTime(saveTime);
                    data.setPublisherId(userPk);
                    data.setType(1);
                    realm1.insert(data);
                    Utility.checkMaxSaveCount(realm1, IGTVTitleData.class, "saveTime", 50, new Pair("publisherId", userPk), new Pair("type", 1));
                }
            }

            // Links the local preset-time record for this task to the server's post id, if such a
            // record exists.
            PresetTimeHistory history = realm1.where(PresetTimeHistory.class)
                    .equalTo("localId", localId)
                    .findFirst();
            if(history!=null) history.setPostId(postId);

        }, realm::close, throwable -> {
            throwable.printStackTrace();
            realm.close();
        });


    }

    public void add(Disposable disposable){
        // Created on first use, so onDestroy before any work does nothing.
        if(mSubList == null)
            mSubList = new CompositeDisposable();
        mSubList.add(disposable);
    }

    public void onDestroy(){
        if(mSubList != null){
            // A disposed CompositeDisposable disposes anything added later at once, so this
            // presenter cannot start new work after onDestroy.
            mSubList.dispose();
        }
    }

    private void videoMute(String videoPath){
        // The original file is moved to a temporary path, and the processor writes the muted
        // result back to the original path so callers keep using the same name.
        final String tempPath = cacheDir + File.separator + System.currentTimeMillis() + "_temp.mp4";
        File f = new File(videoPath);
        File f2 = new File(tempPath);
        f.renameTo(f2);

        VideoProcessor processor = new VideoProcessor();
        final int[] result = {0};
        processor.videoMute(tempPath, videoPath, (isSuccess, info) -> result[0] = isSuccess? 1:2);
        while (result[0]==0) SystemClock.sleep(50);
        // On failure the unmuted file is moved back to the original path; on success the temporary
        // copy stays in cacheDir.
        if(result[0]==2){
            File f3 = new File(videoPath), f4 = new File(tempPath);
            f4.renameTo(f3);
        }
    }
}
