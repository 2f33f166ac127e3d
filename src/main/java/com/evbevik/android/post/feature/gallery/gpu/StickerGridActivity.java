/*
 * Shows every sticker icon from StickerIcons.ICONS in a five-column grid and returns the one the
 * user taps to the calling activity. The view is bound in onCreate before initRV runs, because
 * initRV dereferences mRV. A tap comes back through onItemClick, which puts the icon's id under
 * "res_id", sets RESULT_OK and closes the screen.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.gpu.adapter.StickerIconAdapter;
import com.evbevik.android.post.feature.gallery.gpu.filter.StickerIcons;

import java.util.ArrayList;
import java.util.List;

public class StickerGridActivity extends BaseActivity implements StickerIconAdapter.OnItemClickListener {
    private static final int COLUMN_COUNT = 5;

    @BindView(R.id.sticker_grid_rv)
    RecyclerView mRV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sticker_grid);
        ButterKnife.bind(this);
        initRV();
    }

    private void initRV() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT);
        mRV.setLayoutManager(layoutManager);
        List<Integer> list = new ArrayList<>();
        // Boxes each int id into the list the adapter takes, so the grid order follows the array
        // order.
        for (int icon : StickerIcons.ICONS) {
            list.add(icon);
        }
        StickerIconAdapter adapter = new StickerIconAdapter(this, list, this);
        mRV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int resId) {
        Intent intent = new Intent();
        intent.putExtra("res_id", resId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
