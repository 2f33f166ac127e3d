/*
 * Presenter for a drag-and-drop grid of posts. It loads pages of scheduled posts from the server
 * and, when a page comes back short and showIns is set, appends recent Instagram media before
 * handing the list to the view. On finish, onDone may refresh the account first. startDoneAction
 * then runs its checks in order, and onDoneAction stores and marks the posts in Realm and queues
 * them in UploadService. deleteItem removes Realm rows before server posts, and the check*Bubble
 * methods show one-time tip popups keyed by SettingHelper feature flags. Every RxJava subscription
 * is registered through add() and delivers results on the main thread.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.IdBean;
import com.evbevik.android.post.bean.InstagramMedia;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * mView is cast to Activity, BaseActivity and DragAndDropActivity in several methods, so the view
 * passed in must be that activity.
 */
public class DragAndDropPresenter extends Presenter implements DragAndDropContract.Presenter {
    private DragAndDropContract.View mView;
    private PostsApi mPostsApi;
    private InstagramApi mInstagramApi;

    /**
     * Zero-based page index; loadData multiplies it by Constant.PAGE_COUNT to get the request
     * offset.
     */
    private int page;
    /**
     * When true, a short server page triggers a fetch of recent Instagram media to fill the grid.
     */
    private boolean showIns = true;


    DragAndDropPresenter(DragAndDropContract.View v) {
        mView = v;
        // Both API proxies come from the shared Retrofit instance returned by ApiService.
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void setShowIns(boolean showIns) {
        this.showIns = showIns;
    }

    @Override
    public void onDone(@Nonnull List<DDItemBean> models) {
        // An empty grid has nothing to schedule, so the screen just closes.
        if (Utility.isEmpty(models)) {
            mView.backAction();
        } else {
            // When the flag is set, the account is re-fetched first, because the quota check in
            // startDoneAction reads AccountHelper data. The flag is cleared only on success; on
            // error the loading view is hidden and the done action does not run.
            if (Utility.needRefreshUser) {
                add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                        .evbevikLogin(null)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loginBean -> {
                            mView.hideLoading();
                            Utility.needRefreshUser = false;
                            AccountHelper.updateAccount(loginBean, false);
                            startDoneAction(models);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message err) {
                                mView.hideLoading();
                                mView.showError(err.message);
                            }
                        }));
            } else {
                startDoneAction(models);
            }
        }
    }

    /**
     * Runs a chain of checks, each of which shows a dialog or message and returns on failure:
     * auto-post quota, blank or overfull local items, premium permission, network, then expired
     * local items. Only when all pass does onDoneAction run.
     */
    private void startDoneAction(@Nonnull List<DDItemBean> models) {
        // Collects the distinct account keys and the number of scheduled items (type 1 with a post
        // time). For example, items with accounts {3,5} and {5} give accountSet {3,5} and
        // postCount 2.
        Set<Integer> accountSet = new HashSet<>();
        int postCount = 0;
        for (DDItemBean item : models) {
            if (item.getType() == 1 && item.getPostTime() != null) {
                for (int account : item.getAccountPKs()) {
                    accountSet.add(account);
                }
                ++postCount;
            }
        }
        // checkAutoPostCount takes a primitive int array, so the boxed set is unboxed element by
        // element.
        Integer[] accounts = accountSet.toArray(new Integer[0]);
        int[] accountNeed = new int[accounts.length];
        for (int j = 0; j < accounts.length; j++) {
            accountNeed[j] = accounts[j];
        }
        // A non-null result is the message shown in the no-schedule-left dialog.
        String hasError = AccountHelper.checkAutoPostCount(accountNeed, postCount);
        if (hasError != null) {
            UiUtils.showScheduleNoLeftDialog((Activity) mView, hasError);
            return;
        }
        // Only local items with a post time are validated, and the first failing item stops the
        // whole action.
        for (DDItemBean item : models) {
            BaseActivity activity = (BaseActivity) mView;
            if (item.isTypeLocal() && item.isBlank() && item.getPostTime() != null) {
                DialogHelper.showSimpleDialog(activity,
                        activity.getString(R.string.cannot_upload),
                        activity.getString(R.string.empty_grid_with_time),
                        activity.getString(R.string.text_ok));
                return;
            }
            if (item.isTypeLocal() && item.getPostTime() != null && item.tooManyHashtag()) {
                activity.showError(R.string.dialog_comment_overflow);
                return;
            }
            if (item.isTypeLocal() && item.getPostTime() != null && item.tooManyTagPeople()) {
                // The same limit of 15 passed here is formatted into the tag-count message.
                activity.showError(SU.format(activity.getString(R.string.text_tag_count), 15));
                return;
            }
        }
        // Uses the same type-1-with-time test as the counting loop above, so the premium check
        // applies only when something is actually being scheduled.
        boolean hasSchedule = false;
        for (DDItemBean ddItem : models) {
            if (ddItem.getType() == 1 && ddItem.getPostTime() != null) {
                hasSchedule = true;
                break;
            }
        }
        if (hasSchedule && !Utility.checkPremiumPermissionAndDialog(mView.getActivity(), 15)) {
            return;
        }
        if (!Utility.checkNetworkAndToast2((BaseActivity) mView)) {
            return;
        }
        // If any local item has expired, nothing is uploaded: the positive button only refreshes
        // the view and the negative button does nothing.
        if (DDItemBean.hasLocalExpired(models)) {
            DialogHelper.showDialogTwoButton((DragAndDropActivity) mView,
                    R.string.expired_bt1, 0, R.string.expired_note, new DialogHelper.DialogCallback() {
                        @Override
                        public void onButtonPosiClick() {
                            mView.refreshView();
                        }

                        @Override
                        public void onButtonNegaClick() {
                        }

                    });
        } else {
            onDoneAction(models);
        }
    }

    /**
     * Builds the list of ids to queue for upload. Items whose only account is their own user are
     * queued by their own id. Any other scheduled item is expanded by DDItemBean.flat, the
     * expanded items are saved and queued, and the source item is marked upload-success.
     */
    private void onDoneAction(@Nonnull List<DDItemBean> models) {
        List<DDItemBean> flatLocalItem = new ArrayList<>();
        List<DDItemBean> waitUpdate = new ArrayList<>();
        List<Long> zero = new ArrayList<>();
        for (DDItemBean item : models) {
            if (item.getType() == 1 && item.getPostTime() != null) {
                if (item.getAccountPKs().length == 1 && item.getAccountPKs()[0] == item.getUserPK()) {
                    zero.add(item.getId());
                } else {
                    List<DDItemBean> temp = DDItemBean.flat(item, false, 1);
                    flatLocalItem.addAll(temp);
                    waitUpdate.add(item);
                }
            }
        }
        // This is a synchronous transaction on the calling thread, so the expanded items exist in
        // Realm before the async query below looks them up by id.
        if (flatLocalItem.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(flatLocalItem);
            for (DDItemBean i : waitUpdate) {
                i.setUploadStatus(DDItemBean.STATUS_UPLOAD_SUCCESS);
            }
            realm.commitTransaction();
            realm.close();

            for (DDItemBean i : flatLocalItem) {
                zero.add(i.getId());
            }
        }

        LogUtils.v("----onDone---", "新增数量：" + zero.size());

        // Zero ids means nothing is left to schedule, so the screen closes without touching Realm
        // again.
        if (zero.size() == 0) {
            //no post to schedule, finish
            mView.backAction();
            return;
        }

        // The ids are copied into an array so the background transaction can capture them as a
        // final value.
        final Long[] idArray = zero.toArray(new Long[]{});
        // callerRealm must stay open until a callback runs, and both the success and the error
        // callbacks close it.
        Realm callerRealm = Realm.getDefaultInstance();
        callerRealm.executeTransactionAsync(realm -> {
            RealmResults<DDItemBean> result = realm.where(DDItemBean.class).in("id", idArray).findAll();
            for (DDItemBean item : result) {
                item.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
                // Type-1 items whose first media file URL starts with "http" are marked edit type
                // 1 and post-again; all others get edit type 10.
                if (item.getType() == 1 && Utility.notEmpty(item.getMediaList())
                        && item.getMediaList().get(0).getFileUrl().startsWith("http")) {
                    item.setEditType(1);
                    item.setPostAgain(true);
                } else {
                    item.setEditType(10);
                }
            }
        }, () -> {
            callerRealm.close();
            // Queueing happens only after the confirmed status is committed. On error the view
            // stays open and nothing is queued.
            UploadService.addTask((DragAndDropActivity) mView, Utility.longUnBoxing(idArray));
            mView.backAction();
        }, e -> {
            callerRealm.close();
            e.printStackTrace();
        });
    }

    @Override
    public void loadData(final int loadType) {
        final int prevPage = page;
        if (loadType == 1) {
            page = 0;
        } else {
            ++page;
        }
        Disposable s = mPostsApi.fetchSchedulePostDD(page * Constant.PAGE_COUNT, Constant.PAGE_COUNT, true, "1,2,8,222")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schedulePosts -> {
                    List<DDItemBean> initData = SchedulePost.toDDItemBeans(schedulePosts);
                    // A page shorter than PAGE_COUNT means the server has no more posts, so
                    // Instagram media may be appended. A full page reports hasMore true.
                    if (initData.size() < Constant.PAGE_COUNT && showIns) {
                        getInsData(initData, loadType);
                    } else {
                        backData(initData, initData.size() >= Constant.PAGE_COUNT, loadType);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Roll back the page counter to its value before this load, so the next
                        // load-more continues after the data still shown.
                        page = prevPage;
                        mView.showToast(mView.getActivity().getString(R.string.load_data_failed));
                    }
                });
        add(s);
    }

    /**
     * Reads the social user id and token from the current account's publisher.
     */
    private void getInsData(@Nonnull final List<DDItemBean> initData, int loadType) {
        String token = AccountHelper.getCurrentPubliship().publisher.social_user_token;
        String uid = AccountHelper.getCurrentPubliship().publisher.socialUid;
        Disposable s2 = mInstagramApi.getInstagramRecentMedia(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(featureInstagramWrap -> {
                    if (Utility.notEmpty(featureInstagramWrap.data)) {
                        ArrayList<Posted> posteds = new ArrayList<>();
                        long currentMillis = System.currentTimeMillis();
                        int index = 0;
                        for (InstagramMedia media : featureInstagramWrap.data) {
                            // Media rejected by ignoreThis are skipped and do not consume an
                            // index.
                            if (media.ignoreThis()) {
                                continue;
                            }
                            Posted posted = media.toPosted();
                            // Builds a synthetic media id that falls by one for each kept item.
                            // With currentMillis 1000, the first two ids are "1000_1209" and
                            // "999_1209", which keeps them distinct within one batch.
                            posted.mediaId = currentMillis + (index--) + "_1209";
                            posteds.add(posted);
                        }
                        List<DDItemBean> list = Posted.toDDItemBeans(posteds);
                        // At most 12 Instagram items are appended.
                        if (list.size() > 12) {
                            initData.addAll(list.subList(0, 12));
                        } else {
                            initData.addAll(list);
                        }
                    }
                    // hasMore is always false after an Instagram fetch, so no further load-more
                    // follows.
                    backData(initData, false, loadType);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Server data is still delivered on failure. An errorCode of -1 shows the
                        // error message; any other code opens the login prompt.
                        backData(initData, false, loadType);
                        if (message.errorCode == -1) {
                            mView.showError(message.message);
                        } else {
                            mView.showLogin();
                        }
                    }
                });
        add(s2);
    }

    /**
     * Routes the list to onNewData for a refresh (loadType 1) or onLoadMoreData otherwise.
     */
    private void backData(List<DDItemBean> list, boolean hasMore, int loadType) {
        if (loadType == 1) {
            mView.onNewData(list, hasMore);
        } else {
            mView.onLoadMoreData(list, hasMore);
        }
    }

    /**
     * Local Realm rows are deleted before the server request. If the local delete fails, null is
     * passed as localIds so the view learns that no local item was removed, and the server delete
     * still proceeds.
     */
    @Override
    public void deleteItem(@Nonnull final Set<Long> localIds, @Nonnull final Set<Long> serverIds) {
        if (localIds.size() > 0) {
            final Long[] ids = localIds.toArray(new Long[]{});
            Realm callerRealm = Realm.getDefaultInstance();
            callerRealm.executeTransactionAsync(realm -> {
                RealmResults<DDItemBean> result = realm.where(DDItemBean.class).in("id", ids).findAll();
                result.deleteAllFromRealm();
            }, () -> {
                callerRealm.close();
                deleteSchedulePost(localIds, serverIds);
            }, e -> {
                callerRealm.close();
                e.printStackTrace();
                deleteSchedulePost(null, serverIds);
            });
        } else {
            deleteSchedulePost(null, serverIds);
        }
    }

    /**
     * A null localIds or serverIds passed to onDeleteComplete means nothing was removed on that
     * side.
     */
    private void deleteSchedulePost(Set<Long> localIds, @Nonnull Set<Long> serverIds) {
        // With no server ids, the view is told at once and no request is made.
        if (serverIds.size() == 0) {
            mView.onDeleteComplete(localIds, null);
            return;
        }
        IdBean idBean = new IdBean();
        idBean.setIds(serverIds);
        add(mPostsApi.deleteScheduleBat(idBean)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // On success, preset history for the deleted ids is removed and the view is
                    // flagged that a post was deleted.
                    Utility.removePresetHistory(serverIds);
                    mView.hideLoading();
                    mView.setHasDeletePost();
                    mView.onDeleteComplete(localIds, serverIds);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mView.hideLoading();
                        mView.onDeleteComplete(localIds, null);
                        mView.showErrorToast(mView.getActivity().getString(R.string.delete_error));
                    }
                }));
    }

    @Override
    public void checkAddBubble(final View viewById) {
        // The flag is marked used before the delayed popup runs, so the tip appears at most once
        // even if the view is gone by then.
        if (!SettingHelper.getInstance().isFeatureFirstUse("dd_add_media")) {
            return;
        }
        SettingHelper.getInstance().setFeatureHasUsed("dd_add_media");
        final Context context = viewById.getContext();
        viewById.postDelayed(() -> {
            String tip = context.getString(R.string.bubble_dd_add);
            Drawable anchor = context.getDrawable(R.mipmap.fin_down);
            anchor.setBounds(0, 0, PxUtils.dp2px(context, 18), PxUtils.dp2px(context, 18));
            int screenWidth = PixelUtils.getScreenWidth(context);
            // The bubble's maximum width is 86% of the screen; for example, a 1080 px screen gives
            // (int) 928.8 = 928 px.
            UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenWidth, (int) (screenWidth * 0.86F),
                    Utility.createSSForBubble2(tip, anchor, 6), 2, PxUtils.dp2px(context, 30));
            bean.setLineCount(1);
            bean.setyOffset(PxUtils.dp2px(context, bean.getBubbleHeightDP()));
            bean.setxOffset(PxUtils.dp2px(context, 8));
            bean.setGravity(Gravity.START);
            UiUtils.showBubblePopup(viewById, context, bean);
        }, 1200);
    }

    @Override
    public void checkDragBubble(final View viewById, final int bottomH, int showTipType) {
        final Context context = viewById.getContext();
        String tip;
        String sharePreKey;
        if (showTipType == 1) {
            tip = context.getString(R.string.bubble_dd_drag);
            sharePreKey = "dd_drag_drop";
        } else if (showTipType == 2) {
            tip = context.getString(R.string.empty_grid_bubble);
            sharePreKey = "dd_blank_grid";
        } else {
            tip = context.getString(R.string.swap_bubble);
            sharePreKey = "dd_swap_drag";
        }
        if (!SettingHelper.getInstance().isFeatureFirstUse(sharePreKey)) {
            return;
        }
        SettingHelper.getInstance().setFeatureHasUsed(sharePreKey);
        viewById.postDelayed(() -> {
            Drawable anchor = context.getDrawable(R.mipmap.fin_up);
            anchor.setBounds(0, 0, PxUtils.dp2px(context, 18), PxUtils.dp2px(context, 18));
            int screenWidth = PixelUtils.getScreenWidth(context);
            // For example, a 1080 px screen gives 180 − 54 − dp2px(5) px.
            int xOffset = screenWidth / 6 - screenWidth / 20 - PxUtils.dp2px(context, 5);
            UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenWidth, (int) (screenWidth * 0.9F),
                    Utility.createSSForBubble2(tip, anchor, 6), 1, xOffset);
            bean.setLineCount(2);
            // bottomH is negated and 7 dp added to get the vertical offset.
            bean.setyOffset(-bottomH + PxUtils.dp2px(context, 7));
            // The popup is handed to the view through setDragPopup.
            mView.setDragPopup(UiUtils.showBubblePopup(viewById, context, bean));
        }, 500L);
    }

    @Override
    public void checkUploadBubble(final View viewById) {
        if (!SettingHelper.getInstance().isFeatureFirstUse("dd_upload")) {
            return;
        }
        SettingHelper.getInstance().setFeatureHasUsed("dd_upload");
        final Context context = viewById.getContext();
        viewById.postDelayed(() -> {
            String tip = context.getString(R.string.bubble_dd_upload);
            // Drops the last six characters of the tip string, so the string must be at least six
            // characters long.
            tip = tip.substring(0, tip.length() - 6);
            int screenWidth = PixelUtils.getScreenWidth(context);
            int maxWidth = (int) (screenWidth * 0.86F);
            // For example, with maxWidth 928 and a 100 px wide view, the offset is 928 − (50 +
            // dp2px(3)).
            int xoffset = maxWidth - (viewById.getWidth() / 2 + PxUtils.dp2px(context, 3));
            UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenWidth, maxWidth, tip, 1, xoffset);
            bean.setLineCount(1);
            bean.setGravity(Gravity.END);
            bean.setxOffset(-PxUtils.dp2px(context, 12));
            UiUtils.showBubblePopup(viewById, context, bean);
        }, 800);
    }

    @Override
    public void checkBulkTimeBubble(View viewById) {
        if (!SettingHelper.getInstance().isFeatureFirstUse("dd_add_bulk_time")) {
            return;
        }
        SettingHelper.getInstance().setFeatureHasUsed("dd_add_bulk_time");
        final Context context = viewById.getContext();
        viewById.postDelayed(() -> {
            String tip = context.getString(R.string.dd_bulk_time_bubble);
            int screenWidth = PixelUtils.getScreenWidth(context);
            int maxWidth = screenWidth - PxUtils.dp2px(context, 32);
            // For example, on a 1080 px screen this is (1080 − dp2px(154)) / 4 − dp2px(11).
            int xoffset = (screenWidth - PxUtils.dp2px(context, 154)) / 4 - PxUtils.dp2px(context, 11);
            UiUtils.BubbleBean bean = new UiUtils.BubbleBean(screenWidth, maxWidth, tip, 2, xoffset);
            bean.setLineCount(2);
            bean.setyOffset(PxUtils.dp2px(context, bean.getBubbleHeightDP()));
            bean.setGravity(Gravity.CENTER_HORIZONTAL);
            UiUtils.showBubblePopup(viewById, context, bean);
        }, 300L);
    }
}
