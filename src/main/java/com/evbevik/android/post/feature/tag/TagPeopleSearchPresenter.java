/*
 * Runs the search screen's requests over RxJava and pushes their results into the view. In people
 * mode it runs user searches and returns the chosen user. In product mode it loads the first
 * catalog's product groups, pages through them with a cursor, runs keyword product searches, and
 * resolves a group into variant options or a single product. Mode and publisherId must be set
 * through setTagPeopleData or setTagProductData first. Each product call looks up the publisher's
 * social uid and token again from AccountHelper. catalogId, cursorAfter, isLoading and
 * curDisposable are shared between the calls, and every subscription is passed to add.
 */
package com.evbevik.android.post.feature.tag;

import android.app.Activity;
import android.content.Intent;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.bean.fb.Product;
import com.evbevik.android.post.bean.fb.ProductCatalog;
import com.evbevik.android.post.bean.fb.ProductGroup;
import com.evbevik.android.post.bean.fb.ProductSearch;
import com.evbevik.android.post.bean.fb.Variant;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TagPeopleSearchPresenter extends Presenter implements TagPeopleSearchContract.Presenter {

    /**
     * Chosen by whichever of setTagPeopleData or setTagProductData ran last.
     */
    private int mode = 1; //1: people, 2: product
    private TagPeopleSearchContract.View mView;
    private InstagramApi mInstagramApi;
    private String searchText;

    private int publisherId;
    private UserTag mUserTag;

    /**
     * True while a product list request is in flight; searchLoadMore returns at once while it is
     * set.
     */
    private boolean isLoading;
    /**
     * Last list or search subscription; search disposes it so that an earlier request cannot
     * overwrite newer results.
     */
    private Disposable curDisposable;
    /**
     * Written by initUserProduct from the first catalog returned and read by search,
     * searchLoadMore and the view.
     */
    private String catalogId;
    /**
     * Paging cursor from the last loaded page; null means there is no next page to fetch.
     */
    private String cursorAfter;

    TagPeopleSearchPresenter(TagPeopleSearchContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void setTagPeopleData(UserTag userTag) {
        mode = 1;
        mUserTag = userTag;
    }

    @Override
    public void setTagProductData(int publisherId) {
        mode = 2;
        this.publisherId = publisherId;
    }

    @Override
    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public void search(String keyword) {
        searchText = keyword;
        // Disposing during the SEARCH_DELAY wait drops the old request before it is sent, so quick
        // repeated searches reach the network only once.
        if (curDisposable != null) {
            curDisposable.dispose();
        }
        if (mode == 1) {
            // The trailing subscribeOn(mainThread) makes the doOnSubscribe progress call run on
            // the main thread, while the delayed request itself subscribes on the io scheduler.
            add(curDisposable = mInstagramApi.searchUsers(keyword)
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(dispos -> mView.showProgress(true))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userGroup -> {
                                // An empty result shows the empty text; on error the list is
                                // cleared but the empty text is left unchanged.
                                mView.showEmptyTv(Utility.isEmpty(userGroup));
                                mView.getAdapter().setData(userGroup);
                                mView.showProgress(false);
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message error) {
                                    mView.getAdapter().setData(null);
                                    mView.showProgress(false);
                                }
                            }
                    )
            );
        } else {
            // Blocks load-more while the keyword search is running.
            isLoading = true;

            Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher;
            String socialUid = publisher.socialUid;
            String token = publisher.social_user_token;

            add(curDisposable = mInstagramApi.searchProduct(socialUid, catalogId, keyword, null, token)
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(dispos -> mView.showProgress(true))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                isLoading = false;
                                mView.showProgress(false);

                                // Each ProductSearch is turned into a ProductGroup; null data
                                // yields an empty list and so shows the empty text.
                                ArrayList<ProductSearch> searchList = response.data;
                                ArrayList<ProductGroup> groups = new ArrayList<>();
                                if (searchList != null) {
                                    for (ProductSearch search : searchList) {
                                        groups.add(search.toProductGroup());
                                    }
                                }

                                mView.showEmptyTv(groups.isEmpty());
                                mView.getProductAdapter().setNewData(groups);
                                // Same null call that searchLoadMore makes when no cursor is left;
                                // cursorAfter itself is not changed here.
                                mView.getProductAdapter().setLoadMoreData(null);
                            }, new ErrorAction() {
                                @Override
                                public void handle(Message error) {
                                    isLoading = false;
                                    mView.getProductAdapter().setNewData(null);
                                    mView.showProgress(false);
                                }
                            }
                    )
            );
        }
    }

    @Override
    public void searchLoadMore() {
        if (isLoading) return;

        // Reached after the last page or before any page was loaded; the adapter gets null and
        // nothing is fetched.
        if (cursorAfter == null) {
            mView.getProductAdapter().setLoadMoreData(null);
            return;
        }
        isLoading = true;

        Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher;
        String token = publisher.social_user_token;
        add(curDisposable = mInstagramApi.getProductGroup(catalogId, cursorAfter, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            isLoading = false;
                            // The cursor is stored before the adapter is updated, so the next
                            // scroll continues from this page.
                            cursorAfter = UiK.getCursorAfter(response);

                            ArrayList<ProductGroup> groups = UiK.removeEmptyGroup(response.data);
                            mView.getProductAdapter().setLoadMoreData(groups);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message error) {
                                isLoading = false;
                                mView.getProductAdapter().setLoadMoreData(null);
                            }
                        }
                )
        );
    }

    @Override
    public void onTagSelected(UserSearch userSearch) {
        // Unmanaged entries are marked fromType 1 so the activity's saved-search query (fromType
        // 1) lists them next time.
        if (!userSearch.isManaged()) {
            userSearch.setFromType(1);
        }
        Utility.saveSearchUser(userSearch);

        // The view must be an Activity, or this cast throws.
        Activity activity = (Activity) mView;
        Intent intent = new Intent();
        // Without a UserTag only the search entry is returned. With one, its userId and username
        // are overwritten from the pick and it is returned under "result_data" together with the
        // entry.
        if (mUserTag == null) {
            intent.putExtra("userSearch", userSearch);
        } else {
            mUserTag.userId = userSearch.realmGet$id();
            mUserTag.username = userSearch.realmGet$userName();

            intent.putExtra("result_data", mUserTag);
            intent.putExtra("search_history_data", userSearch);
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void initUserProduct() {
        // Stays true until the chain ends, so scrolling cannot start a page load before catalogId
        // and cursorAfter exist.
        isLoading = true;
        Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher;
        String socialUid = publisher.socialUid;
        String token = publisher.social_user_token;
        add(curDisposable = mInstagramApi.getProductCatalogs(socialUid, token)
                .subscribeOn(Schedulers.io())
                .flatMap(parent -> {
                    ArrayList<ProductCatalog> catalogs = parent.data;
                    // No catalogs turns into an error that goes to the FBErrorAction below, which
                    // shows an error dialog.
                    if (catalogs.isEmpty()) {
                        return Observable.error(new IllegalStateException("No catalog found."));
                    }
                    // Always the first catalog returned; this id is reused by later searches and
                    // page loads.
                    catalogId = catalogs.get(0).id;
                    // A null cursor requests the first page of groups.
                    return mInstagramApi.getProductGroup(catalogId, null, token);
                })
                .doOnSubscribe(dispos -> mView.showProgress(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            isLoading = false;
                            cursorAfter = UiK.getCursorAfter(response);

                            ArrayList<ProductGroup> groups = UiK.removeEmptyGroup(response.data);
                            // Example: a first page whose groups are all dropped by
                            // UiK.removeEmptyGroup leaves an empty list, so the empty text is
                            // shown.
                            mView.showEmptyTv(Utility.isEmpty(groups));
                            mView.getProductAdapter().setNewData(groups);
                            mView.showProgress(false);
                        }, new FBErrorAction() {
                            @Override
                            public void handle(FBMessage error) {
                                isLoading = false;
                                mView.showProgress(false);
                                error.showErrorDialog(mView.getActivity());
                            }
                        }
                )
        );
    }

    @Override
    public void getProductDetail(String productId) {
        Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher;
        String token = publisher.social_user_token;
        // Not stored in curDisposable, so a new search does not cancel it; the loading indicator
        // receives this subscription's disposable instead.
        add(mInstagramApi.getProductDetail(productId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailData -> {
                    ProductGroup group = detailData.product_group;
                    // With a group, the flow continues into getGroupProducts, which shows and
                    // hides its own loading; without one, loading is just hidden and nothing is
                    // selected.
                    if (group != null) {
                        getGroupProducts(group.id);
                    } else {
                        mView.hideLoading();
                    }
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage error) {
                        mView.hideLoading();
                        error.showErrorDialog(mView.getActivity());
                    }
                })
        );
    }

    @Override
    public void getGroupProducts(String groupId) {
        Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher;
        String token = publisher.social_user_token;
        add(mInstagramApi.getGroupProducts(groupId, token)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    mView.hideLoading();

                    ArrayList<Variant> variants = UiK.getOptionsFromProducts(group.products.data);
                    // Example: a group with one product and no options gives an empty variant
                    // list, so that product goes straight to backProduct and the activity
                    // finishes; any options open the choice sheet instead.
                    if (!variants.isEmpty()) {
                        mView.showOptionBottomSheet(groupId, variants, group.products.data);
                    } else {
                        Product product = group.products.data.get(0);
                        mView.backProduct(product);
                    }
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage error) {
                        mView.hideLoading();
                        error.showErrorDialog(mView.getActivity());
                    }
                })
        );
    }

}
