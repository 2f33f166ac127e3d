/*
 * Opens a screen showing a list of Posted items in a three-column grid, titled with a username.
 * Both values arrive as intent extras written by startPage. When the screen is created, init reads
 * those extras, sets up the toolbar and grid spacing, and gives the adapter a cell width worked
 * out from the screen width.
 */
package com.evbevik.android.post.feature.bulk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;

public class BulkPreviewActivity extends BaseActivity {

    private static final int COLUMN_COUNT = 3;
    private static final int DIV_HEIGHT_DP = 3;
    @BindView(R.id.bulk_preview_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.bulk_preview_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The extra keys "insUsername" and "posted" must match the keys that init reads.
     */
    public static void startPage(Context context, String insUsername, ArrayList<Posted> posted) {
        Intent intent = new Intent(context, BulkPreviewActivity.class);
        intent.putExtra("insUsername", insUsername);
        intent.putParcelableArrayListExtra("posted", posted);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bulk_preview);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        String insUsername = getIntent().getStringExtra("insUsername");
        mToolbar.setTitle(insUsername);
        // The back icon is replaced with a close icon, and tapping it finishes the activity.
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setBackIcon(R.mipmap.dialog_close);

        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_COUNT, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(COLUMN_COUNT, PxUtils.dp2px(this, DIV_HEIGHT_DP)));
        ArrayList<Posted> postedList = getIntent().getParcelableArrayListExtra("posted");
        BulkPreviewAdapter adapter = new BulkPreviewAdapter(this, postedList);
        // The width is set before setAdapter, so createHolder already has it when the first cells
        // are sized.
        adapter.setItemWidth(getItemWidth());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Removes two gaps, one between each pair of the three columns, and then divides by three. For
     * example, a 1080 px screen where 3 dp equals 9 px gives (1080 - 18) / 3 = 354 px.
     */
    private int getItemWidth() {
        int screenWidth = PixelUtils.getScreenWidth(this);
        return (screenWidth - PxUtils.dp2px(this, DIV_HEIGHT_DP) * 2) / COLUMN_COUNT;
    }
}
