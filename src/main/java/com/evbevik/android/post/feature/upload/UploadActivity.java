/*
 * Shows upload status on two pages, one for uploads in progress and one for failed uploads, each
 * with a count badge on its tab. startPage passes a user id and a starting page index as extras;
 * onCreate binds views, reads the user id, then builds the pager with the uploading fragment at
 * index 0 and the failed fragment at index 1. The child pages report changes through the count
 * methods, which keep the badges in step with the stored counters. Selecting a page, or calling
 * checkRefreshFailedFragment while the failed page is showing, refreshes that page's fragment, so
 * both fragments must implement SwipeRefreshLayout.OnRefreshListener.
 */
package com.evbevik.android.post.feature.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.draganddrop.schedule.adapter.CommonPagerAdapter;
import com.evbevik.android.post.widget.BadeTabLayout;
import com.evbevik.android.post.widget.BadgeTab;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;
import java.util.List;

public class UploadActivity extends BaseActivity {

    /**
     * The extra keys written here must match those read in initToolbar and setupTabAndViewPager.
     */
    public static void startPage(Context context, int userPk, int index) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra("userPk", userPk);
        intent.putExtra("pageIndex", index);
        context.startActivity(intent);
    }
    @BindView(R.id.ac_upload_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.ac_upload_tab)
    BadeTabLayout mTabLayout;
    @BindView(R.id.ac_upload_vp)
    ViewPager viewPager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * These counters are the source for the badges; the delta methods add to them, so they must
     * start at zero.
     */
    private int uploadingCount = 0;
    private int failedCount = 0;
    private int userPk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_upload);
        // Removing the window background leaves only the layout to draw the screen.
        getWindow().setBackgroundDrawable(null);
        // Views must be bound before the two calls below, which use the toolbar, tab layout and
        // pager.
        ButterKnife.bind(this);
        initToolbar();
        setupTabAndViewPager();
    }

    private void initToolbar() {
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
        mToolbar.setTitle(getString(R.string.upload_status));
        // Missing the extra yields user id 0.
        userPk = getIntent().getIntExtra("userPk",0);
    }

    public void updateUploadingCount(int count) {
        uploadingCount = count;
        // Tab 0 is the uploading page; if its custom view is not yet created, only the counter is
        // updated.
        BadgeTab tab = mTabLayout.getTabCustomViewAt(0);
        if (tab != null) {
            tab.setTabCountNumber(uploadingCount);
        }
    }

    public void uploadingCountChange(int add) {
        // For example, with 3 uploading and add = -1 the badge shows 2; nothing bounds the result.
        updateUploadingCount(uploadingCount + add);
    }

    public void updateFailedCount(int count) {
        failedCount = count;
        // Tab 1 is the failed page, matching the fragment order in setupTabAndViewPager.
        BadgeTab tab = mTabLayout.getTabCustomViewAt(1);
        if (tab != null) {
            tab.setTabCountNumber(failedCount);
        }
    }

    public void failedCountChange(int add) {
        updateFailedCount(failedCount + add);
    }

    public void checkRefreshFailedFragment(){
        if(viewPager.getCurrentItem() == 1){
            if(  pagerAdapter != null){
                // The refresh runs 50 ms later on the pager's message queue, not inside the
                // current call.
                viewPager.postDelayed(() -> {
                    ((SwipeRefreshLayout.OnRefreshListener)pagerAdapter.getItem(1)).onRefresh();
                }, 50);
            }

        }
    }

    public int getPublisherId(){
        return userPk;
    }
    private void setupTabAndViewPager() {
        // List order fixes the page indices, 0 uploading and 1 failed, that the badge and refresh
        // code rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        UploadingFragment uploadingFragment = new UploadingFragment();
        fragmentList.add(uploadingFragment);

        UploadFailedFragment failedFragment = new UploadFailedFragment();
        fragmentList.add(failedFragment);
        String[] tabs = new String[]{
                getString(R.string.upload_status_1),
                getString(R.string.upload_status_2)
        };
        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
        viewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(viewPager);
        int pageIndex = getIntent().getIntExtra("pageIndex", 0);
        // The listener is added after this call, so selecting the starting page does not trigger a
        // refresh through it.
        viewPager.setCurrentItem(pageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Every page selection refreshes the newly shown fragment, relying on the cast to
            // OnRefreshListener.
            @Override
            public void onPageSelected(int position) {
                ((SwipeRefreshLayout.OnRefreshListener)pagerAdapter.getItem(position)).onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void switchPage(int pageIndex) {
        // The adapter is set in onCreate, so this check only blocks calls made before setup has
        // run.
        if(pagerAdapter != null ){
            viewPager.setCurrentItem(pageIndex);
        }
    }

}
