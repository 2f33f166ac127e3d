/*
 * Shows a screen for writing or editing a caption, saves it through the user-content API and hands
 * it back to the caller as an activity result. onCreate binds the views and calls init. init reads
 * the intent extras, resolves the publiship and member ids from the account, and wires the
 * toolbar, the radio buttons and a pager. The pager holds a history tab and, unless the network is
 * 4, a suggestion tab. A text watcher keeps the remaining-character counter and isOverflow
 * current, shifts both tabs' selection maps on each edit and refreshes their lists. Done is
 * refused while the text is blank or overflowing, and a successful save finishes with the caption
 * and its server id.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputContract;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputPresenter;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSuggestFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionHistoryAdapter;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.CaptionSuggestionHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCaptionActivity extends InputBaseActivity implements CaptionInputContract.View {

    /**
     * Created after init returns; only the Done handler uses it, on a later click.
     */
    private UserContentApi contentApi;

    /**
     * A positive value routes create and edit requests to the member_ endpoints; otherwise the
     * plain endpoints are called.
     */
    private int memberId;
    private int publishipId;
    private int publisherId;
    /**
     * Id of the caption being edited; editUserContent sends it and returns it unchanged in the
     * result.
     */
    private int serverId;
    /**
     * True only when an oldContent extra was passed; it makes Done edit rather than create.
     */
    private boolean isEdit;
    /**
     * Network code from the extra, or from the publisher when the extra is absent or 0; it picks
     * the title, the character limits, which tabs exist and whether suggestions run.
     */
    private int socialNetwork;

    @BindView(R.id.caption_input_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.caption_input_content)
    XEditText contentEt;
    @BindView(R.id.caption_input_hash_left)
    TextView leftTopicsTv;
    @BindView(R.id.caption_input_rg)
    RadioGroup radioGroup;
    @BindView(R.id.caption_input_history2)
    RadioButton historyRb;
    @BindView(R.id.caption_input_suggest2)
    RadioButton suggestRb;
    @BindView(R.id.caption_input_history_tv)
    TextView historyTv;
    @BindView(R.id.caption_input_vp)
    ViewPager viewPager;

    private CommentPagerAdapter adapter;
    private CaptionInputContract.Presenter mPresenter;

    /**
     * Selection map shared with the history fragment; Utility.checkMap shifts it on each edit, and
     * onTextClick uses it while page 0 is shown.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggest;

    // Set while the pager syncs the radio buttons, so their listeners don't switch pages again.
    private boolean ignore;

    /**
     * Last text seen by the change callback; it starts as the passed caption, so the initial
     * setText returns early and leaves the maps untouched.
     */
    private String oldContent;

    private CaptionSuggestionHelper suggestionHelper;

    /**
     * Written by the hashtag callback only for network 1, and by checkOverflow for networks 4, 5,
     * LinkedIn and 9; Done will not save while it is true.
     */
    private boolean isOverflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before init, which reads and wires them.
        setContentView(R.layout.ac_default_caption_add);
        ButterKnife.bind(this);
        attachKeyboardListener();
        init();

        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
    }

    private void init() {
        if (Utility.isRTLLocale()) {
            historyRb.setBackground(getDrawable(R.drawable.selector_caption_history_right));
            suggestRb.setBackground(getDrawable(R.drawable.selector_caption_history_left));
        }

        serverId = getIntent().getIntExtra("serverId", 0);
        publisherId = getIntent().getIntExtra("publisherId", 0);
        // Precondition: publisherId must resolve to a publiship on the account, because each
        // lookup's result is dereferenced directly.
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();

        socialNetwork = getIntent().getIntExtra("socialNetwork", 0);
        if (socialNetwork == 0) {
            socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        }

        // A non-null extra means edit mode; null becomes empty so the later length and equals
        // calls work.
        oldContent = getIntent().getStringExtra("oldContent");
        if (oldContent == null) {
            oldContent = "";
        } else {
            isEdit = true;
        }

        suggestionHelper = new CaptionSuggestionHelper(this, contentEt, findViewById(R.id.div_1001), socialNetwork);

        mToolbar.setBackIconOnClickListener(v -> {
            backAction();
        });

        // Network 4 gets the tweet title, 5 the description title, and every other network the
        // generic caption title.
        mToolbar.setTitle(getString(socialNetwork == 4 ? R.string.tweet : socialNetwork == 5 ? R.string.description : R.string.toolbar_caption));
        mToolbar.setRightText(getString(R.string.text_done));
        mToolbar.setRightTextOnClickListener(v -> {
            String content = contentEt.getText().toString();
            // Whitespace-only text is ignored here, and the watcher also makes Done unclickable in
            // that case.
            if (content.trim().equals("")) return;

            // Each network's overflow branch shows its own message and keeps the screen open; the
            // numbers match the limits the watcher checks below.
            if (socialNetwork == 1 && isOverflow) {
                showError(R.string.dialog_caption_hashtag_overflow);
                return;
            }

            if (socialNetwork == 4 && isOverflow) {
                showError(getString(R.string.caption_overflow, 280, getString(R.string.twitter)));
                return;
            }

            if (socialNetwork == 5 && isOverflow) {
                showError(getString(R.string.caption_overflow, 800, getString(R.string.text_pinterest)));
                return;
            }

            if (Utility.isLinkedIn(socialNetwork) && isOverflow) {
                showError(getString(R.string.caption_overflow, 3000, getString(R.string.linkedin)));
                return;
            }

            if (socialNetwork == 9 && isOverflow) {
                showError(getString(R.string.caption_overflow, 2200, getString(R.string.tiktok)));
                return;
            }

            // The keyboard is hidden before the request starts its loading state.
            UiUtils.hideKeyboard(this, mToolbar);
            if (isEdit) {
                editUserContent(content);
            } else {
                addUserContent(content);
            }
        });

        // The presenter and both maps must exist before setupViewPager, which hands them to the
        // fragments.
        mPresenter = new CaptionInputPresenter(this);
        selectedMapHistory = new HashMap<>();
        selectedMapSuggest = new HashMap<>();

        setupViewPager();

        // Checking a radio button moves the pager; ignore stops this from firing while
        // onPageSelected syncs the buttons.
        historyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore) {
                if (isChecked) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        suggestRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore) {
                if (isChecked) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        addInputFilter(contentEt);

        // Only network 1 counts hashtags against the build-configured HASH_KEY_NUM; other networks
        // get 100000, a count that is practically unbounded.
        int limit = BuildConfig.HASH_KEY_NUM;
        if (socialNetwork != 1) {
            limit = 100000;
        }

        if (socialNetwork == 2) {
            leftTopicsTv.setVisibility(View.GONE);
        }

        // The first callback reports hashtag overflow and is kept only for network 1; length
        // limits for the other networks come from callback2.
        CaptionWatcherHelper watcherHelper = new CaptionWatcherHelper(leftTopicsTv, isOverflow -> {
            if (socialNetwork == 1) {
                this.isOverflow = isOverflow;
            }
        }, limit);
        watcherHelper.setCallback2(s -> {
            if (socialNetwork == 4) {
                // For example, a tweet that SU counts as 290 characters gives a remainder of -10,
                // so isOverflow becomes true and the counter turns accent-coloured.
                checkOverflow(280 - SU.getCharCountForTwitter(s));
            } else if (socialNetwork == 5) {
                checkOverflow(800 - s.length());
            } else if (Utility.isLinkedIn(socialNetwork)) {
                checkOverflow(3000 - s.length());
            } else if (socialNetwork == 9) {
                checkOverflow(2200 - s.length());
            }

            // Done is clickable only while the trimmed text is non-empty.
            mToolbar.setRightClickable(s.trim().length() > 0);
        });
        watcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            if (selectedMapHistory != null) {
                if (s.toString().equals(oldContent)) {
                    return;
                }

                oldContent = s.toString();

                // Both maps are shifted by the same edit span, whichever tab is visible, so the
                // selections in each stay aligned with the text.
                Utility.checkMap(selectedMapHistory, start, before, count);
                Utility.checkMap(selectedMapSuggest, start, before, count);

                refreshRecyclerView();
            }

            // Networks 2 and LinkedIn never trigger the suggestion popup.
            if (socialNetwork != 2 && !Utility.isLinkedIn(socialNetwork)) {
                suggestionHelper.checkSuggestion();
            }
        });
        contentEt.addTextChangedListener(watcherHelper);

        // setText runs after the watcher is attached so the counter and Done state reflect the
        // initial caption; the cursor is then placed at the end.
        contentEt.setText(oldContent);
        contentEt.setSelection(oldContent.length());
        // A back press inside the editor first goes to the suggestion popup, and the listener
        // returns hidePopupWindow's result.
        contentEt.setBackPressListener(() -> {
            return suggestionHelper.hidePopupWindow();
        });

        contentEt.requestFocus();

        bindClick4KeyboardBar(contentEt);
    }

    /**
     * A negative remainder means overflow; the counter shows the remainder, including negative
     * values, in the accent colour.
     */
    private void checkOverflow(int remainder) {
        isOverflow = remainder < 0;
        leftTopicsTv.setText(SU.format(getString(R.string.chars_left), remainder));
        leftTopicsTv.setTextColor(getColor(isOverflow ? R.color.colorAccent : R.color.summaryTextColor));
    }

    /**
     * Both tab lists are redrawn so their selection state matches the shifted maps; an adapter may
     * still be null before its fragment has built it.
     */
    private void refreshRecyclerView() {
        CaptionHistoryAdapter adapter = ((CaptionHistoryFragment) this.adapter.getItem(0)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The pager has a second page only when the suggestion tab was added, that is, when the
        // network is not 4.
        if (this.adapter.getCount() >= 2) {
            CaptionSuggestAdapter adapter2 = ((CaptionSuggestFragment) this.adapter.getItem(1)).getAdapter();
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * A new bundle is built for each fragment, so the two fragments never share an arguments
     * object.
     */
    private Bundle createArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("publisherId", publisherId);
        bundle.putBoolean("isCaption", true);
        bundle.putBoolean("showSavedCC", false);
        return bundle;
    }

    @SuppressWarnings("unchecked")
    private void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();

        CaptionHistoryFragment historyFragment = new CaptionHistoryFragment();
        historyFragment.setPresenter(mPresenter)
                .setSelectedMap(selectedMapHistory);
        historyFragment.setArguments(createArguments());

        fragmentList.add(historyFragment);

        // Network 4 gets only the history page, so the radio group is replaced by a plain history
        // label.
        if (socialNetwork != 4) {
            CaptionSuggestFragment suggestFragment = new CaptionSuggestFragment();
            suggestFragment.setPresenter(mPresenter)
                    .setSelectedMap(selectedMapSuggest);
            suggestFragment.setArguments(createArguments());

            fragmentList.add(suggestFragment);
        } else {
            radioGroup.setVisibility(View.GONE);
            historyTv.setVisibility(View.VISIBLE);
        }

        adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ignore is set around setChecked so the checked listeners do not call
                // setCurrentItem back onto the pager.
                ignore = true;
                if (position == 0) {
                    historyRb.setChecked(true);
                } else {
                    suggestRb.setChecked(true);
                }
                ignore = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Appends the text after a separating space at the end of the caption, not at the cursor.
     */
    public void updateInputEt(String text) {
        contentEt.append(" " + text);
    }

    /**
     * The outer subscribeOn(main) makes doOnSubscribe, and so showLoading, run on the main thread,
     * while the inner subscribeOn(io) runs the request itself on io.
     */
    private void addUserContent(final String content) {
        add((memberId > 0
                ? contentApi.member_createUserContent(memberId, publishipId, 1, content, true, false, false)
                : contentApi.createUserContent(publishipId, 1, content, true, false, false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userContentBean -> {
                    hideLoading();
                    // A new caption returns the id from the server response.
                    backContent(content, userContentBean.id);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    /**
     * Same thread setup as addUserContent; the call completes without a body, so the existing
     * serverId is returned.
     */
    private void editUserContent(final String content) {
        add((memberId > 0
                ? contentApi.member_editUserContent(memberId, publishipId, serverId, content, true, false, false)
                : contentApi.editUserContent(publishipId, serverId, content, true, false, false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    backContent(content, serverId);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        hideLoading();
                        showError(msg.message);
                    }
                }));
    }

    /**
     * The caller receives the text under "caption" and the id under "serverId" with RESULT_OK.
     */
    private void backContent(String content, int id) {
        Intent intent = new Intent();
        intent.putExtra("caption", content);
        intent.putExtra("serverId", id);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends no socialNetwork extra, so init falls back to the publisher's own network.
     */
    public static void startPage(Activity ctx, int requestCode, String oldContent, int publisherId, int serverId) {
        Intent intent = new Intent(ctx, AddCaptionActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the network explicitly, and the result is delivered to the fragment instead of the
     * activity.
     */
    public static void startPage(Fragment fragment, int requestCode, String oldContent, int publisherId, int serverId, int socialNetwork) {
        Intent intent = new Intent(fragment.getActivity(), AddCaptionActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("socialNetwork", socialNetwork);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Errors appear on the edit text itself, which also takes focus.
     */
    @Override
    public void showError(String errMsg) {
        contentEt.setError(errMsg);
        contentEt.requestFocus();
    }

    @Override
    public void setPresenter(CaptionInputContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Inserts the clicked caption text using the selection map of the tab currently shown.
     */
    @Override
    public void onTextClick(String text, int position) {
        Utility.handleCaptionClick(text, contentEt, getCurrentMap(), false);
    }

    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        return viewPager.getCurrentItem() == 0 ? selectedMapHistory : selectedMapSuggest;
    }

    @Override
    public void onBackPressed() {
        // When checkHideFontRV reports that it handled the press, the screen stays open.
        if (checkHideFontRV()) {
            return;
        }

        backAction();
    }

    /**
     * Cancelling returns an empty intent with RESULT_CANCELED.
     */
    private void backAction() {
        UiUtils.hideKeyboard(this, mToolbar);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The helper is released on every stop; the null check covers a stop that comes before
        // init has created it.
        if (suggestionHelper != null) {
            suggestionHelper.release();
        }
    }
}
