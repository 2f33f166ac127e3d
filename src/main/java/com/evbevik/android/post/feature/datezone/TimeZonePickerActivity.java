/*
 * Shows a searchable list of time zone IDs and returns the one the user taps to the calling
 * screen. onCreate inflates the layout and binds the views. It then builds the presenter, wires
 * the search box and the list, and only after that starts the presenter, which fills the adapter.
 * Each change of search text goes to the presenter, which runs the adapter's filter, and a tapped
 * row goes back through the presenter, which sets the result and closes the activity. The static
 * pickDateZone helpers launch it for a result from an activity or a fragment.
 */
package com.evbevik.android.post.feature.datezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.datezone.adapter.QueryAdapter;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;

public class TimeZonePickerActivity extends BaseActivity implements TimeZonePickerContract.View,
        SearchView.OnQueryTextListener, QueryAdapter.OnTimeZoneItemClickCallback {
    private TimeZonePickerContract.Presenter mPresenter;
    private QueryAdapter mTimeZoneAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tz_picker_back)
    View mTvLeft;
    @BindView(R.id.search_view)
    SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_zone_picker);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // The presenter's constructor calls setPresenter on this view, so mPresenter ends up
        // holding the same object twice over.
        mPresenter = new TimeZonePickerPresenter(this);
        // The back view closes the picker without setting a result, so the caller sees it as
        // cancelled.
        mTvLeft.setOnClickListener((v) -> {
            ActivityCompat.finishAfterTransition(this);
        });

        setupSearchView();
        setupRecyclerView();
        // start() must come after setupRecyclerView, because the presenter loads data through
        // getAdapter(), which stays null until the adapter is created.
        mPresenter.start();
    }

    private void setupSearchView() {
        mSearchView.setOnQueryTextListener(this);
    }

    private void setupRecyclerView() {
        mTimeZoneAdapter = new QueryAdapter(this);
        mTimeZoneAdapter.setOnItemClickCallback(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTimeZoneAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void setPresenter(TimeZonePickerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mPresenter.onQuery(newText);
        // An empty string is also forwarded, and the filter turns it into the full list again.
        return true;
    }

    @Override
    public QueryAdapter getAdapter() {
        return mTimeZoneAdapter;
    }

    @Override
    public void onItemClickCallback(View v, TimeZoneData data) {
        mPresenter.onTimeZoneSelected(v, data);
    }

    public static void pickDateZone(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TimeZonePickerActivity.class);
        // With SINGLE_TOP, a picker already at the top of the task is reused rather than started
        // again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * The result comes back to this fragment's onActivityResult under requestCode, and this path
     * sets no launch flags.
     */
    public static void pickDateZone(Fragment activity, int requestCode) {
        Intent intent = new Intent(activity.getActivity(), TimeZonePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
