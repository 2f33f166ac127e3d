/*
 * Pairs the view and presenter roles of the people/product search screen: the presenter runs
 * searches and lookups and drives the view through its adapters, progress and empty state, and the
 * view returns a finished Product.
 */
package com.evbevik.android.post.feature.tag;

import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.fb.Product;
import com.evbevik.android.post.bean.fb.Variant;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.ArrayList;

public interface TagPeopleSearchContract {
    /**
     * Only one of getAdapter and getProductAdapter is set up in the activity for a given mode, so
     * callers use the one that matches the mode.
     */
    interface View extends BaseView<Presenter> {
        void showEmptyTv(boolean show);
        TagSearchListAdapter getAdapter();
        ProductSearchAdapter getProductAdapter();
        void showProgress(boolean show);
        void showOptionBottomSheet(String groupId, ArrayList<Variant> variants, ArrayList<Product> products);
        void backProduct(Product product);
    }

    /**
     * setTagPeopleData or setTagProductData picks the mode and must run before search,
     * initUserProduct or the product lookups, which read the stored publisher id.
     */
    interface Presenter extends BasePresenter {
        void setTagPeopleData(UserTag userTag);
        void setTagProductData(int publisherId);
        String getCatalogId();
        void search(String keyword);
        void searchLoadMore();
        void onTagSelected(UserSearch userSearch);
        void initUserProduct();
        void getProductDetail(String productId);
        void getGroupProducts(String groupId);
    }
}
