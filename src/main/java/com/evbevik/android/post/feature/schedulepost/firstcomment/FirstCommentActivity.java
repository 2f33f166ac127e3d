/*
 * Lets the user write a first comment for a scheduled post, or view one read-only, and hands the
 * result back to the caller as an activity result. The static startPage4Result overloads fill the
 * intent extras that init reads. Type 1 only shows the old comment. Any other type opens an editor
 * with a pager of history, saved and suggestion lists; network 4 gets only the first two. The
 * fragments receive a FirstCommentPresenter, whose onTextClick forwards to this activity, which
 * inserts the text and records it in the current page's map. Each edit updates per-network length
 * flags and shifts the three maps and the LinkedIn mentions. Save checks those flags, then returns
 * the comment, the mentions and the maps as JSON.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkedInMention;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSuggestFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentHistoryAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentSavedAdapter;
import com.evbevik.android.post.helper.CaptionSuggestionHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstCommentActivity extends InputBaseActivity implements FirstCommentContract.View {

    /**
     * Created only in editing mode, so it stays null for type 1 unless setPresenter is called.
     */
    private FirstCommentContract.Presenter mPresenter;
    @BindView(R.id.add_first_comment_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.add_first_comment_content)
    XEditText contentEt;
    @BindView(R.id.add_first_comment_content_pre)
    TextView contentTv;
    @BindView(R.id.add_first_comment_topics_left)
    TextView leftTopicsTv;
    @BindView(R.id.add_first_comment_history)
    RadioButton historyRb;
    @BindView(R.id.add_first_comment_saved)
    RadioButton savedRb;
    @BindView(R.id.add_first_comment_suggest)
    RadioButton suggestRb;
    @BindView(R.id.add_first_comment_vp)
    ViewPager viewPager;
    /**
     * Written only for network 1, by the CaptionWatcherHelper overflow callback. Save reads it
     * together with the hashtag count.
     */
    private boolean isOverflow;
    /**
     * Set by the content callback whenever the remaining count for that network drops below zero,
     * and checked before saving.
     */
    private boolean isTwitterOverflow;
    private boolean isLinkedInOverflow;
    private boolean isThreadsOverflow;
    /**
     * True only while onPageSelected is syncing the radio buttons, so their listeners do not call
     * setCurrentItem back into the pager.
     */
    private boolean ignore;
    private CommentPagerAdapter adapter;
    /**
     * Starts as the comment from the intent and then holds the last text seen. The text-change
     * callback compares against it to skip notifications that bring no change.
     */
    private String oldContent;
    /**
     * One map per pager page, from a text to an integer pair. Each is decoded from the intent,
     * shared with that page's fragment, adjusted on every edit and encoded back into the result.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory,
            selectedMapSaved, selectedMapSuggest;
    /**
     * Network code from the intent, defaulting to 1. Branches test 1, 2, 4 and 12, plus
     * Utility.isLinkedIn.
     */
    private int socialNetwork;
    /**
     * Used only for LinkedIn. Mention positions are kept in step with edits by
     * checkLinkedInMention.
     */
    private ArrayList<LinkedInMention> mentions;
    private CaptionSuggestionHelper suggestionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_first_comment);
        // Binding must follow setContentView so the annotated views exist, and init must follow
        // binding because it uses them.
        ButterKnife.bind(this);
        attachKeyboardListener();

        init();
    }

    private void init() {
        // In right-to-left locales the history and suggestion buttons swap their left and right
        // background drawables to match the mirrored order.
        if (Utility.isRTLLocale()) {
            historyRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            suggestRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }

        mToolbar.setBackIconOnClickListener(view -> finish());

        socialNetwork = getIntent().getIntExtra("socialNetwork", 1);
        suggestionHelper = new CaptionSuggestionHelper(this, contentEt, findViewById(R.id.div_1003), socialNetwork);
        if (isLinkedIn()) {
            // A missing list becomes empty, so the mention callback and the caption updates always
            // have a list to work with.
            mentions = getIntent().getParcelableArrayListExtra("linkedInMentions_firstComment");
            if (mentions == null) {
                mentions = new ArrayList<>();
            }
            // A mention picked from the suggestion popup is stored and the caption is re-rendered
            // with all mentions applied.
            suggestionHelper.setLinkedInMentionCallback(mention -> {
                mentions.add(mention);

                SU.updateLinkedInCaption(this, contentEt, mentions);
            });
        }

        oldContent = getIntent().getStringExtra("oldComment");
        int type = getIntent().getIntExtra("type", 0);
        // Type 1 is a read-only preview: the text view replaces the editor, and the pager,
        // counter, tab group and Save action are hidden.
        if (type == 1) {
            contentTv.setVisibility(View.VISIBLE);
            contentEt.setVisibility(View.GONE);
            contentTv.setText(oldContent);

            if (isLinkedIn()) {
                SU.updateLinkedInCaption(this, contentTv, mentions);
            }

            viewPager.setVisibility(View.GONE);
            leftTopicsTv.setVisibility(View.GONE);
            findViewById(R.id.add_first_comment_rg).setVisibility(View.GONE);
            mToolbar.setTitle(getString(R.string.text_first_comment2));
            mToolbar.hideRightTextView(true);
        } else {
            contentTv.setVisibility(View.GONE);
            contentEt.setVisibility(View.VISIBLE);

            // The presenter has to exist before setupViewPager, which hands it to each fragment.
            mPresenter = new FirstCommentPresenter(this);
            mToolbar.setTitle(getString(R.string.text_first_comment));
            mToolbar.setRightText(getString(R.string.text_save));
            if (socialNetwork == 1) {
                mToolbar.setTitleDrawable(getDrawable(R.drawable.selector_comment_note), 2);
                mToolbar.setTitleOnClickListener(view -> showFirstCommentNote());
            }
            mToolbar.setRightTextOnClickListener(view -> {
                String content = contentEt.getText().toString();
                // A non-empty comment needs the premium check with code 2. An empty comment can be
                // saved without it, which clears the comment.
                if (content.length() > 0) {
                    if (!Utility.checkPremiumPermissionAndDialog(this, 2))
                        return;
                }

                if (socialNetwork == 1) {
                    // For network 1, overflow blocks saving only when the comment contains at
                    // least one hashtag.
                    if (isOverflow && SU.calculateHashCount(content) > 0) {
                        showError(getString(R.string.dialog_comment_overflow));
                        return;
                    }
                }
                if (socialNetwork == 4) {
                    if (isTwitterOverflow) {
                        showError(getString(R.string.twitter_caption_overflow));
                        return;
                    }
                }
                if (Utility.isLinkedIn(socialNetwork)) {
                    if (isLinkedInOverflow) {
                        showError(R.string.linkedin_caption_overflow);
                        return;
                    }
                }
                if (socialNetwork == 12) {
                    if (isThreadsOverflow) {
                        showError(getString(R.string.caption_overflow, 500, getString(R.string.threads)));
                        return;
                    }
                }

                UiUtils.hideKeyboard(this, view);
                Intent intent = new Intent();
                // The result reuses the extra names the activity was started with, so the caller
                // can pass the maps and mentions straight back next time.
                intent.putExtra("comment", content);
                if (isLinkedIn()) {
                    intent.putParcelableArrayListExtra("linkedInMentions_firstComment", mentions);
                }
                intent.putExtra("map_history", SU.objToJson(selectedMapHistory));
                intent.putExtra("map_saved", SU.objToJson(selectedMapSaved));
                intent.putExtra("map_suggest", SU.objToJson(selectedMapSuggest));
                setResult(RESULT_OK, intent);
                finish();
            });
            // Decoded before setupViewPager because the fragments are given these same map
            // instances. Replacing the maps later would leave the fragments holding stale ones.
            selectedMapHistory = SU.jsonToObj(getIntent().getStringExtra("map_history"));
            selectedMapSaved = SU.jsonToObj(getIntent().getStringExtra("map_saved"));
            selectedMapSuggest = SU.jsonToObj(getIntent().getStringExtra("map_suggest"));
            setupViewPager();
            addInputFilter(contentEt);

            if (socialNetwork == 2) {
                leftTopicsTv.setVisibility(View.GONE);
            }

            int tagCount = getIntent().getIntExtra("useCount", 0);
            // For network 1 the limit is BuildConfig.HASH_KEY_NUM minus the tags already used
            // elsewhere. For example, a useCount of 5 leaves HASH_KEY_NUM - 5. Other networks get
            // 100000, which works as no limit.
            int limitLength = socialNetwork == 1 ?
                    BuildConfig.HASH_KEY_NUM : 100000;
            CaptionWatcherHelper helper = new CaptionWatcherHelper(leftTopicsTv, isOverflow -> {
                if (socialNetwork == 1) {
                    this.isOverflow = isOverflow;
                }
            }, limitLength - tagCount);
            helper.setCallback2(content -> {
                if (socialNetwork == 4) {
                    // Twitter counts with SU.getCharCountForTwitter against 280. A count of 290
                    // gives left -10, which sets the flag and turns the counter to the accent
                    // colour.
                    int left = 280 - SU.getCharCountForTwitter(content);
                    isTwitterOverflow = left < 0;
                    leftTopicsTv.setText(SU.format(getString(R.string.chars_left), left));
                    leftTopicsTv.setTextColor(getColor(isTwitterOverflow ? R.color.colorAccent :
                            R.color.summaryTextColor));
                } else if (Utility.isLinkedIn(socialNetwork)) {
                    // LinkedIn (3000) and Threads (500) use the plain string length.
                    int left = 3000 - content.length();
                    isLinkedInOverflow = left < 0;
                    leftTopicsTv.setText(SU.format(getString(R.string.chars_left), left));
                    leftTopicsTv.setTextColor(getColor(isLinkedInOverflow ? R.color.colorAccent :
                            R.color.summaryTextColor));
                } else if (socialNetwork == 12) {
                    int left = 500 - content.length();
                    isThreadsOverflow = left < 0;
                    leftTopicsTv.setText(SU.format(getString(R.string.chars_left), left));
                    leftTopicsTv.setTextColor(getColor(isThreadsOverflow ? R.color.colorAccent :
                            R.color.summaryTextColor));
                }
            });
            helper.setOnTextChangeCallback((s, start, before, count) -> {
                if (s.toString().equals(oldContent))
                    return;
                oldContent = s.toString();
                // Each map is adjusted for the edited range (start, before, count), then the lists
                // are redrawn to reflect the new selection state.
                Utility.checkMap(selectedMapHistory, start, before, count);
                Utility.checkMap(selectedMapSaved, start, before, count);
                Utility.checkMap(selectedMapSuggest, start, before, count);
                refreshRecyclerView();

                // No suggestion popup for network 2.
                if (socialNetwork != 2) {
                    suggestionHelper.checkSuggestion();
                }

                if (isLinkedIn()) {
                    checkLinkedInMention(start, before, count);
                }
            });
            // The watcher is attached before setText, so the initial text passes through it. The
            // text-change callback returns at once for that text because it equals oldContent.
            contentEt.addTextChangedListener(helper);
            contentEt.setText(oldContent);
            contentEt.setSelection(oldContent.length());

            // Back while typing first closes the suggestion popup. The helper's return value tells
            // whether the press was consumed.
            contentEt.setBackPressListener(() -> {
                return suggestionHelper.hidePopupWindow();
            });

            if (isLinkedIn()) {
                SU.updateLinkedInCaption(this, contentEt, mentions);
            }

            // Tab index 0, 1 and 2 matches the page order built in setupViewPager. The ignore flag
            // suppresses the echo from onPageSelected.
            historyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) viewPager.setCurrentItem(0);
            });
            savedRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) viewPager.setCurrentItem(1);
            });
            suggestRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!ignore && isChecked) viewPager.setCurrentItem(2);
            });

            bindClick4KeyboardBar(contentEt);
        }
    }

    private boolean isLinkedIn() {
        return Utility.isLinkedIn(socialNetwork);
    }

    /**
     * Page order 0 history, 1 saved, 2 suggestion must match getCurrentMap, refreshRecyclerView
     * and the radio listeners. For network 4 the suggestion page is dropped, its button is hidden,
     * and the saved button takes the end background with no end margin.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CommentHistoryFragment().setPresenter(mPresenter)
                .setSelectedMap(selectedMapHistory));
        CommentSavedFragment savedFragment = new CommentSavedFragment().setPresenter(mPresenter)
                .setSelectedMap(selectedMapSaved);
        savedFragment.setArguments(createArguments());
        fragments.add(savedFragment);
        if (socialNetwork != 4) {
            CaptionSuggestFragment suggestFragment = new CaptionSuggestFragment();
            suggestFragment.setPresenter(mPresenter).setSelectedMap(selectedMapSuggest);
            suggestFragment.setArguments(createArguments());
            fragments.add(suggestFragment);
        } else {
            suggestRb.setVisibility(View.GONE);
            savedRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            ((RadioGroup.LayoutParams) savedRb.getLayoutParams()).setMarginEnd(0);
        }
        adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 checks the suggestion button.
                ignore = true;
                if (position == 0) historyRb.setChecked(true);
                else if (position == 1) savedRb.setChecked(true);
                else suggestRb.setChecked(true);
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both the saved and the suggestion fragments get these arguments, marking the text as a
     * comment rather than a caption, together with the network.
     */
    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isCaption", false);
        arguments.putInt("socialNetwork", socialNetwork);
        return arguments;
    }

    /**
     * A list adapter can be null when its fragment has not built its list yet. The third page is
     * touched only when it exists, which is not the case for network 4.
     */
    private void refreshRecyclerView() {
        CommentHistoryAdapter adapter1 = ((CommentHistoryFragment) adapter.
                getItem(0)).getAdapter();
        if (adapter1 != null) adapter1.notifyDataSetChanged();
        CommentSavedAdapter adapter2 = ((CommentSavedFragment) adapter.
                getItem(1)).getAdapter();
        if (adapter2 != null) adapter2.notifyDataSetChanged();
        if (adapter.getCount() >= 3) {
            CaptionSuggestAdapter adapter3 = ((CaptionSuggestFragment) adapter.
                    getItem(2)).getAdapter();
            if (adapter3 != null) adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Appends the text after a separating space, even when the field is empty.
     */
    public void updateInputEt(String content) {
        contentEt.append(" " + content);
    }

    private void showFirstCommentNote() {
        DialogHelper.showSimpleDialog(this, null,
                getString(R.string.first_comment_note),
                getString(R.string.text_ok));
    }

    /**
     * Walks backwards so removing an item does not skip the next one. A mention overlapping the
     * edited range is dropped. One starting at or after the end of that range shifts by count -
     * before. Example: a mention at 10, with 1 character at 2 replaced by 4, moves to 13. Mentions
     * before the edit stay put.
     */
    private void checkLinkedInMention(int start, int before, int count) {
        if (mentions == null) return;
        for (int i = mentions.size() - 1; i >= 0; i--) {
            LinkedInMention mention = mentions.get(i);
            if (Utility.isConflict(Pair.create(mention.start, mention.start + mention.length),
                    start, before)) {
                mentions.remove(i);
            } else if (mention.start >= start + before) {
                mention.start = mention.start + (count - before);
            }
        }
        SU.updateLinkedInCaption(this, contentEt, mentions);
    }

    @Override
    public void onBackPressed() {
        // A visible font list is closed first, and the back press is consumed.
        if (checkHideFontRV()) return;
        super.onBackPressed();
    }

    /**
     * The shorter overloads chain down with null maps, network -1 and no mentions.
     */
    public static void startPage4Result(Activity activity, int tagCount,
                                        String caption, int requestCode,
                                        int type) {
        startPage4Result(activity, tagCount, caption, requestCode, type, null, null, null);
    }

    public static void startPage4Result(Activity activity, int tagCount,
                                        String caption, int requestCode,
                                        int type, String mapHistory, String mapSaved, String mapSuggest) {
        startPage4Result(activity, tagCount, caption, requestCode, type, mapHistory,
                mapSaved, mapSuggest, -1);
    }

    public static void startPage4Result(Activity activity, int tagCount,
                                        String caption, int requestCode,
                                        int type, String mapHistory, String mapSaved,
                                        String mapSuggest, int socialNetwork) {
        startPage4Result(activity, tagCount, caption, requestCode, type, mapHistory, mapSaved,
                mapSuggest, socialNetwork, null);
    }

    public static void startPage4Result(Activity activity, int tagCount,
                                        String caption, int requestCode,
                                        int type, String mapHistory, String mapSaved,
                                        String mapSuggest, int socialNetwork, ArrayList<LinkedInMention> mentions) {
        // Nothing opens when UiK.needShowKeygoAds returns true.
        if (UiK.needShowKeygoAds(activity)) return;

        Intent intent = new Intent(activity, FirstCommentActivity.class);
        intent.putExtra("useCount", tagCount);
        intent.putExtra("oldComment", caption);
        intent.putExtra("type", type);
        intent.putExtra("map_history", mapHistory);
        intent.putExtra("map_saved", mapSaved);
        intent.putExtra("map_suggest", mapSuggest);
        // without an explicit network, a use count of -1 selects network 2, otherwise network 1
        intent.putExtra("socialNetwork", socialNetwork == -1 ?
                (tagCount == -1 ? 2 : 1) : socialNetwork);
        intent.putExtra("linkedInMentions_firstComment", mentions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    /**
     * The fragment variant passes the network unchanged, with no -1 mapping, sends no mentions,
     * and delivers the result to the fragment.
     */
    public static void startPage4Result(Fragment fragment, int tagCount,
                                        String caption, int requestCode,
                                        int type, String mapHistory, String mapSaved,
                                        String mapSuggest, int socialNetwork) {
        if (UiK.needShowKeygoAds(fragment.getActivity())) return;

        Intent intent = new Intent(fragment.getActivity(), FirstCommentActivity.class);
        intent.putExtra("useCount", tagCount);
        intent.putExtra("oldComment", caption);
        intent.putExtra("type", type);
        intent.putExtra("map_history", mapHistory);
        intent.putExtra("map_saved", mapSaved);
        intent.putExtra("map_suggest", mapSuggest);
        intent.putExtra("socialNetwork", socialNetwork);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(FirstCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String error) {
        contentEt.setError(error);
        contentEt.requestFocus();
    }

    /**
     * The type argument is not used. The text goes into the editor, and its span is recorded in
     * the map of the page currently shown.
     */
    @Override
    public void onTextClick(String content, int type) {
        Utility.handleCaptionClick(content, contentEt, getCurrentMap(), false);
    }

    /**
     * Any position other than 0 or 1 maps to the suggestion map.
     */
    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        int position = viewPager.getCurrentItem();
        return position == 0 ? selectedMapHistory : position == 1 ?
                selectedMapSaved : selectedMapSuggest;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The suggestion helper is released on every stop.
        if (suggestionHelper != null) {
            suggestionHelper.release();
        }
    }
}
