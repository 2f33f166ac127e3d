/*
 * Runs location searches for the search screen and returns the chosen place. The activity sets the
 * network code and start location before any search. search then takes either the Instagram path,
 * an RxJava request sent after a delay, or the Twitter path, a Retrofit call. Each path cancels
 * the request still in flight, so only the newest query fills the adapter, and each shows progress
 * once its request starts and hides it when results or a failure arrive. Selecting a row puts the
 * location into the result intent and finishes the activity.
 */
package com.evbevik.android.post.feature.location;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TwitterLocation;
import com.evbevik.android.post.bean.TwitterLocationResult;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.Constant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSearchPresenter extends Presenter implements LocationSearchContract.Presenter {
    private LocationSearchContract.View mView;
    private InstagramApi mInstagramApi;
    private Location mLocation;
    private int socialNetwork;
    private Call<TwitterLocationResult> mTwitterCall;

    LocationSearchPresenter(LocationSearchContract.View view) {
        mView = view;
        // Hands itself back to the view, so the activity's mPresenter is set from inside this
        // constructor.
        mView.setPresenter(this);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    }


    @Override
    public void start() {

    }

    @Override
    public void setSocialNetwork(int socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    @Override
    public void setLocationData(Location locationData) {
        mLocation = locationData;
    }

    @Override
    public void search(String query) {
        // 1 = Instagram, 4 = Twitter
        if (socialNetwork == 1) {
            searchInsLocation(query);
        } else if (socialNetwork == 4) {
            searchTwitterLocation(query);
        }
    }

    private void searchInsLocation(String query) {
        // Without a start location an empty query is ignored, while a non-empty one creates a
        // location at 0.0, 0.0. After that, empty queries pass this check. Example: with no start
        // location, search("") returns at once, search("cafe") runs, and a later search("") runs
        // too.
        if (mLocation == null) {
            if ("".equals(query)) return;
            mLocation = new Location();
            mLocation.realmSet$lat(0.0);
            mLocation.realmSet$lng(0.0);
        }
        // Disposing the pending chain cancels a search still waiting out its delay, so rapid
        // repeated searches send only the last one.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
        String[] stringsArr = findAppsecret();
        // With no Instagram account there are no credentials. The search stops here after the
        // earlier one was already disposed, and the progress view is left as it was.
        if (stringsArr == null) {
            return;
        }
        // doOnSubscribe sits below delaySubscription, so progress shows as soon as subscribe is
        // called rather than after the delay. The request itself runs on the io scheduler, and
        // results come back on the main thread.
        mSubscription = Observable.just(stringsArr)
                .flatMap(strings -> mInstagramApi.searchLocation2(strings[0], strings[1], query))
                .subscribeOn(Schedulers.io())
                .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> mView.showProgress(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.getAdapter().setData(result.toLocations());
                    mView.showProgress(false);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message info) {
                        // On failure the list is emptied instead of keeping the previous rows.
                        mView.getAdapter().setData(null);
                        mView.showProgress(false);
                    }
                });
        add(mSubscription);
    }

    private void searchTwitterLocation(String query) {
        String latitude = null;
        String longitude = null;
        // An empty query searches around the start location instead, sending its coordinates and
        // no text; for example, lat 40.5 is sent as "40.5". A non-empty query sends the text with
        // null coordinates.
        if (query.equals("")) {
            if (mLocation == null) {
                return;
            }
            latitude = String.valueOf(mLocation.realmGet$lat());
            longitude = String.valueOf(mLocation.realmGet$lng());
            query = null;
        }
        // Cancelling the previous request means only the latest query can fill the adapter.
        if (mTwitterCall != null) {
            mTwitterCall.cancel();
        }
        mView.showProgress(true);
        mTwitterCall = ApiService.getTwitterApiClient().getCustomService()
                .searchLocation(latitude, longitude, query);
        mTwitterCall.enqueue(new Callback<TwitterLocationResult>() {
            @Override
            public void onResponse(Call<TwitterLocationResult> call, Response<TwitterLocationResult> response) {
                handleTwitterResult(response);
            }

            @Override
            public void onFailure(Call<TwitterLocationResult> call, Throwable t) {
                // A cancelled call also ends up here. Ignoring it keeps the replaced request from
                // hiding the newer request's progress or showing an error.
                if (call.isCanceled()) {
                    return;
                }
                mView.showProgress(false);
                mView.showError(t.getMessage());
            }
        });
    }

    private void handleTwitterResult(Response<TwitterLocationResult> response) {
        if (response.isSuccessful()) {
            TwitterLocationResult result = response.body();
            if (result != null) {
                // Any exception while mapping, such as a null result or places, falls through to
                // the empty list below.
                try {
                    List<TwitterLocation> places = result.result.places;
                    ArrayList<Location> list = new ArrayList<>();
                    for (TwitterLocation twitterLocation : places) {
                        list.add(twitterLocation.toLocation());
                    }
                    mView.getAdapter().setData(list);
                    mView.showProgress(false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on an unsuccessful response, a null body or a mapping error.
        mView.getAdapter().setData(null);
        mView.showProgress(false);
    }

    @Override
    public void onLocationSelected(Location location) {
        Intent intent = new Intent();
        intent.putExtra("result_data", location);
        ((Activity) mView).setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition((Activity) mView);
    }

    /**
     * Returns the token and token secret pair passed as the first two arguments of
     * searchLocation2. It takes the current publiship's publisher if that is Instagram, otherwise
     * the first Instagram publisher among the account's publiships, and otherwise returns null.
     */
    private String[] findAppsecret() {
        String[] stringsArr = null;

        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        if (publisher.isInstagram()) {
            stringsArr = new String[]{publisher.social_user_token, publisher.social_user_token_secret};
        } else {
            List<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
            for (Publiship publiship : publiships) {
                if (publiship.publisher.isInstagram()) {
                    stringsArr = new String[]{publiship.publisher.social_user_token, publiship.publisher.social_user_token_secret};
                    break;
                }
            }
        }
        return stringsArr;
    }
}
