/*
 * Shows the media of one post passed in the intent so the user can pick some, then hands the pick
 * to the presenter. initialize reads the story flag, creates the presenter, builds toolbar and
 * list, and only then gives the post to the presenter, which fills the adapter. The story flag
 * switches the toolbar texts, the adapter mode and the presenter's path on next. Selecting an item
 * opens a preview, and the screen closes when the schedule screen reports success.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.RepostDetailAlbumAdapter;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;

public class RepostDetailAlbumActivity extends BaseActivity implements RepostDetailAlbumContract.View, RepostDetailAlbumAdapter.Callback {

    @BindView(R.id.toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RepostDetailAlbumContract.Presenter mPresenter;
    private RepostDetailAlbumAdapter mRepostDetailAlbumAdapter;
    /**
     * Read once from the intent in initialize; false when the extra is absent.
     */
    private boolean isStory;

    @Override
    protected void onCreate(Bundle saveInstances) {

        super.onCreate(saveInstances);
        setContentView(R.layout.activity_repost_album);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void setPresenter(RepostDetailAlbumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initialize() {
        isStory = getIntent().getBooleanExtra("isStory", false);
        // The presenter's constructor calls setPresenter with itself, so mPresenter is assigned
        // twice with the same object.
        mPresenter = new RepostDetailAlbumPresenter(this, isStory);
        setupToolbar();
        setupRecyclerView();
        // Must run after setupRecyclerView: setData pushes the media into getAdapter(), which is
        // null until then.
        mPresenter.setData((Posted) getIntent().getParcelableExtra("flag_posted_data"));
    }

    @Override
    public String getInsUsername() {
        return getIntent().getStringExtra("insUsername");
    }

    @Override
    public RepostDetailAlbumAdapter getAdapter() {
        return mRepostDetailAlbumAdapter;
    }

    private void setupRecyclerView() {
        mRepostDetailAlbumAdapter = new RepostDetailAlbumAdapter(this, isStory);
        mRepostDetailAlbumAdapter.setCallback(this);
        mRecyclerView.setAdapter(mRepostDetailAlbumAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(Media Media, boolean isSelected) {
        // Deselecting an item opens nothing.
        if (isSelected) {
            ArrayList<Media> mediaList = new ArrayList<>();
            mediaList.add(Media);
            PicturePreviewActivity.startPageFromStory(this, 2639, mediaList);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter close the disk cache it may have opened for a story repost.
        mPresenter.onDestroy();
    }

    private void setupToolbar() {
        if (isStory) {
            mToolbar.setTitle(getString(R.string.select_story));
            mToolbar.setRightText(getString(R.string.text_repost));
        } else {
            mToolbar.setTitle(getString(R.string.select_photo));
            mToolbar.setRightText(getString(R.string.toolbar_next));
        }
        mToolbar.setBackIconOnClickListener(v -> {
            ActivityCompat.finishAfterTransition(this);
        });
        mToolbar.setRightTextOnClickListener(v -> {
            mPresenter.onNext(this);
        });
    }


    public static void toRepostAlbum(Context context, Posted postedData, boolean isStory,String insUsername) {
        Intent intent = new Intent(context, RepostDetailAlbumActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Keys must match those read in initialize and getInsUsername.
        intent.putExtra("flag_posted_data", postedData);
        intent.putExtra("isStory", isStory);
        intent.putExtra("insUsername", insUsername);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; any other result leaves the album open.
        if (resultCode == RESULT_OK && requestCode == SchedulePostInputActivity.REQ_FROM_REPOST) {
            finish();
        }
    }
}
