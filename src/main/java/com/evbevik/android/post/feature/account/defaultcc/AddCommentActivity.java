/*
 * Screen for writing a comment for a publisher, saving it on the server and handing it back to the
 * caller. The intent carries the old text, publisher id, server id and sometimes a network code,
 * and non-null old text switches the screen from creating to editing. A text watcher keeps
 * per-network overflow flags, a counter label and the Done button's state current, and Done checks
 * those flags before it calls the create or edit API. On success the text and id go back as the
 * result. A pager shows a history page and, except for network 4, a suggestion page, each with its
 * own map of picked entries that text edits pass through Utility.checkMap.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionSuggestFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.CaptionSuggestAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.CommentHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentContract;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentPresenter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentHistoryAdapter;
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

public class AddCommentActivity extends InputBaseActivity implements FirstCommentContract.View {

    @BindView(R.id.add_first_comment_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.add_first_comment_content)
    XEditText contentEt;
    @BindView(R.id.add_first_comment_topics_left)
    TextView leftTopicsTv;
    @BindView(R.id.add_first_comment_history)
    RadioButton historyRb;
    @BindView(R.id.add_first_comment_suggest)
    RadioButton suggestRb;
    @BindView(R.id.add_comment_history_tv)
    TextView historyTv;
    @BindView(R.id.add_first_comment_vp)
    ViewPager viewPager;

    private FirstCommentContract.Presenter mPresenter;
    /**
     * Picked entries for each pager page, keyed by string with a pair of ints. The fragments get
     * these same map objects, and getCurrentMap chooses between them by the current page.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggest;
    private CommentPagerAdapter adapter;

    /**
     * True only while onPageSelected is syncing the radio buttons, so their listeners do not move
     * the pager again.
     */
    private boolean ignore;
    /**
     * The overflow flags are written by the text watcher callbacks and read by Done, which refuses
     * to save while the flag for the current network is set.
     */
    private boolean isOverflow;
    private boolean isTwitterOverflow;
    private boolean isLinkedInOverflow;
    /**
     * Id of the existing server item; used by edit and returned unchanged. Defaults to 0 when the
     * caller omits it.
     */
    private int serverId;
    private boolean isEdit;
    private int publisherId;
    private int publishipId;
    private int memberId;
    private UserContentApi contentApi;
    private CaptionSuggestionHelper suggestionHelper;
    private int socialNetwork;
    /**
     * Starts as the initial text, or "" when none is given. After that it holds the last text the
     * change callback accepted, so repeated identical text is skipped.
     */
    private String oldContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_comment_add);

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
        // Looks up the publisher entry three times. It must exist for publisherId, or these field
        // reads fail.
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();
        socialNetwork = getIntent().getIntExtra("socialNetwork", 0);
        // A missing extra reads as 0, so the first startPage overload always falls back to the
        // publisher's own network.
        if (socialNetwork == 0) {
            socialNetwork = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        }
        oldContent = getIntent().getStringExtra("oldContent");
        // Only a non-null old text marks an edit; an empty string passed in still counts as
        // editing.
        if (oldContent != null) {
            contentEt.setText(oldContent);
            isEdit = true;
        } else {
            oldContent = "";
        }
        suggestionHelper = new CaptionSuggestionHelper(this
                , contentEt
                , findViewById(R.id.div_1002)
                , socialNetwork
        );

        mToolbar.setBackIconOnClickListener(view -> finish());
        mPresenter = new FirstCommentPresenter(this);
        mToolbar.setTitle(getString(R.string.text_first_comment3));
        mToolbar.setRightText(getString(R.string.text_done));
        mToolbar.setRightTextOnClickListener(v -> {
            String content = contentEt.getText().toString();
            // Blank or whitespace-only text is ignored silently, with no error shown.
            if (content.trim().equals("")) return;
            if (socialNetwork == 1 && isOverflow) {
                showError(getString(R.string.dialog_comment_overflow));
                return;
            }
            if (socialNetwork == 4 && isTwitterOverflow) {
                showError(getString(R.string.twitter_caption_overflow));
                return;
            }
            if (Utility.isLinkedIn(socialNetwork) && isLinkedInOverflow) {
                showError(R.string.linkedin_caption_overflow);
                return;
            }
            UiUtils.hideKeyboard(this, v);

            // Edit reuses serverId; add gets a new id from the server response.
            if (isEdit) {
                editUserContent(content);
            } else {
                addUserContent(content);
            }
        });
        selectedMapHistory = new HashMap<>();
        selectedMapSuggest = new HashMap<>();

        setupViewPager();
        // Checking a button moves the pager. The ignore guard stops the loop this would start when
        // onPageSelected checks the button itself.
        historyRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore) {
                if (isChecked) viewPager.setCurrentItem(0);
            }
        });
        suggestRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!ignore) {
                if (isChecked) viewPager.setCurrentItem(1);
            }
        });

        addInputFilter(contentEt);
        // Only network 1 gets a real topic limit. For others 100000 acts as no practical cap, and
        // network 2 hides the label entirely.
        int topicsLimit = socialNetwork == 1 ? BuildConfig.HASH_KEY_NUM : 100000;
        if (socialNetwork == 2) leftTopicsTv.setVisibility(View.GONE);
        CaptionWatcherHelper helper = new CaptionWatcherHelper(leftTopicsTv
                , b -> {
            if (socialNetwork == 1) {
                isOverflow = b;
            }
        }, topicsLimit);
        helper.setCallback2(text -> {
            if (socialNetwork == 4) {
                // Example: 290 counted characters gives left = 280 - 290 = -10, so the label shows
                // -10 in the accent color and Done refuses to save.
                final int max = 280;
                final int current = SU.getCharCountForTwitter(text);
                final int left = max - current;
                isTwitterOverflow = left < 0;
                leftTopicsTv.setText(SU.format(getString(R.string.chars_left), left));
                leftTopicsTv.setTextColor(getColor(isTwitterOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            } else if (Utility.isLinkedIn(socialNetwork)) {
                // Here plain length() is used, so 3001 characters give left = -1 and the overflow
                // flag is set.
                final int max = 3000;
                final int current = text.length();
                final int left = max - current;
                isLinkedInOverflow = left < 0;
                leftTopicsTv.setText(SU.format(getString(R.string.chars_left), left));
                leftTopicsTv.setTextColor(getColor(isLinkedInOverflow ? R.color.colorAccent : R.color.summaryTextColor));
            }
            // Done is clickable only when the text has non-space characters, which matches the
            // blank check in its listener.
            mToolbar.setRightClickable(text.trim().length() > 0);
        });

        helper.setOnTextChangeCallback((s, start, before, count) -> {
            if (selectedMapHistory != null) {
                // Identical text, such as the setText of the unchanged initial content below,
                // returns before both the map update and the suggestion check.
                if (s.toString().equals(oldContent)) return;
                oldContent = s.toString();

                Utility.checkMap(selectedMapHistory, start, before, count);
                Utility.checkMap(selectedMapSuggest, start, before, count);
                refreshRecyclerView();
            }
            // Inline suggestions are checked for every network except 2 and networks accepted by
            // Utility.isLinkedIn.
            if (socialNetwork != 2 && !Utility.isLinkedIn(socialNetwork)) {
                suggestionHelper.checkSuggestion();
            }
        });
        contentEt.addTextChangedListener(helper);
        // Setting the text again after the watcher is attached lets its callbacks see the initial
        // text. The cursor is then put at the end of it.
        contentEt.setText(oldContent);
        contentEt.setSelection(oldContent.length());
        contentEt.setBackPressListener(() -> suggestionHelper.hidePopupWindow());
        contentEt.requestFocus();
        bindClick4KeyboardBar(contentEt);
    }

    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("publisherId", publisherId);
        arguments.putBoolean("isCaption", false);
        arguments.putBoolean("showSavedCC", false);
        return arguments;
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        CommentHistoryFragment firstCommentHistoryFragment = new CommentHistoryFragment();
        // Each fragment shares the presenter and the activity's own map object, so clicks and
        // edits here change what the fragment lists.
        firstCommentHistoryFragment.setPresenter(mPresenter).setSelectedMap(selectedMapHistory);
        firstCommentHistoryFragment.setArguments(createArguments());
        fragments.add(firstCommentHistoryFragment);

        // Twitter has no suggestion page, only the history list
        boolean showSuggest = socialNetwork != 4;
        if (showSuggest) {
            CaptionSuggestFragment captionSuggestFragment = new CaptionSuggestFragment();
            captionSuggestFragment
                    .setPresenter(mPresenter)
                    .setSelectedMap(selectedMapSuggest);
            captionSuggestFragment.setArguments(createArguments());
            fragments.add(captionSuggestFragment);
        } else {
            ((View) historyRb.getParent()).setVisibility(View.GONE);
            historyTv.setVisibility(View.VISIBLE);
        }

        adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a radio button here would fire its listener and call setCurrentItem
                // again. The flag suppresses that.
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

    private void refreshRecyclerView() {
        // Page 0 is always the history fragment. Its adapter may still be null before the
        // fragment's view exists, hence the check.
        CommentHistoryAdapter historyAdapter = ((CommentHistoryFragment) adapter.getItem(0)).getAdapter();
        if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
        // A second page exists only when the suggestion fragment was added, which is not the case
        // for network 4.
        if (adapter.getCount() >= 2) {
            CaptionSuggestAdapter suggestAdapter = ((CaptionSuggestFragment) adapter.getItem(1)).getAdapter();
            if (suggestAdapter != null) suggestAdapter.notifyDataSetChanged();
        }
    }

    public void updateInputEt(String text) {
        // Always adds a leading space, even when the field is empty.
        contentEt.append(" " + text);
    }

    private void addUserContent(String content) {
        // Uses the member endpoint when the publisher entry has a positive member id; otherwise it
        // uses the plain endpoint.
        add((memberId > 0
                ? contentApi.member_createUserContent(memberId, publishipId, 2
                        , content, true
                        , false
                        , false)
                : contentApi.createUserContent(publishipId, 2
                        , content, true
                        , false
                        , false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userContentBean -> {
                    hideLoading();

                    // The new id from the response becomes the serverId extra in the result.
                    backContent(content, userContentBean.id);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        AddCommentActivity.this.hideLoading();
                        AddCommentActivity.this.showError(message.message);
                    }
                })
        );
    }

    private void editUserContent(String content) {
        // Mirrors addUserContent, but the success callback gets no value, so the known serverId is
        // returned.
        add((memberId > 0
                ? contentApi.member_editUserContent(memberId, publishipId, serverId, content, true
                        , false
                        , false)
                : contentApi.editUserContent(publishipId, serverId, content, true
                        , false
                        , false))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();

                    backContent(content, serverId);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        AddCommentActivity.this.hideLoading();
                        AddCommentActivity.this.showError(message.message);
                    }
                })
        );
    }

    /**
     * The caller reads the extras "comment" and "serverId" from the RESULT_OK intent.
     */
    private void backContent(String content, int id) {
        Intent i = new Intent();
        i.putExtra("comment", content);
        i.putExtra("serverId", id);
        setResult(Activity.RESULT_OK, i);

        finish();
    }


    @Override
    public void onBackPressed() {
        // The base class may consume Back first; the screen closes only when checkHideFontRV
        // returns false.
        if (checkHideFontRV()) return;
        super.onBackPressed();
    }

    /**
     * Passes no network code, so init uses the publisher's own network.
     */
    public static void startPage(Activity activity, int requestCode, String oldContent, int publisherId, int serverId) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts for result from a fragment, so the result is delivered to that fragment.
     */
    public static void startPage(Fragment fragment, int requestCode, String oldContent, int publisherId, int serverId, int socialNetwork) {
        Intent intent = new Intent(fragment.getActivity(), AddCommentActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("socialNetwork", socialNetwork);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(FirstCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String message) {
        // Errors show on the input field rather than in a dialog. Focus moves there so the message
        // is visible.
        contentEt.setError(message);
        contentEt.requestFocus();
    }

    @Override
    public void onTextClick(String text, int position) {
        // Writes the clicked text into the field and records it in the map of the page now
        // visible.
        Utility.handleCaptionClick(text, contentEt, getCurrentMap(), false);
    }

    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        // Any page other than 0 maps to the suggestion map.
        if (viewPager.getCurrentItem() == 0) {
            return selectedMapHistory;
        } else {
            return selectedMapSuggest;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The helper is created in init, so the null check only covers a stop before init has run.
        if (suggestionHelper != null) suggestionHelper.release();
    }
}
