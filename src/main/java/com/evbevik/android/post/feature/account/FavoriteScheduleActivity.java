/*
 * Shows favorite posts, stories and reels on up to three ViewPager pages, with radio buttons
 * acting as tabs, either for browsing or, when started through startPageSelectSchedule, for
 * picking favorites to schedule. init copies Intent extras into fields, then initViewPager builds
 * one fragment per shown kind and passes publisherId and the selection flags through
 * createArgument. Fragments report selection counts through onSelectedChange, which enables the
 * select button. selectSchedule then clears timing fields on the chosen posts and either returns
 * them or opens a scheduling screen. Favorites added through the add icon come back in
 * onActivityResult and are split by kind into the pages.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.BaseAdapter;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class FavoriteScheduleActivity extends BaseActivity {
    /**
     * Request code for the add flow; its OK result inserts the returned posts into the pages.
     */
    private static final int REQ_ADD = 1681;
    /**
     * Request code for bulk scheduling; an OK result with data closes this screen.
     */
    private static final int REQ_TO_BULK = 1682;

    @BindView(R.id.fv_back)
    ImageView backIcon;
    @BindView(R.id.fv_add)
    ImageView addIcon;
    @BindView(R.id.fv_toolbar_select)
    TextView selectTv;
    @BindView(R.id.fv_toolbar_title)
    TextView titleTv;
    @BindView(R.id.fv_post)
    RadioButton postRb;
    @BindView(R.id.fv_story)
    RadioButton storyRb;
    @BindView(R.id.fv_igtv)
    RadioButton igtvRb;
    @BindView(R.id.fv_vp)
    ViewPager viewPager;
    private int publisherId;
    private int socialNetwork;
    private boolean selectMode;
    private boolean singleChoose;
    private boolean editMode;
    private int fromType;
    /**
     * -1 shows every kind; in select mode it is read from the Intent, where 0, 1 or 2 keeps only
     * the post, story or reel page.
     */
    private int showIndex = -1;
    private CommentPagerAdapter<BaseFavoriteFragment> pagerAdapter;
    /**
     * Set while onPageSelected checks a radio button, so the check-change listeners do not call
     * setCurrentItem back on the pager.
     */
    private boolean ignore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_favorite_schedule);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        publisherId = getIntent().getIntExtra("publisherId", 0);
        socialNetwork = AccountHelper.getSocialNetwork(publisherId);

        backIcon.setOnClickListener(v -> finish());

        addIcon.setOnClickListener(v -> {
            // Opens BulkDeleteActivity with REQ_ADD; the posts it returns are handled in
            // onActivityResult.
            String socialUsername = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialUsername();
            BulkDeleteActivity.startPageFromFavoritePost(this, REQ_ADD, publisherId, socialUsername);
        });

        // Select mode hides the add icon and shows a select button, which stays disabled until a
        // fragment reports a selection.
        if (getIntent().getBooleanExtra("selectSchedule", false)) {
            selectTv.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.GONE);
            selectMode = true;
            singleChoose = getIntent().getBooleanExtra("singleChoose", false);
            fromType = getIntent().getIntExtra("fromType", 0);
            editMode = getIntent().getBooleanExtra("editMode", false);
            // Defaults to 0 in select mode, so only the post page is shown unless the caller says
            // otherwise.
            showIndex = getIntent().getIntExtra("showIndex", 0);

            if (showIndex == 0) {
                titleTv.setText(R.string.text_post);
            } else if (showIndex == 1) {
                titleTv.setText(R.string.toolbar_story);
            } else if (showIndex == 2) {
                titleTv.setText(R.string.text_reel);
            }

            selectTv.setOnClickListener(v -> selectSchedule());
            selectTv.setEnabled(false);
        }

        initViewPager();
    }

    private void initViewPager() {
        List<BaseFavoriteFragment> fragmentList = new ArrayList<>();
        if (showIndex == -1 || showIndex == 0) {
            FavoritePostFragment postFragment = new FavoritePostFragment();
            Bundle bundle = createArgument();
            bundle.putBoolean("mustHasMedia", getIntent().getBooleanExtra("mustHasMedia", false));
            postFragment.setArguments(bundle);
            fragmentList.add(postFragment);
        }

        // Story and reel pages are built only when socialNetwork is 1; on other networks only the
        // post page can exist.
        if (socialNetwork == 1) {
            if (showIndex == -1 || showIndex == 1) {
                FavoriteStoryFragment storyStoryFragment = new FavoriteStoryFragment();
                Bundle bundle = createArgument();
                bundle.putBoolean("isIGTV", false);
                storyStoryFragment.setArguments(bundle);
                fragmentList.add(storyStoryFragment);
            }
            if (showIndex == -1 || showIndex == 2) {
                FavoriteStoryFragment igtvFragment = new FavoriteStoryFragment();
                Bundle bundle = createArgument();
                bundle.putBoolean("isIGTV", true);
                igtvFragment.setArguments(bundle);
                fragmentList.add(igtvFragment);
            }
        }
        pagerAdapter = new CommentPagerAdapter<>(this.getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // More than one page only happens when showIndex is -1 and socialNetwork is 1, so there
        // are always exactly three pages here. An offscreen limit of 2 keeps all three fragments
        // alive; with a single page the radio buttons' parent is hidden instead.
        if (pagerAdapter.getCount() > 1) {
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ignore = true;
                    // Page positions 0, 1 and 2 map directly to post, story and reel, which
                    // matches the order the three pages were added in.
                    if (position == 0) {
                        postRb.setChecked(true);
                    } else if (position == 1) {
                        storyRb.setChecked(true);
                    } else {
                        igtvRb.setChecked(true);
                    }
                    ignore = false;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            postRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && !ignore) {
                    viewPager.setCurrentItem(0);
                }
            });
            storyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && !ignore) {
                    viewPager.setCurrentItem(1);
                }
            });
            igtvRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && !ignore) {
                    viewPager.setCurrentItem(2);
                }
            });
        } else {
            ((View) postRb.getParent()).setVisibility(View.GONE);
        }
    }

    private Bundle createArgument() {
        Bundle argument = new Bundle();
        argument.putInt("publisherId", publisherId);
        argument.putBoolean("selectMode", selectMode);
        argument.putBoolean("singleChoose", singleChoose);
        return argument;
    }

    private void selectSchedule() {
        // When the caller asks for it, a confirmation dialog must be accepted before the selection
        // is used.
        boolean checkOverrideContent = getIntent().getBooleanExtra("checkOverrideContent", false);
        if (checkOverrideContent) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.attention)
                    .content(R.string.schedule_override_tip)
                    .positiveText(R.string.main_continue)
                    .onPositive((dialog, which) -> selectScheduleAction())
                    .negativeText(R.string.toolbar_cancel);
            builder.show();
        } else {
            selectScheduleAction();
        }
    }

    private void selectScheduleAction() {
        // Only the selection on the visible page is taken.
        BaseFavoriteFragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        ArrayList<SchedulePost> posts = fragment.getSelectedPost();
        if (posts.size() == 0) return;

        // postTime, deleteTime and tzName are cleared on each chosen post so no earlier schedule
        // carries over.
        for (SchedulePost post : posts) {
            post.postTime = null;
            post.deleteTime = null;
            post.tzName = null;
        }

        // editMode returns the posts to the caller under "posts". Otherwise, fromType 0 opens a
        // single-post editor for the first post, chosen by showIndex, and fromType 2 opens bulk
        // scheduling with REQ_TO_BULK. Any other fromType does nothing.
        if (editMode) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("posts", posts);
            setResult(RESULT_OK, intent);
            finish();
        } else if (fromType == 0) {
            if (showIndex == 0) {
                SchedulePostInputActivity.startPageFromPosted(this, posts.get(0).toPosted(), false);
            } else if (showIndex == 1) {
                StoryScheduleActivity.startPage(this, 1172, null, null, 0, true, posts.get(0));
            } else if (showIndex == 2) {
                IGTVScheduleActivity.startPageFromPosted(this, posts.get(0).toPosted(), false);
            }
        } else if (fromType == 2) {
            BulkScheduleActivity.startPageFromFavorite(this, REQ_TO_BULK, posts, showIndex == 1, showIndex == 2);
        }
    }

    public void onSelectedChange(int selectSize) {
        selectTv.setEnabled(selectSize > 0);
    }

    /**
     * Browse mode: without the selectSchedule extra, showIndex stays -1 and every available page
     * is built.
     */
    public static void startPage(Context context, int publisherId) {
        Intent intent = new Intent(context, FavoriteScheduleActivity.class);
        intent.putExtra("publisherId", publisherId);
        context.startActivity(intent);
    }

    public static void startPageSelectSchedule(Activity activity, int req, int showIndex, boolean editMode, int fromType, boolean checkOverrideContent, boolean mustHasMedia) {
        Intent intent = new Intent(activity, FavoriteScheduleActivity.class);
        intent.putExtra("publisherId", AccountHelper.getCurrentPublisherId());
        intent.putExtra("selectSchedule", true);
        intent.putExtra("showIndex", showIndex);
        // Only fromType 0 picks a single post, which fits selectScheduleAction using posts.get(0)
        // in that branch.
        intent.putExtra("singleChoose", fromType == 0);
        intent.putExtra("editMode", editMode);
        intent.putExtra("fromType", fromType);
        intent.putExtra("checkOverrideContent", checkOverrideContent);
        intent.putExtra("mustHasMedia", mustHasMedia);
        activity.startActivityForResult(intent, req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_ADD && data != null) {
                ArrayList<SchedulePost> posts = data.getParcelableArrayListExtra("posts");
                if (Utility.isEmpty(posts)) return;
                ArrayList<SchedulePost> posts0 = new ArrayList<>();
                ArrayList<SchedulePost> posts1 = new ArrayList<>();
                ArrayList<SchedulePost> posts2 = new ArrayList<>();
                for (SchedulePost post : posts) {
                    // isReel is checked before isStory, so a post for which both are true goes to
                    // the reel list.
                    if (post.isReel()) {
                        posts2.add(post);
                    } else if (post.isStory()) {
                        posts1.add(post);
                    } else {
                        posts0.add(post);
                    }
                }
                // Page index i takes posts0, posts1 or posts2, with new posts inserted at the top
                // and each list scrolled to position 0. With only the post page present, only
                // posts0 is used.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    BaseFavoriteFragment fragment = pagerAdapter.getItem(i);
                    if (fragment != null) {
                        BaseAdapter<SchedulePost> adapter = fragment.getAdapter();
                        if (adapter != null) {
                            ArrayList<SchedulePost> posts_i = i == 0 ? posts0 : (i == 1 ? posts1 : posts2);
                            adapter.getData().addAll(0, posts_i);
                            adapter.notifyItemRangeInserted(0, posts_i.size());
                            fragment.getRecyclerView().scrollToPosition(0);
                        }
                    }
                }
            } else if (requestCode == REQ_TO_BULK && data != null) {
                // A successful return from bulk scheduling closes this screen as well.
                finish();
            }
        }
    }

}
