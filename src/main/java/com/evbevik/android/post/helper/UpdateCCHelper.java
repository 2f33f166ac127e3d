/*
 * Pulls a publiship's saved and history captions, comments and IGTV titles, its default contents
 * and its default tag people from the server and mirrors them into the local Realm database or a
 * file. Each update method starts its requests at once on the io scheduler, handles each reply on
 * the main thread, and counts every finished request, success or failure alike, in oneComplete;
 * when the count reaches the expected total it hides the loading dialog and calls
 * completeCallback. Each reply replaces all local rows of that kind for the publisher inside one
 * transaction. Requests go to member endpoints when the publiship has a positive member id.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.bean.CaptionHisData;
import com.evbevik.android.post.bean.CaptionSavedData;
import com.evbevik.android.post.bean.CommentHistory;
import com.evbevik.android.post.bean.CommentSaved;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class UpdateCCHelper {

    /**
     * Number of requests the latest update call started; oneComplete compares against it.
     */
    private int mTotalCount;
    /**
     * Finished requests, successful or not, for the latest update call; both counters are reset by
     * each call, so overlapping calls on one instance share them.
     */
    private int mCompleteCount;
    private BaseFragment.SimpleCallback completeCallback;
    private int publisherId;
    /**
     * A value above zero switches every request to the member variants of the API.
     */
    private int memberId;
    private int publishipId;
    private BaseActivity activity;
    private UserContentApi contentApi;
    private boolean showLoading;

    public UpdateCCHelper(BaseActivity activity, int publishipId, boolean showLoading,
                          BaseFragment.SimpleCallback completeCallback) {
        this.activity = activity;
        this.completeCallback = completeCallback;
        this.publishipId = publishipId;
        this.showLoading = showLoading;
        // Publisher and member ids are read once here, so later account changes do not reach an
        // existing helper.
        publisherId = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).publisher.id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipByIdOuter(publishipId).getMemberIdWithCheck();
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
    }

    public enum UpdateType {
        ALL,
        ONLY_CAPTION,
        ONLY_COMMENT,
        ONLY_IGTV_TITLE,
    }

    public void updateCCFromServer(UpdateType updateType) {
        updateCCFromServer(updateType, false);
    }

    /**
     * Starts the requests chosen by updateType; updateDefaultTagPeople adds one more request that
     * stores default tag people in a file. Results are written as they arrive, in no fixed order.
     */
    public void updateCCFromServer(UpdateType updateType, boolean updateDefaultTagPeople) {
        CompositeDisposable disposable = new CompositeDisposable();
        if (showLoading) {
            // Dismissing the loading dialog disposes every request of this call, so their handlers
            // and oneComplete no longer run for them.
            activity.showLoading(null, dialog -> disposable.dispose());
        }

        // ALL starts six requests (saved and history for captions, comments and IGTV titles); each
        // single type starts two, for example ONLY_COMMENT with tag people gives 2 + 1 = 3.
        mTotalCount = updateType == UpdateType.ALL ? 6 : 2;
        if (updateDefaultTagPeople) {
            mTotalCount++;
        }
        mCompleteCount = 0;

        if (updateType == UpdateType.ALL || updateType == UpdateType.ONLY_CAPTION) {
            disposable.add(
                    getUserContentCheckMember(publishipId, 1, true, false, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                uc_updateCaptionSaved(list);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
            disposable.add(
                    getUserContentCheckMember(publishipId, 1, false, true, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                uc_updateCaptionHistory(list);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
        }
        if (updateType == UpdateType.ALL || updateType == UpdateType.ONLY_COMMENT) {
            disposable.add(getUserContentCheckMember(publishipId, 2, true, false, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        uc_updateCommentSaved(list);
                        oneComplete();
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            oneComplete();
                        }
                    }));
            disposable.add(
                    getUserContentCheckMember(publishipId, 2, false, true, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                uc_updateCommentHistory(list);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
        }
        if (updateDefaultTagPeople) {
            disposable.add(
                    (memberId > 0 ? contentApi.member_getDefaultTagPeople(memberId, publishipId)
                            : contentApi.getDefaultTagPeople(publishipId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                Utility.saveDTPToFile(publishipId, list);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
        }
        if (updateType == UpdateType.ALL || updateType == UpdateType.ONLY_IGTV_TITLE) {
            disposable.add(
                    getUserContentCheckMember(publishipId, 3, true, false, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                uc_updateIGTVTitleData(list, 2);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
            disposable.add(
                    getUserContentCheckMember(publishipId, 3, false, true, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(list -> {
                                uc_updateIGTVTitleData(list, 1);
                                oneComplete();
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    oneComplete();
                                }
                            }));
        }
    }

    /**
     * Runs on the main thread for every reply, so the counter is only touched from one thread. The
     * callback receives null and fires once the last request finishes, whatever the outcome.
     */
    private void oneComplete() {
        mCompleteCount++;
        if (mCompleteCount == mTotalCount) {
            activity.hideLoading();
            if (completeCallback != null) {
                completeCallback.onBack(null);
            }
        }
    }

    private void uc_updateCaptionSaved(List<UserContentBean> list) {
        // Local data is replaced only if this kind was synced before or the server sent entries,
        // so a first sync that returns nothing leaves existing local captions in place. Once the
        // flag is set, later empty replies do clear them.
        if (SettingHelper.getInstance().hasUpdateCC(1, publishipId)
                || !Utility.isEmpty(list)) {
            SettingHelper.getInstance().setHasUpdateCC(1, publishipId);
            executeAndClose(realm -> {
                RealmResults<CaptionSavedData> results = realm
                        .where(CaptionSavedData.class)
                        .equalTo("publisherId", publisherId)
                        .findAll();
                // Deleting and reinserting inside one transaction makes the local table match the
                // server list exactly, dropping entries removed on the server.
                results.deleteAllFromRealm();
                for (UserContentBean bean : list) {
                    CaptionSavedData data = new CaptionSavedData();
                    // The server creation date becomes the local save time in epoch milliseconds.
                    data.realmSet$saveTime(DateUtils.parseStringToDate(bean.date_created).getTime());
                    data.realmSet$caption(bean.content);
                    data.setPublisherId(publisherId);
                    data.setServerId(bean.id);
                    realm.insert(data);
                }
            });
        }
    }

    private void uc_updateCaptionHistory(List<UserContentBean> list) {
        if (SettingHelper.getInstance().hasUpdateCC(2, publishipId)
                || !Utility.isEmpty(list)) {
            SettingHelper.getInstance().setHasUpdateCC(2, publishipId);
            executeAndClose(realm -> {
                RealmResults<CaptionHisData> results = realm
                        .where(CaptionHisData.class)
                        .equalTo("publisherId", publisherId)
                        .findAll();
                results.deleteAllFromRealm();
                for (UserContentBean bean : list) {
                    CaptionHisData data = new CaptionHisData();
                    data.realmSet$saveTime(DateUtils.parseStringToDate(bean.date_created).getTime());
                    data.realmSet$caption(bean.content);
                    data.setPublisherId(publisherId);
                    data.setServerId(bean.id);
                    realm.insert(data);
                }
            });
        }
    }

    private void uc_updateCommentSaved(List<UserContentBean> list) {
        // Flag key 3 marks saved comments as synced, separate from keys 1, 2 and 4 used by the
        // other kinds.
        if (SettingHelper.getInstance().hasUpdateCC(3, publishipId)
                || !Utility.isEmpty(list)) {
            SettingHelper.getInstance().setHasUpdateCC(3, publishipId);
            executeAndClose(realm -> {
                RealmResults<CommentSaved> results = realm
                        .where(CommentSaved.class)
                        .equalTo("publisherId", publisherId)
                        .findAll();
                results.deleteAllFromRealm();
                for (UserContentBean bean : list) {
                    CommentSaved data = new CommentSaved();
                    data.setSaveTime(DateUtils.parseStringToDate(bean.date_created).getTime());
                    data.setContent(bean.content);
                    data.setPublisherId(publisherId);
                    data.setServerId(bean.id);
                    realm.insert(data);
                }
            });
        }
    }

    private void uc_updateCommentHistory(List<UserContentBean> list) {
        if (SettingHelper.getInstance().hasUpdateCC(4, publishipId)
                || !Utility.isEmpty(list)) {
            SettingHelper.getInstance().setHasUpdateCC(4, publishipId);
            executeAndClose(realm -> {
                RealmResults<CommentHistory> results = realm
                        .where(CommentHistory.class)
                        .equalTo("publisherId", publisherId)
                        .findAll();
                results.deleteAllFromRealm();
                for (UserContentBean bean : list) {
                    CommentHistory data = new CommentHistory();
                    data.setSaveTime(DateUtils.parseStringToDate(bean.date_created).getTime());
                    data.setContent(bean.content);
                    data.setPublisherId(publisherId);
                    data.setServerId(bean.id);
                    realm.insert(data);
                }
            });
        }
    }

    /**
     * Unlike the other kinds, IGTV titles have no synced flag, so an empty reply always clears the
     * local rows of that type. Only rows whose type equals historyOrSaved are touched, so saved
     * and history sets stay apart.
     */
    private void uc_updateIGTVTitleData(List<UserContentBean> list, int historyOrSaved) {
        executeAndClose(realm -> {
            RealmResults<IGTVTitleData> results = realm
                    .where(IGTVTitleData.class)
                    .equalTo("publisherId", publisherId)
                    .equalTo("type", historyOrSaved)
                    .findAll();
            results.deleteAllFromRealm();
            for (UserContentBean bean : list) {
                IGTVTitleData data = new IGTVTitleData();
                data.realmSet$saveTime(DateUtils.parseStringToDate(bean.date_created).getTime());
                data.realmSet$caption(bean.content);
                data.setPublisherId(publisherId);
                data.setServerId(bean.id);
                data.setType(historyOrSaved);
                realm.insert(data);
            }
        });
    }

    /**
     * Fetches default content for types 1, 2 and 3 (captions, comments, IGTV titles) in three
     * requests and completes through the same counter as updateCCFromServer.
     */
    public void updateDefaultCCFromServer() {
        CompositeDisposable disposable = new CompositeDisposable();
        if (showLoading) {
            activity.showLoading(null, dialog -> disposable.dispose());
        }

        mTotalCount = 3;
        mCompleteCount = 0;
        int[] types = new int[]{1, 2, 3};
        for (int type : types) {
            disposable.add(getUserContentCheckMember(publishipId, type, true, false, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        uc_updateDefaultCC(list, type);
                        oneComplete();
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            oneComplete();
                        }
                    }));
        }
    }

    /**
     * Replaces the default entries of one type for the publisher, keeping the server id and
     * default-on flag; a null list just clears them.
     */
    private void uc_updateDefaultCC(List<UserContentBean> list, int type) {
        executeAndClose(realm -> {
            RealmResults<UserDefaultCC> results = realm
                    .where(UserDefaultCC.class)
                    .equalTo("publisherId", publisherId)
                    .equalTo("type", type)
                    .findAll();
            results.deleteAllFromRealm();
            if (list != null) {
                for (UserContentBean bean : list) {
                    UserDefaultCC data = new UserDefaultCC(publisherId, type, bean.content, bean.is_default_on, bean.id);
                    realm.insert(data);
                }
            }
        });
    }

    /**
     * Opens the default Realm on the calling thread, here the main thread, runs the transaction,
     * and closes the instance in finally even if the transaction throws, in which case Realm rolls
     * the transaction back.
     */
    private static void executeAndClose(Realm.Transaction transaction) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(transaction);
        } finally {
            realm.close();
        }
    }

    /**
     * Picks the member endpoint when memberId is positive, otherwise the publiship endpoint, with
     * the same content type and flags.
     */
    private Observable<List<UserContentBean>> getUserContentCheckMember(final int publishipId, final int type,
                                                                        final boolean saved, final boolean history, boolean defaultContent) {
        return memberId > 0 ? contentApi.member_getUserContent(memberId, publishipId, type, saved, history, defaultContent)
                : contentApi.getUserContent(publishipId, type, saved, history, defaultContent);
    }

}
