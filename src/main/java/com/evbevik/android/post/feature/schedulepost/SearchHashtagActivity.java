/*
 * Lets the user search hashtags, choose some from the results or from earlier saved tags, and send
 * the chosen tags back to the calling fragment as one text. init reads the intent extras, loads
 * the stored TagSuggest rows newest first and sets up the adapter. Each edit of the search box
 * runs search, which cancels the pending request and then either reuses a per-query in-memory
 * cache or calls searchTags2 after a delay. The toolbar's right text calls saveData, which may
 * first post the text to the server as a caption or comment. backData then stores the chosen tags
 * in Realm and finishes with the result, and onStop persists the switch state.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TagSuggest;
import com.evbevik.android.post.bean.TagSuggestCombined;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.SearchHashtagAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchHashtagActivity extends BaseActivity
        implements TextWatcher, SearchHashtagAdapter.Callback {

    @BindView(R.id.ss_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.ss_et)
    EditText mSearchEt;
    @BindView(R.id.ss_view_switcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.ss_rv)
    RecyclerView recyclerView;
    @BindView(R.id.ss_saved_caption)
    Switch saveCaptionSwitch;
    @BindView(R.id.ss_select_all)
    TextView selectAllTv;
    @BindView(R.id.ss_select_all_cb)
    ImageView selectAllCB;


    private SearchHashtagAdapter adapter;
    private Disposable task;
    private InstagramApi instagramApi;
    /**
     * Maps the trimmed query to the list shown for it, with the "-1" entry already at index 0; it
     * lives only as long as this activity.
     */
    private Map<String, List<TagSuggest>> cached;

    private boolean isCaption;
    private int publishipId;
    private int publisherId;
    /**
     * When greater than 0, saveData uses the member endpoint instead of createUserContent.
     */
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_suggest_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Defaults to caption; it picks the switch label and the type code, 1 for caption and 2
        // for comment.
        isCaption = getIntent().getBooleanExtra("isCaption", true);
        this.publisherId = getIntent().getIntExtra("publisherId", 0);
        this.publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        this.memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();
        instagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        cached = new HashMap<>();
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> saveData(adapter.getSelectedHashtags()));
        // Stays disabled until onSelectedChange reports at least one selected tag.
        mToolbar.setRightClickable(false);
        boolean saveCaption = getIntent().getBooleanExtra("showSavedCC", false);
        // When showSavedCC is false the switch is hidden, and onStop and saveData both check its
        // visibility, so nothing is sent or persisted then.
        if(saveCaption){
            saveCaptionSwitch.setText(isCaption? R.string.save_caption : R.string.save_comment);
            saveCaptionSwitch.setChecked(SettingHelper.getInstance().getSearchHashtag_saveCC(publisherId, isCaption));
        }else {
            saveCaptionSwitch.setVisibility(View.INVISIBLE);
        }

        Realm db = Realm.getDefaultInstance();
        // copyFromRealm detaches the rows so they stay usable after db.close; sorting by saveTime
        // descending puts the most recently saved tag first.
        List<TagSuggest> tmp2 = db.copyFromRealm(db.where(TagSuggest.class).sort("saveTime", Sort.DESCENDING).findAll());
        db.close();
        List<TagSuggest> hashtagList = new ArrayList<>(tmp2);
        // A TagSuggest built from "-2" goes to index 0 only when there is history; search results
        // use "-1" in the same slot.
        if(hashtagList.size() > 0) {
            TagSuggest tmp3 = new TagSuggest("-2");
            hashtagList.add(0, tmp3);
        }
        adapter = new SearchHashtagAdapter(this, hashtagList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        mSearchEt.addTextChangedListener(this);
        selectAllTv.setOnClickListener(v -> selectAll());
        selectAllCB.setOnClickListener(v -> selectAll());
    }

    private void selectAll() {
        adapter.selectAll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(saveCaptionSwitch.getVisibility() == View.VISIBLE){
            SettingHelper.getInstance().setSearchHashtag_saveCC(publisherId, isCaption, saveCaptionSwitch.isChecked());
        }
    }

    /**
     * Checks the current view before switching, so two calls of showProgress(true) flip the
     * switcher only once.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (mViewSwitcher.getCurrentView() == recyclerView) {
                mViewSwitcher.showNext();
            }
        } else {
            if (mViewSwitcher.getCurrentView() != recyclerView) {
                mViewSwitcher.showPrevious();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes " tag " and "tag" share one cache entry, and whitespace-only input takes
        // the empty branch.
        String content = s.toString().trim();
        search(content);
    }

    @Override
    public void onSelectedChange(int selectedCount, boolean isAllSelected) {
        mToolbar.setRightClickable(selectedCount > 0);
        selectAllCB.setSelected(isAllSelected);
    }

    private void search(String content) {
        // Disposing during delaySubscription's wait stops the request, so only text left unchanged
        // for SEARCH_DELAY reaches the network.
        if (task != null) {
            task.dispose();
        }
        // Empty input only hides the progress view; the adapter keeps whatever list it last
        // showed.
        if (content.equals("")) {
            showProgress(false);
            return;
        }
        adapter.setShowRelevance(true);
        // The list is about to change, so the selection, the select-all mark and the send button
        // are all reset first.
        adapter.clearSelected();
        selectAllCB.setSelected(false);
        mToolbar.setRightClickable(false);
        if(Utility.notEmpty(cached.get(content))){
            adapter.setNewData(cached.get(content));
            showProgress(false);

        }else{
            // The later subscribeOn(mainThread) makes doOnSubscribe show progress on the UI thread
            // at once, before the delay; the first subscribeOn(io) runs the request itself.
            task = instagramApi.searchTags2(content)
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(disposable -> showProgress(true))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The "-1" entry is added only to non-empty results, and this mutated list
                        // is what gets cached.
                        if (result.size() > 0) {
                            TagSuggest tmp = new TagSuggest("-1");
                            result.add(0, tmp);
                        }
                        adapter.setNewData(result);
                        showProgress(false);
                        cached.put(content, result);
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message msg) {
                            // Failed queries are not cached, so typing the same text again
                            // retries.
                            showProgress(false);
                        }
                    });
            add(task);

        }
    }

    /**
     * Joins each tag name formatted with R.string.hashtag_f, each followed by one space; two tags
     * give two formatted tags and a trailing space.
     */
    private void saveData(final ArrayList<TagSuggest> hashTags){
        // With nothing selected it returns without finishing; the toolbar button is disabled at
        // zero selection anyway.
        if(hashTags.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for(TagSuggest t : hashTags){
            sb.append(SU.format(getString(R.string.hashtag_f), t.realmGet$name())).append(" ");
        }
        final String content = sb.toString();
        // Only when the switch is shown and on, the text is created on the server first; the
        // returned id goes to Utility.saveCaptionOrComment, and backData receives type 1 or 2,
        // otherwise 0.
        if(saveCaptionSwitch.getVisibility() == View.VISIBLE && saveCaptionSwitch.isChecked()){
            UserContentApi ucApi = ApiService.get().retrofit().create(UserContentApi.class);
            //如果是team member登录，则调用team成员相关接口
            Disposable task = ( memberId > 0 ?
                         ucApi.member_createUserContent(memberId, publishipId, isCaption? 1 : 2, content, true, false, false)
                         : ucApi.createUserContent(publishipId, isCaption? 1 : 2, content, true, false, false)
                     )
                     .subscribeOn(Schedulers.io())
                     .doOnSubscribe(d -> showLoading(null, d))
                     .subscribeOn(AndroidSchedulers.mainThread())
                     .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        hideLoading();
                        Utility.saveCaptionOrComment(content, isCaption, publisherId, result.id);
                        backData(hashTags, content, isCaption?1:2);
                    }, new ErrorAction() {
                         @Override
                         public void handle(Message msg) {
                             // On failure the activity stays open and no tag history is written.
                             hideLoading();
                             showError(msg.message);
                         }
                     });
            add(task);
        }else {
            backData(hashTags, content, 0);
        }

    }

    /**
     * Gives each tag saveTime baseTime minus its index, so a descending sort keeps selection
     * order; with baseTime 1000, three tags get 1000, 999 and 998.
     */
    private void backData(final ArrayList<TagSuggest> hashTags, final String content, final int saveCCType){
        // try-with-resources closes the Realm even if the transaction throws, and the result is
        // set only after the write completes.
        try (Realm db = Realm.getDefaultInstance()) {
        db.executeTransaction(realm -> {
            long baseTime = System.currentTimeMillis();
            for(int i=0; i<hashTags.size(); i++){
                hashTags.get(i).realmSet$saveTime(baseTime - i);
            }
            realm.copyToRealmOrUpdate(hashTags);
            // copyToRealmOrUpdate upserts by primary key; then Utility.checkMaxSaveCount runs with
            // saveTime and 30 on each table.
            Utility.checkMaxSaveCount(realm, TagSuggest.class, "saveTime", 30);

            TagSuggestCombined tc = new TagSuggestCombined();
            tc.realmSet$name(content);
            tc.realmSet$saveTime(baseTime);
            realm.copyToRealmOrUpdate(tc);
            Utility.checkMaxSaveCount(realm, TagSuggestCombined.class, "saveTime", 30);
        });
        }

        // The caller reads "hashtag" for the joined text and "saveCCType" for 0, 1 or 2.
        Intent intent = new Intent();
        intent.putExtra("hashtag", content);
        intent.putExtra("saveCCType", saveCCType);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * account_id travels as "publisherId", and the result comes back to the fragment's
     * onActivityResult under requestCode.
     */
    public static void startPage(Fragment fragment, int account_id, boolean isCaption, boolean showSavedCC, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SearchHashtagActivity.class);
        intent.putExtra("publisherId", account_id);
        intent.putExtra("isCaption", isCaption);
        intent.putExtra("showSavedCC", showSavedCC);
        fragment.startActivityForResult(intent, requestCode);
    }
}
