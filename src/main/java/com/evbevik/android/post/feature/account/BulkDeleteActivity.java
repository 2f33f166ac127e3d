/*
 * Lets the user pick posts of one publisher on two pager pages, scheduled (index 0) and posted
 * (index 1), and then either batch-delete them or, in favorite mode, send them to the
 * add-to-favorite call and return the resulting posts to the caller. Each page fragment keeps its
 * own set of selected ids, and the activity always reads the set of the page currently shown. The
 * radio buttons and the ViewPager drive each other, and the ignore flag stops that loop.
 * setupViewPager raises the static and application refresh flags before it builds the fragments.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.IdBean;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.home.AbsPostFragment;
import com.evbevik.android.post.feature.home.PostedFragment;
import com.evbevik.android.post.feature.home.SchedulePostFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BulkDeleteActivity extends BaseActivity {

    @BindView(R.id.bulk_del_toolbar)
    UsernameToolbar mToolbar;
    @BindView(R.id.bulk_del_schedule)
    RadioButton scheduleRb;
    @BindView(R.id.bulk_del_posted)
    RadioButton postedRb;
    @BindView(R.id.bulk_del_vp)
    ViewPager viewPager;
    @BindView(R.id.bulk_del_selectAll)
    TextView selectAllTv;
    @BindView(R.id.bulk_del_delete)
    TextView deleteTv;

    private CommentPagerAdapter<AbsPostFragment> adapter;

    // suppresses page switching while the radio buttons are updated from the pager
    private boolean ignore;
    /**
     * Read from the intent. When true, the toolbar's right text becomes the submit action, the
     * delete button is hidden, and onSelectedCountChange drives the toolbar instead of the delete
     * button.
     */
    private boolean fromFavoritePost;

    /**
     * Defaults to 0 when the extra is absent; it is passed to both fragments and to every API
     * call.
     */
    private int publisherId;

    private PostsApi mPostsApi;

    /**
     * Both are set to true on each setupViewPager call, before the fragments are created.
     */
    public static boolean BULK_DELETE_INIT_SCHEDULE;
    public static boolean BULK_DELETE_INIT_POSTED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bulk_del);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        publisherId = getIntent().getIntExtra("publisherId", 0);
        String username = getIntent().getStringExtra("insUsername");
        int network = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();

        boolean fromHome = getIntent().getBooleanExtra("fromHome", false);
        fromFavoritePost = getIntent().getBooleanExtra("fromFavoritePost", false);

        // In right-to-left layouts the first button sits on the right, so the edge-shaped
        // backgrounds are swapped.
        if (Utility.isRTLLocale()) {
            scheduleRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            postedRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }

        // Home mode has no back arrow, a fixed title and platform type 0, and its Done text just
        // closes the screen.
        if (fromHome) {
            mToolbar.hideBackIcon();
            mToolbar.setTitle(R.string.bulk_del_schedules);
            mToolbar.setPlatformType(0);
            mToolbar.setTitleMarginStart(PxUtils.dp2px(this, 16));

            mToolbar.hideRightTextView(false);
            mToolbar.setRightText(R.string.text_done);
            mToolbar.setRightTextOnClickListener(view -> finish());
        } else {
            mToolbar.setBackIconOnClickListener(view -> finish());
            mToolbar.setTitle(username);
            mToolbar.setPlatformType(network);

            if (fromFavoritePost) {
                mToolbar.hideRightTextView(false);
                mToolbar.setRightText(R.string.text_select);
                mToolbar.setRightTextOnClickListener(v -> {
                    // The selection is read from whichever page is showing at the moment of the
                    // click.
                    Set<Integer> select = adapter.getItem(viewPager.getCurrentItem()).getDeletePostIds();
                    onSelect(select);
                });

                // Stays disabled until a page reports a non-empty selection through
                // onSelectedCountChange.
                mToolbar.setRightClickable(false);

                deleteTv.setVisibility(View.GONE);
            }
        }

        setupViewPager();

        // Only user-driven checks move the pager; checks made by onPageSelected happen while
        // ignore is true.
        scheduleRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });
        postedRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });

        selectAllTv.setOnClickListener(v -> adapter.getItem(viewPager.getCurrentItem()).selectAll());

        // The ids are read only when the dialog is confirmed, so the selection at confirm time is
        // what gets deleted.
        deleteTv.setOnClickListener(v ->
                DialogHelper.confirm(
                        this,
                        R.string.text_delete,
                        R.string.toolbar_cancel,
                        R.string.del_schedules_ensure,
                        () -> deleteSchedules(adapter.getItem(viewPager.getCurrentItem()).getDeletePostIds()))
        );
        // Starts disabled, because no page has a selection yet.
        onSelectedCountChange(false);

        // Created last; it is used only by onSelect and deleteSchedules, which run from user
        // actions after init.
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
    }

    private void setupViewPager() {
        BULK_DELETE_INIT_SCHEDULE = true;
        BULK_DELETE_INIT_POSTED = true;

        InPostApplication.refreshSchedule = true;
        InPostApplication.refreshPosted = true;

        // Page order must match the radio buttons and the currentItem checks in deleteSchedules: 0
        // is scheduled, 1 is posted.
        List<AbsPostFragment> fragments = new ArrayList<>();
        fragments.add(SchedulePostFragment.create(publisherId));
        fragments.add(PostedFragment.create(publisherId));

        adapter = new CommentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Raised around setChecked so the checked listeners do not call setCurrentItem
                // again for the same page.
                ignore = true;
                if (position == 0) {
                    scheduleRb.setChecked(true);
                } else {
                    postedRb.setChecked(true);
                }
                ignore = false;
                // The button follows the new page's own selection; for example, with 3 posted ids
                // and 0 scheduled ids selected, switching to page 0 disables it.
                BulkDeleteActivity.this.onSelectedCountChange(adapter.getItem(position).getDeletePostIds().size() > 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * visible is true when the current page has at least one selected id; it enables either the
     * toolbar action or the delete button, depending on mode.
     */
    public void onSelectedCountChange(boolean visible) {
        if (fromFavoritePost) {
            mToolbar.setRightClickable(visible);
        } else {
            if (visible) {
                deleteTv.setEnabled(true);
                deleteTv.setTextColor(getColor(R.color.colorAccent));
            } else {
                deleteTv.setEnabled(false);
                deleteTv.setTextColor(getColor(R.color.disableColor));
            }
        }
    }

    private void onSelect(Set<Integer> selectedIds) {
        // An empty selection sends no request.
        if (selectedIds.size() == 0) {
            return;
        }
        // The loading indicator is shown on the main thread when the call is subscribed; the
        // result and errors are handled on the main thread.
        add(mPostsApi.addToFavorite(publisherId, SU.setToString(selectedIds))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    hideLoading();
                    showToast(getString(R.string.added));

                    // The returned list is reversed before it is handed back in the "posts" extra
                    // with RESULT_OK.
                    Collections.reverse(posts);

                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("posts", posts);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    private void deleteSchedules(Set<Integer> selectedIds) {
        if (selectedIds.size() == 0) {
            return;
        }
        // The batch request takes Long ids, so each selected Integer is widened.
        Set<Long> deletedIds = new HashSet<>();
        for (Integer id : selectedIds) {
            deletedIds.add(id.longValue());
        }
        IdBean params = new IdBean();
        params.setIds(deletedIds);

        add(mPostsApi.deleteScheduleBat(params).subscribeOn(Schedulers.io()).doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();

                    // The page that was showing when the call returns decides which list gets
                    // flagged for refresh; only scheduled deletions are also removed from preset
                    // history.
                    int currentItem = viewPager.getCurrentItem();
                    if (currentItem == 0) {
                        Utility.removePresetHistory(deletedIds);
                        InPostApplication.refreshSchedule = true;
                    } else if (currentItem == 1) {
                        InPostApplication.refreshPosted = true;
                    }

                    // The fragment drops the deleted rows and adds their count, then decides
                    // whether to load more or refresh.
                    adapter.getItem(currentItem).removeSelectedPost();
                    adapter.getItem(currentItem).addDeletedPostCount(deletedIds.size());
                    adapter.getItem(currentItem).checkLoadMoreOrRefresh();

                    // The deleted ids were the whole selection, so the button returns to disabled.
                    onSelectedCountChange(false);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        // Unlike onSelect, failures here are shown as a toast.
                        showErrorToast(msg.message);
                    }
                }));
    }

    /**
     * Opens the screen in delete mode; fromHome chooses between the home toolbar and the
     * per-account toolbar.
     */
    public static void startPage(Context context, int publisherId, String insUsername, boolean fromHome) {
        Intent intent = new Intent(context, BulkDeleteActivity.class);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("insUsername", insUsername);
        intent.putExtra("fromHome", fromHome);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in favorite mode; the caller gets the added posts back under requestCode
     * when the call succeeds.
     */
    public static void startPageFromFavoritePost(Activity activity, int requestCode, int publisherId, String insUsername) {
        Intent intent = new Intent(activity, BulkDeleteActivity.class);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("insUsername", insUsername);
        intent.putExtra("fromFavoritePost", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
