/*
 * Lets the user write a new title or edit a prefilled one, saves it to the server, and hands it
 * back to the caller. Callers start it for a result through startPage, and a non-null oldContent
 * extra switches it to edit mode. A text watcher keeps the characters-left counter, the Done
 * button and the selected-entry maps in step with the field. The single history page inserts
 * picked entries through onBack. A successful create or edit returns the title and its server id
 * with RESULT_OK, while backing out returns RESULT_CANCELED.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.InputBaseActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.IGTVTitleHistoryFragment;
import com.evbevik.android.post.feature.schedulepost.captioninput.adapter.IGTVTitleAdapter;
import com.evbevik.android.post.feature.schedulepost.firstcomment.adapter.CommentPagerAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.XEditText;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddIGTVTitleActivity extends InputBaseActivity implements BaseFragment.SimpleCallback2 {
    @BindView(R.id.caption_input_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.caption_input_content)
    XEditText contentEt;
    @BindView(R.id.caption_input_hash_left)
    TextView leftCharsTv;
    @BindView(R.id.caption_input_vp)
    ViewPager viewPager;

    /**
     * Pager adapter whose item 0 is the history fragment; refreshRecyclerView reaches that
     * fragment's list through it.
     */
    private CommentPagerAdapter<Fragment> adapter;

    /**
     * Set only when the caller passed an oldContent extra; it makes Done call editUserContent
     * instead of addUserContent.
     */
    private boolean isEdit;
    /**
     * Starts as the prefill text ("" when the extra is absent), then holds the last text seen by
     * the change callback so repeated identical text is ignored.
     */
    private String oldContent;
    /**
     * True while the text is longer than 100 characters; Done then shows an error instead of
     * saving.
     */
    private boolean isOverflow;
    private int publisherId;
    private int publishipId;
    private int memberId;
    /**
     * Id of the entry being edited, from the intent (0 when absent); it is sent with the edit and
     * returned unchanged afterwards.
     */
    private int serverId;

    private UserContentApi contentApi;

    /**
     * Position ranges of entries inserted into the field, shared with the history fragment and
     * shifted by Utility.checkMap on every edit.
     */
    private HashMap<String, Pair<Integer, Integer>> selectedMapHistory;
    private HashMap<String, Pair<Integer, Integer>> selectedMapSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_igtv_title);
        ButterKnife.bind(this);
        attachKeyboardListener();
        // init only wires listeners and prefills the field, so contentApi can be created after it;
        // the API is first used when Done is tapped.
        init();
        contentApi = ApiService.get().retrofit().create(UserContentApi.class);
    }

    private void init() {
        serverId = getIntent().getIntExtra("serverId", 0);
        publisherId = getIntent().getIntExtra("publisherId", 0);
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        // A memberId above 0 later routes both requests through the member_ API variants.
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();

        oldContent = getIntent().getStringExtra("oldContent");
        // A missing extra means create mode; any non-null string, even an empty one, means edit
        // mode.
        if (oldContent == null) {
            oldContent = "";
        } else {
            isEdit = true;
        }

        mToolbar.setBackIconOnClickListener(v -> backAction());
        mToolbar.setRightText(getString(R.string.text_done));
        mToolbar.setRightTextOnClickListener(v -> {
            String title = contentEt.getText().toString();
            // A blank or whitespace-only title such as "   " makes Done do nothing.
            if (title.trim().equals("")) {
                return;
            }
            if (isOverflow) {
                showError(getString(R.string.title_overflow, getString(R.string.text_pinterest), 100));
                return;
            }
            // The keyboard is hidden before the request starts so the loading state is not
            // covered.
            UiUtils.hideKeyboard(AddIGTVTitleActivity.this, mToolbar);
            if (isEdit) {
                editUserContent(title);
            } else {
                addUserContent(title);
            }
        });

        // Both maps must exist before setupViewPager passes one to the fragment and before setText
        // below fires the change callback.
        selectedMapHistory = new HashMap<>();
        selectedMapSuggest = new HashMap<>();

        setupViewPager();
        addInputFilter(contentEt);

        // The helper's own result callback is empty; the counting that drives the UI is done in
        // setCallback2.
        CaptionWatcherHelper watcherHelper = new CaptionWatcherHelper(leftCharsTv, result -> {

        }, 100000);
        watcherHelper.setCallback2(content -> {
            // titles are limited to 100 characters
            int leftChars = 100 - content.length();
            // Example: 103 characters give leftChars = -3, so isOverflow is true and the counter
            // turns to the accent colour.
            isOverflow = leftChars < 0;
            leftCharsTv.setText(SU.format(getString(R.string.chars_left), leftChars));
            leftCharsTv.setTextColor(getColor(isOverflow ? R.color.colorAccent : R.color.summaryTextColor));

            boolean hasContent = content.trim().length() > 0;
            // Done is clickable only when the trimmed text is non-empty.
            mToolbar.setRightClickable(hasContent);
        });
        watcherHelper.setOnTextChangeCallback((sb, start, before, count) -> {
            if (selectedMapHistory == null) {
                return;
            }
            // Events with unchanged text are skipped, so the initial setText of oldContent does
            // not shift the maps.
            if (sb.toString().equals(oldContent)) {
                return;
            }

            oldContent = sb.toString();
            // Both maps receive the edit position and lengths, so stored ranges follow text
            // inserted or removed before them.
            Utility.checkMap(selectedMapHistory, start, before, count);
            Utility.checkMap(selectedMapSuggest, start, before, count);
            refreshRecyclerView();
        });

        // The watcher is attached before setText so the prefill already updates the counter and
        // Done state.
        contentEt.addTextChangedListener(watcherHelper);
        contentEt.setText(oldContent);
        // The cursor is placed at the end of the prefilled text.
        contentEt.setSelection(oldContent.length());
        contentEt.requestFocus();
        bindClick4KeyboardBar(contentEt);
    }

    private void refreshRecyclerView() {
        // Item 0 is cast to IGTVTitleHistoryFragment, matching the only page built in
        // setupViewPager; a null adapter means nothing is refreshed.
        IGTVTitleAdapter adapter = ((IGTVTitleHistoryFragment) this.adapter.getItem(0)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Arguments for the history fragment: the publisher plus fixed flags for how it lists entries.
     */
    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("publisherId", publisherId);
        arguments.putBoolean("isCaption", true);
        arguments.putBoolean("showSavedCC", false);
        return arguments;
    }

    /**
     * Only one page is built; it receives selectedMapHistory and reports picked entries back
     * through onBack.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        IGTVTitleHistoryFragment captionHistory = new IGTVTitleHistoryFragment();
        captionHistory.setSelectedMap(selectedMapHistory);
        captionHistory.setSimpleCallback2(this);
        captionHistory.setArguments(createArguments());
        fragments.add(captionHistory);

        adapter = new CommentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Creates a new entry through the member_ endpoint when memberId > 0, otherwise through the
     * plain one; the returned bean's id becomes the serverId handed back.
     */
    private void addUserContent(final String text) {
        Observable<UserContentBean> observable;
        if (memberId > 0) {
            observable = contentApi.member_createUserContent(memberId, publishipId, 3, text, true, false, false);
        } else {
            observable = contentApi.createUserContent(publishipId, 3, text, true, false, false);
        }

        // add registers the subscription with the activity; loading shows on subscribe and is
        // hidden on the main thread before returning the title or showing the error on the field.
        add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userContentBean -> {
                    hideLoading();
                    backContent(text, userContentBean.id);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Edits the entry named by serverId through the same member/plain split as addUserContent, and
     * returns that same serverId on success.
     */
    private void editUserContent(final String text) {
        Completable completable;
        if (memberId > 0) {
            completable = contentApi.member_editUserContent(memberId, publishipId, serverId, text, true, false, false);
        } else {
            completable = contentApi.editUserContent(publishipId, serverId, text, true, false, false);
        }

        add(completable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    backContent(text, serverId);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Result extras use the keys "igtv_title" and "serverId"; the screen closes right after
     * setting them.
     */
    private void backContent(String title, int serverId) {
        Intent intent = new Intent();
        intent.putExtra("igtv_title", title);
        intent.putExtra("serverId", serverId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A null oldContent opens create mode, and any string opens edit mode for serverId; the result
     * comes back to the given requestCode.
     */
    public static void startPage(Activity activity, int requestCode, String oldContent, int publisherId, int serverId) {
        Intent intent = new Intent(activity, AddIGTVTitleActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void startPage(Fragment fragment, int requestCode, String oldContent, int publisherId, int serverId) {
        Intent intent = new Intent(fragment.getActivity(), AddIGTVTitleActivity.class);
        intent.putExtra("oldContent", oldContent);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("serverId", serverId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Errors appear inline on the text field, which takes focus, rather than in a separate dialog.
     */
    @Override
    public void showError(String message) {
        contentEt.setError(message);
        contentEt.requestFocus();
    }

    /**
     * Called by the history fragment when an entry is picked; the entry is inserted into the field
     * and recorded in the current page's map.
     */
    @Override
    public void onBack(String content, long id) {
        Utility.handleCaptionClick(content, contentEt, getCurrentMap(), false);
    }

    /**
     * Page 0 uses the history map, and any other page uses the suggestion map.
     */
    private Map<String, Pair<Integer, Integer>> getCurrentMap() {
        if (viewPager.getCurrentItem() == 0) {
            return selectedMapHistory;
        } else {
            return selectedMapSuggest;
        }
    }

    @Override
    public void onBackPressed() {
        // When checkHideFontRV returns true, the back press ends there and the screen stays open.
        if (checkHideFontRV()) {
            return;
        }

        backAction();
    }

    /**
     * Shared by the toolbar back icon and the back key; it returns RESULT_CANCELED with an empty
     * intent so the caller keeps its old title.
     */
    private void backAction() {
        UiUtils.hideKeyboard(this, mToolbar);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
