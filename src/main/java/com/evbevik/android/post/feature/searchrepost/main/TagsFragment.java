/*
 * Lists saved hashtag searches and, on a tap, asks the hosting SearchRepostActivity to search that
 * tag. It has no presenter: the adapter is created when the view is made, and each resume reloads
 * all saved Tag rows from its own Realm, newest saveTime first, so rows added while another screen
 * was open appear.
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
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.searchrepost.adapter.TagsAdapter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class TagsFragment extends BaseFragment implements TagsAdapter.OnItemClickCallback {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    private TagsAdapter mTagsAdapter;

    private Realm mRealm;

    @Override
    public int getLayout() {
        // Same layout as PeopleFragment, so the same three ids are bound.
        return R.layout.fragment_tags;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mTagsAdapter = new TagsAdapter(getActivity());
        mTagsAdapter.setCallback(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mTagsAdapter);
    }

    private void updateView() {
        // Opened on the first resume and reused until onDestroy closes it.
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        RealmResults<Tag> results = mRealm.where(Tag.class).findAll()
                .sort("saveTime", Sort.DESCENDING);
        mTagsAdapter.setNewData(results);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
            // Reset so that a later resume opens a fresh instance.
            mRealm = null;
        }
    }

    @Override
    public void onItemCallback(Tag tag) {
        FragmentActivity a = getActivity();
        // Type 1 selects the hashtag branch of search; outside SearchRepostActivity the tap does
        // nothing.
        if (a instanceof SearchRepostActivity) {
            ((SearchRepostActivity) a).search(tag.name, 1);
        }
    }
}
