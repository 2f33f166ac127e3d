/*
 * Lets the user search for either people or products and hands the chosen item back to the calling
 * screen as an activity result. Mode 1 (also the default when no "mode" extra is present) shows
 * saved people searches from Realm and returns a picked user. Any other mode lists product groups
 * of a catalog, pages more of them on scroll, and runs keyword searches. The presenter does the
 * network work and calls back into this activity's adapters, progress switcher and empty text. A
 * result comes back through the presenter finishing the activity, through backProduct, or through
 * a fragment result carrying a Product.
 */
package com.evbevik.android.post.feature.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.fb.Product;
import com.evbevik.android.post.bean.fb.ProductGroup;
import com.evbevik.android.post.bean.fb.Variant;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.utils.UiUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class TagPeopleSearchActivity extends BaseActivity implements TagPeopleSearchContract.View, TagSearchListAdapter.Callback,
        ProductSearchAdapter.Callback, OnLoadMoreListener {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ed_search)
    EditText mEdSearch;
    //user
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private TagSearchListAdapter adapterPeople;

    //product
    @BindView(R.id.search_product_catalog_ct)
    View catalogContainer;
    @BindView(R.id.search_catalog_name)
    TextView catalogNameTv;
    private ProductSearchAdapter adapterProduct;

    @BindView(R.id.progress)
    ProgressWheel mProgress;
    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private TagPeopleSearchContract.Presenter mPresenter;
    private Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagpeople_search);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // The constructor calls setPresenter(this), which fills mPresenter, so the instance does
        // not need to be kept here and the calls below can already use it.
        new TagPeopleSearchPresenter(this);
        // A missing extra gives 1, so a plain launch opens in people mode.
        int mode = getIntent().getIntExtra("mode", 1);
        if (mode == 1) {
            mPresenter.setTagPeopleData(getIntent().getParcelableExtra("flag_tag_data"));
        } else {
            mPresenter.setTagProductData(getIntent().getIntExtra("publisherId", 0));
        }

        // Runs after the presenter has its mode data, because product mode's initUserProduct reads
        // the publisherId set just above.
        initView(mode);
        bindClick();

        // A Product posted under "key_select_product" is returned to the caller the same way as a
        // direct pick, ending this activity.
        getSupportFragmentManager().setFragmentResultListener("key_select_product", this, (requestKey, result) -> {
            backProduct((Product) result.getParcelable("product"));
        });
    }

    private void initView(int mode) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        if (mode == 1) {
            adapterPeople = new TagSearchListAdapter(this);
            mRecyclerView.setAdapter(adapterPeople);
            // Realm is opened only in people mode, which is why onDestroy checks for null before
            // closing it.
            mRealm = Realm.getDefaultInstance();
            // Only saved searches with fromType 1 are listed, the same value onTagSelected puts on
            // new entries, newest saveTime first.
            RealmResults<UserSearch> results = mRealm.where(UserSearch.class)
                    .equalTo("fromType", 1).findAll().sort("saveTime", Sort.DESCENDING);
            adapterPeople.setData(results);
        } else {
            emptyTv.setText(R.string.no_products_found);
            catalogContainer.setVisibility(View.VISIBLE);
            // Opens the catalog picker with the current catalog id; its answer arrives in
            // onActivityResult under REQ_SELECT_CATALOG.
            catalogContainer.setOnClickListener(v -> ProductCatalogActivity.startPage(this, REQ_SELECT_CATALOG, mPresenter.getCatalogId()));
            adapterProduct = new ProductSearchAdapter(this, this);
            adapterProduct.setOnLoadMoreListener(this);
            adapterProduct.setLoadingView(R.layout.view_load_more);
            mRecyclerView.setAdapter(adapterProduct);
            // Fetches the catalog and its first page of product groups, showing the progress view
            // meanwhile.
            mPresenter.initUserProduct();
        }
    }

    private void bindClick() {
        mEdSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideKeyboard(TagPeopleSearchActivity.this, mTvCancel);
                // The presenter cancels any earlier request, so only the latest submitted keyword
                // updates the list; returning false leaves default editor handling in place.
                mPresenter.search(mEdSearch.getText().toString().trim());
            }
            return false;
        });
        // Finishing without setResult gives the caller RESULT_CANCELED.
        mTvCancel.setOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    @Override
    public void setPresenter(TagPeopleSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    @Override
    public void showEmptyTv(boolean show) {
        emptyTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Null in product mode, since only the mode-1 branch of initView creates this adapter.
     */
    @Override
    public TagSearchListAdapter getAdapter() {
        return adapterPeople;
    }

    @Override
    public ProductSearchAdapter getProductAdapter() {
        // Null in people mode; only the product branch creates it.
        return adapterProduct;
    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored; the presenter itself skips the call while a request is still
        // running.
        mPresenter.searchLoadMore();
    }

    /**
     * The switcher flips between its two children, so the current view is checked first; otherwise
     * a repeated call would flip back to the wrong one. Showing progress also hides the empty
     * text.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showEmptyTv(false);
            if (mViewSwitcher.getCurrentView() != mProgress) {
                mViewSwitcher.showNext();
            }
        } else {
            if (mViewSwitcher.getCurrentView() == mProgress) {
                mViewSwitcher.showPrevious();
            }
        }
    }

    @Override
    public void onItemSelected(UserSearch useSearch) {
        mPresenter.onTagSelected(useSearch);
    }

    @Override
    public void chooseOption(ProductGroup group) {
        UiUtils.hideKeyboard(TagPeopleSearchActivity.this, mTvCancel);
        // A group without an id is loaded through its first product: the detail request looks up
        // that product's group and, if there is one, continues into getGroupProducts.
        if (group.id == null) {
            mPresenter.getProductDetail(group.products.data.get(0).realmGet$id());
        } else {
            mPresenter.getGroupProducts(group.id);
        }
    }

    @Override
    public void showOptionBottomSheet(String groupId, ArrayList<Variant> variants, ArrayList<Product> products) {
        Bundle args = new Bundle();
        args.putString("group_id", groupId);
        args.putParcelableArrayList("variants", variants);
        args.putParcelableArrayList("products", products);
        args.putString("catalog_id", mPresenter.getCatalogId());
        // Falls back to 0 when the activity was started without a publisherId.
        args.putInt("publisherId", getIntent().getIntExtra("publisherId", 0));

        ChooseOptionFragment fragment = new ChooseOptionFragment();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "choose_option");
    }

    @Override
    public void backProduct(Product product) {
        Intent intent = new Intent();
        intent.putExtra("product", product);
        // The product travels under the "product" extra with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The context is cast to Activity, so any other Context type throws ClassCastException.
     */
    public static void startTagPeopleSearch(Context activity, int requestCode, UserTag data) {
        Intent intent = new Intent(activity, TagPeopleSearchActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("flag_tag_data", data);
        ActivityCompat.startActivityForResult((Activity) activity, intent, requestCode, null);
    }

    public static void startTagProductSearch(Context activity, int requestCode, int publisherId) {
        Intent intent = new Intent(activity, TagPeopleSearchActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("publisherId", publisherId);
        ActivityCompat.startActivityForResult((Activity) activity, intent, requestCode, null);
    }

    private static final int REQ_SELECT_CATALOG = 5591;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_SELECT_CATALOG) {
                String name = data.getStringExtra("name");
                // Shows the returned catalog name, then reloads the product list from scratch.
                catalogNameTv.setText(name);

                mPresenter.initUserProduct();
            }
        }
    }

}
