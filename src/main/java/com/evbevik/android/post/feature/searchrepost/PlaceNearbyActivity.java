/*
 * Lists places near a latitude and longitude given in the starting intent and returns the one the
 * user taps. startPage launches it from a fragment for a result. onCreate binds the views, sets up
 * the toolbar, list and API client, then fetches locations. Tapping a row returns its name,
 * address and externalId with RESULT_OK.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.PlaceAdapter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlaceNearbyActivity extends BaseActivity implements PlaceAdapter.OnItemClickCallback {

    @BindView(R.id.place_nearby_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.place_nearby_rv)
    RecyclerView mRecyclerView;

    private PlaceAdapter mAdapter;
    private InstagramApi mInstagramApi;

    /**
     * Starts through the fragment so that the chosen place reaches that fragment's
     * onActivityResult under requestCode. The coordinates travel as strings.
     */
    public static void startPage(Fragment fragment, int requestCode, String lat, String lng) {
        Intent intent = new Intent(fragment.getActivity(), PlaceNearbyActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_place_nearby);
        // Views must be bound before init sets up the toolbar and list, and init must run before
        // fetchData because init creates mInstagramApi.
        ButterKnife.bind(this);
        init();
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        fetchData(lat, lng);
    }

    private void init() {
        initToolbar();
        initRV();
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    }

    private void initToolbar() {
        mToolbar.setTitle(R.string.text_nearby);
        mToolbar.setBackIconOnClickListener(v -> finish());
    }

    private void initRV() {
        mAdapter = new PlaceAdapter(this);
        mAdapter.setCallback(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemCallback(Location item) {
        Intent intent = new Intent();
        intent.putExtra("name", item.realmGet$name());
        intent.putExtra("address", item.realmGet$address());
        intent.putExtra("externalId", item.realmGet$externalId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Loads nearby locations, showing the spinner on subscribe on the main thread and filling the
     * adapter on success.
     */
    private void fetchData(String lat, String lng) {
        mInstagramApi.searchLocation(lat, lng, "")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locations -> {
                    mAdapter.setNewData(locations);
                    hideLoading();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                    }
                });
    }
}
