/*
 * Screen for searching users. Each edit of the text field is passed to SearchUserPresenter.search,
 * and the results are shown through a PeopleAdapter. The initial list is the publisher's
 * followings when the publisher is Instagram. Otherwise it is the stored UserSearch entries with
 * fromType 1, newest first. Tapping a row saves that user, opens the detail screen with request
 * code 3661, and on return updates that row's monitoring flag from the result.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.PeopleMediaDetailActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SimpleTextWatcher;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SearchUserActivity extends BaseActivity implements SearchUserContract.View,
        PeopleAdapter.OnItemClickCallback {

    @BindView(R.id.su_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.su_search_et)
    EditText mSearchEt;
    @BindView(R.id.su_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressWheel mProgress;
    @BindView(R.id.su_view_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private SearchUserContract.Presenter mPresenter;
    private PeopleAdapter adapter;
    /**
     * Index of the last tapped row, read back in onActivityResult to find the row to update.
     */
    private int clickPosition;
    /**
     * Opened only in the non-Instagram branch of initView. It stays open while the adapter holds
     * the live RealmResults and is closed in onDestroy.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_user);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        // Must come before initView, which may call mPresenter.getInsFollowings.
        mPresenter = new SearchUserPresenter(this);
        initView();
        bindClick();
        mSearchEt.requestFocus();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new PeopleAdapter(this, 3);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);
        if (AccountHelper.getCurrentPubliship().publisher.isInstagram()) {
            mPresenter.getInsFollowings();
        } else {
            realm = Realm.getDefaultInstance();
            // Sorting by saveTime descending puts the most recently saved searches first.
            RealmResults<UserSearch> userSearches = realm.where(UserSearch.class)
                    .equalTo("fromType", 1).findAll().sort("saveTime", Sort.DESCENDING);
            adapter.setData(userSearches);
        }
    }

    private void bindClick() {
        mSearchEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change triggers a search with the trimmed text. The presenter
                // disposes the previous request on each call.
                mPresenter.search(mSearchEt.getText().toString().trim());
            }
        });
        mToolbar.setBackIconOnClickListener(view -> finish());
    }

    @Override
    public void showEmptyTv(boolean isVisibility) {
        emptyTv.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public PeopleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            showEmptyTv(false);
            // The ViewSwitcher flips only when the progress wheel is not already showing. Two
            // calls in a row with true therefore leave the wheel visible instead of flipping back.
            if (mViewSwitcher.getCurrentView() != mProgress) {
                mViewSwitcher.showNext();
            }
        } else {
            // Likewise, it flips back only if the wheel is the current child, so hiding twice is
            // harmless.
            if (mViewSwitcher.getCurrentView() == mProgress) {
                mViewSwitcher.showPrevious();
            }
        }
    }


    @Override
    public void onItemCallback(int position, UserSearch userSearch) {
        // The user is saved before the detail screen opens, and the row index is kept for the
        // result.
        Utility.saveSearchUser(userSearch);
        clickPosition = position;
        PeopleMediaDetailActivity.openPeopleMediaDetail(this,  userSearch, 3661);
    }


    public static void startPage(Activity context, int requestCode) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3661 && data != null) {
            // The bounds check covers a list that was replaced by a new search after the tap. A
            // missing isMonitoring extra sets the flag to false.
            if (adapter != null && adapter.getData() != null && clickPosition < adapter.getData().size()) {
                boolean isMonitoring = data.getBooleanExtra("isMonitoring", false);
                adapter.getData().get(clickPosition).setMonitoring(isMonitoring);
                adapter.notifyItemChanged(clickPosition);
            }
        }
    }

    @Override
    public void setPresenter(SearchUserContract.Presenter presenter) {

    }

}
