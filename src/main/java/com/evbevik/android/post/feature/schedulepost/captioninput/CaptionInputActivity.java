/*
 * Edits or previews a post caption for one social network and returns the result to the screen
 * that launched it. The static startPage4Result overloads pack the caption, three JSON selection
 * maps, a network code and options into an Intent. init() reads them back, builds a three-tab (or
 * two-tab) pager of history, saved and suggested captions, and wires a text watcher that keeps
 * per-network length flags, selection maps and LinkedIn mention offsets in step with each edit.
 * Saving checks those flags, then returns the caption, maps and a changed-captions flag as
 * RESULT_OK; backing out returns RESULT_CANCELED with only that flag.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.LinkedInMention;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.RepostSettingActivity;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionHistoryAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSavedAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.CaptionSuggestionHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.PxUtils;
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

public class CaptionInputActivity extends InputBaseActivity implements CaptionInputContract.View {

    @BindView(R.id.caption_input_toolbar) TextToolbar mToolbar;
    @BindView(R.id.caption_input_hash_left) TextView hashLeftTv;
    @BindView(R.id.caption_input_history1) RadioButton historyRb;
    @BindView(R.id.caption_input_saved1) RadioButton savedRb;
    @BindView(R.id.caption_input_suggest1) RadioButton suggestRb;
    @BindView(R.id.caption_input_vp) ViewPager viewPager;
    @BindView(R.id.caption_input_content) XEditText contentEt;
    @BindView(R.id.caption_input_content_tv) TextView contentTv;

    @BindView(R.id.ad_container) View adContainer;
    @BindView(R.id.ad_close) View adCloseIcon;
    @BindView(R.id.ad_text) TextView adTv;

    /**
     * Network code from the "socialNetwork" extra, defaulting to 1; it picks limits, tabs, title
     * and mention handling throughout.
     */
    private int socialNetwork;

    private CommentPagerAdapter adapter;

    /**
     * Selection maps for the history, saved and suggest tabs, read from the map_* extras and
     * written back on save; getCurrentMap picks one by pager position.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory, selectedMapSaved, selectedMapSuggest;
    /**
     * Per-network over-limit flags, set by the watcher callbacks and read only by the save button;
     * each stays false unless its own network is active.
     */
    private boolean isOverflow, isTwitterOverflow, isPinOverflow, isLinkedInOverflow, isTikTokOverflow, isGbOverflow, isThreadsOverflow;
    private CaptionSuggestionHelper suggestionHelper;
    private ArrayList<LinkedInMention> linkedInMentions;

    /**
     * Last caption text seen; the change callback compares against it to skip edits that leave the
     * text unchanged.
     */
    private String oldContent;
    private CaptionInputContract.Presenter mPresenter;
    /**
     * Set while onPageSelected checks a radio button, so the radio listeners do not move the pager
     * again.
     */
    private boolean ignore;
    /**
     * Either of these flags makes both the save and the back result report hasSavedNewCaption as
     * true.
     */
    private boolean hasSavedNewCaption;
    private boolean hasDeleteCaption;


    /**
     * Binding must run before init(), which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_caption_input);
        ButterKnife.bind(this);
        attachKeyboardListener();
        init();
    }

    /**
     * In preview mode (type 1) this stops early, so the presenter, pager, maps and watcher are
     * never created.
     */
    private void init() {
        // For right-to-left locales the end buttons swap their left and right drawables.
        if (Utility.isRTLLocale()) {
            historyRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            suggestRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }

        socialNetwork = getIntent().getIntExtra("socialNetwork", 1);

        // Created before the network 7 branch, because that branch registers its mention callback
        // on this helper.
        suggestionHelper = new CaptionSuggestionHelper(this, contentEt, findViewById(R.id.div_1004), socialNetwork);

        if (socialNetwork == 7) {
            // A null extra becomes an empty list, so later code can add and iterate without null
            // checks.
            linkedInMentions = getIntent().getParcelableArrayListExtra("linkedInMentions");
            if (linkedInMentions == null) {
                linkedInMentions = new ArrayList<>();
            }

            // Each mention picked from the suggestions is appended, then the caption is
            // re-rendered with all mentions.
            suggestionHelper.setLinkedInMentionCallback(linkedInMention -> {
                linkedInMentions.add(linkedInMention);
                updateLinkedInCaption();
            });
        }

        boolean isIGTV = getIntent().getBooleanExtra("isIGTV", false);

        mToolbar.setBackIconOnClickListener(v -> backAction());
        // isIGTV takes priority over the network 4 title; anything else gets the default caption
        // title.
        mToolbar.setTitle(getString(isIGTV ? R.string.description : socialNetwork == 4 ? R.string.tweet : R.string.toolbar_caption));
        oldContent = getIntent().getStringExtra("caption");

        // Type == 1, Preview
        if (getIntent().getIntExtra("type", 0) == 1) {
            // Preview hides every editing control and shows the caption read-only in contentTv.
            mToolbar.hideRightTextView(true);
            contentEt.setVisibility(View.GONE);
            hashLeftTv.setVisibility(View.GONE);
            findViewById(R.id.caption_input_rg).setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            contentTv.setText(oldContent);
            if (socialNetwork == 7) {
                SU.updateLinkedInCaption(this, contentTv, linkedInMentions);
            }
            return;
        }
        // Edit mode uses the editor only, so the read-only text view is hidden.
        contentTv.setVisibility(View.GONE);


        mToolbar.setRightText(getString(R.string.text_save));
        // The save button blocks on the active network's overflow flag and shows the matching
        // limit; otherwise it returns the result.
        mToolbar.setRightTextOnClickListener(v -> {
            String caption = contentEt.getText().toString();

            // Network 1 is blocked only when its hashtag flag is set and SU.calculateHashCount
            // finds more than zero hashtags.
            if (socialNetwork == 1 && isOverflow && SU.calculateHashCount(caption) > 0) {
                showError(getString(R.string.dialog_caption_hashtag_overflow));
            } else if (socialNetwork == 4 && isTwitterOverflow) {
                showError(getString(R.string.caption_overflow, 280, getString(R.string.twitter)));
            } else if (socialNetwork == 5 && isPinOverflow) {
                showError(getString(R.string.caption_overflow, 800, getString(R.string.text_pinterest)));
            } else if (socialNetwork == 7 && isLinkedInOverflow) {
                showError(getString(R.string.caption_overflow, 3000, getString(R.string.linkedin)));
            } else if (socialNetwork == 9 && isTikTokOverflow) {
                showError(getString(R.string.caption_overflow, 2200, getString(R.string.tiktok)));
            } else if (socialNetwork == 10 && isGbOverflow) {
                showError(getString(R.string.caption_overflow, 1000, getString(R.string.my_business)));
            } else if (socialNetwork == 12 && isThreadsOverflow) {
                showError(getString(R.string.caption_overflow, 500, getString(R.string.threads)));
            } else {
                UiUtils.hideKeyboard(this, mToolbar);

                // Mentions are returned only for network 7, which is the only network that loads
                // them.
                Intent data = new Intent();
                data.putExtra("caption", caption);
                if (socialNetwork == 7) {
                    data.putParcelableArrayListExtra("linkedInMentions", linkedInMentions);
                }


                // Maps go back under the same extra names that startPage4Result accepts, so they
                // can be sent in again.
                data.putExtra("map_history", SU.objToJson(selectedMapHistory));
                data.putExtra("map_saved", SU.objToJson(selectedMapSaved));
                data.putExtra("map_suggest", SU.objToJson(selectedMapSuggest));

                data.putExtra("hasSavedNewCaption", hasSavedNewCaption || hasDeleteCaption);
                setResult(Activity.RESULT_OK, data);

                finish();
            }
        });

        // Built before setupViewPager, which hands this presenter to each fragment.
        mPresenter = new CaptionInputPresenter(this);

        // Must precede setupViewPager, which passes these maps into the fragments.
        selectedMapHistory = SU.jsonToObj(getIntent().getStringExtra("map_history"));
        selectedMapSaved = SU.jsonToObj(getIntent().getStringExtra("map_saved"));
        selectedMapSuggest = SU.jsonToObj(getIntent().getStringExtra("map_suggest"));
        setupViewPager();

        // Each radio button moves the pager to its page, unless the check came from a page swipe.
        historyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(0);
            }
        });
        savedRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(1);
            }
        });
        suggestRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore && isChecked) {
                viewPager.setCurrentItem(2);
            }
        });

        // Networks other than 1 get an 80000 cap here; network 1 is capped only by checkAd when a
        // suffix exists.
        if (socialNetwork != 1) {
            Utility.setMaxLength4EditText(contentEt, 80000);
        }
        addInputFilter(contentEt);

        if (socialNetwork == 2) {
            hashLeftTv.setVisibility(View.GONE);
        }

        // first comment 在IG社媒账户包含了hashtag
        int firstCommentHashCount = getIntent().getIntExtra("firstCommentHashCount", 0);
        // The watcher's hashtag budget is reduced by hashtags already in the first comment; if
        // HASH_KEY_NUM were 30 and that count 5, the limit passed is 25.
        int hashMax = socialNetwork == 1 ? BuildConfig.HASH_KEY_NUM : 10000;
        // Only network 1 stores the overflow result; other networks ignore it.
        CaptionWatcherHelper helper = new CaptionWatcherHelper(hashLeftTv, isOverFlow -> {
            if (socialNetwork == 1) {
                isOverflow = isOverFlow;
            }
        }, hashMax - firstCommentHashCount);

        // For networks with a character limit, shows the remaining count and flags overflow.
        helper.setCallback2(text -> {
            if (socialNetwork == 4) {
                // If the returned count is 290, remaining is 280 - 290 = -10, the flag turns true
                // and "-10" is shown in the accent color.
                int charCountForTwitter = SU.getCharCountForTwitter(text);
                int remaining = 280 - charCountForTwitter;
                isTwitterOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isTwitterOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (socialNetwork == 5) {
                // Other networks use plain String length; 810 characters on network 5 gives 800 -
                // 810 = -10, an overflow.
                int remaining = 800 - text.length();
                isPinOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isPinOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (socialNetwork == 7) {
                int remaining = 3000 - text.length();
                isLinkedInOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isLinkedInOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (socialNetwork == 9) {
                int remaining = 2200 - text.length();
                isTikTokOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isTikTokOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (socialNetwork == 10) {
                int remaining = 1000 - text.length();
                isGbOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isGbOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (socialNetwork == 12) {
                int remaining = 500 - text.length();
                isThreadsOverflow = remaining < 0;
                hashLeftTv.setText(SU.format(getString(R.string.chars_left), remaining));
                hashLeftTv.setTextColor(getColor(isThreadsOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            }
        });
        // Runs for each real edit with the edit's start, removed length and inserted length.
        helper.setOnTextChangeCallback((text, start, before, count) -> {
            String newContent = text.toString();
            // Skips text that matches oldContent, such as the initial setText of the same caption.
            if (newContent.equals(oldContent)) {
                return;
            }

            oldContent = text.toString();
            // Each map gets the same edit range so that all three stay aligned with the new text.
            Utility.checkMap(selectedMapHistory, start, before, count);
            Utility.checkMap(selectedMapSaved, start, before, count);
            Utility.checkMap(selectedMapSuggest, start, before, count);

            // Tab lists redraw so their selected state matches the updated maps.
            refreshRecyclerView();

            // Mark
            Utility.markMentionHashtagRed(contentEt, !Utility.isLinkedIn(socialNetwork));

            // Network 2 gets no caption suggestions.
            if (socialNetwork != 2) {
                suggestionHelper.checkSuggestion();
            }

            // Mention offsets are shifted or dropped only after the text has changed.
            if (socialNetwork == 7) {
                checkLinkedinTag(start, before, count);
            }
        });
        // Added before setText, so the initial text passes through the watcher and sets the
        // counter and flags.
        contentEt.addTextChangedListener(helper);

        contentEt.setText(oldContent);
        contentEt.setSelection(oldContent.length());

        // Back pressed inside the editor closes the suggestion popup.
        contentEt.setBackPressListener(() -> suggestionHelper.hidePopupWindow());
        if (socialNetwork == 7) {
            // Renders any mentions passed in over the initial caption.
            updateLinkedInCaption();
        }

        checkSearchRepostCaptionSettingNote();
        bindClick4KeyboardBar(contentEt);
        checkAd();
    }

    /**
     * Shows the caption suffix banner only for network 1 with a non-empty suffix.
     */
    private void checkAd() {
        String captionSuffix = getIntent().getStringExtra("captionSuffix");
        if (socialNetwork != 1 || TextUtils.isEmpty(captionSuffix)) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adTv.setText(SU.removePrefixNewLine(captionSuffix));
        adCloseIcon.setOnClickListener(view -> {
            // Hiding with INVISIBLE keeps the banner's space; without permission 24,
            // onlyPlusCanUse is called instead.
            if (Utility.checkPremiumPermission(24)) {
                adContainer.setVisibility(View.INVISIBLE);
            } else {
                Utility.onlyPlusCanUse(this);
            }
        });
        // The cast requires the banner's parent to sit in a LinearLayout; it gets a 6dp bottom
        // margin.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ((View) adContainer.getParent()).getLayoutParams());
        layoutParams.bottomMargin = PxUtils.dp2px(this, 6);
        // Leaves room for the suffix: a 100-character suffix caps the caption at 2200 - 100 =
        // 2100.
        Utility.setMaxLength4EditText(contentEt, 2200 - captionSuffix.length());
    }

    /**
     * Fragment adapters may not exist yet, so each is null-checked before refreshing.
     */
    private void refreshRecyclerView() {
        CaptionHistoryAdapter historyAdapter = ((CaptionHistoryFragment) adapter.getItem(0)).getAdapter();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        CaptionSavedAdapter savedAdapter = ((CaptionSavedFragment) adapter.getItem(1)).getAdapter();
        if (savedAdapter != null) {
            savedAdapter.notifyDataSetChanged();
        }
        // The suggest page exists only when the pager has three pages.
        if (adapter.getCount() >= 3) {
            CaptionSuggestAdapter suggestAdapter = ((CaptionSuggestFragment) adapter.getItem(2)).getAdapter();
            if (suggestAdapter != null) {
                suggestAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Page order 0 history, 1 saved, 2 suggest must match the radio listeners, onPageSelected and
     * getCurrentMap.
     */
    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CaptionHistoryFragment fragment1 = new CaptionHistoryFragment().setPresenter(mPresenter).setSelectedMap(selectedMapHistory);
        fragment1.setArguments(createArguments());
        fragments.add(fragment1);
        CaptionSavedFragment fragment2 = new CaptionSavedFragment().setPresenter(mPresenter).setSelectedMap(selectedMapSaved);
        fragment2.setArguments(createArguments());
        fragments.add(fragment2);
        // Networks 4 and 10 drop the suggest tab; the saved button then takes the end drawable and
        // loses its end margin.
        if (socialNetwork == 4 || socialNetwork == 10) {
            suggestRb.setVisibility(View.GONE);
            RadioButton parent = savedRb;
            parent.setBackground(parent.getContext().getDrawable(R.drawable.selector_caption_history_right));
            ((RadioGroup.LayoutParams) savedRb.getLayoutParams()).setMarginEnd(0);
        } else {
            // The suggest fragment gets no argument Bundle, unlike the other two.
            fragments.add(new CaptionSuggestFragment().setPresenter(mPresenter).setSelectedMap(selectedMapSuggest));
        }
        adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Swipes check the matching radio button, with ignore set so the listeners do not call
        // setCurrentItem again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ignore = true;
                if (i == 0) {
                    historyRb.setChecked(true);
                } else if (i == 1) {
                    savedRb.setChecked(true);
                } else {
                    // Any index above 1 maps to the suggest button; with two pages this branch is
                    // never reached.
                    suggestRb.setChecked(true);
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Each call builds a fresh Bundle; publisherId defaults to 0 when the extra is absent.
     */
    private Bundle createArguments() {
        Bundle args = new Bundle();
        args.putInt("socialNetwork", socialNetwork);
        args.putInt("publisherId", getIntent().getIntExtra("publisherId", 0));
        return args;
    }

    /**
     * Appends after a space, leaving existing text in place.
     */
    public void updateInputEt(String content) {
        contentEt.append(" " + content);
    }

    /**
     * Only for repost launches while the feature flag still counts as first use; the dialog opens
     * 500 ms after the editor.
     */
    private void checkSearchRepostCaptionSettingNote() {
        if (!getIntent().getBooleanExtra("fromInsRepost", false) ||
                !SettingHelper.getInstance().isFeatureFirstUse("search_repost_caption_setting")) {
            return;
        }

        contentEt.postDelayed(() -> {
            String message = SU.format(getString(R.string.sr_setting_bubble), getString(R.string.text_search));
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.sr_setting_bubble_title).content(message);
            builder.negativeText(R.string.remind_later);
            // Only the positive button marks the feature as used, so choosing remind-later leaves
            // the dialog to show again.
            builder.positiveText(R.string.open_setting).onPositive((dialog, which) -> {
                SettingHelper.getInstance().setFeatureHasUsed("search_repost_caption_setting");
                Publiship account = AccountHelper.getCurrentPubliship();
                RepostSettingActivity.startPage(this, account.publisher.getSocialUsername(), account.id);
            });
            builder.show();
        }, 500);
    }

    /**
     * Brings mention ranges into line with one edit, then re-renders the caption.
     */
    private void checkLinkedinTag(int start, int before, int count) {
        if (linkedInMentions == null) {
            return;
        }

        // Walking backward lets remove(i) run without shifting the entries still to be visited.
        for (int i = linkedInMentions.size() - 1; i >= 0; i--) {
            LinkedInMention linkedInMention = linkedInMentions.get(i);
            // 如果更改了区域
            if (Utility.isConflict(Pair.create(linkedInMention.start,
                    linkedInMention.start + linkedInMention.length), start, before)) {
                linkedInMentions.remove(i);
            } else if (linkedInMention.start >= start + before) {
                linkedInMention.start = linkedInMention.start + (count - before);
            }
        }

        updateLinkedInCaption();
    }

    private void updateLinkedInCaption() {
        SU.updateLinkedInCaption(this, contentEt, linkedInMentions);
    }

    /**
     * Delegates with no caption suffix.
     */
    public static void startPage4Result(Activity context, String caption, int requestCode, String historyStr, String savedStr,
                                        String suggestStr, int type, int firstCommentHashCount, boolean fromInsRepost,
                                        boolean isIGTV, int socialNetwork) {
        startPage4Result(context, caption, null, requestCode, historyStr, savedStr,
                suggestStr, type, firstCommentHashCount, fromInsRepost, isIGTV, socialNetwork);
    }

    /**
     * Delegates with the current publisher id and no mentions.
     */
    public static void startPage4Result(Activity context, String caption, String captionSuffix, int requestCode, String historyStr, String savedStr,
                                        String suggestStr, int type, int firstCommentHashCount, boolean fromInsRepost,
                                        boolean isIGTV, int socialNetwork) {
        startPage4Result(context, caption, captionSuffix, requestCode, historyStr, savedStr,
                suggestStr, type, firstCommentHashCount, fromInsRepost, isIGTV, socialNetwork, AccountHelper.getCurrentPublisherId(), null);
    }

    public static void startPage4Result(Activity context, String caption, String captionSuffix, int requestCode, String historyStr, String savedStr,
                                        String suggestStr, int type, int firstCommentHashCount, boolean fromInsRepost,
                                        boolean isIGTV, int socialNetwork, int publisherId, ArrayList<LinkedInMention> linkedInMentions) {
        // No launch happens when UiK.needShowKeygoAds returns true.
        if (UiK.needShowKeygoAds(context)) {
            return;
        }
        Intent intent = new Intent(context, CaptionInputActivity.class);
        intent.putExtra("caption", caption);
        intent.putExtra("captionSuffix", captionSuffix);
        intent.putExtra("linkedInMentions", linkedInMentions);
        intent.putExtra("map_history", historyStr);
        intent.putExtra("map_saved", savedStr);
        intent.putExtra("map_suggest", suggestStr);
        intent.putExtra("type", type);
        intent.putExtra("firstCommentHashCount", firstCommentHashCount);

        // A code of -1 is resolved from firstCommentHashCount: -1 selects 2, anything else 1.
        if (socialNetwork == -1) {
            socialNetwork = firstCommentHashCount == -1 ? 2 : 1;
        }
        intent.putExtra("socialNetwork", socialNetwork);
        intent.putExtra("fromInsRepost", fromInsRepost);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("publisherId", publisherId);
        ActivityCompat.startActivityForResult(context, intent, requestCode, null);
    }

    /**
     * Fragment variant sends no suffix, repost, IGTV, publisher id or mentions, so the screen uses
     * their defaults, and -1 is not resolved.
     */
    public static void startPage4Result(Fragment context, String caption, int requestCode, String historyStr, String savedStr,
                                        String suggestStr, int type, int firstCommentHashCount, int socialNetwork) {
        if (UiK.needShowKeygoAds(context.getActivity())) {
            return;
        }
        Intent intent = new Intent(context.getActivity(), CaptionInputActivity.class);
        intent.putExtra("caption", caption);
        intent.putExtra("map_history", historyStr);
        intent.putExtra("map_saved", savedStr);
        intent.putExtra("map_suggest", suggestStr);
        intent.putExtra("type", type);
        intent.putExtra("firstCommentHashCount", firstCommentHashCount);
        intent.putExtra("socialNetwork", socialNetwork);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Errors show inline on the editor, which also takes focus.
     */
    @Override
    public void showError(String error) {
        contentEt.setError(error);
        contentEt.requestFocus();
    }

    @Override
    public void setPresenter(CaptionInputContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * mode is not used; the click applies to the current tab's map.
     */
    @Override
    public void onTextClick(String content, int mode) {
        Utility.handleCaptionClick(content, contentEt, getCurrentMap(), false);
    }

    /**
     * Returns the suggest map for any page above 1.
     */
    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        int item = viewPager.getCurrentItem();
        if (item == 0) {
            return selectedMapHistory;
        } else if (item == 1) {
            return selectedMapSaved;
        } else {
            return selectedMapSuggest;
        }
    }

    /**
     * If checkHideFontRV returns true, the back press is consumed there.
     */
    @Override
    public void onBackPressed() {
        if (checkHideFontRV()) {
            return;
        }
        backAction();
    }

    /**
     * Cancel still reports whether captions were saved or deleted.
     */
    private void backAction() {
        UiUtils.hideKeyboard(this, mToolbar);
        Intent data = new Intent();
        data.putExtra("hasSavedNewCaption", hasSavedNewCaption || hasDeleteCaption);
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }

    public void setHasDeleteCaption() {
        this.hasDeleteCaption = true;
    }

    public void setHasSavedNewCaption() {
        this.hasSavedNewCaption = true;
    }

    /**
     * Suggestion helper resources are released each time the screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (suggestionHelper != null) {
            suggestionHelper.release();
        }
    }
}
