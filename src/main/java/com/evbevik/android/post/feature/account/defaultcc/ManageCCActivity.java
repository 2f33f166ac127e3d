/*
 * Shows a publisher's saved captions, comments or titles and lets the user add, edit and
 * batch-delete them. init reads the publisher id and username from the launching intent and uses
 * the publisher's social network number to pick the visible tabs, the labels and which one or two
 * list fragments fill the view pager. The radio buttons and the pager keep each other in step,
 * with the ignore flag stopping a pager-driven check from moving the pager again. The toolbar's
 * right text first switches on a delete mode with check boxes, then sends the selected ids to the
 * server, removes them through Utility and refetches the page. Add and edit screens are started
 * for a result, and a local broadcast of the selection count enables or disables the delete
 * button.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSavedFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.TitleSavedFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.CommentSavedFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.evbevik.android.post.widget.UsernameToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 管理自定义caption/comment activity
 */
public class ManageCCActivity extends BaseActivity implements BaseFragment.SimpleCallback2 {

    /**
     * Request codes for the add screens; onActivityResult switches on them, so they must stay
     * distinct from each other and from the edit codes.
     */
    private static final int REQ_ADD_CAPTION = 2081;
    private static final int REQ_ADD_COMMENT = 2082;
    private static final int REQ_ADD_IGTV_TITLE = 2083;

    /**
     * Request codes for the edit screens opened from onBack when a saved item is tapped.
     */
    private static final int REQ_EDIT_CAPTION = 2091;
    private static final int REQ_EDIT_COMMENT = 2092;
    private static final int REQ_EDIT_IGTV_TITLE = 2093;

    @BindView(R.id.manager_cc_toolbar)
    UsernameToolbar mToolbar;
    @BindView(R.id.manager_cc_rg)
    RadioGroup radioGroup;
    @BindView(R.id.manager_cc_caption)
    RadioButton captionRb;
    @BindView(R.id.manager_cc_comment)
    RadioButton commentRb;
    @BindView(R.id.manager_cc_igtv_title)
    RadioButton titleRb;
    @BindView(R.id.manager_cc_vp)
    NoFlipViewPager viewPager;
    @BindView(R.id.manager_cc_add_new)
    ItemCenterTextCell addNewTv;

    /**
     * Read from the intent in init; 0 when the extra is absent.
     */
    private int publisherId;
    /**
     * True from the first right-text tap until exitEditMode; while true, item taps are ignored and
     * back press leaves delete mode instead of closing.
     */
    private boolean isDeleteMode;
    /**
     * Set only while onPageSelected checks a radio button, so the check listeners do not call
     * setCurrentItem again.
     */
    private boolean ignore;
    private CommentPagerAdapter<Fragment> adapter;
    /**
     * Cached network number that decides tabs, labels, fragments and whether exitEditMode may show
     * the radio group.
     */
    private int socialNetwork;
    private MyReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_manage_cc);
        ButterKnife.bind(this);
        init();
        initReceiver();
    }

    /**
     * Looks up the publisher's network through the account helper, and the chained calls
     * dereference the looked-up entry, so publisherId must match one the account holds.
     */
    private void init() {
        publisherId = getIntent().getIntExtra("publisherId", 0);
        String insUsername = getIntent().getStringExtra("insUsername");
        socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        // In right-to-left locales the caption and comment buttons swap their left and right
        // background drawables.
        if (Utility.isRTLLocale()) {
            captionRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            commentRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }
        // Networks 3, 9 and 10 get only the caption page, so the tab group is hidden and a plain
        // heading shown; network 5 shows the title tab instead of comments, and every other
        // network shows comments and hides the title tab.
        if (socialNetwork == 3
                || socialNetwork == 9
                || socialNetwork == 10) {
            findViewById(R.id.title_saved_caption).setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
        } else {
            if (socialNetwork == 5) {
                commentRb.setVisibility(View.GONE);
            } else {
                titleRb.setVisibility(View.GONE);
            }
        }
        // Only the first tab's label changes: tweets for network 4, descriptions for network 5,
        // captions otherwise.
        if (socialNetwork == 4) {
            captionRb.setText(R.string.saved_tweet);
        } else if (socialNetwork == 5) {
            captionRb.setText(R.string.saved_desc);
        } else {
            captionRb.setText(R.string.saved_caption);
        }
        mToolbar.setBackIconOnClickListener(view -> onBackPressed());
        mToolbar.setTitle(insUsername);
        mToolbar.setPlatformType(socialNetwork);
        setupViewPager();

        captionRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });
        commentRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });
        // Title and comment both map to page 1 because only one of the two buttons is ever
        // visible.
        titleRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });
        // Sets the label for page 0, the starting page; onPageSelected replaces it on later page
        // changes.
        addNewTv.setText(getString(socialNetwork == 5
                ? R.string.add_new_desc
                : socialNetwork == 4 ? R.string.add_new_caption_tw : R.string.add_new_caption));
        // On page 1, a visible comment button means the comment page, otherwise the title page of
        // network 5; new entries pass null text and server id 0.
        addNewTv.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() == 0) {
                AddCaptionActivity.startPage(ManageCCActivity.this, REQ_ADD_CAPTION, null, publisherId, 0);
            } else if (viewPager.getCurrentItem() == 1) {
                if (commentRb.getVisibility() == View.VISIBLE) {
                    AddCommentActivity.startPage(ManageCCActivity.this, REQ_ADD_COMMENT, null, publisherId, 0);
                } else {
                    AddIGTVTitleActivity.startPage(ManageCCActivity.this, REQ_ADD_IGTV_TITLE, null, publisherId, 0);
                }
            }
        });

        // First tap enters delete mode with the right text disabled until the receiver reports a
        // selection; later taps delete the chosen ids, and an empty selection does nothing.
        mToolbar.setRightTextOnClickListener(v -> {
            if (isDeleteMode) {
                Set<Integer> selected;
                Fragment f = adapter.getItem(viewPager.getCurrentItem());
                if (f instanceof CaptionSavedFragment) {
                    selected = ((CaptionSavedFragment) f).getSelectedCaption();
                } else if (f instanceof CommentSavedFragment) {
                    selected = ((CommentSavedFragment) f).getSelectedComment();
                } else {
                    // Any page that is neither captions nor comments is taken to be the title
                    // fragment, the only other type setupViewPager adds.
                    selected = ((TitleSavedFragment) f).getSelectedTitle();
                }
                if (selected.size() > 0) {
                    deleteCCBatOnServer(selected);
                }
            } else {
                isDeleteMode = true;

                // Hiding the tabs and add row and stopping flips keeps the selection on one page
                // until delete mode ends.
                radioGroup.setVisibility(View.GONE);
                addNewTv.setVisibility(View.GONE);
                viewPager.setFlipEnabled(false);
                mToolbar.setRightClickable(false);

                mToolbar.setRightText(R.string.text_delete);
                mToolbar.hideBackIcon(true);
                mToolbar.hideTitle(true);
                mToolbar.hideCancelTv(false);
                Fragment f = adapter.getItem(viewPager.getCurrentItem());
                if (f instanceof CaptionSavedFragment) {
                    ((CaptionSavedFragment) f).itemShowArrow(false);
                    ((CaptionSavedFragment) f).itemShowCheckBox(true);
                } else if (f instanceof CommentSavedFragment) {
                    ((CommentSavedFragment) f).itemShowArrow(false);
                    ((CommentSavedFragment) f).itemShowCheckBox(true);
                } else {
                    ((TitleSavedFragment) f).itemShowArrow(false);
                    ((TitleSavedFragment) f).itemShowCheckBox(true);
                }
            }
        });
        mToolbar.setCancelClickListener(v -> {
            exitEditMode();
        });
    }

    /**
     * Deletes the selected ids in one request, choosing the member endpoint when the publiship
     * reports a member id above 0. On success it removes local copies, leaves delete mode and
     * refetches the page; on failure it hides the loader and shows the message, leaving delete
     * mode and the selection as they were.
     */
    private void deleteCCBatOnServer(Set<Integer> selected) {
        UserContentApi userContentApi = ApiService.get().retrofit().create(UserContentApi.class);
        int socialPublishId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        int memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();
        // The first subscribeOn sends the request to the io scheduler, while the later
        // subscribeOn(mainThread) makes the doOnSubscribe loader run on the main thread; add keeps
        // the disposable so showLoading can cancel it.
        add((memberId > 0 ? userContentApi.member_deleteUserContentBat(memberId, socialPublishId, SU.setToString(selected)) : userContentApi.deleteUserContentBat(socialPublishId, SU.setToString(selected)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    int pos = viewPager.getCurrentItem();
                    boolean isComment = commentRb.getVisibility() == View.VISIBLE;
                    // Page 0 removes captions (flag true), page 1 with comments removes comments
                    // (flag false), and any other case removes network 5 titles.
                    if (pos == 0 || (pos == 1 && isComment)) {
                        Utility.deleteCaptionOrComment(new ArrayList<>(selected), pos == 0, publisherId);
                    } else {
                        Utility.deleteIGTVTitle(new ArrayList<>(selected), publisherId, 2);
                    }
                    // Delete mode ends before the refetch so the fragment drops its check boxes
                    // first.
                    exitEditMode();
                    // 刷新fragment
                    if (pos == 0) {
                        ((CaptionSavedFragment) adapter.getItem(0)).fetchData();
                    } else if (pos == 1 && isComment) {
                        ((CommentSavedFragment) adapter.getItem(1)).fetchData();
                    } else {
                        ((TitleSavedFragment) adapter.getItem(1)).fetchData();
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Registered once in onCreate and removed in onDestroy; it only hears the selection-count
     * action from the list fragments.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evbevik.action.basecc.SELECT_COUNT_CHANGE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * Undoes everything the first right-text tap changed and restores the current page's arrows.
     */
    private void exitEditMode() {
        isDeleteMode = false;

        // the radio group stays hidden for the networks that hide it in init()
        if (socialNetwork != 3 && socialNetwork != 9 && socialNetwork != 10) {
            radioGroup.setVisibility(View.VISIBLE);
        }
        addNewTv.setVisibility(View.VISIBLE);
        viewPager.setFlipEnabled(true);
        mToolbar.setRightClickable(true);

        mToolbar.setRightText(R.string.text_edit);
        mToolbar.hideBackIcon(false);
        mToolbar.hideTitle(false);
        mToolbar.hideCancelTv(true);
        Fragment f = adapter.getItem(viewPager.getCurrentItem());
        if (f instanceof CaptionSavedFragment) {
            ((CaptionSavedFragment) f).itemShowArrow(true);
            ((CaptionSavedFragment) f).itemShowCheckBox(false);
        } else if (f instanceof CommentSavedFragment) {
            ((CommentSavedFragment) f).itemShowArrow(true);
            ((CommentSavedFragment) f).itemShowCheckBox(false);
        } else {
            ((TitleSavedFragment) f).itemShowArrow(true);
            ((TitleSavedFragment) f).itemShowCheckBox(false);
        }
    }

    /**
     * Each fragment gets its own bundle: no input row, arrows shown, and the same publisher id.
     */
    private Bundle createArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showInput", false);
        bundle.putBoolean("itemShowArrow", true);
        bundle.putInt("publisherId", publisherId);
        return bundle;
    }

    /**
     * Page order is fixed: index 0 is captions, and index 1 is titles (network 5) or comments.
     * Networks 3, 9 and 10 get one page only. Every adapter.getItem(0) or getItem(1) cast in this
     * class depends on this order.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CaptionSavedFragment captionSavedFragment = new CaptionSavedFragment();
        captionSavedFragment.setSimpleCallback2(this);
        captionSavedFragment.setArguments(createArguments());

        fragments.add(captionSavedFragment);
        if (socialNetwork == 5) {
            TitleSavedFragment fragment = new TitleSavedFragment();
            fragment.setSimpleCallback2(this);
            fragment.setArguments(createArguments());
            fragments.add(fragment);
        } else if (socialNetwork != 3
                && socialNetwork != 9
                && socialNetwork != 10) {
            CommentSavedFragment commentSavedFragment = new CommentSavedFragment();
            commentSavedFragment.setSimpleCallback2(this);
            commentSavedFragment.setArguments(createArguments());
            fragments.add(commentSavedFragment);
        }

        // Both radio buttons and the add label depend on the pager's position, so the page
        // listener below is the only place they are synced after a swipe.
        adapter = new CommentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ignore brackets the setChecked calls so their listeners skip setCurrentItem
                // while the pager is already on this page.
                ignore = true;
                boolean isComment = commentRb.getVisibility() == View.VISIBLE;
                if (position == 0) {
                    captionRb.setChecked(true);
                } else if (position == 1) {
                    if (isComment) {
                        commentRb.setChecked(true);
                    } else {
                        titleRb.setChecked(true);
                    }
                }
                ignore = false;
                // Page 0 repeats init's network-based label; page 1 says comment or title
                // depending on which tab is visible.
                addNewTv.setText(getString(position == 0 ? (socialNetwork == 5 ? R.string.add_new_desc
                        : socialNetwork == 4 ? R.string.add_new_caption_tw : R.string.add_new_caption)
                        : (isComment ? R.string.add_new_comment : R.string.add_new_title)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called by a list fragment when an item is tapped; it opens the matching edit screen with the
     * item's text and its id narrowed to an int server id, and does nothing in delete mode.
     */
    @Override
    public void onBack(String data, long id) {
        if (isDeleteMode) {
            return;
        }
        int serverId = (int) id;
        if (viewPager.getCurrentItem() == 0) {
            AddCaptionActivity.startPage(this, REQ_EDIT_CAPTION, data, publisherId, serverId);
        } else if (viewPager.getCurrentItem() == 1) {
            boolean isComment = commentRb.getVisibility() == View.VISIBLE;
            if (isComment) {
                AddCommentActivity.startPage(this, REQ_EDIT_COMMENT, data, publisherId, serverId);
            } else {
                AddIGTVTitleActivity.startPage(this, REQ_EDIT_IGTV_TITLE, data, publisherId, serverId);
            }
        }
    }

    /**
     * In delete mode back only leaves that mode, matching the toolbar's cancel button.
     */
    @Override
    public void onBackPressed() {
        if (isDeleteMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Puts the two extras that init reads; the id must belong to the current account.
     */
    public static void startPage(Context context, int publisherId, String insUsername) {
        Intent intent = new Intent(context, ManageCCActivity.class);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("insUsername", insUsername);
        context.startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled, and data is then read without a null check. Add results go to
     * Utility with their server id and the page is refetched, while edit results are patched into
     * the fragment by server id, defaulting to 0 when missing; the getItem(0) and getItem(1) casts
     * rely on setupViewPager's page order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_CAPTION:
                    String caption = data.getStringExtra("caption");
                    int serverId = data.getIntExtra("serverId", 0);
                    Utility.saveCaptionOrComment(caption, true, publisherId, serverId);
                    // 刷新caption数据
                    ((CaptionSavedFragment) adapter.getItem(0)).fetchData();
                    break;
                case REQ_ADD_COMMENT:
                    String comment = data.getStringExtra("comment");
                    int serverId2 = data.getIntExtra("serverId", 0);
                    Utility.saveCaptionOrComment(comment, false, publisherId, serverId2);
                    // 刷新comment数据
                    ((CommentSavedFragment) adapter.getItem(1)).fetchData();
                    break;
                case REQ_ADD_IGTV_TITLE:
                    String title = data.getStringExtra("igtv_title");
                    int serverId3 = data.getIntExtra("serverId", 0);
                    Utility.saveIGTVTitle(title, publisherId, serverId3);
                    // 刷新title数据
                    ((TitleSavedFragment) adapter.getItem(1)).fetchData();
                    break;
                case REQ_EDIT_CAPTION:
                    String caption2 = data.getStringExtra("caption");
                    int serverId4 = data.getIntExtra("serverId", 0);
                    ((CaptionSavedFragment) adapter.getItem(0)).updateData(serverId4, caption2);
                    break;
                case REQ_EDIT_COMMENT:
                    String comment2 = data.getStringExtra("comment");
                    int serverId5 = data.getIntExtra("serverId", 0);
                    ((CommentSavedFragment) adapter.getItem(1)).updateData(serverId5, comment2);
                    break;
                case REQ_EDIT_IGTV_TITLE:
                    String title2 = data.getStringExtra("igtv_title");
                    int serverId6 = data.getIntExtra("serverId", 0);
                    ((TitleSavedFragment) adapter.getItem(1)).updateData(serverId6, title2);
                    break;
            }
        }
    }

    /**
     * Enables the delete text only when the broadcast count is above 0; a missing count reads as 0
     * and disables it.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int count = intent.getIntExtra("com.evbevik.extra.basecc.SELECT_COUNT", 0);
                mToolbar.setRightClickable(count > 0);
            }
        }
    }
}
