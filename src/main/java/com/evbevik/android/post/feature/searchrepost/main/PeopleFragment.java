/*
 * Shows saved user searches in a list and passes new text queries to a PeoplePresenter. When the
 * view is created it builds the presenter and the adapter, then lets the presenter fill the list.
 * On each resume it re-reads the saved users from its own Realm. Tapping an entry asks the hosting
 * SearchRepostActivity to run a user search, and progress is shown by flipping the ViewSwitcher
 * between the list and the spinner.
 */
package com.evbevik.android.post.feature.searchrepost.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class PeopleFragment extends BaseFragment implements PeopleContract.View, PeopleAdapter.OnItemClickCallback {

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    private PeopleContract.Presenter mPresenter;
    private PeopleAdapter adapter;
    private Realm mRealm;

    @Override
    public void setPresenter(PeopleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayout() {
        // Shares the fragment_tags layout with TagsFragment, so both bind the same three view ids.
        return R.layout.fragment_tags;
    }

    @Override
    public void initView(android.view.View view) {

    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * The adapter must exist before start(), because the presenter's start() writes into
     * mView.getAdapter(); the PeoplePresenter constructor also calls setPresenter on this
     * fragment.
     */
    private void initialize() {
        mPresenter = new PeoplePresenter(this);
        initRecyclerView();
        mPresenter.start();
    }

    private void initRecyclerView() {
        adapter = new PeopleAdapter(getActivity(), 1);
        adapter.setCallback(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Opens the Realm lazily on the first resume and reuses it until onDestroy. Each call replaces
     * the adapter data with rows whose fromType is 0, newest saveTime first.
     */
    private void updateView() {
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        RealmResults<UserSearch> results = mRealm.where(UserSearch.class)
                .equalTo("fromType",0).findAll()
                .sort("saveTime", Sort.DESCENDING);
        adapter.setNewData(results);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Runs the tapped user's name as a type 0 (user) search; outside SearchRepostActivity the tap
     * does nothing.
     */
    @Override
    public void onItemCallback(int pos, UserSearch userSearch) {
        FragmentActivity a = getActivity();
        if (a instanceof SearchRepostActivity) {
            ((SearchRepostActivity) a).search(userSearch.userName, 0);
        }
    }

    @Override
    public PeopleAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        // Nulling the field lets a later updateView open a new instance instead of reusing the
        // closed one.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }

    public PeopleContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showProgress(boolean show) {
        // A ViewSwitcher holds at most two children, so showNext and showPrevious just flip
        // between list and spinner. Checking the current view first stops repeat calls from
        // flipping back: for example, two showProgress(true) calls leave the spinner shown.
        if(show) {
            if(mViewSwitcher.getCurrentView()!=mProgress) {
                mViewSwitcher.showNext();
            }
        } else {
            if(mViewSwitcher.getCurrentView()==mProgress) {
                mViewSwitcher.showPrevious();
            }
        }
    }

    @Override
    public void search(String s) {
        if(mPresenter!=null && s!=null) {
            mPresenter.search(s);
        }
    }
}
