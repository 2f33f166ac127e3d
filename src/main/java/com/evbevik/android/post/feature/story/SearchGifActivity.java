/*
 * Shows a grid of GIFs that the user can search, and returns the chosen GIF's local file path and
 * width-to-height ratio to the calling activity. On start, and whenever the search box is cleared,
 * trending GIFs come from an on-disk cache when it is fresh. Otherwise they are fetched and
 * downloaded one by one with a percentage shown, and their dimensions are stored in a
 * "gif_dimension" preferences file keyed by path. Typing runs a delayed search, and each new
 * keystroke disposes the running request held in task. Tapping an item downloads it if it has no
 * local file yet and finishes with RESULT_OK.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.gif.DownsizedMedium;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.story.adapter.GifIconAdapter;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchGifActivity extends BaseActivity implements GifIconAdapter.OnItemClickListener {

    @BindView(R.id.gif_grid_back)
    ImageView backIcon;
    @BindView(R.id.gif_search_et)
    EditText inputEt;
    @BindView(R.id.gif_grid_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.gif_trending_tv)
    TextView trendingTv;
    @BindView(R.id.gif_progress)
    ProgressWheel progressBar;
    @BindView(R.id.gif_progress_tv)
    TextView progressTv;

    private GifIconAdapter adapter;

    private InstagramApi api;

    /**
     * The latest trending, saving or search subscription; search disposes it before starting
     * another, so a stale result cannot overwrite a newer one.
     */
    private Disposable task;

    /**
     * Count of trending GIFs downloaded so far in the current saveGifs run, used for the progress
     * percentage.
     */
    private int index;

    /**
     * Lazily opened "gif_dimension" preferences, shared by saveDimension and getDimension.
     */
    private SharedPreferences preferences;

    /**
     * The caller receives "path" and "whRatio" extras with the result when a GIF is picked.
     */
    public static void startPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchGifActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_gif);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        api = ApiService.get().retrofit().create(InstagramApi.class);

        adapter = new GifIconAdapter(this, new ArrayList<>(), this);
        mRecyclerView.setAdapter(adapter);

        backIcon.setOnClickListener(v -> finish());

        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box, which search turns back into the
                // trending list.
                search(s.toString().trim());
            }
        });

        getTrending();
    }

    private void getTrending() {
        // A null result means the cache was missing, too small or stale.
        ArrayList<DownsizedMedium> data = getValidCache();
        if (data != null) {
            hideProgress();
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(data);
            trendingTv.setVisibility(View.VISIBLE);
        } else {
            progressTv.setText(SU.format(getString(R.string.updating_format), 0));
            // The disposable is kept in task so a search started meanwhile can cancel this load.
            add(task = api.getTrendingGif()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        SettingHelper settingHelper = SettingHelper.getInstance();
                        // The update time is recorded as soon as the list arrives, before any file
                        // is saved, and getValidCache measures cache age from it.
                        settingHelper.setLastUpdateTrending();

                        saveGifs(result.getGifs());
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            showError(message.message);
                            hideProgress();
                        }
                    }));
        }
    }

    private void saveGifs(ArrayList<DownsizedMedium> trendings) {
        int size = trendings.size();
        // Reset so the percentage restarts from zero on each refresh.
        index = 0;
        add(task = Observable.fromIterable(trendings)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(medium -> {
                    // Naming each file by the MD5 of its URL gives the same GIF the same file
                    // name, so a repeat download overwrites instead of duplicating.
                    String path = FileUtils.getGifTrendingDir(this) + File.separator + MD5Utils.stringMD5(medium.getUrl()) + ".gif";
                    CacheUtils.downloadFile(medium.getUrl(), path);
                    medium.setLocalPath(path);
                    return medium;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(medium -> {
                            index++;
                            // Example: after 3 of 40 files, 3 * 100 / 40 = 7.5, cast to 7 percent.
                            // An empty list emits no item, so a size of 0 is never divided by.
                            progressTv.setText(SU.format(getString(R.string.updating_format), (int) (index * 100f / size)));

                            // Width and height are stored per file path because the cache entries
                            // rebuilt in getValidCache have only a path and take their dimensions
                            // from here.
                            saveDimension(medium);
                        }, e -> {
                            e.printStackTrace();
                            hideProgress();
                            showError(e.getMessage());
                        },
                        () -> {
                            hideProgress();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // Shows the original list, whose items now carry local paths, so
                            // picking one later skips the download in onItemClick.
                            adapter.setNewData(trendings);
                            trendingTv.setVisibility(View.VISIBLE);
                        }));
    }

    private ArrayList<DownsizedMedium> getValidCache() {
        File f = new File(FileUtils.getGifTrendingDir(this));
        File[] fs = f.listFiles();
        if (fs == null) return null;

        // The cache is used only if it holds enough files and is younger than two days
        if (fs.length > 30) {
            // Current time in seconds, compared with the stored update time; 172800 seconds is two
            // days, so a last update 100000 seconds ago still reuses the files.
            long now = System.currentTimeMillis() / 1000;
            SettingHelper settingHelper = SettingHelper.getInstance();
            long last = settingHelper.getLastUpdateTrending();
            if (((int) (now - last)) < 172800) {
                ArrayList<DownsizedMedium> data = new ArrayList<>();
                for (File c : fs) {
                    DownsizedMedium medium = new DownsizedMedium();
                    medium.setLocalPath(c.getAbsolutePath());

                    // Files with no stored dimensions, or with an entry that does not split into
                    // two parts, keep their default width and height.
                    String[] where = getDimension(medium.getLocalPath());
                    if (where != null && where.length == 2) {
                        medium.setWidth(where[0]);
                        medium.setHeight(where[1]);
                    }

                    data.add(medium);
                }

                return data;
            }
        }

        // Reached when the cache is too small or too old: all files are deleted and the dimension
        // entries cleared together, so no stale size outlives its file.
        for (File c : fs) {
            c.delete();
        }

        getSharedPreferences("gif_dimension", Context.MODE_PRIVATE).edit().clear().apply();
        return null;
    }


    private void search(String s) {
        // Cancels the previous search or trending load, including a search still waiting out its
        // delay, so only the latest text triggers a request.
        if (task != null) task.dispose();

        // The text was trimmed by the caller, so whitespace-only input also shows trending.
        if (s.equals("")) {
            getTrending();
        } else {
            trendingTv.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

            task = api.searchGif(s)
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideProgress();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        adapter.setNewData(result.getGifs());
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message message) {
                            showError(message.message);
                            hideProgress();
                        }
                    });

            add(task);
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
        progressTv.setVisibility(View.GONE);
    }

    private void saveDimension(DownsizedMedium medium) {
        if (preferences == null)
            preferences = getSharedPreferences("gif_dimension", Context.MODE_PRIVATE);

        // Stored as width "x" height, e.g. "200x150", which getDimension splits back apart.
        preferences.edit().putString("path_" + medium.getLocalPath(), medium.getWidth() + "x" + medium.getHeight()).apply();
    }

    private String[] getDimension(String path) {
        if (preferences == null)
            preferences = getSharedPreferences("gif_dimension", Context.MODE_PRIVATE);


        String s = preferences.getString("path_" + path, null);
        if (s != null) {
            // "200x150" yields {"200", "150"}; the caller checks that there are two parts.
            return s.split("x");
        }

        return null;
    }

    @Override
    public void onItemClick(DownsizedMedium gif) {

        // Users who fail the check get the upgrade prompt, and nothing is downloaded.
        if (!Utility.checkPremiumPermission(25)) {
            Utility.onlyPlusCanUse(this);
            return;
        }

        add(Observable.just(gif).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(downsized_medium -> {
                    // Search results have no local file and are downloaded to the GIF directory
                    // under a timestamp name; cached trending items already point to a file and
                    // are used as is.
                    if (downsized_medium.getLocalPath() == null) {
                        String path = FileUtils.getGifDir(this) + File.separator + "" + System.currentTimeMillis() + ".gif";
                        CacheUtils.downloadFile(downsized_medium.getUrl(), path);
                        downsized_medium.setLocalPath(path);
                    }

                    return downsized_medium.getLocalPath();
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    hideLoading();

                    Intent intent = new Intent();
                    intent.putExtra("path", s);
                    // The ratio comes from the tapped item itself, so the caller gets it alongside
                    // the path.
                    intent.putExtra("whRatio", gif.getWhRatio());
                    setResult(RESULT_OK, intent);
                    finish();
                }, e -> {
                    hideLoading();
                    showError(e.getMessage());
                }));

    }
}
