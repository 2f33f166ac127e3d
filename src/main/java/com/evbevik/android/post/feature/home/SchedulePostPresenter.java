/*
 * Drives the scheduled-post list screen: it pages posts from PostsApi into the view's adapter,
 * refreshes the list alongside an account fetch, marks one upcoming manual post with an alternate
 * item type, and runs the "post now" flow that downloads a post's media, calls postNow and hands
 * the caption or media to a sharing app. Requests run on io threads and deliver on the main
 * thread, and each subscription is registered through add(). onRefresh resets the paging counters
 * that onLoadMore and addDeletedPostCount adjust, and its two requests meet in updateView through
 * the postsLoaded and accountLoaded flags. onDownloadRaw records the first downloaded path in
 * firstFilePath, which its completion handler passes to onManualPostUpdateV2 for stories or to
 * PostReadyActivity otherwise.
 */
package com.evbevik.android.post.feature.home;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.home.manual.PostReadyActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TopToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchedulePostPresenter extends Presenter implements SchedulePostContract.Presenter {
    private SchedulePostContract.View mView;
    private PostsApi mPostsApi;
    private EvbevikAccountApi evbevikAccountApi;
    private List<SchedulePost> mItems;
    /**
     * Index of the last page fetched; onLoadMore increments it before computing the offset and
     * decrements it on failure, and onRefresh resets it to 0.
     */
    private int page;
    /**
     * Posts removed from the list since the last refresh; subtracted from the load-more offset so
     * that posts shifted forward by deletions are not skipped.
     */
    private int deletedPostCount;

    private static final int PAGE_SIZE = 20;

    /**
     * Each flag is set when one of the two refresh requests finishes; updateView renders only once
     * both are true.
     */
    private boolean postsLoaded = false;
    private boolean accountLoaded = false;

    /**
     * Path of the first media file delivered during the current onDownloadRaw run; reset to null
     * at the start of each run.
     */
    private String firstFilePath;

    /**
     * Registers itself with the view and builds both API clients from the shared Retrofit
     * instance.
     */
    SchedulePostPresenter(SchedulePostContract.View view) {
        mView = view;
        mView.setPresenter(this);
        page = 0;
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        evbevikAccountApi = ApiService.get().retrofit().create(EvbevikAccountApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void addDeletedPostCount(int count) {
        deletedPostCount += count;
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh loads 20 posts and 3 are deleted, page becomes 1 and the offset
        // is 1*20-3 = 17, which is exactly where the 17 remaining posts end.
        add(mPostsApi.fetchSchedulePost(++page * PAGE_SIZE - deletedPostCount, PAGE_SIZE, false, null, mView.getPublisherId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    SchedulePost.setExtraData4Media(posts);
                    mView.getAdapter().setLoadMoreData(posts);
                    // A null page or one shorter than PAGE_SIZE is taken as the last page, and
                    // setLoadMoreData is called again with null.
                    if (posts == null || posts.size() < PAGE_SIZE) {
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        // Undo the increment so a retry asks for the same offset.
                        page--;
                        mView.getAdapter().setLoadFailedView(R.layout.view_loading_fail);
                    }
                }));
    }

    /**
     * Forwards the first page's count only when the view is hosted by HomeActivity.
     */
    private void sendPostCount2Parent(int postsCount) {
        if (mView.getActivity() instanceof HomeActivity) {
            ((HomeActivity) mView.getActivity()).setPostCount(false, postsCount);
        }
    }

    @Override
    public void onRefresh() {
        // Clears the paging state and both readiness flags before the posts and account requests
        // start in parallel.
        deletedPostCount = 0;
        postsLoaded = false;
        accountLoaded = false;
        page = 0;
        add(mPostsApi.fetchSchedulePost(0, PAGE_SIZE, false, null, mView.getPublisherId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mView.setRefresh(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .flatMap(posts -> {
                    // Runs on the computation scheduler; the count sent is the size of the first
                    // page only.
                    sendPostCount2Parent(posts.size());
                    SchedulePost.setExtraData4Media(posts);
                    return Observable.just(posts);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    // updateView shows these posts only if the account request has also finished.
                    postsLoaded = true;
                    updateView(posts);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mView.setRefresh(false);
                        // A 401 logs the user out and a removed publisher shows the unbind dialog;
                        // any other error only stops the spinner. postsLoaded stays false, so the
                        // account result alone never renders a list.
                        if (error.errorCode == 401) {
                            Utility.logoutEvbevik((BaseActivity)mView.getActivity(), false);
                        } else if (error.errorCode == Message.ERROR_PUBLISHER_REMOVED) {
                            Utility.publisherUnBindDialog(mView.getActivity());
                        }
                    }
                }));
        // Its result only updates AccountHelper; success and failure both mark the account as
        // loaded, so a failed account fetch does not hold back the list.
        add(evbevikAccountApi.evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evbevikAccountBean -> {
                    AccountHelper.updateAccount(evbevikAccountBean, false);
                    accountLoaded = true;
                    // Passing null keeps whatever posts are already held in mItems.
                    updateView(null);
                }, e -> {
                    accountLoaded = true;
                    updateView(null);
                    mView.setRefresh(false);
                }));
    }

    // Shows the posts only once both the post list and the account have been loaded
    private void updateView(List<SchedulePost> items) {
        // Example: if the posts arrive first they are stored here and the flag check fails; when
        // the account then finishes, updateView(null) finds mItems set and renders it. Afterwards
        // mItems is set back to null, so repeated calls render nothing until the next refresh.
        if (items != null) {
            mItems = items;
        }
        if (postsLoaded && accountLoaded && mItems != null) {
            checkBubble(mItems);
            mView.clearSelected();
            mView.getAdapter().setNewData(mItems);
            mView.updateSuspensionBar();
            mView.setRefresh(false);
            // A first page shorter than PAGE_SIZE means there is nothing more to load.
            if (mItems.size() < PAGE_SIZE) {
                mView.getAdapter().setLoadMoreData(null);
            }
            mItems.clear();
            mItems = null;
        }
    }

    /**
     * Among eligible posts, finds the first index that is an upcoming manual post and the post
     * with the greatest dateCreated; when that newest post's id differs from the id stored for the
     * user, the manual post gets item type 1 and the newest id is cached.
     */
    private void checkBubble(List<SchedulePost> posts) {
        if (posts == null || posts.size() == 0) {
            return;
        }
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        // TikTok publishers never get the bubble.
        if (publisher.isTikTok()) {
            return;
        }
        String latest = null;
        int firstIndex = -1;
        int latestIndex = -1;
        for (int i = 0; i < posts.size(); i++) {
            SchedulePost post = posts.get(i);
            // On Instagram only business accounts count, and only posts that are not reels,
            // stories or media type 8; on other platforms every post counts.
            if (!publisher.isInstagram() ||
                    (!post.isReel() && !post.isStory() && post.mediaType != 8 &&
                    publisher.social_is_business)) {

                // A nonzero mode whose time has not passed counts as an upcoming manual post; only
                // the first such index is kept.
                if (post.mode != 0 && !post.isTimePassed()) {
                    if (firstIndex == -1) {
                        firstIndex = i;
                    }
                }
                String postDate = post.dateCreated;
                // Dates are compared as strings, so the greatest string wins, and on a tie the
                // earlier index is kept.
                if (latest == null || latest.compareTo(postDate) < 0) {
                    latestIndex = i;
                    latest = postDate;
                }
            }
        }

        if (firstIndex == -1) {
            // No manual post, need not show bubble
            return;
        }

        // Example: stored id 40 and newest eligible id 42 give the first upcoming manual post type
        // 1 and cache 42; a stored id of 42 leaves the list unchanged.
        int manualId = SettingHelper.getInstance().getLatestManuPost(AccountHelper.getInstance().getCurrentUserPk());
        int newestId = posts.get(latestIndex).id;
        if (manualId != newestId) {
            posts.get(firstIndex).setItemType(1);
            CacheVars.latestCreatePostId = newestId;
        }
    }

    @Override
    public void onDownloadRaw(final SchedulePost post) {
        // A null media list becomes empty, so the stream completes at once and the completion
        // handler runs with firstFilePath still null.
        List<Media> medias;
        if (post.medias != null) {
            medias = post.medias;
        } else {
            medias = new ArrayList<>();
        }

        boolean saveToGallery;

        // Facebook saves every file to the gallery, Instagram only carousels (more than one media)
        // or reels, and other platforms keep files only in the app directory.
        if (AccountHelper.currentIsFacebook()) {
            saveToGallery = true;
        } else if (AccountHelper.currentIsInstagram()) {
            saveToGallery = medias.size() > 1 || post.isReel();
        } else {
            saveToGallery = false;
        }

        final String dir = "manual_raw";

        // Prevents a path from an earlier run being reused.
        firstFilePath = null;

        add(Observable.fromIterable(medias)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mView.showLoading(mView.getActivity().getString(R.string.main_loading), d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(media -> {
                    // Each media is downloaded on an io thread into manual_raw, named by the hash
                    // of its URL with .mp4 for videos and .jpg otherwise.
                    Activity context = mView.getActivity();
                    String url = media.url;
                    String name = ImageUtils.hashKeyForDisk(url) + (media.isVideo() ? ".mp4" : ".jpg");
                    String filePath = FileUtils.getFileDir(context, dir) + "/" + name;
                    CacheUtils.downloadFile(url, filePath);

                    if (saveToGallery) {
                        FileUtils.save2Gallery(context, filePath, name, media.isVideo() ? "video/*" : "image/*");
                    }

                    // Reels also download their cover image and always save it to the gallery.
                    if (post.isReel()) {
                        String coverUrl = media.coverUrl;
                        String cName = ImageUtils.hashKeyForDisk(coverUrl) + "-cover.jpg";
                        String cPath = FileUtils.getFileDir(context, dir) + "/" + cName;
                        CacheUtils.downloadFile(coverUrl, cPath);
                        FileUtils.save2Gallery(context, cPath, cName, "image/*");
                    }

                    return Observable.just(filePath);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                            // Only the first delivered path is kept.
                            if (this.firstFilePath == null)
                                this.firstFilePath = path;
                        }, e -> {
                            // Any failed download ends the whole run with an error and no
                            // hand-off.
                            e.printStackTrace();
                            mView.hideLoading();
                            mView.showError(mView.getActivity().getString(R.string.error_text_fetch_raw));
                        },
                        () -> {
                            mView.hideLoading();
                            // Stories need a file and go straight to the story share; other posts
                            // open PostReadyActivity with the first path, which is null when there
                            // were no media, under request code 3344.
                            if (post.isStory() && firstFilePath == null) {
                                mView.showError(mView.getActivity().getString(R.string.error_text_fetch_raw));
                            } else if (post.isStory()) {
                                onManualPostUpdateV2(post, new File(firstFilePath));
                            } else {
                                PostReadyActivity.readyManualPost((Fragment) mView, post, firstFilePath, 3344);
                            }
                        }));
    }

    @Override
    public void onManualPostUpdate(final SchedulePost post, final String filePath) {
        // Once the server accepts postNow, the caption is shared as text, or copied to the
        // clipboard with a notice, and any file is passed on according to the platform.
        add(mPostsApi.postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mView.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    // Without a file, only Twitter accounts get a caption share; other platforms
                    // do nothing beyond removing the item.
                    if (filePath == null) {
                        if (AccountHelper.currentIsTwitter()) {
                            ShareUtils.shareText2Twitter(mView.getActivity(), post.caption());
                        }
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) mView.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            android.content.ClipData clip = ClipData.newPlainText("Bluepine", post.caption());
                            clipboard.setPrimaryClip(clip);

                            boolean isInstagram = AccountHelper.currentIsInstagram();
                            String title = mView.getActivity().getString(isInstagram ? R.string.text_manual_copy_title : R.string.manual_copy_title_fb);
                            String summary = mView.getActivity().getString(isInstagram ? R.string.text_manual_copy_summary : R.string.manual_copy_summary_fb);
                            new TopToast(mView.getActivity())
                                    .setText(title, summary)
                                    .setDuration(3000)
                                    .show();
                        }

                        // Facebook, and Instagram posts of media type 8 or reels, only open the
                        // app; the file is not shared in those cases.
                        if (AccountHelper.currentIsFacebook()) {
                            Utility.openFacebookApp((BaseActivity) mView.getActivity());
                        } else if (AccountHelper.currentIsInstagram() && (post.mediaType == 8 || post.isReel())) {
                            Utility.openInsApp((BaseActivity) mView.getActivity());
                        } else {
                            // A post counts as an image when mediaType is 1 or its first media has
                            // type 1.
                            boolean isImage = (post.mediaType == 1 ||
                                    (post.medias != null && !post.medias.isEmpty() && post.medias.get(0).type == 1));
                            // TikTok builds a single share URI synchronously and passes it as a
                            // one-item list.
                            if (AccountHelper.currentIsTikTok()){
                                Uri uri = FileUtils.getShareUri2(mView.getActivity(), new File(filePath), !isImage);
                                List<Uri> uris = new ArrayList<>();
                                uris.add(uri);
                                UiUtils.share2Tiktok(mView.getActivity(), uris, !isImage);
                                return;
                            }else {
                                // The URI arrives in a callback and null is ignored; Pin and
                                // Instagram accounts get their own share, and any other account
                                // uses the Twitter media share.
                                FileUtils.getShareUri(mView.getActivity(), new File(filePath), isImage, uri -> {
                                    if (uri != null) {
                                        if (AccountHelper.currentIsPin()) {
                                            ShareUtils.shareMedia2Pin(mView.getActivity(), uri, !isImage);
                                        } else if (AccountHelper.currentIsInstagram()) {
                                            if (isImage)
                                                ShareUtils.shareSingleImage2Instagram(mView.getActivity(), uri);
                                            else
                                                ShareUtils.shareSingleVideo2Instagram(mView.getActivity(), uri);
                                        } else {
                                            ShareUtils.shareMedia2Twitter(mView.getActivity(), uri, !isImage);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Reached after every successful branch except TikTok, which returns before
                    // this line.
                    mView.removePostNowItem();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        // On failure the item stays in the list and the server's message is shown.
                        mView.hideLoading();
                        mView.showError(error.message);
                    }
                }));
    }

    private void onManualPostUpdateV2(final SchedulePost post, File file) {
        add(mPostsApi.postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mView.showLoading(mView.getActivity().getString(R.string.main_loading), d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    // The share type follows the first media's type, 1 meaning image.
                    boolean isImage = (post.medias.get(0).type == 1);

                    FileUtils.getShareUri(mView.getActivity(), file, isImage, uri -> {
                        if (uri != null) {
                            ShareUtils.share2InstagramStory(mView.getActivity(), uri, !isImage);
                        }
                    });

                    mView.removePostNowItem();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mView.hideLoading();
                        mView.showError(error.message);
                    }
                }));
    }

    @Override
    public void updatePostStatus(int pos, SchedulePost post, boolean approve) {
        // The status is set to 2 to approve or 3 to reject before the request and restored to
        // originStatus on failure, so the local post again matches the server.
        int originStatus = post.reviewingStatus;
        post.reviewingStatus = approve ? 2 : 3;
        add(mPostsApi.updatePost(post.id, post)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> mView.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mView.hideLoading();
                    mView.afterUpdatePostStatus(pos, approve);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        post.reviewingStatus = originStatus;
                        mView.hideLoading();
                        mView.showError(error.message);
                    }
                }));
    }
}
